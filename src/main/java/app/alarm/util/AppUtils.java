/*
 * Static helpers for an alarm app, centred on importing an older configuration (.opt text files
 * and folders under getAlarmDataDir()) into AlarmRepository holders, CustomAlarm and
 * CountdownTimer objects. restoreAlarmSettings drives the import, calling loadNaozhongAlarms
 * midway and loadCountdownAlarms at the end; each imported sound path passes through
 * copyAudioToCache, so alarms point at fresh private copies. Holiday state (holidayMap,
 * maxHolidayDate and the two labels) is static and shared by checkHolidayUpdate, getHolidayName
 * and loadHolidays, and whichever caller runs first creates the map. The rest are file, zip,
 * network, display and ad-session helpers, and many readers swallow errors and fall back to
 * defaults.
 */
package app.alarm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.iab.omid.library.huawei.adsession.Owner;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;
import com.ixnelor.android.gzdsq.zhi.KeyFile;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.alarm.CustomAlarm;
import app.alarm.SortedAlarmGroup;
import app.listeners.AlarmApplication;
import countdown.CountdownTimer;
import lunar.CalendarCacheWriter;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import session.AdSession;
import runners.JsEvalTask;

/**
 * Small shared helpers used by the alarm app.
 */
public abstract class AppUtils {
    public static Boolean enabledFlag = null;
    /** Null while the engine writes the file, then true when it is done or false on an error. */
    public static Boolean synthesisDone = null;
    public static TextToSpeech tts;

    /**
     * Builds the sound list in the order head, middle, end. A null or whitespace-only head or end
     * is left out. A blank middle is replaced by all items of AlarmItem.defaultItems(); otherwise
     * it becomes one item with an empty key. For example ("h.mp3", null, "m.mp3") gives [head
     * h.mp3, "" m.mp3], and (null, null, null) gives just the defaults. Callers pass paths from
     * copyAudioToCache, which returns null on failure, so a failed copy drops that part or falls
     * back to the defaults.
     */
    public static ArrayList buildVoiceItems(String soundHead, String soundEnd, String soundMiddle) {
        ArrayList items = new ArrayList();
        if (soundHead != null && !soundHead.trim().isEmpty()) {
            items.add(AlarmItem.create("head", soundHead));
        }
        if (soundMiddle == null || soundMiddle.trim().isEmpty()) {
            Iterator it = AlarmItem.defaultItems().iterator();
            while (it.hasNext()) {
                AlarmItem item = (AlarmItem) it.next();
                items.add(item);
            }
        } else {
            items.add(AlarmItem.create("", soundMiddle));
        }
        if (soundEnd != null && !soundEnd.trim().isEmpty()) {
            items.add(AlarmItem.create("end", soundEnd));
        }
        return items;
    }

    /**
     * Up to API 23 a plain file Uri is returned. Later versions go through FileProvider with the
     * package name plus ".xiaohaofileprovider" as authority, which has to match a provider
     * declared for this package. If getUriForFile throws, for example because the file lies
     * outside the provider's configured paths, the plain file Uri is returned instead.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT <= 23) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".xiaohaofileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }

    /**
     * Location of zhuxiao.opt in the files directory; restoreAlarmSettings copies the older copy
     * from getAlarmDataDir() here.
     */
    public static File getZhuxiaoFile() {
        return new File(getFilesDirPath() + "zhuxiao.opt");
    }

    /**
     * Uses the active NetworkInfo and returns false when there is none. A network of type 0 counts
     * only when getExtraInfo() is non-blank, type 1 always counts, and every other type returns
     * false.
     */
    public static boolean isNetworkUsable(Context context) {
        NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        }
        int type = netInfo.getType();
        if (type == 0) {
            String extraInfo = netInfo.getExtraInfo();
            return extraInfo != null && extraInfo.trim().length() != 0;
        }
        return type == 1;
    }

    /**
     * getRealMetrics reports the full display size without subtracting system bars, so the result
     * follows the physical display. Equal width and height count as not landscape.
     */
    public static boolean isLandscape(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels > displayMetrics.heightPixels;
    }

    /**
     * Returns a KeyFile for xiaonao.opt in the files directory; restoreAlarmSettings passes it to
     * copyFile as a File destination.
     */
    public static KeyFile getXiaonaoFile() {
        return new KeyFile(getFilesDirPath() + "xiaonao.opt");
    }

    /**
     * Opens both files and hands the streams to copyStream, which closes them. If the destination
     * cannot be opened, the source stream is closed before the error propagates. Any failure,
     * including a missing source, is rethrown as a plain Exception that carries only the message,
     * so callers cannot tell the cause by type.
     */
    public static void copyFile(File fromFile, File toFile) throws Exception {
        try {
            FileInputStream input = new FileInputStream(fromFile);
            FileOutputStream output;
            try {
                output = new FileOutputStream(toFile);
            } catch (Throwable th) {
                input.close();
                throw th;
            }
            copyStream(input, output);
        } catch (Throwable th) {
            throw new Exception(th.getMessage());
        }
    }

    /**
     * Copies in 512 KiB chunks until read returns -1. Both streams are closed in finally whether
     * or not the copy succeeds, and errors from closing are ignored, so the caller owns neither
     * stream after the call. Read or write failures are rethrown as Exception with the original
     * message.
     */
    public static void copyStream(InputStream input, OutputStream output) throws Exception {
        try {
            byte[] buf = new byte[524288];
            while (true) {
                int size = input.read(buf);
                if (size == -1) {
                    break;
                }
                output.write(buf, 0, size);
            }
        } catch (Throwable th) {
            throw new Exception(th.getMessage());
        } finally {
            try {
                input.close();
            } catch (IOException e) {
            }
            try {
                output.close();
            } catch (IOException e2) {
            }
        }
    }

    /**
     * Largest day number (year * 372 + month * 31 + day) read by loadHolidays. It stays 0 until a
     * holiday line is parsed and only ever grows. checkHolidayUpdate measures today against it.
     */
    public static int maxHolidayDate;
    /**
     * Default rest and work labels. checkHolidayUpdate replaces both with localized string
     * resources each time it runs.
     */
    public static String restLabel = "休";
    /**
     * Holiday names keyed by an unpadded "year-month-day" with a 1-based month, so month 1 day 5
     * of year Y is "Y-1-5". The map is null until getHolidayName or checkHolidayUpdate creates it
     * and fills it through loadHolidays.
     */
    public static HashMap holidayMap;
    public static String cachedPath;
    public static String workLabel = "班";
    public static boolean stopped;

    /**
     * Decides whether to start CalendarCacheWriter. The labels are refreshed first, even on the
     * google channel, which then returns. Otherwise the holiday table is loaded if needed and the
     * last sync day number is read from jierisyn in the music directory. The writer starts only
     * when the newest holiday is more than 30 day units old and, unless isForce is set, the last
     * sync is more than 2 units old. Every exception is swallowed, so a failure simply means no
     * update.
     */
    public static void checkHolidayUpdate(Context context, boolean isForce) {
        restLabel = context.getString(R.string.xiuxilabel);
        workLabel = context.getString(R.string.jiabanlabel);
        AlarmApplication alarmApplication = AlarmApplication.instance;
        if (alarmApplication.googleChannel) {
            return;
        }
        try {
            // Once the map exists, loadHolidays is not run again here, even if it read nothing.
            if (holidayMap == null) {
                holidayMap = new HashMap();
                loadHolidays();
            }
            StringBuilder holidayPreferenceFilePathBuilder = new StringBuilder();
            holidayPreferenceFilePathBuilder.append(AlarmApplication.getMusicDir());
            holidayPreferenceFilePathBuilder.append("jierisyn");
            File holidayPreferenceFile = new File(holidayPreferenceFilePathBuilder.toString());
            // A missing sync file is created holding "0", which is below any real day number and
            // so never blocks an update.
            if (!holidayPreferenceFile.exists()) {
                holidayPreferenceFile.createNewFile();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(holidayPreferenceFile), "UTF-8"));
                writer.write("0");
                writer.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(holidayPreferenceFile), "UTF-8"));
            String lastSyncStr;
            try {
                lastSyncStr = reader.readLine();
            } finally {
                reader.close();
            }
            // An empty file reads as null and is treated like "0".
            if (lastSyncStr == null) {
                lastSyncStr = "0";
            }
            // A first line that is not a number throws here. The catch below swallows it, so no
            // update starts until the file holds a number.
            int lastSync = Integer.valueOf(lastSyncStr).intValue();
            Calendar cal = new GregorianCalendar();
            cal.setTime(new Date());
            // This uses the same day number as loadHolidays, with the 0-based MONTH + 1. For
            // example, month 3 day 5 of year Y gives 372Y + 93 + 5.
            int calToHoliday = (((cal.get(Calendar.YEAR) * 31) * 12) + ((cal.get(Calendar.MONTH) + 1) * 31)) + cal.get(Calendar.DAY_OF_MONTH);
            // Returns while today is at most 30 units past the newest holiday, which includes any
            // table that reaches into the future. Example: month 12 day 31 of year Y is 372Y +
            // 403, and month 2 day 10 of year Y + 1 is 372Y + 444; the gap of 41 lets the check
            // pass.
            if (calToHoliday - maxHolidayDate <= 30) {
                return;
            }
            // lastSync uses the same day units, so a value written within the last 2 units skips
            // the update unless isForce is set.
            if (calToHoliday - lastSync <= 2 && !isForce) {
                return;
            }
            new CalendarCacheWriter().start();
        } catch (Exception e) {
        }
    }

    /**
     * Imports the older layout under getAlarmDataDir() and does nothing when that directory is
     * missing. The steps run in this order: copy four option files, turn marker files into
     * AlarmRepository flags, configure and save secondaryHolder and tertiaryHolder, update the
     * hourly alarms already in customAlarmTextMap, run loadNaozhongAlarms, import per-date alarms
     * from rili/ into riliAlarmGroup, and finish with loadCountdownAlarms. oldPath and the later
     * getAlarmDataDir() calls name the same directory. Most steps catch their own exceptions, so
     * one bad file costs only its own setting.
     */
    public static void restoreAlarmSettings(SortedAlarmGroup zhengdianAlarmGroup, SortedAlarmGroup namedYearlyAlarmGroup, SortedAlarmGroup riliAlarmGroup, SortedAlarmGroup yearlyAlarmGroup, SortedAlarmGroup monthlyAlarmGroup, HashMap customAlarmTextMap, HashMap countdownMap) {
        String oldPath = getAlarmDataDir();
        File oldParentFile = new File(oldPath);
        if (!oldParentFile.exists()) {
            return;
        }
        // Each copy has its own try, so an unreadable file does not stop the others.
        // FileOutputStream truncates, so an existing destination is overwritten.
        try {
            File file = new File(oldPath + "xiaonao.opt");
            if (file.exists()) {
                copyFile(file, getXiaonaoFile());
            }
        } catch (Exception e) {
        }
        try {
            File file2 = new File(oldPath + "zhuxiao.opt");
            if (file2.exists()) {
                copyFile(file2, getZhuxiaoFile());
            }
        } catch (Exception e2) {
        }
        try {
            File file3 = new File(oldPath + "timeid.opt");
            if (file3.exists()) {
                copyFile(file3, getTimeIdFile());
            }
        } catch (Exception e3) {
        }
        try {
            File file4 = new File(oldPath + "weekc.opt");
            if (file4.exists()) {
                copyFile(file4, new File(getFilesDirPath() + "weekc.opt"));
            }
        } catch (Exception e4) {
        }
        // Marker files: only their presence is checked, never their content. In this block, apart
        // from jingyinplay, which sets its flag either way, a missing marker leaves the current
        // setting untouched rather than turning it off.
        File file5 = new File(oldPath + "xiaoqiang.opt");
        if (file5.exists()) {
            AlarmRepository.setAssistantEnabled(true);
        }
        File file6 = new File(oldPath + "jingyinplay.opt");
        AlarmRepository.setSyncSoundEnabled(file6.exists());
        File file7 = new File(oldPath + "waifang.opt");
        if (file7.exists()) {
            AlarmRepository.setVolstreamEnabled(true);
        }
        // Either waifang.opt or alarmstream.opt switches volstream on.
        File file8 = new File(oldPath + "alarmstream.opt");
        if (file8.exists()) {
            AlarmRepository.setVolstreamEnabled(true);
        }
        File file9 = new File(oldPath + "ersi.opt");
        if (file9.exists()) {
            AlarmRepository.setHour24Enabled(true);
        }
        // Defaults to 1. A missing or empty yuyin.opt gives "" from readFirstLine, which fails to
        // parse and keeps 1, so the language becomes CNGIR. Any value other than 1, 2, 4 and 5,
        // such as 3, leaves the current language unchanged.
        int yuyinValue = 1;
        try {
            String yuyinContent = readFirstLine(new File(oldPath + "yuyin.opt"));
            if (yuyinContent != null) {
                yuyinValue = Integer.valueOf(yuyinContent).intValue();
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        if (yuyinValue == 1) {
            AlarmRepository.setLanguage(MyLanguageModel.CNGIR);
        } else if (yuyinValue == 2) {
            AlarmRepository.setLanguage(MyLanguageModel.CNBOY);
        } else if (yuyinValue == 4) {
            AlarmRepository.setLanguage(MyLanguageModel.CNYY);
        } else if (yuyinValue == 5) {
            AlarmRepository.setLanguage(MyLanguageModel.CNSC);
        }
        // The presence of suopingyao.opt sets screenOffPlay below.
        File suopingyao_file = new File(oldPath + "suopingyao.opt");
        boolean suopingyao = suopingyao_file.exists();
        String yaoqzPath = getAlarmDataDir() + "yaoqz.opt";
        File yaoqzFile = new File(yaoqzPath);
        String yaoqz = readFirstLine(yaoqzFile);
        String yaohzPath = getAlarmDataDir() + "yaohz.opt";
        File yaohzFile = new File(yaohzPath);
        String yaohz = readFirstLine(yaohzFile);
        // Only the head and end sounds are imported here; the null middle makes buildVoiceItems
        // fill in the default items.
        ArrayList yaoItems = buildVoiceItems(copyAudioToCache(yaoqz), copyAudioToCache(yaohz), null);
        AlarmRepository.secondaryHolder.setSounds((AlarmItem[]) yaoItems.toArray(new AlarmItem[0]));
        AlarmRepository.secondaryHolder.screenOffPlay = suopingyao;
        // Inverted marker: when needyaoyao.opt is present, secondaryHolder is disabled.
        AlarmRepository.secondaryHolder.setEnabled(!new File(oldPath + "needyaoyao.opt").exists());
        try {
            String yaoyaosenPath = getAlarmDataDir() + "yaoyaosen.opt";
            File yaoyaosenFile = new File(yaoyaosenPath);
            // The default 3 applies only when the file is missing or has no lines. An empty or
            // non-numeric first line fails to parse and leaves sensitivity unchanged.
            String yaoyaosen = readFirstLineOrDefault(yaoyaosenFile, "3");
            AlarmRepository.secondaryHolder.sensitivity = Integer.valueOf(yaoyaosen).intValue();
        } catch (Exception e11) {
            e11.printStackTrace();
        }
        try {
            // Saved once, after all fields are set. A failed save is logged and the import
            // continues.
            AlarmRepository.secondaryHolder.save();
        } catch (Exception e12) {
            e12.printStackTrace();
        }
        // tertiaryHolder always gets the default sounds; no sound file is imported for it.
        ArrayList countdownItems = AlarmItem.defaultItems();
        AlarmRepository.tertiaryHolder.setSounds((AlarmItem[]) countdownItems.toArray(new AlarmItem[0]));
        // When powerstop.opt is present, power is turned off. When needdyplay.opt is present,
        // tertiaryHolder is turned on.
        AlarmRepository.setPowerEnabled(!new File(oldPath + "powerstop.opt").exists());
        AlarmRepository.tertiaryHolder.setEnabled(new File(oldPath + "needdyplay.opt").exists());
        try {
            String dianyuannumPath = getAlarmDataDir() + "dianyuannum.opt";
            File dianyuannumFile = new File(dianyuannumPath);
            String dianyuannum = readFirstLineOrDefault(dianyuannumFile, "2");
            AlarmRepository.tertiaryHolder.clickCount = Integer.valueOf(dianyuannum).intValue();
        } catch (Exception e13) {
            e13.printStackTrace();
        }
        try {
            String dianyuansenPath = getAlarmDataDir() + "dianyuansen.opt";
            File dianyuansenFile = new File(dianyuansenPath);
            String dianyuansen = readFirstLineOrDefault(dianyuansenFile, "15");
            // Each stored unit adds 100 ms on top of a fixed 500 ms, so the default 15 gives 1500
            // + 500 = 2000 ms. If parsing fails, clickIntervalMs keeps its old value.
            AlarmRepository.tertiaryHolder.clickIntervalMs = Integer.valueOf(dianyuansen).intValue() * 100;
            AlarmRepository.tertiaryHolder.clickIntervalMs += 500;
        } catch (Exception e14) {
            e14.printStackTrace();
        }
        try {
            AlarmRepository.tertiaryHolder.save();
        } catch (Exception e15) {
            e15.printStackTrace();
        }
        // The presence of zautoliang.opt turns light off for the hourly alarms, while
        // needzhengdianzd.opt turns popup on for them.
        boolean zautoliang_isLianxu = !new File(getAlarmDataDir() + "zautoliang.opt").exists();
        boolean zhengdian_zhendingzidong = new File(oldPath + "needzhengdianzd.opt").exists();
        // A missing zhengnum.opt reads as "", which fails to parse and keeps 2.
        int zhengdian_diansu = 2;
        try {
            String zhengdian_diansuPath = oldPath + "zhengnum.opt";
            File zhengdian_diansuFile = new File(zhengdian_diansuPath);
            String zhengdian_diansuStr = readFirstLine(zhengdian_diansuFile);
            zhengdian_diansu = Integer.valueOf(zhengdian_diansuStr);
        } catch (Exception e16) {
            e16.printStackTrace();
        }
        // Weekday flags: one "1"/"0" character per day, missing days default to enabled
        boolean monday = true;
        boolean tuesday = true;
        boolean wednesday = true;
        boolean thursday = true;
        boolean friday = true;
        boolean saturday = true;
        boolean sunday = true;
        try {
            ArrayList weeks = new ArrayList();
            String weeksPath = oldPath + "zhweeks.opt";
            File weeksFile = new File(weeksPath);
            String weekStr = readFirstLine(weeksFile);
            if (weekStr != null) {
                int j = 0;
                while (j < weekStr.length()) {
                    int j2 = j + 1;
                    weeks.add(Boolean.valueOf(weekStr.substring(j, j2).equals("1")));
                    j = j2;
                }
            }
            // Short strings are padded with enabled days, and characters past the seventh are
            // ignored. Any character other than "1" means off. Example: "1100" gives Monday and
            // Tuesday on, Wednesday and Thursday off, and Friday to Sunday on.
            int weekSize = weeks.size();
            for (int weekIndex = 0; weekIndex < 7 - weekSize; weekIndex++) {
                weeks.add(Boolean.TRUE);
            }
            monday = ((Boolean) weeks.get(0)).booleanValue();
            tuesday = ((Boolean) weeks.get(1)).booleanValue();
            wednesday = ((Boolean) weeks.get(2)).booleanValue();
            thursday = ((Boolean) weeks.get(3)).booleanValue();
            friday = ((Boolean) weeks.get(4)).booleanValue();
            saturday = ((Boolean) weeks.get(5)).booleanValue();
            sunday = ((Boolean) weeks.get(6)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps each file name in zdmusic/ to a private copy of the sound that file names. The same
        // map later receives the shared head and end sounds under the keys "head" and "end".
        HashMap bianhaobiao = new HashMap();
        String bianhaoDir = getAlarmDataDir() + "zdmusic/";
        File bianhaoDirFile = new File(bianhaoDir);
        File[] bianhaoFiles = bianhaoDirFile.listFiles();
        if (bianhaoFiles != null) {
            for (File bianhaoFile : bianhaoFiles) {
                String musicPath = readFirstLine(bianhaoFile);
                // Every call makes a new copy, so two files naming the same sound produce two
                // copies. A file whose sound cannot be copied gets no entry.
                String zhengdian_music_zt = copyAudioToCache(musicPath);
                if (zhengdian_music_zt != null) {
                    bianhaobiao.put(bianhaoFile.getName(), zhengdian_music_zt);
                }
            }
        }
        String qzPath = getAlarmDataDir() + "zhengdianqz.opt";
        File qzFile = new File(qzPath);
        String mp3_qz = readFirstLine(qzFile);
        String hzPath = getAlarmDataDir() + "zhengdianhz.opt";
        File hzFile = new File(hzPath);
        String mp3_hz = readFirstLine(hzFile);
        String zhengdian_qzzt = copyAudioToCache(mp3_qz);
        String zhengdian_hzzt = copyAudioToCache(mp3_hz);
        if (zhengdian_qzzt != null) {
            bianhaobiao.put("head", zhengdian_qzzt);
        }
        if (zhengdian_hzzt != null) {
            bianhaobiao.put("end", zhengdian_hzzt);
        }
        // The names of the files in zhengdian/ decide which hourly keys are enabled; their content
        // is not read.
        String dirPath = getAlarmDataDir() + "zhengdian/";
        File zhengdianDirFile = new File(dirPath);
        File[] files = zhengdianDirFile.listFiles();
        HashSet names = new HashSet();
        if (files != null) {
            for (File zhengdianFile : files) {
                names.add(zhengdianFile.getName());
            }
        }
        // Each hour i has two keys, i and i + 100 (7 and 107, for example). Only keys already
        // present in customAlarmTextMap are updated. Every updated alarm gets the same weekdays,
        // icon, popup flag and volume mode; only its middle sound and enabled state differ.
        for (int i = 0; i < 24; i++) {
            String[] hzs = {String.valueOf(i), String.valueOf(i + 100)};
            for (int k = 0; k < hzs.length; k++) {
                String hz = hzs[k];
                try {
                    CustomAlarm customAlarm = (CustomAlarm) customAlarmTextMap.get(hz);
                    if (customAlarm == null) {
                        continue;
                    }
                    String zhengdian_music_zt2 = (String) bianhaobiao.get(hz);
                    // Head and end are the same for every hour. A key with no zdmusic entry gets
                    // the default middle items.
                    ArrayList zhengdianItems = buildVoiceItems((String) bianhaobiao.get("head"), (String) bianhaobiao.get("end"), zhengdian_music_zt2);
                    customAlarm.type = CustomAlarmModel.CustomType.WEEK;
                    customAlarm.mondayEnabled = monday;
                    customAlarm.tuesdayEnabled = tuesday;
                    customAlarm.wednesdayEnabled = wednesday;
                    customAlarm.thursdayEnabled = thursday;
                    customAlarm.fridayEnabled = friday;
                    customAlarm.saturdayEnabled = saturday;
                    customAlarm.sundayEnabled = sunday;
                    customAlarm.musicCount = zhengdian_diansu;
                    customAlarm.popup = zhengdian_zhendingzidong;
                    customAlarm.setSounds((AlarmItem[]) zhengdianItems.toArray(new AlarmItem[0]));
                    customAlarm.light = zautoliang_isLianxu;
                    // Enabled only when zhengdian/ holds a file named exactly after the key, such
                    // as "107".
                    customAlarm.setEnabled(names.contains(hz));
                    customAlarm.save();
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        }
        StringBuilder needzhengdianFilePathBuilder = new StringBuilder();
        needzhengdianFilePathBuilder.append(oldPath);
        needzhengdianFilePathBuilder.append("needzhengdian.opt");
        File needzhengdianFile = new File(needzhengdianFilePathBuilder.toString());
        // When needzhengdian.opt is present, the whole hourly group is disabled.
        zhengdianAlarmGroup.setEnabled(!needzhengdianFile.exists());
        loadNaozhongAlarms(namedYearlyAlarmGroup, yearlyAlarmGroup, monthlyAlarmGroup);
        // A synthetic clock used only to give each imported date alarm its own Date for
        // alarmFileName. It advances one second before each alarm, so the first alarm gets one
        // second past the start of year 4001. loadNaozhongAlarms and loadCountdownAlarms use years
        // 4000 and 4002 in the same way.
        GregorianCalendar ruiliCal = new GregorianCalendar();
        ruiliCal.set(Calendar.MILLISECOND, 0);
        ruiliCal.set(4001, 0, 1, 0, 0, 0);
        // Day directories under rili/ are named yyyy-MM-dd. A name that fails to parse throws
        // ParseException and skips that whole directory.
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        File yaml_file = new File(getAlarmDataDir() + "riliautoliang.opt");
        boolean riliAutoLian = !yaml_file.exists();
        File ruiliDir = new File(getAlarmDataDir() + "rili");
        File[] ruiliDayFiles = ruiliDir.listFiles();
        if (ruiliDayFiles != null) {
            for (File ruiliDayFile : ruiliDayFiles) {
                try {
                    Calendar ruiliDayCal = new GregorianCalendar();
                    ruiliDayCal.setTime(fmt.parse(ruiliDayFile.getName()));
                    File[] ruiliFiles = ruiliDayFile.listFiles();
                    if (ruiliFiles == null) {
                        continue;
                    }
                    for (File ruiliFile : ruiliFiles) {
                        // Alarm files are named hour-minute-second. Names without exactly three
                        // parts are skipped, and non-numeric parts throw into the catch below.
                        String[] parts = ruiliFile.getName().split("-");
                        if (parts.length != 3) {
                            continue;
                        }
                        try {
                            int h = Integer.valueOf(parts[0]).intValue();
                            int m = Integer.valueOf(parts[1]).intValue();
                            int s = Integer.valueOf(parts[2]).intValue();
                            // The clock advances only after the name parses, so skipped files use
                            // no timestamp.
                            ruiliCal.add(Calendar.SECOND, 1);
                            StringBuilder ruiliFile2Builder = new StringBuilder();
                            ruiliFile2Builder.append(riliAlarmGroup.path);
                            ruiliFile2Builder.append("/");
                            ruiliFile2Builder.append(AlarmRepository.alarmFileName(ruiliCal.getTime()));
                            CustomAlarm customAlarm2 = new CustomAlarm(ruiliFile2Builder.toString());
                            customAlarm2.parent = riliAlarmGroup;
                            InputStream ruiliInput = new FileInputStream(ruiliFile);
                            // These files are read as GBK, unlike the other readers here, which
                            // use the default charset. Line layout: enable flag, label, sound
                            // path, an ignored line, repeat interval in minutes, repeat count plus
                            // one, play count.
                            BufferedReader read2 = new BufferedReader(new InputStreamReader(ruiliInput, "gbk"));
                            String ruili_isQiyong = read2.readLine();
                            String labelStr = read2.readLine();
                            String ruili_qz = read2.readLine();
                            read2.readLine();
                            String zhendongStr = read2.readLine();
                            String repeatStr = read2.readLine();
                            String hzStr = read2.readLine();
                            read2.close();
                            String ruiliLabel = labelStr != null ? labelStr : "";
                            // The default is 5 minutes, so repeatInterval becomes 300000 ms when
                            // the line is missing or invalid.
                            int ruiliZhendong = 5;
                            try {
                                if (zhendongStr != null) {
                                    ruiliZhendong = Integer.valueOf(zhendongStr).intValue();
                                }
                            } catch (Exception e9) {
                                ruiliZhendong = 5;
                            }
                            int ruiliRepeat = 0;
                            try {
                                if (repeatStr != null) {
                                    ruiliRepeat = Integer.valueOf(repeatStr).intValue();
                                }
                                // The stored value is one more than repeatCount: 3 gives 2, while
                                // a missing line gives 0 - 1, clamped to 0. A non-numeric line
                                // throws before the decrement and also leaves 0.
                                ruiliRepeat--;
                                if (ruiliRepeat < 0) {
                                    ruiliRepeat = 0;
                                }
                            } catch (Exception e10) {
                            }
                            int ruiliHz = 1;
                            try {
                                if (hzStr != null) {
                                    ruiliHz = Integer.valueOf(hzStr).intValue();
                                }
                            } catch (Exception e11) {
                            }
                            // Milliseconds since midnight: a file named 7-30-15 gives 15000 +
                            // 1800000 + 25200000 = 27015000.
                            long ruiliTime = s * 1000 + (m * 60000 + h * 3600000);
                            customAlarm2.startTime = ruiliTime;
                            customAlarm2.type = CustomAlarmModel.CustomType.DATE;
                            customAlarm2.dateYear = ruiliDayCal.get(Calendar.YEAR);
                            customAlarm2.dateMonth = ruiliDayCal.get(Calendar.MONTH) + 1;
                            customAlarm2.dateDay = ruiliDayCal.get(Calendar.DAY_OF_MONTH);
                            // Popup, notice and vibrate are switched on for every imported date
                            // alarm; only the enabled state follows the file's first line.
                            customAlarm2.popup = true;
                            customAlarm2.musicCount = ruiliHz;
                            customAlarm2.repeatInterval = ruiliZhendong * 60000;
                            customAlarm2.repeatCount = ruiliRepeat;
                            customAlarm2.name = ruiliLabel;
                            customAlarm2.light = riliAutoLian;
                            customAlarm2.showNotice = true;
                            customAlarm2.vibrate = true;
                            if (ruili_isQiyong != null && ruili_isQiyong.equals("1")) {
                                customAlarm2.popup = true;
                            }
                            // The alarm plays its own copied sound alone, or the default items
                            // when there is no sound or the copy fails.
                            String ruili_qz_zt = copyAudioToCache(ruili_qz);
                            ArrayList ruiliItems = new ArrayList();
                            if (ruili_qz_zt != null) {
                                ruiliItems.add(AlarmItem.create("music", ruili_qz_zt));
                            } else {
                                ruiliItems = AlarmItem.defaultItems();
                            }
                            customAlarm2.setSounds((AlarmItem[]) ruiliItems.toArray(new AlarmItem[0]));
                            // Enabled only when the first line is exactly "1".
                            customAlarm2.setEnabled(ruili_isQiyong != null && ruili_isQiyong.equals("1"));
                            customAlarm2.save();
                        } catch (Exception e12) {
                            e12.printStackTrace();
                        }
                    }
                } catch (ParseException e14) {
                    e14.printStackTrace();
                }
            }
        }
        // Countdowns are imported last, into countdownMap's timers or new ones.
        loadCountdownAlarms(countdownMap);
    }

    /**
     * Extracts every entry of zipFile under targetDir. Before writing, each entry's path is
     * checked with isInsideDir. The first entry that resolves outside targetDir, for example
     * through "../", aborts the call with an exception, and entries written before it remain.
     * Directory entries are created with mkdirs. File entries get their parent directories and are
     * copied in 512 KiB chunks, overwriting existing files. The archive is closed on success and
     * on failure alike, and also deleted then if deleteZipAfterExtract is set. Any error reaches
     * the caller unchecked through sneakyThrow.
     */
    public static void extractZip(File zipFile, File targetDir, boolean deleteZipAfterExtract) {
        try {
            ZipFile zip = null;
            try {
                zip = new ZipFile(zipFile);
                Enumeration e = zip.entries();
                while (e.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) e.nextElement();
                    if (isInsideDir(targetDir, new File(targetDir.getPath() + File.separator + zipEntry.getName()))) {
                        if (zipEntry.isDirectory()) {
                            String name = zipEntry.getName();
                            // Directory entry names end with "/", which is cut off before mkdirs.
                            File emptyDir = new File(targetDir.getPath() + File.separator + name.substring(0, name.length() - 1));
                            emptyDir.mkdirs();
                        } else {
                            File extractFile = new File(targetDir.getPath() + File.separator + zipEntry.getName());
                            File extractFileParent = new File(extractFile.getParent());
                            extractFileParent.mkdirs();
                            extractFile.createNewFile();
                            InputStream input = zip.getInputStream(zipEntry);
                            FileOutputStream output = new FileOutputStream(extractFile);
                            try {
                                byte[] buf = new byte[524288];
                                while (true) {
                                    int temp = input.read(buf);
                                    if (temp == -1) {
                                        break;
                                    }
                                    output.write(buf, 0, temp);
                                }
                            } catch (IOException e2) {
                                throw e2;
                            } finally {
                                output.close();
                                input.close();
                            }
                        }
                    } else {
                        throw new Exception("error warnning");
                    }
                }
            } catch (Throwable th) {
                if (zip != null) {
                    zip.close();
                }
                if (deleteZipAfterExtract) {
                    zipFile.delete();
                }
                throw th;
            }
            zip.close();
            if (deleteZipAfterExtract) {
                zipFile.delete();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The directory itself matches. Anything else must start with the base plus a separator, which
     * keeps a sibling such as out2 from passing as inside out.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = new File(dir.getPath() + File.separator).getCanonicalPath();
        String path = file.getCanonicalPath();
        if (path.equals(base)) {
            return true;
        }
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return path.startsWith(base);
    }

    /**
     * createNewFile does nothing when the file exists, and FileOutputStream then truncates it, so
     * the content replaces the old text. Writing uses the default charset, and any IOException is
     * swallowed.
     */
    public static void writeTextFile(File targetFile, String content) {
        try {
            targetFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile)));
            writer.write(content);
            writer.close();
        } catch (IOException e) {
        }
    }

    /**
     * Recursively adds parent to zos and returns the regular files written, in listFiles order. A
     * directory first adds an entry for itself, named relativeZipName plus "/", or an empty name
     * when relativeZipName is blank, then recurses with child paths joined by "/". A plain file
     * becomes one entry under relativeZipName. Example: directory logs holding a.txt and
     * sub/b.txt, called with "logs", yields logs/, logs/a.txt, logs/sub/ and logs/sub/b.txt. The
     * caller must finish and close zos.
     */
    public static ArrayList zipFiles(File parent, String relativeZipName, ZipOutputStream zos) throws IOException {
        ArrayList zipedFiles = new ArrayList();
        File[] children = null;
        if (parent.isDirectory()) {
            children = parent.listFiles();
            if (relativeZipName.trim().isEmpty()) {
                zos.putNextEntry(new ZipEntry(""));
            } else {
                zos.putNextEntry(new ZipEntry(relativeZipName + "/"));
            }
        } else {
            children = new File[]{parent};
        }
        byte[] buffer = new byte[524288];
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Nested calls write to the same zos, so subdirectory entries appear in place,
                    // and their file lists are merged into this result.
                    Iterator it = zipFiles(child, relativeZipName.trim().isEmpty() ? child.getName() : relativeZipName + "/" + child.getName(), zos).iterator();
                    while (it.hasNext()) {
                        File file = (File) it.next();
                        zipedFiles.add(file);
                    }
                } else if (child.exists()) {
                    InputStream in = new FileInputStream(child);
                    InputStream bis = new BufferedInputStream(in);
                    try {
                        // Each putNextEntry ends the previous entry in ZipOutputStream, so entries
                        // are never closed explicitly here.
                        if (relativeZipName.isEmpty()) {
                            zos.putNextEntry(new ZipEntry(child.getName()));
                        } else {
                            zos.putNextEntry(new ZipEntry(relativeZipName + "/" + child.getName()));
                        }
                        while (true) {
                            int nRead = bis.read(buffer);
                            if (nRead <= 0) {
                                break;
                            }
                            zos.write(buffer, 0, nRead);
                        }
                    } finally {
                        // Closing in is enough because bis only buffers it.
                        in.close();
                    }
                    zipedFiles.add(child);
                }
            }
        }
        return zipedFiles;
    }

    /**
     * Returns null when the view is attached, its own visibility is 0 and its alpha is not zero;
     * otherwise it returns a reason string. The checks run in this order, so a detached view
     * reports notAttached whatever its visibility. Parent views are not examined.
     */
    public static String checkViewVisibility(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == 8) {
            return "viewGone";
        }
        if (visibility == 4) {
            return "viewInvisible";
        }
        if (visibility != 0) {
            return "viewNotVisible";
        }
        if (view.getAlpha() == 0.0f) {
            return "viewAlphaZero";
        }
        return null;
    }

    /**
     * Runs javascript: if(window.omidBridge!==undefined){omidBridge.<action>(args)} in webView,
     * and does nothing for a null view. A null argument becomes "". A string is quoted unless it
     * starts with "{", in which case it is inserted raw as an object literal. Anything else is
     * inserted through its string form. Example: action x with ("a", 3, null) gives
     * omidBridge.x("a",3,""). Off the view's handler thread the script is posted as a JsEvalTask;
     * with no handler, or on that thread, it loads directly.
     */
    public static void evaluateOmidScript(WebView webView, String action, Object... args) {
        if (webView != null) {
            StringBuilder jsCommand = new StringBuilder(128);
            jsCommand.append("javascript: ");
            jsCommand.append("if(window.omidBridge!==undefined){");
            jsCommand.append("omidBridge.");
            jsCommand.append(action);
            jsCommand.append("(");
            if (args.length > 0) {
                for (Object arg : args) {
                    if (arg == null) {
                        jsCommand.append("\"\"");
                    } else if (arg instanceof String) {
                        String stringArg = arg.toString();
                        if (!stringArg.startsWith("{")) {
                            jsCommand.append('\"').append(stringArg).append('\"');
                        } else {
                            jsCommand.append(stringArg);
                        }
                    } else {
                        jsCommand.append(arg);
                    }
                    jsCommand.append(",");
                }
                // Drops the comma after the last argument.
                jsCommand.setLength(jsCommand.length() - 1);
            }
            jsCommand.append(")}");
            String js = jsCommand.toString();
            Handler handler = webView.getHandler();
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new JsEvalTask(webView, js, 0));
            } else {
                webView.loadUrl(js);
            }
        }
    }

    /**
     * Checks started before finished, so an unstarted session reports "not started" even if it is
     * also finished.
     */
    public static void checkSessionStarted(AdSession session) {
        if (!session.started) {
            throw new IllegalStateException("AdSession is not started");
        }
        checkSessionNotFinished(session);
    }

    /**
     * A null reference raises IllegalArgumentException with the given message rather than
     * NullPointerException.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * All errors go to logcat under the tag OMIDLIB with the exception's stack trace.
     */
    public static void logError(String message, Exception e) {
        Log.e("OMIDLIB", message, e);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike; whitespace-only strings pass.
     */
    public static void checkNotEmpty(String string, String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws IllegalStateException once the session is marked finished.
     */
    public static void checkSessionNotFinished(AdSession session) {
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * An empty string gives defaultValue. Anything else is true only when it is exactly "1", so
     * "true" and " 1" are false. A null string throws NullPointerException.
     */
    public static boolean parseBoolean(String str, boolean defaultValue) {
        if (str.isEmpty()) {
            return defaultValue;
        }
        return str.equals("1");
    }

    /**
     * readFirstLine yields "" for a missing or empty timeid.opt, so this returns false instead of
     * throwing. A valid id has exactly 16 characters after trimming.
     */
    public static boolean hasValidTimeId() {
        File timeIdFile = getTimeIdFile();
        String timeId = readFirstLine(timeIdFile);
        return timeId.trim().length() == 16;
    }

    /**
     * Imports alarms from the open/ and close/ folders; files in open/ become enabled and those in
     * close/ disabled. A file name holds dayfield-hour-minute-interval minutes-repeat count plus
     * one-music count. Its lines hold the popup flag and label, sound, an ignored line, a date
     * spec, a sub-label, a custom head/end flag, an ignored line, head, end, start seconds and
     * extra interval seconds. Each file is parsed in its own try, so a malformed one is logged and
     * skipped. The shared head and end sounds come from naozhongqz.opt and naozhonghz.opt.
     */
    public static void loadNaozhongAlarms(SortedAlarmGroup namedYearlyAlarmGroup, SortedAlarmGroup yearlyAlarmGroup, SortedAlarmGroup monthlyAlarmGroup) {
        // Base for synthetic file names. Each file advances it one second, starting from one
        // second past the start of year 4000.
        GregorianCalendar zoushiCal = new GregorianCalendar();
        zoushiCal.set(Calendar.MILLISECOND, 0);
        zoushiCal.set(4000, 0, 1, 0, 0, 0);
        File file = new File(getAlarmDataDir() + "naozhongqz.opt");
        String zaixianzhengdian_qz = readFirstLine(file);
        File file2 = new File(getAlarmDataDir() + "naozhonghz.opt");
        String zaixianzhengdian_hz = readFirstLine(file2);
        String naozhong_qz_zt = copyAudioToCache(zaixianzhengdian_qz);
        String naozhong_hz_zt = copyAudioToCache(zaixianzhengdian_hz);
        File afile = new File(getAlarmDataDir() + "cautoliang.opt");
        boolean cautoliang_isLianxu = !afile.exists();
        String[] dirRuili = {getAlarmDataDir() + "open", getAlarmDataDir() + "close"};
        for (String dirPath : dirRuili) {
            File ruiliDir = new File(dirPath);
            File[] timers = ruiliDir.listFiles();
            if (timers == null) {
                continue;
            }
            for (File f : timers) {
                // A name with fewer than six dash-separated parts makes a later index throw, which
                // skips the file.
                String[] timerConfs = f.getName().split("-");
                BufferedReader timerReader = null;
                try {
                    FileInputStream inputBuffer = new FileInputStream(f);
                    InputStreamReader isr = new InputStreamReader(inputBuffer);
                    timerReader = new BufferedReader(isr);
                    // The clock advances before the lines are parsed, so a file that fails later
                    // still uses up one second.
                    zoushiCal.add(Calendar.SECOND, 1);
                    // The default location is under getCustomDir(). The yearly and monthly branches
                    // move the alarm into their group's directory under the same timestamped name.
                    CustomAlarm customAlarm = new CustomAlarm(AlarmRepository.getCustomDir() + AlarmRepository.alarmFileName(zoushiCal.getTime()));
                    String isRuqiyongStr = timerReader.readLine();
                    String musicStr = timerReader.readLine();
                    timerReader.readLine();
                    String bumenStr = timerReader.readLine();
                    String subLabelStr = timerReader.readLine();
                    String customHeadEndStr = timerReader.readLine();
                    timerReader.readLine();
                    String headStr = timerReader.readLine();
                    String endStr = timerReader.readLine();
                    String secondStr = timerReader.readLine();
                    String zdmcStr = timerReader.readLine();
                    // The shared head and end were copied once for all files, but each file's own
                    // sound is copied anew here.
                    String qz_zt = copyAudioToCache(musicStr);
                    // A file may carry its own head and end sounds instead of the shared ones
                    String alarmHead = naozhong_qz_zt;
                    String alarmEnd = naozhong_hz_zt;
                    if (customHeadEndStr != null && customHeadEndStr.equals("1")) {
                        alarmHead = copyAudioToCache(headStr);
                        alarmEnd = copyAudioToCache(endStr);
                    }
                    // A missing or non-numeric seconds line counts as 0.
                    int alarmSeconds = 0;
                    try {
                        alarmSeconds = secondStr != null ? Integer.valueOf(secondStr).intValue() : 0;
                    } catch (Exception e) {
                    }
                    int intervalSeconds = 0;
                    try {
                        intervalSeconds = zdmcStr != null ? Integer.valueOf(zdmcStr).intValue() : 0;
                    } catch (Exception e2) {
                    }
                    String labelStr;
                    boolean active;
                    // The first character is the popup flag and the rest is the label, so "1Wake"
                    // pops up with label "Wake". An empty line gives a popup alarm with an
                    // empty label. A file with no lines gives null here, which throws and skips
                    // the file.
                    if (!isRuqiyongStr.isEmpty()) {
                        labelStr = isRuqiyongStr.substring(1);
                        active = isRuqiyongStr.substring(0, 1).equals("1");
                    } else {
                        labelStr = "";
                        active = true;
                    }
                    int hour = Integer.valueOf(timerConfs[1]).intValue();
                    int minute = Integer.valueOf(timerConfs[2]).intValue();
                    // A first field containing H enables every day. A seven-character field is
                    // read Monday first, with "1" meaning on, so "1111100" gives weekdays only.
                    // Any other field also enables every day.
                    boolean isHour = timerConfs[0].contains("H");
                    boolean week1 = true;
                    boolean week2 = true;
                    boolean week3 = true;
                    boolean week4 = true;
                    boolean week5 = true;
                    boolean week6 = true;
                    boolean week7 = true;
                    if (!isHour && timerConfs[0].length() == 7) {
                        week1 = timerConfs[0].substring(0, 1).equals("1");
                        week2 = timerConfs[0].substring(1, 2).equals("1");
                        week3 = timerConfs[0].substring(2, 3).equals("1");
                        week4 = timerConfs[0].substring(3, 4).equals("1");
                        week5 = timerConfs[0].substring(4, 5).equals("1");
                        week6 = timerConfs[0].substring(5, 6).equals("1");
                        week7 = timerConfs[0].substring(6, 7).equals("1");
                    }
                    // The stored repeat count is one more than repeatCount: 3 gives 2, and 0 or 1
                    // give 0.
                    int intervalMinutes = Integer.valueOf(timerConfs[3]).intValue();
                    int repeatCount = Integer.valueOf(timerConfs[4]).intValue() - 1;
                    if (repeatCount < 0) {
                        repeatCount = 0;
                    }
                    // The sixth name field is stored as musicCount.
                    int iconValue = Integer.valueOf(timerConfs[5]).intValue();
                    boolean isOpen = f.getParentFile().getName().equals("open");
                    CustomAlarmModel.CustomType type = CustomAlarmModel.CustomType.WEEK;
                    int month;
                    int day;
                    // Date spec: empty leaves a weekly alarm with month and day 1, and "0" makes a
                    // single alarm. "M-D" makes a yearly alarm, lunar when it contains N, so
                    // "N8-15" is lunar month 8 day 15. Any other value is a monthly day, with N
                    // for lunar and F clearing forwardFromDay1. A sub-label sends a yearly alarm
                    // to namedYearlyAlarmGroup with "(sub-label)" before its name. Other yearly
                    // alarms go to yearlyAlarmGroup, and monthly ones to monthlyAlarmGroup.
                    if (bumenStr == null || bumenStr.isEmpty()) {
                        day = 1;
                        month = 1;
                    } else {
                        // "N" marks lunar dates, "M-D" is a yearly date, a single number a monthly day
                        boolean isLunar = bumenStr.contains("N");
                        if (bumenStr.equals("0")) {
                            type = CustomAlarmModel.CustomType.SINGLE;
                            day = 1;
                            month = 1;
                        } else if (bumenStr.contains("-")) {
                            String[] parts = bumenStr.split("-");
                            month = Integer.valueOf(parts[0].replace("N", "")).intValue();
                            day = Integer.valueOf(parts[1].replace("N", "")).intValue();
                            if (subLabelStr != null && !subLabelStr.trim().isEmpty()) {
                                labelStr = "(" + subLabelStr + ")" + labelStr;
                                customAlarm.path = namedYearlyAlarmGroup.path + "/" + AlarmRepository.alarmFileName(zoushiCal.getTime());
                                customAlarm.parent = namedYearlyAlarmGroup;
                            } else {
                                customAlarm.path = yearlyAlarmGroup.path + "/" + AlarmRepository.alarmFileName(zoushiCal.getTime());
                                customAlarm.parent = yearlyAlarmGroup;
                            }
                            type = isLunar ? CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR : CustomAlarmModel.CustomType.EVERY_YEAR;
                            customAlarm.showNotice = true;
                            customAlarm.light = true;
                            customAlarm.popup = true;
                            customAlarm.vibrate = true;
                        } else {
                            boolean fromEnd = bumenStr.contains("F");
                            day = Integer.valueOf(bumenStr.replace("N", "").replace("F", "")).intValue();
                            type = isLunar ? CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR : CustomAlarmModel.CustomType.EVERY_MONTH;
                            customAlarm.path = monthlyAlarmGroup.path + "/" + AlarmRepository.alarmFileName(zoushiCal.getTime());
                            customAlarm.parent = monthlyAlarmGroup;
                            customAlarm.showNotice = true;
                            customAlarm.forwardFromDay1 = !fromEnd;
                            customAlarm.light = true;
                            customAlarm.popup = true;
                            customAlarm.vibrate = true;
                            month = 1;
                        }
                    }
                    // The same month and day go into every date field, so whichever field the
                    // alarm type reads finds them.
                    customAlarm.yearlyMonth = month;
                    customAlarm.dateMonth = month;
                    customAlarm.yearlyDay = day;
                    customAlarm.monthDay = day;
                    customAlarm.dateDay = day;
                    // Milliseconds since midnight, with hour and minute from the name and seconds
                    // from the tenth line: 7, 30 and 15 give 27015000.
                    customAlarm.startTime = alarmSeconds * 1000 + (minute * 60000 + 3600000 * hour);
                    customAlarm.type = type;
                    // This overrides the popup flag set in the date branches; autoVolume below
                    // likewise takes only the cautoliang.opt marker into account. Vibrate and
                    // notify for yearly and monthly alarms are set again further down.
                    customAlarm.popup = active;
                    customAlarm.musicCount = iconValue;
                    // Combines the interval minutes from the name with the seconds from the
                    // eleventh line: 5 minutes and 30 seconds give 330000 ms.
                    customAlarm.repeatInterval = intervalSeconds * 1000 + intervalMinutes * 60000;
                    customAlarm.repeatCount = repeatCount;
                    customAlarm.name = labelStr;
                    customAlarm.mondayEnabled = week1;
                    customAlarm.tuesdayEnabled = week2;
                    customAlarm.wednesdayEnabled = week3;
                    customAlarm.thursdayEnabled = week4;
                    customAlarm.fridayEnabled = week5;
                    customAlarm.saturdayEnabled = week6;
                    customAlarm.sundayEnabled = week7;
                    customAlarm.light = cautoliang_isLianxu;
                    if (type == CustomAlarmModel.CustomType.EVERY_YEAR || type == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR
                            || type == CustomAlarmModel.CustomType.EVERY_MONTH || type == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR) {
                        customAlarm.vibrate = true;
                        customAlarm.showNotice = true;
                    }
                    getAlarmDataDir();
                    customAlarm.setSounds((AlarmItem[]) buildVoiceItems(alarmHead, alarmEnd, qz_zt).toArray(new AlarmItem[0]));
                    // Enabled only for files found under open/.
                    customAlarm.setEnabled(isOpen);
                    customAlarm.save();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed whatever happened, including after a parse failure.
                    if (timerReader != null) {
                        try {
                            timerReader.close();
                        } catch (IOException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Imports countdown timers from daojilist/, where each file name hour-minute-second is the
     * duration. A timer already in countdownConfigMap under that duration in seconds is updated in
     * place. Otherwise a new CountdownTimer is created under getDaojishiDir(), named from a
     * synthetic clock based at year 4002. The lines hold the popup flag and name, sound, an
     * ignored line, music count, a second sound, a light flag and an ignored line. Any failure
     * skips the rest of that file, before save is reached.
     */
    public static void loadCountdownAlarms(HashMap countdownConfigMap) {
        GregorianCalendar daojishiOrderCal = new GregorianCalendar();
        daojishiOrderCal.set(Calendar.MILLISECOND, 0);
        daojishiOrderCal.set(4002, 0, 1, 0, 0, 0);
        File daojishiDir = new File(getAlarmDataDir() + "daojilist/");
        File[] daojishilist = daojishiDir.listFiles();
        if (daojishilist != null) {
            for (File daojishi_file : daojishilist) {
                String daojishi_file_name = daojishi_file.getName();
                String[] datasrcjs = daojishi_file_name.split("-");
                if (datasrcjs.length == 3) {
                    BufferedReader reader = null;
                    try {
                        int h = Integer.valueOf(datasrcjs[0]).intValue();
                        int m = Integer.valueOf(datasrcjs[1]).intValue();
                        int s = Integer.valueOf(datasrcjs[2]).intValue();
                        FileInputStream inputBuffer = new FileInputStream(daojishi_file);
                        InputStreamReader isr = new InputStreamReader(inputBuffer);
                        reader = new BufferedReader(isr);
                        String isQiyongStr = reader.readLine();
                        String musicStr = reader.readLine();
                        reader.readLine();
                        String iconStr = reader.readLine();
                        String secondMusicStr = reader.readLine();
                        String autoVolumeStr = reader.readLine();
                        reader.readLine();
                        // Advances before the map lookup, so updated timers also use up one second
                        // of the clock.
                        daojishiOrderCal.add(Calendar.SECOND, 1);
                        // The key is an autoboxed Integer of total seconds, so the map must use
                        // Integer keys: 0-5-0 looks up 300.
                        CountdownTimer timer = (CountdownTimer) countdownConfigMap.get(m * 60 + h * 3600 + s);
                        if (timer == null) {
                            StringBuilder daojishiConfigPathBuilder = new StringBuilder();
                            daojishiConfigPathBuilder.append(AlarmRepository.getDaojishiDir());
                            daojishiConfigPathBuilder.append(AlarmRepository.alarmFileName(daojishiOrderCal.getTime()));
                            timer = new CountdownTimer(daojishiConfigPathBuilder.toString());
                        }
                        String daojishi_qz = "";
                        boolean activeFlag = true;
                        // The first character is the popup flag and the rest is the label. An
                        // empty file gives null here, and the resulting exception skips the file.
                        if (!isQiyongStr.isEmpty()) {
                            daojishi_qz = isQiyongStr.substring(1);
                            activeFlag = isQiyongStr.substring(0, 1).equals("1");
                        }
                        // Duration in milliseconds: 1-30-0 gives 5400000.
                        timer.delayMillis = s * 1000 + (m * 60000 + h * 3600000);
                        timer.name = daojishi_qz;
                        timer.popup = activeFlag;
                        String cqz_zt = copyAudioToCache(musicStr);
                        String secondMusic_zt = copyAudioToCache(secondMusicStr);
                        // The second sound replaces musicPath only when its copy succeeds.
                        // musicLabel is the source file name, not the copy's UUID name.
                        if (secondMusic_zt != null) {
                            timer.musicPath = secondMusic_zt;
                            timer.musicLabel = new File(secondMusicStr).getName();
                        }
                        ArrayList cqz_zt_list = new ArrayList();
                        if (cqz_zt != null) {
                            cqz_zt_list.add(AlarmItem.create("music", cqz_zt));
                        } else {
                            cqz_zt_list = AlarmItem.defaultItems();
                        }
                        timer.setSounds((AlarmItem[]) cqz_zt_list.toArray(new AlarmItem[0]));
                        // A missing or non-numeric line leaves musicCount as it was.
                        try {
                            timer.musicCount = Integer.valueOf(iconStr).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Without a sixth line, light keeps its previous value; otherwise it is on
                        // only for exactly "1".
                        if (autoVolumeStr != null) {
                            timer.light = autoVolumeStr.equals("1");
                        }
                        timer.save();
                    } catch (Exception e2) {
                        // a countdown file that cannot be read is skipped
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e3) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Divides by scaledDensity and adds 0.5 before truncating, which rounds half up for positive
     * values: 30 px at 2.0 gives 15, and 31 px gives 16.
     */
    public static int pxToSp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((pxValue / fontScale) + 0.5f);
    }

    /**
     * Returns "" when the file cannot be opened or read, or has no lines. Uses the default charset
     * and reads only up to the first line break.
     */
    public static String readFirstLine(File file) {
        String result = "";
        BufferedReader reader;
        String lineStr;
        try {
            InputStream is = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(is));
            lineStr = reader.readLine();
        } catch (Exception e) {
            return result;
        }
        try {
            reader.close();
            if (lineStr == null) {
                return result;
            }
        } catch (Exception e) {
        }
        return lineStr;
    }

    /**
     * defaultValue is used only when the file cannot be opened or read, or has no lines. An empty
     * first line returns "" rather than the default. If closing the reader fails, the line read so
     * far is returned as is.
     */
    public static String readFirstLineOrDefault(File file, String defaultValue) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String lineStr = reader.readLine();
            try {
                reader.close();
            } catch (Exception e) {
                return lineStr;
            }
            if (lineStr != null) {
                defaultValue = lineStr;
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                }
            }
        }
    }

    /**
     * Clears one window flag and adds another, and sets decor-view system UI flags. It then paints
     * the status bar fully transparent with colour 0. Finally it ORs one more flag into the
     * current visibility, so the flags set just before survive.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(67108864);
        window.getDecorView().setSystemUiVisibility(1280);
        window.addFlags(Integer.MIN_VALUE);
        window.setStatusBarColor(0);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
    }

    public static void fetchAuthInfo() {
        try {
            URL url = new URL("http://www.vendor.example/service1/authInfo?");
            URLConnection connection = url.openConnection();
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1048576];
            // Reads the body into memory in chunks of up to 1 MiB until read returns 0 or less.
            for (int num = inputStream.read(buffer); num > 0; num = inputStream.read(buffer)) {
                baos.write(buffer, 0, num);
            }
            inputStream.close();
            byte[] dataBytes = baos.toByteArray();
            baos.close();
            new String(dataBytes, "UTF-8");
            AlarmApplication.instance.getClass();
            throw null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Formats as #AARRGGBB in upper case, padding each channel to two hex digits: 0xFF0A0B0C gives
     * #FF0A0B0C, and 0x80FF0000 gives #80FF0000. Colour 0 returns #00000000, which is also what
     * the general path would give.
     */
    public static String colorToHex(int color) {
        if (color == 0) {
            return "#00000000";
        }
        StringBuffer hexColor = new StringBuffer("#");
        String alpha = Integer.toHexString(Color.alpha(color));
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));
        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }
        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        hexColor.append(alpha);
        hexColor.append(red);
        hexColor.append(green);
        hexColor.append(blue);
        return hexColor.toString().toUpperCase();
    }

    /**
     * Multiplies by density and adds 0.5 before truncating, rounding half up for positive values:
     * 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }

    /**
     * timeid.opt in the files directory. hasValidTimeId reads it, and restoreAlarmSettings uses it
     * as a copy target.
     */
    public static File getTimeIdFile() {
        return new File(getFilesDirPath() + "timeid.opt");
    }

    /**
     * Ends with "/" so callers can append file names directly.
     */
    public static String getFilesDirPath() {
        return AlarmApplication.instance.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * Returns 0.5 in landscape and 0.875 otherwise, as decided by isLandscape.
     */
    public static float getScreenRatio(Context context) {
        boolean islandscape = isLandscape(context);
        if (islandscape) {
            return 0.5f;
        }
        return 0.875f;
    }

    /**
     * Root of the older data layout read by the import methods. It ends with "/" so names can be
     * appended directly.
     */
    public static String getAlarmDataDir() {
        String result = AlarmApplication.instance.getFilesDir().getAbsolutePath() + "/xiaohaonz/";
        return result;
    }

    /**
     * Builds a code from five values read from TelephonyManager: getDeviceId and four a_2 calls. A
     * null value, or a throw such as when a permission is missing, gives "". The TreeSet sorts the
     * values and drops duplicates, so several empty values count once. The call fails with the
     * zhuceshibai string when the result of folding the values through a_2.d is shorter than 10
     * characters or has a single distinct character. Otherwise the sorted values are joined and
     * Build.SERIAL is appended. The result is Base64 encoded, and each character is mapped to hex
     * using KeyFile.keyJiami's key.
     */
    public static String buildDeviceCode(Context context) throws Exception {
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        TreeSet arr = new TreeSet();
        String really;
        try {
            really = tm.getDeviceId();
            if (really == null) {
                really = "";
            }
        } catch (Throwable th) {
            really = "";
        }
        String androidIdA;
        try {
            androidIdA = androidx.core.widget.a_2.j(tm);
            if (androidIdA == null) {
                androidIdA = "";
            }
        } catch (Throwable th) {
            androidIdA = "";
        }
        String androidIdB;
        try {
            androidIdB = androidx.core.widget.a_2.y(tm);
            if (androidIdB == null) {
                androidIdB = "";
            }
        } catch (Throwable th) {
            androidIdB = "";
        }
        String androidIdC;
        try {
            androidIdC = androidx.core.widget.a_2.B(tm);
            if (androidIdC == null) {
                androidIdC = "";
            }
        } catch (Throwable th) {
            androidIdC = "";
        }
        String androidIdD;
        try {
            androidIdD = androidx.core.widget.a_2.D(tm);
            if (androidIdD == null) {
                androidIdD = "";
            }
        } catch (Throwable th) {
            androidIdD = "";
        }
        arr.add(really);
        arr.add(androidIdA);
        arr.add(androidIdB);
        arr.add(androidIdC);
        arr.add(androidIdD);
        String needcode = "";
        Iterator arrs = arr.iterator();
        while (arrs.hasNext()) {
            String androidId = (String) arrs.next();
            needcode = androidx.constraintlayout.motion.utils.a_2.d(needcode, androidId);
        }
        TreeSet set = new TreeSet();
        for (int f = 0; f < needcode.length(); f++) {
            set.add(needcode.substring(f, f + 1));
        }
        if (needcode.length() < 10 || set.size() < 2) {
            throw new Exception(context.getString(R.string.zhuceshibai));
        }
        String needcodeTemp = "";
        Iterator needcodes = arr.iterator();
        while (needcodes.hasNext()) {
            String androidIdTemp = (String) needcodes.next();
            needcodeTemp = needcodeTemp + androidIdTemp;
        }
        String needcode2 = androidx.constraintlayout.motion.utils.a_2.h(needcodeTemp).append(Build.SERIAL).toString();
        String demandcode = Base64.encodeToString(needcode2.getBytes(), 0);
        int key = KeyFile.keyJiami(needcode2);
        String demandcode2 = "";
        char[] charArray = demandcode.toCharArray();
        int length = charArray.length;
        for (int v = 0; v < length; v++) {
            // Per character: ((c * 2 + key) >> 1) + key, written as unpadded hex. With 'A' (65)
            // and key 3, (130 + 3) >> 1 = 66, plus 3 is 69, giving "45". The digits are not
            // padded, so characters do not map to a fixed width.
            demandcode2 = androidx.constraintlayout.motion.utils.a_2.h(demandcode2).append(Integer.toHexString((((charArray[v] << 1) + key) >> 1) + key)).toString();
        }
        return demandcode2;
    }

    /**
     * Deletes regular files and recurses into everything else, so subdirectories are always
     * removed. The top directory itself is removed only when isDeleteDirectroy is true. A missing
     * path does nothing, and failed deletions are ignored.
     */
    public static void deleteFiles(String dirPath, boolean isDeleteDirectroy) {
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return;
        }
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else {
                    deleteFiles(f.getAbsolutePath(), true);
                }
            }
        }
        if (isDeleteDirectroy) {
            dirFile.delete();
        }
    }

    /**
     * A blank string gives defValue without parsing. A non-blank string that Integer.valueOf
     * rejects, including one with surrounding spaces such as " 5", logs the error and also gives
     * defValue. A null string throws NullPointerException.
     */
    public static int parseIntOrDefault(String str, int defValue) {
        if (str.trim().isEmpty()) {
            return defValue;
        }

        int result = defValue;

        try {
            result = Integer.valueOf(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Follows the same rules as parseIntOrDefault but uses Long.valueOf, so values beyond the int
     * range parse here.
     */
    public static long parseLongOrDefault(String str, long defValue) {
        if (str.trim().isEmpty()) {
            return defValue;
        }

        long result = defValue;

        try {
            result = Long.valueOf(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Returns "" on the google channel and for dates with no entry. The key is built unpadded from
     * the 0-based Calendar month plus 1, matching the keys loadHolidays stores, so month 1 day 5
     * of year Y looks up "Y-1-5". The first call may load the table.
     */
    public static String getHolidayName(Date date) {

        AlarmApplication alarmApplication = AlarmApplication.instance;

        if (alarmApplication.googleChannel) {
            return "";
        } else {
            String isjieri = "";

            if (AppUtils.holidayMap == null) {

                AppUtils.holidayMap = new HashMap();

                AppUtils.loadHolidays();

            }

            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(date);
            String yearMonthDay = String.valueOf(cal.get(Calendar.YEAR));
            yearMonthDay += "-";
            yearMonthDay += String.valueOf(cal.get(Calendar.MONTH) + 1);
            yearMonthDay += "-";
            yearMonthDay += String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

            String holidayTemp = (String) holidayMap.get(yearMonthDay);

            if (holidayTemp != null) isjieri = holidayTemp;

            return isjieri;

        }

    }

    public static void loadHolidays() {

        // The bundled asset is read first and the downloaded copy in the music directory second,
        // so the downloaded copy's name replaces the asset's for the same day. An entry containing
        // "/" is opened as a file; any other is opened from the assets.
        String[] datas = {"jieri.txt", AlarmApplication.getMusicDir() + "jieri.txt"};

        for (String data : datas) {

            BufferedReader reader = null;
            try {
                AlarmApplication instance = AlarmApplication.instance;


                if (data.contains("/")) {

                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(data), "UTF-8"));

                } else {

                    InputStream in = instance.getAssets().open("jieri.txt");

                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                }

                String line = "";

                // Each line is year-month-day-name. Lines that do not split into exactly four
                // parts, including those whose name contains "-", are ignored. A non-numeric field
                // throws and ends that source only; entries already read stay, and the other
                // source is still read.
                while ((line = reader.readLine()) != null) {

                    String lineZt = line.trim();

                    if (lineZt.length() != 0) {

                        String[] jieris = lineZt.split("-");

                        if (jieris.length == 4) {
                            int year = Integer.valueOf(jieris[0]);
                            int month = Integer.valueOf(jieris[1]);
                            int day = Integer.valueOf(jieris[2]);
                            // Comparable day number: 12 months of 31 days per year
                            int yearMonthDay = year * 12 * 31 + month * 31 + day;

                            if (yearMonthDay > AppUtils.maxHolidayDate) {
                                AppUtils.maxHolidayDate = yearMonthDay;
                            }

                            // Parsing and reprinting strips zero padding, so 01-05 is stored as
                            // 1-5 to match getHolidayName.
                            String key = Integer.valueOf(jieris[0]) + "-" + Integer.valueOf(jieris[1]) + "-" + Integer.valueOf(jieris[2]);
                            String jieriName = jieris[3];
                            holidayMap.put(key, jieriName);
                        }
                    }
                }

                reader.close();

            } catch (Exception ignored) {

            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

        }

    }

    /**
     * Returns null for a blank path. A path with no "/" is taken as a name in getMyMusicDir(). The
     * file is copied to a new random-UUID name ending in .mp3 in getMusicDir(), whatever its real
     * format, and the copy's absolute path is returned. A missing source or failed copy gives
     * null. Each call creates a separate copy.
     */
    public static String copyAudioToCache(String audioPath) {
        if (audioPath == null || audioPath.trim().isEmpty()) {
            return null;
        }

        if (!audioPath.contains("/")) {
            audioPath = AlarmRepository.getMyMusicDir() + audioPath;
        }

        try {
            File zhengdian_music_zt_file = new File(AlarmRepository.getMusicDir() + UUID.randomUUID().toString() + ".mp3");

            copyFile(new File(audioPath), zhengdian_music_zt_file);

            String path = zhengdian_music_zt_file.getAbsolutePath();

            return path;
        } catch (Exception ex) {

            ex.printStackTrace();

            return null;
        }

    }

    /**
     * Throws IllegalStateException unless the session config's owner is Owner.NATIVE.
     */
    public static void checkNativeImpression(AdSession session) {
        Owner owner = session.config.owner;
        if (Owner.NATIVE != owner) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    /**
     * Reads the whole response body into memory in 64 KiB chunks and returns the filled stream. A
     * connect timeout of 0 means waiting indefinitely. For HTTP statuses of 400 and above,
     * getInputStream throws IOException.
     */
    public static ByteArrayOutputStream downloadToStream(String url) throws IOException {

        URL que = new URL(url);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        HttpURLConnection urlConn = (HttpURLConnection) que.openConnection();

        urlConn.setConnectTimeout(0);

        urlConn.setDoInput(true);

        urlConn.connect();

        InputStream in = urlConn.getInputStream();

        byte[] buffer = new byte[65536];

        int num = in.read(buffer);

        while (num > 0) {

            baos.write(buffer, 0, num);

            num = in.read(buffer);

        }

        in.close();

        urlConn.disconnect();

        return baos;

    }

    /**
     * Follows the same pattern as downloadToStream for the fixed holiday file address and decodes
     * the body as UTF-8, the charset loadHolidays reads with.
     */
    public static String downloadJieriText() throws IOException {

        URL que = new URL("http://weather.vendor.example/tianqi/weather/jieri.txt");

        HttpURLConnection urlConn = (HttpURLConnection) que.openConnection();

        urlConn.setConnectTimeout(0);

        urlConn.setDoInput(true);

        urlConn.connect();

        InputStream is = urlConn.getInputStream();

        byte[] buffer = new byte[524288];

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int count = is.read(buffer);

        while (count > 0) {

            baos.write(buffer, 0, count);

            count = is.read(buffer);

        }

        is.close();

        urlConn.disconnect();

        String jieris = new String(baos.toByteArray(), "UTF-8");

        return jieris;
    }

    /**
     * Works like downloadJieriText for any URL, reading 512 bytes at a time and decoding as UTF-8.
     */
    public static String downloadText(String url) throws IOException {

        URL que = new URL(url);

        HttpURLConnection urlConn = (HttpURLConnection) que.openConnection();

        urlConn.setConnectTimeout(0);

        urlConn.setDoInput(true);

        urlConn.connect();

        InputStream is = urlConn.getInputStream();

        byte buffer[] = new byte[512];

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int count = is.read(buffer);

        while (count > 0) {

            baos.write(buffer, 0, count);

            count = is.read(buffer);

        }

        is.close();

        urlConn.disconnect();

        String json = new String(baos.toByteArray(), "utf-8");

        return json;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // unchanged. The declared return type only lets callers write throw sneakyThrow(th); it is
        // never produced.
        throw (T) thrown;
    }

}
