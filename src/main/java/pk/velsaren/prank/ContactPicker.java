/*
 * Lists visible contacts that have a phone number and returns the tapped contact's id to the
 * caller as the "id" extra. readContacts fills contacts once in onCreate, and the list shows each
 * Contact through its toString, which is the name.
 */
package pk.velsaren.prank;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ContactPicker extends ListActivity implements OnItemClickListener{

    ArrayList<Contact> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contacts = new ArrayList<Contact>();
        readContacts();

        setListAdapter(new ArrayAdapter<Contact>(this,
                        android.R.layout.simple_list_item_1, contacts));
        getListView().setOnItemClickListener(this);
    }

    protected void readContacts(){
        String[] projection = new String[] {
        		Contacts._ID,
        		Contacts.DISPLAY_NAME,
        		Contacts.HAS_PHONE_NUMBER,		//0 or 1
				Contacts.IN_VISIBLE_GROUP};		//0 or 1

        // managedQuery ties the cursor to this activity until stopManagingCursor below.
        Cursor cursor = managedQuery(Contacts.CONTENT_URI, projection, null, null, null);
        while(cursor.moveToNext()){

	    	// only visible contacts that have a phone number
	    	if(cursor.getInt(2) + cursor.getInt(3) == 2){
	    		Contact c = new Contact();
	    		c.id = cursor.getInt(0);
	    		c.name = cursor.getString(1);
	            contacts.add(c);
	    	}

        }

        // Management stops before the close so the activity does not use the closed cursor later.
        stopManagingCursor(cursor);
        cursor.close();
    }


	@Override
	public void onItemClick(AdapterView<?> adaptor, View view, int position, long id) {
		// Puts the id on the launching intent and returns that intent as the result;
		// BestScarePrankActivity reads it with getIntExtra("id", 0).
		setResult(RESULT_OK, getIntent().putExtra("id", ((Contact)adaptor.getItemAtPosition(position)).id));
		finish();
	}

}
