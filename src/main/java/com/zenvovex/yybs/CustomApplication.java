/*
 * Keeps the alarm app's settings and scheduling state in one Application object, persisting most
 * options as flag files or one-line text files under DialogHelper.dataDir(). onCreate sets
 * instance and calls initApp, which seeds first-run data, restores the countdown and calls
 * reloadAlarms to rebuild the rili, hourly, weekly and open alarm maps. scheduleNextAlarm scans
 * those maps plus nextAlarm for the soonest time and passes it to AtTimePlayService through
 * startAlarmService. Firing paths such as playFileAlarm, playTimedAlarm and startRiliAlarm funnel
 * into startAlarm or startPlayback, which build display rows and feed one shared PlayThread.
 */
package com.zenvovex.yybs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zenvovex.yybs.play.OpenActivity;
import com.zenvovex.yybs.play.PlayThread;
import com.zenvovex.yybs.rili.AddRiliTimeActivity;
import com.zenvovex.yybs.tool.CalendarTextFormatter;
import com.zenvovex.yybs.tool.DayInfo;
import com.zenvovex.yybs.tool.LunarRuleCalculator;
import com.zenvovex.yybs.tool.SolarTermHelper;
import com.zenvovex.yybs.unit.DialogHelper;
import com.zenvovex.yybs.zhi.Adfadmin;
import com.zenvovex.yybs.zhi.AlarmWidgetProvider;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CustomApplication extends Application{
    /**
     * Guards initOnce so that path runs initApp at most once; onCreate calls initApp directly and
     * does not set this flag.
     */
    private static boolean initialized;
    /**
     * Assigned at the start of onCreate; the static helpers and several instance methods reach
     * settings and resources through it, so they assume onCreate has already run.
     */
    public static CustomApplication instance;
    /**
     * Mirrors whether waifangFile exists: read in initApp and updated together with the file by
     * setWaifang.
     */
    public boolean waifang=false;
    /**
     * Formats the time part of each logEvent line; logEvent is static synchronized, which
     * serializes its uses of this shared SimpleDateFormat.
     */
    public static SimpleDateFormat timeFormat=new SimpleDateFormat("HHmmss");
    public MediaPlayer mediaPlayer;
    public static String defaultTag;
    /**
     * channelFor returns this value or the other channel field depending on a package-name check.
     */
    public static String defaultChannel="YOUR_DEFAULT_APP_ID";
    public static String huaweiChannel="YOUR_HUAWEI_APP_ID";
    /**
     * When true, startAlarm returns before doing anything, so every alarm routed through
     * startAlarm is dropped; paths that call startPlayback directly do not read it.
     */
    public static boolean disabled=false;
    /**
     * Recomputed in onCreate from whether the notifyTitle string contains a fixed substring.
     */
    public static boolean alarmStyle =true;

    /**
     * Gives default recording names in amrFilePath a date-time suffix that sorts in time order as
     * text.
     */
    public static SimpleDateFormat fileStampFormat=new SimpleDateFormat("yyyyMMdd-HHmmss");
    /**
     * Names the per-day files of the custom label helpers, one file per calendar day.
     */
    public static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Filled in onCreate with weekday names keyed by Calendar.DAY_OF_WEEK values, 1 for Sunday
     * through 7 for Saturday; countdownTextAt and nextAlarmsAt use it for the bracketed weekday
     * suffix.
     */
    private static Map<Integer,String> weekNames=new HashMap<>();
    /**
     * updateNotificationFull picks between this format and timeOnlyFormat: time only when the
     * notified time falls on the same epoch day as now, month-day plus time otherwise.
     */
    public static SimpleDateFormat dateTimeFormat=new SimpleDateFormat("MM-dd HH:mm:ss");
    public static SimpleDateFormat timeOnlyFormat=new SimpleDateFormat("HH:mm:ss");

    /**
     * Unit words appended by formatCountdown; they stay empty until onCreate loads them from
     * resources, so countdown texts built earlier carry bare numbers.
     */
    private static String dayUnit="";
    private static String hourUnit="";
    private static String minuteUnit="";
    private static String nowText="";

    /**
     * Holds whatever setScreenSize last stored; nothing here measures the screen.
     */
    Point screenSize=new Point();
    /**
     * Long partial wake lock used when powerSave is off; created on demand by acquireWakeLock and
     * dropped by releaseWakeLock, and logEvent encodes its state in each line prefix.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Partial wake lock with a 60 second timeout, taken only while the long lock is absent.
     */
    private PowerManager.WakeLock shortWakeLock;
    /**
     * Looping player for the countdown tick sound; playAlarmSound releases and replaces it on
     * every call.
     */
    private MediaPlayer alarmPlayer;
    /**
     * Time of the pending countdown alarm, mirrored as the first line of firstAlarmFile;
     * scheduleNextAlarm treats it as type 4 while it lies in the future.
     */
    private Date nextAlarm=null;
    /**
     * Time mirrored in secondAlarmFile; playTimedAlarm repeats the countdown while it is later
     * than the first alarm time, and playAlarmSound uses the later of the two.
     */
    private Date secondAlarm=null;
    /**
     * Single play thread shared by every playback path; created and started lazily by startAlarm
     * or startPlayThread.
     */
    private PlayThread playThread;
    /**
     * Assigned outside this class's methods; updateNotificationFull edits its contentView and
     * swallows the failure if it is still null.
     */
    public Notification notification;
    public int count=0;
    /**
     * Remaining plays per open-alarm file, keyed by absolute path; playFileAlarm counts down and
     * reloadAlarmsFull drops entries whose file no longer exists.
     */
    public Map<String,Integer> repeatCounts=new HashMap<>();
    /**
     * Future rili occurrences keyed by epoch milliseconds, with the rili settings file path as
     * value.
     */
    public TreeMap<Long,String> riliAlarms=new TreeMap<>();
    /**
     * Hourly entries keyed by seconds on the week scale built in reloadAlarmsFull, not by epoch
     * time.
     */
    public TreeMap<Long,String> zhengdianAlarms=new TreeMap<>();
    /**
     * Weekly open-alarm entries on the same week-second scale; null until the first
     * reloadAlarmsFull, and scheduleNextAlarm locks and reads it, so a reload must have run first.
     */
    public TreeMap<Long,String> weekAlarms=null;
    /**
     * Monthly and yearly open-alarm occurrences keyed by epoch milliseconds.
     */
    public TreeMap<Long,String> openAlarms=new TreeMap<>();
    public boolean notFuzzy=true;
    public boolean notErji =true;
    /**
     * Last time and file handed to AtTimePlayService; startAlarmService compares against them to
     * avoid restarting the service with an unchanged schedule.
     */
    public long lastScheduled=0;
    public String lastFile="";
    /**
     * Epoch milliseconds shown in the notification after remainPrefix; 0 means the plain
     * notifyTitle is shown.
     */
    public long notifyTime=0;
    public long defaultInterval=60*1000;
    public boolean suspended=false;
    public Intent openIntent=null;

    /**
     * Mute mode read by startAlarm: 1 mutes at any time, 2 mutes until limitTime, 3 mutes inside
     * limitRange; 0 and other values do not mute.
     */
    private int mode=0;
    /**
     * startAlarm applies the mute mode only when this is 1.
     */
    private int subMode=1;
    /**
     * Epoch milliseconds; mode 2 mutes while the current time is at or before it.
     */
    private long limitTime=0L;
    /**
     * Inclusive start and end in epoch milliseconds for mode 3; getLimitRange returns this same
     * array, so a caller writing into it changes the stored range.
     */
    private long[] limitRange=new long[2];
    /**
     * These four mirror flag files in reverse: a present file means false, as reloadAlarmsFull
     * reads them and the matching setters write them.
     */
    private boolean yaoEnabled=true;
    private boolean zEnabled=true;
    private boolean cEnabled=true;
    private boolean riliEnabled=true;
    /**
     * Seven day gates for hourly entries; reloadAlarmsFull adds 1440 minutes times the day index,
     * so enable1440 covers day 1, Monday on the week scale, up to enable10080 for day 7, Sunday.
     * Persisted as a seven character 0/1 string in zhWeeksFile.
     */
    public boolean enable1440=true;
    public boolean enable2880=true;
    public boolean enable4320=true;
    public boolean enable5760=true;
    public boolean enable7200=true;
    public boolean enable8640=true;
    public boolean enable10080=true;
    /**
     * Pending skips keyed by alarm file name, persisted as one file per name under tiaoguoDir
     * holding the count.
     */
    private Map<String,Integer> skipCounts=new HashMap<>();
    private boolean jingYin=false;
    private boolean yaoyaoEnabled=true;
    private boolean suopingEnabled=false;
    private boolean dianyuanEnabled=false;
    private boolean powerSave=true;
    private boolean xiaoqiangEnabled=false;
    /**
     * Start values match the fallbacks of readYaoYaoSen, readDianyuanNum, readDianyuanSen and
     * readYuyin.
     */
    private int yaoYaoSen=3;
    private int defaultDianyuanNum=2;
    private int dianyuanSen=15;
    private int dianyuanNum=2;
    private int yuyin=1;
    private boolean adEnabled=true;
    private int volume=50;
    private int colorIndex=-1;
    private boolean zhengdianEnabled=true;
    private boolean zhuodianEnabled=true;
    private boolean zhengdianZdOn=true;
    private int zhengNum=2;
    /**
     * Five-entry flag arrays from readFlags; they stay null until reloadAlarmsFull loads them, so
     * the startType methods and playFileAlarm need a reload to have run first.
     */
    private Boolean[] zhuoShows=null;
    private Boolean[] zhuoPlays=null;
    private Boolean[] yaoYaoFlags=null;
    private Boolean[] suopingFlags=null;
    private Boolean[] dianyuanFlags=null;
    private Boolean[] zhengdianFlags=null;
    private Boolean[] customFlags=null;
    /**
     * Loaded from resources in onCreate and used as the two notification texts.
     */
    private String remainPrefix="";
    private String notifyTitle="";

    /**
     * Month-day part of the suffix built by nextAlarmsAt.
     */
    private static final SimpleDateFormat monthDayFormat=new SimpleDateFormat("MM-dd");

    /**
     * Reads a countdown settings file of up to seven lines, substituting for each missing line the
     * value writeDefaultDaoji writes in that position. An exception, such as a missing file, stops
     * reading and keeps whatever was collected so far.
     */
    private String[] readShortSettings(String filePath){
        List<String> values=new ArrayList<>();
        BufferedReader reader=null;
        try{
            File file=new File(filePath);
            // Creates the parent directory as a side effect, so later writes into the same
            // directory can succeed even when this read fails.
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line=reader.readLine();
            if(line != null){
                values.add(line);
            }else {
                values.add("1");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("naoling.mp3");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("10");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("5");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("dida1.mp3");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("1");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("0");
            }


        }catch(Exception e){

        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }

        // Guarantees at least four entries for callers that index up to 3. Example: a missing file
        // gives no values, then "1" is added and three empty strings pad it to ["1", "", "", ""].
        if(values.isEmpty()){
            values.add("1");
        }
        int size=values.size();
        for(int i=0;i < 4 - size;i++){
            values.add("");
        }
        return values.toArray(new String[]{});
    }

    private static File huaweiFlagFile(){
        return new File(DialogHelper.dataDir() + "huaw.opt");
    }

    public static String zhuoYinLiangPath(){
        return DialogHelper.dataDir() + "zhuoyinliang.opt";
    }

    public static String daojiJingyinPath(){
        return DialogHelper.dataDir() + "daojijingyin.opt";
    }

    public static String riliAutoLiangPath(){
        return DialogHelper.dataDir() + "riliautoliang.opt";
    }

    /**
     * Outside the package variant matched by the package-name check this returns true; inside it,
     * true only once its flag file exists.
     */
    public static boolean isHuaweiFlagSet(Context context){
        if(isHuawei(context)){
            return huaweiFlagFile().exists();
        }else{
            return true;
        }
    }

    public static String daojiListDir(){
        return DialogHelper.dataDir() + "daojilist/";
    }

    public static String amrsDir(){
        return DialogHelper.dataDir() + "amrs/";
    }

    public static String daojiOpenDir(){
        return DialogHelper.dataDir() + "daojiopen/";
    }

    public static String riliDir(){
        return DialogHelper.dataDir() + "rili/";
    }

    public static String showDaojiListPath(){
        return DialogHelper.dataDir() + "showdaojilist.opt";
    }

    public static String daojiTimeDir(){
        return DialogHelper.dataDir() + "daojitime/";
    }

    public static String dianyuanNumPath(){
        return DialogHelper.dataDir() + "dianyuannum.opt";
    }

    /**
     * A name counts as valid only when it exists under daojiOpenDir and the countdown in
     * firstAlarmFile still stands: one line or fewer, or a first-line time later than now.
     */
    public static boolean isOpenFileValid(String fileName){
        boolean b=new File(daojiOpenDir() + fileName).exists();
        if(b){
            File file=firstAlarmFile();
            if(file.exists()){
                String[] values=readAllLines(file);
                try{
                    // Fewer than two lines passes without checking the time.
                    if(values.length <= 1){
                        return b;
                    }
                    if(new Date(Long.valueOf(values[0])).getTime() > System.currentTimeMillis()){
                        return b;
                    }
                }catch(Exception e){
                }
            }
            // Reached when firstAlarmFile is missing, its time is past, or parsing fails.
            b=false;
        }
        return b;
    }

    public static String dianyuanPath(){
        return DialogHelper.dataDir() + "dianyuan.opt";
    }

    public static String suoYinLiangPath(){
        return DialogHelper.dataDir() + "suoyinliang.opt";
    }

    public static String suopingPath(){
        return DialogHelper.dataDir() + "suoping.opt";
    }

    /**
     * Returns the label saved for date's day, or an empty string when none exists; mkdir creates
     * only the last directory level, so dataDir must already exist.
     */
    public static String getCustomNLabel(Date date){
        File file=new File(DialogHelper.dataDir() + "customnlabel/" + dateFormat.format(date));
        file.getParentFile().mkdir();
        return readFirstLine(file);
    }

    public static String dianyuanSenPath(){
        return DialogHelper.dataDir() + "dianyuansen.opt";
    }

    /**
     * Same layout as getCustomNLabel under a separate directory.
     */
    public static String getCustomYLabel(Date date){
        File file=new File(DialogHelper.dataDir() + "customylabel/" + dateFormat.format(date));
        file.getParentFile().mkdir();
        return readFirstLine(file);
    }

    public static String tiaoguoDir(){
        return DialogHelper.dataDir() + "tiaoguo/";
    }

    /**
     * Returns the first line of file, or an empty string when the file cannot be opened or read or
     * is empty; the reader is closed before returning.
     */
    public static String readFirstLine(File file){
        String value="";
        BufferedReader reader;
        String line;
        try{
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            line=reader.readLine();
        }catch(IOException e){
            return value;
        }
        try{
            reader.close();
            if(line == null){
                return value;
            }
        }catch(IOException e){
        }
        value=line;
        return value;
    }

    /**
     * Returns every line in order; an IOException ends reading and returns what was collected, so
     * a missing file yields an empty array and callers check the length or catch the index error.
     */
    public static String[] readAllLines(File file){
        List<String> result=new ArrayList<>();
        BufferedReader reader;
        String line=null;
        try{
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            while((line=reader.readLine()) != null){
                result.add(line);
            }
            reader.close();
        }catch(IOException e){
        }

        return result.toArray(new String[]{});
    }

    public static String volPath(){
        return DialogHelper.dataDir() + "vol.opt";
    }

    /**
     * Compares this app's package name against one fixed value.
     */
    public static boolean isHuawei(Context context){
        return context.getPackageName().equals("com.zenvovex.android.pro.huawei");
    }

    public static String xiaoqiangPath(){
        return DialogHelper.dataDir() + "xiaoqiang.opt";
    }

    public static String yaoAutoLiangPath(){
        return DialogHelper.dataDir() + "yautoliang.opt";
    }

    public static String needDianyuanPlayPath(){
        return DialogHelper.dataDir() + "needdyplay.opt";
    }

    /**
     * Sets nextAlarm, writes its epoch milliseconds and the interval in seconds as the two lines
     * of firstAlarmFile that initApp, playTimedAlarm and scheduleNextAlarm parse, then
     * reschedules; updateAlarm must come after the assignment because scheduleNextAlarm reads the
     * field.
     */
    private void writeAlarmState(Date date,int second){
        nextAlarm=date;
        File file=firstAlarmFile();
        file.getParentFile().mkdir();
        writeLines(new String[]{String.valueOf(nextAlarm.getTime()),String.valueOf(second)},file);
        updateAlarm();
    }

    /**
     * Writes secondAlarm before delegating, so the rescheduling at the end of writeAlarmState
     * already sees both times on disk.
     */
    private void writeAlarmPair(Date date,int second,Date date2){
        secondAlarm=date2;
        File file=secondAlarmFile();
        writeText(String.valueOf(secondAlarm.getTime()),file);
        writeAlarmState(date, second);
    }

    public static String powerStopPath(){
        return DialogHelper.dataDir() + "powerstop.opt";
    }

    /**
     * Returns null when date is not after now, which callers use as the marker for an occurrence
     * already past. Otherwise whole minutes are split into days, hours and minutes, with leftover
     * seconds truncated.
     */
    public static String formatCountdown(Date date){
        String text=null;
        long alarmTime=date.getTime();
        long currentTime=System.currentTimeMillis();
        if(alarmTime > currentTime){
            text="";
            // Example: 1 day 2 hours 5 minutes 40 seconds ahead gives 1565 minutes, so dayPart 1,
            // then 125 left gives hourPart 2 and minutePart 5, and the text reads 1, dayUnit, 2,
            // hourUnit, 5, minuteUnit.
            long totalMinutes=(alarmTime - currentTime) / 1000 / 60;
            long dayPart=totalMinutes / (24 * 60);
            totalMinutes=totalMinutes % (24 * 60);
            long hourPart=totalMinutes / 60;
            long minutePart=totalMinutes % 60;
            if(dayPart != 0){
                text=text + dayPart + dayUnit;
            }
            // Hours are shown whenever days are, even as zero: 1 day 3 minutes becomes 1, dayUnit,
            // 0, hourUnit, 3, minuteUnit.
            if(hourPart != 0 || dayPart != 0){
                text=text + hourPart + hourUnit;
            }
            // Less than a full minute ahead collapses to nowText instead of a zero count.
            if(hourPart == 0 && dayPart == 0 && minutePart == 0){
                text=nowText;
            }else{
                text=text + minutePart + minuteUnit;
            }
        }
        return text;
    }

    /**
     * Shows the mute notice only in mode 1; the time-limited modes 2 and 3 show nothing here.
     */
    public static void showModeOneToast(){
        if(CustomApplication.instance.getMode() == 1){
            Toast.makeText(instance,CustomApplication.instance.getResources().getString(R.string.over_alarm_jingyin),Toast.LENGTH_LONG).show();
        }
    }

    public static String needSavePath(){
        return DialogHelper.dataDir() + "needsavep.opt";
    }

    public static String yaoYinLiangPath(){
        return DialogHelper.dataDir() + "yaoyinliang.opt";
    }

    /**
     * With hourly alarms off, the off notice replaces the mute notice.
     */
    public static void showZhengdianToast(){
        if( ! CustomApplication.instance.isZhengdianEnabled()){
            Toast.makeText(instance,CustomApplication.instance.getResources().getString(R.string.zhengdian_off),Toast.LENGTH_LONG).show();
        }else{
            showModeOneToast();
        }
    }

    public static String yaoYaoPath(){
        return DialogHelper.dataDir() + "yaoyao.opt";
    }

    /**
     * Relies on instance having been set by onCreate.
     */
    public static void initOnce(){
        if( ! initialized){
            instance.initApp();
            initialized=true;
        }
    }

    /**
     * Creates the default countdown settings file with the seven values readShortSettings falls
     * back to, in the same order; the last value has no line break after it.
     */
    private void writeDefaultDaoji(String fileName){
        File file=new File(daojiDir() + fileName);
        BufferedWriter writer;
        try{
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write("1");
            writer.newLine();
            writer.write("naoling.mp3");
            writer.newLine();
            writer.write("10");
            writer.newLine();
            writer.write("5");
            writer.newLine();
            writer.write("dida1.mp3");
            writer.newLine();
            writer.write("1");
            writer.newLine();
            writer.write("0");
            writer.flush();
            writer.close();
        }catch(IOException e){
        }

    }

    public static String needSuopingPath(){
        return DialogHelper.dataDir() + "needsuoping.opt";
    }

    public static String yaoYaoSenPath(){
        return DialogHelper.dataDir() + "yaoyaosen.opt";
    }

    public static String needYaoYaoPath(){
        return DialogHelper.dataDir() + "needyaoyao.opt";
    }

    /**
     * Converts legacy rili entries, plain files in riliDir whose names split into three dash
     * fields, into the directory layout reloadAlarmsFull reads: a directory at the same path
     * holding one month-day-00 file with seven of the parsed values.
     */
    private void migrateRiliFiles(){
        File parentFile=new File(riliDir());
        File[] files=parentFile.listFiles();
        if(files != null){
            for(File eachDir : files){
                if(eachDir.isFile() && eachDir.getName().split("-").length == 3){
                    List<String> values=AddRiliTimeActivity.parseLegacyName(eachDir.getName());
                    String month=values.get(4);
                    // Two-digit padding: month 3 and day 7 become the name 03-07-00.
                    if(month.length() == 1){
                        month="0" + month;
                    }
                    String day=values.get(5);
                    if(day.length() == 1){
                        day="0" + day;
                    }
                    File newFile=new File(eachDir.getAbsolutePath() + "/" + month + "-" + day + "-00");
                    // The old file has to go first, because mkdirs cannot create a directory where
                    // a file of that name still exists.
                    eachDir.delete();
                    newFile.getParentFile().mkdirs();
                    try{
                        newFile.createNewFile();
                        // Positions 0 to 3 and 6 to 8 of the parsed list are kept; positions 4 and
                        // 5 only supply the new file name.
                        writeLines(new String[]{
                                values.get(0),
                                values.get(1),
                                values.get(2),
                                values.get(3),
                                values.get(6),
                                values.get(7),
                                values.get(8)},newFile);

                    }catch(IOException e){

                    }
                }
            }
        }
    }

    public static String needZhengdianPath(){
        return DialogHelper.dataDir() + "needzhengdian.opt";
    }

    /**
     * An empty file yields order 0; a non-numeric line makes Integer.valueOf throw, and initApp
     * does not catch it.
     */
    private void loadWeekOrder(){
        String orderNum=readFirstLine(playSortFile());
        weekOrder=Integer.valueOf(orderNum.isEmpty() ? "0" : orderNum);
    }

    public static File waifangFile(){
        return new File(DialogHelper.dataDir() + "waifang.opt");
    }

    public static String yuyinPath(){
        return DialogHelper.dataDir() + "yuyin.opt";
    }

    /**
     * Blank or whitespace-only text deletes the day's label, so getCustomNLabel then returns an
     * empty string.
     */
    public static void setCustomNLabel(String text,Date date){
        File file=new File(DialogHelper.dataDir() + "customnlabel/" + dateFormat.format(date));
        file.getParentFile().mkdir();
        if(text.trim().isEmpty()){
            file.delete();
        }else{
            writeText(text,file);
        }
    }

    /**
     * Seeds sample alarm settings for initApp: the asset path is also the destination path under
     * dataDir, and any failure is ignored, leaving the sample absent.
     */
    private void copyAssetToDir(String fileName){
        InputStream in;
        byte[] buff;
        try{
            in=getAssets().open(fileName);
            buff=new byte[1024];
            int length=in.read(buff);
            in.close();
            File file=new File(DialogHelper.dataDir() + fileName);
            file.getParentFile().mkdirs();
            FileOutputStream outputStream=new FileOutputStream(file);
            outputStream.write(buff,0,length);
            outputStream.close();
        }catch(Exception e){

        }
    }

    public static String needZhengdianZdPath(){
        return DialogHelper.dataDir() + "needzhengdianzd.opt";
    }

    public static String zAutoLiangPath(){
        return DialogHelper.dataDir() + "zautoliang.opt";
    }

    /**
     * Rebuilds skipCounts from tiaoguoDir, keyed by file name; each file must start with an
     * integer, since Integer.valueOf throws otherwise and nothing here catches it.
     */
    private void loadSkipCounts(){
        File parentFile=new File(tiaoguoDir());
        File[] files=parentFile.listFiles();
        String value;
        if(files != null){
            for(File eachFile : files){
                value=readFirstLine(eachFile);
                skipCounts.put(eachFile.getName(),Integer.valueOf(value));
            }
        }
    }

    public static void setCustomYLabel(String text,Date date){
        File file=new File(DialogHelper.dataDir() + "customylabel/" + dateFormat.format(date));
        file.getParentFile().mkdir();
        if(text.trim().isEmpty()){
            file.delete();
        }else{
            writeText(text,file);
        }
    }


    /**
     * Seeds one quick countdown preset under daojiListDir with the same seven default values as
     * writeDefaultDaoji.
     */
    private void writeDefaultDaojiList(String fileName){
        File file;
        BufferedWriter writer;
        try{
            file=new File(daojiListDir() + fileName);
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write("1");
            writer.newLine();
            writer.write("naoling.mp3");
            writer.newLine();
            writer.write("10");
            writer.newLine();
            writer.write("5");
            writer.newLine();
            writer.write("dida1.mp3");
            writer.newLine();
            writer.write("1");
            writer.newLine();
            writer.write("0");
            writer.flush();
            writer.close();
        }catch(IOException e){

        }
    }

    /**
     * Overwrites file with text and no trailing line break; the parent directory must already
     * exist, and an IOException is swallowed, so a failed write is silent.
     */
    public static void writeText(String text,File file){
        BufferedWriter writer;
        try{
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(text);
            writer.close();
        }catch(IOException e){

        }
    }

    public static String needZhuodianPath(){
        return DialogHelper.dataDir() + "needzhuodian.opt";
    }

    public static String zhengdianDir(){
        return DialogHelper.dataDir() + "zhengdian/";
    }

    /**
     * Writes each entry followed by a line break, the form readAllLines turns back into the same
     * array; failures are swallowed as in writeText.
     */
    public static void writeLines(String[] lines,File file){
        BufferedWriter writer;
        try{
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            for(String line : lines){
                writer.write(line);
                writer.newLine();
            }
            writer.close();
        }catch(IOException e){
        }
    }

    /**
     * Ensures amrsDir exists one level deep; a null name produces a default name from a resource
     * word plus the current fileStampFormat time.
     */
    public static String amrFilePath(String fileName){
        new File(amrsDir()).mkdir();
        if(fileName != null){
            return amrsDir() + fileName;
        }else{
            String timeStamp=fileStampFormat.format(new Date());
            return amrsDir() + instance.getResources().getString(R.string.over_recording) + timeStamp;
        }
    }

    public static String zdMusicDir(){
        return DialogHelper.dataDir() + "zdmusic/";
    }

    /**
     * Encodes data as Base64 text, then shifts each character by a key from Adfadmin.keyOf and
     * appends it in hexadecimal without separators.
     */
    public static String encodeText(Context context,String data){
        String text=Base64.encodeToString(data.getBytes(),Base64.DEFAULT);
        int fValue=Adfadmin.keyOf(data);
        String result="";
        char[] chars=text.toCharArray();
        for(char aChar : chars){
            // For non-negative values this equals the character code plus half the key rounded
            // down, plus the key again. Example with key 3 and character A (65): (130 + 3) >> 1 is
            // 66, plus 3 is 69, appended as 45.
            int newValue=((aChar << 1) + fValue) >> 1;
            int finalValue=newValue + fValue;
            result+=Integer.toHexString(finalValue);
        }
        return result;
    }

    public static File firstAlarmFile(){
        return new File(daojiTimeDir() + "0-0");
    }

    // Replaces the Chinese calendar words with the localized resource strings
    public static String localizeText(Context context,String text){
        String nongliText=context.getResources().getString(2131427704);
        String xingqiText=context.getResources().getString(2131427876);
        String yangliText=context.getResources().getString(2131427896);
        String haoText=context.getResources().getString(2131427617);
        String liangTianText=context.getResources().getString(2131427658);
        String lastTermText=context.getResources().getString(2131427754);
        String haiYouText=context.getResources().getString(2131427616);
        String laYueText=context.getResources().getString(2131427655);
        String jingZheText=context.getResources().getString(2131427640);
        String guYuText=context.getResources().getString(2131427614);
        String xiaoManText=context.getResources().getString(2131427868);
        String mangZhongText=context.getResources().getString(2131427676);
        String chuShuText=context.getResources().getString(2131427408);
        // String.replace is literal and replaces every occurrence, and each call works on the
        // result of the previous one.
        return text.replace("\u519c\u5386",nongliText).replace("\u814a\u6708",laYueText).replace("\u661f\u671f",xingqiText)
                .replace("\u9633\u5386",yangliText).replace("\u4e0a\u4e00\u8282\u6c14",lastTermText)
                .replace("\u60ca\u86f0",jingZheText).replace("\u8c37\u96e8",guYuText).replace("\u5c0f\u6ee1",xiaoManText)
                .replace("\u8292\u79cd",mangZhongText).replace("\u5904\u6691",chuShuText).replace("\u8fd8\u6709",haiYouText)
                .replace("\u4e24\u5929",liangTianText).replace("\u60ca\u86f0",jingZheText).replace("\u8c37\u96e8",guYuText)
                .replace("\u5c0f\u6ee1",xiaoManText).replace("\u8292\u79cd",mangZhongText).replace("\u53f7",haoText);
    }

    /**
     * Single line with an epoch millisecond time; playTimedAlarm keeps repeating the countdown
     * while this is later than the first alarm time.
     */
    public static File secondAlarmFile(){
        return new File(daojiTimeDir() + "0-1");
    }

    /**
     * Expects at least six rows and returns exactly six, each localized with its own subset of
     * keys; row 1 passes through unchanged and rows past index 5 are dropped.
     */
    public static String[] localizeRows(Context context,String[] rows){
        List<String> result=new ArrayList<>();
        String nongliText=context.getResources().getString(2131427704);
        String xingqiText=context.getResources().getString(2131427876);
        String yangliText=context.getResources().getString(2131427896);
        String liangTianText=context.getResources().getString(2131427658);
        String lastTermText=context.getResources().getString(2131427754);
        String haiYouText=context.getResources().getString(2131427616);
        String laYueText=context.getResources().getString(2131427655);
        String jingZheText=context.getResources().getString(2131427640);
        String guYuText=context.getResources().getString(2131427614);
        String xiaoManText=context.getResources().getString(2131427868);
        String mangZhongText=context.getResources().getString(2131427676);
        String chuShuText=context.getResources().getString(2131427408);
        result.add(rows[0].replace("\u519c\u5386",nongliText).replace("\u814a\u6708",laYueText));
        result.add(rows[1]);
        result.add(rows[2].replace("\u661f\u671f",xingqiText));
        result.add(rows[3].replace("\u9633\u5386",yangliText));
        result.add(rows[4].replace("\u4e0a\u4e00\u8282\u6c14",lastTermText).replace("\u60ca\u86f0",jingZheText)
                .replace("\u8c37\u96e8",guYuText).replace("\u5c0f\u6ee1",xiaoManText).replace("\u8292\u79cd",mangZhongText)
                .replace("\u5904\u6691",chuShuText));
        result.add(rows[5].replace("\u8fd8\u6709",haiYouText).replace("\u4e24\u5929",liangTianText)
                .replace("\u60ca\u86f0",jingZheText).replace("\u8c37\u96e8",guYuText).replace("\u5c0f\u6ee1",xiaoManText)
                .replace("\u8292\u79cd",mangZhongText));
        return result.toArray(new String[0]);
    }

    /**
     * Builds display text for the current moment. With singleRow it returns one array: the four
     * formatter parts in weekOrder order, the previous-term text, the next-term text and the time
     * text. Otherwise it returns one array per visible row: an optional header, the time row, the
     * date rows selected by the flags, then two term rows when jieqi is set.
     */
    public static String[][] buildDisplayRows(boolean singleRow,boolean nongli,boolean xingqi,boolean yangli,boolean jieqi,boolean zhenyue){
        int order=CustomApplication.instance.getWeekOrder();
        List<String> list=new ArrayList<>();
        // Labels for day counts 1 through 18 used in the next-term text.
        Map<Long,String> dayNames=new HashMap<>();
        dayNames.put(1L,"\u4e00\u5929");
        dayNames.put(2L,"\u4e24\u5929");
        dayNames.put(3L,"\u4e09\u5929");
        dayNames.put(4L,"\u56db\u5929");
        dayNames.put(5L,"\u4e94\u5929");
        dayNames.put(6L,"\u516d\u5929");
        dayNames.put(7L,"\u4e03\u5929");
        dayNames.put(8L,"\u516b\u5929");
        dayNames.put(9L,"\u4e5d\u5929");
        dayNames.put(10L,"\u5341\u5929");
        dayNames.put(11L,"\u5341\u4e00\u5929");
        dayNames.put(12L,"\u5341\u4e8c\u5929");
        dayNames.put(13L,"\u5341\u4e09\u5929");
        dayNames.put(14L,"\u5341\u56db\u5929");
        dayNames.put(15L,"\u5341\u4e94\u5929");
        dayNames.put(16L,"\u5341\u516d\u5929");
        dayNames.put(17L,"\u5341\u4e03\u5929");
        dayNames.put(18L,"\u5341\u516b\u5929");
        Calendar calendar=Calendar.getInstance();
        CalendarTextFormatter formatter=new CalendarTextFormatter(calendar);
        String[] parts=formatter.textParts();
        // weekOrder chooses one of six permutations, and part 1 stays second in all of them. Part
        // 0 pairs with the nongli row, part 2 with xingqi and part 3 with yangli below, so both
        // layouts follow the same order. Example: order 2 gives parts 3, 1, 2, 0; values outside 0
        // to 5 use the order-0 layout.
        if(order == 0){
            list.add(parts[0]);
            list.add(parts[1]);
            list.add(parts[2]);
            list.add(parts[3]);
        }else if(order == 1){
            list.add(parts[0]);
            list.add(parts[1]);
            list.add(parts[3]);
            list.add(parts[2]);
        }else if(order == 2){
            list.add(parts[3]);
            list.add(parts[1]);
            list.add(parts[2]);
            list.add(parts[0]);
        }else if(order == 3){
            list.add(parts[3]);
            list.add(parts[1]);
            list.add(parts[0]);
            list.add(parts[2]);
        }else if(order == 4){
            list.add(parts[2]);
            list.add(parts[1]);
            list.add(parts[3]);
            list.add(parts[0]);
        }else if(order == 5){
            list.add(parts[2]);
            list.add(parts[1]);
            list.add(parts[0]);
            list.add(parts[3]);
        }else{
            list.add(parts[0]);
            list.add(parts[1]);
            list.add(parts[2]);
            list.add(parts[3]);
        }
        // Index 0 supplies the previous term's name; index 1 supplies the next term's name and its
        // days count, where 0 switches to the alternative same-day wording.
        DayInfo[] terms=SolarTermHelper.termsAround(calendar.getTime());
        list.add("\u4e0a\u4e00\u8282\u6c14" + terms[0].name);
        if(terms[1].days != 0L){
            list.add("\u8fd8\u6709" + dayNames.get(terms[1].days) + terms[1].name);
        }else{
            list.add("\u4eca\u5929\u662f" + terms[1].name);
        }
        // The time text depends on isErjiSet.
        list.add(formatter.timeText(CustomApplication.instance.isErjiSet()));
        // singleRow stops here with the flat list.
        if(singleRow){
            return new String[][]{list.toArray(new String[0])};
        }
        // Same term texts as in the flat list, split into fragment arrays, one row each.
        String[] lastTerm={"\u4e0a\u4e00\u8282\u6c14",terms[0].name};
        String[] nextTerm=terms[1].days == 0L ? new String[]{"\u4eca\u5929\u662f",terms[1].name}
                : new String[]{"\u8fd8\u6709",dayNames.get(terms[1].days),terms[1].name};
        List<String[]> rows=new ArrayList<>();
        // isXianZaiShiKeOn is true while its flag file is absent, so the header row is shown by
        // default.
        if(CustomApplication.instance.isXianZaiShiKeOn()){
            rows.add(new String[]{"\u73b0\u5728\u65f6\u523b"});
        }
        rows.add(formatter.timeRow(CustomApplication.instance.isBanPlay(),CustomApplication.instance.isErjiSet(),CustomApplication.instance.hasFen()));
        // Row order mirrors the part permutation above; each date row is added only when its flag
        // is set, and order 0 and the fallback produce the same sequence.
        if(order == 0){
            if(nongli){
                rows.add(formatter.nongliRow());
            }
            if(xingqi){
                rows.add(formatter.xingqiRow());
            }
            if(yangli){
                rows.add(formatter.yangliRow());
            }
        }else if(order == 1){
            if(nongli){
                rows.add(formatter.nongliRow());
            }
            if(yangli){
                rows.add(formatter.yangliRow());
            }
            if(xingqi){
                rows.add(formatter.xingqiRow());
            }
        }else if(order == 2){
            if(yangli){
                rows.add(formatter.yangliRow());
            }
            if(xingqi){
                rows.add(formatter.xingqiRow());
            }
            if(nongli){
                rows.add(formatter.nongliRow());
            }
        }else if(order == 3){
            if(yangli){
                rows.add(formatter.yangliRow());
            }
            if(nongli){
                rows.add(formatter.nongliRow());
            }
            if(xingqi){
                rows.add(formatter.xingqiRow());
            }
        }else if(order == 4){
            if(xingqi){
                rows.add(formatter.xingqiRow());
            }
            if(yangli){
                rows.add(formatter.yangliRow());
            }
            if(nongli){
                rows.add(formatter.nongliRow());
            }
        }else if(order == 5){
            if(xingqi){
                rows.add(formatter.xingqiRow());
            }
            if(nongli){
                rows.add(formatter.nongliRow());
            }
            if(yangli){
                rows.add(formatter.yangliRow());
            }
        }else{
            if(nongli){
                rows.add(formatter.nongliRow());
            }
            if(xingqi){
                rows.add(formatter.xingqiRow());
            }
            if(yangli){
                rows.add(formatter.yangliRow());
            }
        }
        // Both term rows appear together or not at all.
        if(jieqi){
            rows.add(lastTerm);
            rows.add(nextTerm);
        }
        return rows.toArray(new String[0][]);
    }

    public static File erjiFile(){
        return new File(DialogHelper.dataDir() + "erji.opt");
    }

    /**
     * Passes a throwaway calendar, so only the countdown text reaches the caller.
     */
    public static String countdownText(int hour,int minute,int second,int ampm,boolean monday,boolean tuesday,boolean wednesday,
            boolean thursday,boolean friday,boolean saturday,boolean sunday,boolean everyDay,boolean monthly,boolean yearly,
            int times,int intervalMinutes,int intervalSeconds,String month,String day,int skip){
        return countdownTextAt(hour,minute,second,ampm,monday,tuesday,wednesday,thursday,friday,saturday,sunday,everyDay,monthly,yearly,times,intervalMinutes,intervalSeconds,month,day,skip,new GregorianCalendar());
    }

    public static String zhengdianPath(){
        return DialogHelper.dataDir() + "zhengdian.opt";
    }

    /**
     * Writes the first five flags as a 0/1 string. The string is built before the file is opened,
     * so an array shorter than five or a null entry throws inside the try and leaves the existing
     * file untouched.
     */
    private void writeFlags(Boolean[] flags,String filePath){
        try{
            String data="";
            data+=flags[0] ? "1" : "0";
            data+=flags[1] ? "1" : "0";
            data+=flags[2] ? "1" : "0";
            data+=flags[3] ? "1" : "0";
            data+=flags[4] ? "1" : "0";
            BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(filePath))));
            writer.write(data);
            writer.close();
        }catch(Exception e){
        }
    }

    // Computes the countdown text of the next occurrence and stores that time in calendar
    public static String countdownTextAt(int hour,int minute,int second,int ampm,boolean monday,boolean tuesday,boolean wednesday,
            boolean thursday,boolean friday,boolean saturday,boolean sunday,boolean everyDay,boolean monthly,boolean yearly,
            int times,int intervalMinutes,int intervalSeconds,String month,String day,int skip,GregorianCalendar calendar){
        // Today's date with the requested time; milliseconds stay as they were at creation.
        GregorianCalendar baseCalendar=new GregorianCalendar();
        baseCalendar.setTime(new Date());
        // Converts 12-hour input: ampm 1 adds 12, then 12 becomes 0, and 24 is set as 12.
        // Examples: 12 with ampm 0 gives 0, 12 with ampm 1 gives 24 and so 12, 3 with ampm 1 gives
        // 15.
        if(ampm == 1){
            hour+=12;
        }
        if(hour == 12){
            hour=0;
        }
        baseCalendar.set(Calendar.HOUR_OF_DAY,hour == 24 ? 12 : hour);
        baseCalendar.set(Calendar.MINUTE,minute);
        baseCalendar.set(Calendar.SECOND,second);
        // Selected weekdays as Calendar.DAY_OF_WEEK values, Sunday 1 to Saturday 7; everyDay
        // replaces whatever was set with all seven.
        Set<Integer> weekDays=new HashSet<>();
        if(monday){
            weekDays.add(2);
        }
        if(tuesday){
            weekDays.add(3);
        }
        if(wednesday){
            weekDays.add(4);
        }
        if(thursday){
            weekDays.add(5);
        }
        if(friday){
            weekDays.add(6);
        }
        if(saturday){
            weekDays.add(7);
        }
        if(sunday){
            weekDays.add(1);
        }
        if(everyDay){
            weekDays.clear();
            weekDays.add(2);
            weekDays.add(3);
            weekDays.add(4);
            weekDays.add(5);
            weekDays.add(6);
            weekDays.add(7);
            weekDays.add(1);
        }
        // Stays as the construction-time now unless an occurrence is found, so on failure the
        // caller's calendar receives roughly the current time while text is empty.
        GregorianCalendar resultCalendar=new GregorianCalendar();
        String text="";
        GregorianCalendar targetCalendar;
        // Three schedules: yearly, weekly by default, and monthly; monthly takes precedence over
        // yearly.
        if(!monthly){
            // Yearly: this year's month and day at the set time, walked through times occurrences
            // spaced by the interval; the first still ahead wins. An F marker in day is stripped.
            if(yearly){
                targetCalendar=new GregorianCalendar();
                targetCalendar.setTime(baseCalendar.getTime());
                targetCalendar.set(Calendar.MONTH,Integer.valueOf(month) - 1);
                targetCalendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(day.replace("F","")));
                Date firstTime=targetCalendar.getTime();
                boolean found=false;
                for(int n=0;n < times;n++){
                    String countdown=formatCountdown(targetCalendar.getTime());
                    if(countdown != null){
                        text=countdown;
                        resultCalendar=targetCalendar;
                        found=true;
                        break;
                    }
                    targetCalendar.add(Calendar.MINUTE,intervalMinutes);
                    targetCalendar.add(Calendar.SECOND,intervalSeconds);
                }
                // When this year's series is used up and its first occurrence is past, only the
                // first occurrence next year is tried, not the rest of next year's series.
                if(!found && firstTime.getTime() <= new Date().getTime()){
                    targetCalendar.setTime(firstTime);
                    targetCalendar.add(Calendar.YEAR,1);
                    String countdown=formatCountdown(targetCalendar.getTime());
                    if(countdown != null){
                        text=countdown;
                        resultCalendar=targetCalendar;
                    }
                }
            }else{
                // Weekly: scans (skip + 1) * 8 days from today; on each selected weekday the
                // series of times occurrences is walked and the first skip future occurrences are
                // passed over. Example: skip 1, times 1, Monday only: the first future Monday
                // decrements remainingSkip to 0 and the Monday after is returned, within the 16
                // days scanned.
                int remainingSkip=skip;
                boolean found=false;
                for(int dayIndex=0;dayIndex < (skip + 1) * 8;dayIndex++){
                    GregorianCalendar dayCalendar=new GregorianCalendar();
                    dayCalendar.setTime(baseCalendar.getTime());
                    dayCalendar.add(Calendar.HOUR_OF_DAY,dayIndex * 24);
                    for(int n=0;n < times;n++){
                        int dayOfWeek=dayCalendar.get(Calendar.DAY_OF_WEEK);
                        // A day whose weekday is not selected ends its series at once; for later
                        // occurrences the weekday test is bypassed, so a series crossing midnight
                        // keeps counting.
                        if(!weekDays.contains(dayOfWeek) && n == 0){
                            break;
                        }
                        if(weekDays.contains(dayOfWeek) || n != 0){
                            String countdown=formatCountdown(dayCalendar.getTime());
                            if(countdown != null){
                                if(remainingSkip == 0){
                                    text=countdown;
                                    resultCalendar=dayCalendar;
                                    found=true;
                                    break;
                                }
                                remainingSkip--;
                            }
                        }
                        dayCalendar.add(Calendar.MINUTE,intervalMinutes);
                        dayCalendar.add(Calendar.SECOND,intervalSeconds);
                    }
                    if(found){
                        break;
                    }
                }
            }
        }else{
            // Monthly: this month at the set time. An F-marked day is a 1-based index into
            // LunarRuleCalculator.markedDays for the month, clamped to the last entry; example F5
            // against a list of three entries uses index 2.
            targetCalendar=new GregorianCalendar();
            targetCalendar.setTime(baseCalendar.getTime());
            if(day.contains("F")){
                List<Integer> days=LunarRuleCalculator.markedDays(targetCalendar.get(Calendar.YEAR),targetCalendar.get(Calendar.MONTH) + 1);
                int index=Integer.valueOf(day.replace("F","")) - 1;
                targetCalendar.set(Calendar.DAY_OF_MONTH,days.get(index >= days.size() ? days.size() - 1 : index));
            }else{
                targetCalendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(day.replace("F","")));
            }
            Date firstTime=targetCalendar.getTime();
            boolean found=false;
            for(int n=0;n < times;n++){
                text=formatCountdown(targetCalendar.getTime());
                if(text != null){
                    resultCalendar=targetCalendar;
                    found=true;
                    break;
                }
                targetCalendar.add(Calendar.MINUTE,intervalMinutes);
                targetCalendar.add(Calendar.SECOND,intervalSeconds);
            }
            // text is null after an exhausted loop, since formatCountdown returns null for past
            // times, and it must be a string for the isEmpty check below.
            if(!found){
                text="";
            }
            // Falls back to the first occurrence next month; Calendar.add on MONTH pins the day to
            // the last day when the new month is shorter, and an F-marked day is looked up again
            // for the new month.
            if(!found && firstTime.getTime() <= new Date().getTime()){
                targetCalendar.setTime(firstTime);
                targetCalendar.add(Calendar.MONTH,1);
                if(day.contains("F")){
                    List<Integer> days=LunarRuleCalculator.markedDays(targetCalendar.get(Calendar.YEAR),targetCalendar.get(Calendar.MONTH) + 1);
                    int index=Integer.valueOf(day.replace("F","")) - 1;
                    targetCalendar.set(Calendar.DAY_OF_MONTH,days.get(index >= days.size() ? days.size() - 1 : index));
                }
                String countdown=formatCountdown(targetCalendar.getTime());
                if(countdown != null){
                    text=countdown;
                    resultCalendar=targetCalendar;
                }
            }
        }
        targetCalendar=resultCalendar;
        // Monthly and yearly results get a suffix with the first three entries of the formatter's
        // nongli row for that date and the weekday name.
        if((monthly || yearly) && !text.isEmpty()){
            int dayOfWeek=targetCalendar.get(Calendar.DAY_OF_WEEK);
            String[] parts=new CalendarTextFormatter(targetCalendar).nongliRow();
            String suffix="(" + parts[0] + parts[1] + parts[2] + " " + weekNames.get(dayOfWeek) + ")";
            text=text + suffix;
        }
        // Copies the chosen time into the caller's calendar, which is how the occurrence is
        // returned alongside the text.
        calendar.setTime(targetCalendar.getTime());
        return text;
    }

    public static String anYinLiangPath(){
        return DialogHelper.dataDir() + "anyinliang.opt";
    }

    /**
     * Same as countdownText with no per-occurrence seconds step.
     */
    public static String countdownTextNoSeconds(int hour,int minute,int second,int ampm,boolean monday,boolean tuesday,boolean wednesday,
            boolean thursday,boolean friday,boolean saturday,boolean sunday,boolean everyDay,boolean monthly,boolean yearly,
            int times,int intervalMinutes,String month,String day,int skip){
        return countdownTextAt(hour,minute,second,ampm,monday,tuesday,wednesday,thursday,friday,saturday,sunday,everyDay,monthly,yearly,times,intervalMinutes,0,month,day,skip,new GregorianCalendar());
    }

    /**
     * Same as countdownTextAt with intervalSeconds 0.
     */
    public static String countdownTextNoSecondsAt(int hour,int minute,int second,int ampm,boolean monday,boolean tuesday,boolean wednesday,
            boolean thursday,boolean friday,boolean saturday,boolean sunday,boolean everyDay,boolean monthly,boolean yearly,
            int times,int intervalMinutes,String month,String day,int skip,GregorianCalendar calendar){
        return countdownTextAt(hour,minute,second,ampm,monday,tuesday,wednesday,thursday,friday,saturday,sunday,everyDay,monthly,yearly,times,intervalMinutes,0,month,day,skip,calendar);
    }

    public static String zhengNumPath(){
        return DialogHelper.dataDir() + "zhengnum.opt";
    }

    public static String cAutoLiangPath(){
        return DialogHelper.dataDir() + "cautoliang.opt";
    }

    /**
     * Unpacks the extras startAlarm just put on openIntent and starts playback with them. Missing
     * booleans default to true, type to 0, customnum to 1 and vol to 0. The file extra goes into
     * startPlayback's beiZhu slot and the three music extras into the beiJing, qingZhang and
     * heZhang slots, matching the direct path in startAlarm.
     */
    private void dispatchIntent(Intent intent,AdGate adGate){
        boolean nongli=intent.getBooleanExtra("nongli",true);
        boolean xingqi=intent.getBooleanExtra("xingqi",true);
        boolean yangli=intent.getBooleanExtra("yangli",true);
        boolean jieqi=intent.getBooleanExtra("jieqi",true);
        boolean zhenyue=intent.getBooleanExtra("zhenyue",true);
        boolean zhendong=intent.getBooleanExtra("zhendong",true);
        String file=intent.getStringExtra("file");
        String bjMusic=intent.getStringExtra("bjmusic");
        String qzMusic=intent.getStringExtra("qzmusic");
        String hzMusic=intent.getStringExtra("hzmusic");
        intent.getStringExtra("beizhu");
        int customNum=intent.getIntExtra("customnum",1);
        int volumeValue=intent.getIntExtra("vol",0);
        startPlayback(this,intent.getIntExtra("type",0),nongli,xingqi,yangli,jieqi,zhenyue,zhendong,customNum,volumeValue,file,bjMusic,qzMusic,hzMusic,adGate);
    }

    /**
     * Shared entry for the alarm callers here: startType1 passes type 1, startZdMusic 2,
     * playFileAlarm 3, playTimedAlarm 4 and startRiliAlarm 5. It may drop the alarm for the mute
     * mode, drops it while the play thread is busy, and otherwise starts playback directly or
     * together with OpenActivity.
     */
    public void startAlarm(Context context,int type,boolean nongli,boolean xingqi,boolean yangli,boolean jieqi,boolean zhenyue,boolean zhendong,String beizhu,int customNum,int volume,String file,String bjMusic,String qzMusic,String hzMusic,boolean enableAd){
        if(disabled){
            return;
        }
        int currentMode;
        long limitTime;
        // Starts the shared thread on first use and pauses 100 ms before it is queried below.
        if(playThread == null){
            playThread=new PlayThread();
            playThread.start();
            try{
                Thread.sleep(100);
            }catch(InterruptedException e){
            }
        }
        boolean isMode=false;
        // Muting applies only when subMode is 1 and to types other than 0, 4 and 5, so countdown
        // and rili alarms are not muted here. Mode 1 mutes at any time, mode 2 while now is at or
        // before limitTime, mode 3 while now lies in limitRange inclusive.
        if(subMode == 1 && type != 0 && type != 4 && type != 5){
            currentMode=CustomApplication.instance.getMode();
            if(currentMode == 1){
                isMode=true;
            }else if(currentMode == 2){
                limitTime=CustomApplication.instance.getLimitTime();
                if(System.currentTimeMillis() <= limitTime){
                    isMode=true;
                }
            }else if(currentMode == 3){
                long[] range=CustomApplication.instance.getLimitRange();
                long currentTime=System.currentTimeMillis();
                if(currentTime <= range[1] && currentTime >= range[0]){
                    isMode=true;
                }
            }
        }
        // A muted alarm is logged and the schedule is advanced with updateAlarm, so the following
        // alarm is still armed.
        if(isMode){
            logEvent("\u9650");
            CustomApplication.instance.updateAlarm();
            return;
        }
        // While a playback runs, a new alarm is dropped rather than queued.
        if( ! playThread.isPlaying()){
            final AdGate adGate=new AdGate(this);
            // stopOnClose is the inverse of enableAd; the listener is attached only when ads are
            // enabled, onFinish stops the play thread and onClose stops it only when stopOnClose
            // is set.
            adGate.stopOnClose=enableAd == false;
            if(isAdEnabled()){
                adGate.setListener(new AdGate.Listener(){
                    public void onStart(){

                    }

                    public void onFinish(){
                        stopPlayThread();
                    }

                    public void onClose(){
                        if(adGate.stopOnClose){
                            stopPlayThread();
                        }
                    }
                });

            }
            // enableAd selects the route through OpenActivity; otherwise playback starts without
            // an activity.
            if(enableAd){
                openIntent=new Intent(context,OpenActivity.class);
                if(file != null){
                    openIntent.putExtra("file",file);
                }
                if(bjMusic != null){
                    openIntent.putExtra("bjmusic",bjMusic);
                }
                if(qzMusic != null){
                    openIntent.putExtra("qzmusic",qzMusic);
                }
                if(hzMusic != null){
                    openIntent.putExtra("hzmusic",hzMusic);
                }
                openIntent.putExtra("vol",volume);
                openIntent.putExtra("type",type);
                openIntent.putExtra("beizhu",beizhu);
                openIntent.putExtra("nongli",nongli);
                openIntent.putExtra("xingqi",xingqi);
                openIntent.putExtra("yangli",yangli);
                openIntent.putExtra("jieqi",jieqi);
                openIntent.putExtra("zhenyue",zhenyue);
                openIntent.putExtra("zhendong",zhendong);
                openIntent.putExtra("customnum",customNum);
                openIntent.putExtra("scrennon",true);
                openIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                openIntent.addFlags(335806464);

                // Playback starts from the intent's own extras before the activity is launched, so
                // both see the same values; volume here is the parameter, not the field.
                dispatchIntent(openIntent,adGate);
                context.startActivity(openIntent);
            }else{
                startPlayback(this,type,nongli,xingqi,yangli,jieqi,zhenyue,zhendong,customNum,volume,file,bjMusic,qzMusic,hzMusic,adGate);
            }
        }
    }

    /**
     * Stores the flag in reverse as a file: present means disabled, the convention
     * reloadAlarmsFull reads back.
     */
    public void setYaoEnabled(boolean enable){
        yaoEnabled=enable;
        File file=new File(yaoAutoLiangPath());
        if(yaoEnabled){
            if(file.exists()){
                file.delete();
            }
        }else{
            file.getParentFile().mkdirs();
            try{
                file.createNewFile();
            }catch(IOException e){
            }
        }

    }

    /**
     * Lazily starts the shared thread as startAlarm does, then hands over one playback request;
     * currentTimes carries getYuyin when called through startPlayback.
     */
    public void startPlayThread(Context context,int type,String[][] dataLines,boolean zhendong,int customNum,int volume,String beiZhu,String beiJing,String qingZhang,String heZhang,int currentTimes,AdGate adGate){
        if(playThread == null){
            playThread=new PlayThread();
            playThread.start();
            try{
                Thread.sleep(100);
            }catch(InterruptedException e){
            }
        }
        playThread.play(type,context,dataLines,zhendong,customNum,volume,currentTimes, beiZhu, beiJing, qingZhang, heZhang, adGate);
    }

    public void setYaoYaoFlags(Boolean[] flags){
        yaoYaoFlags=flags;
        writeFlags(flags,yaoYaoPath());
    }

    /**
     * Rebuilds the alarm maps and then reschedules.
     */
    public synchronized void reloadAlarms(boolean reloadWeekAlarms){
        reloadAlarmsFull(reloadWeekAlarms,true);
    }

    /**
     * Fires the alarm described by an open-dir file. A null file returns false; every other case
     * returns true.
     */
    public boolean playFileAlarm(Context context,File file){
        if(file == null){
            return false;
        }
        Integer skipCount=skipCounts.get(file.getName());

        // A pending skip consumes this firing instead of playing. The one-second pause moves the
        // clock past the current second; without it a weekly entry whose key equals the current
        // week second would still pass the >= test in scheduleNextAlarm and be chosen again.
        if(skipCount != null){
            decrementSkipCount(file.getName());
            try{
                Thread.sleep(1000);
            }catch(InterruptedException e){
            }
            updateAlarm();
            return true;
        }else{
            Boolean[] customFlags=getCustomFlags();
            String[] fileNames=file.getName().split("-");
            // A six-field name ends with the customNum passed to startAlarm, otherwise 3 is used.
            // Example: 1111100-6-5-5-121-3 splits into weekday mask 1111100, hour 6, minute 5,
            // spacing 5, count 121 and 3.
            int bijingOff=fileNames.length == 6 ? Integer.valueOf(fileNames[5]) : 3;
            String[] preSettings=readFullSettings(file.getAbsolutePath());
            // First settings line: its first character is the vibration switch and the rest is the
            // note text.
            boolean zhendongOn=preSettings[0].substring(0,1).equals("1");
            String beizhu=preSettings[0].substring(1);
            if(beizhu.isEmpty()){
                beizhu=getResources().getString(R.string.zhengdian_alert)+"\n\n"+beizhu;
            }else{
                beizhu=getResources().getString(R.string.zhengdian_alert)+"\n\n"+beizhu;
            }
            String yaoBj=preSettings[1];
            String qminute=preSettings[2];
            boolean flag=preSettings[5].equals("1");
            String bjMusic=readNaozhongBj();
            String qzMusic=readNaozhongQz();
            String hzMusic=readNaozhongHz();
            if(flag){
                bjMusic=preSettings[6];
                qzMusic=preSettings[7];
                hzMusic=preSettings[8];
            }
            startAlarm(context,3,customFlags[0],customFlags[1],customFlags[2],customFlags[3],customFlags[4],zhendongOn,beizhu,bijingOff,qminute.isEmpty() ? getVolume() : Integer.valueOf(qminute),yaoBj,bjMusic,qzMusic,hzMusic,isCEnabled());

            if(preSettings[3].equals("0")){
                if(file.exists() && ! repeatCounts.containsKey(file.getAbsolutePath())){
                    String[] timeValues=file.getName().split("-");
                    if(timeValues.length == 3 || timeValues.length == 6){
                        if(timeValues.length == 6){
                            int repeatValue=Integer.valueOf(timeValues[4]);
                            repeatCounts.put(file.getAbsolutePath(),repeatValue);
                        }
                    }
                }
                Integer repeatCount=repeatCounts.get(file.getAbsolutePath());
                repeatCount=repeatCount == null ? 1 : repeatCount;
                repeatCount=repeatCount - 1;
                if(repeatCount > 0){
                    repeatCounts.put(file.getAbsolutePath(),repeatCount);
                }else{
                    repeatCounts.remove(file.getAbsolutePath());
                    File targetDir=new File(closeDir() + file.getName());
                    try{
                        DialogHelper.copyFile(file,targetDir);
                        file.delete();
                        // Rebuilds the maps without calling updateAlarm.
                        reloadAlarmsFull(true, false);
                    }catch(Exception e){
                    }
                }
            }
            return true;
        }
    }

    public void setYaoYinLiang(String yinLiangLv){
        File file;
        try{
            file=new File(yaoYinLiangPath());
            file.createNewFile();
            writeText(yinLiangLv,file);
        }catch(Exception e){
        }
    }

    /**
     * Does work only when weekAlarms is still null or reloadWeekAlarms is set; otherwise it
     * returns without touching anything. Each map is built in a temporary TreeMap and swapped in
     * under that map's own lock, so scheduleNextAlarm never iterates a partly built map.
     */
    public synchronized void reloadAlarmsFull(boolean reloadWeekAlarms,boolean updateAlarmState){
        if(weekAlarms == null || reloadWeekAlarms){
            File file=null;
            List<String> values;
            // Drops remaining-play counts whose files were deleted; iterating over a copy of the
            // keys lets entries be removed inside the loop.
            synchronized(repeatCounts){
                String[] files=repeatCounts.keySet().toArray(new String[]{});
                for(String filePath : files){
                    file=new File(filePath);
                    if( ! file.exists()){
                        repeatCounts.remove(filePath);
                    }
                }
            }
            // Must exist before the synchronized block on it below.
            if(weekAlarms == null){
                weekAlarms=new TreeMap<>();
            }
            TreeMap<Long,String> tempWeekAlarms=new TreeMap<>();
            TreeMap<Long,String> tempOpenAlarms=new TreeMap<>();
            TreeMap<Long,String> tempZhengdianAlarms=new TreeMap<>();

            TreeMap<Long,String> tempRiliAlarms=new TreeMap<>();
            File parentFile;
            File[] eachDirs;
            // Rili layout: riliDir holds one directory per day, named yyyy-MM-dd, with one
            // settings file per time. Values 0 to 2 give hour, minute and second, 7 the interval
            // in minutes and 8 the number of occurrences; only future occurrences are kept, and a
            // parse error skips that file.
            parentFile=new File(riliDir());
            eachDirs=parentFile.listFiles();
            File[] dates;
            GregorianCalendar gregorianCalendar;
            if(eachDirs != null){
                SimpleDateFormat yyyyMMddFormat=new SimpleDateFormat("yyyy-MM-dd");
                for(File eachDir : eachDirs){
                    if( ! eachDir.isDirectory()){
                        continue;
                    }
                    dates=eachDir.listFiles();
                    if(dates != null){
                        for(File rilifile : dates){
                            try{
                                gregorianCalendar=new GregorianCalendar();
                                gregorianCalendar.setTime(yyyyMMddFormat.parse(eachDir.getName()));
                                values=AddRiliTimeActivity.loadTimeSettings(eachDir.getName(),rilifile.getName());
                                int hour=Integer.valueOf(values.get(0));
                                int minute=Integer.valueOf(values.get(1));
                                int second=Integer.valueOf(values.get(2));
                                gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY,hour);
                                gregorianCalendar.set(GregorianCalendar.MINUTE,minute);
                                gregorianCalendar.set(GregorianCalendar.SECOND,second);
                                gregorianCalendar.set(GregorianCalendar.MILLISECOND,0);
                                int intervals=Integer.valueOf(values.get(7));
                                int times=Integer.valueOf(values.get(8));
                                for(int index=0;index < times;index++){
                                    Date date=gregorianCalendar.getTime();
                                    long dateTime=date.getTime();
                                    long currentTime=System.currentTimeMillis();
                                    if(dateTime > currentTime){
                                        // Keys are epoch milliseconds, so two entries at the same
                                        // millisecond keep only the one put last.
                                        tempRiliAlarms.put(gregorianCalendar.getTime().getTime(),rilifile.getAbsolutePath());
                                    }
                                    gregorianCalendar.add(Calendar.MINUTE,intervals);

                                }

                            }catch(Exception e){
                            }
                        }
                    }
                }
            }
            parentFile=new File(openDir());
            dates=parentFile.listFiles();
            if(dates != null){
                File openFile;
                String[] timeValues;
                for(File eachFile : dates){
                    openFile=eachFile;
                    String[] preSettings=readFullSettings(openFile.getAbsolutePath());
                    String xiangsuText="0";
                    int beijingOff=0;
                    if(preSettings.length >= 10){
                        xiangsuText=preSettings[9];
                    }
                    try{
                        beijingOff=Integer.valueOf(xiangsuText);
                    }catch(Exception ignored){

                    }
                    String xiangcheText="0";
                    int xiangsu=0;
                    if(preSettings.length >= 11){
                        xiangcheText=preSettings[10];
                    }
                    try{
                        xiangsu=Integer.valueOf(xiangcheText);
                    }catch(Exception ignored){

                    }
                    timeValues=eachFile.getName().split("-");
                    int repeatCount=0;
                    int count=1;
                    // Only names with three or six dash fields are alarms; six-field names add
                    // spacing minutes in field 3 and the occurrence count in field 4.
                    if(timeValues.length != 3 && timeValues.length != 6){
                        continue;
                    }
                    if(timeValues.length == 6){
                        repeatCount=Integer.valueOf(timeValues[3]);
                        count=Integer.valueOf(timeValues[4]);
                    }
                    // An H in the first field marks a date rule: with Y it is yearly with the
                    // month before Y, without Y monthly. An N prefix selects the
                    // LunarRuleCalculator.lunarDates path, otherwise the date is set directly or
                    // taken from solarDates.
                    if(timeValues[0].contains("H")){
                        if(timeValues[0].contains("Y")){
                            String[] monthFields=timeValues[0].split("Y");
                            gregorianCalendar=new GregorianCalendar();
                            // Occurrence c is shifted by c times the spacing in minutes plus c
                            // times the extra seconds.
                            for(int c=0;c < count;c++){
                                gregorianCalendar.setTime(new Date());
                                if(monthFields[0].startsWith("N")){
                                    int month=Integer.valueOf(monthFields[0].replace("N",""));
                                    int day=Integer.valueOf(monthFields[1].replace("H","").replace("F",""));
                                    int hour=Integer.valueOf(timeValues[1]);
                                    int minute=Integer.valueOf(timeValues[2]);
                                    int year=gregorianCalendar.get(GregorianCalendar.YEAR);
                                    List<Date> list=LunarRuleCalculator.lunarDates(year,month,day,hour,minute,beijingOff,false,false);
                                    for(Date date : list){
                                        GregorianCalendar gregorianCalendar2=new GregorianCalendar();
                                        gregorianCalendar2.setTime(date);
                                        gregorianCalendar2.add(Calendar.MINUTE,c * repeatCount);
                                        gregorianCalendar2.add(Calendar.SECOND,c * xiangsu);
                                        tempOpenAlarms.put(gregorianCalendar2.getTime().getTime(),openFile.getAbsolutePath());
                                    }
                                }else{
                                    // Example: 1Y29H-10-0-5-1-3 gives month 0 (January), day 29,
                                    // 10:00 plus the second offset, and count 1.
                                    int month=Integer.valueOf(monthFields[0]) - 1;
                                    gregorianCalendar.set(GregorianCalendar.MONTH,month);
                                    gregorianCalendar.set(GregorianCalendar.DAY_OF_MONTH,Integer.valueOf(monthFields[1].replace("H","").replace("F","")));
                                    gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY,Integer.valueOf(timeValues[1]));
                                    gregorianCalendar.set(GregorianCalendar.MINUTE,Integer.valueOf(timeValues[2]));
                                    gregorianCalendar.set(GregorianCalendar.SECOND,beijingOff);
                                    gregorianCalendar.set(GregorianCalendar.MILLISECOND,0);
                                    gregorianCalendar.add(Calendar.MINUTE,c * repeatCount);
                                    gregorianCalendar.add(Calendar.SECOND,c * xiangsu);
                                    // one entry per year, from last year to three years ahead
                                    for(int offset=-1;offset < 4;offset++){
                                        GregorianCalendar yearCalendar=(GregorianCalendar)gregorianCalendar.clone();
                                        yearCalendar.add(Calendar.YEAR,offset);
                                        tempOpenAlarms.put(yearCalendar.getTime().getTime(),openFile.getAbsolutePath());
                                    }
                                }

                            }
                        }else{
                            gregorianCalendar=new GregorianCalendar();
                            for(int c=0;c < count;c++){
                                gregorianCalendar.setTime(new Date());
                                // Example: 5H-9-35-5-1-3 asks solarDates for day 5 at 9:35; an F
                                // in the field is passed on as the final argument.
                                String dayText=timeValues[0].replace("F","");
                                if(dayText.startsWith("N")){
                                    int day=Integer.valueOf(timeValues[0].replace("N","").replace("H","").replace("F",""));
                                    int hour=Integer.valueOf(timeValues[1]);
                                    int minute=Integer.valueOf(timeValues[2]);
                                    int year=gregorianCalendar.get(GregorianCalendar.YEAR);
                                    List<Date> dateList=LunarRuleCalculator.lunarDates(year,-1,day,hour,minute,beijingOff,false,timeValues[0].contains("F"));
                                    for(Date date : dateList){
                                        GregorianCalendar gregorianCalendar2=new GregorianCalendar();
                                        gregorianCalendar2.setTime(date);
                                        gregorianCalendar2.add(Calendar.MINUTE,c * repeatCount);
                                        gregorianCalendar2.add(Calendar.SECOND,c * xiangsu);
                                        tempOpenAlarms.put(gregorianCalendar2.getTime().getTime(),openFile.getAbsolutePath());
                                    }
                                }else{
                                    int day=Integer.valueOf(timeValues[0].replace("N","").replace("H","").replace("F",""));
                                    int hour=Integer.valueOf(timeValues[1]);
                                    int minute=Integer.valueOf(timeValues[2]);
                                    List<Date> dateList=LunarRuleCalculator.solarDates(-1,day,hour,minute,beijingOff,timeValues[0].contains("F"));
                                    for(Date date : dateList){
                                        GregorianCalendar gregorianCalendar2=new GregorianCalendar();
                                        gregorianCalendar2.setTime(date);
                                        gregorianCalendar2.add(Calendar.MINUTE,c * repeatCount);
                                        gregorianCalendar2.add(Calendar.SECOND,c * xiangsu);
                                        tempOpenAlarms.put(gregorianCalendar2.getTime().getTime(),openFile.getAbsolutePath());
                                    }
                                }

                            }
                        }
                    }else{
                        // Weekly: the first field is a seven character mask, index 0 for Monday up
                        // to index 6 for Sunday, and each 1 adds count occurrences.
                        for(int weekOffset=0;weekOffset < timeValues[0].length();weekOffset++){
                            String weekText=timeValues[0];
                            String eachChar=weekText.substring(weekOffset,weekOffset + 1);
                            if( ! eachChar.equals("1")){
                                continue;
                            }
                            gregorianCalendar=new GregorianCalendar();
                            for(int c=0;c < count;c++){
                                gregorianCalendar.setTime(new Date());
                                // Maps the mask index to Calendar.DAY_OF_WEEK: Monday 2 through
                                // Saturday 7, Sunday 1.
                                if(weekOffset == 6){
                                    gregorianCalendar.set(GregorianCalendar.DAY_OF_WEEK,1);
                                }else{
                                    gregorianCalendar.set(GregorianCalendar.DAY_OF_WEEK,weekOffset + 2);
                                }
                                int hour=Integer.valueOf(timeValues[1]);
                                int minute=Integer.valueOf(timeValues[2]);
                                gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY,hour);
                                gregorianCalendar.set(GregorianCalendar.MINUTE,minute);
                                gregorianCalendar.set(GregorianCalendar.SECOND,beijingOff);
                                gregorianCalendar.add(Calendar.MINUTE,c * repeatCount);
                                gregorianCalendar.add(Calendar.SECOND,c * xiangsu);
                                // The weekday is read back after the shifts, so occurrences that
                                // roll past midnight land on the next day; hour is reused to hold
                                // it, converted so Monday is 1 and Sunday 7.
                                hour=gregorianCalendar.get(GregorianCalendar.DAY_OF_WEEK);
                                int openHour=gregorianCalendar.get(GregorianCalendar.HOUR_OF_DAY);
                                int openMinute=gregorianCalendar.get(GregorianCalendar.MINUTE);
                                int openSecond=gregorianCalendar.get(GregorianCalendar.SECOND);
                                hour=hour - 1;
                                hour=hour == 0 ? 7 : hour;
                                // Week-second key ((day * 1440 + hour * 60 + minute) * 60 +
                                // second). Example: Monday 06:05:03 gives (1440 + 365) * 60 + 3 =
                                // 108303.
                                long openTime=((hour * 24 * 60 + openHour * 60 + openMinute) * 60 + openSecond);
                                tempWeekAlarms.put(openTime,openFile.getAbsolutePath());
                            }
                        }
                    }
                }
            }
            // Reloads scalar settings; most flags are stored as file presence, with needSuoping,
            // needDianyuanPlay, xiaoqiang and needZhengdianZd meaning on when present and the
            // other flag files meaning off when present.
            zhengNum=readZhengNum();
            dianyuanNum=readDianyuanNum();
            colorIndex=readColorIndex();
            volume=readVolume();
            adEnabled=!new File(powerStopPath()).exists();
            yaoyaoEnabled=!new File(needYaoYaoPath()).exists();
            suopingEnabled=new File(needSuopingPath()).exists();
            dianyuanEnabled=new File(needDianyuanPlayPath()).exists();
            powerSave=!new File(needSavePath()).exists();
            xiaoqiangEnabled=new File(xiaoqiangPath()).exists();
            yaoEnabled=!new File(yaoAutoLiangPath()).exists();
            zEnabled=!new File(zAutoLiangPath()).exists();
            cEnabled=!new File(cAutoLiangPath()).exists();
            riliEnabled=!new File(riliAutoLiangPath()).exists();
            yaoYaoSen=readYaoYaoSen();
            dianyuanSen=readDianyuanSen();
            yuyin=readYuyin();
            zhengdianEnabled=!new File(needZhengdianPath()).exists();
            zhengdianZdOn=new File(needZhengdianZdPath()).exists();
            zhuodianEnabled=!new File(needZhuodianPath()).exists();
            loadSevenFlags();
            File parent;
            // hourly alarms for each day of the week
            parent=new File(zhengdianDir());
            File[] timeFiles=parent.listFiles();
            Long remainTime;
            int totalSeconds;
            if(timeFiles != null){
                File timeFile;
                int totalMinutes;
                for(File file1 : timeFiles){
                    timeFile=file1;
                    try{
                        // The file name encodes the time: below 100 it is the hour, 100 or more is
                        // the hour plus 100 with 30 minutes added. Example: 8 gives 480 minutes,
                        // 108 gives 510.
                        totalMinutes=Integer.valueOf(timeFile.getName());
                        if(totalMinutes >= 100){
                            totalMinutes=totalMinutes - 100;
                            totalMinutes=30 + totalMinutes * 60;
                        }else{
                            totalMinutes=totalMinutes * 60;
                        }

                        // Each enabled day adds one entry at that day's offset on the week scale,
                        // in seconds. Example: file 8 with enable1440 gives (480 + 1440) * 60 =
                        // 115200, Monday 08:00.
                        if(enable1440){
                            remainTime=(totalMinutes + 1440) * 60L;
                            tempZhengdianAlarms.put(remainTime,timeFile.getAbsolutePath());
                        }

                        if(enable2880){
                            remainTime=(totalMinutes + 2880) * 60L;
                            tempZhengdianAlarms.put(remainTime,timeFile.getAbsolutePath());
                        }

                        if(enable4320){
                            remainTime=(totalMinutes + 4320) * 60L;
                            tempZhengdianAlarms.put(remainTime,timeFile.getAbsolutePath());
                        }
                        if(enable5760){
                            remainTime=(totalMinutes + 5760) * 60L;
                            tempZhengdianAlarms.put(remainTime,timeFile.getAbsolutePath());
                        }
                        if(enable7200){
                            remainTime=(totalMinutes + 7200) * 60L;
                            tempZhengdianAlarms.put(remainTime,timeFile.getAbsolutePath());
                        }
                        if(enable8640){
                            remainTime=(totalMinutes + 8640) * 60L;
                            tempZhengdianAlarms.put(remainTime,timeFile.getAbsolutePath());
                        }
                        if(enable10080){
                            totalSeconds=totalMinutes + 10080;
                            remainTime=(totalSeconds) * 60L;
                            tempZhengdianAlarms.put(remainTime,timeFile.getAbsolutePath());
                        }

                    }catch(Exception e){

                    }
                }
            }

            Map.Entry<Long,String> entry;
            synchronized(weekAlarms){
                weekAlarms.clear();
                weekAlarms.putAll(tempWeekAlarms);
                if( ! tempWeekAlarms.isEmpty()){
                    // Repeats the earliest key one week later (604800 seconds), so after the last
                    // entry of the week the scan still finds next week's first one. Example: only
                    // Monday 08:00 (115200) and now Sunday 20:00 (676800): the copy at 720000 lies
                    // 43200 seconds, 12 hours, ahead.
                    entry=(Map.Entry<Long,String>)(tempWeekAlarms.entrySet().toArray()[0]);
                    weekAlarms.put(entry.getKey() + 60 * 60 * 24 * 7,entry.getValue());
                }
            }

            synchronized(openAlarms){
                openAlarms.clear();
                openAlarms.putAll(tempOpenAlarms);
            }

            synchronized(riliAlarms){
                riliAlarms.clear();
                riliAlarms.putAll(tempRiliAlarms);
            }

            synchronized(zhengdianAlarms){
                zhengdianAlarms.clear();
                zhengdianAlarms.putAll(tempZhengdianAlarms);
                if( ! tempZhengdianAlarms.isEmpty()){
                    // Same one-week wrap for hourly entries.
                    entry=(Map.Entry<Long,String>)(tempZhengdianAlarms.entrySet().toArray()[0]);
                    zhengdianAlarms.put(entry.getKey() + 60 * 60 * 24 * 7,entry.getValue());
                }
            }

            // Flag arrays are reread last; they are null until this first runs.
            zhengdianFlags=loadZhengdianFlags();
            yaoYaoFlags=loadYaoYaoFlags();
            suopingFlags=loadSuopingFlags();
            dianyuanFlags=loadDianyuanFlags();
            customFlags=loadCustomFlags();
            zhuoShows=loadZhuoShows();
            zhuoPlays=loadZhuoPlays();
            // Callers that pass false, such as playFileAlarm, skip rescheduling here.
            if(updateAlarmState){
                updateAlarm();
            }
        }
    }

    /**
     * Fires the countdown. It ends when the first alarm time is not earlier than the time in
     * secondAlarmFile: the tick sound stops, firstAlarmFile is deleted and open alarms are
     * cleared. While secondAlarmFile holds a later time, the next firing is written second seconds
     * after the current one instead. A read or parse failure takes the continuing path.
     */
    public boolean playTimedAlarm(Context context,int second){
        long alarmTime=0;
        boolean b=false;
        try{
            String[] firstLines=readAllLines(firstAlarmFile());
            alarmTime=Long.valueOf(firstLines[0]);
            long secondTime=Long.valueOf(readFirstLine(secondAlarmFile()));
            if(secondTime > alarmTime){

            }else{
                b=true;
            }
        }catch(Exception e){
            b=false;
        }
        if(b){
            try{
                playAlarmSound(true);
                firstAlarmFile().delete();
            }catch(Exception e){
            }
        }
        // Settings come from the first open-dir file, else the default countdown file.
        File alarmFile=firstOpenFile();
        if(alarmFile == null){
            alarmFile=firstDaojiFile();
        }
        String[] settings=readShortSettings(alarmFile.getAbsolutePath());

        // Ending clears the open directory and zeroes both alarm files; continuing writes the next
        // time and reschedules.
        if(b){
            clearOpenAlarms();
        }else{
            writeAlarmState(new Date(alarmTime + (second * 1000)),second);
        }

        boolean zhendongOn=settings[0].substring(0,1).equals("1");
        String beizhu="";
        if(settings.length > 1){
            beizhu=settings[0].substring(1);
        }
        String timeText="";
        // Builds the interval label. Example: 3725 seconds gives 62 minutes, so 1 hour, 2 minutes
        // and 5 seconds; zero minutes still show when hours do, and zero seconds are omitted.
        int minute=second / 60;
        int hour=minute / 60;
        minute=minute % 60;
        second=second % 60;
        if(hour != 0){
            timeText=timeText + hour + getResources().getString(R.string.hour_word);
        }
        if(minute != 0 || hour != 0){
            timeText=timeText + minute + getResources().getString(2131427601);
        }
        if(second != 0){
            timeText=timeText + second + getResources().getString(2131427687);
        }
        if(beizhu.isEmpty()){
            beizhu=getResources().getString(R.string.daoji_naozhong)+"("+timeText+")\n\n"+beizhu;
        }else{
            beizhu=getResources().getString(R.string.daoji_naozhong)+"("+timeText+")\n\n"+beizhu;
        }
        // Settings positions: 1 music file, 2 volume, 3 repeat count passed as customNum, 5 ad
        // route; the padding in readShortSettings guarantees positions 1 to 3, and position 5 is
        // read only when present.
        String musicFile=settings[1];
        String volumeText=settings[2];
        String countText=settings[3];
        boolean enableAd=true;
        if(settings.length > 5){
            enableAd=settings[5].equals("1");
        }
        startAlarm(context,4,false,false,false,false,false,zhendongOn,beizhu,countText.isEmpty() ? 1 : Integer.valueOf(countText),volumeText.isEmpty() ? getVolume() : Integer.valueOf(volumeText),musicFile,"","","",enableAd);


        return true;
    }

    /**
     * Updates the field first, then writes the value as text; write failures are ignored, so the
     * field can differ from disk until the next successful write.
     */
    public void setYaoYaoSen(int yaoYaoSen){
        this.yaoYaoSen=yaoYaoSen;
        BufferedWriter writer=null;

        try{
            File file=new File(yaoYaoSenPath());
            file.getParentFile().mkdirs();
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(String.valueOf(yaoYaoSen));
        }catch(Exception e){
        }finally{
            if(writer != null){
                try{
                    writer.close();
                }catch(IOException e){
                }
            }
        }
    }

    /**
     * Returns the first entry listFiles gives, whose order is unspecified; replaceAlarm empties
     * the directory before copying one file in. Null when the directory is missing or empty.
     */
    public File firstOpenFile(){
        File file=new File(daojiOpenDir());
        File[] files=file.listFiles();
        if(files != null && files.length > 0){
            return files[0];
        }
        return null;
    }

    public boolean isBanPlay(){
        return banPlayFile().exists();
    }

    /**
     * Starts type 8 playback with the dianyuan flags when the play thread is idle; it bypasses
     * startAlarm, so neither the mute mode nor disabled applies, and no ad gate is set.
     */
    public void startType8(Context context){
        if( ! isPlayThreadBusy()){
            Boolean[] flags=getDianyuanFlags();
            startPlayback(context,8,flags[0],flags[1],flags[2],flags[3],flags[4],false,1,getVolume(),null,null,null,null,null);
        }
    }

    /**
     * Inverse flag file: on deletes it, and isYusuEnabled then reports true.
     */
    public void setYusuFlag(boolean on){
        if(on){
            yusuFile().delete();
        }else{
            try{
                yusuFile().createNewFile();
            }catch(IOException e){
            }
        }
    }

    public Point getScreenSize(){
        return screenSize;
    }

    public boolean isCEnabled(){
        return cEnabled;
    }

    /**
     * The rili entry is located by its directory, the day, and its file name. Settings positions:
     * 3 vibration, 4 note, 5 music file, 6 volume, 9 repeat count; empty values fall back to 1
     * repetition and the global volume.
     */
    public void startRiliAlarm(Context context,File file){
        String dirName=file.getParentFile().getName();
        String fileName=file.getName();
        List<String> settings=AddRiliTimeActivity.loadTimeSettings(dirName,fileName);
        boolean zhendongOn=settings.get(3).equals("1");
        String beizhu=settings.get(4);
        if(beizhu.isEmpty()){
            beizhu=getResources().getString(R.string.daoji_rili);
        }else{
            beizhu=getResources().getString(R.string.daoji_rili)+"\n\n"+beizhu;
        }
        String bjmusic=settings.get(5);
        String qzmusic=settings.get(6);
        String songci=settings.get(9);
        startAlarm(context,5,true,true,true,true,true,zhendongOn,beizhu,songci.isEmpty() ? 1 : Integer.valueOf(songci),qzmusic.isEmpty() ? getVolume() : Integer.valueOf(qzmusic),bjmusic,"","","",isRiliEnabled());
    }

    /**
     * Same write pattern as setYaoYaoSen; getYuyin later feeds startPlayback.
     */
    public void setYuyin(int yuyinValue){
        this.yuyin=yuyinValue;
        BufferedWriter writer=null;

        try{
            File file=new File(yuyinPath());
            file.getParentFile().mkdirs();
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(String.valueOf(yuyinValue));
        }catch(Exception e){
        }finally{
            if(writer != null){
                try{
                    writer.close();
                }catch(IOException e){
                }
            }
        }
    }

    public int getDianyuanNum(){
        return dianyuanNum;
    }

    public Boolean[] getSuopingFlags(){
        return suopingFlags;
    }

    public boolean isJingYin(){
        return jingYin;
    }


    /**
     * Type 6 playback with the suoping flags, under the same conditions as startType8.
     */
    public void startType6(Context context){
        if( ! isPlayThreadBusy()){
            Boolean[] flags=getSuopingFlags();
            startPlayback(context,6,flags[0],flags[1],flags[2],flags[3],flags[4],false,1,getVolume(),null,null,null,null,null);
        }
    }


    /**
     * File present means off, as reloadAlarmsFull reads it.
     */
    public void setZAutoLiang(boolean on){
        zEnabled=on;
        File file=new File(zAutoLiangPath());
        if(on){
            if(file.exists()){
                file.delete();
            }
        }else{
            file.getParentFile().mkdirs();
            try{
                file.createNewFile();
            }catch(IOException e){
            }
        }
    }

    /**
     * Returns an empty string when nothing is saved.
     */
    public String readSuoYinLiang(){
        try{
            return readFirstLine(new File(suoYinLiangPath()));
        }catch(Exception e){
        }
        return "";
    }

    /**
     * Type 1 requires isYaoYaoEnabled and an idle play thread; vibration is on and the three music
     * names come from the yao files.
     */
    public void startType1(Context context){
        if( ! isYaoYaoEnabled()){
            return;
        }
        if( ! isPlayThreadBusy()){
            Boolean[] flags=getYaoYaoFlags();
            startAlarm(context,1,flags[0],flags[1],flags[2],flags[3],flags[4],true,getResources().getString(R.string.over_desktop),1,getVolume(),null,readYaoBj(),readYaoQz(),readYaoHz(),isYaoEnabled());
        }

    }

    /**
     * Persists the seven day gates as a 0/1 string, Monday first, read back by loadSevenFlags; the
     * fields change even if the write fails, and the hourly map changes only on the next
     * reloadAlarmsFull.
     */
    public void saveSevenFlags(boolean flag1,boolean flag2,boolean flag3,boolean flag4,boolean flag5,boolean flag6,boolean flag7){
        enable1440=flag1;
        enable2880=flag2;
        enable4320=flag3;
        enable5760=flag4;
        enable7200=flag5;
        enable8640=flag6;
        enable10080=flag7;
        BufferedWriter writer;
        try{
            String data="";
            data+=enable1440 ? "1" : "0";
            data+=enable2880 ? "1" : "0";
            data+=enable4320 ? "1" : "0";
            data+=enable5760 ? "1" : "0";
            data+=enable7200 ? "1" : "0";
            data+=enable8640 ? "1" : "0";
            data+=enable10080 ? "1" : "0";
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(zhWeeksFile())));
            writer.write(data);
            writer.close();
        }catch(Exception e){
        }
    }

    public boolean isNotErji(){
        return notErji;
    }

    public void startZdMusic(Context context,String fileName){
        if(isZhengdianEnabled()){
            File file;
            BufferedReader reader;
            int minute=getVolume();
            String musicName=null;
            try{
                file=new File(zdMusicDir() + fileName);
                reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                musicName=reader.readLine();
                if(musicName.isEmpty()){
                    musicName=null;
                }
                String zhendong=reader.readLine();
                if( ! zhendong.isEmpty()){
                    minute=Integer.valueOf(zhendong);
                }
                reader.close();
            }catch(Exception e){
            }
            Boolean[] flags=getZhengdianFlags();
            int times=getZhengNum();
            // Vibration comes from zhengdianZdOn and the repeat count from getZhengNum.
            startAlarm(context,2,flags[0],flags[1],flags[2],flags[3],flags[4],zhengdianZdOn,getResources().getString(R.string.over_mobile),times,minute,musicName,readZhengdianBj(),readZhengdianQz(),readZhengdianHz(),isZAutoLiang());
        }
    }

    public void setZhengdianFlags(Boolean[] flags){
        zhengdianFlags=flags;
        writeFlags(flags,zhengdianPath());
    }

    public Boolean[] getDianyuanFlags(){
        return dianyuanFlags;
    }

    /**
     * Reads ersiFile presence.
     */
    public boolean isErjiSet(){
        return ersiFile().exists();
    }

    public void setColorIndex(int index){
        colorIndex=index;
        BufferedWriter writer=null;

        try{
            File file=new File(zhuoColorPath());
            file.getParentFile().mkdirs();
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(String.valueOf(index));
        }catch(Exception e){
        }finally{
            if(writer != null){
                try{
                    writer.close();
                }catch(IOException e){
                }
            }
        }
    }

    public int getDianyuanSen(){
        return dianyuanSen;
    }

    /**
     * Type 7 with the zhuo play flags; with ads enabled both finish and close of the gate stop the
     * play thread.
     */
    public void startType7(Context context){
        if( ! isPlayThreadBusy()){
            AdGate adGate=null;
            if(isAdEnabled()){
                adGate=new AdGate(this);
                adGate.setListener(new AdGate.Listener(){
                    public void onStart(){

                    }

                    public void onFinish(){
                        stopPlayThread();
                    }

                    public void onClose(){
                        stopPlayThread();
                    }
                });
            }
            Boolean[] flags=getZhuoPlays();
            startPlayback(context,7,flags[0],flags[1],flags[2],flags[3],flags[4],false,1,getVolume(),null,null,null,null,adGate);
        }
    }

    public boolean hasFen(){
        return fenFile().exists();
    }

    public File suopingYaoFile(){
        return new File(DialogHelper.dataDir() + "suopingyao.opt");
    }

    public void setZhuoPlays(Boolean[] flags){
        zhuoPlays=flags;
        writeFlags(flags,zhuoPlaysPath());
    }

    public Integer getSkipCount(String filePath){
        return skipCounts.get(filePath);
    }

    public boolean isJingYinPlayEnabled(){
        return !jingYinPlayFile().exists();
    }

    public void setZhuoShows(Boolean[] flags){
        zhuoShows=flags;
        writeFlags(flags,zhuoShowsPath());
    }

    public boolean hasSuopingYao(){
        return suopingYaoFile().exists();
    }

    /**
     * Builds the multi-row display for this moment and passes getYuyin in the currentTimes
     * position of startPlayThread.
     */
    public void startPlayback(Context context,int type,boolean showNongli,boolean showXingqi,boolean showYangli,boolean showJieqi,boolean showZhenyue,boolean useZhendong,int customNum,int volume,String beiZhu,String beiJing,String qingZhang,String heZhang,AdGate adGate){
        String[][] dataLines=buildDisplayRows(false,showNongli,showXingqi,showYangli,showJieqi,showZhenyue);
        startPlayThread(context,type,dataLines,useZhendong,customNum,volume,beiZhu,beiJing,qingZhang,heZhang,getYuyin(),adGate);
    }


    public void stopPlayThread(){
        if(playThread != null){
            playThread.stopPlay();
        }
    }

    public File ersiFile(){
        return new File(DialogHelper.dataDir() + "ersi.opt");
    }

    public boolean isNotFuzzy(){
        return notFuzzy;
    }

    public void setZhuoYinLiang(String yinLiangLv){
        File file;
        try{
            file=new File(zhuoYinLiangPath());
            file.createNewFile();
            writeText(yinLiangLv,file);
        }catch(Exception e){
        }
    }

    public File fenFile(){
        return new File(DialogHelper.dataDir() + "fen.opt");
    }

    public long getLimitTime(){
        return limitTime;
    }

    /**
     * False before the thread exists.
     */
    public boolean isPlayThreadBusy(){
        if(playThread == null){
            return false;
        }else{
            return playThread.isPlaying();
        }
    }

    public void setBanPlay(boolean on){
        if(on){
            try{
                banPlayFile().createNewFile();
            }catch(IOException e){
            }
        }else{
            banPlayFile().delete();
        }
    }

    public File jingYinTypeFile(){
        return new File(DialogHelper.dataDir() + "jingyintype.opt");
    }

    public int getVolume(){
        return volume;
    }

    public boolean isRiliEnabled(){
        return riliEnabled;
    }

    /**
     * Logs before releasing; a lock acquired by acquireWakeLock has no timeout and is held until
     * this runs.
     */
    public void releaseWakeLock(){
        if(wakeLock != null){
            logEvent("休");
            wakeLock.release();
            wakeLock=null;

        }
    }

    /**
     * Skipped while the long lock exists. Any held short lock is released first, and the new one
     * releases itself after 60 seconds; the log records whether it is held after acquire.
     */
    public void acquireShortWakeLock(){
        if(wakeLock == null){
            if(shortWakeLock != null && shortWakeLock.isHeld()){
                shortWakeLock.release();
            }
            shortWakeLock=((PowerManager)getSystemService(
                    Context.POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "yybsnz:shortwakelock");
            shortWakeLock.acquire(60 * 1000);
            if(shortWakeLock.isHeld()){
                logEvent("s1");
            }else{
                logEvent("s0");
            }
        }
    }

    public File jingYinPlayFile(){
        return new File(DialogHelper.dataDir() + "jingyinplay.opt");
    }

    public boolean hasShowDaojiList(){
        File file=new File(showDaojiListPath());
        return file.exists();
    }

    /**
     * Startup sequence called from onCreate: migrate legacy rili files, load flag files, seed
     * defaults on first run, then load skip counts, display order and mute mode, restore the
     * countdown tick, and finally rebuild and schedule all alarms through reloadAlarms.
     */
    public void initApp(){

        migrateRiliFiles();
        notFuzzy=mohuFile().exists() == false;
        notErji=erjiFile().exists() == false;
        waifang=waifangFile().exists();
        loadJingYin();
        File zhengdianFolder=new File(zhengdianDir());
        // A missing zhengdianDir marks a first run: yaoyao is turned off, empty hourly files for
        // hours 8 to 20 (13 files) are created, and three samples are copied into open and two
        // into close.
        if( ! zhengdianFolder.exists()){
            setYaoYaoEnabled(false);

            zhengdianFolder.mkdirs();
            File file;
            for(int i=8;i < 21;i++){
                try{
                    file=zhengdianFile(i);
                    file.createNewFile();
                }catch(IOException e){
                    break;
                }

            }


            copyAssetToDir("open/1Y29H-10-0-5-1-3");
            copyAssetToDir("open/3Y30H-8-5-5-1-3");
            copyAssetToDir("open/5H-9-35-5-1-3");
            copyAssetToDir("close/1111100-6-5-5-121-3");
            copyAssetToDir("close/1111111-6-15-60-15-3");

        }

        File daojiFolder=new File(daojiDir());
        if( ! daojiFolder.exists()){
            daojiFolder.mkdirs();
        }

        File daojiListFolder=new File(daojiListDir());
        if( ! daojiListFolder.exists()){
            daojiListFolder.mkdirs();
            // Default quick countdown presets, named as hours-minutes-seconds.
            String[] daojiListNames={"00-00-30","00-01-00","00-05-00","00-10-00","00-30-00","01-00-00",""};
            for(String name : daojiListNames){
                writeDefaultDaojiList(name);
            }
        }

        // Ensures the default countdown settings file that firstDaojiFile and playTimedAlarm rely
        // on.
        File daojiFile=new File(daojiDir() + "0-0");
        if( ! daojiFile.exists()){
            writeDefaultDaoji("0-0");
        }

        loadSkipCounts();
        loadWeekOrder();
        loadJingYinType();

        File firstFile=firstAlarmFile();
        File secondFile=secondAlarmFile();

        long currentTime=0;
        // Restores the tick sound after a restart when either stored time is more than 3 seconds
        // ahead; malformed files are ignored.
        if(firstFile.exists()){
            String[] firstLines=readAllLines(firstFile);
            String secondAlarmText=readFirstLine(secondFile);
            if(secondAlarmText.isEmpty()){
                secondAlarmText="0";
            }
            try{
                if(firstLines.length > 1){
                    nextAlarm=new Date(Long.valueOf(firstLines[0]));
                    secondAlarm=new Date(Long.valueOf(secondAlarmText));
                    currentTime=System.currentTimeMillis();
                    if(nextAlarm.getTime() - currentTime > 3000 || secondAlarm.getTime() - currentTime > 3000){
                        playAlarmSound(false);
                    }
                }
            }catch(Exception e){

            }
        }
        // Last, because it schedules the next alarm from the state loaded above.
        reloadAlarms(true);
    }

    public MediaPlayer getAlarmPlayer(){
        return alarmPlayer;
    }

    public int getMode(){
        return mode;
    }

    public File xianZaiShiKeFile(){
        return new File(DialogHelper.dataDir() + "xianzaishike.opt");
    }

    public void setAnYinLiang(String yinLiangLv){
        File file;
        try{
            file=new File(anYinLiangPath());
            file.createNewFile();
            writeText(yinLiangLv,file);
        }catch(Exception e){
        }
    }


    public File naoZhongBjFile(){
        return new File(DialogHelper.dataDir() + "naozhongbj.opt");
    }

    public boolean isXiaoqiangEnabled(){
        return xiaoqiangEnabled;
    }

    public void setCEnabled(boolean on){
        cEnabled=on;
        File file=new File(cAutoLiangPath());
        if(on){
            if(file.exists()){
                file.delete();
            }
        }else{
            file.getParentFile().mkdirs();
            try{
                file.createNewFile();
            }catch(IOException e){
            }
        }
    }

    public void releaseShortWakeLock(){
        if(shortWakeLock != null){
            if(shortWakeLock.isHeld()){
                shortWakeLock.release();
            }
            if(shortWakeLock.isHeld()){
                logEvent("s1");
            }else{
                logEvent("s0");
            }
            shortWakeLock=null;
        }
    }

    public File naoZhongHzFile(){
        return new File(DialogHelper.dataDir() + "naozhonghz.opt");
    }

    public boolean isWaifang(){
        return waifang;
    }

    public void setCustomFlags(Boolean[] flags){
        customFlags=flags;
        writeFlags(flags,customPath());
    }

    /**
     * Synchronized restart of the countdown tick. It stops and releases any current player, then
     * uses the later of the two stored alarm times; if that is past, nothing more happens. reset
     * true only silences; false starts a looping sound unless jingYin is set.
     */
    public synchronized void playAlarmSound(boolean reset){
        if(alarmPlayer != null){
            alarmPlayer.stop();
            alarmPlayer.release();
            alarmPlayer=null;
        }

        long alarmTime=0;
        try{
            String[] firstLines=readAllLines(firstAlarmFile());
            alarmTime=Long.valueOf(firstLines[0]);
        }catch(Exception e){
        }
        try{
            String secondAlarmTimeStr=readFirstLine(secondAlarmFile());
            long secondAlarmTime=Long.valueOf(secondAlarmTimeStr);
            if(secondAlarmTime > alarmTime){
                alarmTime=Long.valueOf(secondAlarmTimeStr);
            }
        }catch(Exception e){
        }
        long currentTime=System.currentTimeMillis();
        if(alarmTime < currentTime){
            return;
        }
        if( ! reset){
            if(isJingYin()){
                return;
            }
            alarmPlayer=new MediaPlayer();
            // Sound name from position 4 of the settings file, falling back to dida1.mp3: a name
            // with a slash is a storage path used only if it exists, anything else an asset under
            // yuyin/. Any failure retries with the default asset.
            String yuyinPath="dida1.mp3";
            File dataFile=firstOpenFile();
            if(dataFile == null){
                dataFile=firstDaojiFile();
            }
            String[] values=readAllLines(dataFile);
            if(values.length > 4){
                yuyinPath=values[4];
            }
            if(yuyinPath.trim().isEmpty()){
                yuyinPath="dida1.mp3";
            }
            try{
                if(yuyinPath.contains("/")){
                    if(new File(yuyinPath).exists()){
                        instance.getAlarmPlayer().setDataSource(yuyinPath);
                    }else{
                        AssetFileDescriptor file=getAssets().openFd("yuyin/dida1.mp3");
                        instance.getAlarmPlayer().setDataSource(file.getFileDescriptor(),file.getStartOffset(),file.getLength());
                        file.close();
                    }
                }else{
                    AssetFileDescriptor file=getAssets().openFd("yuyin/" + yuyinPath);
                    instance.getAlarmPlayer().setDataSource(file.getFileDescriptor(),file.getStartOffset(),file.getLength());
                    file.close();
                }
            }catch(Exception e){
                try{
                    AssetFileDescriptor file=getAssets().openFd("yuyin/dida1.mp3");
                    instance.getAlarmPlayer().setDataSource(file.getFileDescriptor(),file.getStartOffset(),file.getLength());
                    file.close();
                }catch(Exception e2){
                }
            }
            try{
                // If playback completes, the listener clears the player through
                // playAlarmSound(true).
                instance.getAlarmPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                    public void onCompletion(MediaPlayer mp){
                        instance.playAlarmSound(true);
                    }
                });
                instance.getAlarmPlayer().setLooping(true);
                instance.getAlarmPlayer().prepare();
                instance.getAlarmPlayer().start();
            }catch(Exception e){
            }
        }
    }

    public File naoZhongQzFile(){
        return new File(DialogHelper.dataDir() + "naozhongqz.opt");
    }

    public boolean isXianZaiShiKeOn(){
        return xianZaiShiKeFile().exists() == false;
    }

    /**
     * File present means muted; playAlarmSound(false) then plays nothing.
     */
    public void setJingYin(boolean jing){
        jingYin=jing;
        if(jingYin){
            try{
                new File(daojiJingyinPath()).createNewFile();
            }catch(IOException e){
            }
        }else{
            new File(daojiJingyinPath()).delete();
        }
    }

    /**
     * Integer.valueOf runs outside the try, so non-numeric text throws before anything is written.
     */
    public void setDianyuanNum(String numText){
        dianyuanNum=Integer.valueOf(numText);
        BufferedWriter writer=null;
        try{
            File file=new File(dianyuanNumPath());
            file.getParentFile().mkdirs();
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(numText);
        }catch(Exception e){
        }finally{
            if(writer != null){
                try{
                    writer.close();
                }catch(IOException e){
                }
            }
        }
    }

    public boolean isDianyuanEnabled(){
        return dianyuanEnabled;
    }

    public File yaoBjFile(){
        return new File(DialogHelper.dataDir() + "yaobj.opt");
    }

    public boolean isYaoEnabled(){
        return yaoEnabled;
    }

    /**
     * Empties daojiOpenDir, which also zeroes both alarm files, copies the source settings under
     * the new name, then stores the new times and reschedules.
     */
    public void replaceAlarm(String daojiOpenPath,String opentFileName,Date date,int second,Date date2){
        clearOpenAlarms();
        if(opentFileName != null){
            File file=new File(daojiOpenDir() + opentFileName);
            file.getParentFile().mkdir();
            File sourceFile;
            try{
                file.createNewFile();
                sourceFile=new File(daojiOpenPath);
                DialogHelper.copyFile(sourceFile,file);
            }catch(Exception e){
            }
        }
        writeAlarmPair(date,second,date2);
    }

    /**
     * Same parse-then-write pattern as setDianyuanNum.
     */
    public void setZhengNum(String numText){
        zhengNum=Integer.valueOf(numText);
        BufferedWriter writer=null;
        try{
            File file=new File(zhengNumPath());
            file.getParentFile().mkdirs();
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(numText);
        }catch(Exception e){
        }finally{
            if(writer != null){
                try{
                    writer.close();
                }catch(IOException e){
                }
            }
        }
    }

    public File yaoHzFile(){
        return new File(DialogHelper.dataDir() + "yaohz.opt");
    }

    public boolean isZAutoLiang(){
        return zEnabled;
    }

    /**
     * Passes autoCancel true.
     */
    public void updateNotification(boolean flag){
        updateNotificationFull(flag,true);
    }

    public boolean isAdEnabled(){
        return adEnabled;
    }

    public Boolean[] getYaoYaoFlags(){
        return yaoYaoFlags;
    }

    /**
     * Consumes one skip: at 0 the entry and its file are removed, otherwise the new count is
     * written. Example: a count of 2 becomes 1 on the first firing and is removed on the second.
     */
    public void decrementSkipCount(String filePath){
        Integer currentCount=skipCounts.get(filePath);
        if(currentCount != null){
            currentCount=currentCount - 1;
            if(currentCount == 0){
                removeSkip(filePath);
            }else{
                skipCounts.put(filePath,currentCount);
                File targetFile=new File(tiaoguoDir() + filePath);
                writeText(String.valueOf(currentCount),targetFile);
            }
        }
    }

    /**
     * Refreshes the ongoing notification. With changeMode the mute mode toggles, 0 to 1 and any
     * other value to 0, and is saved with subMode 1 and the current limits.
     */
    public void updateNotificationFull(boolean changeMode, boolean autoCancel){
        try{
            int mode=instance.getMode();
            int icon=0;
            if(changeMode){
                if(mode == 0){
                    mode=1;
                }else{
                    mode=0;
                }
                long[] limitRange=CustomApplication.instance.getLimitRange();
                long limitTime=CustomApplication.instance.getLimitTime();
                CustomApplication.instance.saveJingYinType(String.valueOf(mode),"1",new Date(limitTime),new Date(limitRange[0]),new Date(limitRange[1]));
            }
            // A nonzero mode shows the jingyin_off icon.
            if(mode != 0){
                icon=R.drawable.jingyin_off;
            }else{
                icon=R.drawable.jingyin_on;
            }
            instance.notification.contentView.setImageViewResource(R.id.avatar,icon);
            String text=notifyTitle;

            if(instance.notifyTime != 0){
                String remainText=remainPrefix;
                // Dividing by 86400000 compares epoch day numbers in UTC; equal numbers choose the
                // time-only format.
                if(instance.notifyTime / (24 * 60 * 60 * 1000) == System.currentTimeMillis() / (24 * 60 * 60 * 1000)){
                    remainText+=timeOnlyFormat.format(new Date(instance.notifyTime));
                }else{
                    remainText+=dateTimeFormat.format(new Date(instance.notifyTime));
                }
                text=remainText;
            }
            instance.notification.contentView.setTextViewText(R.id.content_view_text1,text);
            // The cancel text is hidden when autoCancel is true.
            instance.notification.contentView.setViewVisibility(R.id.content_view_textcancel,autoCancel ? View.INVISIBLE : View.VISIBLE);
            NotificationManager notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(4233,instance.notification);
        }catch(Throwable e){
        }
    }

    public static boolean canShow(Activity activity){
        return true;
    }

    public void onAdClosed(Context context){
    }

    public void onAdLoaded(Context context){
    }

    public int getVersionNumber(){
        return 995;
    }

    public File yaoQzFile(){
        return new File(DialogHelper.dataDir() + "yaoqz.opt");
    }

    public void setDianyuanFlags(Boolean[] flags){
        dianyuanFlags=flags;
        writeFlags(flags,dianyuanPath());
    }

    /**
     * Runs on API level 29 or higher, or when force is set; flag becomes autoCancel.
     */
    public void updateNotificationIfAllowed(boolean flag, boolean force){
        if(Build.VERSION.SDK_INT >= 29 || force){
            updateNotificationFull(false,flag);
        }
    }

    public boolean isPowerSave(){
        return powerSave;
    }

    public String getYaoYinLiang(){
        try{
            return readFirstLine(new File(yaoYinLiangPath()));
        }catch(Exception e){
        }
        return "";
    }

    public Date getSecondAlarm(){
        return secondAlarm;
    }

    public void setDianyuanSen(int senValue){
        dianyuanSen=senValue;
        BufferedWriter writer=null;
        try{
            File file=new File(dianyuanSenPath());
            file.getParentFile().mkdirs();
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(String.valueOf(senValue));
        }catch(Exception e){
        }finally{
            if(writer != null){
                try{
                    writer.close();
                }catch(IOException e){
                }
            }
        }
    }

    public Boolean[] loadCustomFlags(){
        return readFlags(customPath());
    }

    /**
     * Persists as type-subType-limitTime-start-end in milliseconds, the same shape as
     * loadJingYinType's default 0-1-0-0-14400000, then updates the fields; a non-numeric type or
     * subType throws after the file was written.
     */
    public void saveJingYinType(String type,String subType,Date limitTime,Date limitStart,Date limitEnd){
        writeText(type+"-"+subType+"-"+limitTime.getTime()+"-"+limitStart.getTime()+"-"+limitEnd.getTime(),jingYinTypeFile());
        mode=Integer.valueOf(type);
        this.subMode=Integer.valueOf(subType);
        this.limitTime=limitTime.getTime();
        this.limitRange[0]=limitStart.getTime();
        this.limitRange[1]=limitEnd.getTime();
    }

    /**
     * Inverse flag: erji true deletes erjiFile.
     */
    public void setErji(boolean erji){
        notErji=erji;
        if(erji){
            erjiFile().delete();
        }else{
            try{
                erjiFile().createNewFile();
            }catch(IOException e){
            }
        }
    }

    /**
     * Creates the long lock once and acquires it without a timeout when not held; it stays held
     * until releaseWakeLock.
     */
    public void acquireWakeLock(){
        if(wakeLock == null){
            wakeLock=((PowerManager)getSystemService(
                    Context.POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "yybsnz:yybswakelock");
            logEvent("newwake");
        }
        if( ! wakeLock.isHeld()){
            wakeLock.acquire();
            logEvent("不休"+wakeLock.isHeld());
        }
    }

    public boolean isSuopingEnabled(){
        return suopingEnabled;
    }

    public void loadJingYin(){
        jingYin=new File(daojiJingyinPath()).exists();
    }

    public void setErsi(boolean enable){
        if(enable){
            try{
                ersiFile().createNewFile();
            }catch(IOException e){
            }
        }else{
            ersiFile().delete();
        }
    }

    public int getYaoYaoSen(){
        return yaoYaoSen;
    }

    /**
     * A missing or unreadable file gives defaultDianyuanNum; stored values below 2 are raised to
     * 2, so 1 reads as 2.
     */
    public int readDianyuanNum(){
        BufferedReader reader=null;
        try{
            File file=new File(dianyuanNumPath());
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String text=reader.readLine();
            if(text == null){
                return defaultDianyuanNum;
            }
            int num=Integer.valueOf(text);
            if(num < 2){
                num=2;
            }
            return num;
        }catch(Exception e){
            return defaultDianyuanNum;
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
    }

    public void setFen(boolean on){
        if(on){
            try{
                fenFile().createNewFile();
            }catch(IOException e){
            }
        }else{
            fenFile().delete();
        }
    }

    /**
     * Reschedules without forcing AtTimePlayService to restart when nothing changed.
     */
    public void updateAlarm(){
        scheduleNextAlarm(false);
    }

    /**
     * Adds to any existing count and persists the total. Example: an existing 1 plus 2 stores 3.
     */
    public void addSkipCount(String filePath,int count){
        Integer currentSkip=skipCounts.get(filePath);
        currentSkip=currentSkip == null ? 0 : currentSkip;
        currentSkip=currentSkip + count;
        skipCounts.put(filePath,currentSkip);
        File file=new File(tiaoguoDir() + filePath);
        file.getParentFile().mkdir();
        writeText(String.valueOf(currentSkip),file);
    }

    public boolean isYaoYaoEnabled(){
        return yaoyaoEnabled;
    }

    public Boolean[] loadDianyuanFlags(){
        return readFlags(dianyuanPath());
    }

    /**
     * Inverse: off creates jingYinPlayFile.
     */
    public void setJingYinPlay(boolean on){
        if( ! on){
            try{
                jingYinPlayFile().createNewFile();
            }catch(IOException e){
            }
        }else{
            jingYinPlayFile().delete();
        }
    }

    /**
     * Finds the soonest pending alarm and hands it to startAlarmService. nearestTime is kept in
     * epoch seconds: hourly and weekly entries are converted from the week-second scale,
     * countdown, rili and open entries from milliseconds.
     */
    public void scheduleNextAlarm(boolean fromSystem){
        // With power saving off, the long wake lock is kept.
        if( ! isPowerSave() && wakeLock == null){
            acquireWakeLock();
        }
        long currentTimeInSeconds=0;
        long nearestTime=Long.MAX_VALUE;
        String file=null;
        int second=0;
        int type=0;

        long totalWeekMilliseconds;
        GregorianCalendar calendar=new GregorianCalendar();
        calendar.setTime(new Date());
        currentTimeInSeconds=calendar.getTime().getTime() / 1000;
        calendar.get(GregorianCalendar.MONTH);
        calendar.get(GregorianCalendar.DAY_OF_MONTH);
        int dayOfWeek=calendar.get(GregorianCalendar.DAY_OF_WEEK);
        int hour=calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int minute=calendar.get(GregorianCalendar.MINUTE);
        int second2=calendar.get(GregorianCalendar.SECOND);
        // Current position on the week scale, Monday 1 to Sunday 7. Example: Wednesday 14:30:15
        // gives (3 * 1440 + 870) * 60 + 15 = 311415.
        int week=dayOfWeek - 1;
        week=week == 0 ? 7 : week;
        totalWeekMilliseconds=((week * 24 * 60 + hour * 60 + minute) * 60 + second2);
        // When no map holds entries, counting hourly ones only while enabled, and the countdown is
        // absent or past: in power-save mode the long lock is released, and the service receives
        // an empty schedule.
        if((zhengdianAlarms.isEmpty() || ! isZhengdianEnabled()) && weekAlarms.isEmpty() && riliAlarms.isEmpty() && openAlarms.isEmpty()){
            if(nextAlarm == null || nextAlarm.getTime() < System.currentTimeMillis()){
                if(isPowerSave()){
                    releaseWakeLock();
                }
                startAlarmService(0,0,0,null,fromSystem);
                return;
            }
        }
        if(isZhengdianEnabled()){
            synchronized(zhengdianAlarms){
                for(Map.Entry<Long,String> entry1 : zhengdianAlarms.entrySet()){
                    if(entry1.getKey() >= totalWeekMilliseconds){
                        // Converts a week key to epoch seconds. Example: a Wednesday 15:00:00 key
                        // of 313200 against 311415 lies 1785 seconds from now. The >= test lets
                        // the entry for the current second count.
                        long remainTime=currentTimeInSeconds + entry1.getKey() - totalWeekMilliseconds;
                        // Comparisons are strict here and below, so on equal seconds the source
                        // checked first wins: hourly, then weekly, countdown, rili and open.
                        if(nearestTime > remainTime){
                            nearestTime=remainTime;
                            file=entry1.getValue();
                            type=2;
                        }
                    }
                }
            }
        }

        synchronized(weekAlarms){
            for(Map.Entry<Long,String> entry1 : weekAlarms.entrySet()){
                if(entry1.getKey() >= totalWeekMilliseconds){
                    long remainTime=currentTimeInSeconds + entry1.getKey() - totalWeekMilliseconds;
                    if(nearestTime > remainTime){
                        nearestTime=remainTime;
                        file=entry1.getValue();
                        type=3;
                    }
                }
            }
        }

        if(nextAlarm != null && nextAlarm.getTime() > System.currentTimeMillis()){
            if(nextAlarm.getTime() / 1000 < nearestTime){
                nearestTime=nextAlarm.getTime() / 1000;
                file=firstDaojiFile().getAbsolutePath();
                try{
                    String[] nextLines=readAllLines(firstAlarmFile());
                    if(nextLines.length > 1){
                        second=Integer.valueOf(nextLines[1]);
                    }
                }catch(Exception e){
                }

                type=4;
            }
        }

        synchronized(riliAlarms){
            for(Map.Entry<Long,String> entry1 : riliAlarms.entrySet()){
                // Rili and open entries must be strictly in the future.
                if(entry1.getKey() > System.currentTimeMillis()){
                    if(entry1.getKey() / 1000 < nearestTime){
                        nearestTime=entry1.getKey() / 1000;
                        file=entry1.getValue();
                        type=5;
                    }
                }
            }
        }

        synchronized(openAlarms){
            for(Map.Entry<Long,String> entry1 : openAlarms.entrySet()){
                if(entry1.getKey() > System.currentTimeMillis()){
                    if(entry1.getKey() / 1000 < nearestTime){
                        nearestTime=entry1.getKey() / 1000;
                        file=entry1.getValue();
                        type=3;
                    }
                }
            }
        }

        // No candidate gives time 0.
        if(nearestTime == Long.MAX_VALUE){
            nearestTime=0;
        }
        // Type 4 passes nextAlarm's exact milliseconds; other types lose sub-second precision
        // through the seconds scale.
        if(type == 4){
            startAlarmService(second,nextAlarm.getTime(),type,file,fromSystem);
        }else{
            startAlarmService(second,nearestTime * 1000,type,file,fromSystem);
        }

    }

    public File yusuFile(){
        return new File(DialogHelper.dataDir() + "yusu.opt");
    }

    /**
     * A missing or invalid file gives 15.
     */
    public int readDianyuanSen(){
        BufferedReader reader=null;
        try{
            String path=dianyuanSenPath();
            File file=new File(path);
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String text=reader.readLine();
            if(text == null){
                return 15;
            }
            return Integer.valueOf(text);
        }catch(Exception e){
            return 15;
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
    }

    /**
     * Restarts AtTimePlayService only when the time or file differs from the last request, or when
     * fromSystem forces it; a null file compares as an empty string but is sent as null.
     */
    public void startAlarmService(int second,long nextTime,int type,String file,boolean fromSystem){
        String checkedFile;
        if(file == null){
            checkedFile="";
        }else{
            checkedFile=file;
        }
        if(lastScheduled != nextTime || ! lastFile.equals(checkedFile) || fromSystem){
            lastScheduled=nextTime;
            lastFile=checkedFile;
            Intent intent=new Intent(this,AtTimePlayService.class);
            intent.putExtra("type",type);
            intent.putExtra("file",file);
            intent.putExtra("nexttime",nextTime);
            intent.putExtra("second",second);
            intent.putExtra("resettime",true);
            startService(intent);
        }
    }

    public boolean isZhengdianEnabled(){
        return zhengdianEnabled;
    }

    public boolean isYusuEnabled(){
        return !yusuFile().exists();
    }

    /**
     * Reads the mute setting saved by saveJingYinType, defaulting to mode 0, subMode 1 and range 0
     * to 14400000. The line must hold five dash-separated numbers.
     */
    public void loadJingYinType(){
        String yaoYaoSenText="0-1-0-0-14400000";
        String settings=readFirstLine(jingYinTypeFile());
        if( ! settings.isEmpty()){
            yaoYaoSenText=settings;
        }
        String[] values=yaoYaoSenText.split("-");
        String sen=values[0];
        String subMode=values[1];
        String time=values[2];
        String start=values[3];
        String end=values[4];
        this.mode=Integer.valueOf(sen);
        this.subMode=Integer.valueOf(subMode);
        limitTime=Long.valueOf(time);
        limitRange[0]=Long.valueOf(start);
        limitRange[1]=Long.valueOf(end);
        long nowTime=System.currentTimeMillis();
        // Modes 2 and 3 whose limit time and range end are both past are reset to 0 on disk and in
        // the fields.
        if(this.mode != 0 && this.mode != 1 && (limitTime < nowTime && limitRange[1] < nowTime)){
            saveJingYinType("0",subMode,new Date(limitTime),new Date(limitRange[0]),new Date(limitRange[1]));
        }
    }

    /**
     * Forces a reschedule so the service receives the change even when the schedule is unchanged.
     */
    public void setNotFuzzy(boolean not){
        notFuzzy=not;
        if(not){
            mohuFile().delete();
        }else{
            try{
                mohuFile().createNewFile();
            }catch(IOException e){
            }
        }
        scheduleNextAlarm(true);
    }

    public int getYuyin(){
        return yuyin;
    }

    /**
     * Notifies AtTimePlayService with the dianyuanplay extra after updating the flag file.
     */
    public void setDianyuanPlay(boolean on){
        dianyuanEnabled=on;
        try{
            File file=new File(needDianyuanPlayPath());
            if(dianyuanEnabled){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }else{
                file.delete();
            }
            Intent intent=new Intent(this,AtTimePlayService.class);
            intent.putExtra("dianyuanplay",true);
            startService(intent);
        }catch(Exception e){

        }
    }

    /**
     * Deletes every open-dir file, then writes epoch 0 to both alarm files; time 0 is in the past,
     * so scheduleNextAlarm, initApp and playAlarmSound treat the countdown as absent.
     */
    public void clearOpenAlarms(){
        File file=new File(daojiOpenDir());
        File[] openFiles=file.listFiles();
        if(openFiles != null){
            for(File each : openFiles){
                each.delete();
            }
        }
        writeAlarmPair(new Date(0),0,new Date(0));

    }

    public boolean isZhengdianZdOn(){
        return zhengdianZdOn;
    }

    public Boolean[] loadSuopingFlags(){
        return readFlags(suopingPath());
    }

    /**
     * File present means adEnabled false.
     */
    public void setPowerStop(boolean enable){
        adEnabled=enable;
        File file=new File(powerStopPath());
        if(adEnabled){
            if(file.exists()){
                file.delete();
            }
        }else{
            file.getParentFile().mkdirs();
            try{
                file.createNewFile();
            }catch(IOException e){
            }
        }
    }

    /**
     * Turning power saving off takes the long wake lock at once; turning it on reschedules with
     * fromSystem, and scheduleNextAlarm releases the lock only when nothing is pending.
     */
    public void setPowerSave(boolean enable){
        powerSave=enable;
        String needSavePath=needSavePath();
        if(needSavePath != null){
            try{
                File file=new File(needSavePath);
                if( ! enable){
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }else{
                    file.delete();
                }
            }catch(Exception e){
            }
        }
        if( ! powerSave){
            acquireWakeLock();
        }else{
            scheduleNextAlarm(true);
        }
    }

    public boolean isZhuodianEnabled(){
        return zhuodianEnabled;
    }

    public File zhWeeksFile(){
        return new File(DialogHelper.dataDir() + "zhweeks.opt");
    }

    /**
     * Falls back to half the music stream maximum, for example 7 of 15.
     */
    public int readVolume(){
        AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        int currentVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        BufferedReader reader=null;
        try{
            String path=volPath();
            File file=new File(path);
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String volumePath=reader.readLine();
            if(volumePath == null){
                return currentVolume;
            }
            return Integer.valueOf(volumePath);
        }catch(Exception e){
            return currentVolume;
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
    }

    /**
     * File present means on; AtTimePlayService gets the suoping extra.
     */
    public void setSuopingEnabled(boolean enable){
        suopingEnabled=enable;
        try{
            File needFile=new File(needSuopingPath());
            if(suopingEnabled){
                needFile.getParentFile().mkdirs();
                needFile.createNewFile();
            }else{
                needFile.delete();
            }
            Intent intent=new Intent(this,AtTimePlayService.class);
            intent.putExtra("suoping",true);
            startService(intent);
        }catch(Exception e){
        }

    }

    public Date getNextAlarm(){
        return nextAlarm;
    }

    /**
     * A missing or invalid file gives 3.
     */
    public int readYaoYaoSen(){
        BufferedReader reader=null;
        try{
            String path=yaoYaoSenPath();
            File file=new File(path);
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String text=reader.readLine();
            if(text == null){
                return 3;
            }
            return Integer.valueOf(text);
        }catch(Exception e){
            return 3;
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
    }

    /**
     * File present means off; AtTimePlayService gets the yaoyaochange extra.
     */
    public void setYaoYaoEnabled(boolean enable){
        yaoyaoEnabled=enable;
        try{
            File needFile=new File(needYaoYaoPath());
            if( ! yaoyaoEnabled){
                needFile.getParentFile().mkdirs();
                needFile.createNewFile();
            }else{
                needFile.delete();
            }
            Intent intent=new Intent(this,AtTimePlayService.class);
            intent.putExtra("yaoyaochange",true);
            startService(intent);
        }catch(Exception e){
        }

    }

    /**
     * Same path as the file writeDefaultDaoji seeds in initApp.
     */
    public File firstDaojiFile(){
        return new File(daojiDir() + "0-0");
    }


    public Boolean[] loadYaoYaoFlags(){
        return readFlags(yaoYaoPath());
    }

    /**
     * File present means off; updateAlarm reschedules because scheduleNextAlarm skips hourly
     * entries while disabled.
     */
    public void setZhengdianEnabled(boolean enable){
        zhengdianEnabled=enable;
        try{
            File needFile=new File(needZhengdianPath());
            if( ! zhengdianEnabled){
                needFile.getParentFile().mkdirs();
                needFile.createNewFile();
            }else{
                needFile.delete();
            }
        }catch(Exception e){
        }
        updateAlarm();

    }

    public File zhengdianBjFile(){
        return new File(DialogHelper.dataDir() + "zhengdianbj.opt");
    }

    /**
     * A missing or invalid file gives 1.
     */
    public int readYuyin(){
        BufferedReader reader=null;
        try{
            String path=yuyinPath();
            File file=new File(path);
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String text=reader.readLine();
            if(text == null){
                return 1;
            }
            return Integer.valueOf(text);
        }catch(Exception e){
            return 1;
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
    }

    /**
     * Unlike most flags here, file present means on.
     */
    public void setZhengdianZdOn(boolean onValue){
        zhengdianZdOn=onValue;
        String needFilePath=needZhengdianZdPath();
        if(needFilePath != null){
            try{
                File file=new File(needFilePath);
                if(onValue){
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }else{
                    file.delete();
                }
            }catch(Exception e){
            }
        }
    }

    public String readYaoBj(){
        return readFirstLine(yaoBjFile());
    }

    /**
     * Creates zhengdianDir as a side effect; the file name is the hour as reloadAlarmsFull parses
     * it.
     */
    public File zhengdianFile(int hour){
        File file=new File(zhengdianDir() + hour);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Reads one character per flag, 1 meaning on; missing positions are filled with true, so a
     * file holding 101 gives on, off, on, then four on. A missing file leaves the fields as they
     * were.
     */
    public void loadSevenFlags(){
        try{
            List<Boolean> flags=new ArrayList<Boolean>();
            BufferedReader reader=new BufferedReader(new InputStreamReader(new FileInputStream(zhWeeksFile())));
            String line=reader.readLine();
            if(line != null){
                String flagStr=null;
                for(int k=0;k < line.length();k++){
                    flagStr=line.substring(k,k + 1);
                    flags.add(flagStr.equals("1"));
                }
            }
            int needLength=7;
            int flagsLength=flags.size();
            for(int i=0;i < needLength - flagsLength;i++){
                flags.add(true);
            }
            enable1440=flags.get(0);
            enable2880=flags.get(1);
            enable4320=flags.get(2);
            enable5760=flags.get(3);
            enable7200=flags.get(4);
            enable8640=flags.get(5);
            enable10080=flags.get(6);
            reader.close();
        }catch(Exception e){
        }
    }

    /**
     * File present means off.
     */
    public void setZhuodianEnabled(boolean enable){
        zhuodianEnabled=enable;
        try{
            File needFile=new File(needZhuodianPath());
            if(zhuodianEnabled == false){
                needFile.getParentFile().mkdirs();
                needFile.createNewFile();
            }else{
                needFile.delete();
            }
        }catch(Exception e){
        }

    }

    public String readYaoHz(){
        return readFirstLine(yaoHzFile());
    }

    /**
     * Removes the in-memory count and its file under tiaoguoDir.
     */
    public void removeSkip(String filePath){
        skipCounts.remove(filePath);
        File targetFile=new File(tiaoguoDir() + filePath);
        targetFile.delete();
    }

    public File zhengdianHzFile(){
        return new File(DialogHelper.dataDir() + "zhengdianhz.opt");
    }

    public Boolean[] loadZhengdianFlags(){
        return readFlags(zhengdianPath());

    }

    /**
     * No effect before the play thread exists.
     */
    public void attachActivity(OpenActivity activity){
        if(playThread != null){
            playThread.setActivity(activity);
        }
    }

    public String readYaoQz(){
        return readFirstLine(yaoQzFile());
    }

    /**
     * A missing or invalid file gives 2; negative values read as 1, while 0 is kept.
     */
    public int readZhengNum(){
        BufferedReader reader=null;
        try{
            File file=new File(zhengNumPath());
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String txt=reader.readLine();
            if(txt == null){
                return 2;
            }
            int value=Integer.valueOf(txt);
            if(value < 0){
                value=1;
            }
            return value;
        }catch(Exception e){
            return 2;
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
    }

    public String readZhengdianBj(){
        return readFirstLine(zhengdianBjFile());
    }

    /**
     * Sets instance first, since logEvent and the static helpers read it; the unit and weekday
     * strings are loaded before initApp runs.
     */
    @Override
    public void onCreate(){
        super.onCreate();
        instance=this;
        logEvent("重启");
        getPackageName().equals("com.zenvovex.android");
        MobileAds.initialize(this, new OnInitializationCompleteListener(){
            @Override
            public void onInitializationComplete(InitializationStatus status){
            }
        });
        UMConfigure.init(this, 1, null);
        dayUnit=getResources().getString(R.string.day_word);
        hourUnit=getResources().getString(R.string.hour_word);
        minuteUnit=getResources().getString(2131427597);
        getResources().getString(2131427596);
        getResources().getString(2131427688);
        getResources().getString(2131427704);
        nowText=getResources().getString(R.string.time_now_word);
        weekNames.put(1,getResources().getString(R.string.day_upper));
        weekNames.put(2,getResources().getString(R.string.day_monday));
        weekNames.put(3,getResources().getString(R.string.day_tuesday));
        weekNames.put(4,getResources().getString(R.string.day_wednesday));
        weekNames.put(5,getResources().getString(R.string.day_thursday));
        weekNames.put(6,getResources().getString(R.string.day_friday));
        weekNames.put(7,getResources().getString(R.string.day_saturday));
        remainPrefix=getResources().getString(R.string.word_remain);
        notifyTitle=getResources().getString(R.string.jingyin_title);
        if(notifyTitle == null){
            alarmStyle=true;
        }
        if(notifyTitle.contains("闹钟")){
            alarmStyle=true;
        }else{
            alarmStyle=false;
        }
        initApp();
    }

    public String readAnYinLiang(){
        try{
            return readFirstLine(new File(anYinLiangPath()));
        }catch(Exception e){
        }
        return "";
    }


    public File zhengdianQzFile(){
        return new File(DialogHelper.dataDir() + "zhengdianqz.opt");
    }

    /**
     * A missing or invalid file gives -1.
     */
    public int readColorIndex(){
        BufferedReader reader=null;
        try{
            String path=zhuoColorPath();
            File file=new File(path);
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String text=reader.readLine();
            if(text == null){
                return -1;
            }
            return Integer.valueOf(text);
        }catch(Exception e){
            return -1;
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
    }

    /**
     * Display order 0 to 5 read by buildDisplayRows; persisted in playSortFile.
     */
    private int weekOrder;

    /**
     * Persists the order and asks AlarmWidgetProvider to refresh.
     */
    public void setWeekOrder(int order){
        this.weekOrder=order;
        String orderNum=String.valueOf(order);
        writeText(orderNum,playSortFile());
        AlarmWidgetProvider.refresh(this);
    }

    public String readZhengdianHz(){
        return readFirstLine(zhengdianHzFile());
    }

    public int getZhengNum(){
        return zhengNum;
    }

    public Boolean[] loadZhuoPlays(){
        return readFlags(zhuoPlaysPath());
    }

    /**
     * File present means off.
     */
    public void setRiliEnabled(boolean enable){
        riliEnabled=enable;
        File file=new File(riliAutoLiangPath());
        if(riliEnabled){
            if(file.exists()){
                file.delete();
            }
        }else{
            file.getParentFile().mkdirs();
            try{
                file.createNewFile();
            }catch(IOException e){
            }
        }
    }

    public String readZhengdianQz(){
        return readFirstLine(zhengdianQzFile());
    }

    public File banPlayFile(){
        return new File(DialogHelper.dataDir() + "banplay.opt");

    }

    public Boolean[] loadZhuoShows(){
        return readFlags(zhuoShowsPath());
    }

    /**
     * Here file present means show.
     */
    public void setShowDaojiList(boolean show){
        File file=new File(showDaojiListPath());
        if( ! show){
            if(file.exists()){
                file.delete();
            }
        }else{
            file.getParentFile().mkdirs();
            try{
                file.createNewFile();
            }catch(IOException e){
            }
        }
    }

    public Boolean[] getZhengdianFlags(){
        return zhengdianFlags;
    }

    public void setScreenSize(Point point){
        screenSize=point;
    }

    public int getColorIndex(){
        return colorIndex;
    }

    public void setSuoYinLiang(String yinLiangLv){
        File file;
        try{
            file=new File(suoYinLiangPath());
            file.createNewFile();
            writeText(yinLiangLv,file);
        }catch(Exception e){
        }
    }

    public void setSuopingYao(boolean on){
        if(on){
            try{
                suopingYaoFile().createNewFile();
            }catch(IOException e){
            }
        }else{
            suopingYaoFile().delete();
        }
    }

    public long[] getLimitRange(){
        return limitRange;
    }

    public Boolean[] getZhuoPlays(){
        return zhuoPlays;
    }

    public String readNaozhongBj(){
        return readFirstLine(naoZhongBjFile());
    }

    public void setSuopingFlags(Boolean[] flags){
        suopingFlags=flags;
        writeFlags(flags,suopingPath());
    }

    public String readNaozhongHz(){
        return readFirstLine(naoZhongHzFile());
    }

    /**
     * Same write pattern as setYaoYaoSen; readVolume reads it back on the next reload.
     */
    public void setVolume(int volumeValue){
        volume=volumeValue;
        BufferedWriter writer=null;
        try{
            File file=new File(volPath());
            file.getParentFile().mkdirs();
            file.createNewFile();
            writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            writer.write(String.valueOf(volume));
        }catch(Exception e){
        }finally{
            if(writer != null){
                try{
                    writer.close();
                }catch(IOException e){
                }
            }
        }
    }

    public Boolean[] getCustomFlags(){
        return customFlags;
    }

    public int getWeekOrder(){
        return weekOrder;
    }

    public Boolean[] getZhuoShows(){
        return zhuoShows;
    }

    public String readNaozhongQz(){
        return readFirstLine(naoZhongQzFile());
    }

    public void setWaifang(boolean waifang){
        this.waifang=waifang;
        if( ! waifang){
            waifangFile().delete();
        }else{
            try{
                waifangFile().createNewFile();
            }catch(IOException e){
            }
        }
    }

    public File playSortFile(){
        return new File(DialogHelper.dataDir() + "playsort.opt");
    }

    /**
     * File present hides the header row.
     */
    public void setXianZaiShiKeOn(boolean on){
        if( ! on){
            try{
                xianZaiShiKeFile().createNewFile();
            }catch(IOException e){
            }
        }else{
            xianZaiShiKeFile().delete();
        }
    }

    public String readZhuoYinLiang(){
        try{
            return readFirstLine(new File(zhuoYinLiangPath()));
        }catch(Exception e){
        }
        return "";
    }

    /**
     * File present means on; the service receives the new value as a 1 or 0 extra.
     */
    public void setXiaoqiangEnabled(boolean enable){
        xiaoqiangEnabled=enable;
        String path=xiaoqiangPath();
        if(path != null){
            try{
                File file=new File(path);
                if(xiaoqiangEnabled){
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }else{
                    file.delete();
                }
            }catch(Exception e){
            }
        }
        Intent intent=new Intent(this,AtTimePlayService.class);
        intent.putExtra("xiaoqiang",xiaoqiangEnabled ? "1" : "0");
        startService(intent);
    }

    /**
     * times is the minute step and diffTime the occurrence count per start date; the seconds step
     * is 0.
     */
    public static String[] nextAlarmsInRange(List<Date> nozClsList,int times,int diffTime){
        return nextAlarmsDefault(nozClsList,times,0,diffTime);
    }

    /**
     * Appends one line to log.log; once the file exceeds 32 KiB it replaces log1.log, keeping two
     * generations. Each line starts with 0 when no long wake lock exists, 1 when it is held and 2
     * when created but not held, then the time and message.
     */
    public static synchronized void logEvent(String error){
        try{
            File file=new File(DialogHelper.dataDir() + "log.log");
            if(file.length() > 1024 * 32){
                File runlog1File=new File(DialogHelper.dataDir() + "log1.log");
                runlog1File.delete();
                file.renameTo(new File(DialogHelper.dataDir() + "log1.log"));
            }
            String time=timeFormat.format(new Date());
            if(CustomApplication.instance != null){
                if(CustomApplication.instance.wakeLock == null){
                    time="0-"+time;
                }else{
                    if(CustomApplication.instance.wakeLock.isHeld()){
                        time="1-"+time;
                    }else{
                        time="2-"+time;
                    }
                }
            }

            BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file,true)));
            writer.write(time + "-" + error);
            writer.newLine();
            writer.close();
        }catch(Exception e){
        }
    }

    public static String closeDir(){
        return DialogHelper.dataDir() + "close/";
    }

    /**
     * Uses a throwaway calendar, so only the texts reach the caller.
     */
    public static String[] nextAlarmsDefault(List<Date> dates,int nextEach,int allTimes, int minutes){
        GregorianCalendar calendar=new GregorianCalendar();
        return nextAlarmsAt(dates,nextEach,allTimes, minutes, calendar);
    }

    private String[] readFullSettings(String filePath){
        BufferedReader reader=null;
        List<String> values=new ArrayList<>();
        try{

            File file=new File(filePath);
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("1");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }
            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("0");
            }

            line=reader.readLine();
            if(line != null){
                values.add(line);
            }else{
                values.add("0");
            }

        }catch(Exception e){

        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }

        if(values.isEmpty()){
            values.add("1");
        }
        int size=values.size();
        for(int i=0;i < 11 - size;i++){
            values.add("");
        }
        return values.toArray(new String[]{});
    }

    /**
     * Walks each start date in list order through minutes occurrences, stepping nextEach minutes
     * plus allTimes seconds, and returns the first occurrence after now as countdown text and a
     * bracketed month-day weekday, also storing it in calendar. Example: start 10:00, step 5,
     * count 3, now 10:07 gives 10:10. With none ahead it returns two empty strings and leaves
     * calendar untouched.
     */
    public static String[] nextAlarmsAt(List<Date> dates,int nextEach,int allTimes,int minutes,GregorianCalendar calendar){
        String[] result={"",""};
        Date date;
        Date currentTime=new Date();

        GregorianCalendar calendar1;
        // A later start date is reached only when every occurrence of the earlier ones is past, so
        // the list order decides the result.
        for(Date date2:dates){
            calendar1=new GregorianCalendar();
            calendar1.setTime(date2);
            for(int i=0;i<minutes;i++){
                date=calendar1.getTime();
                if(date.getTime()>currentTime.getTime()){
                    int week=calendar1.get(GregorianCalendar.DAY_OF_WEEK);
                    result[1]="("+monthDayFormat.format(date)+" "+weekNames.get(week)+")";
                    result[0]=formatCountdown(date);
                    calendar.setTime(date);
                    return result;
                }
                calendar1.add(GregorianCalendar.MINUTE, nextEach);
                calendar1.add(GregorianCalendar.SECOND, allTimes);
            }
        }
        return result;
    }

    public static String zhuoColorPath(){
        return DialogHelper.dataDir() + "zhuocolor.opt";
    }

    public static File mohuFile(){
        return new File(DialogHelper.dataDir() + "mohu.opt");
    }

    /**
     * Minute step only, no seconds step.
     */
    public static String[] nextAlarmsSimple(List<Date> dates,int allTimes,int minutes,GregorianCalendar calendar){
        return nextAlarmsAt(dates,allTimes,0, minutes, calendar);
    }

    public static String openDir(){
        return DialogHelper.dataDir() + "open/";
    }

    /**
     * Parses a 0/1 string into flags, one per character, defaulting to 11111 when the file is
     * missing or empty, and pads to at least five with true. Example: 10 gives on, off, on, on,
     * on; longer strings keep every character.
     */
    private Boolean[] readFlags(String filePath){
        BufferedReader reader=null;
        String text="11111";
        List<Boolean> values=new ArrayList<>();
        try{
            File file=new File(filePath);
            file.getParentFile().mkdirs();
            reader=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line=reader.readLine();
            if(line != null){
                text=line;
            }
        }catch(Exception e){
        }finally{
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException e){
                }
            }
        }
        String textValue;
        for(int i=0;i<text.length();i++){
            textValue=text.substring(i,i+1);
            values.add(textValue.equals("1"));
        }
        int size=values.size();
        for(int i=0;i<5-size;i++){
            values.add(true);
        }
        return values.toArray(new Boolean[]{});
    }


    public static String zhuoPlaysPath(){
        return DialogHelper.dataDir() + "zhuoplays.opt";
    }

    public static String customPath(){
        return DialogHelper.dataDir() + "custom.opt";
    }

    public static String zhuoShowsPath(){
        return DialogHelper.dataDir() + "zhuoshows.opt";
    }

    public static String daojiDir(){
        return DialogHelper.dataDir() + "daoji/";
    }

    /**
     * Picks the channel string by the package-name check.
     */
    public static String channelFor(Context context){
        if(isHuawei(context)){
            return huaweiChannel;
        }else{
            return defaultChannel;
        }
    }
}
