/*
 * Full-screen scare: lights the screen even over the lock screen, shows the image from the
 * "prankimage" extra, vibrates for three seconds, raises media volume to the maximum and plays the
 * "pranksound" resource, then starts a zoom animation. The SoundPool made in onCreate lives until
 * onDestroy releases it.
 */
package pk.velsaren.prank;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Prank extends Activity {
		
	protected SoundPool spool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scare);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = 1.0f;
		lp.flags |= (LayoutParams.FLAG_SHOW_WHEN_LOCKED | LayoutParams.FLAG_TURN_SCREEN_ON);
		getWindow().setAttributes(lp);

		ImageView view = (ImageView) findViewById(R.id.scare);
		// show some cool picture
		Intent intent = getIntent();
		// Falls back to R.drawable.img when no image extra is present.
		view.setImageResource(intent.getIntExtra("prankimage", R.drawable.img));

		// vibrate some
		Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if(v != null) v.vibrate(3000L);

		// some good music
		spool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		if(spool != null){
			AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			int audio_sample = spool.load(this, intent.getIntExtra("pranksound", 0), 1);		
			// play returns 0 until the sample has loaded, so this loop spins on the main thread
			// until playback starts.
			while(spool.play(audio_sample, 1, 1, 1, 0, 1.0f) == 0){
				// Wait until sound exists
				Thread.yield();
			}
		}

		// always love a bit of motion
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_in_out));
	}  

	@Override
	protected void onDestroy() {
		super.onDestroy();
		spool.release();
	}
}
