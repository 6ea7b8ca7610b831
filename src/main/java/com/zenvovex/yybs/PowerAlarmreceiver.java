/*
 * Handles broadcasts whose action starts with the power-at-time prefix. It first records the
 * trigger under "attime" plus the action's suffix. Then it either starts AtTimePlayService with
 * "repeat" set, or, for "mohu" alarms, plays the given file by its type and reschedules the
 * alarms.
 */
package com.zenvovex.yybs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class PowerAlarmreceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().startsWith("com.zenvovex.yybs.powerattimeaction")) {
			
			// Stripping the prefix leaves the alarm's suffix, so an action of the prefix plus "3"
			// is recorded as "attime3".
			CustomApplication.markAlarmTriggered("attime"+intent.getAction().replaceAll("com.zenvovex.yybs.powerattimeaction", ""));
			
			boolean mohu=intent.getBooleanExtra("mohu", false);
			String fileName=intent.getStringExtra("file");
			int type=intent.getIntExtra("type",0);
			// Type 4 always takes the service path, even when "mohu" is true.
			if(!mohu || type==4)
			{
				//真实的
				Intent serviceIntent=new Intent(context,AtTimePlayService.class);
				serviceIntent.putExtra("repeat", true);//每天循环的
				context.startService(serviceIntent);
				
			}
			else 
			{
				//模糊的
				if(fileName!=null)
				{
					// A null file, or a type other than 2, 3 or 5, plays nothing, but the alarms
					// are still rescheduled below.
					if(type==2)
					{
						CustomApplication.instance.playFileByName(context, new File(fileName).getName());
					}
					else if(type==3)
					{
						CustomApplication.instance.playAudioFile(context, new File(fileName));
					}
					else if(type==5)
					{
						CustomApplication.instance.playVoiceFile(context, new File(fileName));
					}
				}
				
				// Rescheduling happens only on this "mohu" path.
				CustomApplication.instance.rescheduleAlarms();
			}
		}
	}
}
