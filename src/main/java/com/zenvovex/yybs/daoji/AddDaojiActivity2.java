/*
 * Edits one countdown entry: three wheels pick hours (0-15), minutes and seconds, and the other
 * widgets hold a title, ringtone, volume, counts, background and an auto flag. onCreate finds
 * every view first and then calls loadSettings, which reads the seven-line text file named by the
 * "filepath" extra, or fills defaults when there is none. On confirm, onClick packs the widget
 * state into an Intent, and saveSettings writes it to a file named HH-MM-SS under
 * CustomApplication.getDaojiDir(), deleting the old file when the path changed. Ringtone previews
 * run on AudioPlayThread, which posts to the main-thread handler to close the progress dialog when
 * playback ends.
 */
package com.zenvovex.yybs.daoji;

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
import android.widget.SeekBar;
import android.widget.TextView;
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

import net.simonvt.numberpicker.NumberPicker;

/**
 * A single onClick dispatches every button by view id, and onValueChange re-checks the confirm
 * button whenever any of the three time wheels moves.
 */
public class AddDaojiActivity2 extends OnTTSListener implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * 选择自定义铃声文件
     */
    private final static int RESULT_RANDOM = 798;

    /**
     * 选择背景音乐
     */
    private final static int RESULT_BG = 888;

    /**
     * 设置标题
     */
    private TextView descView;
    /**
     * 设置是否定时开启
     */
    private ToggleButton checkToggle;

    /**
     * 值为0-15
     */
    private NumberPicker hourPicker;
    /**
     * 值为0-59
     */
    private NumberPicker minutePicker;
    /**
     * 值为0-59
     */
    private NumberPicker secondPicker;
    private Button numButton, loopButton;

    /**
     * Shows the background name shortened by shortName.
     */
    private TextView musicNameView;
    /**
     * Saved as "1" when on and "" when off; on load, only the exact line "1" turns it on.
     */
    private ToggleButton autoToggle;

    private String musicPath = null, bgPath = null;

    /**
     * Set from the file and from the count dialog, where it is kept at 1 or more.
     */
    private int repeatCount = 5;

    /**
     * 循环播放次数，至少为1
     */
    private int loopCount = 0;

    /**
     * The range runs from 0 to the music stream's maximum volume, which is set in onCreate.
     */
    private SeekBar volumeSeek;
    private CheckBox volumeCheck;
    /**
     * These act as a pair: after a click exactly one is checked, and an empty musicPath on load
     * means the default ringtone.
     */
    private CheckBox defaultMusicCheck, customMusicCheck;
    /**
     * 设置之前的文件名
     */
    private String oldFilePath = null, fileName = null;

    /**
     * 不保存界面状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 根据所选时间刷新确认按钮的可用状态
     */
    private void refreshConfirmState() {
        // A non-null fileName means an existing entry is being edited.
        if (fileName != null) {
            // If CustomApplication reports the entry's own name as locked, confirm stays disabled
            // whatever time is chosen.
            if (!CustomApplication.isNameLocked(fileName)) {

                // currentTimeString produces the same HH-MM-SS form that saveSettings uses as the
                // file name, so this checks the name the save would write to.
                if (CustomApplication.isNameLocked(currentTimeString())) {
                    findViewById(R.id.btn_confirm2).setEnabled(false);
                    findViewById(R.id.btn_confirm2).setBackgroundResource(R.drawable.background_button2);
                } else {

                    // Countdowns shorter than 5 seconds are refused: 0h 0m 4s disables confirm,
                    // and 0h 0m 5s enables it.
                    if (hourPicker.getValue() == 0 && minutePicker.getValue() == 0 && secondPicker.getValue() < 5) {
                        findViewById(R.id.btn_confirm2).setEnabled(false);
                        findViewById(R.id.btn_confirm2).setBackgroundResource(R.drawable.background_button2);
                    } else {
                        findViewById(R.id.btn_confirm2).setEnabled(true);
                        findViewById(R.id.btn_confirm2).setBackgroundResource(R.drawable.button_selector);
                    }

                }
            } else {
                findViewById(R.id.btn_confirm2).setEnabled(false);
                findViewById(R.id.btn_confirm2).setBackgroundResource(R.drawable.background_button2);
            }
        } else {
            // For a new entry, only the 5-second minimum applies.
            if (hourPicker.getValue() == 0 && minutePicker.getValue() == 0 && secondPicker.getValue() < 5) {
                findViewById(R.id.btn_confirm2).setEnabled(false);
                findViewById(R.id.btn_confirm2).setBackgroundResource(R.drawable.background_button2);
            } else {
                findViewById(R.id.btn_confirm2).setEnabled(true);
                findViewById(R.id.btn_confirm2).setBackgroundResource(R.drawable.button_selector);
            }
        }
    }


    /**
     * 返回滚轮选中的时间，格式为 HH-MM-SS
     */
    private String currentTimeString() {
        // Each part is padded to two digits, so 1h 5m 0s gives "01-05-00", the same format
        // saveSettings builds.
        String hour = String.valueOf(hourPicker.getValue());
        if (hourPicker.getValue() < 10) {
            hour = "0" + hour;
        }
        String minute = String.valueOf(minutePicker.getValue());
        if (minutePicker.getValue() < 10) {
            minute = "0" + minute;
        }
        String second = String.valueOf(secondPicker.getValue());
        if (secondPicker.getValue() < 10) {
            second = "0" + second;
        }

        return hour + "-" + minute + "-" + second;
    }

    /**
     * 取路径中的文件名，过长时截断
     */
    private String shortName(String path) {

        // Takes the text after the last "/", so "/sdcard/a.mp3" gives "a.mp3" and a bare asset
        // name comes back whole; an empty result, such as from an empty bgPath, shows the
        // choice_bg string instead.
        String result = path.substring(path.lastIndexOf("/") + 1);
        if (result.isEmpty()) {
            result = getResources().getString(R.string.choice_bg);
        }
        // A 30-character name becomes its first 25 characters plus "...".
        if (result.length() > 25) {
            return result.substring(0, 25) + "...";
        } else {
            return result;
        }
    }

    /**
     * 用前缀和所选时间组成名称
     */
    private String buildNameWithTime(String prefix) {
        // The parts are not padded, so prefix P with 1h 5m 0s gives "P-1-5-0"; this is used as the
        // default recording name and as the key for the saved title text.
        String time = hourPicker.getValue() + "-" +
                minutePicker.getValue() + "-" + secondPicker.getValue();
        return prefix + "-" + time;
    }

    /**
     * 更新背景选择的描述
     */
    private void updateImageDescription() {
        // Builds the accessibility description from two label strings and the current tv_bg text,
        // so it must be called after that label changes.
        String des = getResources().getString(R.string.word68) + " " + getResources().getString(R.string.word64) + " " + ((TextView) findViewById(R.id.tv_bg)).getText();
        findViewById(R.id.img_bg).setContentDescription(des);
    }

    /**
     * Rebuilds both button descriptions from their current texts; it is called in onCreate and
     * after each count dialog is confirmed.
     */
    private void updateButtonDescriptions() {
        findViewById(R.id.btn_repeat2).setContentDescription(getResources().getString(R.string.timing) + "," + getResources().getString(R.string.set_state_notice) + ((Button) findViewById(R.id.btn_repeat2)).getText());
        findViewById(R.id.btn_randomCount).setContentDescription(getResources().getString(R.string.word44) + "," + getResources().getString(R.string.set_state_notice) + ((Button) findViewById(R.id.btn_randomCount)).getText());
    }


    /**
     * 把文件指定的记录填写到界面上
     */
    private void loadSettings(String filePath, String fileName) {
        /**
         * 恢复时间
         */
        if (fileName != null) {
            // fileName is expected in the HH-MM-SS form, so "01-05-00" gives 1, 5 and 0; a name
            // that does not parse throws here, outside the try below.
            String[] values = fileName.split("-");

            hourPicker.setValue(Integer.valueOf(values[0]));
            minutePicker.setValue(Integer.valueOf(values[1]));
            secondPicker.setValue(Integer.valueOf(values[2]));
        } else {
            // A new entry starts at 0h 5m 0s.
            hourPicker.setValue(0);
            minutePicker.setValue(5);
            secondPicker.setValue(0);
        }
        // Runs after the wheels are set, so the button matches the restored time even if reading
        // the file fails below.
        refreshConfirmState();
        /**
         * 读取设置
         */
        if (filePath != null) {
            // Kept outside the try so the finally block can close it.
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
                //轮流读取各个设置
                String desc = in.readLine();
                // The lines are read in the order saveSettings writes them: title with flag,
                // ringtone, volume, count, background, auto, loop; a short file gives null for the
                // missing lines, which get defaults below.
                String music = in.readLine();
                String vol = in.readLine();
                String num = in.readLine();
                String bg = in.readLine();
                String auto = in.readLine();
                String loop = in.readLine();
                if (auto != null && auto.equals("1")) {
                    autoToggle.setChecked(true);
                } else {
                    autoToggle.setChecked(false);
                }
                //设置背景音乐名称
                bgPath = bg;
                // A missing background line becomes "", which shortName shows as the choice_bg
                // text.
                if (bgPath == null) {
                    bgPath = "";
                }
                musicNameView.setText(shortName(this.bgPath));

                //设置铃声文件名称
                musicPath = music;
                if (musicPath == null) {
                    musicPath = "";
                }
                // An empty ringtone line selects the default ringtone; anything else selects the
                // custom one.
                defaultMusicCheck.setChecked(musicPath.isEmpty());
                customMusicCheck.setChecked(!musicPath.isEmpty());

                if (vol == null) {
                    vol = "";
                }
                // A non-numeric volume line makes Integer.valueOf throw; the catch below swallows
                // it, leaving the fields after this point at their earlier values.
                volumeCheck.setChecked(!vol.isEmpty());
                if (vol != null && !vol.isEmpty()) {
                    volumeSeek.setProgress(Integer.valueOf(vol));
                } else {
                    volumeSeek.setProgress(0);
                }

                if (desc == null) {
                    desc = "1";
                }
                String check = "1";
                if (desc.trim().length() >= 1) {
                    check = desc.substring(0, 1);
                    desc = desc.substring(1);
                }
                descView.setText(desc);
                checkToggle.setChecked(check.equals("1"));

                // A missing count line defaults to 5.
                if (num == null) {
                    num = "5";
                }
                repeatCount = Integer.valueOf(num);
                //设置随机个数按钮显示
                numButton.setText(num);

                // The loop count is kept at 1 or more, so a saved "0" shows and counts as 1.
                if (loop == null) {
                    loop = "1";
                }
                loopCount = Integer.valueOf(loop);
                if (loopCount < 1) {
                    loopCount = 1;
                    loop = "1";
                }
                loopButton.setText(loop);

            } catch (Exception e) {

            } finally {
                // Closes the reader on every path, including after a parse error.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {

                }
            }
        } else {
            //是新设置，使用默认值
            autoToggle.setChecked(true);
            // New-entry defaults: the asset "dida1.mp3" as background and the asset "naoling.mp3"
            // as the custom ringtone, with no volume override.
            bgPath = "dida1.mp3";
            musicNameView.setText(bgPath);
            defaultMusicCheck.setChecked(false);
            customMusicCheck.setChecked(true);
            musicPath = "naoling.mp3";

            volumeCheck.setChecked(false);
            volumeSeek.setProgress(0);
            checkToggle.setChecked(true);
            numButton.setText("5");
            loopButton.setText("1");
        }
        // 注册听音量
        volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // volumeTrackingEnabled is false only while the chk_rand handler resets the slider
                // to 0, so that reset does not recheck the box; any other progress change checks
                // it.
                if (volumeTrackingEnabled) {
                    if (!volumeCheck.isChecked()) {
                        volumeCheck.setChecked(true);
                    }
                }
            }
        });
    }


    /**
     * 把界面上的设置内容保存
     */
    private void saveSettings(Intent data) {
        //读取各个设置
        //依次是标题，铃声，音量，随机次数，背景，自动，循环次数
        String desc = data.getStringExtra("des");
        // These extras are filled by the btn_confirm2 branch of onClick just before this is
        // called.
        String music = data.getStringExtra("music");
        String vol = data.getStringExtra("vol");
        String num = data.getStringExtra("num");
        String loop = data.getStringExtra("loop");
        String auto = data.getStringExtra("auto");
        String beijing = data.getStringExtra("beijing");


        // The file name is built from the wheels the same way as currentTimeString, so
        // refreshConfirmState checked exactly this name.
        String hour = String.valueOf(hourPicker.getValue());
        if (hourPicker.getValue() < 10) {
            hour = "0" + hour;
        }
        String minute = String.valueOf(minutePicker.getValue());
        if (minutePicker.getValue() < 10) {
            minute = "0" + minute;
        }
        String second = String.valueOf(secondPicker.getValue());
        if (secondPicker.getValue() < 10) {
            second = "0" + second;
        }

        String name = hour + "-" + minute + "-" + second;

        // The directory string is joined directly to the name, and no separator is added here.
        String filePath = CustomApplication.getDaojiDir() + name;
        File file = new File(filePath);
        // Creates the countdown directory on first save.
        file.getParentFile().mkdirs();
        BufferedWriter out = null;
        try {
            // FileOutputStream truncates an existing file, so saving again to the same time
            // overwrites it.
            file.createNewFile();
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            // The write order must match the read order in loadSettings, one value per line.
            out.write(desc);
            out.newLine();
            if (music == null) {
                music = "";
            }
            out.write(music);
            out.newLine();
            if (vol == null) {
                vol = "";
            }
            out.write(vol);
            out.newLine();
            out.write(num);
            out.newLine();
            if (beijing == null) {
                beijing = "";
            }
            out.write(beijing);
            out.newLine();
            if (auto == null) {
                auto = "1";
            }
            out.write(auto);
            out.newLine();
            // The last line has no trailing newline; readLine still returns it.
            out.write(loop);

            out.flush();
            out.close();
            //删除原文件
            if (oldFilePath != null && !new File(oldFilePath).equals(file)) {
                new File(oldFilePath).delete();
            }
        } catch (IOException e) {

        } finally {
            // A second close on an already closed BufferedWriter has no effect, so this is
            // harmless after the close above.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {

            }
        }
    }


    /**
     * 设置自定义铃声
     */
    @Override
    public void setMusicPath(String musicPath) {
        // Selects the custom ringtone checkbox so that the new path is the one saved on confirm.
        this.musicPath = musicPath;
        defaultMusicCheck.setChecked(false);
        customMusicCheck.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; both pickers return the chosen path in the "file" extra.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_RANDOM && data != null) {
                String randomFile = data.getStringExtra("file");
                if (randomFile != null) {
                    // The custom checkbox was already checked by the click that opened this
                    // picker.
                    musicPath = randomFile;
                }
            }
            /**
             * 为当前设置选择背景
             */
            if (requestCode == RESULT_BG && data != null) {
                String randomFile = data.getStringExtra("file");
                if (randomFile != null) {
                    // Updates the label and its accessibility description together with the stored
                    // path.
                    bgPath = randomFile;
                    musicNameView.setText(shortName(randomFile));
                    updateImageDescription();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {

            case R.id.img_bg:
                // The current background is passed as the "file" extra; the choice comes back
                // under RESULT_BG.
                Intent intent = new Intent(this, MusicSelectCUSActivity.class);
                intent.putExtra("file", bgPath);
                startActivityForResult(intent, RESULT_BG);
                break;
            case R.id.chk_defaultMusic:
            case R.id.chk_selectedMusic:
                // Clicking one checkbox clears the other and then forces the clicked one back on,
                // so clicking an already checked box does not leave both unchecked.
                if (v.getId() == R.id.chk_defaultMusic) {
                    if (defaultMusicCheck.isChecked()) {
                        customMusicCheck.setChecked(false);
                    }
                } else if (v.getId() == R.id.chk_selectedMusic) {
                    if (customMusicCheck.isChecked()) {
                        defaultMusicCheck.setChecked(false);
                    }
                }
                if (v.getId() == R.id.chk_defaultMusic) {
                    defaultMusicCheck.setChecked(true);
                } else if (v.getId() == R.id.chk_selectedMusic) {
                    customMusicCheck.setChecked(true);
                }
                // Choosing the custom ringtone opens the picker with the current musicPath; the
                // result comes back under RESULT_RANDOM.
                if (v.getId() == R.id.chk_selectedMusic) {
                    Intent intent2 = new Intent(this, MusicSelectCUSActivity.class);
                    intent2.putExtra("file", this.musicPath);
                    startActivityForResult(intent2, RESULT_RANDOM);
                }
                break;
            case R.id.chk_rand:
                // Unchecking the volume box resets the slider to 0, with tracking paused so the
                // change does not check the box again.
                if (!volumeCheck.isChecked()) {
                    volumeTrackingEnabled = false;
                    volumeSeek.setProgress(0);
                    volumeTrackingEnabled = true;
                }
                break;
            case R.id.btn_confirm2:
                //保存并返回
                Intent data = new Intent();
                // The flag character goes in front of the title, and loadSettings splits it off
                // again.
                data.putExtra("des", (checkToggle.isChecked() ? "1" : "0") + descView.getText());
                // "music" is set only when the custom ringtone is selected; without it,
                // saveSettings writes an empty line and the entry loads with the default ringtone.
                if (musicPath != null) {
                    if (customMusicCheck.isChecked()) {
                        data.putExtra("music", musicPath);
                    }
                }
                if (volumeCheck.isChecked()) {
                    data.putExtra("vol", String.valueOf(volumeSeek.getProgress()));
                } else {
                    data.putExtra("vol", "");
                }
                data.putExtra("num", numButton.getText());

                data.putExtra("loop", loopButton.getText());

                data.putExtra("beijing", bgPath);
                // "1" when auto is on and "" when off.
                data.putExtra("auto", autoToggle.isChecked() ? "1" : "");
                // The file is written here; the result carries only RESULT_OK, with no data.
                saveSettings(data);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_quxiao:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_repeat2:
                //弹出对话框，输入个数
                NumberInputDialog repeatNumInput = new NumberInputDialog(this, getResources().getString(R.string.word70), numButton.getText().toString()) {

                    @Override
                    protected void onConfirm() {
                        try {
                            // Input below 1 becomes 1, and non-numeric input throws and is
                            // swallowed, so the previous count stays.
                            repeatCount = Integer.valueOf(getInputText().trim());
                            if (repeatCount < 1) {
                                repeatCount = 1;
                            }
                            numButton.setText(String.valueOf(repeatCount));
                            updateButtonDescriptions();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected void onCancel() {

                    }
                };
                repeatNumInput.show();

                break;
            case R.id.ll_title:
                //录制闹钟描述,编辑
                new TextInputDialog(this,
                        getResources().getString(R.string.word69),
                        descView.getText().toString()) {

                    @Override
                    protected void onConfirm() {
                        descView.setText(getInputText().trim().replaceAll("\n", "").replaceAll("\r", ""));
                        //提示名称
                        AsrHelper.saveText(AddDaojiActivity2.this, descView.getText().toString(), buildNameWithTime(AddDaojiActivity2.this.getResources().getString(R.string.set_count_down1)));
                        // Keeps the title's accessibility description in step with the edited
                        // text.
                        AddDaojiActivity2.this.findViewById(R.id.ll_title).setContentDescription(AddDaojiActivity2.this.getResources().getString(R.string.word37) + descView.getText());
                    }

                    @Override
                    protected void onCancel() {

                    }
                }.show();
                break;
            case R.id.btn_randomCount:
                // The loop count dialog opens only from the callback given to
                // DialogHelper.runAfterCheck.
                DialogHelper.runAfterCheck(this, new FinishCallback() {

                    @Override
                    public void onFinish() {
                        NumberInputDialog repeatNumInput = new NumberInputDialog(AddDaojiActivity2.this, AddDaojiActivity2.this.getResources().getString(R.string.saying_count), loopButton.getText().toString()) {

                            @Override
                            protected void onConfirm() {
                                try {
                                    // Same rules as the count dialog: below 1 becomes 1, and bad
                                    // input keeps the old value.
                                    loopCount = Integer.valueOf(getInputText().trim());
                                    if (loopCount < 1) {
                                        loopCount = 1;
                                    }
                                    loopButton.setText(String.valueOf(loopCount));
                                    updateButtonDescriptions();
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            protected void onCancel() {

                            }
                        };
                        repeatNumInput.show();
                    }
                });
                break;
            case R.id.btn_play3:
                // The preview uses the application's default volume unless the volume override is
                // checked.
                int vol = CustomApplication.instance.getDefaultVolume();
                if (volumeCheck.isChecked()) {
                    vol = volumeSeek.getProgress();
                }
                // The default ringtone preview is handed to CustomApplication.playPreview; only
                // the custom ringtone uses the thread below.
                if (defaultMusicCheck.isChecked()) {
                    CustomApplication.instance.playPreview(this, 0, true, true, true, true, true, false, getResources().getString(R.string.word50), 1, vol, null, null, null, null, true);
                } else {
                    // The playing flag allows one preview thread at a time.
                    if (playerThread == null || !playing) {
                        // Set before the thread starts, so a second click made before run() begins
                        // does not start another player.
                        playing = true;
                        playerThread = new AudioPlayThread(musicPath, vol);
                        playerThread.start();
                        // Cancelling the dialog stops the player; the thread's polling loop then
                        // sees that playback has ended, releases the player and restores the
                        // volume.
                        progressDialog = new CancelableDialog(this) {

                            @Override
                            protected void onCancel() {
                                //停止播放
                                if (playerThread != null) {
                                    playerThread.stopPlayback();
                                }
                            }
                        };
                        progressDialog.show();
                    }
                }
                break;
        }
    }


    /**
     * Cleared briefly by the chk_rand handler so that programmatic slider changes do not check the
     * volume box.
     */
    private boolean volumeTrackingEnabled = true;

    /**
     * Set on the main thread when a preview starts, and cleared on the player thread at the end of
     * run().
     */
    private boolean playing = false;
    /**
     * 显示铃声的播放UI
     */
    private CancelableDialog progressDialog;
    /**
     * 播放线程
     */
    private AudioPlayThread playerThread;

    /**
     * 播放指定文件的新线程
     *
     */
    private class AudioPlayThread extends Thread {
        /**
         * An asset name under yuyin/ or a file path, by the same "/" rule as musicPath.
         */
        private String sourcePath;

        /**
         * 播放指定文件路径的音乐
         *
         * @param path
         * @param volume 试听音量
         */
        AudioPlayThread(String path, int volume) {
            // The volume is a stream index in the range of volumeSeek.
            this.sourcePath = path;
            this.volume = volume;
        }

        private int volume;

        /**
         * 立刻停止播放
         */
        public void stopPlayback() {
            // Called from the main thread, so player may still be null or already released; any
            // Throwable from stop is swallowed.
            if (player != null) {
                try {
                    player.stop();
                } catch (Throwable te) {

                }
            }
        }

        //音频播放的MediaPlayer。
        private MediaPlayer player;

        @Override
        public void run() {
            //播放铃声
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The current music volume is saved so that both the success and failure paths can
            // restore it after the preview.
            int vol2 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            try {
                // Created inside the try, so a later failure still reaches the release in the
                // catch.
                player = new MediaPlayer();
                //临时设置为所选音量
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);


                // A path with "/" is a file, and a missing file falls back to the asset
                // yuyin/youyang.mp3; a bare name is opened as an asset, so "naoling.mp3" becomes
                // yuyin/naoling.mp3.
                if (sourcePath.contains("/")) {

                    File file = new File(sourcePath);
                    if (!file.exists()) {
                        //文件不存在，播放默认铃声
                        AssetFileDescriptor assetFileDescriptor =
                                getAssets().openFd("yuyin/youyang.mp3");
                        try {
                            player.setDataSource(
                                    assetFileDescriptor.getFileDescriptor(),
                                    assetFileDescriptor.getStartOffset(),
                                    assetFileDescriptor.getLength());
                        } finally {
                            // The descriptor can be closed once setDataSource has returned,
                            // because MediaPlayer does not need it open after that call.
                            assetFileDescriptor.close();
                        }
                    } else {
                        //文件的绝对路径正确，直接播放
                        player.setDataSource(sourcePath);
                    }


                } else {
                    AssetFileDescriptor assetFileDescriptor = getAssets().openFd("yuyin/" + sourcePath);
                    try {
                        player.setDataSource(
                                assetFileDescriptor.getFileDescriptor(),
                                assetFileDescriptor.getStartOffset(),
                                assetFileDescriptor.getLength());
                    } finally {
                        assetFileDescriptor.close();
                    }
                }
                // prepare() is synchronous, which is acceptable because this runs off the main
                // thread.
                player.prepare();
                player.start();

                // Polls every 10 ms until playback finishes or stopPlayback stops it.
                while (player.isPlaying()) {
                    Thread.sleep(10);
                }
                player.release();
                player = null;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        vol2, 0);
                // arg1 = 1 tells the main-thread handler to close the progress dialog.
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);

            } catch (Throwable te) {
                // On any failure, such as a missing asset or an unreadable file, the player is
                // still released, the volume restored and the dialog closed.
                if (player != null) {
                    player.release();
                    player = null;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        vol2, 0);
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }
            // Cleared last, so a new preview can start only after cleanup is done.
            playing = false;
        }
    }

    /**
     * Created in onCreate on the main thread, so its messages are handled where the dialog can be
     * touched.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daoji_settings2);

        // Translucent status and navigation bars are requested only on API 19 and later, where
        // these flags exist.
        if (Build.VERSION.SDK_INT >= 19) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        }
        ((TextView) findViewById(R.id.btn_confirm2)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_quxiao)).setOnClickListener(this);

        //设置标题信息
        descView = (TextView) findViewById(R.id.tv_title);
        //设置开关轮换切换按钮初始开关状态
        checkToggle = (ToggleButton) findViewById(R.id.chk_check);

        //设置个数和循环次数按钮
        numButton = (Button) findViewById(R.id.btn_repeat2);
        loopButton = (Button) findViewById(R.id.btn_randomCount);

        loopButton.setOnClickListener(this);
        numButton.setOnClickListener(this);

        //设置指定标题
        ((LinearLayout) findViewById(R.id.ll_title)).setOnTouchListener(new TouchFeedbackListener2());
        ((LinearLayout) findViewById(R.id.ll_title)).setOnClickListener(this);

        //设置闹钟指定背景
        musicNameView=(TextView)findViewById(R.id.tv_bg);
        autoToggle=(ToggleButton)findViewById(R.id.chk_auto);
        findViewById(R.id.img_bg).setOnClickListener(this);
        defaultMusicCheck=(CheckBox)findViewById(R.id.chk_defaultMusic);
        defaultMusicCheck.setOnClickListener(this);
        customMusicCheck=(CheckBox)findViewById(R.id.chk_selectedMusic);
        customMusicCheck.setOnClickListener(this);
        volumeCheck = (CheckBox) findViewById(R.id.chk_rand);
        volumeCheck.setOnClickListener(this);

        //设置进度条最大值，根据音量设置
        volumeSeek = (SeekBar) findViewById(R.id.seek_bar);
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The slider range matches the music stream's maximum, so a progress value can be passed
        // directly to setStreamVolume.
        volumeSeek.setMax(max);

        hourPicker = (NumberPicker) findViewById(R.id.np_1);
        // Hours are limited to 0-15.
        hourPicker.setMaxValue(15);
        hourPicker.setMinValue(0);
        hourPicker.setOnValueChangedListener(this);

        minutePicker = (NumberPicker) findViewById(R.id.np_2);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setOnValueChangedListener(this);

        secondPicker = (NumberPicker) findViewById(R.id.np_3);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setOnValueChangedListener(this);

        //第四个停用
        NumberPicker picker4 = (NumberPicker) findViewById(R.id.np_4);
        // The remaining wheels are disabled, each fixed to a single label.
        picker4.setMaxValue(0);
        picker4.setMinValue(0);
        picker4.setEnabled(false);
        picker4.setDisplayedValues(new String[]{getResources().getString(R.string.day)});

        //第5个停用
        NumberPicker picker5 = (NumberPicker) findViewById(R.id.np_5);
        picker5.setMaxValue(0);
        picker5.setMinValue(0);
        picker5.setEnabled(false);
        picker5.setDisplayedValues(new String[]{getResources().getString(R.string.finnaly)});

        //第6个停用
        NumberPicker picker6 = (NumberPicker) findViewById(R.id.np_6);
        picker6.setMaxValue(0);
        picker6.setMinValue(0);
        picker6.setEnabled(false);
        picker6.setDisplayedValues(new String[]{getResources().getString(R.string.month)});

        //第7个停用
        NumberPicker picker7 = (NumberPicker) findViewById(R.id.np_picker);
        picker7.setMaxValue(0);
        picker7.setMinValue(1);
        picker7.setEnabled(false);
        picker7.setDisplayedValues(new String[]{" "});


        //根据传递过来的文件加载设置里面的值
        oldFilePath = getIntent().getStringExtra("filepath");
        fileName = getIntent().getStringExtra("filename");
        // Must run after every view is found, because loadSettings writes to all of them.
        loadSettings(oldFilePath, fileName);

        View button = findViewById(R.id.btn_play3);
        button.setOnClickListener(this);
        button.setOnTouchListener(new TouchFeedbackListener(button));

        //录音设置铃声
        LuyinButton recordButton = ((LuyinButton) findViewById(R.id.btn_luyin));
        recordButton.setActivity(this);
        recordButton.setOnTouchListener(new TouchFeedbackListener(recordButton));
        // Recording sets the ringtone: the default name comes from buildNameWithTime, and a
        // finished file replaces musicPath only after the user confirms.
        recordButton.setOnFinishedRecordListener(new RecordFinishListener() {

            @Override
            public String getDefaultName() {
                return buildNameWithTime(getResources().getString(R.string.set_music));
            }

            @Override
            public void onRecordFinished(final String path) {
                File file = new File(path);
                // If the recorded file does not exist, nothing happens.
                if (file.exists()) {
                    new ConfirmDialog2(AddDaojiActivity2.this,
                            getResources().getString(R.string.confirm_to_write),
                            getResources().getString(R.string.word55)) {

                        @Override
                        protected void onConfirm() {
                            // Also selects the custom checkbox so that the recording is what gets
                            // saved.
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
        });

        //播放完成后关闭播放对话框
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                //播放完成
                if (msg.arg1 == 1) {
                    // The dialog may never have been created if only the default ringtone was
                    // previewed.
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                }
            }
        };
        //设置初始化文字
        ((View) findViewById(R.id.ll_title))
                .setContentDescription(getResources().getString(R.string.word37) + (((TextView) descView).getText()));
        // Runs after loadSettings, so the descriptions reflect the loaded values.
        updateButtonDescriptions();
        updateImageDescription();
    }

    /**
     * 用滚轮更改，监听一下！
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Every wheel change re-checks the lock and 5-second rules for the new time.
        refreshConfirmState();
    }

}
