package app.listeners;

import android.widget.SeekBar;

import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.tools.color.ActivityColorSelect;
import app.alarm.util.AppUtils;
import app.settings.AlarmRepository;

import java.io.File;

/**
 * Seek bar listener keyed by action: 0 is the settings volume bar, 1 the add-alarm bar, 2 the
 * group editor bar, and any other code is the color picker's alpha bar. The target must have the
 * type its code expects.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final int action;
    private final MyAdActivity target;

    public SeekBarListener(MyAdActivity context, int arg) {
        this.action = arg;
        this.target = context;
    }

    /**
     * Callback method to be invoked when the progress level changes.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range 0..max where max
     *                 was set by {@link SeekBar#setMax(int)}. (The default value for max is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Codes 0 to 2 act only when the drag ends. Only the alpha bar follows every progress
        // step.
        switch (this.action) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                ActivityColorSelect colorSelect = (ActivityColorSelect) this.target;
                // updating is false only while the text and color are being changed, so code that
                // checks it during those calls skips its own update. It is always set back to
                // true, because any exception from applyAlpha is swallowed.
                if (colorSelect.updating) {
                    colorSelect.updating = false;
                    // Two upper-case hex digits, zero-padded: 10 shows "0A" and 255 shows "FF".
                    colorSelect.toumingdu.setText(String.format("%02X", progress));
                    try {
                        colorSelect.colorPicker.setColorWithAlpha(colorSelect.seekBar.getProgress(), colorSelect.colorPicker.getSelectedColor());
                    } catch (Exception e) {
                        // ignored
                    }
                    colorSelect.updating = true;
                }
                break;
        }
    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing to do when a touch gesture starts.
    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        switch (this.action) {
            case 0:
                // The value is kept in memory and written as decimal text to vol.opt. A failed
                // write is only logged, and the preview still plays.
                AlarmRepository.maxSnoozeCount = seekBar.getProgress();
                try {
                    String str = String.valueOf(AlarmRepository.maxSnoozeCount);
                    // The file name is appended without a separator, so the directory string must
                    // already end with one.
                    String fPath = AlarmApplication.getMusicDir() + "vol.opt";
                    File f = new File(fPath);
                    AppUtils.writeTextFile(f, str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AlarmApplication.instance.playPreview((SetActivity) this.target, (seekBar.getProgress()), AlarmRepository.volstreamEnabled);
                return;
            case 1:
                AddAlarmActivity alarmActivity = (AddAlarmActivity) this.target;
                // firstLaunch is false only while the checkbox is ticked here, so code reading it
                // during setChecked sees a programmatic change. It is reset to true, not to its
                // earlier value.
                alarmActivity.firstLaunch = false;
                alarmActivity.volCheckBox.setChecked(true);
                alarmActivity.firstLaunch = true;
                AlarmApplication.instance.playPreview(alarmActivity, seekBar.getProgress(), alarmActivity.originalAlarm.alarmStream);
                return;
            case 2:
                EdtiGroupActivity groupActivity = (EdtiGroupActivity) this.target;
                // ready follows the same pattern as firstLaunch on the add-alarm screen.
                groupActivity.ready = false;
                groupActivity.volCheckBox.setChecked(true);
                groupActivity.ready = true;
                AlarmApplication.instance.playPreview(groupActivity, (seekBar.getProgress()), groupActivity.editedGroup.alarmStream);
                return;
            default:
                return;
        }
    }

}
