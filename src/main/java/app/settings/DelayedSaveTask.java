/*
 * Builds a temporary alarm from the values currently shown on an editing screen and plays it
 * through AlarmApplication.playAlarmWithChecks. Mode 0 casts the activity to AddAlarmActivity and
 * fills its default alarm; any other mode casts it to EdtiGroupActivity and fills a new
 * SpecialItem. The activity passed in must match the mode, or the cast throws.
 */
package app.settings;

import app.listeners.AlarmApplication;
import app.storage.DebouncedClickListener;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;

// Plays a preview of the alarm being edited; clicks are debounced by 200 ms.
public final class DelayedSaveTask extends DebouncedClickListener {
    public final int mode;
    public final MyAdActivity activity;

    public DelayedSaveTask(MyAdActivity activity, int mode) {
        super(200L);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        switch (mode) {
            case 0: {
                AddAlarmActivity activity = (AddAlarmActivity) this.activity;
                AlarmConfig item = activity.getDefaultAlarm();
                item.setSounds(activity.originalAlarm.getMusics());
                // Enabled and volumeEnabled are forced to true for the preview, whatever the
                // screen shows.
                item.setEnabled(true);
                item.name = activity.nameEdit.getText().toString();
                item.volume = activity.volSeekBar.getProgress();
                item.volumeEnabled = true;
                item.vibrate = activity.vibrateCheckBox.isChecked();
                item.showNotice = activity.alarm.showNotice;
                // Sounds and music count come from originalAlarm, showNotice from activity.alarm,
                // and name, volume and vibrate from the widgets.
                item.musicCount = activity.originalAlarm.musicCount;
                AlarmApplication.instance.playAlarmWithChecks(activity, item, CustomApplication.JingyinType.NORMAL, false, true);
                return;
            }

            default: {
                EdtiGroupActivity activity = (EdtiGroupActivity) this.activity;
                // A SpecialItem of kind 0 does nothing on save, so this preview object never
                // writes a group to storage.
                AlarmConfig item = new SpecialItem("", 0);
                item.setSounds(activity.editedGroup.getMusics());
                item.setEnabled(true);
                item.volume = activity.volSeekBar.getProgress();
                item.volumeEnabled = true;
                item.vibrate = activity.vibrateCheckBox.isChecked();
                // showNotice is taken from the stored group, while sounds and music count come
                // from the edited copy.
                item.showNotice = activity.storedGroup.showNotice;
                item.musicCount = activity.editedGroup.musicCount;
                AlarmApplication.instance.playAlarmWithChecks(activity, item, CustomApplication.JingyinType.NORMAL, false, true);
                return;
            }
        }
    }
}
