/*
 * Covers sending a prank by SMS from the main screen: the send button opens ContactPicker for a
 * result, and the picked contact id comes back to the main activity, which asks for confirmation
 * (after a number-choice list when the contact has several) and then sends a data message to port
 * 5628. setUp fills the in-memory contacts provider and selects image 3 and sound 1; the request
 * intent captured by openPicker is reused by pick to route the picker's result back. Each send is
 * checked through the last data message recorded on the main activity's smsManager and the latest
 * toast.
 */
package pk.velsaren.prank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListAdapter;
import android.widget.TextView;

import host.ContactsProviderStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.DataMessageParams;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendPrankTest {

	private BestScarePrankActivity main;
	private Intent request;
	private ActivityController<ContactPicker> pickerController;

	@Before
	public void setUp() {
		// Registers the in-memory provider under the contacts authority so the app's contact
		// queries reach it.
		ContactsProviderStub contacts = Robolectric.setupContentProvider(ContactsProviderStub.class,
				ContactsContract.AUTHORITY);
		// Ids run 1 to 5 in this order; Hidden is outside the visible group and No Number has
		// none, so the picker should list only Ann, Bob and Cat.
		contacts.addContact("Hidden", false, "555-0100");
		contacts.addContact("Ann", true, "555-0101");
		contacts.addContact("No Number", true);
		contacts.addContact("Bob", true, "555-0102", "555-0103");
		contacts.addContact("Cat", true, "555-0104", "555-0105", "555-0106");
		// The sent payload carries these indexes, hence "#prank,3,1" below.
		main = BestScarePrankActivityTest.choose(3, 1, 0);
	}

	private ContactPicker openPicker() {
		main.findViewById(R.id.send_prank).performClick();
		// Keeps the request so the picker's result can be returned under the same request.
		request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ContactPicker.class.getName(), request.getComponent().getClassName());
		// setup runs create, start and resume, so the list is loaded before it is read.
		pickerController = Robolectric.buildActivity(ContactPicker.class, request).setup();
		return pickerController.get();
	}

	/** Taps the contact at this position in the picker and hands its result back. */
	private void pick(int position) {
		ContactPicker picker = openPicker();
		// Clicks by position with no item view, so the picker must work from the position alone.
		picker.getListView().performItemClick(null, position, 0);
		// Hands the result to the main activity as onActivityResult would receive it.
		shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static AlertDialog shownDialog() {
		// Both the number list and the confirmation are shown as AlertDialogs, and each call reads
		// whichever came last.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void sendAndCheck(String name, String number) {
		AlertDialog confirm = shownDialog();
		assertEquals(name, ((TextView) confirm.findViewById(R.id.contact_name)).getText().toString());
		assertEquals(number, ((TextView) confirm.findViewById(R.id.contact_number)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything the click posted to the main looper before the sent message is read.
		shadowOf(Looper.getMainLooper()).idle();
		DataMessageParams sms = shadowOf(main.smsManager).getLastSentDataMessageParams();
		assertEquals(number, sms.getDestinationAddress());
		assertEquals(5628, sms.getDestinationPort());
		assertArrayEquals("#prank,3,1".getBytes(), sms.getData());
		// The toast names the number the message went to.
		assertEquals("sending " + number, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickerListsVisibleContactsWithNumbersAndReturnsTheId() {
		ContactPicker picker = openPicker();
		ListAdapter list = picker.getListAdapter();
		assertEquals(3, list.getCount());
		assertEquals("Ann", list.getItem(0).toString());
		assertEquals("Bob", list.getItem(1).toString());
		assertEquals("Cat", list.getItem(2).toString());
		// the user switches away and comes back
		pickerController.pause().stop().restart().start().resume();
		picker.getListView().performItemClick(null, 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Position 1 is Bob, whose provider id is 4.
		assertEquals(4, shadowOf(picker).getResultIntent().getIntExtra("id", 0));
	}

	@Test
	public void oneNumberIsConfirmedAndSent() {
		pick(0);
		sendAndCheck("Ann", "555-0101");
	}

	@Test
	public void cancelSendsNothing() {
		pick(0);
		shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null shows that no data message was sent at all after cancelling.
		assertNull(shadowOf(main.smsManager).getLastSentDataMessageParams());
	}

	@Test
	public void severalNumbersAreChosenFromAListFirst() {
		pick(1);
		AlertDialog choice = shownDialog();
		assertEquals("Bob", shadowOf(choice).getTitle().toString());
		// Bob has two numbers, so a list to choose one comes first, titled with his name; item 1
		// is the second number.
		assertEquals(2, choice.getListView().getAdapter().getCount());
		shadowOf(choice).clickOnItem(1);
		sendAndCheck("Bob", "555-0103");

		// A second pick on the same main activity; sendAndCheck reads only the last sent message,
		// so it sees Cat's send, the third of three numbers.
		pick(2);
		choice = shownDialog();
		assertEquals("Cat", shadowOf(choice).getTitle().toString());
		assertEquals(3, choice.getListView().getAdapter().getCount());
		shadowOf(choice).clickOnItem(2);
		sendAndCheck("Cat", "555-0106");
	}

	@Test
	public void backingOutOfThePickerOpensNoDialog() {
		openPicker();
		// Backing out comes back as RESULT_CANCELED with no data, which must not open a dialog.
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
