/*
 * Abstract base for alarm edit screens: subclasses supply the layout, the loaded alarm and the
 * directory lists, and this class wires the shared controls. onCreate picks the alarm by the id
 * extra, or creates one named by timestamp under the optional dirid parent. It then keeps
 * originalAlarm as a working copy for the sound list, stream flag and play count, while alarm
 * stays the baseline. hasChanges compares that baseline with the widgets and the copy to decide
 * whether leaving needs confirmation. Sound editing goes through ActivitySetMusic, using its
 * static musicItems and request code 10002, and afterwards files no longer referenced are deleted.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;


import callbacks.ActionCallback;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import java.io.File;
import java.util.HashSet;

import app.listeners.ActionTask;
import app.listeners.AlarmApplication;
import app.listeners.SeekBarListener;
import app.listeners.SwitchCheckListener;
import app.settings.AlarmClickListener;
import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import app.settings.DelayedSaveTask;
import app.settings.TextChangeListener;
import app.storage.PressFadeListener;
import app.storage.ThrottledLauncher;
import app.alarm.util.AppUtils;
import widgets.CountdownGroupBase;

public abstract class AddAlarmActivity extends MyAdActivity implements NumberPicker.Formatter,
        NumberPicker.OnValueChangeListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Passes the working copy's sounds through ActivitySetMusic.musicItems, adds the current
     * stream flag, the slider's unsaved volume and the typed name as extras, and launches with
     * request code 10002 through ThrottledLauncher. The result arrives in onActivityResult.
     */
    public static void openMusicPicker(AddAlarmActivity addAlarmActivity,
                                       boolean needcheckvideo) {
        ActivitySetMusic.musicItems = addAlarmActivity.originalAlarm.getMusics();
        Intent intent = new Intent(addAlarmActivity, ActivitySetMusic.class);
        intent.putExtra("needcheckvideo", needcheckvideo);
        intent.putExtra("isalarmstream", addAlarmActivity.originalAlarm.alarmStream);
        intent.putExtra("vol", addAlarmActivity.volSeekBar.getProgress());
        intent.putExtra("name", addAlarmActivity.nameEdit.getText().toString());
        ThrottledLauncher.launchForResultDebounced(addAlarmActivity, intent, 10002);
    }
    /**
     * Baseline as loaded in onCreate; hasChanges compares against it.
     */
    public AlarmConfig alarm;
    public CheckBox volCheckBox;
    public EditText nameEdit;
    public TextView streamText;
    public CheckBox vibrateCheckBox;
    public CheckBox popupCheckBox;
    public CheckBox showNoticeCheckBox;
    public CheckBox lightCheckBox;
    public TextView parentText;
    public CountdownGroupBase parentDir;
    /**
     * Working copy made in onCreate; the sound list, stream label and play-count descriptions are
     * read from it, not from alarm.
     */
    public AlarmConfig originalAlarm;
    public NumberPicker hourPicker, minutePicker, secondPicker;
    public TextView musicNumText;
    public SeekBar volSeekBar;
    public boolean firstLaunch = true;

    public String[] getTimeLabels() {
        return new String[]{getString(R.string.hourlabel),
                getString(R.string.minutelabel), getString(R.string.secondlabel)};
    }

    @Override
    public final String format(int i) {
        // Pads single digits with a zero for the pickers: 7 gives "07" and 12 gives "12".
        String str = i + "";
        return i < 10 ? "0" + str : str;
    }

    public abstract CountdownGroupBase[] getDirectories();

    public abstract CountdownGroupBase getDirectory();

    /**
     * Each difference sets the flag and the scan goes on; only a changed parent returns at once.
     * Label, checkboxes and volume are compared with the widgets, while play count, stream and
     * sounds are compared with originalAlarm. The parent test compares references, not names.
     */
    public boolean hasChanges() {
        boolean changed = !this.alarm.getLabel().equals(
                this.nameEdit.getText().toString());
        if (this.alarm.isLight() != this.lightCheckBox.isChecked()) {
            changed = true;
        }
        if (this.alarm.isShowNotice() != this.showNoticeCheckBox.isChecked()) {
            changed = true;
        }
        if (this.alarm.isPopup() != this.popupCheckBox.isChecked()) {
            changed = true;
        }
        if (this.alarm.isVibrate() != this.vibrateCheckBox.isChecked()) {
            changed = true;
        }
        if (this.alarm.volumeEnabled != this.volCheckBox.isChecked()) {
            changed = true;
        }
        if (this.alarm.getVolume() != this.volSeekBar.getProgress()) {
            changed = true;
        }
        if (this.alarm.musicCount != this.originalAlarm.musicCount) {
            changed = true;
        }
        if (this.alarm.alarmStream != this.originalAlarm.alarmStream) {
            changed = true;
        }
        if (!AlarmItem.isSame(this.alarm.getMusics(),
                this.originalAlarm.getMusics())) {
            changed = true;
        }
        if (this.alarm.parent != this.parentDir) {
            return true;
        }
        return changed;
    }

    public abstract AlarmConfig getDefaultAlarm();

    public abstract int getLayoutId();

    public abstract AlarmConfig loadAlarm(String name);

    public abstract void loadData();

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    /**
     * Expects at least three values in hour, minute, second order, each narrowed to int. The
     * picker ranges set in onCreate are 0-99 for hours and 0-59 for minutes and seconds.
     */
    public final void setTimeValues(long[] values) {
        this.hourPicker.setValue((int) values[0]);
        this.minutePicker.setValue((int) values[1]);
        this.secondPicker.setValue((int) values[2]);
    }

    /**
     * When hasChanges reports edits, shows an ActionTask with index 6 and returns true so
     * onKeyDown consumes back. Otherwise it cleans the temp directory and returns false, so the
     * default back handling runs.
     */
    public final boolean confirmExit() {
        if (hasChanges()) {
            ActionTask dialog = new ActionTask(
                    this, this, getString(R.string.shifouyaobaocungenggai), 6);
            dialog.okButton.setText(getString(R.string.baocun));
            dialog.cancelButton.setText(getString(R.string.fangqi));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return true;
        }
        AlarmRepository.cleanTempDir();
        return false;
    }

    /**
     * Builds accessibility descriptions for a pair of buttons from a shared prefix, the count i
     * and a suffix per button; view gets the jian string and view2 the jia string.
     */
    public final void setRepeatDescriptions(View view, View view2, int i) {
        String string = getString(R.string.des_dangqianshi) + i + getString(R.string.des_repeatnumjian);
        String string2 = getString(R.string.des_dangqianshi) + i + getString(R.string.des_repeatnumjia);
        view.setContentDescription(string);
        view2.setContentDescription(string2);
    }

    /**
     * Rescales the current progress to the new stream maximum. Example: progress 5 of max 15 moved
     * to max 7 gives 5*7/15 = 2, using integer division.
     */
    public final void updateVolumeRange(boolean alarmStream) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        if (!alarmStream) {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        int progress = this.volSeekBar.getProgress();
        // A max of 0 skips rescaling to avoid dividing by zero, and the old progress is then only
        // clamped.
        if (this.volSeekBar.getMax() != 0) {
            progress = (progress * maxVolume) / this.volSeekBar.getMax();
        }
        this.volSeekBar.setMax(maxVolume);
        // The clamp covers the unscaled case: progress 20 with a new max of 7 becomes 7.
        if (progress > maxVolume) {
            progress = maxVolume;
        }
        this.volSeekBar.setProgress(progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result for 10002 is handled. Without the restart extra, paths of the old
        // working sounds that neither the new musicItems nor the baseline alarm use are deleted,
        // then the new list replaces the copy's sounds. For example, old {a,b}, new {c} and
        // baseline {b} delete only a.
        if (resultCode == RESULT_OK && requestCode == 10002) {
            if (intent == null || !intent.getBooleanExtra("restart", false)) {
                HashSet unusedPaths = this.originalAlarm.getFilePaths();
                for (String remove : (HashSet<String>) AlarmConfig.collectFilePaths(
                        ActivitySetMusic.musicItems)) {
                    unusedPaths.remove(remove);
                }
                for (String remove2 : (HashSet<String>) this.alarm.getFilePaths()) {
                    unusedPaths.remove(remove2);
                }
                for (String delete : (HashSet<String>) unusedPaths) {
                    new File(delete).delete();
                }
                this.originalAlarm.setSounds(
                        ActivitySetMusic.musicItems);
            } else {
                // With restart set, the returned sounds are not applied; the application binds
                // this activity with an ActionCallback of index 5 instead.
                AlarmApplication.instance.bindItem(this,
                        new ActionCallback(this, 5));
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        AppUtils.setTransparentStatusBar(this);
        // The temp directory is cleaned before any editing starts.
        AlarmRepository.cleanTempDir();
        setRequestedOrientation(1);
        AlarmApplication alarmApp2 = AlarmApplication.instance;
        alarmApp2.bindView(this, (LinearLayout) findViewById(R.id.hengfu));
        findViewById(R.id.okbutton).setOnClickListener(
                new AlarmClickListener(this, 2));
        findViewById(R.id.cancelbutton).setOnClickListener(
                new AlarmClickListener(this, 3));
        this.parentText = (TextView) findViewById(R.id.parenttextview);
        findViewById(R.id.parentrootview).setOnClickListener(
                new AlarmClickListener(this, 4));
        String stringExtra = getIntent().getStringExtra("dirid");
        // The dirid value is looked up in alarmById and cast to a group; with no extra, parentDir
        // stays null and updateParentText shows the genliebiao string.
        if (stringExtra != null) {
            this.parentDir = (CountdownGroupBase) AlarmRepository.alarmById.get(
                    stringExtra);
        }
        updateParentText();
        String stringExtra2 = getIntent().getStringExtra("id");
        // An id extra edits an existing entry. Otherwise a new name is built from a timestamp with
        // the .alarm suffix, prefixed with the parent folder's file name and a slash when a parent
        // exists; a parent path ending in /work gives work/<timestamp>.alarm.
        if (stringExtra2 != null) {
            this.alarm = (AlarmConfig) AlarmRepository.alarmById.get(
                    stringExtra2);
        } else {
            String name;
            if (this.parentDir == null) {
                name = AlarmRepository.timestampName(".alarm");
            } else {
                name = (new File(this.parentDir.path).getName()+ "/" + AlarmRepository.timestampName(".alarm"));
            }
            this.alarm = loadAlarm(name);
            // New alarms start with the default sounds and the alarm stream's maximum volume.
            this.alarm.setSounds((AlarmItem[]) AlarmItem.defaultItems().toArray(new AlarmItem[0]));
            this.alarm.volume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_ALARM);
        }
        // The copy is taken after a new alarm's defaults are set; copying earlier would make
        // hasChanges count the default sounds as an edit.
        this.originalAlarm = this.alarm.copy();
        this.musicNumText = (TextView) findViewById(R.id.musicnumtext);
        // With the digits listener, only 0-9 can be typed.
        this.musicNumText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.musicNumText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        this.musicNumText.addTextChangedListener(new TextChangeListener(this, 0));
        this.nameEdit = (EditText) findViewById(R.id.nametext);
        this.volCheckBox = (CheckBox) findViewById(R.id.volbutton);
        this.volSeekBar = (SeekBar) findViewById(R.id.volseekbar);
        this.vibrateCheckBox = (CheckBox) findViewById(R.id.zhendongbutton);
        this.popupCheckBox = (CheckBox) findViewById(R.id.tanchuangbutton);
        this.showNoticeCheckBox = (CheckBox) findViewById(R.id.shownoticebutton);
        this.lightCheckBox = (CheckBox) findViewById(R.id.lightbutton);
        this.streamText = (TextView) findViewById(R.id.tongdaobutton);
        this.streamText.setOnClickListener(
                new AlarmClickListener(this, 5));
        this.streamText.setOnTouchListener(new PressFadeListener(this.streamText));
        this.hourPicker = (NumberPicker) findViewById(R.id.hourtext);
        // Hours run 0-99 and minutes and seconds 0-59, all shown with two digits by format.
        this.hourPicker.setMaxValue(99);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setFormatter(this);
        this.hourPicker.setOnValueChangedListener(this);
        this.minutePicker = (NumberPicker) findViewById(R.id.minutetext);
        this.minutePicker.setMaxValue(59);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setFormatter(this);
        this.minutePicker.setOnValueChangedListener(this);
        this.secondPicker = (NumberPicker) findViewById(R.id.secondtext);
        this.secondPicker.setMaxValue(59);
        this.secondPicker.setMinValue(0);
        this.secondPicker.setFormatter(this);
        this.secondPicker.setOnValueChangedListener(this);
        String[] timeLabels = getTimeLabels();
        // Each label picker has the single value 0, displayed as the matching unit label, so it
        // cannot scroll and only shows text.
        NumberPicker numberPicker = (NumberPicker) findViewById(R.id.shiext);
        numberPicker.setMaxValue(0);
        numberPicker.setMinValue(0);
        String[] strArr = new String[1];
        strArr[0] = timeLabels[0];
        numberPicker.setDisplayedValues(strArr);
        NumberPicker numberPicker2 = (NumberPicker) findViewById(R.id.fentext);
        numberPicker2.setMaxValue(0);
        numberPicker2.setMinValue(0);
        String[] strArr2 = new String[1];
        strArr2[0] = timeLabels[1];
        numberPicker2.setDisplayedValues(strArr2);
        NumberPicker numberPicker3 = (NumberPicker) findViewById(R.id.miaotext);
        // The seconds label picker is checked for null because the subclass's layout from
        // getLayoutId may not contain it.
        if (numberPicker3 != null) {
            numberPicker3.setMaxValue(0);
            numberPicker3.setMinValue(0);
            numberPicker3.setDisplayedValues(new String[]{timeLabels[2]});
        }
        this.musicNumText.setText(this.alarm.musicCount + "");
        this.nameEdit.setText(this.alarm.getLabel());
        this.vibrateCheckBox.setChecked(this.alarm.isVibrate());
        this.popupCheckBox.setChecked(this.alarm.isPopup());
        this.showNoticeCheckBox.setChecked(this.alarm.isShowNotice());
        this.lightCheckBox.setChecked(this.alarm.isLight());
        View findViewById = findViewById(R.id.musicview);
        findViewById.setOnClickListener(
                new AlarmClickListener(this, 6));
        findViewById.setOnTouchListener(new PressFadeListener(findViewById));
        // The range is set for the stream before the stored volume is applied, because SeekBar
        // clamps progress to its current max and the reverse order could cut the value.
        updateVolumeRange(this.alarm.alarmStream);
        this.volSeekBar.setProgress(this.alarm.getVolume());
        this.volCheckBox.setChecked(this.alarm.volumeEnabled);
        // Listeners are attached after the initial values are set, so filling in the widgets does
        // not trigger them.
        this.volCheckBox.setOnCheckedChangeListener(
                new SwitchCheckListener(this, 1));
        updateStreamText();
        this.volSeekBar.setOnSeekBarChangeListener(
                new SeekBarListener(this, 1));
        findViewById(R.id.playbutton).setOnClickListener(
                new DelayedSaveTask(this, 0));
        findViewById(R.id.playbutton).setOnTouchListener(
                new PressFadeListener(findViewById(R.id.playbutton)));
        findViewById(R.id.jiabutton).setOnClickListener(
                new AlarmClickListener(this, 0));
        findViewById(R.id.jiabutton).setOnTouchListener(
                new PressFadeListener(findViewById(R.id.jiabutton)));
        findViewById(R.id.jianbutton).setOnClickListener(
                new AlarmClickListener(this, 1));
        findViewById(R.id.jianbutton).setOnTouchListener(
                new PressFadeListener(findViewById(R.id.jianbutton)));
        updatePlayDescriptions();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; back is consumed only while confirmExit shows its dialog.
        if (i != 4 || !confirmExit()) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }

    public final void updateParentText() {
        if (this.parentDir == null) {
            this.parentText.setText(getString(R.string.genliebiao));
        } else {
            this.parentText.setText(this.parentDir.name);
        }
    }

    /**
     * The descriptions use originalAlarm's play count as it is at the time of the call, so they go
     * stale until this runs again.
     */
    public final void updatePlayDescriptions() {
        String string = getString(R.string.des_dangqianshi) + this.originalAlarm.musicCount + getString(R.string.des_playnumjian);
        String string2 = getString(R.string.des_dangqianshi) + this.originalAlarm.musicCount + getString(R.string.des_playnumjia);
        findViewById(R.id.jianbutton).setContentDescription(string);
        findViewById(R.id.jiabutton).setContentDescription(string2);
    }

    /**
     * The label follows the working copy's stream flag, not the baseline alarm's.
     */
    public final void updateStreamText() {
        this.streamText.setText(getString(this.originalAlarm.isAlarmStream() ?
                R.string.alarmstream : R.string.musicstream));
        this.streamText.setContentDescription(
                getString(R.string.des_dangqianshi) + this.streamText.getText() + getString(R.string.des_xuanzetongdao));
    }
}
