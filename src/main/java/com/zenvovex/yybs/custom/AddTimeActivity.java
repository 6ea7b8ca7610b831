/*
 * Edits one timed reminder on a single screen and writes it to a line-based text file under the
 * timer folder. onCreate reads the entry from intent extras into the pickers, checkboxes and
 * fields: the dash-separated "name", the "des" text with its enabled flag, "date", "year",
 * "music", "vol" and the audio extras. Each user change calls refreshTimeText to rebuild the
 * readable schedule. The finish button packs the screen back into an Intent with the same extra
 * keys, and saveEntry turns that Intent into the file. PlaybackThread previews a custom bell off
 * the UI thread and sends a message to playbackHandler so the UI thread closes the progress
 * dialog.
 */
package com.zenvovex.yybs.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.ai.AsrHelper;
import com.zenvovex.yybs.ai.ContentInputDialog;
import com.zenvovex.yybs.ai.LuyinButton;
import com.zenvovex.yybs.ai.OnTTSListener;
import com.zenvovex.yybs.ai.RecordFinishListener;
import com.zenvovex.yybs.dialog.CancelableDialog;
import com.zenvovex.yybs.tool.ConfirmDialog2;
import com.zenvovex.yybs.tool.LunarRuleCalculator;
import com.zenvovex.yybs.tool.MusicSelectCUSActivity;
import com.zenvovex.yybs.tool.NumberInputDialog;
import com.zenvovex.yybs.tool.TextInputDialog;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.tool.TouchFeedbackListener2;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.FinishCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Handles clicks for every control on the screen and value changes from the three time pickers.
 * Most fields below are set in onCreate and must stay in step with the extras that onClick later
 * packs for saveEntry.
 */
public class AddTimeActivity extends OnTTSListener implements View.OnClickListener,NumberPicker.OnValueChangeListener {
    /**
     * 试听所选铃声，播放时音量临时调到所选音量
     */
    private class PlaybackThread extends Thread {
        /**
         * Set and cleared by run on the worker thread, and read by stopPlayback, which the
         * progress dialog's cancel calls on the UI thread.
         */
        private MediaPlayer mediaPlayer;
        private String audioPath;
        private int volume;
        /**
         * volume is a level on the music stream, taken from the seek bar or from getDefaultVolume,
         * and it uses the same scale as the seek bar maximum set in onCreate.
         */
        PlaybackThread(String path, int volume) {
            audioPath = path;
            this.volume = volume;
        }
        /**
         * Stopping the player makes isPlaying return false, so the polling loop in run ends and
         * does the normal cleanup. Any error from a player in the wrong state is ignored.
         */
        public void stopPlayback(){
            if(mediaPlayer!=null){
                try {
                    mediaPlayer.stop();
                }catch (Throwable throwable){}
            }
        }
        @Override
        public void run() {
            // The current music volume is read before the preview volume is applied, so both the
            // normal path and the catch path can put it back.
            AudioManager am =(AudioManager) getSystemService(AUDIO_SERVICE);
            int current=am.getStreamVolume(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer = new MediaPlayer();
                am.setStreamVolume(AudioManager.STREAM_MUSIC,volume,0);
                // A value with a slash is a file path, and a missing file falls back to the
                // bundled yuyin/youyang.mp3. A value without a slash names an asset in yuyin, so
                // "bell.mp3" opens yuyin/bell.mp3.
                if(audioPath.contains("/")){
                    if((new File(audioPath)).exists()){
                        mediaPlayer.setDataSource(audioPath);
                    }else {
                        AssetFileDescriptor afd = getAssets().openFd("yuyin/youyang.mp3");
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    }
                }else {
                    AssetFileDescriptor afd = getAssets().openFd("yuyin/" + audioPath);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
                // prepare is synchronous, which is acceptable here only because run executes on
                // this worker thread and not on the UI thread.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Polls every 10 ms until the sound ends by itself or stopPlayback stops it.
                while (mediaPlayer.isPlaying()) {
                    sleep(10);
                }
                mediaPlayer.release();
                mediaPlayer = null;
                am.setStreamVolume(AudioManager.STREAM_MUSIC,current,0);
                // arg1 1 is the signal playbackHandler checks before it cancels progressDialog.
                Message msg = new Message();
                msg.arg1 = 1;
                playbackHandler.sendMessage(msg);
            } catch (Throwable e1) {
                // A source that cannot be opened still frees the player, restores the volume and
                // closes the dialog.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                am.setStreamVolume(AudioManager.STREAM_MUSIC,current,0);
                Message msg = new Message();
                msg.arg1 = 1;
                playbackHandler.sendMessage(msg);
            }
            // Cleared after both paths so the next preview click can start a new thread. The UI
            // thread sets it to true before start.
            playing = false;
        }
    }
    /**
     * The text of this button, not durationCount, is what btn_finish writes as the last part of
     * the name.
     */
    private Button durationButton;
    private Button repeatButton;
    private Button intervalButton;
    /**
     * Stored as one more than the number shown, because repeatButton displays repeatCount - 1. The
     * default 1 shows as 0.
     */
    private int repeatCount = 1;
    /**
     * intervalMinutes goes into the saved name, and intervalSeconds goes into the last line of the
     * file. They are edited together as "m:s".
     */
    private int intervalMinutes = 5;
    private int intervalSeconds = 0;
    private int durationCount = 30;
    /**
     * These three audio values come from the "qianzou", "beijing" and "houzou" extras and from
     * GaojiSetActivity's result. saveEntry turns null into an empty string.
     */
    private String prefixAudio = null;
    private String backgroundAudio = null;
    private String suffixAudio = null;
    /**
     * Written to the file as "0" when true and "1" when false. onCreate reads "1" back as false.
     */
    private boolean publicSound = true;
    private String musicPath = null;
    /**
     * Full path of the file being edited, or "" for a new entry. saveEntry deletes it before it
     * writes the replacement.
     */
    private String filePath = "";
    /**
     * Name of the entry when the screen opened. saveEntry cancels the timer under this name when
     * the saved name differs.
     */
    private String fileName = "";
    private ScrollView scrollView;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;
    private Handler playbackHandler;
    private boolean saveFailed = false;
    private PlaybackThread playbackThread;
    /**
     * Month and day strings for date and week modes. They can carry "N" and "F" markers, which the
     * click handlers move between the two fields and refreshTimeText strips before it parses them.
     */
    private String monthField = "1";
    private String dayField = "1";
    /**
     * yearValue is the year that gets saved. originalYear remembers the last year read or picked,
     * so leaving date mode and coming back restores it.
     */
    private String yearValue = null;
    private TextView timeView;
    private CancelableDialog progressDialog;
    private CheckBox volumeCheck;
    private SeekBar volumeSeekBar;
    private String originalYear = null;
    /**
     * Cleared while code resets the seek bar, so the change listener does not tick volumeCheck for
     * a change the user did not make.
     */
    private boolean trackSeekChange = true;
    private CheckBox onceCheck;
    private CheckBox weekCheck;
    private CheckBox dateCheck;
    private Button dateButton;
    private ToggleButton enabledToggle;
    private TextView descriptionView;
    private CheckBox dayCheck0, dayCheck1, dayCheck2, dayCheck3, dayCheck4, dayCheck5, dayCheck6;
    private CheckBox defaultMusicCheck;
    private CheckBox customMusicCheck;
    /**
     * True from the preview click until PlaybackThread finishes, and it blocks a second preview
     * thread.
     */
    private boolean playing = false;

    /**
     * 移除重复定时
     */
    private void removeMatchingFiles(String newName) {
        // Builds a key from the day part plus the time in minutes. For "1111100-8-30-5-1-3" the
        // minutes are 8*60+30 = 510, so the key is "1111100510". Any file in either timer folder
        // whose name has 3 or 6 dash parts and yields the same key is deleted. saveEntry calls
        // this before it creates the new file, so the new file itself is not removed.
        String[] parts = newName.split("-");
        String suffix = String.valueOf(Integer.valueOf(parts[1]) * 60
                + Integer.valueOf(parts[2]));
        String key = parts[0] + suffix;
        File scheduleDir = new File(CustomApplication.getTimerDir());
        File editDir = new File(CustomApplication.getOtherTimerDir());
        for (File[] group : new File[][] { scheduleDir.listFiles(), editDir.listFiles() }) {
            if (group == null) continue;
            for (File file : group) {
                String existingName = file.getName();
                String[] existingParts = existingName.split("-");
                // Names with other part counts are skipped before Integer.valueOf runs on their
                // parts.
                if (existingParts.length != 3 && existingParts.length != 6) continue;
                String existingSuffix = String.valueOf(Integer.valueOf(existingParts[1]) * 60
                        + Integer.valueOf(existingParts[2]));
                if (key.equals(existingParts[0] + existingSuffix)) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 生成时间名称
     *
     * @return 名称
     */
    private String buildEntryName(String prefix) {
        // Produces prefix-[month-day-|day-]hour-minute, with the middle part chosen by the mode.
        // In date mode with month "3", day "15" and time 8:05 the result is prefix-3-15-8-5. A
        // plain weekday entry gives prefix-8-5.
        String timeName = "";
        int hour = hourPicker.getValue();
        timeName += prefix + "-";
        if (dateCheck.isChecked()) {
            timeName += monthField + "-" + dayField + "-";
        } else if (weekCheck.isChecked()) {
            timeName += dayField + "-";
        }
        return timeName + hour + "-" + minutePicker.getValue();
    }

    /**
     * Called with a picked bell path, and it switches the pair of music checkboxes to custom the
     * same way a recorded bell does.
     */
    @Override
    public void onMusicPicked(String path){
        musicPath = path;
        defaultMusicCheck.setChecked(false);
        customMusicCheck.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x31e) {
                if (data != null) {
                    String file = data.getStringExtra("file");
                    if (file != null) {
                        musicPath = file;
                    }
                }
            } else if (requestCode == 0x378) {
                if (data != null) {
                    publicSound = data.getBooleanExtra("gonggong", true);
                    backgroundAudio = data.getStringExtra("beijing");
                    prefixAudio = data.getStringExtra("qianzou");
                    suffixAudio = data.getStringExtra("houzou");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 更新控件描述
     */
    private void updateButtonDescriptions(){
        // Content descriptions join a label, a fixed word and the button's current text, so screen
        // readers read the value. This must run again after each value change.
        findViewById(R.id.yuyintianchong).setContentDescription(getResources().getString(R.string.btn)+","+getResources().getString(R.string.yanshi)+((Button)findViewById(R.id.yuyintianchong)).getText());
        findViewById(R.id.lianxushijian).setContentDescription(getResources().getString(R.string.label)+","+getResources().getString(R.string.yanshi)+((Button)findViewById(R.id.lianxushijian)).getText());
        findViewById(R.id.jiangeshijian).setContentDescription(getResources().getString(R.string.sep)+","+getResources().getString(R.string.yanshi)+((Button)findViewById(R.id.jiangeshijian)).getText());
    }

    /**
     * 更新日期按钮的描述
     */
    private void updateDateDescription(){
        // With neither week nor date mode checked, the date button keeps its previous description.
        if(weekCheck.isChecked()){
            dateButton.setContentDescription(getResources().getString(R.string.zhouqimode)+dateButton.getText());
        }else if(dateCheck.isChecked()){
            dateButton.setContentDescription(getResources().getString(R.string.riqimode)+dateButton.getText());
        }
    }

    /**
     * 更新时间文本
     */
    private void refreshTimeText() {
        // Three cases. First, a path containing "close" outside week and date modes gets a fixed
        // text. Second, an "N" marker in week or date mode asks LunarRuleCalculator.nextTime for
        // the next run. Otherwise describeTime formats the plain schedule.
        String msg = getResources().getString(R.string.youwentaizhidian);
        if (filePath.contains("close") && !dateCheck.isChecked() && !weekCheck.isChecked()) {
            msg = getResources().getString(R.string.jinthis);
        } else if ((weekCheck.isChecked() || dateCheck.isChecked()) && (monthField.contains("N") || dayField.contains("N"))) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            int hour = hourPicker.getValue();
            // Week mode passes -1 as the month. The markers are stripped before parsing, and the
            // presence of "F" in dayField goes in as the last flag. describeNextTime returns parts
            // that are joined in order.
            String[] parts = CustomApplication.describeNextTime(LunarRuleCalculator.nextTime(calendar.get(Calendar.YEAR), weekCheck.isChecked() ? -1 : Integer.valueOf(monthField.replace("N", "")), Integer.valueOf(dayField.replace("N", "").replace("F", "")), hour, minutePicker.getValue(), secondPicker.getValue(), false, dayField.contains("F")), intervalMinutes, intervalSeconds, repeatCount);
            msg = parts[0] + parts[1];
        } else {
            // Converts to a 12-hour clock with a separate flag. Hour 13 becomes 1 with flag 1,
            // hour 0 becomes 12 with flag 0, and hour 12 stays 12 with flag 1.
            int hour = hourPicker.getValue() % 12;
            if (hour == 0) {
                hour = 12;
            }

            msg = CustomApplication.describeTime(hour, minutePicker.getValue(),
                    secondPicker.getValue(), hourPicker.getValue() >= 12 ? 1 : 0,
                    dayCheck0.isChecked(), dayCheck1.isChecked(), dayCheck2.isChecked(), dayCheck3.isChecked(), dayCheck4.isChecked(),
                    dayCheck5.isChecked(), dayCheck6.isChecked(), onceCheck.isChecked(), weekCheck.isChecked(), dateCheck.isChecked(),
                    repeatCount, intervalMinutes, intervalSeconds, monthField, dayField, 0);
        }
        timeView.setText(msg);
    }

    /**
     * 保存项
     *
     * @param intent 传入参数
     */
    private void saveEntry(Intent intent) {
        // The Intent here is the one built by the btn_finish case, not the activity's own. Its
        // "path" is always non-null because onCreate turns a missing path into "".
        String currentName = intent.getStringExtra("path");
        String newName = intent.getStringExtra("name");
        String content = intent.getStringExtra("des");
        String music = intent.getStringExtra("music");
        String vol = intent.getStringExtra("vol");
        String date = intent.getStringExtra("date");
        String year = intent.getStringExtra("year");
        String miao = intent.getStringExtra("miao");
        saveFailed = false;
        if (newName != null) {
            // New entries and entries in week or date mode go into the main timer folder. An
            // edited entry in neither mode stays in the folder its old file was in. The old file
            // is deleted in both cases.
            String savePath = CustomApplication.getTimerDir() + newName;
            if (!currentName.isEmpty()) {
                File f = new File(currentName);
                if (!weekCheck.isChecked() && !dateCheck.isChecked()) {
                    savePath = f.getParentFile().getAbsolutePath() + "/" + newName;
                }
                f.delete();
            }
            // A changed name means the old timer would otherwise stay scheduled under the old
            // name.
            if (!newName.equals(fileName)) {
                CustomApplication.instance.cancelTimer(fileName);
            }
            // Runs before the file is created, so entries at the same day key and time are
            // replaced rather than duplicated.
            removeMatchingFiles(newName);
            File saveFile = new File(savePath);
            saveFile.getParentFile().mkdirs();
            try {
                saveFile.createNewFile();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(saveFile)));
                // The line order is the file format: description, music, volume, date, year,
                // public flag, background, prefix, suffix, seconds, interval seconds. Moving one
                // line shifts every later field.
                writer.write(content);
                writer.newLine();
                writer.write(music == null ? "" : music);
                writer.newLine();
                writer.write(vol == null ? "" : vol);
                writer.newLine();
                writer.write(date == null ? "" : date);
                writer.newLine();
                writer.write(year == null ? "" : year);
                writer.newLine();
                writer.write(publicSound ? "0" : "1");
                writer.newLine();
                // The nulls are replaced in the fields themselves, so after a save these three
                // hold "" and not null.
                if (backgroundAudio == null) {
                    backgroundAudio = "";
                }
                writer.write(backgroundAudio);
                writer.newLine();
                if (prefixAudio == null) {
                    prefixAudio = "";
                }
                writer.write(prefixAudio);
                writer.newLine();
                if (suffixAudio == null) {
                    suffixAudio = "";
                }
                writer.write(suffixAudio);
                writer.newLine();
                writer.write(miao);
                writer.newLine();
                writer.write(String.valueOf(intervalSeconds));
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // The flag keeps onClick from closing the screen, and the toast shows the
                // exception text.
                saveFailed = true;
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        ((CustomApplication) getApplication()).setTimersChanged(true);
    }

    /**
     * 重置日期模式选择
     */
    private void resetDateSelection() {
        // Called when a weekday box is clicked. It leaves every special mode, and if that click
        // left all seven days unchecked, it falls back to the once mode.
        yearValue = null;
        onceCheck.setChecked(false);
        weekCheck.setChecked(false);
        dateCheck.setChecked(false);
        dateButton.setVisibility(View.INVISIBLE);
        if (!dayCheck0.isChecked() && !dayCheck1.isChecked() && !dayCheck2.isChecked() && !dayCheck3.isChecked() && !dayCheck4.isChecked() && !dayCheck5.isChecked() && !dayCheck6.isChecked()) {
            onceCheck.setChecked(true);
        }
    }

    /**
     * 未选任何日期模式时勾选全部星期
     */
    private void updateWeekdayChecks() {
        // All seven days become checked only when no mode is selected. For example, unchecking
        // once while week and date are off means every day. Any selected mode clears the day boxes
        // instead.
        boolean checked = !onceCheck.isChecked() && !weekCheck.isChecked() && !dateCheck.isChecked();
        // The saved year only applies to date mode, so other modes drop it and date mode takes the
        // remembered year back.
        if (dateCheck.isChecked()) {
            yearValue = originalYear;
        } else {
            yearValue = null;
        }
        dayCheck0.setChecked(checked);
        dayCheck1.setChecked(checked);
        dayCheck2.setChecked(checked);
        dayCheck3.setChecked(checked);
        dayCheck4.setChecked(checked);
        dayCheck5.setChecked(checked);
        dayCheck6.setChecked(checked);
        if (!weekCheck.isChecked() && !dateCheck.isChecked()) {
            dateButton.setVisibility(View.INVISIBLE);
        } else {
            dateButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // setChecked called from code fires no click listener, so these branches run only for real
        // clicks.
        switch (v.getId()) {
            case R.id.btn_close: {
                finish();
                return;
            }
            // Builds the name as seven day flags followed by hour, minute, interval, repeat and
            // duration. The modes replace the flags. Once gives "1111111". Week gives dayField
            // plus "H". Date mode with month "3", day "15F", time 8:30, interval 5, repeat 2 and
            // duration "3" gives "3Y15H-8-30-5-2-3".
            case R.id.btn_finish: {
                Intent result = new Intent();
                String flags = dayCheck0.isChecked() ? "1" : "0";
                flags += dayCheck1.isChecked() ? "1" : "0";
                flags += dayCheck2.isChecked() ? "1" : "0";
                flags += dayCheck3.isChecked() ? "1" : "0";
                flags += dayCheck4.isChecked() ? "1" : "0";
                flags += dayCheck5.isChecked() ? "1" : "0";
                flags += dayCheck6.isChecked() ? "1" : "0";
                if (onceCheck.isChecked()) {
                    flags = "1111111";
                } else if (weekCheck.isChecked()) {
                    flags = dayField + "H";
                } else if (dateCheck.isChecked()) {
                    flags = monthField + "Y" + dayField.replace("F", "") + "H";
                }
                flags += "-" + hourPicker.getValue() + "-" + minutePicker.getValue() + "-" + String.valueOf(intervalMinutes) + "-" + String.valueOf(repeatCount) + "-" + durationButton.getText();
                // The first character of des is the enabled flag and the rest is the description.
                // onCreate splits it the same way.
                String path = enabledToggle.isChecked() ? "1" : "0";
                path = path + descriptionView.getText();
                result.putExtra("name", flags);
                result.putExtra("path", filePath);
                result.putExtra("des", path);
                // No music extra means saveEntry writes an empty music line, which onCreate reads
                // back as the default bell.
                if (musicPath != null && customMusicCheck.isChecked()) {
                    result.putExtra("music", musicPath);
                }
                // An empty vol means no fixed volume. onCreate leaves volumeCheck unchecked for
                // it.
                if (volumeCheck.isChecked()) {
                    result.putExtra("vol", String.valueOf(volumeSeekBar.getProgress()));
                } else {
                    result.putExtra("vol", "");
                }
                // These four date forms ("0", dayField, "month-day" with a year, and "") are the
                // ones onCreate parses when the entry is opened again.
                if (onceCheck.isChecked()) {
                    result.putExtra("date", "0");
                } else if (weekCheck.isChecked()) {
                    result.putExtra("date", dayField);
                } else if (dateCheck.isChecked()) {
                    result.putExtra("year", yearValue);
                    result.putExtra("date", monthField + "-" + dayField.replace("F", ""));
                } else {
                    result.putExtra("date", "");
                }
                result.putExtra("miao", String.valueOf(secondPicker.getValue()));
                saveEntry(result);
                // On a failed write the screen stays open so nothing entered is lost.
                if (saveFailed) {
                    return;
                }
                Toast.makeText(getApplicationContext(), timeView.getText(), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            case R.id.btn_yuyin:
                // Opens GaojiSetActivity only after DialogHelper.showAfterAd calls back. It passes
                // the four current audio values, and the answer returns under request code 0x378.
                DialogHelper.showAfterAd(this, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        Intent intent = new Intent();
                        intent.setClass(AddTimeActivity.this, GaojiSetActivity.class);
                        intent.putExtra("gonggong", publicSound);
                        intent.putExtra("beijing", backgroundAudio);
                        intent.putExtra("qianzou", prefixAudio);
                        intent.putExtra("houzou", suffixAudio);
                        startActivityForResult(intent, 0x378);
                    }
                });
                return;
            case R.id.lianxushijian:
                DialogHelper.showAfterAd(this, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        new NumberInputDialog(AddTimeActivity.this, getResources().getString(R.string.lianxushezhi), repeatButton.getText().toString()) {
                            @Override
                            protected void onConfirm() {
                                try {
                                    // The dialog shows the displayed count, and the stored value
                                    // is one higher. Entering 2 stores 3 and shows 2, and entering
                                    // -5 gives -4, which is raised to 1 and shows 0. Text that is
                                    // not a number throws, and the catch leaves everything as it
                                    // was.
                                    repeatCount = Integer.valueOf(getText().trim()) + 1;
                                    if (repeatCount < 1) {
                                        repeatCount = 1;
                                    }
                                    repeatButton.setText(String.valueOf(repeatCount - 1));
                                    refreshTimeText();
                                    updateButtonDescriptions();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            protected void onCancel() {
                            }
                        }.show();
                    }
                });
                return;
            case R.id.yuyintianchong:
                new NumberInputDialog(AddTimeActivity.this, getResources().getString(R.string.feichang), durationButton.getText().toString()) {
                    @Override
                    protected void onConfirm() {
                        try {
                            // Values below 1 become 1. A non-number leaves both the field and the
                            // button unchanged.
                            durationCount = Integer.valueOf(getText().trim());
                            if (durationCount < 1) {
                                durationCount = 1;
                            }
                            durationButton.setText(String.valueOf(durationCount));
                            refreshTimeText();
                            updateButtonDescriptions();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onCancel() {
                    }
                }.show();
                return;
            case R.id.label_date_text:
                DialogHelper.showAfterAd(this, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        // The dialog depends on the current mode, and with neither date nor week
                        // mode checked nothing opens.
                        if (dateCheck.isChecked()) {
                            new DateRangePickerDialog(AddTimeActivity.this, monthField, dayField, yearValue) {
                                @Override
                                protected void onConfirm() {
                                    monthField = getMonth();
                                    dayField = getDay();
                                    // Setting both fields means that a later switch out of date
                                    // mode and back keeps the picked year.
                                    yearValue = originalYear = getYear();
                                    dateButton.setText(monthField.replace("N", getResources().getString(R.string.yufei)) + "-" + dayField.replace("N", getResources().getString(R.string.yufei)));
                                    refreshTimeText();
                                    updateDateDescription();
                                }

                                @Override
                                protected void onCancel() {
                                }
                            }.show();
                        } else if (weekCheck.isChecked()) {
                            new WeekPickerDialog(AddTimeActivity.this, dayField) {
                                @Override
                                protected void onConfirm() {
                                    dayField = getSelection();
                                    // Without this, a stale "N" left in monthField would still
                                    // send refreshTimeText down the next-run branch in week mode.
                                    if (!dayField.contains("N")) {
                                        monthField = monthField.replace("N", "");
                                    }
                                    if (dayField.contains("F")) {
                                        dateButton.setText(dayField.replace("F", getResources().getString(R.string.e)).replace("N", getResources().getString(R.string.yufei)) + getResources().getString(R.string.e1));
                                    } else {
                                        dateButton.setText(dayField.replace("N", getResources().getString(R.string.yufei)) + getResources().getString(R.string.zhouei));
                                    }
                                    refreshTimeText();
                                    updateDateDescription();
                                }

                                @Override
                                protected void onCancel() {
                                }
                            }.show();
                        }
                    }
                });
                return;
            case R.id.label_week: {
                // Entering week mode moves an "N" marker from the month to the day and puts an "F"
                // marker first. Month "N3" with day "15" gives day "N15", and day "2F" becomes
                // "F2". The updates below run whether the box was checked or unchecked.
                if (weekCheck.isChecked()) {
                    onceCheck.setChecked(false);
                    dateCheck.setChecked(false);
                    if (monthField.contains("N") && !dayField.contains("N")) {
                        dayField = "N" + dayField;
                    }
                    if (dayField.contains("F")) {
                        dayField = dayField.replace("F", "");
                        dayField = "F" + dayField;
                        dateButton.setText(dayField.replace("F", getResources().getString(R.string.e)).replace("N", getResources().getString(R.string.yufei)) + getResources().getString(R.string.zhouei));
                    } else {
                        dateButton.setText(dayField.replace("N", getResources().getString(R.string.yufei)) + getResources().getString(R.string.zhouei));
                    }
                }
                updateWeekdayChecks();
                refreshTimeText();
                updateDateDescription();
                return;
            }
            case R.id.label_date_day: {
                // Entering date mode moves the marker the other way. Day "N2" with month "3" gives
                // month "N3" and day "2".
                if (dateCheck.isChecked()) {
                    weekCheck.setChecked(false);
                    onceCheck.setChecked(false);
                    if (dayField.contains("N") && !monthField.contains("N")) {
                        monthField = "N" + monthField;
                    }
                    dayField = dayField.replace("N", "");
                    dateButton.setText(monthField.replace("N", getResources().getString(R.string.yufei)) + "-" + dayField.replace("F", "").replace("N", getResources().getString(R.string.yufei)));
                }
                updateWeekdayChecks();
                refreshTimeText();
                updateDateDescription();
                return;
            }
            case R.id.label_once: {
                // Checking once clears the other modes. Unchecking it with no mode left checks all
                // seven days through updateWeekdayChecks.
                if (onceCheck.isChecked()) {
                    weekCheck.setChecked(false);
                    dateCheck.setChecked(false);
                    dateButton.setVisibility(View.INVISIBLE);
                    refreshTimeText();
                }
                updateWeekdayChecks();
                refreshTimeText();
                updateDateDescription();
                return;
            }
            case R.id.label_week0:
            case R.id.label_week1:
            case R.id.label_week2:
            case R.id.label_week3:
            case R.id.label_week4:
            case R.id.label_week5:
            case R.id.label_week6:
                // Any weekday click leaves the once, week and date modes, and resetDateSelection
                // may check once again if no day is left.
                resetDateSelection();
                refreshTimeText();
                updateDateDescription();
                return;
            case R.id.btn_vol:
                // Unchecking fixed volume resets the bar to 0. trackSeekChange is off meanwhile so
                // the listener does not tick the box again.
                if (!volumeCheck.isChecked()) {
                    trackSeekChange = false;
                    volumeSeekBar.setProgress(0);
                    trackSeekChange = true;
                }
                return;
            case R.id.btn_check_tingzhi:
            // The two music boxes behave like a pair of radio buttons. Clicking the box that is
            // already on turns it back on, and clicking the other one clears the first, so exactly
            // one stays checked. A click on the custom box also opens the music selector with the
            // current path.
            case R.id.btn_check_view: {
                Intent intent = null;
                if (v.getId() == R.id.btn_check_tingzhi && defaultMusicCheck.isChecked()) {
                    customMusicCheck.setChecked(false);
                } else {
                    if (v.getId() == R.id.btn_check_view && customMusicCheck.isChecked()) {
                        defaultMusicCheck.setChecked(false);
                    } else if (v.getId() == R.id.btn_check_tingzhi) {
                        defaultMusicCheck.setChecked(true);
                    } else if (v.getId() == R.id.btn_check_view) {
                        customMusicCheck.setChecked(true);
                    }
                }
                if(v.getId() == R.id.btn_check_view){
                    intent = new Intent(this, MusicSelectCUSActivity.class);
                    intent.putExtra("file", musicPath);
                    startActivityForResult(intent, 0x31e);
                }
                return;
            }
            case R.id.btn_zhenting: {
                // Previews at the fixed volume when one is set, and otherwise at the app default.
                // The default bell is spoken through speak. A custom bell plays on a
                // PlaybackThread unless one is already playing.
                int volume = CustomApplication.instance.getDefaultVolume();
                if (volumeCheck.isChecked()) {
                    volume = volumeSeekBar.getProgress();
                }
                if (defaultMusicCheck.isChecked()) {
                    CustomApplication.instance.speak(this, 0,
                            true, true, true, true, true, false, getResources().getString(R.string.tingzhi), 1,
                            volume, null, null, null, null, true);
                } else {
                    if (playbackThread != null && playing) {
                        return;
                    }
                    playing = true;
                    playbackThread = new PlaybackThread(musicPath, volume);
                    playbackThread.start();
                    // Cancelling this dialog stops the thread's player. The thread's finish
                    // message cancels it in turn.
                    progressDialog = new CancelableDialog(this) {
                        @Override
                        protected void onCancel() {
                            if (playbackThread != null) {
                                playbackThread.stopPlayback();
                            }
                        }
                    };
                    progressDialog.show();
                }
                return;
            }
            case R.id.jiangeshijian:
                DialogHelper.showAfterAd(this, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        new TextInputDialog(AddTimeActivity.this, getResources().getString(R.string.settingyanshi), intervalButton.getText().toString()) {
                            @Override
                            protected void onConfirm() {
                                try {
                                    // Expects "minutes:seconds", so "5:30" gives 5 minutes and 30
                                    // seconds.
                                    String text = getText().trim();
                                    String[] parts = text.split(":");
                                    // Both parts are read before either is kept, so a text
                                    // without seconds changes nothing.
                                    int minutes = Integer.valueOf(parts[0]);
                                    intervalSeconds = Integer.valueOf(parts[1]);
                                    intervalMinutes = minutes;
                                    // The button keeps the typed text, so "05:30" is shown as
                                    // typed while the stored values are 5 and 30.
                                    intervalButton.setText(text);
                                    refreshTimeText();
                                    updateButtonDescriptions();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            protected void onCancel() {
                            }
                        }.show();
                    }
                });
                return;
            case R.id.lian_content:
                new ContentInputDialog(this, getResources().getString(R.string.touming), descriptionView.getText().toString()) {
                    @Override
                    protected void onConfirm() {
                        // Line breaks are removed because the description is written as a single
                        // line of the line-based file. A newline would shift every later field.
                        String text = getText().trim().replaceAll("\n", "").replaceAll("\r", "");
                        descriptionView.setText(text);
                        // The text is also stored through AsrHelper under a name built by
                        // buildEntryName from the current mode and time.
                        AsrHelper.saveText(AddTimeActivity.this, descriptionView.getText().toString(), buildEntryName(getResources().getString(R.string.hc)));
                        AddTimeActivity.this.findViewById(R.id.lian_content).setContentDescription(getResources().getString(R.string.title)+descriptionView.getText());
                    }

                    @Override
                    protected void onCancel() {
                    }
                }.show();
                return;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtime_no_ad);
        // The status and navigation bars are made translucent only on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        TextView finish = (TextView) findViewById(R.id.btn_finish);
        finish.setOnClickListener(this);
        TextView close = (TextView) findViewById(R.id.btn_close);
        close.setOnClickListener(this);
        dayCheck0 = (CheckBox) findViewById(R.id.label_week0);
        dayCheck0.setOnClickListener(this);
        dayCheck1 = (CheckBox) findViewById(R.id.label_week1);
        dayCheck1.setOnClickListener(this);
        dayCheck2 = (CheckBox) findViewById(R.id.label_week2);
        dayCheck2.setOnClickListener(this);
        dayCheck3 = (CheckBox) findViewById(R.id.label_week3);
        dayCheck3.setOnClickListener(this);
        dayCheck4 = (CheckBox) findViewById(R.id.label_week4);
        dayCheck4.setOnClickListener(this);
        dayCheck5 = (CheckBox) findViewById(R.id.label_week5);
        dayCheck5.setOnClickListener(this);
        dayCheck6 = (CheckBox) findViewById(R.id.label_week6);
        dayCheck6.setOnClickListener(this);
        defaultMusicCheck = (CheckBox) findViewById(R.id.btn_check_tingzhi);
        defaultMusicCheck.setOnClickListener(this);
        customMusicCheck = (CheckBox) findViewById(R.id.btn_check_view);
        customMusicCheck.setOnClickListener(this);
        repeatButton = (Button) findViewById(R.id.lianxushijian);
        intervalButton = (Button) findViewById(R.id.jiangeshijian);
        repeatButton.setOnClickListener(this);
        intervalButton.setOnClickListener(this);
        durationButton = (Button) findViewById(R.id.yuyintianchong);
        durationButton.setOnClickListener(this);
        View yuyin = findViewById(R.id.btn_yuyin);
        yuyin.setOnClickListener(this);
        yuyin.setOnTouchListener(new TouchFeedbackListener(yuyin));
        // 提醒内容文本
        descriptionView = (TextView) findViewById(2131165229);
        enabledToggle = (ToggleButton) findViewById(R.id.lian_enabled);
        timeView = (TextView) findViewById(R.id.lian_time);
        ((LinearLayout) findViewById(R.id.lian_content)).setOnTouchListener(new TouchFeedbackListener2());
        ((LinearLayout) findViewById(R.id.lian_content)).setOnClickListener(this);

        // The hour picker covers the 24-hour day. refreshTimeText converts it to 12-hour form only
        // for display.
        hourPicker = (NumberPicker) findViewById(R.id.lian_hour);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setOnValueChangedListener(this);
        // These unit pickers are disabled and have one displayed value each, so they work only as
        // labels beside the real pickers.
        NumberPicker dayPicker = (NumberPicker) findViewById(R.id.lian_day);
        dayPicker.setMaxValue(0);
        dayPicker.setMinValue(0);
        dayPicker.setEnabled(false);
        dayPicker.setDisplayedValues(new String[]{getResources().getString(R.string.tian)});
        NumberPicker hourUnitPicker = (NumberPicker) findViewById(R.id.lian_hour_unit);
        hourUnitPicker.setMaxValue(0);
        hourUnitPicker.setMinValue(0);
        hourUnitPicker.setEnabled(false);
        hourUnitPicker.setDisplayedValues(new String[]{getResources().getString(R.string.hour)});
        NumberPicker minuteUnitPicker = (NumberPicker) findViewById(R.id.lian_minute_unit);
        minuteUnitPicker.setMaxValue(0);
        minuteUnitPicker.setMinValue(0);
        minuteUnitPicker.setEnabled(false);
        minuteUnitPicker.setDisplayedValues(new String[]{getResources().getString(R.string.fen)});
        NumberPicker secondUnitPicker = (NumberPicker) findViewById(R.id.lian_second_unit);
        secondUnitPicker.setMaxValue(0);
        secondUnitPicker.setMinValue(1);
        secondUnitPicker.setEnabled(false);
        secondUnitPicker.setDisplayedValues(new String[]{" "});
        volumeCheck = (CheckBox) findViewById(R.id.btn_vol);
        volumeCheck.setOnClickListener(this);
        onceCheck = (CheckBox) findViewById(R.id.label_once);
        onceCheck.setOnClickListener(this);
        weekCheck = (CheckBox) findViewById(R.id.label_week);
        weekCheck.setOnClickListener(this);
        dateCheck = (CheckBox) findViewById(R.id.label_date_day);
        dateCheck.setOnClickListener(this);
        volumeSeekBar = (SeekBar) findViewById(R.id.vol);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maxVolume);
        dateButton = (Button) findViewById(R.id.label_date_text);
        dateButton.setOnClickListener(this);
        minutePicker = (NumberPicker) findViewById(R.id.lian_minute);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setOnValueChangedListener(this);
        secondPicker = (NumberPicker) findViewById(R.id.lian_second);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setOnValueChangedListener(this);
        secondPicker.setEnabled(true);
        // A missing or non-numeric "miao" extra leaves the seconds picker at 0.
        Intent intent = getIntent();
        String miao = intent.getStringExtra("miao");
        if (miao == null) {
            miao = "0";
        }
        int miaoInt = 0;
        try {
            miaoInt = Integer.valueOf(miao);
        } catch (Exception ex) {
        }
        secondPicker.setValue(miaoInt);
        filePath = intent.getStringExtra("path");
        if (filePath == null) {
            filePath = "";
        }
        // An empty music path selects the default bell box, and any other path selects the custom
        // box.
        musicPath = intent.getStringExtra("music");
        if (musicPath == null) {
            musicPath = "";
        }
        defaultMusicCheck.setChecked(musicPath.isEmpty());
        customMusicCheck.setChecked(!musicPath.isEmpty());
        backgroundAudio = intent.getStringExtra("beijing");
        if (backgroundAudio == null) {
            backgroundAudio = "";
        }
        prefixAudio = intent.getStringExtra("qianzou");
        if (prefixAudio == null) {
            prefixAudio = "";
        }
        suffixAudio = intent.getStringExtra("houzou");
        if (suffixAudio == null) {
            suffixAudio = "";
        }
        String gong = intent.getStringExtra("gonggong");
        // Only "1" turns public sound off, which matches saveEntry writing "1" for false.
        if (gong != null && gong.equals("1")) {
            publicSound = false;
        } else {
            publicSound = true;
        }
        String vol = intent.getStringExtra("vol");
        if (vol == null) {
            vol = "";
        }
        // An empty vol leaves fixed volume off with the bar at 0. Any other value checks the box
        // and sets the bar.
        volumeCheck.setChecked(!vol.isEmpty());
        if (vol == null || vol.isEmpty()) {
            volumeSeekBar.setProgress(0);
        } else {
            volumeSeekBar.setProgress(Integer.valueOf(vol));
        }
        // Moving the bar checks fixed volume automatically, unless trackSeekChange is off.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (trackSeekChange && !volumeCheck.isChecked()) {
                    volumeCheck.setChecked(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Today's month and day are the defaults that date and week modes start from when the
        // entry has no date.
        monthField = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        dayField = String.valueOf(calendar.get(Calendar.DATE));
        boolean once = false;
        String date = intent.getStringExtra("date");
        yearValue = originalYear = intent.getStringExtra("year");
        // "" means weekday mode, and "0" means once. A value with a dash is month-day for date
        // mode, so "3-15" gives month "3" and day "15". Anything else is the week-mode day.
        // Setting the boxes here fires none of the click branches, so the button text is built
        // here directly.
        if (date == null || date.isEmpty()) {
        } else if (date.equals("0")) {
            once = true;
            onceCheck.setChecked(true);
        } else if (date.contains("-")) {
            String[] parts = date.split("-");
            monthField = parts[0];
            dayField = parts[1];
            dateButton.setVisibility(View.INVISIBLE);
            dateCheck.setChecked(true);
            dateButton.setVisibility(View.VISIBLE);
            dateButton.setText(date.replace("N", getResources().getString(R.string.yufei)));
        } else {
            dayField = date;
            dateButton.setVisibility(View.INVISIBLE);
            weekCheck.setChecked(true);
            dateButton.setVisibility(View.VISIBLE);
            if (date.contains("F")) {
                String t = date.replace("F", getResources().getString(R.string.e)).replace("N", getResources().getString(R.string.yufei));
                t = t + getResources().getString(R.string.e1);
                dateButton.setText(t);
            } else {
                dateButton.setText(date.replace("N", getResources().getString(R.string.yufei)) + getResources().getString(R.string.zhouei));
            }
        }
        // updateWeekdayChecks checks all days only when no mode was found. The name parsing below
        // then overwrites the days for weekday-mode entries, so this order matters.
        updateDateDescription();
        updateWeekdayChecks();

        fileName = intent.getStringExtra("name");
        String content = intent.getStringExtra("des");
        if (content == null) {
            content = "";
        }
        // Only non-blank text has a flag character to strip. "1Wake up" gives enabled "1" and
        // content "Wake up", while a blank des keeps the entry enabled.
        String enabled = "1";
        if (content.trim().length() >= 1) {
            enabled = content.substring(0, 1);
            content = content.substring(1);
        }

        // A new entry defaults to one minute from now, interval 5, repeat 1 (shown as 0) and
        // duration "3".
        GregorianCalendar nowCalendar = new GregorianCalendar();
        nowCalendar.setTime(new Date());
        nowCalendar.add(Calendar.MINUTE, 1);
        String hour = nowCalendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = nowCalendar.get(Calendar.MINUTE) + "";
        String interval = "5";
        String repeat = "1";
        String duration = "3";
        // For "1111100-8-30-5-2-3" the boxes dayCheck0 to dayCheck4 are checked and dayCheck5 and
        // dayCheck6 are not. The time is 8:30, the interval 5, the repeat 2 and the duration 3. An
        // "H" in the first part or the once mode skips the day boxes. A 3-part name keeps the
        // defaults for the last three values.
        if (fileName != null) {
            String[] parts = fileName.split("-");
            String day = parts[0];
            if (!day.contains("H") && !once) {
                dayCheck0.setChecked(day.substring(0, 1).equals("1"));
                dayCheck1.setChecked(day.substring(1, 2).equals("1"));
                dayCheck2.setChecked(day.substring(2, 3).equals("1"));
                dayCheck3.setChecked(day.substring(3, 4).equals("1"));
                dayCheck4.setChecked(day.substring(4, 5).equals("1"));
                dayCheck5.setChecked(day.substring(5, 6).equals("1"));
                dayCheck6.setChecked(day.substring(6, 7).equals("1"));
            }
            hour = parts[1];
            minute = parts[2];
            descriptionView.setText(content);
            enabledToggle.setChecked(enabled.equals("1"));
            if (parts.length == 6) {
                interval = parts[3];
                repeat = parts[4];
                duration = parts[5];
            }
        }
        findViewById(R.id.lian_content).setContentDescription(getResources().getString(R.string.title)+descriptionView.getText());
        // The seconds part of the interval comes in as a separate extra. The button shows the two
        // values joined as "interval:seconds".
        String miaojiange = intent.getStringExtra("jiangemiao");
        if (miaojiange == null) {
            miaojiange = "0";
        }
        intervalSeconds = Integer.valueOf(miaojiange);
        intervalMinutes = Integer.valueOf(interval);
        repeatCount = Integer.valueOf(repeat);
        durationCount = Integer.valueOf(duration);
        hourPicker.setValue(Integer.valueOf(hour));
        minutePicker.setValue(Integer.valueOf(minute));
        repeatButton.setText(String.valueOf(repeatCount - 1));
        intervalButton.setText(interval + ":" + miaojiange);
        durationButton.setText(duration);
        refreshTimeText();

        scrollView = (ScrollView) findViewById(R.id.scroll);
        // sendMessage queues the scroll so it runs after onCreate returns, once the scroll view
        // has been laid out.
        Handler scrollTo = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.arg1 == 5) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                return false;
            }
        });
        Message msg = new Message();
        msg.arg1 = 5;
        scrollTo.sendMessage(msg);
        View playButton = findViewById(R.id.btn_zhenting);
        playButton.setOnClickListener(this);
        playButton.setOnTouchListener(new TouchFeedbackListener(playButton));
        LuyinButton yyView = ((LuyinButton) findViewById(R.id.btn_quyin));
        yyView.setActivity(this);
        yyView.setOnTouchListener(new TouchFeedbackListener(yyView));
        // A finished recording is offered as the custom bell and is used only if the user
        // confirms. Its file name comes from buildEntryName with the current mode and time.
        yyView.setOnFinishedRecordListener(new RecordFinishListener() {

            @Override
            public void onRecordFinished(final String path) {
                if ((new File(path)).exists()) {
                    new ConfirmDialog2(AddTimeActivity.this, getResources().getString(R.string.create_select_bell), getResources().getString(R.string.xuancontent)) {
                        @Override
                        protected void onConfirm() {
                            musicPath = path;
                            defaultMusicCheck.setChecked(false);
                            customMusicCheck.setChecked(true);
                        }

                        @Override
                        protected void onCancel() {
                        }
                    }.show();
                }
            }

            @Override
            public String getFileName() {
                return buildEntryName(getResources().getString(R.string.wj));
            }
        });
        // Created on the UI thread, so the cancel triggered by PlaybackThread's message runs
        // there.
        playbackHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.arg1 == 1) {
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }
        };
        updateButtonDescriptions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fills the bottom container each time the screen becomes visible.
        DialogHelper.showBanner(this, DialogHelper.getAdHost(), (LinearLayout) findViewById(R.id.bottom));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
        refreshTimeText();
    }
}
