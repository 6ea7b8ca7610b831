/*
 * Keeps the in-memory alarm registry and the app's on/off settings, and lays out the files and
 * folders under AlarmApplication.getMusicDir() that back them. Each boolean setting is stored as
 * the presence or absence of a small .opt marker file, and the language is stored as a text file.
 * Each alarm is one .alarm file, and alarms can be grouped into folders. loadAlarmsFrom reads a
 * directory back into alarmById and the folders' child maps, and createDefaultAlarms seeds the
 * first set of folders and items, naming every file with fileNameFormat. listDataFiles and
 * restoreFromZip work as a backup pair: the first lists what to pack, including a marker file, and
 * the second extracts only an archive that holds that marker.
 */
package app.settings;

import android.content.Context;


import app.alarm.CustomAlarm;
import app.alarm.SortedAlarmGroup;
import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.quick.ClickIntervalItem;
import app.quick.ClickShortcutItem;
import app.quick.DesktopTextItem;
import app.quick.ShakeItem;
import app.quick.TextStyleItem;
import countdown.CountdownGroup;
import countdown.CountdownTimer;
import interval.RepeatAlarm;
import interval.RepeatFolder;
import lunar.JieriConfig;
import widgets.CountdownGroupBase;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel.CustomType;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds only static state and static helpers; being abstract, it is never instantiated directly.
 */
public abstract class AlarmRepository {

    /**
     * Shared list that loadPendingAlarms hands to CountdownGroup.collectSorted; the same list
     * object is reused on every call rather than replaced.
     */
    public static final ArrayList<AlarmConfig> pendingAlarms = new ArrayList<>();
    /**
     * Shared list used the same way by loadRepeatingAlarms with RepeatFolder.sortEntries.
     */
    public static final ArrayList<AlarmConfig> repeatingAlarms = new ArrayList<>();
    /**
     * Shared list used the same way by loadFolderAlarms with SortedAlarmGroup.sortAlarms.
     */
    public static final ArrayList<AlarmConfig> folderAlarms = new ArrayList<>();
    /**
     * Index from id to every loaded alarm and folder, filled by loadAlarmsFrom and register; as
     * with any HashMap put, a later entry with the same id replaces the earlier one.
     */
    public static final HashMap<String, AlarmConfig> alarmById = new HashMap<>();
    /**
     * In this pattern SS is the millisecond field and sss is the second field padded to three
     * digits, so 00:07:30.000 formats its time part as 000700-030. SimpleDateFormat keeps internal
     * state while formatting and is not synchronized, so this shared instance should be used from
     * one thread at a time.
     */
    public static final SimpleDateFormat fileNameFormat =
            new SimpleDateFormat("yyyyMMdd-HHmmSS-sss");

    /**
     * Defaults that hold until a setter runs; each setter below mirrors its field to a marker
     * file, and powerEnabled's default of true matches the case where power.opt is absent.
     */
    public static boolean powerEnabled = true;
    public static boolean syncSoundEnabled = false;
    public static boolean assistantEnabled = false;
    public static boolean extraFlag = false;
    public static int maxSnoozeCount = 10;
    public static boolean volstreamEnabled = false;
    public static boolean hour24Enabled = false;
    public static boolean lunarEnabled = true;
    public static boolean rilihuiliEnabled = false;
    public static MyLanguageModel language = MyLanguageModel.EN;
    /**
     * Set by loadAlarmsFrom to the folder whose directory name equals getEpochTimestamp(); it
     * stays null if no such folder was loaded.
     */
    public static SortedAlarmGroup timestampFolder;
    public static DesktopTextItem primaryHolder;
    public static ShakeItem secondaryHolder;
    public static ClickIntervalItem tertiaryHolder;
    public static ClickShortcutItem quaternaryHolder;
    public static TextStyleItem quinaryHolder;

    /**
     * Passes the shared pendingAlarms list and alarmById to CountdownGroup.collectSorted, then
     * copies whatever the list holds into a new array. Because toArray is given a zero-length
     * array, it allocates one of the exact size, so the result is a snapshot that later list
     * changes do not alter.
     */
    public static AlarmConfig[] loadPendingAlarms() {
        ArrayList list = AlarmRepository.pendingAlarms;
        CountdownGroup.collectSorted(null, list, alarmById);
        AlarmConfig[] configArray = new AlarmConfig[0];
        return (AlarmConfig[]) list.toArray(configArray);
    }

    /**
     * Same shape as loadPendingAlarms, but over repeatingAlarms and RepeatFolder.sortEntries.
     */
    public static AlarmConfig[] loadRepeatingAlarms() {
        ArrayList list = AlarmRepository.repeatingAlarms;
        RepeatFolder.sortEntries(null, list, alarmById);
        AlarmConfig[] configArray = new AlarmConfig[0];
        return (AlarmConfig[]) list.toArray(configArray);
    }

    /**
     * Creates temp/ on demand, so callers get the path of an existing directory; the result of
     * mkdirs is not checked, so a failed creation still returns the path.
     */
    public static String getTempDir() {
        String dirPath = AlarmApplication.getMusicDir() + "temp/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return dirPath;
    }

    /**
     * While this file exists, volstreamEnabled is meant to be true; setVolstreamEnabled creates
     * and deletes it.
     */
    public static File getVolstreamFile() {
        return new File(AlarmApplication.getMusicDir() + "volstream.opt");
    }

    /**
     * Builds the fixed directory name of the first default custom folder. createDefaultAlarms
     * creates that folder under this name, and loadAlarmsFrom compares directory names against it
     * to find timestampFolder. With hour, minute, second and millisecond all zero, the time part
     * of the name is -000000-000.
     */
    public static String getEpochTimestamp() {
        Calendar calendar = new GregorianCalendar();
        // set(y, m, d, h, min, s) below leaves milliseconds alone, so
        // without this line the current millisecond would leak into the name.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(5000, 0, 1, 0, 0, 0);
        java.util.Date date = calendar.getTime();
        return fileNameFormat.format(date);
    }

    /**
     * Checks a backup archive before extracting it over the music directory. The scan stops at the
     * first entry named as the marker, and the archive is extracted only if that marker was found.
     */
    public static void restoreFromZip(File file) throws Exception {
        File musicDir = new File(AlarmApplication.getMusicDir());
        ZipFile zipFile = null;
        boolean found = false;
        try {
            zipFile = new ZipFile(file);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Each entry name is resolved against "/temp" and canonicalized. A name that
                // climbs out with "..", such as "../x", which becomes "/x", fails the prefix test,
                // and the whole restore stops with an exception before anything is extracted.
                String outPutFile = new File("/temp", entry.getName()).getCanonicalPath();
                if (!outPutFile.startsWith("/temp")) {
                    throw new Exception("error warnning");
                }
                // A valid backup carries the marker entry written by listDataFiles()
                if (entry.getName().replaceAll(File.separator, "").equals("yybsnewzip")) {
                    found = true;
                    break;
                }
            }
        } finally {
            // The archive is closed in finally, even when the path check throws, so
            // AppUtils.extractZip opens the file fresh.
            if (zipFile != null) {
                zipFile.close();
            }
        }
        // Without the marker the method throws with an empty message and extracts nothing, so the
        // current data on disk stays as it was.
        if (!found) {
            throw new Exception("");
        }
        AppUtils.extractZip(file, musicDir, true);
    }

    /**
     * Reads one kind of alarm from a directory, where alarmClass decides which concrete types
     * createAlarm and createAlarmFolder build. Plain files ending in .alarm become top-level
     * alarms. Every entry that is not a plain file becomes a folder, and the .alarm entries inside
     * it become its children. Each failure is printed and skips only that entry.
     */
    public static void loadAlarmsFrom(String path, Class alarmClass) {
        // Computed once before the loop, so every directory is compared against the same name.
        String timestampName = getEpochTimestamp();
        File dir = new File(path);
        File[] alarmFiles = dir.listFiles();
        // listFiles returns null when the path is missing or is not a directory; then nothing is
        // loaded and alarmById keeps its current entries.
        if (alarmFiles != null) {
            for (File alarm : alarmFiles) {
                if (alarm.isFile()) {
                    // Files with any other suffix are ignored, and the continue after this block
                    // keeps a plain file from reaching the folder branch.
                    if (!alarm.getName().endsWith(".alarm")) continue;
                    try {
                        // createAlarm returns null for a class it does not handle; the load() call
                        // then throws a NullPointerException, which the catch below prints, and
                        // the entry is skipped.
                        AlarmConfig alarmConfig = AlarmRepository.createAlarm(alarm, alarmClass);
                        alarmConfig.load();
                        // Registered only after load() returns, so a file that fails to load never
                        // reaches alarmById.
                        AlarmRepository.alarmById.put(alarmConfig.id, alarmConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    // Any entry that is not a plain file is treated as a folder, whatever its
                    // name.
                    CountdownGroupBase folderAlarmConfig = AlarmRepository.createAlarmFolder(alarm, alarmClass);
                    folderAlarmConfig.load();
                    if (alarm.getName().equals(timestampName)) {
                        // The matching folder is expected to be a SortedAlarmGroup, which is what
                        // createAlarmFolder builds when alarmClass is CustomAlarm.
                        AlarmRepository.timestampFolder = (SortedAlarmGroup) folderAlarmConfig;
                    }
                    // The folder is registered before its children are read, so it stays in
                    // alarmById even if reading its children fails partway.
                    AlarmRepository.alarmById.put(folderAlarmConfig.id, folderAlarmConfig);
                    File[] children = alarm.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            // Entries without the .alarm suffix, including subdirectories named
                            // otherwise, are skipped, so a folder's contents are read only one
                            // level deep.
                            if (!child.getName().endsWith(".alarm")) continue;
                            // createAlarm and load have their own try. If either throws, only
                            // this child is skipped and the remaining children are still read.
                            AlarmConfig childAlarm;
                            try {
                                childAlarm = AlarmRepository.createAlarm(child, alarmClass);
                                childAlarm.load();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Skipping here keeps a child that failed to load out of both
                                // childMap and alarmById.
                                continue;
                            }
                            try {
                                // Links the pair both ways: the child points at its folder, and
                                // the folder's childMap, keyed by child id, holds the child. A
                                // duplicate id replaces the earlier child in childMap.
                                childAlarm.parent = folderAlarmConfig;
                                folderAlarmConfig.childMap.put(childAlarm.id, childAlarm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached even when linking threw, so every child that loaded is
                            // indexed in alarmById.
                            AlarmRepository.alarmById.put(childAlarm.id, childAlarm);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirrors the flag to hour24.opt, which exists while the flag is on. The field changes first,
     * so if the file operation throws, memory and disk disagree and the error is only printed.
     * delete on a missing file and createNewFile on an existing one just return false, so repeated
     * calls with the same value change nothing.
     */
    public static void setHour24Enabled(boolean enabled) {
        AlarmRepository.hour24Enabled = enabled;
        try {
            if (!enabled) {
                File file = getHour24File();
                file.delete();
            } else {
                File file = getHour24File();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same presence-means-enabled scheme as setHour24Enabled, on rilihuili.opt.
     */
    public static void setRilihuiliEnabled(boolean enabled) {
        AlarmRepository.rilihuiliEnabled = enabled;
        try {
            if (!enabled) {
                File file = getRilihuiliFile();
                file.delete();
            } else {
                File file = getRilihuiliFile();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same presence-means-enabled scheme as setHour24Enabled, on volstream.opt.
     */
    public static void setVolstreamEnabled(boolean enabled) {
        AlarmRepository.volstreamEnabled = enabled;
        try {
            if (!enabled) {
                File file = getVolstreamFile();
                file.delete();
            } else {
                File file = getVolstreamFile();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverted compared with the other setters: power.opt exists while powerEnabled is false.
     * setPowerEnabled(false) creates the file and setPowerEnabled(true) deletes it, which matches
     * the default of true with no file present.
     */
    public static void setPowerEnabled(boolean enabled) {
        AlarmRepository.powerEnabled = enabled;
        try {
            if (enabled) {
                File file = getPowerFile();
                file.delete();
            } else {
                File file = getPowerFile();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same presence-means-enabled scheme as setHour24Enabled, on synjingyin.opt.
     */
    public static void setSyncSoundEnabled(boolean enabled) {
        AlarmRepository.syncSoundEnabled = enabled;
        try {
            if (!enabled) {
                File file = getSyncJingyinFile();
                file.delete();
            } else {
                File file = getSyncJingyinFile();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same presence-means-enabled scheme as setHour24Enabled, on xiaoqiang.opt.
     */
    public static void setAssistantEnabled(boolean enabled) {
        AlarmRepository.assistantEnabled = enabled;
        try {
            if (!enabled) {
                File file = getXiaoqiangFile();
                file.delete();
            } else {
                File file = getXiaoqiangFile();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same presence-means-enabled scheme as setHour24Enabled, on rilinongli.opt.
     */
    public static void setLunarEnabled(boolean enabled) {
        AlarmRepository.lunarEnabled = enabled;
        try {
            if (!enabled) {
                File file = getRilinongliFile();
                file.delete();
            } else {
                File file = getRilinongliFile();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the language and writes its enum name to playlanguage.opt. It then has the new
     * language's country admin load holidays and only afterwards build the holiday map, so the map
     * comes from the freshly loaded holidays. There is no try here, so unlike the flag setters, an
     * exception thrown by these calls reaches the caller after the field has already changed.
     */
    public static void setLanguage(MyLanguageModel lang) {
        AlarmRepository.language = lang;
        String langName = lang.name();
        File file = getLanguageFile();
        AppUtils.writeTextFile(file, langName);
        AlarmRepository.language.getCountryAdmin().loadHolidays();
        AlarmRepository.language.getCountryAdmin().buildHolidayMap();
    }

    /**
     * Indexes a config by id and, for a group, each of its direct children; grandchildren are not
     * walked. If getChildren throws, the entries already put stay in the map and the error is only
     * printed.
     */
    public static void register(AlarmConfig config) {
        HashMap map = AlarmRepository.alarmById;
        try {
            map.put(config.id, config);
            if (config instanceof CountdownGroupBase) {
                CountdownGroupBase group = (CountdownGroupBase) config;
                for (AlarmConfig child : group.getChildren()) {
                    map.put(child.id, child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties temp/; getTempDir creates the folder first if it is absent.
     */
    public static void cleanTempDir() {
        String tempDir = AlarmRepository.getTempDir();
        AppUtils.deleteFiles(tempDir, false);
    }

    /**
     * Prefixes name with the current time in fileNameFormat. At 09:15:42.250 the time part is
     * 0915250-042, because a millisecond value wider than SS is printed in full. Two calls within
     * the same millisecond give the same prefix.
     */
    public static String timestampName(String name) {
        java.util.Date date = new java.util.Date();
        String timestamp = fileNameFormat.format(date);
        return timestamp + name;
    }

    /**
     * Names an alarm file after date. The .alarm suffix is what loadAlarmsFrom filters on, so
     * files named any other way are not loaded back.
     */
    public static String alarmFileName(java.util.Date date) {
        String dateFormat = fileNameFormat.format(date);
        return dateFormat + ".alarm";
    }

    /**
     * Writes the first-run set of alarms under custom/, daojishi/ and jiange/, saving each item to
     * disk as it is built, then hands the folders and two lookup maps to
     * AppUtils.restoreAlarmSettings. A single try covers the whole method: a failure stops at that
     * point, items already saved stay on disk, and restoreAlarmSettings is not called. Every file
     * name comes from a calendar value used only once in this method, so no two items share a
     * path, and a new item needs a value not used here.
     */
    public static void createDefaultAlarms(Context context) {
        DateFormat dateFormat = fileNameFormat;
        try {
            Calendar calendar = new GregorianCalendar();
            // Zeroing milliseconds once keeps every name built from this calendar free of the
            // current millisecond; the six-field set calls below never touch that field.
            calendar.set(Calendar.MILLISECOND, 0);
            // The first folder takes its name from getEpochTimestamp(), so loadAlarmsFrom later
            // recognizes it as timestampFolder.
            File whorlFile = new File(getCustomDir() + AlarmRepository.getEpochTimestamp());
            whorlFile.mkdirs();
            SortedAlarmGroup whorlAlarm = new SortedAlarmGroup(whorlFile.getAbsolutePath());
            whorlAlarm.hideSwitch = true;
            String whorlTitle = context.getString(R.string.zhengdianbaoshi);
            whorlAlarm.setTitle(whorlTitle);
            whorlAlarm.save();
            // The other folders use day 1 of month indexes 1 through 4, and their items use day 2
            // upward of the same index, which keeps folder names and item names apart.
            calendar.set(5000, 1, 1, 0, 0, 0);
            File birthdayFile = new File(getCustomDir() + dateFormat.format(calendar.getTime()));
            birthdayFile.mkdirs();
            SortedAlarmGroup birthdayAlarm = new SortedAlarmGroup(birthdayFile.getAbsolutePath());
            birthdayAlarm.hideSwitch = true;
            String birthdayTitle = context.getString(R.string.shengrinaozhong);
            birthdayAlarm.setTitle(birthdayTitle);
            birthdayAlarm.save();
            calendar.set(5000, 2, 1, 0, 0, 0);
            File luheFile = new File(getCustomDir() + dateFormat.format(calendar.getTime()));
            luheFile.mkdirs();
            SortedAlarmGroup luheAlarm = new SortedAlarmGroup(luheFile.getAbsolutePath());
            luheAlarm.hideSwitch = true;
            String luheTitle = context.getString(R.string.rilinaozhong);
            luheAlarm.setTitle(luheTitle);
            luheAlarm.save();
            calendar.set(5000, 3, 1, 0, 0, 0);
            File nongliFile = new File(getCustomDir() + dateFormat.format(calendar.getTime()));
            nongliFile.mkdirs();
            SortedAlarmGroup nongliAlarm = new SortedAlarmGroup(nongliFile.getAbsolutePath());
            nongliAlarm.hideSwitch = true;
            String nongliTitle = context.getString(R.string.meiyuetixing);
            nongliAlarm.setTitle(nongliTitle);
            nongliAlarm.save();
            calendar.set(5000, 4, 1, 0, 0, 0);
            File winterYearlyArray = new File(getCustomDir() + dateFormat.format(calendar.getTime()));
            winterYearlyArray.mkdirs();
            SortedAlarmGroup winterYearlyAlarm = new SortedAlarmGroup(winterYearlyArray.getAbsolutePath());
            winterYearlyAlarm.hideSwitch = true;
            String meiniantixingTitle = context.getString(R.string.meiniantixing);
            winterYearlyAlarm.setTitle(meiniantixingTitle);
            winterYearlyAlarm.save();
            // Keyed by the hour as a string for the on-the-hour items and by the hour plus 100 for
            // the half-hour items, for example "7" and "107".
            HashMap hourlySingleAlarms = new HashMap();
            // All 48 hourly items share this date and differ only in the minute field, set to the
            // hour, and the second field, 0 or 30. For hour 7 the names end in -000700-000.alarm
            // and -000700-030.alarm.
            calendar.set(5000, 0, 2, 0, 0, 0);
            for (int i = 0; i < 24; ++i) {
                int hour = i;
                calendar.set(Calendar.MINUTE, hour);
                calendar.set(Calendar.SECOND, 0);
                CustomAlarm customAlarm = new CustomAlarm(whorlAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
                customAlarm.setParent(whorlAlarm);
                // Only hours 6 through 21 start enabled, 16 of the 24; the other hours and every
                // half-hour item start disabled.
                if (hour > 5 && hour < 22) {
                    customAlarm.setEnabled(true);
                } else {
                    customAlarm.setEnabled(false);
                }
                // The start time is the hour times 3600000 ms: hour 7 gives 25200000, and the
                // half-hour item adds 1800000 for 27000000.
                customAlarm.setStartTime(hour * 3600000);
                CustomType weekType = CustomType.WEEK;
                customAlarm.setType(weekType);
                customAlarm.mondayEnabled = true;
                customAlarm.tuesdayEnabled = true;
                customAlarm.wednesdayEnabled = true;
                customAlarm.thursdayEnabled = true;
                customAlarm.fridayEnabled = true;
                customAlarm.saturdayEnabled = true;
                customAlarm.sundayEnabled = true;
                customAlarm.setMode(1);
                customAlarm.setRepeatCount(0);
                customAlarm.save();
                hourlySingleAlarms.put(String.valueOf(hour), customAlarm);

                calendar.set(Calendar.SECOND, 30);
                CustomAlarm halfHourAlarm = new CustomAlarm(whorlAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
                halfHourAlarm.setParent(whorlAlarm);
                halfHourAlarm.setEnabled(false);
                halfHourAlarm.setStartTime(hour * 3600000 + 1800000);
                halfHourAlarm.setType(weekType);
                halfHourAlarm.mondayEnabled = true;
                halfHourAlarm.tuesdayEnabled = true;
                halfHourAlarm.wednesdayEnabled = true;
                halfHourAlarm.thursdayEnabled = true;
                halfHourAlarm.fridayEnabled = true;
                halfHourAlarm.saturdayEnabled = true;
                halfHourAlarm.sundayEnabled = true;
                halfHourAlarm.setMode(1);
                halfHourAlarm.setRepeatCount(0);
                halfHourAlarm.save();
                hourlySingleAlarms.put(String.valueOf(hour + 100), halfHourAlarm);
            }
            calendar.set(5000, 1, 2, 0, 0, 0);
            CustomAlarm birthdayAlarmItem = new CustomAlarm(birthdayAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            String f1 = context.getString(R.string.baobaoshengriyangli);
            birthdayAlarmItem.setTitle(f1);
            birthdayAlarmItem.setParent(birthdayAlarm);
            birthdayAlarmItem.setEnabled(true);

            birthdayAlarmItem.resetLabels();
            birthdayAlarmItem.resetRingtone();
            birthdayAlarmItem.resetVolume();
            birthdayAlarmItem.resetVibration();

            // 28800000 ms is 8 hours; the 21600000 ms repeat interval below is 6 hours, with a
            // repeat count of 1.
            birthdayAlarmItem.setStartTime(28800000L);
            CustomType everyYearType = CustomType.EVERY_YEAR;
            birthdayAlarmItem.setType(everyYearType);

            birthdayAlarmItem.yearlyMonth = 6;
            birthdayAlarmItem.yearlyDay = 6;

            birthdayAlarmItem.setMode(2);
            birthdayAlarmItem.setRepeatInterval(21600000L);
            birthdayAlarmItem.setRepeatCount(1);
            AlarmItem[] kuaileItem = new AlarmItem[1];
            kuaileItem[0] = AlarmItem.create("shengrikuaile.mp3", getMyMusicDir() + "shengrikuaile.mp3");
            birthdayAlarmItem.setSounds(kuaileItem);
            birthdayAlarmItem.save();

            // This is an alias of calendar, not a copy, so this set moves calendar too; the later
            // calendar.set calls stay correct because they overwrite all six fields.
            Calendar bornLunarCalendar = calendar;
            bornLunarCalendar.set(5000, 1, 3, 0, 0, 0);
            CustomAlarm CustomAlarm2 = new CustomAlarm(birthdayAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            String birthdayLunarTitle = context.getString(R.string.baobaoshengrinongli);
            CustomAlarm2.setTitle(birthdayLunarTitle);
            CustomAlarm2.setParent(birthdayAlarm);
            CustomAlarm2.setEnabled(true);
            CustomAlarm2.resetLabels();
            CustomAlarm2.resetRingtone();
            CustomAlarm2.resetVolume();
            CustomAlarm2.resetVibration();

            CustomAlarm2.setStartTime(28800000L);
            CustomType everyYearLunarType = CustomType.EVERY_YEAR_LUNAR;
            CustomAlarm2.setType(everyYearLunarType);
            CustomAlarm2.yearlyMonth = 6;
            CustomAlarm2.yearlyDay = 8;

            CustomAlarm2.setMode(2);
            CustomAlarm2.setRepeatInterval(21600000L);
            CustomAlarm2.setRepeatCount(1);
            AlarmItem[] kuaileItem2 = new AlarmItem[1];
            kuaileItem2[0] = AlarmItem.create("shengrikuaile.mp3", getMyMusicDir() + "shengrikuaile.mp3");
            CustomAlarm2.setSounds(kuaileItem2);
            CustomAlarm2.save();
            calendar.set(5000, 2, 2, 0, 0, 0);
            CustomAlarm customAlarm3 = new CustomAlarm(luheAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            String tongxuejuhuiTitle = context.getString(R.string.tongxuejuhui);
            customAlarm3.setTitle(tongxuejuhuiTitle);
            customAlarm3.setParent(luheAlarm);
            customAlarm3.setEnabled(true);
            customAlarm3.resetLabels();
            customAlarm3.resetRingtone();
            customAlarm3.resetVolume();
            customAlarm3.resetVibration();
            customAlarm3.setStartTime(28800000L);
            CustomType dateType = CustomType.DATE;
            customAlarm3.setType(dateType);
            Calendar calendar2 = new GregorianCalendar();
            java.util.Date date = new java.util.Date();
            calendar2.setTime(date);
            // The DATE item is placed in the year after the one in which this method runs.
            int nextYear = calendar2.get(Calendar.YEAR) + 1;
            customAlarm3.dateYear = nextYear;
            customAlarm3.dateMonth = 11;
            customAlarm3.dateDay = 1;

            customAlarm3.setMode(2);
            // 7200000 ms is a 2-hour repeat interval; the same value recurs in the items below.
            customAlarm3.setRepeatInterval(7200000L);
            customAlarm3.setRepeatCount(1);
            AlarmItem[] naolingItem = new AlarmItem[1];
            naolingItem[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            customAlarm3.setSounds(naolingItem);
            customAlarm3.save();
            calendar.set(5000, 3, 2, 0, 0, 0);
            CustomAlarm customAlarm4 = new CustomAlarm(nongliAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            String yuemozongjieTitle = context.getString(R.string.yuemozongjie);
            customAlarm4.setTitle(yuemozongjieTitle);
            customAlarm4.resetLabels();
            customAlarm4.resetRingtone();
            customAlarm4.resetVolume();
            customAlarm4.resetVibration();
            customAlarm4.setParent(nongliAlarm);
            customAlarm4.setEnabled(true);
            customAlarm4.setStartTime(28800000L);
            CustomType customType = CustomType.EVERY_MONTH;
            customAlarm4.setType(customType);
            customAlarm4.monthDay = 1;
            // This item and the next share monthDay 1 and the EVERY_MONTH type, and differ only in
            // forwardFromDay1.
            customAlarm4.forwardFromDay1 = false;

            customAlarm4.setMode(2);
            customAlarm4.setRepeatInterval(7200000L);
            customAlarm4.setRepeatCount(1);
            AlarmItem[] naolingItem2 = new AlarmItem[1];
            naolingItem2[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            customAlarm4.setSounds(naolingItem2);
            customAlarm4.save();
            calendar.set(5000, 3, 3, 0, 0, 0);
            CustomAlarm customAlarm5 = new CustomAlarm(nongliAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            String yuechujihuaTitle = context.getString(R.string.yuechujihua);
            customAlarm5.setTitle(yuechujihuaTitle);
            customAlarm5.setParent(nongliAlarm);
            customAlarm5.setEnabled(true);
            customAlarm5.resetLabels();
            customAlarm5.resetRingtone();
            customAlarm5.resetVolume();
            customAlarm5.resetVibration();
            customAlarm5.setStartTime(28800000L);
            customAlarm5.setType(customType);
            customAlarm5.monthDay = 1;
            customAlarm5.forwardFromDay1 = true;

            customAlarm5.setMode(2);
            customAlarm5.setRepeatInterval(7200000L);
            customAlarm5.setRepeatCount(1);
            AlarmItem[] temp_sound10 = new AlarmItem[1];
            temp_sound10[0] = AlarmItem.create("naoling.mp3", AlarmRepository.getMyMusicDir() + "naoling.mp3");
            customAlarm5.setSounds(temp_sound10);
            customAlarm5.save();
            calendar.set(5000, 3, 4, 0, 0, 0);
            CustomAlarm customAlarm6 = new CustomAlarm(nongliAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            String nonglishiwudachao = context.getString(R.string.nonglishiwudachao);
            customAlarm6.setTitle(nonglishiwudachao);
            customAlarm6.setParent(nongliAlarm);
            customAlarm6.resetLabels();
            customAlarm6.resetRingtone();
            customAlarm6.resetVolume();
            customAlarm6.resetVibration();
            customAlarm6.setEnabled(true);
            customAlarm6.setStartTime(28800000L);
            customAlarm6.monthDay = 15;
            CustomType lunarMonthType = CustomType.EVERY_MONTH_LUNAR;
            customAlarm6.setType(lunarMonthType);
            customAlarm6.forwardFromDay1 = true;

            customAlarm6.setMode(2);
            // Unlike the other items in this folder, this one gets a repeat count of 0 and no
            // repeat interval.
            customAlarm6.setRepeatCount(0);
            AlarmItem[] naolingItem3 = new AlarmItem[1];
            naolingItem3[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            customAlarm6.setSounds(naolingItem3);
            customAlarm6.save();
            calendar.set(5000, 4, 2, 0, 0, 0);
            CustomAlarm customAlarm7 = new CustomAlarm(winterYearlyAlarm.path + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            customAlarm7.setTitle(context.getString(R.string.changtulvxing));
            customAlarm7.setParent(winterYearlyAlarm);
            customAlarm7.setEnabled(true);
            customAlarm7.resetLabels();
            customAlarm7.resetRingtone();
            customAlarm7.resetVolume();
            customAlarm7.resetVibration();
            customAlarm7.setStartTime(28800000L);
            customAlarm7.setType(everyYearLunarType);
            customAlarm7.yearlyMonth = 10;
            customAlarm7.yearlyDay = 1;

            customAlarm7.setMode(2);
            customAlarm7.setRepeatInterval(7200000L);
            customAlarm7.setRepeatCount(1);
            AlarmItem[] naolingItem4 = new AlarmItem[1];
            naolingItem4[0] = AlarmItem.create("naoling", getMyMusicDir() + "naoling.mp3");
            customAlarm7.setSounds(naolingItem4);
            customAlarm7.save();
            calendar.set(5000, 6, 1, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Saved directly in custom/ with no parent, so loadAlarmsFrom reads it as a top-level
            // alarm. 25200000 ms is 7 hours and 300000 ms is a 5-minute repeat interval.
            CustomAlarm customAlarm8 = new CustomAlarm(getCustomDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            String qichuangshangbanTitle = context.getString(R.string.qichuangshangban);
            customAlarm8.setTitle(qichuangshangbanTitle);
            customAlarm8.setParent(null);
            customAlarm8.setEnabled(false);
            customAlarm8.setStartTime(25200000L);
            customAlarm8.setType(CustomType.WEEK);
            customAlarm8.setMode(1);
            customAlarm8.setRepeatInterval(300000L);
            customAlarm8.setRepeatCount(1);
            // Gets every sound that AlarmItem.getAll() returns instead of a single one.
            java.util.List allSounds = AlarmItem.getAll();
            AlarmItem[] allSoundsArray = new AlarmItem[0];
            AlarmItem[] allSoundsResult = (AlarmItem[]) allSounds.toArray(allSoundsArray);
            customAlarm8.setSounds(allSoundsResult);
            customAlarm8.save();
            // Keyed by each timer's delay in seconds: 60000 ms is stored under 60, and so on up to
            // 3600000 ms under 3600.
            HashMap countdownItems = new HashMap();
            // This is another alias of calendar; this reassignment and the later ones change
            // nothing, and every set still moves the one shared object.
            Calendar countdownCalendar = calendar;
            countdownCalendar.set(5000, 7, 1, 0, 0, 0);
            countdownCalendar.set(Calendar.MILLISECOND, 0);
            CountdownTimer countdownItem1 = new CountdownTimer(getDaojishiDir() + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem1.setEnabled(false);
            countdownItem1.setDelayMillis(60000L);
            countdownItem1.resetMusicLabel();
            countdownItem1.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem1.setMode(2);
            AlarmItem[] countdownSound = new AlarmItem[1];
            countdownSound[0] = AlarmItem.defaultSound();
            countdownItem1.setSounds(countdownSound);
            countdownItem1.save();
            countdownCalendar = calendar;
            Integer itemKey1 = 60;
            countdownItems.put(itemKey1, countdownItem1);
            countdownCalendar.set(5000, 7, 2, 0, 0, 0);
            CountdownTimer countdownItem2 = new CountdownTimer(getDaojishiDir() + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem2.setEnabled(false);
            countdownItem2.setDelayMillis(300000L);
            countdownItem2.resetMusicLabel();
            countdownItem2.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem2.setMode(2);
            AlarmItem[] countdownSound2 = new AlarmItem[1];
            countdownSound2[0] = AlarmItem.defaultSound();
            countdownItem2.setSounds(countdownSound2);
            countdownItem2.save();
            Integer itemKey2 = 300;
            countdownItems.put(itemKey2, countdownItem2);
            countdownCalendar.set(5000, 7, 3, 0, 0, 0);
            CountdownTimer countdownItem3 = new CountdownTimer(getDaojishiDir() + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem3.setEnabled(false);
            countdownItem3.setDelayMillis(600000L);
            countdownItem3.resetMusicLabel();
            countdownItem3.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem3.setMode(2);
            AlarmItem[] countdownSound3 = new AlarmItem[1];
            countdownSound3[0] = AlarmItem.defaultSound();
            countdownItem3.setSounds(countdownSound3);
            countdownItem3.save();
            Integer itemKey3 = 600;
            countdownItems.put(itemKey3, countdownItem3);
            // Day 4 of this month index is not used; only the distinctness of the names matters.
            countdownCalendar.set(5000, 7, 5, 0, 0, 0);
            CountdownTimer countdownItem4 = new CountdownTimer(getDaojishiDir() + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem4.setEnabled(false);
            countdownItem4.setDelayMillis(1200000L);
            countdownItem4.resetMusicLabel();
            countdownItem4.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem4.setMode(2);
            AlarmItem[] countdownSound4 = new AlarmItem[1];
            countdownSound4[0] = AlarmItem.defaultSound();
            countdownItem4.setSounds(countdownSound4);
            countdownItem4.save();
            Integer itemKey4 = 1200;
            countdownItems.put(itemKey4, countdownItem4);
            countdownCalendar.set(5000, 7, 6, 0, 0, 0);
            CountdownTimer countdownItem5 = new CountdownTimer(getDaojishiDir() + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem5.setEnabled(false);
            countdownItem5.setDelayMillis(1800000L);
            countdownItem5.resetMusicLabel();
            countdownItem5.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem5.setMode(2);
            AlarmItem[] countdownSound5 = new AlarmItem[1];
            countdownSound5[0] = AlarmItem.defaultSound();
            countdownItem5.setSounds(countdownSound5);
            countdownItem5.save();
            Integer itemKey5 = 1800;
            countdownItems.put(itemKey5, countdownItem5);
            countdownCalendar.set(5000, 7, 7, 0, 0, 0);
            CountdownTimer countdownItem6 = new CountdownTimer(getDaojishiDir() + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem6.setEnabled(false);
            countdownItem6.setDelayMillis(3600000L);
            countdownItem6.resetMusicLabel();
            countdownItem6.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem6.setMode(2);
            AlarmItem[] countdownSound6 = new AlarmItem[1];
            countdownSound6[0] = AlarmItem.defaultSound();
            countdownItem6.setSounds(countdownSound6);
            countdownItem6.save();
            Integer itemKey6 = 3600;
            countdownItems.put(itemKey6, countdownItem6);
            countdownCalendar.set(5000, 8, 1, 0, 0, 0);
            // The countdown group folder takes month index 8, day 1, and its six timers take days
            // 2 through 7.
            File countdownFile = new File(getDaojishiDir() + dateFormat.format(countdownCalendar.getTime()));
            countdownFile.mkdirs();
            CountdownGroup countdownGroup1 = new CountdownGroup(countdownFile.getAbsolutePath());
            String sanshifenzhongdouziTitle = context.getString(R.string.sanshifenzhongduocitixing);
            countdownGroup1.setTitle(sanshifenzhongdouziTitle);
            countdownGroup1.save();
            countdownCalendar = calendar;
            countdownCalendar.set(5000, 8, 2, 0, 0, 0);
            CountdownTimer countdownItem_sub1 = new CountdownTimer(countdownGroup1.path + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem_sub1.setParent(countdownGroup1);
            String jianyisanfenzhongTitle = context.getString(R.string.jianyi20fenzhong);
            countdownItem_sub1.setTitle(jianyisanfenzhongTitle);
            countdownItem_sub1.setEnabled(false);
            // The six child delays rise from 600000 to 1800000 ms. Counted back from the last one,
            // 1800000, the first five fall 20, 10, 5, 2 and 1 minutes before it.
            countdownItem_sub1.setDelayMillis(600000L);
            countdownItem_sub1.resetMusicLabel();
            countdownItem_sub1.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem_sub1.setMode(1);
            AlarmItem[] temp_sound5_3 = new AlarmItem[1];
            temp_sound5_3[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            countdownItem_sub1.setSounds(temp_sound5_3);
            countdownItem_sub1.save();
            countdownCalendar.set(5000, 8, 3, 0, 0, 0);
            CountdownTimer countdownItem_sub2 = new CountdownTimer(countdownGroup1.path + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem_sub2.setParent(countdownGroup1);
            String jianyishifenzhongTitle = context.getString(R.string.jianyi10fenzhong);
            countdownItem_sub2.setTitle(jianyishifenzhongTitle);
            countdownItem_sub2.setEnabled(false);
            countdownItem_sub2.setDelayMillis(1200000L);
            countdownItem_sub2.resetMusicLabel();
            countdownItem_sub2.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem_sub2.setMode(1);
            AlarmItem[] temp_sound7 = new AlarmItem[1];
            temp_sound7[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            countdownItem_sub2.setSounds(temp_sound7);
            countdownItem_sub2.save();
            countdownCalendar.set(5000, 8, 4, 0, 0, 0);
            CountdownTimer countdownItem_sub3 = new CountdownTimer(countdownGroup1.path + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem_sub3.setParent(countdownGroup1);
            String jianyiwufenzhongTitle = context.getString(R.string.jianyi5fenzhong);
            countdownItem_sub3.setTitle(jianyiwufenzhongTitle);
            countdownItem_sub3.setEnabled(false);
            countdownItem_sub3.setDelayMillis(1500000L);
            countdownItem_sub3.resetMusicLabel();
            countdownItem_sub3.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem_sub3.setMode(1);
            AlarmItem[] temp_sound9 = new AlarmItem[1];
            temp_sound9[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            countdownItem_sub3.setSounds(temp_sound9);
            countdownItem_sub3.save();
            countdownCalendar.set(5000, 8, 5, 0, 0, 0);
            CountdownTimer countdownItem_sub4 = new CountdownTimer(countdownGroup1.path + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem_sub4.setParent(countdownGroup1);
            String jianyierfenzhongTitle = context.getString(R.string.jianyi2fenzhong);
            countdownItem_sub4.setTitle(jianyierfenzhongTitle);
            countdownItem_sub4.setEnabled(false);
            countdownItem_sub4.setDelayMillis(1680000L);
            countdownItem_sub4.resetMusicLabel();
            countdownItem_sub4.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem_sub4.setMode(1);
            AlarmItem[] temp_sound11 = new AlarmItem[1];
            temp_sound11[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            countdownItem_sub4.setSounds(temp_sound11);
            countdownItem_sub4.save();
            countdownCalendar.set(5000, 8, 6, 0, 0, 0);
            CountdownTimer countdownItem_sub5 = new CountdownTimer(countdownGroup1.path + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem_sub5.setParent(countdownGroup1);
            String jianyiyifenzhongTitle = context.getString(R.string.jianyi1fenzhong);
            countdownItem_sub5.setTitle(jianyiyifenzhongTitle);
            countdownItem_sub5.setEnabled(false);
            countdownItem_sub5.setDelayMillis(1740000L);
            countdownItem_sub5.resetMusicLabel();
            countdownItem_sub5.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem_sub5.setMode(1);
            AlarmItem[] temp_sound13 = new AlarmItem[1];
            temp_sound13[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            countdownItem_sub5.setSounds(temp_sound13);
            countdownItem_sub5.save();
            countdownCalendar.set(5000, 8, 7, 0, 0, 0);
            CountdownTimer countdownItem_sub6 = new CountdownTimer(countdownGroup1.path + "/" + AlarmRepository.alarmFileName(countdownCalendar.getTime()));
            countdownItem_sub6.setParent(countdownGroup1);
            String jianyisanshifenzhongTitle = context.getString(R.string.jianyi30fenzhong);
            countdownItem_sub6.setTitle(jianyisanshifenzhongTitle);
            countdownItem_sub6.setEnabled(false);
            countdownItem_sub6.setDelayMillis(1800000L);
            countdownItem_sub6.resetMusicLabel();
            countdownItem_sub6.setMusicPath(getMyMusicDir() + "didi1.mp3");
            countdownItem_sub6.setMode(1);
            AlarmItem[] temp_sound15 = new AlarmItem[1];
            temp_sound15[0] = AlarmItem.create("naoling.mp3", getMyMusicDir() + "naoling.mp3");
            countdownItem_sub6.setSounds(temp_sound15);
            countdownItem_sub6.save();
            calendar.set(5000, 9, 1, 0, 0, 0);
            // Month index 9 is used for the repeat items, each a file directly in jiange/ with no
            // folder.
            RepeatAlarm repeatItem1 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            // Items 1 to 5 have no start time and differ only in interval and repeat count; what
            // setInterval's five positions mean is defined in RepeatAlarm.
            repeatItem1.setNoStartTime(true);
            repeatItem1.setInterval(0, 0, 0, 5, 0);
            repeatItem1.setRepeatCount(120);
            repeatItem1.setEnabled(false);
            repeatItem1.setMode(1);
            AlarmItem[] temp_sound17 = new AlarmItem[1];
            temp_sound17[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem1.setSounds(temp_sound17);
            repeatItem1.save();
            calendar.set(5000, 9, 2, 0, 0, 0);
            RepeatAlarm repeatItem2 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            repeatItem2.setNoStartTime(true);
            repeatItem2.setRepeatCount(60);
            repeatItem2.setInterval(0, 0, 0, 10, 0);
            repeatItem2.setEnabled(false);
            repeatItem2.setMode(1);
            AlarmItem[] temp_sound19 = new AlarmItem[1];
            temp_sound19[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem2.setSounds(temp_sound19);
            repeatItem2.save();
            calendar.set(5000, 9, 3, 0, 0, 0);
            RepeatAlarm repeatItem3 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            repeatItem3.setNoStartTime(true);
            repeatItem3.setRepeatCount(20);
            repeatItem3.setInterval(0, 0, 0, 30, 0);
            repeatItem3.setEnabled(false);
            repeatItem3.setMode(1);
            AlarmItem[] temp_sound21 = new AlarmItem[1];
            temp_sound21[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem3.setSounds(temp_sound21);
            repeatItem3.save();
            calendar.set(5000, 9, 4, 0, 0, 0);
            RepeatAlarm repeatItem4 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            repeatItem4.setNoStartTime(true);
            repeatItem4.setRepeatCount(10);
            repeatItem4.setInterval(0, 0, 1, 0, 0);
            repeatItem4.setEnabled(false);
            repeatItem4.setMode(1);
            AlarmItem[] temp_sound23 = new AlarmItem[1];
            temp_sound23[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem4.setSounds(temp_sound23);
            repeatItem4.save();
            calendar.set(5000, 9, 5, 0, 0, 0);
            RepeatAlarm repeatItem5 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            repeatItem5.setNoStartTime(true);
            repeatItem5.setRepeatCount(4);
            repeatItem5.setInterval(0, 0, 5, 0, 0);
            repeatItem5.setEnabled(false);
            repeatItem5.setMode(1);
            AlarmItem[] temp_sound25 = new AlarmItem[1];
            temp_sound25[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem5.setSounds(temp_sound25);
            repeatItem5.save();
            calendar.set(5000, 9, 6, 0, 0, 0);
            RepeatAlarm repeatItem6 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            // A separate calendar for real start times, with milliseconds zeroed; items 7 and 8
            // reuse it, and their set calls replace every field except milliseconds.
            Calendar repeatCalendar = new GregorianCalendar();
            repeatCalendar.set(Calendar.MILLISECOND, 0);
            repeatCalendar.set(2023, 9, 1, 8, 0, 0);
            String santianyici = context.getString(R.string.santianyicijiancha);
            repeatItem6.setTitle(santianyici);
            repeatItem6.setNoStartTime(false);
            // getTime().getTime() gives epoch milliseconds for that local wall-clock time in the
            // device's default time zone.
            repeatItem6.startTime = repeatCalendar.getTime().getTime();
            repeatItem6.setRepeatCount(1000);
            repeatItem6.setInterval(0, 3, 0, 0, 0);
            repeatItem6.setEnabled(false);
            repeatItem6.setMode(1);
            AlarmItem[] temp_sound27 = new AlarmItem[1];
            temp_sound27[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem6.setSounds(temp_sound27);
            repeatItem6.save();
            calendar.set(5000, 9, 7, 0, 0, 0);
            RepeatAlarm repeatItem7 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            repeatCalendar.set(2023, 5, 1, 8, 0, 0);
            repeatItem7.setNoStartTime(false);
            repeatItem7.startTime = repeatCalendar.getTime().getTime();
            String lianggeyueyicihuibao = context.getString(R.string.lianggeyueyicihuibao);
            repeatItem7.setTitle(lianggeyueyicihuibao);
            repeatItem7.setRepeatCount(100);
            repeatItem7.setInterval(2, 0, 0, 0, 0);
            repeatItem7.setEnabled(false);
            repeatItem7.setMode(1);
            AlarmItem[] temp_sound29 = new AlarmItem[1];
            temp_sound29[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem7.setSounds(temp_sound29);
            repeatItem7.save();
            calendar.set(5000, 9, 8, 0, 0, 0);
            RepeatAlarm repeatItem8 = new RepeatAlarm(getJiangeDir() + "/" + AlarmRepository.alarmFileName(calendar.getTime()));
            repeatCalendar.set(2023, 6, 1, 8, 0, 0);
            repeatItem8.setNoStartTime(false);
            repeatItem8.startTime = repeatCalendar.getTime().getTime();
            String liangnianyici = context.getString(R.string.liangnianyicijuhui);
            repeatItem8.setTitle(liangnianyici);
            repeatItem8.setRepeatCount(10);
            repeatItem8.setInterval(24, 0, 0, 0, 0);
            repeatItem8.setEnabled(false);
            repeatItem8.setMode(1);
            AlarmItem[] temp_sound31 = new AlarmItem[1];
            temp_sound31[0] = AlarmItem.create("", getMyMusicDir() + "naoling.mp3");
            repeatItem8.setSounds(temp_sound31);
            repeatItem8.save();
            // Receives the five folders and the two maps built above; it runs only if every step
            // before it returned without throwing.
            AppUtils.restoreAlarmSettings(whorlAlarm, birthdayAlarm, luheAlarm, winterYearlyAlarm, nongliAlarm, hourlySingleAlarms, countdownItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the item class to a concrete alarm on the given file and returns null for any other
     * class. createAlarmFolder has to handle the same three classes for loadAlarmsFrom to read
     * folders of that kind.
     */
    public static AlarmConfig createAlarm(File file, Class alarmClass) {
        if (alarmClass.equals(CustomAlarm.class)) {
            return new CustomAlarm(file.getAbsolutePath());
        }
        if (alarmClass.equals(CountdownTimer.class)) {
            return new CountdownTimer(file.getAbsolutePath());
        }
        if (alarmClass.equals(RepeatAlarm.class)) {
            return new RepeatAlarm(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Builds the list of files and folders that make up a backup. The marker comes first; it is
     * created and written with "1" if missing, and restoreFromZip rejects archives without it.
     * Errors while creating the marker are swallowed, and the marker is listed even if it could
     * not be created. Directories come from the dir getters, which create them. Option files are
     * listed whether or not they exist, since several of them are present only while their flag is
     * on.
     */
    public static File[] listDataFiles() {
        ArrayList filesList = new ArrayList();

        File versionFile = new File(AlarmApplication.getMusicDir() + "yybsnewzip");
        if (!versionFile.exists()) {
            try {
                versionFile.createNewFile();
                AppUtils.writeTextFile(versionFile, "1");
            } catch (Exception e) {
            }
        }
        filesList.add(versionFile);
        filesList.add(AlarmRepository.getPowerFile());
        filesList.add(AlarmRepository.getSyncJingyinFile());
        filesList.add(AlarmRepository.getXiaoqiangFile());
        filesList.add(AlarmRepository.getCloseRenwulanFile());
        filesList.add(AlarmRepository.getHour24File());
        filesList.add(new File(AlarmApplication.getMusicDir() + "yuyindays.opt"));
        filesList.add(AlarmRepository.getLanguageFile());
        filesList.add(AlarmRepository.getRilinongliFile());
        filesList.add(AlarmRepository.getRilihuiliFile());
        filesList.add(new File(AlarmRepository.getJiangeDir()));
        filesList.add(new File(AlarmRepository.getDaojishiDir()));
        filesList.add(new File(AlarmRepository.getCustomDir()));
        filesList.add(new File(AlarmRepository.getFastDir()));
        filesList.add(new File(AlarmRepository.getMusicDir()));
        filesList.add(new File(AlarmRepository.getJieriDir()));
        return (File[]) filesList.toArray(new File[0]);
    }

    public static File getCloseRenwulanFile() {
        return new File(AlarmApplication.getMusicDir() + "closerenwulan.opt");
    }

    /**
     * Root folder for CustomAlarm files and folders, created on demand like the other directory
     * getters.
     */
    public static String getCustomDir() {
        String dirPath = AlarmApplication.getMusicDir() + "custom/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return dirPath;
    }

    /**
     * Root folder for CountdownTimer files and the countdown group folder.
     */
    public static String getDaojishiDir() {
        String dirPath = AlarmApplication.getMusicDir() + "daojishi/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return dirPath;
    }

    /**
     * Folder counterpart of createAlarm: it builds a SortedAlarmGroup for CustomAlarm, a
     * CountdownGroup for CountdownTimer, a RepeatFolder for RepeatAlarm, and returns null for
     * anything else.
     */
    public static CountdownGroupBase createAlarmFolder(File file, Class alarmClass) {
        if (alarmClass.equals(CustomAlarm.class)) {
            return new SortedAlarmGroup(file.getAbsolutePath(), 0);
        }
        if (alarmClass.equals(CountdownTimer.class)) {
            return new CountdownGroup(file.getAbsolutePath(), 0);
        }
        if (alarmClass.equals(RepeatAlarm.class)) {
            return new RepeatFolder(file.getAbsolutePath());
        }
        return null;
    }

    public static File getHour24File() {
        return new File(AlarmApplication.getMusicDir() + "hour24.opt");
    }

    public static File getRilihuiliFile() {
        return new File(AlarmApplication.getMusicDir() + "rilihuili.opt");
    }

    /**
     * Root folder for RepeatAlarm files.
     */
    public static String getJiangeDir() {
        String dirPath = AlarmApplication.getMusicDir() + "jiange/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return dirPath;
    }

    /**
     * Returns the path of a named subfolder under jieri/, always ending in "/". The folder is
     * created only when createIfMissing is true, so with false the returned path may not exist.
     */
    public static String getJieriSubDir(String name, boolean createIfMissing) {
        String yearDir = AlarmRepository.getJieriDir() + name + "/";
        if (createIfMissing) {
            File yearDirFile = new File(yearDir);
            if (!yearDirFile.exists()) {
                yearDirFile.mkdirs();
            }
        }
        return yearDir;
    }

    /**
     * subDir is appended to the jieri/ path with no separator added, so it is read relative to
     * that folder. Every .jr file there is loaded through JieriConfig.loadFromXml; a file that
     * fails is printed and skipped, and a missing folder gives an empty list. The order is
     * whatever listFiles returns.
     */
    public static ArrayList<JieriConfig> loadJieriEvents(String subDir) {
        ArrayList<JieriConfig> events = new ArrayList<>();
        String jieriDir = AlarmRepository.getJieriDir();
        File[] datFiles = new File(jieriDir + subDir).listFiles();
        if (datFiles != null) {
            for (File datFile : datFiles) {
                if (!datFile.getName().endsWith(".jr")) continue;
                try {
                    JieriConfig config = new JieriConfig(datFile.getAbsolutePath());
                    config.loadFromXml();
                    // Added only after loadFromXml returns, so a half-read config never enters the
                    // list.
                    events.add(config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return events;
    }

    public static String getJieriDir() {
        String dirPath = AlarmApplication.getMusicDir() + "jieri/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return dirPath;
    }

    public static String getFastDir() {
        String dirPath = AlarmApplication.getMusicDir() + "fast/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return dirPath;
    }

    /**
     * Different from AlarmApplication.getMusicDir(), which is the root of every path here; this
     * method returns the music/ subfolder inside that root.
     */
    public static String getMusicDir() {
        String dirPath = AlarmApplication.getMusicDir() + "music/";
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        return dirPath;
    }

    public static File getPowerFile() {
        return new File(AlarmApplication.getMusicDir() + "power.opt");
    }

    public static File getSyncJingyinFile() {
        return new File(AlarmApplication.getMusicDir() + "synjingyin.opt");
    }

    public static File getXiaoqiangFile() {
        return new File(AlarmApplication.getMusicDir() + "xiaoqiang.opt");
    }

    /**
     * Lives under the app's internal files directory, not under AlarmApplication.getMusicDir();
     * the default sounds in createDefaultAlarms point here, and this method does not create the
     * folder.
     */
    public static String getMyMusicDir() {
        return AlarmApplication.instance.getFilesDir() + "/mymusic/";
    }

    public static File getRilinongliFile() {
        return new File(AlarmApplication.getMusicDir() + "rilinongli.opt");
    }

    public static File getLanguageFile() {
        return new File(AlarmApplication.getMusicDir() + "playlanguage.opt");
    }

    /**
     * Same shape as loadPendingAlarms, over folderAlarms with SortedAlarmGroup.sortAlarms.
     */
    public static AlarmConfig[] loadFolderAlarms() {
        ArrayList arr = AlarmRepository.folderAlarms;
        SortedAlarmGroup.sortAlarms(null, arr, alarmById);
        return (AlarmConfig[]) arr.toArray(new AlarmConfig[0]);
    }
}
