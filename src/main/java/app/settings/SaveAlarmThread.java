/*
 * Saves the edits of an alarm or of an alarm group off the UI thread, reading the current checkbox
 * and seek bar values from the owning activity. Mode 0 runs reviseAlarm for AddAlarmActivity, and
 * any other mode runs reviseAlarmGroup for EdtiGroupActivity. Each path ends by posting a
 * DelayedStartTask with code 5 or 6 to the UI thread after its try block, so the task is posted
 * even when saving threw part way. AlarmClickListener starts mode 0 with a ProgressDialog2 already
 * shown.
 */
package app.settings;

import app.listeners.AlarmApplication;
import app.storage.ProgressDialog2;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;

import tasks.DelayedStartTask;

import java.io.File;
import java.util.HashSet;

public final class SaveAlarmThread extends Thread {
    //int 0表示添加或是修改闹钟
    //int 1表示添加或是修改闹钟组
    public final int mode;
    public final MyAdActivity activity;
    /**
     * This class only stores the dialog and never uses it itself.
     */
    public final ProgressDialog2 dialog;

    public SaveAlarmThread(MyAdActivity activity, ProgressDialog2 dialog, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                reviseAlarm();
                break;
            default:
                reviseAlarmGroup();
        }
    }

    private void reviseAlarm() {
        AddAlarmActivity addAlarmActivity = (AddAlarmActivity) activity;
        addAlarmActivity.alarm.name = addAlarmActivity.nameEdit.getText().toString();
        addAlarmActivity.alarm.showNotice = addAlarmActivity.showNoticeCheckBox.isChecked();
        addAlarmActivity.alarm.light = addAlarmActivity.lightCheckBox.isChecked();
        addAlarmActivity.alarm.popup = addAlarmActivity.popupCheckBox.isChecked();
        addAlarmActivity.alarm.vibrate = addAlarmActivity.vibrateCheckBox.isChecked();
        addAlarmActivity.alarm.volumeEnabled = addAlarmActivity.volCheckBox.isChecked();
        addAlarmActivity.alarm.volume = addAlarmActivity.volSeekBar.getProgress();
        // Count and stream come from originalAlarm, not alarm, because the count buttons in
        // AlarmClickListener write into originalAlarm.
        addAlarmActivity.alarm.musicCount = addAlarmActivity.originalAlarm.musicCount;
        addAlarmActivity.alarm.alarmStream = addAlarmActivity.originalAlarm.alarmStream;
        try {
            AlarmConfig.applyChanges(addAlarmActivity.originalAlarm, addAlarmActivity.alarm, true);
            addAlarmActivity.loadData();
            // A changed directory moves the alarm: a new alarm is loaded under a timestamp name,
            // at the top level when parentDir is null and inside that directory's folder
            // otherwise, and the edited values are copied into it.
            if (addAlarmActivity.alarm.parent != addAlarmActivity.parentDir) {
                // A directory that exists only in memory is saved and registered before the alarm
                // is placed in it.
                if (addAlarmActivity.parentDir != null && !new File(addAlarmActivity.parentDir.path).exists()) {
                    addAlarmActivity.parentDir.save();
                    AlarmRepository.register(addAlarmActivity.parentDir);
                }
                AlarmConfig dest;
                if (addAlarmActivity.parentDir == null) {
                   dest=addAlarmActivity.loadAlarm(AlarmRepository.timestampName(".alarm"));
                } else {
                   dest=addAlarmActivity.loadAlarm( new File(addAlarmActivity.parentDir.path).getName() + "/" + AlarmRepository.timestampName(".alarm"));
                }
                // dest.path is kept across copyTo and restored, so dest keeps its newly loaded
                // path whatever copyTo writes.
                String savedPath = dest.path;
				addAlarmActivity.alarm.copyTo(dest);
                dest.path = savedPath;
                // The old alarm gets onFinish(false) and is then replaced, so every step below
                // acts on dest.
                addAlarmActivity.alarm.onFinish(false);
                addAlarmActivity.alarm = dest;
            }
			AlarmRepository.register(addAlarmActivity.alarm);
            if (addAlarmActivity.parentDir != null) {
                try {
                    addAlarmActivity.alarm.parent = addAlarmActivity.parentDir;
                    // The child map is keyed by alarm.id. The directory is marked modified even
                    // if this put fails.
                    addAlarmActivity.parentDir.childMap.put(addAlarmActivity.alarm.id, addAlarmActivity.alarm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addAlarmActivity.parentDir.modified = true;
            }
            // Turning the alarm off and then on leaves it enabled before save, whatever its
            // earlier state.
            addAlarmActivity.alarm.setEnabled(false);
            addAlarmActivity.alarm.setEnabled(true);
            addAlarmActivity.alarm.save();
            // Reached only when every step above succeeded; a throw earlier skips rescheduling.
            AlarmApplication.instance.chooseNextAlarm(0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addAlarmActivity.runOnUiThread(new DelayedStartTask(this, 5));
    }

    private void reviseAlarmGroup() {
        EdtiGroupActivity groupActivity = (EdtiGroupActivity) activity;
        // storedGroup receives the new values, and editedGroup is the source of the count, the
        // stream and the changes applied.
        AlarmConfig config = groupActivity.storedGroup;
        config.showNotice = groupActivity.showNoticeCheckBox.isChecked();
        config.light = groupActivity.lightCheckBox.isChecked();
        config.popup = groupActivity.popupCheckBox.isChecked();
        config.vibrate = groupActivity.vibrateCheckBox.isChecked();
        config.volumeEnabled = groupActivity.volCheckBox.isChecked();
        config.volume = groupActivity.volSeekBar.getProgress();
        config.musicCount = groupActivity.editedGroup.musicCount;
        config.alarmStream =groupActivity.editedGroup.alarmStream;
        try {
            // The returned files are deleted only after the group and all its children are saved;
            // a throw anywhere before that skips every deletion.
            HashSet<File> hashSet = AlarmConfig.applyChanges(groupActivity.editedGroup, config, false);
            config.save();
            // Each child gets the same checkbox, volume, count and stream values and the same
            // applyChanges pass as the group, and is then saved on its own.
            for (AlarmConfig child : config.getChildren()) {
                child.showNotice= groupActivity.showNoticeCheckBox.isChecked();
                child.light = groupActivity.lightCheckBox.isChecked();
                child.popup =groupActivity.popupCheckBox.isChecked();
                child.vibrate = groupActivity.vibrateCheckBox.isChecked();
                child.volumeEnabled = groupActivity.volCheckBox.isChecked();
                child.volume =groupActivity.volSeekBar.getProgress();
                child.musicCount = groupActivity.editedGroup.musicCount;
                child.alarmStream = groupActivity.editedGroup.alarmStream;
                AlarmConfig.applyChanges(groupActivity.editedGroup, child, false);
                child.save();
            }
            for (File file : hashSet) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        groupActivity.runOnUiThread(new DelayedStartTask(this, 6));
    }
}
