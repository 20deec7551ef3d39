/*
 * Drives the main screen under Robolectric and checks each way it launches the Prank screen: a
 * direct preview, an alarm set for the chosen delay, and a prank armed for the next unlock. The
 * choose helper builds a fully set-up main activity and selects gallery, sound and delay
 * positions, which the button clicks then read. Started activities are taken one at a time from a
 * queue, so assertPrankStarted consumes one start and a later null from the same queue shows
 * nothing else was launched.
 */
package pk.velsaren.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class BestScarePrankActivityTest {

	/**
	 * Positions are list indexes, not resource ids; for example image 4 and sound 2 lead to image5
	 * and scream3 in the preview test.
	 */
	static BestScarePrankActivity choose(int image, int sound, int delay) {
		BestScarePrankActivity activity = Robolectric.buildActivity(BestScarePrankActivity.class).setup().get();
		activity.gallery.setSelection(image);
		activity.spinner_sound.setSelection(sound);
		activity.spinner_delay.setSelection(delay);
		return activity;
	}

	/** Checks that the next activity the app started is Prank with this image and sound. */
	static void assertPrankStarted(int image, int sound) {
		// Runs work queued on the main looper, such as a sent broadcast or a fired pending intent,
		// so the start it triggers is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the application's queue of started activities, which also holds starts made
		// outside any activity, such as from a receiver given the application context.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(Prank.class.getName(), started.getComponent().getClassName());
		// A missing extra reads as 0, which no expected resource id equals, so an absent extra
		// fails here.
		assertEquals(image, started.getIntExtra("prankimage", 0));
		assertEquals(sound, started.getIntExtra("pranksound", 0));
	}

	@Test
	public void mainScreenOffersImagesSoundsAndDelays() {
		BestScarePrankActivity activity = choose(0, 0, 0);
		// There are 19 images, and the adapter's item id for each position must be the drawable id
		// at the same index of imageIds.
		assertEquals(19, activity.gallery.getAdapter().getCount());
		for (int i = 0; i < 19; i++) {
			assertEquals((long) BestScarePrankActivity.imageIds[i], activity.gallery.getAdapter().getItemId(i));
		}
		// each item gets the theme's gallery item background
		assertNotNull(activity.gallery.getAdapter().getView(0, null, activity.gallery).getBackground());
		// Six sounds and seven delays; the broadcast test relies on the sound count when it treats
		// index 6 as out of range.
		assertEquals(6, activity.spinner_sound.getAdapter().getCount());
		assertEquals(7, activity.spinner_delay.getAdapter().getCount());
	}

	@Test
	public void previewShowsTheChosenScare() {
		BestScarePrankActivity activity = choose(4, 2, 0);
		activity.findViewById(R.id.preview_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Prank.class.getName(), intent.getComponent().getClassName());

		// Only create is run, so the checks below see what onCreate sets up: the drawable, the
		// played sound, a vibration of 3000 ms and an animation on the image.
		Prank prank = Robolectric.buildActivity(Prank.class, intent).create().get();
		ImageView scare = (ImageView) prank.findViewById(R.id.scare);
		assertEquals(R.drawable.image5, shadowOf(scare.getDrawable()).getCreatedFromResId());
		assertTrue(shadowOf(prank.spool).wasResourcePlayed(R.raw.scream3));
		Vibrator vibrator = (Vibrator) prank.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(3000L, shadowOf(vibrator).getMilliseconds());
		assertNotNull(scare.getAnimation());
	}

	@Test
	public void scheduledAlarmFiresTheScareAfterTheDelay() throws Exception {
		// a later schedule replaces an earlier one, with its own image and sound
		choose(2, 0, 0).findViewById(R.id.schedule_button).performClick();
		// The first schedule used image 2 and sound 0; the alarm checked below must carry image
		// index 7 and scream6, the sound at index 5, so the earlier request's extras do not
		// survive.
		BestScarePrankActivity activity = choose(7, 5, 2);
		// The trigger time is computed from the clock during the click, so it is bounded by
		// readings taken just before and after it.
		long before = System.currentTimeMillis();
		activity.findViewById(R.id.schedule_button).performClick();
		long after = System.currentTimeMillis();
		assertTrue(activity.isFinishing());

		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Delay index 2 means five minutes: 5 * 60 * 1000 = 300000 ms past the click.
		assertTrue(alarm.getTriggerAtMs() >= before + 5 * 60 * 1000);
		assertTrue(alarm.getTriggerAtMs() <= after + 5 * 60 * 1000);
		// Sending the alarm's pending intent does what the alarm would do when it goes off.
		alarm.operation.send();
		assertPrankStarted(BestScarePrankActivity.imageIds[7], R.raw.scream6);
	}

	@Test
	public void armedPrankFiresOnceOnTheNextUnlock() {
		// Image index 14 is terror1 and sound index 1 is scream2.
		BestScarePrankActivity activity = choose(14, 1, 0);
		activity.findViewById(R.id.screenunlock_button).performClick();
		assertTrue(activity.isFinishing());

		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences settings = app.getSharedPreferences("prank", Context.MODE_PRIVATE);
		// Arming stores the chosen drawable id in the private "prank" preferences rather than
		// starting anything.
		assertEquals(R.drawable.terror1, settings.getInt("prankimage", 0));
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		assertPrankStarted(R.drawable.terror1, R.raw.scream2);
		// Firing removes the key, which is what keeps the next unlock from firing again.
		assertFalse(settings.contains("prankimage"));

		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		// The earlier start was already taken from the queue by assertPrankStarted, so any entry
		// here would come from the second unlock.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
