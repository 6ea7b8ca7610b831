/*
 * Turns a tap on the holiday list screen into one action, picked by the code given at
 * construction. Code 0 closes the screen. Code 1 shows an ActionTask labelled with the
 * huifumorenjieri string. Any other code opens AddJieriActivity for a result.
 */
package lunar;

import android.content.Intent;
import android.view.View;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.ActivityJieri;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;

import app.listeners.ActionTask;
import app.storage.ThrottledLauncher;

public final class JieriClickListener implements View.OnClickListener {
    /** Selects which button of the holiday list screen this listener serves. */
    public final int action;
    public final ActivityJieri activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                new ActionTask(this, this.activity, this.activity.getString(R.string.huifumorenjieri), 9).show();
                return;
            default:
                ActivityJieri activityJieri = this.activity;
                // Request code 1234 sets this launch apart from request 1235, which the add screen
                // uses for its music picker.
                ThrottledLauncher.launchForResultDebounced(activityJieri, new Intent(activityJieri, AddJieriActivity.class), 1234);
                return;
        }
    }

    public JieriClickListener(ActivityJieri activityJieri, int i) {
        this.action = i;
        this.activity = activityJieri;
    }
}
