/*
 * Edits one calendar reminder: a day directory under CustomApplication.getDataPath() holding a
 * file named by the time, whose seven GBK text lines are the enabled flag, spoken content, music
 * path, volume, interval, repeat count and duration. onCreate takes the day from the "dirtime"
 * extra and the optional file from "name", loads the values through loadTimeSettings into the
 * pickers, check boxes and buttons, and every later edit refreshes the next-ring label through
 * updateTimeLabel. The done button writes the values back with saveSettings, deleting the old file
 * first so that a changed time renames the entry. The test button either plays the alarm through
 * CustomApplication or plays the chosen music on a PlaybackThread, which reports back through
 * playbackHandler to close the progress dialog.
 */
package com.zenvovex.yybs.rili;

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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zenvovex.yybs.CustomApplication;
import com.zenvovex.yybs.R;
import com.zenvovex.yybs.ai.AsrHelper;
import com.zenvovex.yybs.ai.LuyinButton;
import com.zenvovex.yybs.ai.OnTTSListener;
import com.zenvovex.yybs.ai.RecordFinishListener;
import com.zenvovex.yybs.ai.TextInputDialog;
import com.zenvovex.yybs.dialog.CancelableDialog;
import com.zenvovex.yybs.tool.ConfirmDialog2;
import com.zenvovex.yybs.tool.MusicSelectCUSActivity;
import com.zenvovex.yybs.tool.NumberInputDialog;
import com.zenvovex.yybs.tool.TouchFeedbackListener;
import com.zenvovex.yybs.tool.TouchFeedbackListener2;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.unit.FinishCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Extends OnTTSListener, whose onAudioPicked hook is overridden below, and listens both to its own
 * buttons and to the three time pickers.
 */
public class AddRiliTimeActivity extends OnTTSListener implements View.OnClickListener,

NumberPicker.OnValueChangeListener {
    /**
     * The click handling keeps one of this box and musicFileCheckBox checked, and onAudioPicked
     * and the recording confirm set them as a pair.
     */
    private CheckBox noMusicCheckBox;
    /**
     * Holds the text to speak; it is saved as the second file line and also passed to
     * AsrHelper.saveRecording.
     */
    private TextView contentTextView;
    private ToggleButton enabledToggle;


    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker secondPicker;

    /**
     * Total ring count including the first ring; the repeat button shows one less, so the default
     * 1 means no extra rings.
     */
    private int repeatTimes = 1;
    /**
     * Minutes between rings, saved as the fifth line and fed to the next-ring label.
     */
    private int intervalMinutes = 5;
    private Button repeatButton;
    private Button intervalButton;

    /**
     * Saved as the seventh line; the duration dialog clamps it to at least 1.
     */
    private int durationSeconds = 3;
    private Button durationButton;

    private CheckBox volumeCheckBox;
    private SeekBar volumeSeekBar;
    /**
     * The chosen sound is a file path, a bare asset name under yuyin/, or empty; it is saved only
     * when musicFileCheckBox is checked.
     */
    private String musicPath = null;
    private CheckBox musicFileCheckBox;

    /**
     * File name of the entry being edited, from the "name" extra; it is null when adding a new
     * entry, and then saveSettings deletes nothing.
     */
    private String fileName = "";
    /**
     * Day directory from the "dirtime" extra in year-month-day form, which formatDateLabel splits
     * on "-".
     */
    private String dirName = "";
    private TextView timeTextView;
    private ScrollView scrollView;
    /**
     * While true, moving volumeSeekBar checks volumeCheckBox; the play_music branch clears it
     * around its own setProgress(0) so that reset does not check the box again.
     */
    private boolean suppressSeekListener = true;
    /**
     * Set by saveSettings when the write throws, so the done branch keeps the activity open.
     */
    private boolean saveFailed = false;

    /**
     * Created in onCreate on the main thread, so the messages PlaybackThread sends are handled on
     * the UI thread.
     */
    private Handler playbackHandler;
    private CancelableDialog progressDialog;
    /**
     * The test_music branch starts a new thread only while the playing flag is clear, so one test
     * playback runs at a time.
     */
    private PlaybackThread playThread;

    /**
     * Computes the next-ring text for a day and time. dirname is split into year, month and day,
     * the month is made 0-based for Calendar (token 3 becomes month index 2), and milliseconds are
     * zeroed so the instant is exact. CustomApplication.getNextRingTexts gets the single date with
     * the interval and repeat count; its two texts are joined if either is non-empty, otherwise
     * the next_ring_fail string is returned.
     */
    public static String formatDateLabel(String dirname, int hour24, int minute, int second, int minutesAfter, int repeat) {
        GregorianCalendar calendar = new GregorianCalendar();

        String[] tokens = dirname.split("-");
        calendar.set(Integer.valueOf(tokens[0]), Integer.valueOf(tokens[1]) - 1,
                Integer.valueOf(tokens[2]), hour24, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);

        Date date0 = calendar.getTime();
        List<Date> list = new ArrayList<>();
        list.add(date0);

        String[] timePluss = CustomApplication.getNextRingTexts(list, minutesAfter, repeat);

        String plusStr = null;

        if (timePluss[0] != null && !timePluss[0].isEmpty() || timePluss[1] != null
                && !timePluss[1].isEmpty()) {
            plusStr = timePluss[0] + timePluss[1];
        }

        if (plusStr != null) {
            return plusStr;
        } else {
            return CustomApplication.instance.getResources().getString(R.string.next_ring_fail);
        }
    }

    /**
     * Returns the pickers' time as zero-padded two-digit fields, so 7, 5 and 30 give "07-05-30";
     * this string is the entry's file name, which loadTimeSettings splits back on "-".
     */
    private String getPickedDate() {
        String hour = "" + hourPicker.getValue();
        String minute = "" + minutePicker.getValue();
        String second = "" + secondPicker.getValue();

        if (hour.length() == 1) {
            hour = "0" + hour;
        }

        if (minute.length() == 1) {
            minute = "0" + minute;
        }

        if (second.length() == 1) {
            second = "0" + second;
        }

        String ti = hour + "-" + minute + "-" + second;
        return ti;
    }

    /**
     * Produces year-month-day with a 1-based month and no zero padding, the same shape that
     * formatDateLabel parses.
     */
    public static String formatDate(Date dateObj) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(dateObj);
        return calendar.get(Calendar.YEAR) + "-"
                + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Joins the intro, the day directory and the picked time with "-", so intro X, day Y-M-D and
     * time 07-05-30 give X-Y-M-D-07-05-30; the name follows the current picker values.
     */
    private String buildFileName(String intro) {
        String timeStr = getPickedDate();

        String dateStr = dirName + "-" + timeStr;

        String fileName = intro + "-" + dateStr;
        return fileName;
    }

    /**
     * Updates the content descriptions of the interval, duration and repeat buttons.
     * */
    private void updateDescriptions() {
        // Each description is the button's label string, a comma, the description_rili_minutes
        // string and the button's current text; it is called after a dialog changes a value, while
        // onCreate builds the same strings inline.
        String str = getResources().getString(R.string.description_rili_interval);
        String bstr = ((Button) findViewById(R.id.rili_interval)).getText() + "";
        findViewById(R.id.rili_interval).setContentDescription(
                str + "," + getResources().getString(R.string.description_rili_minutes) + bstr);

        str = getResources().getString(R.string.description_rili_duration);
        bstr = ((Button) findViewById(R.id.rili_duration)).getText() + "";
        findViewById(R.id.rili_duration).setContentDescription(
                str + "," + getResources().getString(R.string.description_rili_minutes) + bstr);

        str = getResources().getString(R.string.description_rili_repeat);
        bstr = ((Button) findViewById(R.id.rili_repeat)).getText() + "";
        findViewById(R.id.rili_repeat).setContentDescription(
                str + "," + getResources().getString(R.string.description_rili_minutes) + bstr);
    }

    /**
     * Returns hour, minute and second followed by the seven stored settings
     * (enabled, content, music, volume, interval, repeat, duration).
     */
    public static List<String> loadTimeSettings(String dirTime, String name) {
        // Without a name the time defaults to one minute from now with second 0; at 9:59:40, for
        // example, this gives hour 10, minute 0, second 0.
        GregorianCalendar calendar = new GregorianCalendar();
        Date today = new Date();
        calendar.setTime(today);
        calendar.add(Calendar.MINUTE, 1);

        String hour24 = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String minute = calendar.get(Calendar.MINUTE) + "";
        String second = "0";

        // A name must have three "-" separated parts, and its hour, minute and second strings
        // replace the default time.
        if (name != null) {
            String[] strArr = name.split("-");
            hour24 = strArr[0];
            minute = strArr[1];
            second = strArr[2];
        }

        List<String> list = new ArrayList<String>();
        list.add(hour24);
        list.add(minute);
        list.add(second);

        try {
            // Throwing here sends a new entry to the same defaults as an unreadable file.
            if (name == null) {
                throw new Exception("");
            }

            File file = new File(CustomApplication.getDataPath() + dirTime + "/" + name);
            // Lines are read in GBK, the charset saveSettings writes, and the order enabled,
            // content, music, volume, interval, repeat, duration must match that writer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "gbk"));
            String enabled = reader.readLine();
            String content = reader.readLine();
            String music = reader.readLine();
            String volume = reader.readLine();
            String interval = reader.readLine();
            String repeat = reader.readLine();
            String duration = reader.readLine();
            reader.close();

            // A file with fewer lines keeps the values it has and gets defaults for the rest; a
            // four-line file, for example, still gets interval 5, repeat 1 and duration 3.
            list.add((enabled == null) ? "1" : enabled);
            list.add((content == null) ? "" : content);
            list.add((music == null) ? "" : music);
            list.add((volume == null) ? "" : volume);
            list.add((interval == null) ? "5" : interval);
            list.add((repeat == null) ? "1" : repeat);
            list.add((duration == null) ? "3" : duration);

            if (list.size() != 10) {
                list.clear();
                throw new Exception();
            }
        } catch (Exception e) {
            list.add("1");
            list.add("");
            list.add("");
            list.add("");
            list.add("5");
            list.add("1");
            list.add("3");
        }

        return list;
    }

    /**
     * Reads a nine-line layout in which hour and minute sit between volume and interval and there
     * is no second; null lines are skipped, and a result other than nine entries is replaced by
     * defaults.
     */
    public static List<String> loadFileSettings(String file) {
        List<String> list = new ArrayList<String>();

        try {
            File file0 = new File(CustomApplication.getDataPath() + file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file0), "gbk"));
            String enabled = reader.readLine();
            String content = reader.readLine();
            String music = reader.readLine();
            String volume = reader.readLine();
            String hour = reader.readLine();
            String minute = reader.readLine();

            String interval = reader.readLine();
            String repeat = reader.readLine();
            String duration = reader.readLine();
            reader.close();

            if (enabled != null)
                list.add(enabled);
            if (content != null)
                list.add(content);
            if (music != null)
                list.add(music);
            if (volume != null)
                list.add(volume);
            if (hour != null)
                list.add(hour);
            if (minute != null)
                list.add(minute);
            if (minute != null)
                list.add(interval);
            if (repeat != null)
                list.add(repeat);
            if (duration != null)
                list.add(duration);

            if (list.size() != 9) {
                list.clear();
                throw new Exception();
            }
        } catch (Exception e) {
            list.add("1");
            list.add("");
            list.add("");
            list.add("");
            GregorianCalendar calendar = new GregorianCalendar();
            Date today = new Date();
            calendar.setTime(today);
            calendar.add(Calendar.SECOND, 70);
            String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
            String minute = calendar.get(Calendar.MINUTE) + "";

            list.add(hour + "");
            list.add(minute + "");
            list.add("5");
            list.add("1");
            list.add("3");
        }

        return list;
    }

    /**
     * Refreshes the next-ring label from the pickers and the current interval and repeat count;
     * every picker change and every dialog edit calls it.
     */
    private void updateTimeLabel() {
        int hour = hourPicker.getValue();
        int minute = minutePicker.getValue();
        int second = secondPicker.getValue();

        String timeLabel = formatDateLabel(dirName, hour, minute, second,
                intervalMinutes, repeatTimes);
        timeTextView.setText(timeLabel);
    }

    /**
     * Writes the entry file named by getPickedDate under the day directory, deleting the file
     * named fileName first so that an edited time moves the entry; interval, repeat and duration
     * come from the fields.
     */
    private void saveSettings(String pickedhour, String pickedminute,
                              String pickedsecond, String enabled, String content, String music,
                              String volume) {
        saveFailed = false;
        try {
            if (fileName != null) {
                File file0 = new File(CustomApplication.getDataPath() + dirName + "/" + fileName);
                // If the time did not change, this deletes the same file that is recreated just
                // below.
                file0.delete();
            }
            File file = new File(CustomApplication.getDataPath() + dirName + "/" + getPickedDate());
            // Creates the day directory on the first save for that day.
            file.getParentFile().mkdirs();
            file.createNewFile();
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "gbk"));
            bw.write(enabled);
            bw.newLine();
            bw.write(content);
            bw.newLine();
            // Null music or volume is written as an empty line, which loadTimeSettings reads back
            // as an empty string and onCreate turns into an unchecked box.
            music = (music == null) ? "" : music;
            bw.write(music);
            bw.newLine();
            volume = (volume == null) ? "" : volume;
            bw.write(volume);
            bw.newLine();
            bw.write(intervalMinutes + "");
            bw.newLine();
            bw.write(repeatTimes + "");
            bw.newLine();
            bw.write(durationSeconds + "");
            // No newline follows the duration, so the file ends without one; readLine still
            // returns that last value.
            bw.flush();
            bw.close();
        } catch (IOException e) {
            // On failure a toast shows the exception text, and the flag stops the done branch from
            // closing.
            saveFailed = true;
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // The changed flag is set even when the write threw, because the old file may already be
        // deleted.
        CustomApplication app = (CustomApplication) getApplication();
        app.setRiliChanged(true);
    }

    /**
     * Called with a picked audio file, and switches the source boxes to the music file.
     */
    @Override
    public void onAudioPicked(String file) {
        musicPath = file;
        noMusicCheckBox.setChecked(false);
        musicFileCheckBox.setChecked(true);
    }

    /**
     * Request code 798 matches the music selector started from the music_from_music branch; its
     * "file" extra replaces musicPath only when present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 798
                && data != null) {
            String path = data.getStringExtra("file");

            if (path != null) {
                musicPath = path;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Asks for the spoken text, saves it with AsrHelper under a name from buildFileName,
            // and puts the text into the button's description.
            case R.id.recording_save: {
                new TextInputDialog(
                        this,
                        getResources().getString(R.string.set_voice_content),
                        contentTextView.getText().toString()) {

                    @Override
                    protected void onConfirm() {
                        // Line breaks are stripped because each value takes exactly one line in
                        // the entry file, and an embedded break would shift every later field on
                        // reading.
                        contentTextView.setText(getInputText().trim().replaceAll("\n",
                                "").replaceAll("\r", ""));

                        AsrHelper.saveRecording(AddRiliTimeActivity.this,
                                contentTextView.getText().toString(), buildFileName(
                                        AddRiliTimeActivity.this.getResources().getString(R.string.intro_file_text)));

                        AddRiliTimeActivity.this.findViewById(R.id.recording_save).setContentDescription(
                                AddRiliTimeActivity.this.getResources().getString(
                                        R.string.description_rili_recording)
                                        + contentTextView.getText());
                    }

                    @Override
                    protected void onCancel() {
                    }
                }.show();
                break;
            }

            case R.id.rili_back: {
                // Cancel leaves the stored file untouched.
                setResult(RESULT_CANCELED);
                finish();
                break;
            }

            case R.id.play_music: {
                // Unchecking the custom-volume box resets the bar to 0 with the listener flag
                // cleared, so the reset does not check the box again.
                if (!volumeCheckBox.isChecked()) {
                    suppressSeekListener = false;
                    volumeSeekBar.setProgress(0);
                    suppressSeekListener = true;
                }
                break;
            }

            case R.id.music_from_no:
            case R.id.music_from_music: {
                // The box has already toggled by the time onClick runs. Checking one box clears
                // the other, and clearing a box checks it again, so one source always stays
                // selected.
                if (v.getId() == R.id.music_from_no && noMusicCheckBox.isChecked()) {
                    musicFileCheckBox.setChecked(false);
                } else if (v.getId() == R.id.music_from_music
                        && musicFileCheckBox.isChecked()) {
                    noMusicCheckBox.setChecked(false);
                } else if (v.getId() == R.id.music_from_no) {
                    noMusicCheckBox.setChecked(true);
                } else if (v.getId() == R.id.music_from_music) {
                    musicFileCheckBox.setChecked(true);
                }

                // Every click on the music-file box opens the selector seeded with the current
                // path, and the result comes back through onActivityResult.
                if (v.getId() == R.id.music_from_music) {
                    Intent intent = new Intent(this, MusicSelectCUSActivity.class);
                    intent.putExtra("file", musicPath);
                    startActivityForResult(intent, 798);
                }

                break;
            }

            case R.id.donenew: {
                int pickedhour = hourPicker.getValue();
                int pickedminute = minutePicker.getValue();
                int pickedsecond = secondPicker.getValue();

                // Enabled is stored as "1" or "0"; music and volume are stored empty when their
                // boxes are unchecked, which loading turns back into unchecked boxes.
                String enabled = (enabledToggle.isChecked()) ? "1" : "0";
                String content = contentTextView.getText().toString();
                String music = (musicPath != null && musicFileCheckBox.isChecked()) ? musicPath
                        : "";
                String volume = (volumeCheckBox.isChecked()) ? volumeSeekBar
                        .getProgress() + "" : "";
                saveSettings(pickedhour + "", pickedminute + "", pickedsecond + "",
                        enabled, content, music, volume);
                // saveSettings has already shown the error, so the page stays open for another
                // try.
                if (saveFailed) {
                    break;
                }
                // On success the next-ring text is shown, and the caller gets RESULT_OK.
                Toast.makeText(getApplicationContext(), timeTextView.getText(),
                Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                break;
            }

            case R.id.rili_interval: {
                // The number dialog opens only when DialogHelper.confirm calls onFinish.
                DialogHelper.confirm(this, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        new NumberInputDialog(AddRiliTimeActivity.this, getResources()
                                .getString(R.string.set_rili_interval), intervalButton
                                .getText().toString()) {

                            @Override
                            protected void onConfirm() {
                                try {
                                    // Non-numeric input throws NumberFormatException, which is
                                    // swallowed and leaves the old value; the interval is taken as
                                    // parsed, with no range clamp.
                                    intervalMinutes = Integer.valueOf(getInputText()
                                            .trim());
                                    intervalButton.setText(intervalMinutes + "");
                                    updateTimeLabel();
                                    updateDescriptions();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            protected void onCancel() {
                            }
                        }.show();
                    }
                });
                break;
            }

            case R.id.rili_repeat: {
                DialogHelper.confirm(this, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        new NumberInputDialog(AddRiliTimeActivity.this, getResources()
                                .getString(R.string.set_rili_repeat), repeatButton
                                .getText().toString()) {

                            @Override
                            protected void onConfirm() {
                                try {
                                    // The dialog edits the number of extra rings, so one is added
                                    // to get the total, which is clamped to at least 1. Input 2
                                    // gives repeatTimes 3 and the button shows 2, while input -5
                                    // gives 1 and the button shows 0.
                                    repeatTimes = Integer.valueOf(
                                            getInputText().trim()) + 1;
                                    repeatTimes = (repeatTimes < 1) ? 1 : repeatTimes;

                                    repeatButton.setText((repeatTimes - 1) + "");
                                    updateTimeLabel();
                                    updateDescriptions();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            protected void onCancel() {
                            }
                        }.show();
                    }
                });
                break;
            }

            case R.id.rili_duration: {
                // Unlike the interval and repeat dialogs, this one opens directly.
                new NumberInputDialog(this, getResources().getString(
                        R.string.set_rili_duration), durationButton.getText()
                        .toString()) {

                    @Override
                    protected void onConfirm() {
                        try {
                            // An input of 0 or a negative number becomes 1, and non-numeric input
                            // is ignored.
                            durationSeconds = Integer.valueOf(getInputText().trim());
                            durationSeconds = (durationSeconds < 1) ? 1
                                    : durationSeconds;
                            durationButton.setText(durationSeconds + "");
                            updateTimeLabel();
                            updateDescriptions();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    protected void onCancel() {
                    }
                }.show();
                break;
            }

            case R.id.test_music: {
                // The volume is the bar's value when custom volume is checked, and otherwise
                // CustomApplication's alarm volume.
                int vMax = CustomApplication.instance.getAlarmVolume();
                int volume = (volumeCheckBox.isChecked()) ? volumeSeekBar.getProgress()
                        : vMax;
                // With no music chosen, the test goes to CustomApplication.playAlarm with the
                // permission description text; otherwise the music is played here.
                if (noMusicCheckBox.isChecked()) {
                    CustomApplication.instance.playAlarm(
                            this, 0, true, true,
                            true, true, true, false,
                            getResources().getString(
                                    R.string.permite_description_alarm_text), 1, volume,
                            null, null, null, null, true);
                } else {
                    // A second tap while a test is playing is ignored.
                    if (playThread != null && playing) {
                        return;
                    }

                    // playing is set before the thread starts, so a quick second tap sees it.
                    playing = true;
                    playThread = new PlaybackThread(musicPath, volume);
                    playThread.start();

                    // Cancelling the dialog stops the player, which ends the thread's polling loop
                    // and leads to the normal cleanup.
                    progressDialog = new CancelableDialog(this) {

                        @Override
                        protected void onCancel() {
                            if (playThread != null) {
                                playThread.stopPlayback();
                            }
                        }
                    };
                    progressDialog.show();
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * Plays musicPath once at a given stream volume off the UI thread. It then restores the
     * previous music volume and posts arg1 1 to playbackHandler, with the error text in obj on
     * failure.
     */
    private class PlaybackThread extends Thread {
        MediaPlayer player;
        String path;

        int volume;

        PlaybackThread(String path, int volume) {
            this.path = path;
            this.volume = volume;
        }

        /**
         * stop() makes isPlaying false, which ends the wait loop in run; anything stop throws is
         * ignored.
         */
        void stopPlayback() {
            if (player != null) {
                try {
                    player.stop();
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void run() {
            // vMax holds the stream's current volume, not its maximum, and is the level restored
            // afterwards.
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int vMax = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            try {
                player = new MediaPlayer();
                // The music stream is set to the chosen volume for the test and restored to the
                // saved level when playback ends or fails.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

                // A path with a slash is a file, and if that file is gone the bundled
                // yuyin/youyang.mp3 asset plays instead; a bare name is looked up in the yuyin
                // asset folder.
                if (path.contains("/")) {
                    File file = new File(path);
                    if (file.exists()) {
                        player.setDataSource(path);
                    } else {
                        AssetFileDescriptor afd = getAssets().openFd("yuyin/youyang.mp3");
                        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                                afd.getLength());
                        afd.close();
                    }
                } else {
                    AssetFileDescriptor afd = getAssets().openFd("yuyin/" + path);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                            afd.getLength());
                    afd.close();
                }

                player.prepare();
                player.start();
                // Polls every 10 ms, so the thread lives exactly as long as playback and then
                // cleans up itself.
                while (player.isPlaying()) {
                    Thread.sleep(10);
                }
                player.release();
                player = null;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, vMax, 0);

                Message msg = new Message();
                msg.arg1 = 1;
                playbackHandler.sendMessage(msg);
            } catch (Throwable e) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                am.setStreamVolume(AudioManager.STREAM_MUSIC, vMax, 0);
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = e.toString();
                playbackHandler.sendMessage(msg);
            }
            // Cleared on both paths, so the next test tap can start a new thread.
            playing = false;
        }
    }

    /**
     * Written by PlaybackThread and read on the UI thread in the test_music branch.
     */
    private boolean playing = false;

    /**
     * Wires the views, loads the entry through loadTimeSettings and fills the controls. The order
     * matters: updateTimeLabel needs dirName and the pickers, and the seek listener is attached
     * only after the loaded volume is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_rili_time);

        // On KitKat and later, the status and navigation bars are made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        Intent i = getIntent();
        // name is null for a new entry; dirtime must be present because formatDateLabel splits it.
        fileName = i.getStringExtra("name");
        dirName = i.getStringExtra("dirtime");

        String displayTime = dirName;

        TextView tv = (TextView) findViewById(R.id.rili_day);
        tv.setText(displayTime);

        findViewById(R.id.donenew).setOnClickListener(this);
        findViewById(R.id.rili_back).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.music_from_no)).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.music_from_music)).setOnClickListener(this);

        repeatButton = (Button) findViewById(R.id.rili_repeat);
        intervalButton = (Button) findViewById(R.id.rili_interval);
        repeatButton.setOnClickListener(this);
        intervalButton.setOnClickListener(this);

        durationButton = (Button) findViewById(R.id.rili_duration);
        durationButton.setOnClickListener(this);

        noMusicCheckBox = (CheckBox) findViewById(R.id.music_from_no);
        musicFileCheckBox = (CheckBox) findViewById(R.id.music_from_music);

        contentTextView = (TextView) findViewById(R.id.recording_content);
        enabledToggle = (ToggleButton) findViewById(R.id.enableToggle);

        timeTextView = (TextView) findViewById(R.id.rili_time);

        findViewById(R.id.recording_save).setOnTouchListener(
                new TouchFeedbackListener2());
        findViewById(R.id.recording_save).setOnClickListener(this);

        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setOnValueChangedListener(this);

        // These four pickers are disabled one-value pickers that only show fixed labels beside the
        // live ones.
        NumberPicker picker = (NumberPicker) findViewById(R.id.dayhour_picker);
        picker.setMaxValue(0);
        picker.setMinValue(0);
        picker.setEnabled(false);
        picker.setDisplayedValues(new String[] { getResources().getString(
                R.string.dayhour_picker_text) });

        picker = (NumberPicker) findViewById(R.id.daydays_picker);
        picker.setMaxValue(0);
        picker.setMinValue(0);
        picker.setEnabled(false);
        picker.setDisplayedValues(new String[] { getResources().getString(
                R.string.daydays_picker_text) });

        picker = (NumberPicker) findViewById(R.id.daySecond_picker);
        picker.setMaxValue(0);
        picker.setMinValue(0);
        picker.setEnabled(false);
        picker.setDisplayedValues(new String[] { getResources().getString(
                R.string.daySecond_picker_text) });

        picker = (NumberPicker) findViewById(R.id.dayday_picker);
        picker.setMaxValue(0);
        picker.setMinValue(1);
        picker.setEnabled(false);
        picker.setDisplayedValues(new String[] { " " });

        volumeCheckBox = (CheckBox) findViewById(R.id.play_music);
        volumeCheckBox.setOnClickListener(this);
        volumeSeekBar = (SeekBar) findViewById(R.id.volume_seek_bar);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int vMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The bar's range matches the music stream's volume steps, the same stream that
        // PlaybackThread sets.
        volumeSeekBar.setMax(vMax);


        minutePicker = (NumberPicker) findViewById(R.id.minute_picker);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setOnValueChangedListener(this);


        secondPicker = (NumberPicker) findViewById(R.id.second_picker);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setOnValueChangedListener(this);


        // The indices below follow loadTimeSettings: 0 to 2 are the time, 3 enabled, 4 content, 5
        // music, 6 volume, 7 interval, 8 repeat and 9 duration.
        List<String> list = loadTimeSettings(dirName, fileName);

        musicPath = list.get(5);
        musicPath = (musicPath == null) ? "" : musicPath;

        // An empty path selects the no-music box, and any other path selects the music-file box.
        noMusicCheckBox.setChecked(musicPath.isEmpty());
        musicFileCheckBox.setChecked(!musicPath.isEmpty());

        String volume = list.get(6);
        volume = (volume == null) ? "" : volume;
        volumeCheckBox.setChecked(!volume.isEmpty());

        if (volume != null && !volume.isEmpty()) {
            // Set before the listener is attached, so loading does not change volumeCheckBox
            // through the listener.
            volumeSeekBar.setProgress(Integer.valueOf(volume));
        } else {
            volumeSeekBar.setProgress(0);
        }

        volumeSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Any progress change while the flag is true, including a user drag, turns
                        // custom volume on.
                        if (suppressSeekListener && !volumeCheckBox.isChecked()) {
                            volumeCheckBox.setChecked(true);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });


        String enabled = list.get(3);
        String content = list.get(4);
        String interval = list.get(7);
        String repeat = list.get(8);
        String duration = list.get(9);

        // Time strings from a file name like "07-05-30" parse as 7, 5 and 30, since
        // Integer.valueOf accepts leading zeros.
        int hour = Integer.valueOf(list.get(0));
        int minute = Integer.valueOf(list.get(1));
        int second = Integer.valueOf(list.get(2));

        contentTextView.setText(content);
        enabledToggle.setChecked(enabled.equals("1"));
        intervalMinutes = Integer.valueOf(interval);
        repeatTimes = Integer.valueOf(repeat);
        durationSeconds = Integer.valueOf(duration);

        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);
        // The button shows the extra rings, one less than the stored total.
        repeatButton.setText((repeatTimes - 1) + "");
        intervalButton.setText(interval);
        durationButton.setText(duration);
        // Called after the pickers are set, so the label matches the loaded time.
        updateTimeLabel();

        scrollView = (ScrollView) findViewById(R.id.rili_settings);
        // The scroll is posted as a message so it runs after onCreate returns and the layout
        // exists; returning false lets the Handler's own handleMessage run too.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.arg1 == 5) {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }

                return false;
            }
        });

        Message msg = new Message();
        msg.arg1 = 5;
        handler.sendMessage(msg);

        View testButton = findViewById(R.id.test_music);
        testButton.setOnClickListener(this);
        testButton.setOnTouchListener(new TouchFeedbackListener(testButton));
        LuyinButton releasedButton = (LuyinButton) findViewById(R.id.listen);
        releasedButton.setActivity(this);
        releasedButton.setOnTouchListener(new TouchFeedbackListener(releasedButton));
        // After recording, if the file exists, a confirm dialog offers to use it as the alarm
        // sound, and confirming selects the music-file box.
        releasedButton.setOnFinishedRecordListener(new RecordFinishListener() {

            @Override
            public void onRecordFinished(final String path) {
                if (new File(path).exists()) {
                    new ConfirmDialog2(AddRiliTimeActivity.this,
                            getResources().getString(
                                    R.string.set_alarm_voice_content),
                            getResources().getString(
                                    R.string.replace_for_new_alarm_voice)) {

                        @Override
                        protected void onCancel() {

                        }

                        @Override
                        protected void onConfirm() {
                            musicPath = path;
                            noMusicCheckBox.setChecked(false);
                            musicFileCheckBox.setChecked(true);
                        }
                    }.show();
                }
            }

            @Override
            public String getSavePath() {
                // Recordings are named from the alarm-voice intro plus the day and picked time, so
                // the same day and time give the same name.
                return buildFileName(getResources().getString(
                        R.string.intro_file_alarm_voice));
            }
        });

        playbackHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // arg1 1 closes the progress dialog when playback ends, and an error text in obj
                // is shown as a toast.
                if (msg.arg1 == 1 && progressDialog != null) {
                    progressDialog.cancel();
                }
                if (msg.obj != null) {
                    Toast.makeText(getApplicationContext(), msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The descriptions are built here from the loaded values, in the same form that
        // updateDescriptions and the recording dialog rebuild later.
        findViewById(R.id.recording_save).setContentDescription(
                getResources().getString(R.string.description_rili_recording)
                + contentTextView.getText());

        String str = getResources().getString(R.string.description_rili_interval);
        String bstr = ((Button) findViewById(R.id.rili_interval)).getText() + "";
        findViewById(R.id.rili_interval).setContentDescription(
                str + "," + getResources().getString(R.string.description_rili_minutes) + bstr);

        str = getResources().getString(R.string.description_rili_duration);
        bstr = ((Button) findViewById(R.id.rili_duration)).getText() + "";
        findViewById(R.id.rili_duration).setContentDescription(
                str + "," + getResources().getString(R.string.description_rili_minutes) + bstr);

        str = getResources().getString(R.string.description_rili_repeat);
        bstr = ((Button) findViewById(R.id.rili_repeat)).getText() + "";
        findViewById(R.id.rili_repeat).setContentDescription(
                str + "," + getResources().getString(R.string.description_rili_minutes) + bstr);
    }

    /**
     * Does not call super and saves nothing, so a recreated activity reloads its state from the
     * intent and the file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateTimeLabel();
    }
}
