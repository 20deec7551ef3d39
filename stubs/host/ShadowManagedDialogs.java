package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host stand-in: runs managed dialogs and cursors as the phone does. Robolectric's ShadowActivity
 * keeps its own map for showDialog and removeDialog and calls onPrepareDialog before the dialog's
 * view exists, and keeps managed cursors in a list that is never deactivated or requeried; this
 * shadow hands those calls back to Activity's own platform code.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		return reflector(PlatformActivity.class, realActivity).showDialog(id, args);
	}

	@Implementation
	@Override
	protected void showDialog(int id) {
		reflector(PlatformActivity.class, realActivity).showDialog(id);
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		reflector(PlatformActivity.class, realActivity).removeDialog(id);
	}

	@Implementation
	@Override
	protected void startManagingCursor(Cursor cursor) {
		reflector(PlatformActivity.class, realActivity).startManagingCursor(cursor);
	}

	@Implementation
	@Override
	protected void stopManagingCursor(Cursor cursor) {
		reflector(PlatformActivity.class, realActivity).stopManagingCursor(cursor);
	}

	@ForType(Activity.class)
	interface PlatformActivity {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void showDialog(int id);

		@Direct
		void removeDialog(int id);

		@Direct
		void startManagingCursor(Cursor cursor);

		@Direct
		void stopManagingCursor(Cursor cursor);
	}
}
