package pk.velsaren.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pk.velsaren.prank.BestScarePrankActivityTest.assertPrankStarted;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrankBroadcastTest {

	/** A GSM SMS-DELIVER PDU with 8-bit data addressed to port 5628 in its user-data header. */
	static byte[] pdu(String payload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no service centre address
		out.write(0x40); // SMS-DELIVER with a user-data header
		out.writeBytes(new byte[] { 4, (byte) 0x81, 0x55, 0x15 }); // from 5551
		out.writeBytes(new byte[] { 0x00, 0x04 }); // protocol, 8-bit data
		out.writeBytes(new byte[] { 0x62, 0x21, 0x21, 0x00, 0x00, 0x00, 0x00 }); // timestamp
		byte[] data = payload.getBytes();
		// The user-data length counts the seven header bytes written next plus the payload, so
		// "#prank,3,1" gives 7 + 10 = 17.
		out.write(7 + data.length);
		out.writeBytes(new byte[] { 6, 5, 4, 0x15, (byte) 0xfc, 0x15, (byte) 0xfc }); // ports 5628
		out.writeBytes(data);
		return out.toByteArray();
	}

	static Intent dataSms(int port, String... payloads) {
		Intent intent = new Intent("android.intent.action.DATA_SMS_RECEIVED",
				Uri.parse("sms://localhost:" + port));
		// Each payload becomes its own PDU, all carried in one intent in order.
		Object[] pdus = new Object[payloads.length];
		for (int i = 0; i < payloads.length; i++) {
			pdus[i] = pdu(payloads[i]);
		}
		return intent.putExtra("pdus", pdus);
	}

	/** Delivers the SMS as the phone does: to the receivers the manifest registers for it. */
	static int deliver(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Resolution goes through the manifest's intent filters, data URI and port included, so a
		// port nothing is registered for yields an empty list.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		for (ResolveInfo info : receivers) {
			((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
		}
		// The count lets a test tell a missing receiver apart from a receiver that ran and did
		// nothing.
		return receivers.size();
	}

	@Test
	public void dataSmsOnPort5628StartsTheScare() throws Exception {
		assertEquals(1, deliver(dataSms(5628, "#prank,3,1")));
		assertPrankStarted(BestScarePrankActivity.imageIds[3], BestScarePrankActivity.sound[1]);
		// Port 5629 matches no receiver, so nothing is delivered at all.
		assertEquals(0, deliver(dataSms(5629, "#prank,3,1")));
	}

	@Test
	public void invalidPayloadsStartNothingAndDoNotStopALaterValidOne() throws Exception {
		// Before the last, valid payload come image 19 and sound 6, one past the last index, a
		// negative and a non-numeric image, too few and too many fields, and a different tag; the
		// final "#prank,18,5" maps to terror5 and scream6.
		deliver(dataSms(5628, "#prank,19,1", "#prank,3,6", "#prank,-1,1", "#prank,x,1", "#prank,3",
				"#prank,3,1,2", "#other,3,1", "#prank,18,5"));
		assertPrankStarted(R.drawable.terror5, R.raw.scream6);
		// Exactly one start: none of the rejected payloads launched a screen, and an exception
		// thrown on any of them would have failed the test.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
