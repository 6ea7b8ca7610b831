/*
 * Builds the settings screen from AlarmRepository values and sends each tap to a
 * SettingsClickListener, SettingToggleListener or SwitchCheckListener chosen by an integer code.
 * onCreate copies the current settings into the views, then calls the update methods, each of
 * which refreshes one part: volume bar range, stream label, VIP rows, holiday list or language
 * description. onStart binds the banner container and finishes the screen once
 * AlarmApplication.deskAlarmReady is set. bindContactViews is static and shared with HelpActivity.
 */
package com.ixnelor.android.gzdsq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;


import app.ui.MessageHandler;

import app.alarm.util.AppUtils;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import app.listeners.SettingsClickListener;
import app.listeners.SwitchCheckListener;
import app.listeners.CopyClickListener;
import app.listeners.AlarmApplication;
import app.listeners.SeekBarListener;
import app.listeners.SettingToggleListener;

import app.settings.AlarmRepository;

import app.storage.PressFadeListener;

import lunar.JieriConfig;

public class SetActivity extends MyAdActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Its max is the chosen stream's maximum volume, set by setVolumeRange.
     */
    public SeekBar volumeSeekBar;
    public TextView vipText;
    public TextView logoutButton;
    public TextView cancelAccountButton;
    public ImageView loginImage;
    public TextView channelButton;
    public TextView languageText;
    public View languageButton;

    /**
     * Messages are dispatched to a MessageHandler bound to this activity with code 2.
     */
    public final Handler handler = new Handler(new MessageHandler(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        AppUtils.setTransparentStatusBar(this);
        if (AppUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        View view = findViewById(R.id.backview);
        view.setOnClickListener(new SettingsClickListener(this, 9));
        volumeSeekBar = (SeekBar) findViewById(R.id.volseekbar);
        // The range must be set before the stored value, since the bar clamps progress to its
        // current max.
        setVolumeRange(AlarmRepository.volstreamEnabled);
        // The bar is seeded from AlarmRepository.maxSnoozeCount.
        volumeSeekBar.setProgress(AlarmRepository.maxSnoozeCount);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, DEFAULT_FLAG));
        channelButton = (TextView) findViewById(R.id.tongdaobutton);
        channelButton.setOnClickListener(new SettingsClickListener(this, 10));
        channelButton.setOnTouchListener(new PressFadeListener(channelButton));
        updateStreamLabel(AlarmRepository.volstreamEnabled);
        loginImage = (ImageView) findViewById(R.id.dengluimageview);
        vipText = (TextView) findViewById(R.id.viptext);
        logoutButton = (TextView) findViewById(R.id.tuichudenglubutton);
        cancelAccountButton = (TextView) findViewById(R.id.zhuxiaobutton);
        view = findViewById(R.id.shengji);
        view.setOnClickListener(new SettingsClickListener(this, 11));
        loginImage.setOnClickListener(new SettingsClickListener(this, 12));
        // The SettingsClickListener codes in this method run from 0 to 12, and each view gets a
        // different one.
        logoutButton.setOnClickListener(new SettingsClickListener(this, DEFAULT_FLAG));
        cancelAccountButton.setOnClickListener(new SettingsClickListener(this, 1));
        vipText.setOnClickListener(new SettingsClickListener(this, 2));
        updateVipViews();
        languageText = (TextView) findViewById(R.id.languagetext);
        languageButton = findViewById(R.id.languagebutton);
        languageButton.setOnClickListener(new SettingsClickListener(this, 3));
        languageButton.setOnTouchListener(new PressFadeListener(languageButton));
        languageText.setText(AlarmRepository.language.getValueName(this));
        view = findViewById(R.id.jieributton);
        view.setOnClickListener(new SettingsClickListener(this, 4));
        view.setOnTouchListener(new PressFadeListener(view));
        view = findViewById(R.id.beifenbutton);
        view.setOnClickListener(new SettingsClickListener(this, 5));
        view.setOnTouchListener(new PressFadeListener(view));
        view = findViewById(R.id.quanxianbutton);
        view.setOnClickListener(new SettingsClickListener(this, 6));
        view.setOnTouchListener(new PressFadeListener(view));
        // Each toggle shows its stored flag first and then attaches its listener. The assistant
        // toggle uses SwitchCheckListener, while the others use SettingToggleListener codes 3 to
        // 6.
        final MyCheckBox myCheckBox = (MyCheckBox) findViewById(R.id.powerstopbutton);
        myCheckBox.setChecked(AlarmRepository.powerEnabled);
        myCheckBox.configure(new SettingToggleListener(3), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        final MyCheckBox myCheckBox2 = (MyCheckBox) findViewById(R.id.jingyinsynbutton);
        myCheckBox2.setChecked(AlarmRepository.syncSoundEnabled);
        myCheckBox2.configure(new SettingToggleListener(4), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        final MyCheckBox myCheckBox3 = (MyCheckBox) findViewById(R.id.xiaoqiangbutton);
        myCheckBox3.setChecked(AlarmRepository.assistantEnabled);
        myCheckBox3.configure(new SwitchCheckListener(this, DEFAULT_FLAG), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        final MyCheckBox myCheckBox4 = (MyCheckBox) findViewById(R.id.renwulanbutton);
        myCheckBox4.setChecked(AlarmRepository.extraFlag);
        myCheckBox4.configure(new SettingToggleListener(5), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        final MyCheckBox myCheckBox5 = (MyCheckBox) findViewById(R.id.hour24button);
        myCheckBox5.setChecked(AlarmRepository.hour24Enabled);
        myCheckBox5.configure(new SettingToggleListener(6), R.drawable.toggle_btn_checked, R.drawable.toggle_btn_unchecked);
        view = findViewById(R.id.yinsibutton);
        view.setOnTouchListener(new PressFadeListener(view));
        view.setOnClickListener(new SettingsClickListener(this, 7));
        view = findViewById(R.id.helpview);
        view.setOnClickListener(new SettingsClickListener(this, 8));
        view.setOnTouchListener(new PressFadeListener(view));
        TextView textView1 = (TextView) findViewById(R.id.qqtext1);
        TextView textView2 = (TextView) findViewById(R.id.qqtext2);
        bindContactViews(this, textView1, textView2);
        updateHolidayText();
        updateLanguageDescription();
        // A null or empty versionName shows just "V:". A NameNotFoundException leaves the version
        // view unchanged.
        try {
            String version = "";
            TextView versionView = (TextView) findViewById(R.id.versionview);
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (versionName != null && versionName.length() > 0) {
                version = versionName;
            }
            versionView.setText("V:" + version);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AlarmApplication app = AlarmApplication.instance;
        app.bindView(this, (LinearLayout) findViewById(R.id.hengfu));
        updateVipViews();
        // Once AlarmApplication.deskAlarmReady is set, the screen closes as soon as it starts.
        if (AlarmApplication.deskAlarmReady) {
            finish();
        }
    }

    /**
     * Both the upgrade row and the VIP row are collapsed to zero height and hidden on every call,
     * with AlarmApplication.checkTrial run between the two.
     */
    public final void updateVipViews() {
        View vipView = findViewById(R.id.vipview);
        View sjView = findViewById(R.id.shengji);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sjView.getLayoutParams();
        layoutParams.height = 0;
        sjView.setLayoutParams(layoutParams);
        sjView.setVisibility(View.INVISIBLE);
        AlarmApplication.checkTrial(this);

        layoutParams = (RelativeLayout.LayoutParams) vipView.getLayoutParams();
        layoutParams.height = 0;
        vipView.setLayoutParams(layoutParams);
        vipView.setVisibility(View.INVISIBLE);
    }

    /**
     * Joins the holiday names for the language's country admin, each followed by a semicolon:
     * names A and B give "A;B;", and an empty list gives empty text.
     */
    public final void updateHolidayText() {
        String text = "";
        final String countryAdmin = AlarmRepository.language.getCountryAdmin().name;
        // The cast requires loadJieriEvents to return an ArrayList.
        final ArrayList<JieriConfig> list = (ArrayList<JieriConfig>) AlarmRepository.loadJieriEvents(countryAdmin);
        Iterator<JieriConfig> it = list.iterator();
        while (it.hasNext()) {
            JieriConfig info = it.next();
            String name = info.name;
            String shortName = name;
            text = text + shortName + ";";
        }
        ((TextView) findViewById(R.id.jieritext)).setText(text);
    }

    /**
     * Switches the bar's range to the alarm stream when enabled, or else the music stream, keeping
     * the same relative position. Example: progress 5 of 15 moved to a max of 7 gives 5 * 7 / 15 =
     * 2 by integer division.
     */
    public final void setVolumeRange(boolean enabled) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        if (!enabled) {
            max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Rescales the current progress to the new stream's range
        int progress = volumeSeekBar.getProgress();
        // A max of 0 skips the rescale, so progress is only clamped to the new max.
        if (volumeSeekBar.getMax() != 0) {
            progress = (progress * max) / volumeSeekBar.getMax();
        }
        volumeSeekBar.setMax(max);
        if (progress > max) {
            progress = max;
        }
        volumeSeekBar.setProgress(progress);
    }

    /**
     * The label and its content description both follow the selected stream.
     */
    public final void updateStreamLabel(boolean enabled) {
        String label = getString(enabled ? R.string.alarmstream : R.string.musicstream);
        channelButton.setText(label);
        channelButton.setContentDescription(getString(R.string.des_dangqianshi) + channelButton.getText() + getString(R.string.des_xuanzetongdao));
    }

    public final void updateLanguageDescription() {
        // The description is built from the language text currently shown, so it must run after
        // languageText is set.
        languageButton.setContentDescription(getString(R.string.des_dangqianshi) + languageText.getText() + getString(R.string.des_xuanzeyuyinku));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234 refreshes the holiday list.
        if (requestCode == 1234) {
            updateHolidayText();
        }
    }

    /**
     * Fills the two contact lines and makes them copyable. On the channel that isGoogleChannel()
     * reports, both lines are shown, the first underlined. Otherwise one group number is shown,
     * and the second line is collapsed and left without a click listener because contactValue is
     * null.
     */
    public static void bindContactViews(Activity activity, TextView qqText, TextView emailText) {
        final String contactValue;
        String contactLink;
        if (AlarmApplication.instance.isGoogleChannel()) {
            contactLink = "http://www.facebook.com/groups/1234567890/";
            contactValue = "support@mail.example";
            qqText.setText("Facebook: " + contactLink);
            emailText.setText("Email: " + contactValue);
            int flags = qqText.getPaint().getFlags();
            qqText.getPaint().setFlags(flags | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // One exact package name gets a fixed number; all other packages choose between two
            // numbers through the stored device code.
            if (activity.getPackageName().equals("com.zenvovex.android.pro.huawei")) {
                contactLink = "100000001";
            } else {
                boolean vip = false;
                try {
                    // A stored device code matching this device selects the other group
                    File file = AppUtils.getXiaonaoFile();
                    if (file.exists()) {
                        String currentDeviceCode = AppUtils.buildDeviceCode(activity);
                        String deviceCode = "";
                        try {
                            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                            deviceCode = br.readLine();
                            br.close();
                        } catch (Exception ex) {
                            deviceCode = "";
                        }
                        if (deviceCode != null && deviceCode.length() != 0 && currentDeviceCode.length() != 0 && deviceCode.equals(currentDeviceCode)) {
                            vip = true;
                        }
                    }
                } catch (Exception e) {
                    // Any other failure shows its message and leaves vip false, so the second
                    // fallback number is used.
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                contactLink = vip ? "100000002" : "100000003";
            }
            qqText.setText("QQ客服群: " + contactLink + "   点击拷贝");
            // A null contactValue keeps the copy listener off the collapsed second line below.
            contactValue = null;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emailText.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            emailText.setLayoutParams(layoutParams);
        }
        // A click copies contactLink through CopyClickListener with code 0; the second line uses
        // code 1.
        qqText.setOnClickListener(new CopyClickListener(activity, contactLink, 0));
        qqText.setOnTouchListener(new PressFadeListener(qqText));
        if (contactValue != null) {
            emailText.setOnClickListener(new CopyClickListener(activity, contactValue, 1));
            emailText.setOnTouchListener(new PressFadeListener(emailText));
        }
    }
}
