/*
 * Edits the settings of one countdown group: volume and audio stream, vibrate, popup, notice,
 * light, play count and music list. onCreate looks up the stored group by the "dirid" extra and
 * fills the views from it. Edits go to a copy, editedGroup, so storedGroup keeps its old values
 * while the screen is open. The listeners created here receive this activity plus a mode number.
 * Music is chosen in ActivitySetMusic: the list goes out and comes back through the static
 * ActivitySetMusic.musicItems field, and the result for request code 10002 is applied in
 * onActivityResult.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import callbacks.ActionCallback;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.io.File;
import java.util.HashSet;

import app.alarm.util.AppUtils;
import app.listeners.ActionTask;
import app.listeners.AlarmApplication;
import app.listeners.SeekBarListener;
import app.listeners.SwitchCheckListener;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.DelayedSaveTask;
import app.settings.GroupEditClickListener;
import app.settings.TextChangeListener;
import app.storage.PressFadeListener;
import app.storage.ThrottledLauncher;
import widgets.CountdownGroupBase;

public class EdtiGroupActivity extends MyAdActivity  {
    public static final int defaultValue = 0;
    public SeekBar volSeekBar;
    public CheckBox volCheckBox          ;
    public CheckBox vibrateCheckBox      ;
    public CheckBox popupCheckBox        ;
    public CheckBox showNoticeCheckBox   ;
    public CheckBox lightCheckBox        ;
    /**
     * Working copy made in onCreate with copy(); the music result is applied here with setSounds.
     */
    public CountdownGroupBase editedGroup;
    public TextView tongdaoText;
    public boolean ready = true;
    /**
     * Group as held in AlarmRepository.alarmById; onCreate reads initial view values from it, and
     * onActivityResult keeps the files it references.
     */
    public CountdownGroupBase storedGroup;
    public TextView musicNumText;
    /**
     * Sends the edited music list through the static field. The extras carry the stream flag, the
     * slider progress (already on the current stream's scale) and the stored group's name.
     */
    public static void startSetMusic(EdtiGroupActivity activity,boolean checkVideo){
        ActivitySetMusic.musicItems = activity.editedGroup.getMusics();
        Intent intent = new Intent(activity,ActivitySetMusic.class);
        intent.putExtra("needcheckvideo",checkVideo);
        intent.putExtra("isalarmstream",activity.editedGroup.alarmStream);
        intent.putExtra("vol",activity.volSeekBar.getProgress());
        intent.putExtra("name",activity.storedGroup.name);
        // request code checked again in onActivityResult
        ThrottledLauncher.launchForResultDebounced(activity,intent,10002);
    }

    /**
     * The confirm prompt is an ActionTask built with mode 8; the okay button is relabelled to save
     * and the cancel button to discard.
     */
    public final void showSaveDialog() {
        ActionTask confirmDialog = new ActionTask(EdtiGroupActivity.this,EdtiGroupActivity.this,getString(R.string.shifouyaobaocungenggai),8);
        confirmDialog.okButton.setText(getString(R.string.baocun));
        confirmDialog.cancelButton.setText(getString(R.string.fangqi));
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
    }
    /**
     * Rescales the slider to the chosen stream's maximum and keeps its position in proportion.
     * Example: progress 5 of max 15, switching to a stream with max 7, gives 5 * 7 / 15 = 35 / 15
     * = 2 with integer division.
     */
    public final void syncVolumeBar(boolean isAlarm) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int max, streamType;
        if (isAlarm) {
            streamType = AudioManager.STREAM_ALARM;
            max = audioManager.getStreamMaxVolume(streamType);
        } else {
            streamType = AudioManager.STREAM_MUSIC;
            max = audioManager.getStreamMaxVolume(streamType);
        }
        int progress = volSeekBar.getProgress();
        // A zero maximum would divide by zero, so in that case the raw progress is kept and only
        // clamped below.
        if (volSeekBar.getMax() != 0) {
            progress = progress * max / volSeekBar.getMax();
        }
        volSeekBar.setMax(max);
        // With a zero old maximum the raw progress can exceed the new one, so it is capped.
        if (progress > max)
            progress = max;
        volSeekBar.setProgress(progress);
    }

    /**
     * The text embeds editedGroup.musicCount at the time of the call, so it must run again
     * whenever the count changes.
     */
    public final void updateButtonDescriptions() {
        String minusDes = getString(R.string.des_dangqianshi) + editedGroup.musicCount + getString(R.string.des_playnumjian);
        String plusDes = getString(R.string.des_dangqianshi) + editedGroup.musicCount + getString(R.string.des_playnumjia);
        findViewById(R.id.jianbutton).setContentDescription(minusDes);
        findViewById(R.id.jiabutton).setContentDescription(plusDes);
    }

    /**
     * The label and its description follow editedGroup's stream flag, so call this again after the
     * stream is toggled.
     */
    public final void updateStreamLabel() {
        tongdaoText.setText(editedGroup.isAlarmStream() ? getString(R.string.alarmstream) : getString(R.string.musicstream));
        tongdaoText.setContentDescription(getString(R.string.des_dangqianshi) + tongdaoText.getText() + getString(R.string.des_xuanzetongdao));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the request code used in startSetMusic is handled; super is
        // called for every result.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            // A "restart" result hands over to AlarmApplication with an ActionCallback in mode 6,
            // and the returned list is not applied.
            if (data != null && data.getBooleanExtra("restart", false)) {
                AlarmApplication.instance.bindItem(EdtiGroupActivity.this, new ActionCallback(this, 6));
            } else {
                // Deletes files that the edited group referenced but neither the new selection nor
                // the stored group uses. Example: edited {a, b, c}, new selection {a}, stored {b}
                // leaves {c}, so only c is deleted. The stored group's files survive in case the
                // edits are discarded.
                HashSet<String> oldSet = editedGroup.getFilePaths();
                for (String path : AlarmConfig.collectFilePaths(ActivitySetMusic.musicItems)) {
                    oldSet.remove(path);
                }
                for (String path : storedGroup.getFilePaths()) {
                    oldSet.remove(path);
                }
                for (String path : oldSet) {
                    new File(path).delete();
                }
                editedGroup.setSounds(ActivitySetMusic.musicItems);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        AppUtils.setTransparentStatusBar(this);
        AlarmRepository.cleanTempDir();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout hengll = findViewById(R.id.hengfu);
        AlarmApplication.instance.bindView(this, hengll);
        findViewById(R.id.okbutton).setOnClickListener(new GroupEditClickListener(this, 1));
        findViewById(R.id.cancelbutton).setOnClickListener(new GroupEditClickListener(this, 2));
        // The id must exist in alarmById; otherwise storedGroup is null and copy() below throws a
        // NullPointerException.
        String peakBarChild = getIntent().getStringExtra("dirid");
        this.storedGroup = (CountdownGroupBase) AlarmRepository.alarmById.get(peakBarChild);
        this.editedGroup = (CountdownGroupBase) storedGroup.copy();
        musicNumText = findViewById(R.id.musicnumtext);
        // Digits only, so the play count field cannot hold a sign or a decimal point.
        musicNumText.setInputType(InputType.TYPE_CLASS_NUMBER);
        musicNumText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        musicNumText.addTextChangedListener(new TextChangeListener(this, 1));
        volCheckBox = findViewById(R.id.volbutton);
        volSeekBar = findViewById(R.id.volseekbar);
        vibrateCheckBox = findViewById(R.id.zhendongbutton);
        popupCheckBox = findViewById(R.id.tanchuangbutton);
        showNoticeCheckBox = findViewById(R.id.shownoticebutton);
        lightCheckBox = findViewById(R.id.lightbutton);
        tongdaoText = findViewById(R.id.tongdaobutton);
        tongdaoText.setOnClickListener(new GroupEditClickListener(this, 3));
        tongdaoText.setOnTouchListener(new PressFadeListener(tongdaoText));
        ((TextView)findViewById(R.id.nametext)).setText(storedGroup.name);
        musicNumText.setText(String.valueOf(storedGroup.musicCount));
        vibrateCheckBox.setChecked(storedGroup.vibrate);
        popupCheckBox.setChecked(storedGroup.popup);
        showNoticeCheckBox.setChecked(storedGroup.showNotice);
        lightCheckBox.setChecked(storedGroup.light);
        View viewMusic = findViewById(R.id.musicview);
        viewMusic.setOnClickListener(new GroupEditClickListener(this, 4));
        viewMusic.setOnTouchListener(new PressFadeListener(viewMusic));
        // The maximum is set for the stored stream before the stored volume is applied, because
        // SeekBar clamps progress to its current maximum.
        syncVolumeBar(storedGroup.alarmStream);
        volSeekBar.setProgress(storedGroup.getVolume());
        volCheckBox.setChecked(storedGroup.volumeEnabled);
        // The listener is attached after setChecked, so loading the initial state does not trigger
        // it.
        volCheckBox.setOnCheckedChangeListener(new SwitchCheckListener(this,2));
        updateStreamLabel();
        // It is attached after setProgress for the same reason: the stored volume does not count
        // as a user change.
        volSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this,2));
        findViewById(R.id.playbutton).setOnClickListener(new DelayedSaveTask(this, 1));
        findViewById(R.id.playbutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.playbutton)));
        findViewById(R.id.jiabutton).setOnClickListener(new GroupEditClickListener(this, 5));
        findViewById(R.id.jiabutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.jiabutton)));
        findViewById(R.id.jianbutton).setOnClickListener(new GroupEditClickListener(this, 0));
        findViewById(R.id.jianbutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.jianbutton)));
        updateButtonDescriptions();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by the save-or-discard prompt, so this handler never
        // finishes the screen itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSaveDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
