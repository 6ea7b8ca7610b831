/*
 * Switch handler for a row in ZhengTimeActivity: it sets the matching alarm's enabled state, saves
 * it, and then asks AlarmApplication to choose the next alarm.
 */
package app.alarm;

import android.widget.CompoundButton;

import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import com.ixnelor.android.gzdsq.custom.ZhengTimeActivity;

public final class ZhengTimeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ZhengTimeActivity activity;
    public final long index;

    public ZhengTimeToggleListener(ZhengTimeActivity activity, long index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        AlarmConfig alarm = (AlarmConfig) activity.alarmsByTime.get(index);
        alarm.setEnabled(checked);
        try {
            alarm.save();
        } catch (Exception e) {
            // A save failure is rethrown unchecked, so chooseNextAlarm is not reached in that
            // case.
            throw new RuntimeException(e);
        }
        AlarmApplication.instance.chooseNextAlarm(0L);
    }
}
