/*
 * Handles the clicks on the alarm editing screen, with one listener instance per button and the
 * constructor's action code choosing what onClick does. Count edits go straight into the
 * activity's originalAlarm and refresh its label and play descriptions. Saving shows a
 * ProgressDialog2 and hands off to a SaveAlarmThread in mode 0. The other codes run the exit check
 * or open a picker, a popup or the music picker.
 */
package app.settings;

import android.view.View;

import app.listeners.ChannelMenuPopup;
import app.storage.ProgressDialog2;

import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;

public final class AlarmClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;
    /**
     * Action code: 0 and 1 step the music count, 2 saves, 3 exits, 4 opens a PickerDialog over the
     * activity's directories, and 5 opens the stream popup; any other value opens the music
     * picker.
     */
    private final int action;

    public AlarmClickListener(AddAlarmActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AddAlarmActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // The count is capped at 999999: from 999998 one click gives 999999, and later
                // clicks change nothing, not even the label.
                if (activity.originalAlarm.musicCount < 999999) {
                    activity.originalAlarm.musicCount = activity.originalAlarm.musicCount + 1;
                    activity.musicNumText.setText(String.valueOf(activity.originalAlarm.musicCount));
                    activity.updatePlayDescriptions();
                    return;
                }
                return;
            case 1:
                // The lower bound is 1, so a count of 1 stays 1.
                if (activity.originalAlarm.musicCount > 1) {
                    activity.originalAlarm.musicCount = activity.originalAlarm.musicCount - 1;
                    activity.musicNumText.setText(String.valueOf(activity.originalAlarm.musicCount));
                    activity.updatePlayDescriptions();
                }
                return;
            case 2:
                ProgressDialog2 dialog = new ProgressDialog2(activity);
                dialog.show();
                new SaveAlarmThread(activity, dialog, 0).start();
                return;
            case 3:
                // The activity finishes only when confirmExit returns false.
                if (!activity.confirmExit()) {
                    activity.finish();
                }
                return;
            case 4:
                new PickerDialog(this,activity, activity.parentDir, activity.getDirectories()).show();
                return;
            case 5:
                new ChannelMenuPopup(this,activity, activity.originalAlarm.alarmStream, 6).togglePopup(activity.streamText);
                return;
            default:
                AddAlarmActivity.openMusicPicker(activity, true);
                return;
        }
    }
}
