/*
 * Timer job that, when it fires, either posts a message to a handler held by the target or
 * vibrates for 500 ms, depending on mode; target is cast to the type that mode expects. Posting to
 * a Handler moves the follow-up work off the Timer thread and onto the handler's own thread.
 */
package app.listeners;

import android.os.Message;

import app.quick.ScreenTimeTask;
import app.playback.SoundPlaybackThread;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.play.OpenActivity;

import java.util.TimerTask;

public final class DelayedMessageTask extends TimerTask {
    public final Object target;
    public final int mode;

    public DelayedMessageTask(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Mode 0 and every mode other than 1 and 2 send arg1 1002; mode 1 sends a message with all
        // fields left at their defaults.
        switch (mode) {
            case 0: {
                Message message = new Message();
                message.arg1 = 1002;
                ((MainActivityShow) target).handler.sendMessage(message);
                return;
            }
            case 1: {
                Message message = new Message();
                ((ScreenTimeTask) target).screenTime.handler.sendMessage(message);
                return;
            }
            case 2:
                ((SoundPlaybackThread) target).vibrator.vibrate(500L);
                return;
            default: {
                Message message = new Message();
                message.arg1 = 1002;
                ((OpenActivity) target).infoHandler.sendMessage(message);
                return;
            }
        }
    }
}
