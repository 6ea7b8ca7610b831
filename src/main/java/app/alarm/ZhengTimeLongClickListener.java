/*
 * Long-click handler for a row in ZhengTimeActivity. It looks up the row's alarm in alarmsByTime
 * by its key and opens AddCustomActivity to edit it, passing the alarm id and, when the alarm has
 * a parent group, that group's id.
 */
package app.alarm;

import android.content.Intent;
import android.view.View;

import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.custom.ZhengTimeActivity;

import app.settings.AlarmConfig;
import app.storage.ThrottledLauncher;

public final class ZhengTimeLongClickListener implements View.OnLongClickListener {

    public final ZhengTimeActivity activity;
    public final long index;

    public ZhengTimeLongClickListener(ZhengTimeActivity activity, long index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View v) {
        AlarmConfig alarm = (AlarmConfig) activity.alarmsByTime.get(index);
        Intent intent = new Intent(activity, AddCustomActivity.class);

        AlarmConfig dir = alarm.parent;
        if (dir != null) {
            intent.putExtra("dirid", dir.id);
        }
        intent.putExtra("id", alarm.id);
        // Started for a result with request code 133331 through the debounced launcher.
        ThrottledLauncher.launchForResultDebounced(activity, intent, 133331);

        // Returning false leaves the long click unconsumed, so the view's normal long-click
        // handling can still run.
        return false;
    }
}
