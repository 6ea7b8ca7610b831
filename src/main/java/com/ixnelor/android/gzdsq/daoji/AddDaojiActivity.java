/*
 * Screen for adding or editing a countdown timer that fills in AddAlarmActivity's hooks: the
 * candidate and new countdown directories, the default and loaded timer, the layout, change
 * detection and committing data. The duration comes from the hour, minute and second pickers, with
 * a 5-second minimum. A picked music Uri is imported on a MediaImportThread while a progress
 * dialog shows. originalAlarm carries the music choice shown on screen, and loadData moves that
 * file into the music directory for alarm.
 */
package com.ixnelor.android.gzdsq.daoji;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.MediaImportThread;

import countdown.DefaultCountdown;
import countdown.CountdownTimer;
import countdown.CountdownGroup;

import widgets.CountdownGroupBase;

import app.storage.ProgressDialog2;
import app.storage.PressFadeListener;

import app.listeners.ActionClickListener;

import app.alarm.util.AppUtils;

public class AddDaojiActivity extends AddAlarmActivity {
    public static final int ZERO_VALUE = 0;
    public TextView musicTextView;
    /**
     * Matched in onActivityResult to recognise the result of a music pick.
     */
    public final int pickMusicRequestCode = 20002;

    @Override
    public final CountdownGroupBase[] getDirectories() {
        // Keeps only CountdownGroupBase entries from the pending alarms, in their original order;
        // returns an empty array if there are none.
        ArrayList<CountdownGroupBase> dirs = new ArrayList<CountdownGroupBase>();
        for (AlarmConfig item : AlarmRepository.loadPendingAlarms()) {
            if (item instanceof CountdownGroupBase) {
                dirs.add((CountdownGroupBase) item);
            }
        }
        return dirs.toArray(new CountdownGroupBase[0]);
    }

    @Override
    public final CountdownGroupBase getDirectory() {
        // A new group's path is the countdown directory followed by a timestamp-based name.
        return new CountdownGroup(AlarmRepository.getDaojishiDir() + AlarmRepository.timestampName(""), 0);
    }

    @Override
    public final AlarmConfig getDefaultAlarm() {
        DefaultCountdown daojishi = new DefaultCountdown("");
        // The default delay is read from the pickers when this is called, so it is at least 5000
        // ms.
        daojishi.delayMillis = getDurationMillis();
        return daojishi;
    }

    @Override
    public final int getLayoutId() { return R.layout.activity_add_daoji_time; }

    @Override
    public final boolean hasChanges() {
        // The non-short-circuit | evaluates all three checks. The result is true if the base class
        // reports a change, the picker duration differs from the stored delay, or the music path
        // differs.
        final boolean hasChanges = super.hasChanges()
                | ((CountdownTimer) alarm).delayMillis
                != getDurationMillis()
                | !((CountdownTimer) alarm).musicPath.equals(
                ((CountdownTimer) originalAlarm).musicPath);
        return hasChanges;
    }

    @Override
    public final AlarmConfig loadAlarm(String name) {
        // The path is the countdown directory plus the given name, and the display name is fixed
        // from a string resource.
        CountdownTimer countdownTimer = new CountdownTimer(AlarmRepository.getDaojishiDir() + name);
        countdownTimer.name = getString(R.string.daojishi);
        return countdownTimer;
    }

    @Override
    public final void loadData() {
        ((CountdownTimer) alarm).delayMillis = getDurationMillis();
        // Files are touched only when the pending music path differs from the committed one.
        if (!((CountdownTimer) alarm).musicPath.equals(((CountdownTimer) originalAlarm).musicPath)) {
            // Delete current music
            if (!((CountdownTimer) alarm).musicPath.trim().isEmpty()) {
                // The previously committed file is deleted before the new one is copied in. A
                // failed delete is ignored.
                File previousFile = new File(((CountdownTimer) alarm).musicPath);
                if (previousFile.exists()) {
                    previousFile.delete();
                }
            }

            // Copy new music in
            if (!((CountdownTimer) originalAlarm).musicPath.trim().isEmpty()) {
                File currentFile = new File(((CountdownTimer) originalAlarm).musicPath);
                if (currentFile.exists()) {
                    try {
                        // A random UUID with ".mp3" gives each copied file a distinct name inside
                        // the music directory.
                        String newPath = AlarmRepository.getMusicDir() + UUID.randomUUID().toString() + ".mp3";
                        AppUtils.copyFile(currentFile, new File(newPath));
                        // The source file is removed after the copy, so originalAlarm's path then
                        // points to a file that no longer exists.
                        currentFile.delete();
                        ((CountdownTimer) alarm).musicPath = newPath;
                    } catch (Exception e) {
                        // If the copy fails, the timer is left with no music, since its path is
                        // set to an empty string.
                        e.printStackTrace();
                        ((CountdownTimer) alarm).musicPath = "";
                    }
                } else {
                    ((CountdownTimer) alarm).musicPath = "";
                }
            } else {
                ((CountdownTimer) alarm).musicPath = "";
            }
        }
        ((CountdownTimer) alarm).musicLabel = ((CountdownTimer) originalAlarm).musicLabel;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for the music request are handled here. The data Intent is
        // expected to be non-null in that case.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickMusicRequestCode) {
                final Uri uri = data.getData();
                final String name = data.getStringExtra("name");
                if (uri != null) {
                    ProgressDialog2 progress = new ProgressDialog2(this);
                    progress.show();
                    // The import runs on its own thread and receives the progress dialog, so the
                    // UI thread is not blocked while the file is read.
                    MediaImportThread thread = new MediaImportThread(
                            this, uri, name, progress, 2);
                    thread.start();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // musicTextView must be assigned before updateMusicText, which writes to it.
        musicTextView = (TextView) findViewById(R.id.didamusictext);
        View musicView = findViewById(R.id.didamusicview);
        updateMusicText();
        musicView.setOnClickListener(new ActionClickListener(this, 2));
        musicView.setOnTouchListener(new PressFadeListener(musicView));
        // The pickers start from the stored delay, split into hours, minutes and seconds by
        // AlarmConfig.splitTime.
        long duration = ((CountdownTimer) alarm).delayMillis;
        setTimeValues(AlarmConfig.splitTime(duration));
    }

    public final long getDurationMillis() {
        // For example, 1 h, 2 min and 5 s give 3,600,000 + 120,000 + 5,000 = 3,725,000 ms.
        final long duration =
                hourPicker.getValue() * DateUtils.HOUR_IN_MILLIS +
                        minutePicker.getValue() * DateUtils.MINUTE_IN_MILLIS +
                        secondPicker.getValue() * DateUtils.SECOND_IN_MILLIS;
        // Durations under 5 seconds are raised to 5000 ms. For example, 0 h, 0 min and 3 s give
        // 3000, which returns 5000.
        return (duration < 5000) ? 5000 : duration;
    }

    public final void updateMusicText() {
        // Shows the placeholder string when the pending path is blank; otherwise it shows the
        // pending music label.
        musicTextView.setText(((CountdownTimer) originalAlarm).musicPath.trim().isEmpty()
                ? getString(R.string.wudidayinyue)
                : ((CountdownTimer) originalAlarm).musicLabel);
    }
}
