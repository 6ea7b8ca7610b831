/*
 * Keeps a sticky foreground service alive that holds the next scheduled playback and runs the
 * background triggers around it. Commands arrive as intent extras in onStartCommand. A reschedule
 * goes through scheduleAlarm, which clears old AlarmManager intents and any CountdownThread, then
 * sets either an exact alarm or a five-minute repeating broadcast. Outside fuzzy mode, or for type
 * 4, it also starts a waiting thread that begins playback when the time is reached. Shared state
 * lives on CustomApplication.instance: the next alarm time, the forcing mode, the notification and
 * the user's settings. Lock and press events, accelerometer shakes and call-state changes are
 * routed from their listeners into that application object.
 */
package com.zenvovex.yybs;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.zenvovex.yybs.kuai.SuopingActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AtTimePlayService extends Service implements SensorEventListener {

	/**
	 * Exact-alarm broadcast for the next trigger; it is non-null only from setAlarm's exact path
	 * until the next cancelAlarms.
	 */
	private PendingIntent alarmIntent = null;
	/**
	 * Five-minute repeating broadcast, used outside exact mode and for type 4; setAlarm creates it
	 * only while this is null.
	 */
	private PendingIntent repeatIntent = null;

	/**
	 * Source of lock and press events; it exists only while the lock-screen page or press counting
	 * is enabled, as managed by updateSuopingListener.
	 */
	private AdGate shakeCounter;
	/**
	 * While true, the lock and press callbacks return at once; updateSuopingListener sets it back
	 * to false as its last step.
	 */
	private boolean suppressed = false;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd-HHmmss");
	private MediaPlayer mediaPlayer;
	private ForegroundHelper playerHelper;
	private CustomApplication application;
	private CountdownThread countdownThread;
	private PhoneCallListener phoneCallListener;

	/**
	 * Presses in the current burst and the time of the last one, both used only by countPress.
	 */
	private int pressCount = 0;
	private long lastPressTime = 0;

	// 关摇处理
	private SensorEventListener shakeListener = null;

	/**
	 * Strong accelerometer readings in the current burst and the time of the last one; a time of 0
	 * means no burst is open.
	 */
	private int shakeCount = 0;
	private long lastShakeTime = 0;

	/**
	 * Volatile because CountdownThread reads it on its own thread while scheduleAlarm writes it
	 * from the service callbacks.
	 */
	private volatile long nextAlarmTime = 0;
	/**
	 * Seconds received with the last reschedule command; CountdownThread reads it only for type 4
	 * playback.
	 */
	private int alarmSecond = 0;

	// 计算锁屏按压次数动作
	private void countPress() {
		if (!CustomApplication.instance.isPressCountEnabled()) {
			return;
		}

		// Window in milliseconds within which the next press still belongs to the same burst; an
		// interval setting of 3 gives 3 * 100 + 500 = 800 ms.
		int miao = CustomApplication.instance.getPressInterval() * 100 + 500;

		long cur = System.currentTimeMillis();
		// The first press of a burst always counts. A later press continues the burst only inside
		// the window; otherwise it starts a new burst at 1.
		if (pressCount == 0) {
			pressCount++;
		} else {
			if (cur - lastPressTime < miao) {
				pressCount++;
			} else {
				pressCount = 1;
			}
		}
		lastPressTime = cur;
		int ci = CustomApplication.instance.getPressTimes();
		// At least two presses are required, so a setting of 0 or 1 behaves like 2. Example with 3
		// and an 800 ms window: presses at 0, 600 and 1100 ms reach 3, which fires onPressDetected
		// and resets the count to 0.
		if (ci < 2)
			ci = 2;
		if (pressCount >= ci) {
			pressCount = 0;
			CustomApplication.instance.onPressDetected(this);
		}
	}

	// 关闭老的定时
	private void cancelAlarms() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
			alarmIntent = null;
		}
		// The repeating intent is cancelled in both modes, so setAlarm creates it again with the
		// current extras.
		if (CustomApplication.instance.exactAlarm || repeatIntent != null) {
			if (repeatIntent != null) {
				alarmManager.cancel(repeatIntent);
				repeatIntent = null;
			}
		}
		// The waiting thread is cancelled as well, so a reschedule never leaves the old countdown
		// running to play its file.
		if (countdownThread != null) {
			countdownThread.cancel();
			countdownThread = null;
		}
	}

	// 添加通知
	private void showNotification() {

		Intent intent = new Intent(this, NongliActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder mBuilder = new Notification.Builder(this);
		// On API 26 and later the channel has minimum importance and no sound; creating it again
		// with the same id does not add a second channel.
		if (Build.VERSION.SDK_INT >= 26) {

			String CHANNEL_ONE_ID = "chanel_yybs_123456";
			String CHANNEL_ONE_NAME = "chanel_yybs_123456_name";
			android.app.NotificationChannel notificationChannel = new android.app.NotificationChannel(CHANNEL_ONE_ID,
					CHANNEL_ONE_NAME, android.app.NotificationManager.IMPORTANCE_MIN);
			notificationChannel.setSound(null, null);
			nm.createNotificationChannel(notificationChannel);
			mBuilder.setChannelId(CHANNEL_ONE_ID);
		} else {
			mBuilder.setSound(null);
		}

		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		String title = getResources().getString(R.string.app_name);
		mBuilder.setTicker(title);
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(getResources().getString(R.string.canread));
		mBuilder.setContentIntent(contentIntent);

		// The built notification is kept on CustomApplication.instance rather than in a local
		// variable, so the application object holds the notification this service posts.
		CustomApplication.instance.notification = mBuilder.getNotification();
		CustomApplication.instance.notification.flags = Notification.FLAG_ONGOING_EVENT;
		CustomApplication.instance.notification.flags |= Notification.FLAG_NO_CLEAR
				| Notification.FLAG_FOREGROUND_SERVICE;

		CustomApplication.instance.notification.contentView = new RemoteViews(getPackageName(), R.layout.status_bar);

		// The two buttons in the custom layout send broadcasts with their own actions and request
		// codes 0 and 1, so each keeps a separate PendingIntent.
		Intent guanbiint = new Intent("tongzhilan_stop");
		PendingIntent btn_open = PendingIntent.getBroadcast(this, 0, guanbiint, 0);
		CustomApplication.instance.notification.contentView.setOnClickPendingIntent(R.id.btn0, btn_open);
		Intent tiaoguobroadIntent = new Intent("tongzhilan_tiaoguo");
		btn_open = PendingIntent.getBroadcast(this, 1, tiaoguobroadIntent, 0);
		CustomApplication.instance.notification.contentView.setOnClickPendingIntent(R.id.guan, btn_open);

		// The skip button shows the "on" image only while the skip state is 0.
		int resid = R.drawable.tongzhi_kai;
		if (CustomApplication.instance.getSkipState() != 0) {
			resid = R.drawable.tongzhi_guan;
		}
		CustomApplication.instance.notification.contentView.setImageViewResource(R.id.guan, resid);

		// notify and startForeground use the same id, so both refer to one status-bar entry;
		// onDestroy stops the foreground with that id again.
		nm.notify(4233, CustomApplication.instance.notification);
		playerHelper.startForeground(this, 4233, CustomApplication.instance.notification);
		CustomApplication.instance.refreshNotification(false, true);
	}

	// 关摇处理
	private void updateShakeSensor() {
		// Registers the service itself as the accelerometer listener when shaking is enabled and
		// unregisters it when disabled; the null checks on shakeListener keep repeated calls from
		// registering twice.
		boolean opened = false;
		if (CustomApplication.instance.isShakeEnabled()) {
			opened = true;
		} else {
			opened = false;
		}
		if (opened) {
			if (shakeListener == null) {
				shakeListener = this;
				SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
				sensorMgr.registerListener(shakeListener, sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_NORMAL);
				CustomApplication.log("开摇");
			}
		} else {
			if (shakeListener != null) {
				SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
				sensorMgr.unregisterListener(shakeListener);
				shakeListener = null;
				CustomApplication.log("关摇");
			}
		}
	}

	// 重置强制闹钟
	private void resetRepeat() {
		if (CustomApplication.instance.isForcing()) {
			CustomApplication.instance.stopForcing();
		}
	}

	// 重设定时
	private void scheduleAlarm(long time, int type, String file) {
		// 注销老的定时
		cancelAlarms();
		// 重启强制响应
		updateMediaPlayer();
		// 新的定时
		nextAlarmTime = time;
		// Two copies of the time are kept. The volatile field drives CountdownThread, and the
		// application copy is what the ten-minute forcing checks here and in onStartCommand
		// compare against.
		CustomApplication.instance.nextAlarmTime = time;
		// A time of 0 only clears: the old alarms and thread are already gone and nothing new is
		// set, but the log line and the notification refresh still run.
		if (nextAlarmTime != 0) {
			// 模糊命令且类型不是4时只设定时，不启动倒计时线程
			if (CustomApplication.instance.isFuzzy() && type != 4) {
				resetRepeat();
				CustomApplication.log("非");
				setAlarm(nextAlarmTime, file, type);
			} else {
				// 距离定时不足十分钟，马上开启强制
				if ((CustomApplication.instance.nextAlarmTime - System.currentTimeMillis()) < 10 * 60 * 1000) {
					// Example: an alarm 5 minutes away gives 300000 < 600000 ms, so forcing starts
					// now; one 2 hours away turns forcing off. The check for a value above zero
					// keeps a negative time, which also passes the difference test, from starting
					// forcing.
					if (CustomApplication.instance.nextAlarmTime > 0) {
						CustomApplication.instance.startForcing();
					}
				} else {
					// 否则关闭强制
					resetRepeat();
				}

				CustomApplication.log("准");
				setAlarm(nextAlarmTime, file, type);
				startCountdown(type, file);
			}
		}
		Date date = new Date(nextAlarmTime);
		CustomApplication.log(("n:" + dateFormat.format(date) + " " + Build.VERSION.SDK_INT));
		CustomApplication.instance.refreshNotification(false, true);
	}

	private void startCountdown(int type, String file) {
		// Any thread still waiting is cancelled before a new one is started with the given type
		// and file.
		if (countdownThread != null) {
			countdownThread.cancel();
			countdownThread = null;
		}
		countdownThread = new CountdownThread(type, file);
		countdownThread.start();
	}

	private void updateSuopingListener() {
		// The listener is needed while either the lock-screen page or press counting is on;
		// turning both off releases it.
		boolean opend = CustomApplication.instance.isLockScreenEnabled() || CustomApplication.instance.isPressCountEnabled();
		if (opend) {
			if (shakeCounter == null) {
				shakeCounter = new AdGate(this);
				shakeCounter.setListener(new AdGate.Listener() {

					@Override
					public void onLockEvent() {
						if (suppressed) {
							return;
						}
						countPress();
						// 启动锁屏界面
						if (CustomApplication.instance.isLockScreenEnabled()) {
							Intent intent = new Intent(AtTimePlayService.this, SuopingActivity.class);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);

							startActivity(intent);
						}
					}

					@Override
					public void onPressEvent() {
						if (suppressed) {
							return;
						}
						countPress();
					}

					@Override
					public void onOtherEvent() {

					}
				});
			}
		} else {
			if (shakeCounter != null) {
				shakeCounter.release();
				shakeCounter = null;
			}
		}
		suppressed = false;
	}

	// 处理强制响应
	private void updateMediaPlayer() {
		try {
			if (CustomApplication.instance.isKeepAliveEnabled()) {
				// Keep-alive plays a bundled asset in a loop at volume 0 under a partial wake
				// lock; the null checks make repeated calls do nothing more.
				if (mediaPlayer == null) {
					CustomApplication.log("强开");
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
					AssetFileDescriptor afd = getAssets().openFd("yuyin/wusheng.mp3");
					try {
						mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					} finally {
						// The descriptor is closed whether or not setDataSource succeeds.
						afd.close();
					}
					mediaPlayer.setVolume(0, 0);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.setLooping(true);
					mediaPlayer.prepare();
					mediaPlayer.start();
				}

			} else {
				if (mediaPlayer != null) {
					CustomApplication.log("强关");
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
		} catch (Exception xe) {

		}
	}

	// 实际定时功能
	@SuppressLint("NewApi")
	private void setAlarm(long time, String file, int type) {

		// Exact mode schedules one broadcast at the given time. Type 4 always takes the repeating
		// path instead.
		if (CustomApplication.instance.exactAlarm && type != 4) {
			Intent intent = new Intent(this, PowerAlarmreceiver.class);
			intent.putExtra("file", file);
			intent.putExtra("type", type);
			intent.putExtra("nexttime", nextAlarmTime);
			intent.putExtra("mohu", CustomApplication.instance.isFuzzy());
			intent.setAction("com.zenvovex.yybs.powerattimeaction.s");
			// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so
			// the receiver gets the extras from this call.
			alarmIntent = PendingIntent.getBroadcast(this, 8755, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// 针对闹钟的特殊处理
			if (Build.VERSION.SDK_INT > 21) {
				AlarmManager.AlarmClockInfo info = new AlarmManager.AlarmClockInfo(time, alarmIntent);
				alarmManager.setAlarmClock(info, alarmIntent);
			} else if (Build.VERSION.SDK_INT >= 19) {
				alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent);
			} else {
				alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
			}
		} else {
			// This fires every 5 minutes of elapsed realtime, starting now. It is only created
			// while none exists; cancelAlarms clears it before each reschedule.
			if (repeatIntent == null) {
				Intent intent = new Intent(this, PowerAlarmreceiver.class);
				intent.putExtra("file", file);
				intent.putExtra("type", type);
				intent.putExtra("nexttime", nextAlarmTime);
				intent.putExtra("mohu", CustomApplication.instance.isFuzzy());
				// A different action and request code from the exact path keep the two
				// PendingIntents separate.
				intent.setAction("com.zenvovex.yybs.powerattimeaction.r");
				repeatIntent = PendingIntent.getBroadcast(this, 8765, intent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
				alarmManager.setRepeating(
						AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 5 * 60 * 1000,
						repeatIntent);
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Events are ignored while the listener is set up; updateSuopingListener clears the flag
		// again before it returns.
		suppressed = true;
		updateSuopingListener();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneCallListener = new PhoneCallListener();
		// Call states are watched for the whole life of the service and unhooked in onDestroy with
		// LISTEN_NONE.
		tm.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		application = (CustomApplication) getApplication();
		// playerHelper is created before showNotification, which calls startForeground on it.
		playerHelper = new ForegroundHelper();
		playerHelper.attach(this);
		showNotification();
		// 关摇处理
		updateShakeSensor();
		CustomApplication.instance.onServiceCreated();
	}

	@Override
	public void onDestroy() {
		if (phoneCallListener != null) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
			phoneCallListener = null;
		}
		if (shakeCounter != null) {
			shakeCounter.release();
			shakeCounter = null;
		}
		// Only an exit flagged on the application tears everything down. Otherwise the service
		// asks to be started again and leaves its alarms registered.
		if (CustomApplication.instance.exiting) {
			cancelAlarms();
			playerHelper.stopForeground(this, 4233);
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (shakeListener != null) {
				SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
				sensorMgr.unregisterListener(this);
			}
		} else {
			Intent intent = new Intent(this, AtTimePlayService.class);
			startService(intent);
		}

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private class PhoneCallListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing and off-hook both mark a call and pause playback; idle only clears the flag.
			switch (state) {
				// 电话等待接听
				case TelephonyManager.CALL_STATE_RINGING:
					CustomApplication.inCall = true;
					CustomApplication.instance.pauseForCall();
					break;
				// 电话接听
				case TelephonyManager.CALL_STATE_OFFHOOK:
					CustomApplication.inCall = true;
					CustomApplication.instance.pauseForCall();
					break;
				// 电话挂机
				case TelephonyManager.CALL_STATE_IDLE:
					CustomApplication.inCall = false;
					break;
			}
		}
	}

	private class CountdownThread extends Thread {
		/**
		 * Monitor the loop waits on; wakeUp and cancel both notify it so a wait ends early.
		 */
		private Object lock = new Object();

		private int alarmType;
		/**
		 * Volatile so the loop condition sees a cancel made from another thread.
		 */
		private volatile boolean cancelled = false;
		private String fileName;

		public CountdownThread(int type, String tfileName) {
			this.alarmType = type;
			this.fileName = tfileName;
		}

		public void wakeUp() {
			synchronized (lock) {
				CustomApplication.log("notfiy");
				lock.notifyAll();
			}
		}

		public void cancel() {
			synchronized (lock) {
				cancelled = true;
				lock.notifyAll();
			}
		}

		public void run() {
			CustomApplication.log("wstart" + (nextAlarmTime - System.currentTimeMillis()));
			while (!cancelled) {
				// The shared nextAlarmTime is read on each pass, so after a wakeUp the remaining
				// time is measured again. Example: with 2 hours left and a maxWaitMillis of
				// 600000, the thread waits 10 minutes and then loops.
				long ms = nextAlarmTime - System.currentTimeMillis();
				if (ms > 0) {
					synchronized (lock) {
						try {
							// 分段等待，每段不超过设定的最长时间
							long maxWait = CustomApplication.instance.maxWaitMillis;
							if (ms > maxWait) {
								ms = maxWait;
							}
							lock.wait(ms);
						} catch (InterruptedException e) {
						}
					}
				} else {
					CustomApplication.log("wend");
					break;
				}
			}
			// Playback happens only when the time was reached, not after a cancel, and only for
			// types 2, 3, 4 and 5 with a non-null file name. Type 2 passes just the file's name
			// without its directories, and type 4 plays with alarmSecond.
			if (!cancelled) {
				cancelled = false;
				if (fileName != null) {
					if (alarmType == 2) {
						File f = new File(fileName);
						CustomApplication.instance.playByName(AtTimePlayService.this, f.getName());
					} else if (alarmType == 3) {
						File f = new File(fileName);
						CustomApplication.instance.playTextFile(AtTimePlayService.this, f);
					} else if (alarmType == 4) {
						CustomApplication.instance.playCountdown(AtTimePlayService.this, alarmSecond);
					} else if (alarmType == 5) {
						File f = new File(fileName);
						CustomApplication.instance.playAudioFile(AtTimePlayService.this, f);
					}
				}
			} else {
				CustomApplication.log("停");
			}
			cancelled = false;
		}

	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// With the screen-on-only setting, readings taken while the screen is off are dropped
		// before any counting.
		if (CustomApplication.instance.isScreenOnShakeOnly()) {
			PowerManager localPowerManager = (PowerManager) AtTimePlayService.this.getSystemService("power");
			if (!localPowerManager.isScreenOn()) {
				return;
			}
		}
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			long currentUpdateTime = System.currentTimeMillis();
			int vigle = application.getShakeSensitivity();
			// Shake strength is the sum of the absolute axis values. The threshold rises by 6 per
			// sensitivity step, so sensitivity 3 needs 3 * 3 * 2 + 29.400002, about 47.4.
			float speed = Math.abs(values[0]) + Math.abs(values[1]) + Math.abs(values[2]);
			if (speed >= application.getShakeSensitivity() * 3.0f * 2.0f + 29.400002f) {
				// A strong reading within 500 ms of the previous one extends the burst, and the
				// burst fires onShakeDetected once its length reaches the sensitivity. A strong
				// reading after a longer gap resets the burst without counting itself; readings
				// under the threshold change nothing.
				if (lastShakeTime == 0 || currentUpdateTime - lastShakeTime < 500) {
					shakeCount++;
					lastShakeTime = currentUpdateTime;

					if (shakeCount >= vigle) {
						application.onShakeDetected(this);
						shakeCount = 0;
						lastShakeTime = 0;
					}
				} else {
					shakeCount = 0;
					lastShakeTime = 0;
				}
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a sticky restart, changes nothing. One intent can carry several
		// commands, and they are applied in the order below.
		if (intent != null) {
			// 重设定时命令
			boolean b = intent.getBooleanExtra("resettime", false);
			if (b) {
				long newtime = intent.getLongExtra("nexttime", 0);
				int type = intent.getIntExtra("type", 0);
				String file = intent.getStringExtra("file");
				// alarmSecond is set before scheduleAlarm so the new countdown thread reads this
				// value.
				alarmSecond = intent.getIntExtra("second", 0);
				scheduleAlarm(newtime, type, file);
			}
			// 重复命令
			boolean repeat = intent.getBooleanExtra("repeat", false);
			if (repeat) {
				// The same ten-minute rule as scheduleAlarm. Near the alarm it also wakes the
				// countdown thread so it measures the remaining time again at once.
				if ((CustomApplication.instance.nextAlarmTime - System.currentTimeMillis()) < 10 * 60 * 1000) {
					if (CustomApplication.instance.nextAlarmTime > 0) {
						CustomApplication.instance.startForcing();
					}
					if (countdownThread != null) {
						countdownThread.wakeUp();
					}
				} else {
					// 自动重置设定
					if (CustomApplication.instance.isForcing()) {
						CustomApplication.instance.stopForcing();
					}
				}
			}
			// 强制播放重设
			String xq = intent.getStringExtra("xiaoqiang");
			// Only the presence of this string matters, not its value.
			if (xq != null) {
				updateMediaPlayer();
			}
			// 重设关摇
			b = intent.getBooleanExtra("yaoyaochange", false);
			if (b) {
				updateShakeSensor();
			}
			// 重设锁屏
			b = intent.getBooleanExtra("suoping", false);
			if (b) {
				// Both this command and the next one rebuild the lock and press listener from the
				// current settings.
				suppressed = true;
				updateSuopingListener();
			}
			// 电源打开时播放
			b = intent.getBooleanExtra("dianyuanplay", false);
			if (b) {
				suppressed = true;
				updateSuopingListener();
			}
		}

		// START_STICKY asks the system to recreate the service after it is killed, delivering a
		// null intent.
		return START_STICKY;
	}

}
