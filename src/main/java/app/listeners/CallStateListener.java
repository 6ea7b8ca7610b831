/*
 * Mirrors the call state into AlarmApplication.playing and stops playback whenever a call is
 * ringing or in progress.
 */
package app.listeners;

import android.telephony.PhoneStateListener;

public final class CallStateListener extends PhoneStateListener {
    @Override
    public final void onCallStateChanged(int state, String phoneNumber) {
        // Any state other than 0, 1 or 2 leaves the flag and playback untouched.
        switch(state) {
        case 0 :
            // 空闲
            AlarmApplication.playing = false;

            return;

        case 1 :
            // 响铃
            AlarmApplication.playing = true;

            AlarmApplication.instance.stopPlaying();

            return;

        case 2 :
            // 通话
            AlarmApplication.playing = true;

            AlarmApplication.instance.stopPlaying();

      }

   }
}
