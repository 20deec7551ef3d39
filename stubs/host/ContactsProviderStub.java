package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), another program
 * that Robolectric does not have. It holds contacts and their phone numbers in memory and answers
 * queries on Contacts.CONTENT_URI and Phone.CONTENT_URI with the projected columns, honouring a
 * "column=?" selection. As with a provider's cursor on a phone, a closed cursor can't be requeried.
 */
public class ContactsProviderStub extends ContentProvider {

	private final List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> phones = new ArrayList<Map<String, Object>>();

	/** Adds a contact with its numbers; _IDs count from 1 in the order added. */
	public void addContact(String name, boolean visible, String... numbers) {
		long id = contacts.size() + 1;
		Map<String, Object> contact = new HashMap<String, Object>();
		contact.put(Contacts._ID, id);
		contact.put(Contacts.DISPLAY_NAME, name);
		contact.put(Contacts.HAS_PHONE_NUMBER, numbers.length > 0 ? 1 : 0);
		contact.put(Contacts.IN_VISIBLE_GROUP, visible ? 1 : 0);
		contacts.add(contact);
		for (String number : numbers) {
			Map<String, Object> phone = new HashMap<String, Object>();
			phone.put(Phone.CONTACT_ID, id);
			phone.put(Phone.DISPLAY_NAME, name);
			phone.put(Phone.NUMBER, number);
			phones.add(phone);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection) {
			@Override
			public boolean requery() {
				return !isClosed() && super.requery();
			}
		};
		// Rows come back in the order added and sortOrder is ignored, unlike the phone's contacts
		// provider, which sorts.
		for (Map<String, Object> row : Phone.CONTENT_URI.equals(uri) ? phones : contacts) {
			if (selection != null && !String.valueOf(row.get(selection.substring(0, selection.indexOf('='))))
					.equals(selectionArgs[0])) {
				continue;
			}
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
