/*
 * Runnable for the full-screen time activity whose action code picks the work. Code 0 starts a
 * repeating Timer, and any other code shows a short toast with a fixed hint string.
 */
package app.quick;

import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.kuai.ActivityScreenTime;

import java.util.Timer;

import app.listeners.DelayedMessageTask;

public final class ScreenTimeTask implements Runnable {
    public final int action;
    public final ActivityScreenTime screenTime;

    public ScreenTimeTask(ActivityScreenTime screenTime, int action) {
        this.action = action;
        this.screenTime = screenTime;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
            {
                screenTime.timer = new Timer();
                // The timer is kept on the activity. The DelayedMessageTask built from this
                // runnable and 1 runs at once, then repeats 200 ms after the actual start of each
                // previous run, which is Timer's fixed-delay schedule.
                screenTime.timer.schedule(new DelayedMessageTask(this, 1), 0L, 200L);
                return;
            }
            default:
            {
                String tips = screenTime.getString(R.string.shoushisuofang);
                Toast.makeText(screenTime, tips, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
