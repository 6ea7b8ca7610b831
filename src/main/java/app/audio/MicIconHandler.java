/*
 * Changes the microphone image on one of two recording buttons when a message arrives. It uses
 * msg.what directly as an index into that button's static micIcons array, so senders must pass a
 * valid index; VolumeMeterThread sends 0 to 3.
 */
package app.audio;

import android.os.Handler;
import android.os.Message;

import com.ixnelor.android.gzdsq.tools.audio.LuyinButton;
import com.ixnelor.android.gzdsq.tools.audio.LuyinButton2;

public final class MicIconHandler extends Handler {
    public final int mode;

    public MicIconHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (mode) {
            case 0:
                LuyinButton.micImageView.setImageResource(LuyinButton.micIcons[msg.what]);
                break;

            // Mode 1 and every other value select LuyinButton2's image view and icons.
            case 1:
            default:
                LuyinButton2.micImageView.setImageResource(LuyinButton2.micIcons[msg.what]);
                break;
        }
    }
}
