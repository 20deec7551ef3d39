/*
 * Launches Prank from three kinds of broadcast. These are an SMS whose data is
 * "#prank,<image>,<sound>", an alarm intent carrying prankimage and pranksound, or any other
 * broadcast while the "prank" preferences hold a stored choice. SMS indices are range-checked
 * before lookup, and stored preferences are cleared after one launch.
 */
package pk.velsaren.prank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsMessage;

public class PrankBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent activity = new Intent(context, Prank.class);
		// NEW_TASK is required to start an activity from a receiver's context.
		activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
					
		if(intent.hasExtra("pdus")){
			// Each PDU is parsed on its own, so a payload split across PDUs is never joined.
			final Object[] pduArray = (Object[]) intent.getExtras().get("pdus");
			for (int i = 0; i < pduArray.length; i++) {
				// prank smsmessages
				SmsMessage message = SmsMessage.createFromPdu((byte[]) pduArray[i]);
				String[] data = new String(message.getUserData()).split("\\,");
				// "#prank,3,0" splits into three fields and matches; an extra or a missing comma
				// fails the length check.
				if (data.length == 3 && data[0].equals("#prank")){
					int image = parseIndex(data[1], BestScarePrankActivity.imageIds.length);
					int sound = parseIndex(data[2], BestScarePrankActivity.sound.length);
					// Invalid fields skip only this PDU.
					if (image < 0 || sound < 0) {
						continue;
					}
					activity.putExtra("prankimage", BestScarePrankActivity.imageIds[image]);
					activity.putExtra("pranksound", BestScarePrankActivity.sound[sound]);
					// Each matching PDU starts Prank, reusing the same intent with its extras
					// overwritten.
					context.startActivity(activity);
				}
			}
		}else{
			if(intent.hasExtra("prankimage")){
				// local scheduled prank
				activity.putExtras(intent);
				context.startActivity(activity);
			}else{
				// check if any stored preferences
				SharedPreferences settings = context.getSharedPreferences("prank", Context.MODE_PRIVATE);
				// The presence of prankimage acts as the flag; both values default to 0 if
				// missing.
				if(settings.contains("prankimage")){
					activity.putExtra("prankimage", settings.getInt("prankimage", 0));
					activity.putExtra("pranksound", settings.getInt("pranksound", 0));
					context.startActivity(activity);
					SharedPreferences.Editor editor = settings.edit();
		    	    // Clearing makes the stored prank fire only once.
		    	    editor.clear();
		    	    editor.commit();
				}
			}
		}
	}

	/**
	 * Returns the index when value parses and lies in [0, length), otherwise -1. With length 19, "
	 * 3" gives 3, "19" gives -1 and "x" gives -1.
	 */
	private static int parseIndex(String value, int length) {
		try {
			int index = Integer.parseInt(value.trim());
			return (index >= 0 && index < length) ? index : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
