/*
 * Edits and persists the settings of one "daoji" item: a description with an on/off flag, default
 * or custom music, an optional preview volume, a count, a loop count, a background audio path and
 * an auto toggle. onCreate binds the views, sizes the volume bar, then loadSettings fills them
 * from a seven-line settings file. Clicks change the views and fields, with some values chosen in
 * pickers that come back through onActivityResult. finish writes everything back through
 * buildResult and saveSettings. A custom-music preview runs on PlaybackThread, which shares the
 * playing flag with the click handler and posts to messageHandler so the loading dialog closes
 * when playback ends.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class AddDaojiActivity extends OnTTSListener implements View.OnClickListener {
    /**
     * Most recently started preview thread, kept so the loading dialog's cancel can stop it.
     */
    private PlaybackThread playbackThread;
    private Button numButton;
    /**
     * Selected custom music: a value containing "/" is played as a file path, anything else as an
     * asset name under "yuyin/"; loadSettings turns a missing line into "".
     */
    private String musicPath = null;
    private String backgroundPath = null;
    private CheckBox volumeCheck, defaultMusicCheck, customMusicCheck;
    private SeekBar volumeSeekBar;
    private TextView backgroundText;
    private CancelableDialog loadingDialog;
    /**
     * Shown on numButton; 5 is also the fallback when the saved value is missing or not a number.
     */
    private int itemCount = 5;
    private Button loopButton;
    private int loopCount = 1;
    /**
     * Keeps the text after the last "/" and caps it at 25 characters plus "..."; e.g.
     * "/sdcard/a.mp3" gives "a.mp3", a path with no "/" is kept whole (lastIndexOf gives -1, +1 is
     * 0), and a path ending in "/" shows the default-empty string. The path must not be null,
     * which is why callers replace null first.
     */
    private String shortFileName(String path) {
        String temp = path.substring(path.lastIndexOf("/") + 1);
        if (temp.isEmpty()) temp = getResources().getString(R.string.empty_default);
        temp = (temp.length() > 25 ? temp.substring(0, 25) + "..." : temp);
        return temp;
    }
    /**
     * Rebuilds the accessibility text of the background button from the current label, so it is
     * called again whenever backgroundText changes.
     */
    private void updateMusicDescription(){
        findViewById(R.id.select_background_music_btn).setContentDescription(getResources().getString(R.string.select_background_music_btn)+" "
                 +getResources().getString(R.string.select_default_music_check)+" "+backgroundText.getText());
    }
    /**
     * Screen readers hear the label, a change hint and the current value; called after each
     * numeric edit so the spoken value stays current.
     */
    private void updateButtonDescriptions() {
        findViewById(R.id.num_btn).setContentDescription(getResources().getString(R.string.num_btn)
                + "," + getResources().getString(R.string.click_to_change)
                + numButton.getText());
        findViewById(R.id.loop_btn).setContentDescription(getResources().getString(R.string.loop)
                +"," + getResources().getString(R.string.click_to_change)
                + loopButton.getText());
    }
    /**
     * Lets code move the volume bar without the change listener ticking volumeCheck; only the
     * volumeCheck click handler turns it off, and only around its own reset to 0.
     */
    private boolean volumeSyncEnabled = true;
    private TextView descText;
    private ToggleButton descToggle;
    private Handler messageHandler;
    /**
     * Falls back to def only on a parse failure; e.g. parseIntOr("7", 5) is 7, parseIntOr("", 5)
     * is 5.
     */
    private int parseIntOr(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
    @SuppressWarnings("resource")
    private Map<String, Object> loadSettings() {
        final Map<String, Object> result = new HashMap<String, Object>();
        BufferedReader reader = null;
        try {
            File settingsFile = CustomApplication.instance.getDaojiSettingsFile();
            // With no settings file, an empty stream makes every readLine return null, so all
            // defaults apply: auto off, no background, default music, volume unchecked at 0, flag
            // on with empty text, count 5, loop 1.
            reader = new BufferedReader(new InputStreamReader(settingsFile.exists()
                    ? new FileInputStream(settingsFile) : new ByteArrayInputStream(new byte[0])));
            String des = reader.readLine();
            String music = reader.readLine();
            String vol = reader.readLine();
            String num = reader.readLine();
            String bei = reader.readLine();
            String auto = reader.readLine();
            String loop = reader.readLine();
            // Only the exact text "1" turns auto on; saveSettings stores "" for off.
            if(auto!=null&&auto.equals("1")){
                autoToggle.setChecked(true);
            }else{
                autoToggle.setChecked(false);
            }
            backgroundPath = bei;
            if(backgroundPath==null) backgroundPath = "";
            backgroundText.setText(shortFileName(backgroundPath));
            music = (music == null ? "" : music);
            this.musicPath = music;
            // Empty music means the default; the two checkboxes are set as opposite states of the
            // same test, so exactly one is checked.
            defaultMusicCheck.setChecked(music.isEmpty());
            customMusicCheck.setChecked(!music.isEmpty());

            // An empty volume line means no custom preview volume, so the checkbox is off and the
            // bar rests at 0; "7" checks the box and sets progress 7 (unparsable text gives 0).
            vol = (vol == null ? "" : vol);
            volumeCheck.setChecked(!vol.isEmpty());
            if (vol != null && !vol.isEmpty()) {
                volumeSeekBar.setProgress(parseIntOr(vol, 0));
            } else {
                volumeSeekBar.setProgress(0);
            }
            // Attached after the saved progress is applied, so loading never ticks volumeCheck by
            // itself; from here on any progress change while syncing is enabled checks the box.
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar,
                                              int progress, boolean fromUser) {
                    if (volumeSyncEnabled && !volumeCheck.isChecked()) {
                        volumeCheck.setChecked(true);
                    }
                }
            });
            // The first character is the on/off flag and the rest is the text, e.g. "1Morning"
            // gives toggle on and text "Morning". A blank line leaves the flag at "1"; the length
            // test uses the trimmed string but the cut uses the untrimmed one.
            des = des == null ? "1" : des;
            String bc = "1";
            if (des.trim().length() >= 1) {
                bc = des.substring(0, 1);
                des = des.substring(1);
            }
            descText.setText(des);
            descToggle.setChecked(bc.equals("1"));
            num = (num == null ? "5" : num);
            this.itemCount = parseIntOr(num, 5);
            numButton.setText(String.valueOf(itemCount));
            // Loop counts below 1 are shown and stored as 1, e.g. a saved "0" becomes 1.
            loop = (loop == null ? "1" : loop);
            this.loopCount = parseIntOr(loop, 1);
            if (loopCount >= 1) {
                loopButton.setText(String.valueOf(loopCount));
            } else {
                loopButton.setText("1");
                loopCount = 1;
            }
        } catch (Exception e) {
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                }
        }
        return result;

    }

    /**
     * Gathers the screen state into intent extras using the same keys saveSettings reads; the
     * intent only carries values to saveSettings.
     */
    private void buildResult() {
        Intent i = new Intent();
        // The flag character goes in front of the text, the layout loadSettings splits apart
        // again.
        i.putExtra("des",
                (descToggle.isChecked() ? "1" : "0") + descText.getText());
        // No "music" extra when default music is chosen, so saveSettings writes an empty line and
        // the next load selects the default.
        if (musicPath != null && customMusicCheck.isChecked())
            i.putExtra("music", musicPath);
        if (volumeCheck.isChecked()) {
            i.putExtra("vol", String.valueOf(volumeSeekBar.getProgress()));
        } else {
            i.putExtra("vol", "");
        }
        i.putExtra("num", numButton.getText());
        i.putExtra("loop", loopButton.getText());
        i.putExtra("beijing", backgroundPath);
        // The empty string, not "0", marks auto off, matching the exact-"1" test in loadSettings.
        i.putExtra("auto", !autoToggle.isChecked()?"":"1");
        saveSettings(i);
    }

    /**
     * Overwrites the file with seven lines in a fixed order (description, music, volume, count,
     * background, auto, loop) that loadSettings reads back by position; changing the order here
     * requires the same change there. Write errors are caught and nothing is reported.
     */
    private void saveSettings(Intent i) {
        String des = i.getStringExtra("des");
        String music = i.getStringExtra("music");
        String vol = i.getStringExtra("vol");
        String num = i.getStringExtra("num");
        String loop = i.getStringExtra("loop");
        String auto = i.getStringExtra("auto");
        String back = i.getStringExtra("beijing");
        File f = CustomApplication.instance.getDaojiSettingsFile();
        // Creates missing parent folders so opening the output stream can succeed on first save.
        f.getParentFile().mkdirs();
        try {
            f.createNewFile();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(f)));
            writer.write(des);
            writer.newLine();
            writer.write(music == null ? "" : music);
            writer.newLine();
            writer.write(vol == null ? "" : vol);
            writer.newLine();
            writer.write(num);
            writer.newLine();
            writer.write(back==null?"": back);
            writer.newLine();
            writer.write(auto==null?"1": auto);
            writer.newLine();
            // The loop value is the last line and gets no line break after it; readLine still
            // returns it.
            writer.write(loop);
            writer.flush();
            writer.close();

        } catch (IOException e) {
        }
    }

    /**
     * The activity is marked finishing first, then the current view state is saved to the file.
     */
    @Override
    public void finish() {
        super.finish();
        buildResult();
    }

    @Override
    public void onAudioFileSelected(String music) {
        this.musicPath = music;
        defaultMusicCheck.setChecked(false);
        customMusicCheck.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Result of the custom-music picker started from the custom checkbox; the checkbox was
            // already switched before the picker opened, so only the path changes here.
            if (requestCode == 798) {

                if (data != null) {
                    String f = data.getStringExtra("file");
                    if (f != null) {
                        musicPath = f;
                    }
                }
            }
            // Result of the background picker; the label and its accessibility text are refreshed
            // together.
            if (requestCode == 888) {
                if (data != null) {
                    String f = data.getStringExtra("file");
                    if (f != null) {
                        backgroundPath = f;
                        backgroundText.setText(shortFileName(f));
                        updateMusicDescription();
                    }
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    private ToggleButton autoToggle;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The picker is given the current background path under "file" and answers with
            // request code 888.
            case R.id.select_background_music_btn:{
                Intent i  = new Intent(AddDaojiActivity.this,MusicSelectCUSActivity.class);
                i.putExtra("file",backgroundPath);
                startActivityForResult(i,888);
            }break;
            // The checkbox has already toggled when this runs; when it was just unchecked the bar
            // is reset to 0 with syncing off, otherwise the listener would tick the box again
            // straight away.
            case R.id.daoshu_check:{
                if(!volumeCheck.isChecked()){
                    volumeSyncEnabled = false;
                    volumeSeekBar.setProgress(0);
                    volumeSyncEnabled = true;
                }

            }break;
            case R.id.num_btn:
                new NumberInputDialog(this,
                        getResources().getString(R.string.daozhishu_dialog_ti),
                        numButton.getText().toString()) {

                    @Override
                    protected void onConfirm() {
                        try {
                            // Non-numeric input throws and is swallowed, leaving the old count;
                            // values under 1 become 1, e.g. "0" shows 1.
                            itemCount = Integer.valueOf(getInputText().trim());
                            if (itemCount < 1) {
                                itemCount = 1;
                            }
                            numButton.setText(String.valueOf(itemCount));
                            updateButtonDescriptions();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected void onCancel() {

                    }

                }.show();
                break;
            // The preview volume is the app default unless volumeCheck is on, in which case the
            // bar's value is used.
            case R.id.play_btn:{
                int vol = CustomApplication.instance.getDefaultVolume();
                if(volumeCheck.isChecked()){
                    vol = volumeSeekBar.getProgress();
                }
                if(defaultMusicCheck.isChecked()){
                    CustomApplication.instance.playDaojiSound(AddDaojiActivity.this,
                            0,true, true, true,true,true,false,getResources().getString(R.string.default_hint)
                            , 1, vol, null, null,null
                            ,null,true);
                }else{
                    // Only one custom preview at a time: a second click is ignored while a thread
                    // exists and the flag is set; the flag is set here on the UI thread and
                    // cleared by the thread when it ends.
                    if (playbackThread !=null
                            &&playing) return;
                    playing = true;
                    playbackThread = new PlaybackThread(musicPath,vol);
                    playbackThread.start();
                    // Cancelling the dialog stops the player; the thread's finish message also
                    // cancels it through messageHandler.
                    loadingDialog = new CancelableDialog(this) {
                        @Override
                        protected void onCancel() {
                            if(playbackThread!=null) playbackThread.stopPlayback();
                        }
                    };
                    loadingDialog.show();
                }
            }break;
            // The two checkboxes behave as a radio pair. A checkbox toggles itself before this
            // runs, so after a click on the checked default box it reads unchecked, and the third
            // branch checks it again; a click on the unchecked default box leaves it checked and
            // the first branch clears custom. Either way exactly one stays checked.
            case R.id.select_music_btn:
            case R.id.select_music_btn_rel:
                if(v.getId()==R.id.select_music_btn&& defaultMusicCheck.isChecked()){
                    customMusicCheck.setChecked(false);
                }else if(v.getId()==R.id.select_music_btn_rel&& customMusicCheck.isChecked()){
                    defaultMusicCheck.setChecked(false);
                }else if(v.getId()==R.id.select_music_btn){
                    defaultMusicCheck.setChecked(true);
                }else if(v.getId()==R.id.select_music_btn_rel){
                    customMusicCheck.setChecked(true);
                }
                // Any click on the custom box, even one on an already selected box, opens the
                // picker with the current path; its answer comes back as request 798.
                if(v.getId()==R.id.select_music_btn_rel){
                    Intent intent = new Intent();
                    intent.putExtra("file", musicPath);
                    int requestCode = 798;
                    Class<?> aclass = MusicSelectCUSActivity.class;

                    intent.setClass(AddDaojiActivity.this, aclass);
                    startActivityForResult(intent, requestCode);
                }
                break;
            case R.id.loop_btn:{
                // The loop dialog opens only when DialogHelper calls back onFinish.
                DialogHelper.runAfterCheck(AddDaojiActivity.this, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        new NumberInputDialog(AddDaojiActivity.this,
                                getResources().getString(R.string.loop_dialog_ti),
                                loopButton.getText().toString()) {

                            @Override
                            protected void onConfirm() {
                                try {
                                    // Same handling as the count: unparsable input keeps the old
                                    // value and anything under 1 becomes 1.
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

                        }.show();
                    }
                });
            }break;
            case R.id.add_desc_btn: {
                new TextInputDialog(this, getResources()
                        .getString(R.string.daoji_name_inpout_dialog_ti),
                        descText.getText().toString()) {

                    @Override
                    protected void onConfirm() {
                        String nn = getInputText();
                        // Line breaks are removed because the description is stored as a single
                        // line of the settings file, and a break would shift every following line
                        // on reload.
                        nn = nn.trim().replaceAll("\n", "").replaceAll("\r", "");
                        descText.setText(nn);
                        AsrHelper.speak(AddDaojiActivity.this, descText.getText().toString(),
                                withZeroSuffix(AddDaojiActivity.this.getResources().getString(R.string.daozhishu_name_yiwancheng_msg)));
                        AddDaojiActivity.this.findViewById(R.id.add_desc_btn).setContentDescription(AddDaojiActivity.this.getResources().getString(R.string.desc)+descText.getText());
                    }

                    @Override
                    protected void onCancel() {

                    }

                }.show();
            }
            break;
            default:
        }
    }
    /**
     * Appends "-0-0" to the given text; used for the spoken confirmation and the recording prompt.
     */
    private String withZeroSuffix(String des){
        return des+"-0-0";
    }
    /**
     * Shared between the UI thread and PlaybackThread; true from the click that starts a custom
     * preview until the thread's run ends.
     */
    private boolean playing = false;
    /**
     * Plays one custom preview off the UI thread. It temporarily sets the music stream to the
     * chosen volume and always posts a finish message and clears playing, whether playback ends
     * normally, is stopped or fails.
     */
    private class PlaybackThread extends Thread {
        private String f;
        private MediaPlayer mp;
        private volatile boolean cancelled = false;
        private int vol;
        PlaybackThread(String f,int vol) {
            this.f = f;
            this.vol = vol;
        }
        /**
         * Synchronized with the start block in run: if this runs before start, the cancelled flag
         * keeps the player from starting; if after, stop ends playback and the polling loop exits.
         */
        public synchronized void stopPlayback(){
            cancelled = true;
            if(mp!=null){
                try {
                    mp.stop();
                }catch (Throwable e){}
            }
        }
        @Override
        public void run() {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The current music-stream volume is saved so both the normal and the failure path can
            // put it back.
            int old = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            try {
                mp = new MediaPlayer();
                // During preview, the music stream is set to the chosen volume. The old level is
                // restored after playback ends.
                am.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
                // A path with "/" is played as a file when it exists and falls back to the bundled
                // yuyin/youyang.mp3 asset when it does not; a value without "/" is opened as an
                // asset under "yuyin/".
                if(f.contains("/")){
                    if(new File(f).exists()){
                        mp.setDataSource(f);
                    }else{
                        AssetFileDescriptor afd = getAssets().openFd("yuyin/youyang.mp3");
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    }
                }else{
                    AssetFileDescriptor afd = getAssets().openFd("yuyin/" + f);
                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                }
                mp.prepare();
                synchronized (this) {
                    if (!cancelled) mp.start();
                }
                // Polls every 10 ms until the player stops, whether it finished or stopPlayback
                // stopped it.
                while (true) {
                    if(!mp.isPlaying()) break;
                    sleep(10);
                }
                mp.release();
                mp = null;
                am.setStreamVolume(AudioManager.STREAM_MUSIC, old, 0);
                Message msg = new Message();
                msg.arg1 = 1;
                messageHandler.sendMessage(msg);
            } catch (Throwable e) {
                if (mp != null) {
                    try {
                        mp.release();
                    } catch (Throwable t) {}
                    mp = null;
                }
                am.setStreamVolume(AudioManager.STREAM_MUSIC, old, 0);
                Message msg = new Message();
                msg.arg1 = 1;
                messageHandler.sendMessage(msg);
            }
            // Cleared last so a new preview can start only after the volume has been restored.
            playing = false;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_daoji);
        // Translucent status and navigation bars are requested from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ImageView ding = (ImageView) findViewById(R.id.ding);
        ding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AddDaojiActivity.this.finish();
            }
        });
        ding.setOnTouchListener(new TouchFeedbackListener(ding));
        descText = (TextView) findViewById(R.id.daoji_desc_name);
        descToggle = (ToggleButton) findViewById(R.id.daoji_des_toggle);
        numButton = (Button) findViewById(R.id.num_btn);
        loopButton = (Button) findViewById(R.id.loop_btn);
        numButton.setOnClickListener(this);
        loopButton.setOnClickListener(this);

        ((LinearLayout) findViewById(R.id.add_desc_btn)).setOnTouchListener(new TouchFeedbackListener2());
        ((LinearLayout) findViewById(R.id.add_desc_btn)).setOnClickListener(this);
        backgroundText = (TextView) findViewById(R.id.select_background_music_btn_text);
        autoToggle = (ToggleButton) findViewById(R.id.daoji_auto_shoucan);
        findViewById(R.id.select_background_music_btn).setOnClickListener(this);
        defaultMusicCheck = (CheckBox) findViewById(R.id.select_music_btn);
        defaultMusicCheck.setOnClickListener(this);
        customMusicCheck = (CheckBox) findViewById(R.id.select_music_btn_rel);
        customMusicCheck.setOnClickListener(this);
        volumeCheck = (CheckBox) findViewById(R.id.daoshu_check);

        volumeCheck.setOnClickListener(this);
        volumeSeekBar = (SeekBar) findViewById(R.id.pop_menu_vol);
        // The bar's maximum is set to the music stream's maximum before loadSettings, so a saved
        // level is not clamped to the default range, and the progress maps directly to a stream
        // volume in PlaybackThread.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(max);
        loadSettings();
        View yuyinplay = findViewById(R.id.play_btn);
        yuyinplay.setOnClickListener(this);
        yuyinplay.setOnTouchListener(new TouchFeedbackListener(yuyinplay));
        LuyinButton luyinButton = (LuyinButton) findViewById(R.id.luyin_btn);
        luyinButton.setActivity(this);
        luyinButton.setOnTouchListener(new TouchFeedbackListener(luyinButton));
        // A finished recording that exists on disk is offered as custom music; confirming stores
        // its path and switches the radio pair to custom.
        luyinButton.setOnFinishedRecordListener(new RecordFinishListener() {

            @Override
            public String getPromptText() {
                return withZeroSuffix(getResources().getString(R.string.lururixun_msg));
            }

            @Override
            public void onRecordFinished(final String path) {
                if(new File(path).exists()){
                    new ConfirmDialog2(AddDaojiActivity.this,getResources().getString(R.string.luyinshengcheng_ti),
                            getResources().getString(R.string.luyinshengcheng_msg)) {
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
        });
        // Created on the UI thread, so messages posted by PlaybackThread are handled there; arg1
        // of 1 marks the end of a preview.
        messageHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.arg1==1){
                    // playback finished
                    if(loadingDialog!=null) loadingDialog.cancel();
                }
            }
        };
        // Accessibility texts are set after loadSettings so they include the loaded description,
        // count, loop and background.
        findViewById(R.id.add_desc_btn).setContentDescription(getResources().getString(R.string.desc)+descText.getText());
        updateButtonDescriptions();
        updateMusicDescription();
    }
    @Override
    protected void onSaveInstanceState(Bundle bundle) {

    }


}
