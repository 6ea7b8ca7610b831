/*
 * Runs the main screen of an alarm and timer app. It fills three alarm lists (pending, repeating
 * and folder alarms) from AlarmRepository and builds a settings panel for five AlarmConfig
 * holders, each with volume, stream, sound and toggle controls. Small listener objects receive
 * this activity plus an integer that selects their action, and they start editors, pickers and
 * popups. Results come back through onActivityResult, keyed by request code: it reloads a list,
 * applies a sound picker result through resetToDefault, or stores a chosen colour. A Timer posts
 * DelayedMessageTask every 200 ms from onCreate or onResume until onPause or onDestroy.
 */
package com.ixnelor.android.gzdsq;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.MyTimeClock;
import com.ixnelor.android.gzdsq.custom.ZhengTimeActivity;
import com.ixnelor.android.gzdsq.kuai.AlarmWidgetProvider;
import com.ixnelor.android.gzdsq.kuai.AlarmWidgetProvider2;
import com.ixnelor.android.gzdsq.kuai.AlarmWidgetProvider3;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;
import com.ixnelor.android.gzdsq.tools.MyCheckBox;

import app.alarm.AlarmAdapter;
import ads.UnsupportedPhoneDialog;
import callbacks.ActionCallback;
import countdown.CountdownTimer;
import app.listeners.AlarmApplication;
import app.listeners.BackgroundTask;
import app.listeners.CustomRowHandler;
import app.listeners.DaojiRowHandler;
import app.listeners.DelayedMessageTask;
import app.listeners.ItemClickListener;
import app.listeners.ItemLongClickListener;
import app.listeners.ItemMenuPopup;
import app.listeners.JiangeRowHandler;
import app.listeners.MainMenuClickListener;
import app.listeners.MusicMenuPopup;
import app.listeners.NoOpClickListener;
import app.listeners.PanelUpdateTask;
import app.listeners.ProgressSaveListener;
import app.listeners.SeekBarListener2;
import app.listeners.SettingToggleListener;
import app.listeners.SwitchToggleListener;
import app.listeners.UiMessageHandler;
import lunar.WorkerThread;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.ListItemHolder;
import app.storage.PressFadeListener;
import app.storage.ProgressDialog2;
import app.storage.ResultHandler;
import app.storage.ThrottledLauncher;
import app.ui.MessageHandler;
import app.alarm.util.AppUtils;
import widgets.CountdownGroupBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

/**
 * Fields are public, and the listener objects created in onCreate are each given this activity, so
 * they and the static helpers below can reach its views and adapters.
 */
public class MainActivityShow
        extends MyAdActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Created in onCreate with a MessageHandler callback, so it is null before onCreate and its
     * messages run on the main looper.
     */
    public Handler handler;
    public TextView lunarDateText;
    public TextView holidayDateText;

    public View daojiImage;
    public View jiangeImage;
    public View customImage;
    public View kuaiImage;
    public View quickRootView;

    public ListView daojiListView;
    public DaojiRowHandler daojiAdapter;

    public ListView jiangeListView;
    public JiangeRowHandler jiangeAdapter;

    public ListView customListView;
    public CustomRowHandler customAdapter;

    public View addButton;

    public TextView nextTimeText;

    /**
     * Non-null only while the screen is active; onPause and onDestroy cancel it and set it to
     * null, and null is the signal for onCreate and onResume to build a new one.
     */
    public Timer nextTimeTimer;
    public ImageView jingyinButton;
    /**
     * Cached copy of the last mode applied to the icon. Because it starts at NORMAL, the first
     * updateJingyinIcon call sets no drawable when the app mode is also NORMAL, and the layout's
     * own background stays.
     */
    public CustomApplication.JingyinType jingyinType = CustomApplication.JingyinType.NORMAL;

    public MyCheckBox yaoyiyaoButton;
    public MyCheckBox heipingButton;
    public MyCheckBox powerButton;
    public MyCheckBox zhuoDialogButton;

    public final boolean enabled = true;

    /**
     * Set and shown in onCreate only while AlarmApplication.musicLoaded is false; the null check
     * keeps one activity instance from opening a second dialog.
     */
    public ProgressDialog2 setupDialog;

    /**
     * updateDateText does nothing while this is null.
     */
    public GregorianCalendar dateCalendar;
    public GregorianCalendar alternateCalendar;

    @Override
    public final void finish() {
        super.finish();
        // Clears lastCheckTime once the activity has been finished.
        AlarmApplication.instance.lastCheckTime = 0L;
    }

    /**
     * Compares the cached mode with AlarmApplication.instance.jingyinType and changes the
     * background only on a difference, so repeated calls with no mode change leave the view
     * untouched. A mode other than the three listed still updates the cache but keeps the old
     * icon.
     */
    public final void updateJingyinIcon() {
        if (jingyinType != AlarmApplication.instance.jingyinType) {
            jingyinType = AlarmApplication.instance.jingyinType;

            if (jingyinType == CustomApplication.JingyinType.NORMAL) {
                jingyinButton.setBackgroundResource(com.ixnelor.android.gzdsq.R.drawable.xiangling);
            }
            else if (jingyinType == CustomApplication.JingyinType.VIBRATE) {
                jingyinButton.setBackgroundResource(com.ixnelor.android.gzdsq.R.drawable.zhendong);
            }
            else if (jingyinType == CustomApplication.JingyinType.MUTE) {
                jingyinButton.setBackgroundResource(com.ixnelor.android.gzdsq.R.drawable.jingyin);
            }
        }
    }

    /**
     * Returns true only for a non-null intent whose "restart" extra is true. In that case it binds
     * through ActionCallback(this, 3), and the caller then skips resetToDefault; a null intent or
     * a missing extra returns false.
     */
    public final boolean handleRestart(Intent intent) {
        if (intent != null && intent.getBooleanExtra("restart", false)) {
            AlarmApplication.instance.bindItem(this,
                    new ActionCallback(this, 3));
            return true;
        }
        return false;
    }

    /**
     * Every result other than RESULT_OK is dropped before any branch runs, so a cancelled editor,
     * sound picker or colour picker changes nothing. Codes 10002 to 10004 reload one list from the
     * repository, 19002 to 19006 apply a sound pick to one holder, and 10005 to 10007 store a
     * colour.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each reload replaces the adapter's items with a fresh load and then calls
        // notifyDataSetChanged, so the ListView redraws with what the editor saved.
        if (requestCode == 10002) {
            daojiAdapter.setItems(AlarmRepository.loadPendingAlarms());
            daojiAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 10003) {
            jiangeAdapter.setItems(AlarmRepository.loadRepeatingAlarms());
            jiangeAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 10004) {
            customAdapter.setItems(AlarmRepository.loadFolderAlarms());
            customAdapter.notifyDataSetChanged();
        }
        else if (requestCode == 19005) {
            // Sound picker codes map to holders the same way the seek bars do in onCreate: 19005
            // quaternary (click), 19002 secondary (yao), 19004 tertiary (power), 19003 primary
            // (zhuo) and 19006 quinary (full).
            if (!handleRestart(intent)) {
                MainActivityShow.resetToDefault(AlarmRepository.quaternaryHolder);
            }
        }
        else if (requestCode == 19002) {
            if (!handleRestart(intent)) {
                MainActivityShow.resetToDefault(AlarmRepository.secondaryHolder);
            }
        }
        else if (requestCode == 19004) {
            if (!handleRestart(intent)) {
                MainActivityShow.resetToDefault(AlarmRepository.tertiaryHolder);
            }
        }
        else if (requestCode == 19003) {
            if (!handleRestart(intent)) {
                MainActivityShow.resetToDefault(AlarmRepository.primaryHolder);
            }
        }
        else if (requestCode == 19006) {
            if (!handleRestart(intent)) {
                MainActivityShow.resetToDefault(AlarmRepository.quinaryHolder);
            }
        }
        else if (requestCode == 10005) {
            // When the picker sends no "SelectedColor" extra, black is used. The sample view
            // updates at once, and a failed save is only printed.
            int selectDeskTextColor = intent.getIntExtra("SelectedColor", Color.BLACK);
            AlarmRepository.quinaryHolder.textColor = selectDeskTextColor;
            colorText.setTextColor(selectDeskTextColor);
            try {
                AlarmRepository.quinaryHolder.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (requestCode == 10006) {
            int selectDeskBgColor = intent.getIntExtra("SelectedColor", Color.BLACK);
            AlarmRepository.quinaryHolder.bgColor = selectDeskBgColor;
            colorText.setBackgroundColor(selectDeskBgColor);
            try {
                AlarmRepository.quinaryHolder.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (requestCode == 10007) {
            int selectSystemTextColor = intent.getIntExtra("SelectedColor", Color.BLACK);
            AlarmRepository.primaryHolder.textColor = selectSystemTextColor;
            zhuoColorText.setTextColor(selectSystemTextColor);
            // Only the text colour is stored for the primary holder; the sample's background is
            // always derived with invertColor, both here and in onCreate, so the two stay in step.
            int selectSystemBgColor = invertColor(selectSystemTextColor);
            zhuoColorText.setBackgroundColor(selectSystemBgColor);

            try {
                AlarmRepository.primaryHolder.save();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The three widget providers are refreshed after the save, so they redraw from the
            // holder that now contains the new colour.
            AlarmWidgetProvider.refreshWidget(this);
            AlarmWidgetProvider2.refreshWidget(this);
            AlarmWidgetProvider3.refreshWidget(this);
        }
    }

    // Inverts the RGB channels and keeps the alpha channel
    public static int invertColor(int color) {
        // The & 255 after each shift drops sign extension; >> on a negative int fills with ones.
        // Example: 0xFF102030 has alpha 255, red 255-16=239, green 255-32=223 and blue 255-48=207,
        // so the result is 0xFFEFDFCF.
        int alpha = (color >> 24) & 255;
        int red = 255 - ((color >> 16) & 255);
        int green = 255 - ((color >> 8) & 255);
        int blue = 255 - (color & 255);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Rescales the bar's current progress from its old maximum to the chosen stream's maximum
     * volume, using integer division. Example: progress 50 of 100 with a stream maximum of 7 gives
     * 50*7/100 = 3. When the old maximum is 0, the raw progress is kept and capped at the new
     * maximum.
     */
    public final void initVolumeSeekBar(SeekBar seekBar, boolean bAlarmStream) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = bAlarmStream ? audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM):
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int vol = seekBar.getProgress();
        if (seekBar.getMax() != 0) {
            vol = vol*max/seekBar.getMax();
        }
        seekBar.setMax(max);
        seekBar.setProgress(vol<=max?vol:max);
    }

    /**
     * Shows either the alarm stream or the music stream label, depending on the holder. The
     * content description wraps that label in two fixed strings so a screen reader reads the
     * current choice.
     */
    public final void updateStreamLabel(TextView textView, AlarmConfig adjustment) {
        textView.setText(getString(adjustment.isAlarmStream() ?
                R.string.alarmstream :
                R.string.musicstream));
        textView.setContentDescription(getString(R.string.des_dangqianshi) +
                textView.getText()+
                getString(R.string.des_xuanzetongdao));
    }


    public TextView fullTongdaoButton;
    public TextView clickTongdaoButton;
    public TextView yaoTongdaoButton;
    public TextView powerTongdaoButton;
    public TextView zhuoTongdaoButton;

    public SeekBar senSeekBar;

    public TextView powerNumText;
    public TextView powerSenText;
    public SeekBar powerSenSeekBar;

    public SeekBar fullVolSeekBar;
    public SeekBar zhuoVolSeekBar;

    public TextView colorText;
    public TextView zhuoColorText;

    public CheckBox yaoVolButton;
    public CheckBox clickVolButton;
    public CheckBox powerVolButton;
    public CheckBox zhuoVolButton;
    public CheckBox screenVolButton;

    public SeekBar yaoVolSeekBar;
    public SeekBar clickVolSeekBar;
    public SeekBar powerVolSeekBar;

    /**
     * These three fields are filled by requestSoundSetting just before the picker starts;
     * pendingVolume receives the request code.
     */
    public AlarmConfig pendingSound;
    public SeekBar pendingSeekBar;
    public int pendingVolume;

    /**
     * The "vol" extra is the bar's progress, which after initVolumeSeekBar is in the stream's own
     * volume steps. ThrottledLauncher launches the picker for a result, so the OK result arrives
     * in onActivityResult under the same request code.
     */
    public final void launchSoundPicker(AlarmConfig adjustment, SeekBar seekBar, int requestCode, boolean bCheckVideo) {
        // musicItems is a static shared with the picker. It is set before launch, and
        // resetToDefault reads it back after an OK result.
        ActivitySetMusic.musicItems = adjustment.getMusics();
        Intent intent = new Intent(this, ActivitySetMusic.class);
        intent.putExtra("needcheckvideo", bCheckVideo);
        intent.putExtra("isalarmstream", adjustment.alarmStream);
        intent.putExtra("vol", seekBar.getProgress());
        intent.putExtra("name", adjustment.getLabel());
        ThrottledLauncher.launchForResultDebounced(this, intent, requestCode);
    }

    /**
     * Always asks the picker to check video, then delegates to launchSoundPicker with the same
     * holder, bar and code.
     */
    public static void requestSoundSetting(MainActivityShow activity, AlarmConfig adjustment, SeekBar seekBar, int requestCode) {
        activity.pendingSound = adjustment;
        activity.pendingSeekBar = seekBar;
        activity.pendingVolume = requestCode;
        boolean bCheckVideo = true;
        activity.launchSoundPicker(adjustment, seekBar, requestCode, bCheckVideo);
    }

    public static void resetToDefault(AlarmConfig adjustment) {
        // Works on a copy whose music list holds only ActivitySetMusic.musicItems, then passes
        // it with the original to AlarmConfig.applyChanges and saves. A failed save is only
        // printed.
        AlarmConfig defaults = adjustment.copy();
        defaults.musicList.clear();
        defaults.setSounds(ActivitySetMusic.musicItems);
        AlarmConfig.applyChanges(defaults, adjustment, true);
        try {
            adjustment.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both descriptions read tertiaryHolder.clickCount when called, so they go stale whenever the
     * count changes until this method runs again.
     */
    public final void updateButtonDescriptions() {
        String desc1 = getString(R.string.des_dangqianshi) +
                AlarmRepository.tertiaryHolder.clickCount +
                getString(R.string.des_dianyuannumjian);
        String desc2 = getString(R.string.des_dangqianshi) +
                AlarmRepository.tertiaryHolder.clickCount +
                getString(R.string.des_dianyuannumjia);
        findViewById(R.id.jianbutton).setContentDescription(desc1);
        findViewById(R.id.jiabutton).setContentDescription(desc2);
    }

    /**
     * Fills the lunar and holiday labels for dateCalendar and collapses each one to height 0 when
     * its text is empty or only spaces, so an empty label takes no room. Otherwise the height is
     * WRAP_CONTENT. Called from onStart, so the labels refresh each time the screen becomes
     * visible.
     */
    public final void updateDateText() {
        if(dateCalendar != null) {
            String lunarDay = MyLanguageModel.getLocalLanguage().getCountryAdmin().dateLabel(this, dateCalendar, ",");
            lunarDateText.setText(lunarDay);
            ViewGroup.LayoutParams aParams = lunarDateText.getLayoutParams();
            if (lunarDay.trim().isEmpty()) {
                aParams.height = 0;
            } else {
                aParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            lunarDateText.setLayoutParams(aParams);

            String holidayText = MyLanguageModel.getLocalLanguage().getCountryAdmin().upcomingText(dateCalendar.getTime());
            holidayDateText.setText(holidayText);
            ViewGroup.LayoutParams bParams = holidayDateText.getLayoutParams();
            if (holidayText.trim().isEmpty()) {
                bParams.height = 0;
            } else {
                bParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            holidayDateText.setLayoutParams(bParams);
        }
    }
    /**
     * The row's tag must be a ListItemHolder. Groups never open an editor: the timestamp folder
     * starts ZhengTimeActivity without a result, and any other group toggles its expansion in the
     * adapter. Other items start class c with their "id" and, when they have a parent, the
     * parent's id as "dirid", for a result under requestCode.
     */
    public static void startItemActivity(
            MainActivityShow activity, View view, AlarmAdapter adapter, Class c, int requestCode) {
        ListItemHolder item = (ListItemHolder) view.getTag();
        if (item.item instanceof CountdownGroupBase) {
            if (item.item == AlarmRepository.timestampFolder) {
                Intent intent = new Intent(activity, ZhengTimeActivity.class);
                ThrottledLauncher.launchDebounced(activity, intent);
            } else {
                adapter.toggleExpanded(item);
            }
            return;
        }
        Intent intent = new Intent(activity, c);

        if (item.item.parent != null) {
            intent.putExtra("dirid", item.item.parent.id);
        }
        intent.putExtra("id", item.item.id);
        ThrottledLauncher.launchForResultDebounced(activity, intent, requestCode);
    }
    /**
     * canEnable is true for every CountdownTimer and for any item that is disabled. expanded is
     * forced to false for the timestamp folder even when its flag is set, and stays false for
     * non-group items.
     */
    public static void showItemMenu(MainActivityShow activity, ListItemHolder tag) {
        boolean canEnable = tag.item instanceof CountdownTimer || !tag.item.isEnabled();

        boolean isTimestampFolder = tag.item == AlarmRepository.timestampFolder;

        boolean isGroup = tag.item instanceof CountdownGroupBase;

        boolean expanded = false;
        if (tag.item instanceof CountdownGroupBase) {
            expanded = (tag.item != AlarmRepository.timestampFolder) && ((CountdownGroupBase) tag.item).expanded;
        }

        ItemMenuPopup menu = new ItemMenuPopup(activity, activity, canEnable, isTimestampFolder, isGroup, tag.item.hideSwitch, expanded, tag);
        View anchor = tag.subtitleView;

        if(!menu.isShowing()) {
            int[] location3 = new int[2];
            anchor.getLocationOnScreen(location3);
            // The popup opens just below the row's subtitle. Example: a subtitle at screen
            // position (40, 300) with height 50 puts the popup's top-left corner at (40, 350).
            menu.showAtLocation(anchor, Gravity.START|Gravity.TOP, location3[0], location3[1]+anchor.getHeight());
        } else {
            menu.dismiss();
        }
    }

    /**
     * Unlike the item menu, this popup is placed at the menu view's own top-left screen position
     * rather than below it.
     */
    public static void showMainMenu(
            MainActivityShow activity) {
        MusicMenuPopup menu = new MusicMenuPopup(activity, activity);
        View anchor = activity.findViewById(R.id.menuview);

        if (!menu.isShowing()){
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            menu.showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1]);
        } else {
            menu.dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtils.setTransparentStatusBar(this);
        AppUtils.checkHolidayUpdate(this, false);

        // Each time file is created and stamped with the current milliseconds only when it is
        // missing, so it keeps the time of the first launch that created it. Any failure is
        // swallowed and the screen still opens.
        try {
            File filespath = AlarmApplication.vtimeBannerFile();
            if (!filespath.exists()) {
                filespath.createNewFile();
                AppUtils.writeTextFile(filespath, String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception e) {

        }
        if (!AlarmApplication.itimeFile().exists()) {
            try {
                File xiaonaotime = AlarmApplication.itimeFile();
                xiaonaotime.createNewFile();
                AppUtils.writeTextFile(xiaonaotime, String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {

            }
        }
        if (!AlarmApplication.vtimeFile().exists()) {
            try {
                File xiaonaotime = AlarmApplication.vtimeFile();
                xiaonaotime.createNewFile();
                AppUtils.writeTextFile(xiaonaotime, String.valueOf(System.currentTimeMillis()));
            } catch (Exception e) {

            }
        }

        // Hands the banner container to the application object.
        AlarmApplication.instance.bindView(this, (LinearLayout) findViewById(R.id.hengfu));

        // These four buttons are wired here but start invisible; onStart decides their visibility
        // each time the screen becomes visible.
        View dashangButton = findViewById(R.id.dashangbutton);

        dashangButton.setOnClickListener(new MainMenuClickListener(this, 0));

        dashangButton.setOnTouchListener(new PressFadeListener(dashangButton));

        dashangButton.setVisibility(View.INVISIBLE);

        View adButton2 = findViewById(R.id.adbutton2);
        adButton2.setBackgroundResource(0);
        adButton2.setOnClickListener(
                new NoOpClickListener(0));

        adButton2.setOnTouchListener(new PressFadeListener(adButton2));

        adButton2.setVisibility(View.INVISIBLE);

        View adButton3 = findViewById(R.id.adbutton3);
        adButton3.setBackgroundResource(0);
        adButton3.setOnClickListener(
                new NoOpClickListener(1));

        adButton3.setOnTouchListener(new PressFadeListener(adButton3));

        adButton3.setVisibility(View.INVISIBLE);

        View appButton = findViewById(R.id.appbutton);
        appButton.setBackgroundResource(R.drawable.tianqi);
        appButton.setOnClickListener(
                new NoOpClickListener(2));

        appButton.setOnTouchListener(new PressFadeListener(appButton));

        appButton.setVisibility(View.INVISIBLE);

        clockView = (MyTimeClock) findViewById(R.id.tv_time);
        clockView.setTextColor(Color.BLACK);
        // The 40 dp size is converted to pixels and then to sp before setTextSize, which reads its
        // argument as sp.
        clockView.setTextSize(AppUtils.pxToSp(this, AppUtils.dpToPx(this, (float) 40)));

        // PanelUpdateTask and the other listeners choose their action by the integer passed with
        // the activity; where the same index appears on a different listener class, it means a
        // different action.
        findViewById(R.id.setbutton).setOnClickListener(new PanelUpdateTask(this, 6, false));
        findViewById(R.id.setbutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.setbutton)));

        jingyinButton = (ImageView) findViewById(R.id.jingyinbutton);
        jingyinButton.setOnClickListener(new PanelUpdateTask(this, 7, false));

        jingyinButton.setOnTouchListener(new PressFadeListener(jingyinButton));
        updateJingyinIcon();
        findViewById(R.id.daojirootview).setOnClickListener(new PanelUpdateTask(this, 8));
        findViewById(R.id.daojirootview).setOnTouchListener(new PressFadeListener(findViewById(R.id.daojirootview)));
        findViewById(R.id.jiangerootview).setOnClickListener(new PanelUpdateTask(this, 9));
        findViewById(R.id.jiangerootview).setOnTouchListener(new PressFadeListener(findViewById(R.id.jiangerootview)));
        findViewById(R.id.customrootview).setOnClickListener(new PanelUpdateTask(this, 10));
        findViewById(R.id.customrootview).setOnTouchListener(new PressFadeListener(findViewById(R.id.customrootview)));
        findViewById(R.id.quickview).setOnClickListener(new PanelUpdateTask(this, 0));
        findViewById(R.id.quickview).setOnTouchListener(new PressFadeListener(findViewById(R.id.quickview)));

        // AppUtils.stopped is static and is set to true just before the worker starts, so the
        // remote check runs at most once per process. If getPackageInfo throws first, the flag
        // stays false and the next onCreate tries again.
        if (!AppUtils.stopped) {
            String packageName = getPackageName();
            String channelId = null;
            boolean stopped = false;
            try {
                // If the metadata or the key is missing, channelId is null and equals throws. That
                // exception is caught, stopped stays false, and the check below runs with the bare
                // package name.
                channelId = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
                if (channelId.equals("mytest")) {
                    // Test builds lock themselves after a fixed date
                    File expired = new File(AlarmApplication.instance.getFilesDir()+"lock.opt");
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    // If parsing fails, testLock stays at the epoch, so now.after is true and the
                    // lock file is created at once.
                    Date testLock = new Date(0);
                    try {
                        testLock = dateFormat.parse("20250716_180000");
                    } catch (ParseException e) {
                    }
                    Date now = new Date();
                    if (now.after(testLock)) {
                        if (!expired.exists()) {
                            expired.createNewFile();
                        }
                    }
                    // Only the lock file's existence is tested here, so once it has been created
                    // the dialog appears on every later launch, whatever the clock says.
                    if (expired.exists()) {
                        new UnsupportedPhoneDialog(this, getString(R.string.yiguoqi), this).show();
                        stopped = true;
                    }
                }
            }
            catch (Exception e) {

            }

            if (!stopped) {
                if (AppUtils.isNetworkUsable(this)) {
                    // The channel is appended for the worker's data: a channel of abc gives
                    // com.ixnelor.android.gzdsq_abc.
                    if (channelId != null) packageName = packageName + "_" + channelId;
                    try {
                        int versionCode = getApplicationContext().getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionCode;
                        ResultHandler callback = new ResultHandler(this, versionCode);
                        AppUtils.stopped = true;
                        WorkerThread thread = new WorkerThread();

                        // All three fields are set before start(), so the thread sees them when it
                        // runs and reports to ResultHandler with this version code.
                        thread.argument = callback;
                        thread.data = packageName;
                        thread.target = "gzdsq";

                        thread.start();
                    } catch (Throwable e) {
                    }
                }
            }
        }

        // The import writes the backup's files into the data folder; the lists below still show
        // the alarms loaded at the app's start, and the restored ones from the next start. Any
        // failure shows the unrecognised-format dialog, and the temporary zip is deleted in every
        // case, including launches that are not ACTION_VIEW.
        File importZip = new File(AlarmRepository.getTempDir() + "import.zip");
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    // Both streams are closed by try-with-resources before restoreFromZip opens
                    // the copied file, so the whole backup is written to disk first.
                    try (InputStream in = getContentResolver().openInputStream(Uri.parse(dataString));
                         FileOutputStream out = new FileOutputStream(importZip)) {
                        AppUtils.copyStream(in, out);
                    }
                    AlarmRepository.restoreFromZip(importZip);
                    Toast.makeText(this, getString(R.string.chenggongdaoru), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (final Exception e) {
            new UnsupportedPhoneDialog(this, this, getString(R.string.wufashibiegeshi)).show();
        } finally {
            importZip.delete();
        }
        AlarmApplication.instance.onActivityReady(this);

        daojiImage = findViewById(R.id.daojishiimage);
        jiangeImage = findViewById(R.id.jiangeimage);
        customImage = findViewById(R.id.customimage);
        kuaiImage = findViewById(R.id.kuaiimage);
        // Each list has its own click and long-click listeners, indexed 0, 1 and 2 to match the
        // adapter of that list. Items are set before the adapter is attached, so the first layout
        // already shows data.
        daojiListView = (ListView) findViewById(R.id.daojilist);
        quickRootView = findViewById(R.id.quickrootview);
        daojiListView.setOnItemClickListener(new ItemClickListener(this, 0));
        daojiListView.setOnItemLongClickListener(new ItemLongClickListener(this, 0));

        daojiAdapter = new DaojiRowHandler(this, this);
        daojiAdapter.setItems(AlarmRepository.loadPendingAlarms());
        daojiListView.setAdapter(daojiAdapter);
        jiangeListView = (ListView) findViewById(R.id.jiangelist);
        jiangeListView.setOnItemClickListener(new ItemClickListener(this, 1));

        jiangeListView.setOnItemLongClickListener(new ItemLongClickListener(this, 1));

        jiangeAdapter = new JiangeRowHandler(this, this);
        jiangeAdapter.setItems(AlarmRepository.loadRepeatingAlarms());
        jiangeListView.setAdapter(jiangeAdapter);
        customListView = (ListView) findViewById(R.id.customlist);
        customListView.setOnItemClickListener(new ItemClickListener(this, 2));

        customListView.setOnItemLongClickListener(new ItemLongClickListener(this, 2));

        customAdapter = new CustomRowHandler(this, this);
        customAdapter.setItems(AlarmRepository.loadFolderAlarms());
        customListView.setAdapter(customAdapter);
        addButton = findViewById(R.id.addbutton);


        addButton.setOnClickListener(new PanelUpdateTask(this, 1));
        addButton.setOnTouchListener(new PressFadeListener(addButton));

        lunarDateText = findViewById(R.id.nonglitv_date);
        holidayDateText = findViewById(R.id.jieri_date);
        handler = new Handler(new MessageHandler(this, 1));
        View clickRootView = findViewById(R.id.clickrootview);

        clickRootView.setOnClickListener(
                new MainMenuClickListener(this, 1));

        clickRootView.setOnTouchListener(new PressFadeListener(clickRootView));

        findViewById(R.id.tv_time).setOnClickListener(new PanelUpdateTask(this, 2));
        findViewById(R.id.tv_date).setOnClickListener(new PanelUpdateTask(this, 3));
        findViewById(R.id.nonglitv_date).setOnClickListener(new PanelUpdateTask(this, 4));
        findViewById(R.id.jieri_date).setOnClickListener(new PanelUpdateTask(this, 5));

        powerNumText = (TextView) findViewById(R.id.powernumtext);
        yaoVolButton = (CheckBox) findViewById(R.id.yaovolbutton);
        clickVolButton = (CheckBox) findViewById(R.id.clickvolbutton);
        powerVolButton = (CheckBox) findViewById(R.id.powervolbutton);
        zhuoVolButton = (CheckBox) findViewById(R.id.zhuovolbutton);
        screenVolButton = (CheckBox) findViewById(R.id.screenvolbutton);
        clickVolSeekBar = (SeekBar) findViewById(R.id.clickvolseekbar);
        yaoVolSeekBar = (SeekBar) findViewById(R.id.yaovolseekbar);
        senSeekBar = (SeekBar) findViewById(R.id.senseekbar);
        powerVolSeekBar = (SeekBar) findViewById(R.id.powervolseekbar);
        powerSenSeekBar = (SeekBar) findViewById(R.id.powersenseekbar);
        fullVolSeekBar = (SeekBar) findViewById(R.id.fullvolseekbar);
        powerSenText = (TextView) findViewById(R.id.powersenseektext);
        zhuoVolSeekBar = (SeekBar) findViewById(R.id.zhuovolseekbar);
        colorText = (TextView) findViewById(R.id.colortext);
        zhuoColorText = (TextView) findViewById(R.id.zhuocolortext);

        // The holder-to-bar mapping here (click quaternary, yao secondary, power tertiary, zhuo
        // primary, full quinary) must match the request codes handled in onActivityResult. Each
        // call sets the bar's maximum from that holder's stream, and the stored volume then
        // replaces the rescaled progress.
        initVolumeSeekBar(clickVolSeekBar, AlarmRepository.quaternaryHolder.alarmStream);
        initVolumeSeekBar(yaoVolSeekBar, AlarmRepository.secondaryHolder.alarmStream);
        initVolumeSeekBar(powerVolSeekBar, AlarmRepository.tertiaryHolder.alarmStream);
        initVolumeSeekBar(zhuoVolSeekBar, AlarmRepository.primaryHolder.alarmStream);
        initVolumeSeekBar(fullVolSeekBar, AlarmRepository.quinaryHolder.alarmStream);


        // Progress and checked states are set before any listeners are attached, so loading saved
        // values does not fire the save and toggle listeners.
        clickVolSeekBar.setProgress(AlarmRepository.quaternaryHolder.getVolume());
        yaoVolSeekBar.setProgress(AlarmRepository.secondaryHolder.getVolume());
        powerVolSeekBar.setProgress(AlarmRepository.tertiaryHolder.getVolume());
        zhuoVolSeekBar.setProgress(AlarmRepository.primaryHolder.getVolume());
        fullVolSeekBar.setProgress(AlarmRepository.quinaryHolder.getVolume());

        yaoVolButton.setChecked(AlarmRepository.secondaryHolder.volumeEnabled);
        clickVolButton.setChecked(AlarmRepository.quaternaryHolder.volumeEnabled);
        powerVolButton.setChecked(AlarmRepository.tertiaryHolder.volumeEnabled);
        zhuoVolButton.setChecked(AlarmRepository.primaryHolder.volumeEnabled);
        screenVolButton.setChecked(AlarmRepository.quinaryHolder.volumeEnabled);

        yaoVolButton.setOnCheckedChangeListener(new SwitchToggleListener(this, 0));

        clickVolButton.setOnCheckedChangeListener(new SwitchToggleListener(this, 1));

        powerVolButton.setOnCheckedChangeListener(new SwitchToggleListener(this, 2));

        screenVolButton.setOnCheckedChangeListener(new SwitchToggleListener(this, 3));

        zhuoVolButton.setOnCheckedChangeListener(new SwitchToggleListener(this, 4));

        // Sensitivity runs from 0 to 9, and the stored value is used as the progress directly.
        senSeekBar.setMax(9);
        senSeekBar.setProgress(AlarmRepository.secondaryHolder.sensitivity);

        senSeekBar.setOnSeekBarChangeListener(new ProgressSaveListener());

        // The bar steps the click interval in 100 ms units from 200 ms: progress is (ms-200)/100
        // and the maximum of 28 reaches 3000 ms. Example: 700 ms gives progress 5 and the label
        // (5*100+200)/1000f = 0.7, shown as "(0.7s)". A value of 750 ms truncates to the same
        // progress.
        powerSenSeekBar.setMax(28);
        powerSenSeekBar.setProgress((AlarmRepository.tertiaryHolder.clickIntervalMs -200)/100);
        powerSenText.setText(getString(R.string.anjianjiange)+"("+String.valueOf((powerSenSeekBar.getProgress()*100+200)/1000f)+"s"+")");

        powerSenSeekBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 0));
        fullVolSeekBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 1));
        clickVolSeekBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 2));
        yaoVolSeekBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 3));
        powerVolSeekBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 4));
        zhuoVolSeekBar.setOnSeekBarChangeListener(new SeekBarListener2(this, 5));

        yaoyiyaoButton = (MyCheckBox) findViewById(R.id.yaoyiyaobutton);
        // Each toggle is configured with its listener and both drawables before its state is
        // loaded from the holder.
        yaoyiyaoButton.configure(
                new SwitchToggleListener(this, 5),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked);

        yaoyiyaoButton.setChecked(AlarmRepository.secondaryHolder.isEnabled());

        heipingButton = (MyCheckBox) findViewById(R.id.heipingbutton);
        heipingButton.configure(
                new SettingToggleListener(0),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked);

        heipingButton.setChecked(AlarmRepository.secondaryHolder.screenOffPlay);

        powerButton = (MyCheckBox) findViewById(R.id.powerbutton);
        powerButton.configure(
                new SwitchToggleListener(this, 6),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked);

        powerButton.setChecked(AlarmRepository.tertiaryHolder.isEnabled());

        zhuoDialogButton = (MyCheckBox) findViewById(R.id.zhuodialogbutton);
        zhuoDialogButton.configure(
                new SettingToggleListener(1),
                R.drawable.toggle_btn_checked,
                R.drawable.toggle_btn_unchecked);

        zhuoDialogButton.setChecked(AlarmRepository.primaryHolder.popup);

        // The five stream labels use MainMenuClickListener indexes 2 to 6 in the order full,
        // click, yao, power, zhuo, and each label is then filled from its holder's stream.
        fullTongdaoButton = (TextView) findViewById(R.id.fulltongdaobutton);
        clickTongdaoButton = (TextView) findViewById(R.id.clicktongdaobutton);
        yaoTongdaoButton = (TextView) findViewById(R.id.yaotongdaobutton);
        powerTongdaoButton = (TextView) findViewById(R.id.powertongdaobutton);
        zhuoTongdaoButton = (TextView) findViewById(R.id.zhuotongdaobutton);
        fullTongdaoButton.setOnClickListener(new MainMenuClickListener(this, 2));

        fullTongdaoButton.setOnTouchListener(new PressFadeListener(fullTongdaoButton));

        clickTongdaoButton.setOnClickListener( new MainMenuClickListener(this, 3));

        clickTongdaoButton.setOnTouchListener(new PressFadeListener(clickTongdaoButton));

        yaoTongdaoButton.setOnClickListener(new MainMenuClickListener(this, 4));

        yaoTongdaoButton.setOnTouchListener(new PressFadeListener(yaoTongdaoButton));

        powerTongdaoButton.setOnClickListener( new MainMenuClickListener(this, 5));

        powerTongdaoButton.setOnTouchListener(new PressFadeListener(powerTongdaoButton));

        zhuoTongdaoButton.setOnClickListener(new MainMenuClickListener(this, 6));

        zhuoTongdaoButton.setOnTouchListener(new PressFadeListener(zhuoTongdaoButton));

        updateStreamLabel(fullTongdaoButton, AlarmRepository.quinaryHolder);
        updateStreamLabel(clickTongdaoButton, AlarmRepository.quaternaryHolder);
        updateStreamLabel(yaoTongdaoButton, AlarmRepository.secondaryHolder);
        updateStreamLabel(powerTongdaoButton, AlarmRepository.tertiaryHolder);
        updateStreamLabel(zhuoTongdaoButton, AlarmRepository.primaryHolder);
        // The count text and the plus and minus descriptions both show tertiaryHolder.clickCount,
        // and both are set before the buttons that change the count are wired.
        powerNumText.setText(String.valueOf(AlarmRepository.tertiaryHolder.clickCount));

        updateButtonDescriptions();

        findViewById(R.id.jiabutton).setOnClickListener(new MainMenuClickListener(this, 7));
        findViewById(R.id.jiabutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.jiabutton)));
        findViewById(R.id.jianbutton).setOnClickListener(new MainMenuClickListener(this, 8));
        findViewById(R.id.jianbutton).setOnTouchListener(new PressFadeListener(findViewById(R.id.jianbutton)));

        // The sound rows use MainMenuClickListener indexes 9 to 13, the start screen button uses
        // 14, and the colour rows use 15 to 17.
        View clickMusicView = findViewById(R.id.clickmusicview);

        clickMusicView.setOnClickListener(new MainMenuClickListener(this, 9));

        clickMusicView.setOnTouchListener(new PressFadeListener(clickMusicView));

        View yaoMusicView = findViewById(R.id.yaomusicview);

        yaoMusicView.setOnClickListener(new MainMenuClickListener(this, 10));

        yaoMusicView.setOnTouchListener(new PressFadeListener(yaoMusicView));

        View powerMusicView = findViewById(R.id.powermusicview);

        powerMusicView.setOnClickListener(new MainMenuClickListener(this, 11));

        powerMusicView.setOnTouchListener(new PressFadeListener(powerMusicView));

        View zhuoMusicView = findViewById(R.id.zhuomusicview);

        zhuoMusicView.setOnClickListener(new MainMenuClickListener(this, 12));

        zhuoMusicView.setOnTouchListener(new PressFadeListener(zhuoMusicView));

        View fullMusicView = findViewById(R.id.fullmusicview);

        fullMusicView.setOnClickListener(new MainMenuClickListener(this, 13));

        fullMusicView.setOnTouchListener(new PressFadeListener(fullMusicView));

        View startScreenView = findViewById(R.id.startscreenbutton);
        startScreenView.setOnClickListener(new MainMenuClickListener(this, 14));
        startScreenView.setOnTouchListener(new PressFadeListener(startScreenView));

        View textColorView = findViewById(R.id.textcolorview);
        textColorView.setOnTouchListener(new PressFadeListener(textColorView));
        textColorView.setOnClickListener(new MainMenuClickListener(this, 15));

        View bgColorView = findViewById(R.id.bgcolorview);

        bgColorView.setOnTouchListener(new PressFadeListener(bgColorView));

        bgColorView.setOnClickListener(new MainMenuClickListener(this, 16));

        View selectZhuoColorText = findViewById(R.id.selectzhuocolortext);
        selectZhuoColorText.setOnTouchListener(new PressFadeListener(selectZhuoColorText));
        selectZhuoColorText.setOnClickListener(new MainMenuClickListener(this, 17));

        CheckBox autoButton = (CheckBox) findViewById(R.id.autopbutton);
        autoButton.setChecked(AlarmRepository.quinaryHolder.autoPlay);
        autoButton.setOnCheckedChangeListener(new SettingToggleListener(2));

        colorText.setTextColor(
                AlarmRepository.quinaryHolder.textColor);
        colorText.setBackgroundColor(
                AlarmRepository.quinaryHolder.bgColor);
        zhuoColorText.setTextColor(
                AlarmRepository.primaryHolder.textColor);
        // The zhuo sample's background is always the inverse of the stored text colour, matching
        // the 10007 branch of onActivityResult.
        zhuoColorText.setBackgroundColor(invertColor(AlarmRepository.primaryHolder.textColor));

        // Asks once to ignore battery optimizations
        File connectMessage = new File(getFilesDir() + "/connect.opt");
        // isIgnoringBatteryOptimizations exists only from API 23, hence the version check. The
        // marker file is created before the request, so the prompt is not repeated even if the
        // user declines, the request throws, or the app is already exempt.
        if (!connectMessage.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                connectMessage.createNewFile();
                Intent intent = new Intent();
                String packageName = getPackageName();
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName);
                if (!isIgnoringBatteryOptimizations) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivityForResult(intent, 777);
                }
            } catch (Exception e) {
            }
        }
        new UiMessageHandler(this, 0);
        // Only below Android Q. shouldUpdateHoliday becomes true only when the file exists and its
        // first line equals a non-empty device code. A read failure counts as an empty line and
        // therefore as no match.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            boolean shouldUpdateHoliday = false;
            try {
                File xiaonao = AppUtils.getXiaonaoFile();
                if (xiaonao.exists()) {
                    String deviceCode = AppUtils.buildDeviceCode(this);
                    String currentCode;
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(xiaonao)));
                        currentCode = reader.readLine();
                        reader.close();
                    } catch (Exception e) {
                        currentCode = "";
                    }
                    if (currentCode != null && currentCode.length() != 0 && deviceCode.length() != 0) {
                        shouldUpdateHoliday = currentCode.equals(deviceCode);
                    }
                }
            } catch (Exception e) {
                // Failures outside the file read, such as building the device code, are shown as a
                // short toast with the exception message.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (shouldUpdateHoliday) {
                File timeIdFile = AppUtils.getTimeIdFile();
                if (!timeIdFile.exists()) {
                    AppUtils.isNetworkUsable(this);
                }
            }
        }

        // Runs DelayedMessageTask at once and then every 200 ms on the Timer's own background
        // thread. Because onResume uses the same null guard, the onCreate then onResume sequence
        // leaves a single timer.
        nextTimeText = (TextView) findViewById(R.id.nexttime);
        if (nextTimeTimer == null) {
            nextTimeTimer = new Timer("nexttimeinfo");
            nextTimeTimer.schedule(new DelayedMessageTask(this, 0), 0, 200);
        }

        // Loading is shown with a progress dialog while BackgroundTask(this, 2) runs. If music is
        // already loaded, neither the dialog nor the task is created.
        if (!AlarmApplication.musicLoaded) {
            if (setupDialog == null) {
                setupDialog = new ProgressDialog2(this);
                setupDialog.show();
                new BackgroundTask(this, 2).start();
            }
        }
        // All three widget providers are refreshed on every creation of this screen.
        AlarmWidgetProvider.refreshWidget(this);
        AlarmWidgetProvider2.refreshWidget(this);
        AlarmWidgetProvider3.refreshWidget(this);

        AlarmApplication.instance.onActivityReady(this);
        // Notification posting needs a runtime permission from API 33. The request is made only
        // when the permission is not granted yet; the string literal is the same name as the
        // constant checked above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // 还没有这个权限，之后向系统申请这个权限
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 15024);
            }
        }
    }
    /**
     * Cancelling stops the Timer's thread, so no further ticks reach a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (nextTimeTimer != null) {
            nextTimeTimer.cancel();
            nextTimeTimer = null;
        }
    }
    /**
     * A cancelled Timer cannot take new tasks, so the field is set to null here and onResume
     * builds a fresh one when the screen returns.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (nextTimeTimer != null) {
            nextTimeTimer.cancel();
            nextTimeTimer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (nextTimeTimer == null) {
            nextTimeTimer = new Timer("nexttimeinfo");
            nextTimeTimer.schedule(new DelayedMessageTask(this, 0), 0, 200);
        }
    }
    /**
     * Set in onCreate from the tv_time view.
     */
    public MyTimeClock clockView;
    /**
     * Refreshes the date labels each time the screen becomes visible. Only the reward button's
     * visibility depends on checkPlayAllowed; the other three buttons are always left invisible.
     * When deskAlarmReady is set, the activity finishes, which clears lastCheckTime, and the whole
     * process then exits.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updateDateText();

        View dashangButton = findViewById(R.id.dashangbutton);
        View appButton = findViewById(R.id.appbutton);
        View adButton2 = findViewById(R.id.adbutton2);
        View adButton3 = findViewById(R.id.adbutton3);
        dashangButton.setVisibility(AlarmApplication.checkPlayAllowed(this) ? View.VISIBLE : View.INVISIBLE);
        AlarmApplication.checkPlayAllowed(this);
        appButton.setVisibility(View.INVISIBLE);
        AlarmApplication.checkPlayAllowed(this);
        adButton2.setVisibility(View.INVISIBLE);
        AlarmApplication.checkPlayAllowed(this);
        adButton3.setVisibility(View.INVISIBLE);

        if (AlarmApplication.deskAlarmReady) {
            finish();
            System.exit(0);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean cd) {
        super.onWindowFocusChanged(cd);
        // Looks for the navigation bar background among the decor view's children
        ViewGroup decorViewGroup = (ViewGroup) getWindow().getDecorView();
        if (decorViewGroup != null) {
            for (int index = 0; index < decorViewGroup.getChildCount(); index++) {
                decorViewGroup.getChildAt(index).getContext().getPackageName();
                if (decorViewGroup.getChildAt(index).getId() != View.NO_ID && "navigationBarBackground"
                        .equals(getResources().getResourceEntryName(decorViewGroup.getChildAt(index).getId()))) {
                    break;
                }
            }
        }
        boolean playing = AlarmApplication.playing;
    }


}
