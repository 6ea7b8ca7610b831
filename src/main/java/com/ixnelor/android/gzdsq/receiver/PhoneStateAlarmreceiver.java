/*
 * Stops alarm playback when a phone call starts and tracks call activity in the shared
 * AlarmApplication.playing flag. On a ringing or answered call the flag is set and playback stops;
 * when the line goes idle the flag is cleared. NextAlarmAlarmreceiver reads this flag to decide
 * whether to post a notice. Outgoing-call broadcasts are ignored.
 */
package com.ixnelor.android.gzdsq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.listeners.AlarmApplication;

public class PhoneStateAlarmreceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action would throw here, before the try block.
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {

        } else {
            try {
                // 如果是来电
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null == tm)
                    return;
                // Reads the current call state from TelephonyManager rather than from the intent's
                // extras.
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING: {//响铃时停止播放
                        AlarmApplication.playing = true;
                        AlarmApplication.instance.stopPlaying();
                        break;
                    }

                    case TelephonyManager.CALL_STATE_OFFHOOK: {//接听时也停止播放
                        AlarmApplication.playing = true;
                        AlarmApplication.instance.stopPlaying();
                        break;
                    }

                    // Idle only clears the flag; playback is not restarted.
                    case TelephonyManager.CALL_STATE_IDLE: {
                        AlarmApplication.playing = false;
                    }
                }
            } catch (Throwable t) {

            }
        }
    }
}
