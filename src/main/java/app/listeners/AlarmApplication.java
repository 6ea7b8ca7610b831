/*
 * Boots the alarm app and serves as a process-wide hub reached through the static instance field.
 * onCreate sets instance, loads language and holidays, creates the storage directories, loads or
 * seeds the five quick-alarm holders and copies bundled sounds. Once the agreement marker exists,
 * initApp loads settings and alarms and initializes ads. chooseNextAlarm puts the soonest alarm
 * into nextAlarm, which the notification methods render. playAlarmWithChecks, startPlayThread and
 * stopPlaying manage the SoundPlaybackThread held in playThread, and the static helpers read
 * instance, so it must be set before they run.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.extend.MyCustomApplication;
import com.ixnelor.android.gzdsq.play.OpenActivity;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import app.alarm.CustomAlarm;
import app.alarm.util.AppUtils;
import app.dialog.ActivityHost;
import app.playback.SoundPlaybackThread;
import app.quick.ClickIntervalItem;
import app.quick.ClickShortcutItem;
import app.quick.DesktopTextItem;
import app.quick.ShakeItem;
import app.quick.TextStyleItem;
import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import app.settings.NullAlarmItem;
import app.storage.ForegroundWatcher;
import countdown.CountdownTimer;
import interval.RepeatAlarm;
import widgets.CountdownGroupBase;
import callbacks.ActionCallback;
import app.screen.JingyinHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * initAds casts this to MyCustomApplication, so the concrete subclass must be of that type.
 */
public abstract class AlarmApplication extends Application {
	/**
	 * Assigned early in onCreate; every static path helper dereferences it, so calling one before
	 * that fails with a NullPointerException.
	 */
	public static AlarmApplication instance=null;

	
	public AlarmConfig nextAlarm;  //触发时间最近的定时器
	
	public boolean initialized;
	public SoundPlaybackThread playThread;
	
	public boolean googleChannel;

	/**
	 * Remote-view notification shared by the notification methods; each one either checks it for
	 * null or wraps its use in a catch, and all post it under id 10000.
	 */
	public Notification notification;
	
	public boolean adInitialized;
	
	public JingyinType jingyinType;  //静音模式
	
	public boolean keepScreenOn;
	
	public PowerManager.WakeLock cpuWakeLock;  //cpu解锁
	public PowerManager.WakeLock screenWakeLock;  //屏幕解锁
	
	/**
	 * Cached base storage path with a trailing slash, filled lazily by getMusicDir.
	 */
	public static String musicDirPath;
	
	/**
	 * Static guard read by playAlarmWithChecks: while it is true, a new play request only releases
	 * wake locks and returns.
	 */
	public static boolean playing;  //是否正在播放声音

	public static boolean deskAlarmReady;  //撤回同意后退出

	public static volatile boolean musicLoaded;  //资源解压完成
	
	public boolean settingsLoaded;
	
	/**
	 * Compared by isTimeExpired; at its default 0, any current clock reading counts as expired.
	 */
	public long lastCheckTime;

	/**
	 * Path under the internal files directory; requires instance to be set.
	 */
	public static File vtimeFile() {return new File(AlarmApplication.instance.getFilesDir().getAbsolutePath()+"/vtime.opt");}

	public static File vtimeBannerFile() {return new File(AlarmApplication.instance.getFilesDir().getAbsolutePath()+"/vtimebanner.opt");}

	/**
	 * Returns false when checkTrial is false. With showmsg false it also returns false when the
	 * device passes the device-code or time-id check. Otherwise it reads a millisecond timestamp
	 * from itime.opt: a missing or unparsable value returns true, a timestamp within 10 seconds of
	 * now returns false (with a toast when showmsg is set), and anything further away returns
	 * true. Example: stored 1000000 and now 1008000 give 8000, which is inside the window, so the
	 * result is false.
	 */
	public static boolean canPlayAlarm(Activity context,boolean showmsg) {
		if(!checkTrial(context))return false;
		if(!showmsg){
			boolean canrun;
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
				canrun=false;
				try{
					// Before Android Q, a stored code file must match the code built for this
					// device; an unreadable file yields an empty code, which leaves canrun false.
					File xiaonaoFile = AppUtils.getXiaonaoFile();
					if (xiaonaoFile.exists()) {
						String deivceId= AppUtils.buildDeviceCode(context);
						String code;
						try{
							BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(xiaonaoFile)));
							code = reader.readLine();
							reader.close();
						}catch(Exception ex) {code = "";}
						if (code != null && code.length() != 0 && deivceId.length() != 0) {
							canrun = code.equals(deivceId);
						}
					}
				}catch(Exception ex) {Toast.makeText(context,ex.getMessage(),Toast.LENGTH_SHORT).show();}
				// Falls back to the time-id check when the device code is missing or does not
				// match; from Q on, that check is the only one.
				if(!canrun){
					canrun=AppUtils.hasValidTimeId();
				}
			}else{
				canrun=AppUtils.hasValidTimeId();
			}
			if(canrun)return false;
		}
		long subtime;
		try{
			String idseq = AppUtils.readFirstLine(itimeFile());
			long dealy = Long.valueOf(idseq);
			long curr=System.currentTimeMillis();
			subtime=Math.abs(curr-dealy);
		}catch(Exception e){return true;}
		// Measured as an absolute difference, so a stored time up to 10 seconds ahead of the clock
		// also falls inside the window.
		if (subtime <= 10000) {
			if(showmsg)Toast.makeText(context,context.getString(R.string.yidashang),Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Computes the base once: the external app files directory when storage is mounted, otherwise
	 * the internal files directory, plus "/". Every call appends "gzdsq/", e.g. base
	 * "/data/files/" gives "/data/files/gzdsq/".
	 */
	public static String getMusicDir() {
		if(musicDirPath==null){
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				musicDirPath = instance.getExternalFilesDir(null).getAbsolutePath();
			}else{
				musicDirPath = instance.getFilesDir().getAbsolutePath();
			}
		musicDirPath+="/";
		}
		return musicDirPath+"gzdsq/";
	}
	
	
	public static String getJingyinTypeFileName() {return getMusicDir()+"jingyintype.opt";}
	
	public static File itimeFile() {return new File(AlarmApplication.instance.getFilesDir().getAbsolutePath()+"/itime.opt");}

	/**
	 * Parses a fixed cutoff timestamp; if parsing failed, d would stay at the epoch, the
	 * before-check would be false and the result true. After the cutoff the result is true. Before
	 * it, with no usable network the result is false; with a network and umengChecked still false,
	 * it starts a BackgroundTask with the channel metadata and mode 1, then returns the current
	 * flag value; once the flag is true the result stays true.
	 */
	public static boolean checkTrial(Context context) {
		DateFormat f=new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date d=new Date(0);
		try{
			d=f.parse("20250716_180000");
		}catch(ParseException e){}
		boolean need=true;
		if(new Date().before(d)){
			if(AppUtils.isNetworkUsable(context)){
				if(!umengChecked){
					try{
						// Reads the channel name from the application's manifest metadata; a
						// NameNotFoundException leaves the task unstarted.
						String umengChannel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
						BackgroundTask t=new BackgroundTask(umengChannel, 1);
						t.start();
					}catch(PackageManager.NameNotFoundException e){}
					// Read immediately after start(), without waiting for the task to run.
					need=umengChecked;
				}
			}else{
				need=false;
			}
		}
		return need;
	}
	
	
	/**
	 * Returns true only when checkTrial returns true and the device passes neither the device-code
	 * check (before Android Q) nor the time-id check. The device logic matches canPlayAlarm, but
	 * here a passing device yields false.
	 */
	public static boolean checkPlayAllowed(Context context) {
		boolean need=checkTrial(context);
		if(need){
			boolean canrun;
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q) {
				canrun=false;
				try{
					File xiaonaoFile = AppUtils.getXiaonaoFile();
					if (xiaonaoFile.exists()) {
						String deivceId= AppUtils.buildDeviceCode(context);
						String code;
						try{
							BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(xiaonaoFile)));
							code = reader.readLine();
							reader.close();
						}catch(Exception ex) {code = "";}
						if (code != null && code.length() != 0 && deivceId.length() != 0) {
							canrun = code.equals(deivceId);
						}
					}
				}catch(Exception ex) {Toast.makeText(context,ex.getMessage(),Toast.LENGTH_SHORT).show();}
				if(!canrun){
					canrun=AppUtils.hasValidTimeId();
				}
			}else{
				canrun=AppUtils.hasValidTimeId();
			}
			need=!canrun;
		}
		return need;
	}
	

	/**
	 * Static flag that checkTrial reads both to decide whether to start the channel task and as
	 * its result.
	 */
	public static boolean	umengChecked;

	/**
	 * Runs checkPlayAllowed and discards its result, pauses 100 ms, then turns on ad SDK logging
	 * and initializes the ad SDK. app is this, so app.adInitialized and adInitialized are the same
	 * field; the inner test only guards the SDK calls.
	 */
	public final void initAds() {
		if(!adInitialized){
			AlarmApplication app = (MyCustomApplication) this;
			checkPlayAllowed(app);
			try{
				Thread.sleep(100);
			}catch(Exception e){}
			if(!app.adInitialized){
				HiAd.getInstance(app).initLog(true, 4);
				HwAds.init(app);
				app.adInitialized=true;
			}
			adInitialized=true;
		}
	}

	/**
	 * Passes the command to AtTimePlayService as an extra, 1 for open and 2 for close;
	 * synchronized on the application, so concurrent calls run one at a time.
	 */
	public final synchronized void sendOpenOrClose(boolean open){
		Intent s=new Intent(this,AtTimePlayService.class);
		s.putExtra("openorclosedida", open?1:2);
		startService(s);
	}

	/**
	 * Scans every stored alarm except CountdownGroupBase groups while holding the alarm map's
	 * lock. It asks each alarm for its next time, given its own times plus t, and keeps the
	 * smallest non-zero result; 0 means no upcoming time. Example: results 0, 5000 and 3000 select
	 * the alarm that returned 3000. The winner gets triggerTime set, nextAlarm is replaced (null
	 * when none qualify), and the service is started to act on it.
	 */
	public final void chooseNextAlarm(long t){
		long pt=Long.MAX_VALUE;
		AlarmConfig bestalarm=null;
		synchronized(AlarmRepository.alarmById){
			for(AlarmConfig c:AlarmRepository.alarmById.values()){
				if(c instanceof CountdownGroupBase)continue;
				// Copy, so adding t never changes the alarm's own times set.
				HashSet<Long> times=new HashSet<Long>();
				times.addAll(c.times);
				times.add(t);
				long nt=c.getNextTime(times);
				// refresh runs on every scanned alarm after getNextTime, including those that do
				// not win.
				c.refresh();
				if(nt!=0&&nt<pt){
					bestalarm = c;
					pt = nt;
				}
			}
		}
		if(bestalarm!=null){
			bestalarm.triggerTime=pt;
		}
		nextAlarm=bestalarm;
		startService(new Intent(this, AtTimePlayService.class));
	}
	
	/**
	 * While a custom alarm, countdown or repeat alarm is ringing, it shows the ringing text plus
	 * the label and reveals the stop button. Otherwise it shows the next trigger time with the
	 * label, in a format chosen by language, or the all-off text when nextAlarm is null or already
	 * past, and hides the stop button. Only the remote views change; callers post the
	 * notification.
	 */
	public final synchronized void updateNotificationText(){
		try{
			if(instance.notification == null)return;
			DateFormat dateformat = new SimpleDateFormat(MyLanguageModel.getLocalLanguage().isCN()?"MM月dd日 HH:mm:ss":"MM-dd HH:mm:ss");
			if(instance.playThread!=null&&instance.playThread.playing&&(instance.playThread.settings instanceof CustomAlarm||instance.playThread.settings instanceof CountdownTimer||instance.playThread.settings instanceof RepeatAlarm)){
				String text=getString(R.string.zhengzaixiangling)+"\n"+instance.playThread.settings.getLabel();
				// A blank label drops the newline, so only the ringing text shows.
				if(instance.playThread.settings.getLabel().trim().isEmpty()){
					text=getString(R.string.zhengzaixiangling);
				}
				instance.notification.contentView.setTextViewText(R.id.nexttimeview, text);
				instance.notification.contentView.setViewVisibility(R.id.stopbutton, View.VISIBLE);
			}else{
				String title=getString(R.string.yiguanbiall);
				String label="";
				// A trigger time equal to now still counts as upcoming; anything earlier falls
				// back to the all-off text.
				if(instance.nextAlarm!=null&&instance.nextAlarm.triggerTime - System.currentTimeMillis() >= 0){
					title=getString(R.string.xiacixiangling)+" "+dateformat.format(new Date(nextAlarm.triggerTime));
					label=nextAlarm.getLabel();
				}
				String text=title;
				if(!label.trim().isEmpty())text+="\n"+label;
				instance.notification.contentView.setTextViewText(R.id.nameview, label);
				instance.notification.contentView.setTextViewText(R.id.nexttimeview, text);
				instance.notification.contentView.setViewVisibility(R.id.stopbutton, View.INVISIBLE);
			}
		}catch(Throwable e){e.printStackTrace();}
	}

    /**
     * Agreement marker; initApp treats its existence as consent to load settings and ads.
     */
    public final File xieyiFile() {
		return new File(getFilesDir()+"/xieyi.opt");
    }
	
	/**
	 * Runs once per process. maxSnoozeCount first takes the music stream's maximum volume and is
	 * then overwritten from vol.opt; if that file is missing or not an integer, the stream value
	 * stays. Each boolean flag is true when its marker file exists, except powerEnabled, which is
	 * true when its file is absent. Alarms then load from the custom, countdown and interval
	 * directories, the silent mode is restored and the service is started.
	 */
	public final void loadSettings(){
		if(!settingsLoaded){
			ArrayList<AlarmConfig> pendingAlarms = AlarmRepository.pendingAlarms;
			try{
			AudioManager mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
			AlarmRepository.maxSnoozeCount = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			AlarmRepository.maxSnoozeCount =Integer.valueOf(AppUtils.readFirstLine(new File(getMusicDir()+"vol.opt")));
			}catch(Exception e){}
			AlarmRepository.volstreamEnabled = AlarmRepository.getVolstreamFile().exists();
			AlarmRepository.powerEnabled = !AlarmRepository.getPowerFile().exists();
			AlarmRepository.syncSoundEnabled = AlarmRepository.getSyncJingyinFile().exists();
			AlarmRepository.assistantEnabled = AlarmRepository.getXiaoqiangFile().exists();
			AlarmRepository.extraFlag = AlarmRepository.getCloseRenwulanFile().exists();
			AlarmRepository.hour24Enabled = AlarmRepository.getHour24File().exists();
			AlarmRepository.lunarEnabled = AlarmRepository.getRilinongliFile().exists();
			AlarmRepository.rilihuiliEnabled = AlarmRepository.getRilihuiliFile().exists();
			AlarmRepository.loadAlarmsFrom(AlarmRepository.getCustomDir(), CustomAlarm.class);
			AlarmRepository.loadAlarmsFrom(AlarmRepository.getDaojishiDir(), CountdownTimer.class);
			AlarmRepository.loadAlarmsFrom(AlarmRepository.getJiangeDir(), RepeatAlarm.class);
			try{
				// Defaults to NORMAL when the file is missing; an unknown stored name throws, is
				// printed and leaves jingyinType unchanged.
				instance.jingyinType=JingyinType.valueOf(AppUtils.readFirstLineOrDefault(new File(getJingyinTypeFileName()), JingyinType.NORMAL.name()));
			}catch(Exception e){e.printStackTrace();}
			startService(new Intent(this, AtTimePlayService.class));
			// Set last, so an exception thrown above leaves it false and a later call tries again.
			settingsLoaded=true;
		}
	}
	/**
	 * True when the channel metadata contains "google" in any letter case, or when the local
	 * language model is not CN; on NameNotFoundException the previous value is returned.
	 */
	public final boolean isGoogleChannel() {
		try{
		String umengChannel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		googleChannel = umengChannel.toLowerCase().contains("google")||!MyLanguageModel.getLocalLanguage().isCN();
		}catch(PackageManager.NameNotFoundException e){e.printStackTrace();}
		return googleChannel;
	}
	/**
	 * True when more than 60000 ms separate now and lastCheckTime in either direction, so a clock
	 * set back also counts as expired.
	 */
	public final boolean isTimeExpired() {
		try{
			return Math.abs(System.currentTimeMillis()-lastCheckTime)>60000;
		}catch(Exception e){}
		return true;
	}
	
	/**
	 * Updates the in-memory mode, writes its name to the mode file, reposts the notification and
	 * tells the service to open for NORMAL and close otherwise. Any failure is swallowed and skips
	 * the remaining steps, so a failed write leaves the notification and the service unchanged.
	 */
	public final void setJingyinType(JingyinType jingyinType){
		try{
			instance.jingyinType=jingyinType;
			String toString = jingyinType.name();
			File f=new File(getJingyinTypeFileName());
			AppUtils.writeTextFile(f, toString);
			refreshNotification();
			sendOpenOrClose(this.jingyinType==JingyinType.NORMAL);
		}catch(Throwable e){}
	}
	
	@Override
	public final void onCreate() {
		new BackgroundTask(this,0).start();
		// Assigned before isGoogleChannel and the path helpers below, all of which go through
		// instance.
		instance=this;
		isGoogleChannel();
		// The language file holds a model name; when it is missing, the device's local language
		// name is used.
		String language=AppUtils.readFirstLineOrDefault(AlarmRepository.getLanguageFile(),MyLanguageModel.getLocalLanguage().name());
		AlarmRepository.language =MyLanguageModel.valueOf(language);
		if(AlarmRepository.language ==null)AlarmRepository.language =MyLanguageModel.getLocalLanguage();
		// Holidays are loaded for the chosen language and, when it differs, for the device
		// language as well.
		AlarmRepository.language.getCountryAdmin().loadHolidays();
		AlarmRepository.language.getCountryAdmin().buildHolidayMap();
		if(MyLanguageModel.getLocalLanguage()!= AlarmRepository.language){
			MyLanguageModel.getLocalLanguage().getCountryAdmin().loadHolidays();
			MyLanguageModel.getLocalLanguage().getCountryAdmin().buildHolidayMap();
		}
		// Clears temp files, then makes sure each storage directory exists before any holder or
		// sound file is written into it.
		AlarmRepository.cleanTempDir();
		File f=new File(AlarmRepository.getJiangeDir());
		if(!f.exists())f.mkdirs();
		f=new File(AlarmRepository.getDaojishiDir());
		if(!f.exists())f.mkdirs();
		f=new File(AlarmRepository.getCustomDir());
		if(!f.exists())f.mkdirs();
		f=new File(AlarmRepository.getFastDir());
		if(!f.exists())f.mkdirs();
		f=new File(AlarmRepository.getMusicDir());
		if(!f.exists())f.mkdirs();
		f=new File(AlarmRepository.getTempDir());
		if(!f.exists())f.mkdirs();
		f=new File(AlarmRepository.getJieriDir());
		if(!f.exists())f.mkdirs();
		
		// Each quick holder loads from its own file under the fast directory. If loading fails,
		// for example on first run, the holder is seeded with all sound items and saved, so the
		// next start loads normally.
		DesktopTextItem dh=new DesktopTextItem(AlarmRepository.getFastDir()+"desk.alarm");
		AlarmRepository.primaryHolder =dh;
		try{
			dh.load();
		}catch(Exception e){
			dh.setSounds((AlarmItem[]) AlarmItem.getAll().toArray(new AlarmItem[0]));
			try{
				dh.save();}catch(Exception ee){ee.printStackTrace();
			}
		}
		
		ShakeItem sh=new ShakeItem(AlarmRepository.getFastDir()+"shake.alarm");
		AlarmRepository.secondaryHolder =sh;
		try{
			sh.load();
		}catch(Exception e){
			AlarmRepository.secondaryHolder.setSounds((AlarmItem[]) AlarmItem.getAll().toArray(new AlarmItem[0]));
			try{AlarmRepository.secondaryHolder.save();}catch(Exception ee){ee.printStackTrace();}
		}

		ClickIntervalItem ch=new ClickIntervalItem(AlarmRepository.getFastDir()+"power.alarm");
		AlarmRepository.tertiaryHolder =ch;
		try{
			ch.load();
		}catch(Exception e){
			AlarmRepository.tertiaryHolder.setSounds((AlarmItem[]) AlarmItem.getAll().toArray(new AlarmItem[0]));
			try{AlarmRepository.tertiaryHolder.save();}catch(Exception ee){ee.printStackTrace();}
		}

		ClickShortcutItem ch2=new ClickShortcutItem(AlarmRepository.getFastDir()+"click.alarm");
		AlarmRepository.quaternaryHolder =ch2;
		try{
			ch2.load();
		}catch(Exception e){
			AlarmRepository.quaternaryHolder.setSounds((AlarmItem[]) AlarmItem.getAll().toArray(new AlarmItem[0]));
			try{AlarmRepository.quaternaryHolder.save();}catch(Exception ee){ee.printStackTrace();}
		}

		TextStyleItem ch3=new TextStyleItem(AlarmRepository.getFastDir()+"screen.alarm");
		AlarmRepository.quinaryHolder =ch3;
		try{
			ch3.load();
		}catch(Exception e){
			AlarmRepository.quinaryHolder.setSounds((AlarmItem[]) AlarmItem.getAll().toArray(new AlarmItem[0]));
			try{AlarmRepository.quinaryHolder.save();}catch(Exception ee){ee.printStackTrace();}
		}

		
		// Bundled sounds copied from assets/mymusic; dididi1 and dididi2 appear twice, and the
		// second pass finds the file already present and skips it.
		String mymusics[]=new String[]{"buguniao.mp3","dididi1.mp3","dididi2.mp3","tishiyin1.mp3","tishiyin2.mp3","tishiyin3.mp3","tishiyin4.mp3",
			"tishiyin5.mp3","dida1.mp3","dida2.mp3","dida3.mp3","dida4.mp3","daziran.mp3","naoling.mp3","youyang.mp3","shengrikuaile.mp3","dididi1.mp3","dididi2.mp3"};

		File mymusicd=new File(AlarmRepository.getMyMusicDir());
		AssetManager assets = getAssets();
		if(!mymusicd.exists())mymusicd.mkdirs();
		for(String mp3:mymusics){
			File mf=new File(AlarmRepository.getMyMusicDir()+mp3);
			// Existing files are left alone. The asset is opened before the output file is
			// created, so if opening fails no file is made and the copy is tried again on the next
			// start.
			if(!mf.exists()){
				try{
					InputStream fi=assets.open("mymusic/"+mp3);
					FileOutputStream fw=new FileOutputStream(mf);
					AppUtils.copyStream(fi, fw);
				}catch(Exception e){e.printStackTrace();}
			}
		}
		
		try{
		// First-run block keyed on newfirst.opt. It enables the lunar and rilihuili options when
		// the language asks for them and matches 24-hour mode to the system setting. It then
		// creates the marker before the default alarms, so if createDefaultAlarms fails it is not
		// retried.
		File newfirstf=new File(getFilesDir()+"/newfirst.opt");
		if(!newfirstf.exists()){
			if(AlarmRepository.language.needNongli()){
				AlarmRepository.setLunarEnabled(true);
			}
			if(AlarmRepository.language.needHuili()){
				AlarmRepository.setRilihuiliEnabled(true);
			}
			AlarmRepository.setHour24Enabled(android.text.format.DateFormat.is24HourFormat(this));
			newfirstf.createNewFile();
			AlarmRepository.createDefaultAlarms(this);
		}
		}catch(Exception e){e.printStackTrace();}
		
		
		// Registers a lifecycle watcher whose callback targets a ScreenStateHandler bound to this
		// application.
		ActionCallback callback = new ActionCallback(10);
		ForegroundWatcher lis = new ForegroundWatcher(callback);
		callback.target = new ScreenStateHandler(this);
		registerActivityLifecycleCallbacks(lis);
		// With false, initApp never creates the agreement marker, so settings, alarms and ads load
		// here only when consent was already recorded.
		initApp(false);
		
		

		
		super.onCreate();
	}
	

	/**
	 * Builds a new SoundPlaybackThread on every call and replaces playThread. Every field is set
	 * before start(), so the thread sees them, and the new empty players list is the object
	 * stopPlaying locks on.
	 */
	public final void startPlayThread(Context context, JingyinHelper callback, AlarmConfig settings, JingyinType tjingyinType, boolean pauseotherplay) {
		playThread = new SoundPlaybackThread("playmusice");
		playThread.playing=false;
		playThread.settings = settings;
		playThread.completed=false;
		playThread.stopped=false;
		playThread.context = context;
		playThread.jingyinType = tjingyinType;
		playThread.pauseOtherPlayback = pauseotherplay;
		playThread.vibrator=null;
		playThread.players=new ArrayList<MediaPlayer>();
		playThread.callback = callback;
		playThread.start();
	}
	
	public final void playAlarm(Context context, AlarmConfig settings, JingyinType tjingyinType) {
		playAlarmWithChecks(context, settings, tjingyinType, true, false);
	}
	
	/**
	 * If the static playing flag is set, only wake locks are released and the request is dropped.
	 * Otherwise the current playback is stopped, and this thread polls every 10 ms until the old
	 * thread clears its playing flag, so the new thread starts only after that. Popup alarms also
	 * open OpenActivity, but only when the alarm asks for light or the screen is already on;
	 * non-popup alarms only play sound.
	 */
	public final void playAlarmWithChecks(Context context, AlarmConfig settings, JingyinType tjingyinType, boolean pauseotherplay, boolean needAd) {
		if(playing){
			releaseWakeLocks();
            return;
        }
        stopPlaying();
		if(playThread!=null&&playThread.playing){
			try{
				while(playThread.playing){Thread.sleep(10);}
			}catch(Exception e){}
		}
		JingyinHelper cb=new JingyinHelper(this);
		// The power-button stop handler is registered only when that option is on, and never for
		// ClickIntervalItem alarms.
		if(AlarmRepository.powerEnabled&&!(settings instanceof ClickIntervalItem)){
			cb.register(new ScreenStateHandler(this));
		}
		if(settings.isPopup()){
			startPlayThread(this, cb, settings, tjingyinType, pauseotherplay);
			PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
			if(settings.isLight()||pm.isScreenOn()){
			Intent intent = new Intent(this, OpenActivity.class);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.putExtra("powerstop", AlarmRepository.powerEnabled);
			intent.putExtra("type", settings.getIcon());
			intent.putExtra("time", settings.getTimeText(this));
			intent.putExtra("name", settings.getLabel());
			// The ad extra is true when requested, or for desktop-text, click-shortcut and
			// text-style quick alarms.
			intent.putExtra("ad", needAd||settings instanceof ClickShortcutItem||settings instanceof DesktopTextItem||settings instanceof TextStyleItem);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION|Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			}
		}else{
			startPlayThread(this, cb, settings, tjingyinType, pauseotherplay);
		}
	}

	/**
	 * Releases each held lock and nulls it, so a repeated call does nothing.
	 */
	public final void releaseWakeLocks() {
		try{
			if(cpuWakeLock!=null){
					cpuWakeLock.release();
					cpuWakeLock = null;
			}
			if(screenWakeLock!=null){
					screenWakeLock.release();
					screenWakeLock = null;
			}
		}catch(Throwable e){e.printStackTrace();}
	}

	
	/**
	 * Binds the mute and stop views to broadcasts with request codes 10001 and 10002; notification
	 * must be non-null.
	 */
	public final void setNotificationButtons() {
		PendingIntent pendingIntent;
		pendingIntent = PendingIntent.getBroadcast(this, 10001, new Intent("com.ixnelor.gzdsq.tongzhilan_jingyin"), AtTimePlayService.DEFAULT_FLAG);
		instance.notification.contentView.setOnClickPendingIntent(R.id.jingyinview, pendingIntent);
		pendingIntent = PendingIntent.getBroadcast(this, 10002, new Intent("com.ixnelor.gzdsq.tongzhilan_stop"), AtTimePlayService.DEFAULT_FLAG);
		instance.notification.contentView.setOnClickPendingIntent(R.id.stopbutton, pendingIntent);
	}

	/**
	 * Flags the thread as stopped and stops every player that is currently playing, holding the
	 * players lock so the list cannot change during the loop. It does not wait for the thread to
	 * finish; playAlarmWithChecks does that waiting.
	 */
	public final void stopPlaying() {
		if(playThread != null){
			playThread.stopped=true;
				synchronized(playThread.players){
				for(MediaPlayer mp:playThread.players){
					if(mp.isPlaying()){
						try{
							mp.stop();
						}catch(Throwable e){}
					}
				}
			}
			instance.releaseWakeLocks();
		}
	}
	
	/**
	 * Reposts under id 10000, replacing the shown notification; every error, including a null
	 * notification, is swallowed.
	 */
	public final void refreshNotification(){
		try{
			setNotificationButtons();
			NotificationManager nm=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(10000, instance.notification);
		}catch(Throwable e){}
	}
	
	public final synchronized void updateNotificationStop(boolean isStop){
		try{
			if(instance.notification!=null){
				updateNotificationText();
				// updateNotificationText has already set the stop button's visibility; this line
				// overrides it with isStop.
				instance.notification.contentView.setViewVisibility(R.id.stopbutton,isStop?View.VISIBLE:View.INVISIBLE);
				NotificationManager nm=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				setNotificationButtons();
				nm.notify(10000,instance.notification);
			}
		}catch(Throwable e){e.printStackTrace();}
	}
	/**
	 * Like updateNotificationStop, but keeps the stop-button visibility chosen by
	 * updateNotificationText.
	 */
	public final synchronized void updateNotificationOnly(){
		try{
			if(instance.notification!=null){
				updateNotificationText();
				NotificationManager nm=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				setNotificationButtons();
				nm.notify(10000,instance.notification);
			}
		}catch(Throwable e){e.printStackTrace();}
	}

	public abstract void bindView(ActivityHost activity, LinearLayout layout);

	public abstract void bindItem(ActivityHost host, ActionCallback actionCallback);

	public abstract void onActivityReady(Activity a);

	/**
	 * Previews a sound through a blank NullAlarmItem carrying the chosen volume index and stream
	 * flag, without pausing other audio or requesting an ad. It goes through playAlarmWithChecks,
	 * so it is dropped while the static playing flag is set.
	 */
	public final void playPreview(Context context, int index, boolean isMusic) {
		AlarmConfig settings=new NullAlarmItem("");
		settings.volume=index;
		settings.alarmStream=isMusic;
		settings.volumeEnabled=true;
		stopPlaying();
		playAlarmWithChecks(context, settings, JingyinType.NORMAL, false, false);
	}

	/**
	 * Returns whether consent is recorded. With enable true, a missing marker is created, and the
	 * call counts as consent even if creating it fails, in which case the next start finds no
	 * marker. Once consent holds, it checks for holiday updates, loads settings (once per process)
	 * and initializes ads.
	 */
	public final boolean initApp(boolean enable) {
		boolean checked=false;
		if (!xieyiFile().exists()) {
			if (enable) {
				try {
					xieyiFile().createNewFile();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				checked = true;
			}
		} else {
			checked = true;
		}
		if (checked) {
			AppUtils.checkHolidayUpdate(this,true);
			loadSettings();
			initAds();
		}

		return checked;
	}
}
