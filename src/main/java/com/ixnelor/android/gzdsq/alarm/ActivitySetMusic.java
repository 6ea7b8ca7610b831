/*
 * Screen for editing an alarm's list of sounds. The static musicItems array is assigned by
 * AddAlarmActivity before launch and seeds the adapter in onCreate. When the back key is pressed,
 * confirmDiscardChanges compares the adapter's items against musicItems to decide whether to show
 * a confirmation dialog. Sounds enter the list from the TTS callback, from media imported on a
 * background MediaImportThread, and through the RecordDialog opened once record permission is
 * granted. deleteUnusedFiles removes temp-directory files that no entry of musicItems refers to;
 * it runs on create and when leaving with no changes.
 */
package com.ixnelor.android.gzdsq.alarm;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hms.ads.reward.RewardAd;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;
import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import app.audio.RecordDialog;
import callbacks.ActionCallback;
import countdown.CountdownTimer;
import app.listeners.ActionTask;
import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import app.settings.ButtonClickListener;
import app.settings.DatePickerHost;
import app.settings.MediaImportThread;
import app.settings.MusicListAdapter;
import app.storage.PressFadeListener;
import app.storage.ProgressDialog2;
import app.alarm.util.AppUtils;

public class ActivitySetMusic extends OnTTSListener {
    /**
     * Shared between activities: AddAlarmActivity.openMusicPicker assigns it before starting this
     * screen and reads it back after a 10002 result. onCreate iterates over it, so it must be
     * non-null by then.
     */
    public static AlarmItem[] musicItems;
    public MusicListAdapter adapter;
    public TextView addDateButton, addHuiliButton, addJieqiButton, addNongliButton, addTimeButton,
            addWeekButton;
    public ListView playlist;

    /**
     * Builds a separate CountdownTimer from the launching intent's stream flag (default true),
     * volume (default 10) and name. Popup, notice, vibration and the timer's enabled state are
     * switched off, the play count is set to one and volume is forced on. The given items are then
     * passed to playAlarmWithChecks with the NORMAL type.
     */
    public static void playMusics(ActivitySetMusic musicActivity, AlarmItem[] alarmItems) {
        CountdownTimer countdownTimer = new CountdownTimer("");
        countdownTimer.alarmStream = musicActivity.getIntent().getBooleanExtra("isalarmstream",
                true);
        countdownTimer.volume = musicActivity.getIntent().getIntExtra("vol", 10);
        countdownTimer.name = musicActivity.getIntent().getStringExtra("name");
        countdownTimer.setEnabled(false);
        countdownTimer.popup = false;
        countdownTimer.musicCount = 1;
        countdownTimer.volumeEnabled = true;
        countdownTimer.showNotice = false;
        countdownTimer.vibrate = false;
        countdownTimer.setSounds(alarmItems);
        AlarmApplication.instance.playAlarmWithChecks(musicActivity,
                countdownTimer, CustomApplication.JingyinType.NORMAL, false, true);
    }

    /**
     * Deletes every file in the temp directory whose absolute path is not in the set collected
     * from musicItems. listFiles returns null when the directory is missing or cannot be read, and
     * then nothing is deleted. Paths are compared as exact strings, so a file survives only if the
     * set holds its absolute path in the same form.
     */
    public static void deleteUnusedFiles() {
        File[] fileArr = new File(AlarmRepository.getTempDir()).listFiles();
        if (fileArr != null) {
            HashSet usedPaths = AlarmConfig.collectFilePaths(musicItems);
            for (File file : fileArr) {
                if (!usedPaths.contains(file.getAbsolutePath())) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public final void onPermissionsGranted() {
        showAddDialog();
    }

    @Override
    public final void onTtsGenerated(String title, String path) {
        MusicListAdapter musicListAdapter = this.adapter;
        AlarmItem timeMusic = new AlarmItem();
        timeMusic.name = title;
        timeMusic.paths.add(path);
        timeMusic.playType = MyPlayType.TTS;
        musicListAdapter.refresh(timeMusic);
    }

    public final void showAddDialog() {
        new RecordDialog(this, new ActionCallback(this, 4)).show();
    }

    /**
     * Returns false when the adapter's items match musicItems, after deleting orphaned temp files,
     * so onKeyDown lets the back key through. Otherwise it shows an ActionTask with index 5 and
     * custom ok and cancel labels, then returns true so the key is consumed.
     */
    public final boolean confirmDiscardChanges() {
        if (AlarmItem.isSame(musicItems,
                (AlarmItem[]) this.adapter.items.toArray(new AlarmItem[0]))) {
            deleteUnusedFiles();
            return false;
        }
        ActionTask dialog = new ActionTask(
                this, this, getString(R.string.shifouyaobaocungenggai), 5);
        dialog.okButton.setText(getString(R.string.baocun));
        dialog.cancelButton.setText(getString(R.string.fangqi));
        dialog.show();
        // Set after show, so the dialog can be dismissed with back or an outside touch without
        // pressing either button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 10002 imports one Uri with an optional "name" extra; 10003 imports a multi-selection.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10002) {
                Uri dataUri = intent.getData();
                String stringExtra = intent.getStringExtra("name");
                // A null Uri skips the import, and no progress dialog is shown.
                if (dataUri != null) {
                    ProgressDialog2 progressDialog = new ProgressDialog2(
                            this);
                    progressDialog.show();
                    new MediaImportThread(this, dataUri, stringExtra,
                            progressDialog, 0).start();
                }
            } else if (requestCode == 10003) {
                ArrayList<Uri> arrayList = new ArrayList<>();
                String[] stringArrayExtra = intent.getStringArrayExtra("names");
                // Only ClipData is read for this request code; without it nothing is imported. A
                // ClipData with zero items still shows the progress dialog and passes an empty
                // list. The names array may be null and is passed on unchanged.
                if (intent.getClipData() != null) {
                    ClipData clipData = intent.getClipData();
                    int itemCount = clipData.getItemCount();
                    if (itemCount > 0) {
                        for (int i3 = 0; i3 < itemCount; i3++) {
                            arrayList.add(clipData.getItemAt(i3).getUri());
                        }
                    }
                    ProgressDialog2 progressDialog2 = new ProgressDialog2(
                            this);
                    progressDialog2.show();
                    new MediaImportThread(this, arrayList, stringArrayExtra,
                            progressDialog2, 1)
                            .start();
                }
            }
        }
        // The base class receives every result, including non-OK results and results already
        // handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_music);
        AppUtils.setTransparentStatusBar(this);
        // Clears temp files that musicItems does not reference before the adapter is filled from
        // it.
        deleteUnusedFiles();
        // Orientation 1 is SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(1);
        // The ok, cancel and add buttons share ButtonClickListener and are told apart only by the
        // integer passed to its constructor, so each index must stay paired with its button.
        findViewById(R.id.okbutton).setOnClickListener(
                new ButtonClickListener(this, 4));
        findViewById(R.id.cancelbutton).setOnClickListener(
                new ButtonClickListener(this, 5));
        this.addTimeButton = (TextView) findViewById(R.id.addtimebutton);
        this.addTimeButton.setOnClickListener(
                new ButtonClickListener(this, 6));
        this.addTimeButton.setOnTouchListener(
                new PressFadeListener(this.addTimeButton));
        this.addDateButton = (TextView) findViewById(R.id.adddatebutton);
        this.addDateButton.setOnClickListener(
                new ButtonClickListener(this, 7));
        this.addDateButton.setOnTouchListener(
                new PressFadeListener(this.addDateButton));
        this.addNongliButton = (TextView) findViewById(R.id.addnonglibutton);
        this.addNongliButton.setOnClickListener(
                new ButtonClickListener(this, 8));
        this.addNongliButton.setOnTouchListener(
                new PressFadeListener(this.addNongliButton));
        this.addHuiliButton = (TextView) findViewById(R.id.addhuilibutton);
        this.addHuiliButton.setOnClickListener(
                new ButtonClickListener(this, 9));
        this.addHuiliButton.setOnTouchListener(
                new PressFadeListener(this.addHuiliButton));
        this.addWeekButton = (TextView) findViewById(R.id.addweekbutton);
        this.addWeekButton.setOnClickListener(
                new ButtonClickListener(this, 10));
        this.addWeekButton.setOnTouchListener(
                new PressFadeListener(this.addWeekButton));
        this.addJieqiButton = (TextView) findViewById(R.id.addjieqibutton);
        this.addJieqiButton.setOnClickListener(
                new ButtonClickListener(this, 11));
        this.addJieqiButton.setOnTouchListener(
                new PressFadeListener(this.addJieqiButton));
        View findViewById = findViewById(R.id.addrecordbutton);
        findViewById.setOnClickListener(
                new ButtonClickListener(this, 12));
        findViewById.setOnTouchListener(new PressFadeListener(findViewById));
        View findViewById2 = findViewById(R.id.ttsbutton);
        findViewById2.setOnClickListener(
                new ButtonClickListener(this, 0));
        findViewById2.setOnTouchListener(new PressFadeListener(findViewById2));
        View findViewById3 = findViewById(R.id.addmusicbutton);
        // The add-music button is the only view here whose click listener is a DatePickerHost.
        findViewById3.setOnClickListener(new DatePickerHost(this, findViewById3, 0));
        findViewById3.setOnTouchListener(new PressFadeListener(findViewById3));
        View findViewById4 = findViewById(R.id.addbattery);
        findViewById4.setOnClickListener(
                new ButtonClickListener(this, 1));
        findViewById4.setOnTouchListener(
                new PressFadeListener(findViewById4));
        View findViewById5 = findViewById(R.id.xianzaishikebutton);
        // This button gets a listener and is made visible only when isCN() is true; otherwise its
        // visibility stays as the layout sets it.
        if (AlarmRepository.language.isCN()) {
            findViewById5.setVisibility(View.VISIBLE);
            findViewById5.setOnClickListener(
                    new ButtonClickListener(this, 2));
            findViewById5.setOnTouchListener(
                    new PressFadeListener(findViewById5));
        }
        View findViewById6 = findViewById(R.id.playbutton);
        findViewById6.setOnClickListener(
                new ButtonClickListener(this, 3));
        findViewById6.setOnTouchListener(new PressFadeListener(findViewById6));
        this.playlist = (ListView) findViewById(R.id.playlist);
        MusicListAdapter musicListAdapter = new MusicListAdapter(this, this);
        this.adapter = musicListAdapter;
        // The adapter list starts holding the same object references as musicItems, and isSame
        // later compares the two arrays.
        for (AlarmItem timeMusic : musicItems) {
            musicListAdapter.items.add(timeMusic);
        }
        this.playlist.setAdapter(this.adapter);
        // Both branches bind the banner into the hengfu layout; only when needcheckvideo is set is
        // an interstitial ad also loaded, with false as its second argument.
        if (getIntent().getBooleanExtra("needcheckvideo", false)) {
            ((MyCustomApplication) AlarmApplication.instance).loadInterstitialAd(this, false);
            AlarmApplication alarmApp = AlarmApplication.instance;
            alarmApp.bindView(this, (LinearLayout) findViewById(R.id.hengfu));
        } else {
            AlarmApplication alarmApp2 = AlarmApplication.instance;
            alarmApp2.bindView(this, (LinearLayout) findViewById(R.id.hengfu));
        }

    }

    @Override
    public final void onDestroy() {
        // After the base class has destroyed its banners, the application's reward ad, if present,
        // is destroyed and its field set to null.
        super.onDestroy();
        MyCustomApplication ad =
                ((MyCustomApplication) AlarmApplication.instance);
        RewardAd rewardVideoAd = ad.rewardAd;
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            ad.rewardAd = null;
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK. Back is consumed only while the confirmation dialog is
        // shown; other keys and an unchanged list go to the default handling.
        if (i != 4 || !confirmDiscardChanges()) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }
}
