/*
 * Main screen where the user picks a scare image from a gallery, a sound and a delay, then
 * previews it, schedules it with an alarm, stores it for a later broadcast, or sends it to a
 * contact. For the local paths the image travels as a drawable resource id. For the SMS path it
 * travels as positions, so the gallery and spinner order must match the tables that PrankBroadcast
 * indexes. Sending runs through ContactPicker, then onActivityResult, then one or two dialogs that
 * share the numbers, display_name and address fields.
 */
package pk.velsaren.prank;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class BestScarePrankActivity extends Activity implements OnItemSelectedListener{
	
	protected static final int DIALOG_SEND_ID = 0;
	protected static final int DIALOG_MULTIPLE_NUMBERS = 1;
	
	/**
	 * Thumbnails shown by ImageAdapter. Its count comes from this array, while each item id comes
	 * from imageIds at the same index, so both arrays must keep the same length and order (19
	 * entries each).
	 */
	public static Integer[] thumbIds = {
	        R.drawable.image1thumb, R.drawable.image2thumb, R.drawable.image3thumb,
	        R.drawable.image4thumb, R.drawable.image5thumb, R.drawable.image4thumb,
	        R.drawable.image6thumb, R.drawable.image7thumb, R.drawable.image8thumb,
	        R.drawable.image9thumb, R.drawable.image10thumb, R.drawable.image11thumb,
	        R.drawable.image12thumb, R.drawable.image13thumb, R.drawable.terror1thumb,
	        R.drawable.terror2thumb, R.drawable.terror3thumb, R.drawable.terror4thumb,
	        R.drawable.terror5thumb
	 };
	
	public static Integer[] imageIds = {
        R.drawable.image1, R.drawable.image2, R.drawable.image3,
        R.drawable.image4, R.drawable.image5, R.drawable.image4,
        R.drawable.image6, R.drawable.image7, R.drawable.image8,
        R.drawable.image9, R.drawable.image10, R.drawable.image11,
        R.drawable.image12, R.drawable.image13, R.drawable.terror1, 
        R.drawable.terror2, R.drawable.terror3, R.drawable.terror4, 
        R.drawable.terror5
	};	

	/**
	 * Indexed by the sound spinner position, so the sound_array resource must list at most these
	 * six entries, in this order.
	 */
	public static int[] sound = {
		R.raw.scream1,
		R.raw.scream2,
		R.raw.scream3,
		R.raw.scream4,
		R.raw.scream5,
		R.raw.scream6
	};

	/**
	 * Delays in seconds, indexed by the delay spinner position; position 1 gives 2 * 60 = 120 s.
	 */
	protected int[] delay = { 30, 2 * 60, 5 * 60, 10 * 60, 30 * 60, 60 * 60, 120 * 60 };
	
	protected Spinner spinner_delay;
	protected Spinner spinner_sound;
	protected AlarmManager alarm;
	protected Gallery gallery;
	protected Activity context;
	protected SmsManager smsManager;
	SharedPreferences settings;


	// temp variables for dialog
	protected ArrayList<String> numbers;
	/**
	 * Name of the last picked contact, used as the chooser title and in the confirm dialog.
	 */
	protected String display_name;
	/**
	 * Number the confirm dialog shows and sends to; set directly when there is one number, or from
	 * the chooser otherwise.
	 */
	protected String address;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		// setup some stuff
		numbers = new ArrayList<String>();
		smsManager = SmsManager.getDefault();
		context = this;
		// Same preferences file and keys that PrankBroadcast reads when a broadcast carries no
		// extras.
		settings = getSharedPreferences("prank", MODE_PRIVATE);		
		alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Allow user to select an embedded image...
		gallery = (Gallery) findViewById(R.id.gallery);
		// ImageAdapter reports each item's id as the full-size drawable id, so getSelectedItemId
		// below yields a resource id, not a position.
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// set up spinners
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	            this, R.array.delay_array, android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_delay = (Spinner) findViewById(R.id.spinner_delay);
	    spinner_delay.setAdapter(adapter);
	    adapter = ArrayAdapter.createFromResource(
		            this, R.array.sound_array, android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner_sound = (Spinner) findViewById(R.id.spinner_sound);
	    spinner_sound.setAdapter(adapter);

		Button preview_button = (Button) findViewById(R.id.preview_button);
        preview_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
    			Intent intent = new Intent(context, Prank.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    			// The drawable id goes straight to Prank, which shows it without any lookup.
    			intent.putExtra("prankimage", (int) gallery.getSelectedItemId());
    			intent.putExtra("pranksound", sound[spinner_sound.getSelectedItemPosition()]);
    			startActivity(intent);
            }
        });
        
        Button schedule_button = (Button) findViewById(R.id.schedule_button);
        schedule_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Handled by the local scheduled prank branch of PrankBroadcast, which forwards
            	// these extras to Prank.
            	Intent myIntent = new Intent(getApplicationContext(), PrankBroadcast.class);
            	myIntent.putExtra("prankimage", (int) gallery.getSelectedItemId());
            	myIntent.putExtra("pranksound", sound[spinner_sound.getSelectedItemPosition()]);

            	// Request code 0 matches any earlier alarm intent from this screen. A later schedule
            	// replaces the earlier alarm and updates the PendingIntent's extras.
            	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            	Calendar time = Calendar.getInstance();
            	time.setTimeInMillis(System.currentTimeMillis());
            	// The alarm fires the chosen number of seconds from now; spinner position 0 adds
            	// 30 s.
            	time.add(Calendar.SECOND, delay[spinner_delay.getSelectedItemPosition()]);
            	// schedule prank
            	alarm.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
            	// exit
            	finish();
            }
        });
         
        Button screenunlock_button = (Button) findViewById(R.id.screenunlock_button);
        screenunlock_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

        		SharedPreferences.Editor editor = settings.edit();
        	    // Kept until PrankBroadcast gets a broadcast with no extras; it then launches
        	    // Prank once with these values and clears the file.
        	    editor.putInt("prankimage", (int) gallery.getSelectedItemId());
        	    editor.putInt("pranksound", sound[spinner_sound.getSelectedItemPosition()]);
        	    editor.commit();

            	// exit
            	finish();
            }
        });
        
        Button send_prank = (Button) findViewById(R.id.send_prank);
        // pick a contact to send the prank to
        send_prank.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// onActivityResult ignores this request code; a back press from the picker returns
            	// no data, which is filtered there.
            	context.startActivityForResult(new Intent(context, ContactPicker.class), 0);
            }
        });
        
        Toast.makeText(this, "Swipe on images for more choices", Toast.LENGTH_LONG).show();
    }
	
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
		// data is null when the picker closes without a choice, so nothing happens; requestCode
		// and resultCode are not checked.
		if(data != null){
			// read contacts
			Cursor phones = getContentResolver().query(Phone.CONTENT_URI, new String[] {
					Phone.DISPLAY_NAME, Phone.NUMBER },
			        Phone.CONTACT_ID + "=?", new String[] { String.valueOf(data.getIntExtra("id", 0)) },
			        null);
			numbers.clear();
			if (phones.moveToFirst()) {
				// The name comes from the first row, and every row adds one number, so a contact
				// with three numbers fills the list with three.
				display_name = phones.getString(0);
				do{
					numbers.add(phones.getString(1));
				}while(phones.moveToNext());
			}
			phones.close();
			// Exactly one number skips the chooser; any other count, zero included, opens the
			// chooser with that list.
			if (numbers.size() == 1) {
				address = numbers.get(0);
				showDialog(DIALOG_SEND_ID);
			}else{
				showDialog(DIALOG_MULTIPLE_NUMBERS);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch (id) {
		case DIALOG_SEND_ID:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog, null);
			builder.setView(layout);
			builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					
					// Sends positions, not resource ids; "#prank,3,0" means the fourth image and
					// the first sound. The receiver maps these back through imageIds and sound, so
					// both phones need the same array order.
					String s = "#prank," + gallery.getSelectedItemPosition() + "," + spinner_sound.getSelectedItemPosition();
					// Data SMS to port 5628 whose payload is s in the platform default encoding,
					// which PrankBroadcast splits on commas.
					smsManager.sendDataMessage(address, null, (short) 5628, s.getBytes(), null, null);
					Toast.makeText(context, "sending " + address, Toast.LENGTH_SHORT).show();
					
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			builder.setTitle("Confirm Send Prank:");
			dialog = builder.create();
			break;
		case DIALOG_MULTIPLE_NUMBERS:

			// The item list is fixed from numbers as they stand when this dialog is created.
			dialog = (new AlertDialog.Builder(this)).setTitle(display_name).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Removing rather than dismissing makes the next contact rebuild this dialog
					// with its own numbers.
					removeDialog(DIALOG_MULTIPLE_NUMBERS);
				}
				// after selection show the confirm dialog
			}).setItems(numbers.toArray(new String[] {}), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int item) {
					// Reads the tapped entry from the list adapter, which holds the same strings
					// as numbers.
					address = (String)(((AlertDialog) d).getListView().getAdapter().getItem(item));
					showDialog(DIALOG_SEND_ID);
					// Removed after the confirm dialog is shown, so the next pick starts fresh.
					removeDialog(DIALOG_MULTIPLE_NUMBERS);
				}
			}).create();
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog){
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case DIALOG_SEND_ID:
			((TextView) dialog.findViewById(R.id.contact_name)).setText(display_name);
			((TextView) dialog.findViewById(R.id.contact_number)).setText(address);
			break;
		}
	}
}
