/*
 * Runs as a long-lived service that keeps the app's ongoing notification and listens for call
 * state, shakes and a JingyinHelper. It also loops a silent track, plays the soonest countdown
 * timer's sound and schedules the next alarm broadcast. onCreate registers three receivers, builds
 * the notification into AlarmApplication.instance, then calls updateJingyin, updateShakeSensor,
 * playXiaoqiangMusic and chooseNextAlarm in that order. onStartCommand routes each start intent by
 * its extras to one of these methods, and onDestroy undoes the registrations. Players, listeners
 * and the pending intent live in fields so later calls can stop or replace what earlier calls
 * started.
 */
package com.ixnelor.android.gzdsq;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.ixnelor.android.gzdsq.receiver.AlarmJingyinReceiver;
import com.ixnelor.android.gzdsq.receiver.AlarmStopReceiver;
import com.ixnelor.android.gzdsq.receiver.NextAlarmAlarmreceiver;
import com.ixnelor.android.gzdsq.receiver.PhoneStateAlarmreceiver;

import app.listeners.AlarmApplication;
import app.listeners.AudioFocusListener;
import app.listeners.CallStateListener;
import app.listeners.ShakeListener;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

import app.playback.SoundPlaybackThread;

import app.quick.ClickIntervalItem;

import countdown.CountdownTimer;

import app.screen.JingyinHelper;

import callbacks.ActionCallback;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public class AtTimePlayService extends Service {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Player for the countdown sound. startAlarm creates it and stopAlarm stops, releases and
     * nulls it, so it is non-null only between those calls.
     */
    public MediaPlayer alarmPlayer;
    /**
     * Player for the silent looping track. playXiaoqiangMusic creates and releases it, and
     * onDestroy releases it again.
     */
    public MediaPlayer musicPlayer;
    /**
     * Kept so stopAlarm can abandon the same focus request that startAlarm made.
     */
    public AudioFocusListener audioFocusListener;
    public long startTime = 0;
    public int retryCount = 0;
    public JingyinHelper jingyinHelper;
    public ShakeListener shakeListener = null;
    /**
     * Shakes counted in the current burst; onShake resets it to 1 when the gap since lastShakeTime
     * reaches the click interval, and to 0 after it triggers.
     */
    public int shakeCount = 0;
    public long lastShakeTime = 0;
    public boolean alarmEnabled = true;
    /**
     * Broadcast currently scheduled for the next alarm; kept so a newer schedule or a missing next
     * alarm can cancel it.
     */
    public PendingIntent nextAlarmIntent = null;
    /**
     * Trigger time last scheduled; an equal nextAlarm.triggerTime skips rescheduling, and 0 forces
     * the next one to be scheduled.
     */
    public long lastNextAlarmTime = 0;
    public CallStateListener callStateListener;
    /**
     * Each receiver is created once with the service, registered in onCreate and unregistered in
     * onDestroy.
     */
    public final PhoneStateAlarmreceiver phoneStateReceiver = new PhoneStateAlarmreceiver();
    public final AlarmJingyinReceiver jingyinReceiver = new AlarmJingyinReceiver();
    public final AlarmStopReceiver stopReceiver = new AlarmStopReceiver();

    /**
     * Counts shakes in quick succession and plays the tertiary setting once enough arrive. Example
     * with clickIntervalMs 500 and clickCount 3: a first shake sets the count to 1, shakes 200 ms
     * and 300 ms later raise it to 2 and 3, and the third vibrates for 200 ms, plays and resets
     * the count to 0. A gap of 500 ms or more restarts the count at 1.
     */
    public static void onShake(AtTimePlayService service) {
        if (AlarmRepository.tertiaryHolder.isEnabled()) {
            SoundPlaybackThread thr = AlarmApplication.instance.playThread;
            // Presses are not counted while a click-interval item is playing
            if (thr == null || !thr.playing || !(thr.settings instanceof ClickIntervalItem)) {
                int interval = AlarmRepository.tertiaryHolder.clickIntervalMs;
                long cur = System.currentTimeMillis();
                if (service.shakeCount == 0) {
                    service.shakeCount++;
                } else if (cur - service.lastShakeTime < interval) {
                    service.shakeCount++;
                } else {
                    service.shakeCount = 1;
                }
                service.lastShakeTime = cur;
                // A clickCount below 2 is raised to 2, so a single shake never triggers.
                int off = AlarmRepository.tertiaryHolder.clickCount < 2 ? 2 : AlarmRepository.tertiaryHolder.clickCount;
                if (service.shakeCount >= off) {
                    service.shakeCount = 0;
                    Vibrator vibrator = (Vibrator) service.getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(200);
                    AlarmApplication.instance.playAlarm(service, AlarmRepository.tertiaryHolder, CustomApplication.JingyinType.NORMAL);
                }
            }
        }
    }

    /**
     * Creates and registers a JingyinHelper when the tertiary setting is enabled and drops it when
     * disabled, doing nothing if it is already in the wanted state. It then clears alarmEnabled,
     * which onCreate and the powercommand branch set to true just before calling here.
     */
    public final void updateJingyin() {
        if (AlarmRepository.tertiaryHolder.isEnabled()) {
            if (jingyinHelper == null) {
                jingyinHelper = new JingyinHelper(this);
                jingyinHelper.register(new ActionCallback(this, 2));
            }
        } else {
            if (jingyinHelper != null) {
                jingyinHelper.unregister();
                jingyinHelper = null;
            }
        }
        alarmEnabled = false;
    }

    /**
     * Follows the secondary setting with the same toggle pattern. It registers the ShakeListener
     * on the default accelerometer at normal rate, or unregisters and drops it, so repeated calls
     * never register twice.
     */
    public final void updateShakeSensor() {
        if (AlarmRepository.secondaryHolder.isEnabled()) {
            if (shakeListener == null) {
                shakeListener = new ShakeListener(this, this);
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            if (shakeListener != null) {
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensorManager.unregisterListener(shakeListener);
                shakeListener = null;
            }
        }
    }

    /**
     * Focus is abandoned only when a player existed, because startAlarm creates the focus listener
     * and then the player.
     */
    public final void stopAlarm() {
        if (alarmPlayer != null) {
            alarmPlayer.stop();
            alarmPlayer.release();
            alarmPlayer = null;
            if (audioFocusListener != null) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.abandonAudioFocus(audioFocusListener);
                audioFocusListener = null;
            }
        }
    }

    /**
     * Keeps the silent track playing exactly while assistantEnabled is true. Calling it again with
     * the same setting changes nothing, and any exception, such as a missing asset, is swallowed.
     */
    public final void playXiaoqiangMusic() {
        try {
            if (AlarmRepository.assistantEnabled) {
                if (musicPlayer == null) {
                    // Loops a muted track while the option is enabled
                    musicPlayer = new MediaPlayer();
                    // A partial wake lock is held while this player runs.
                    musicPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
                    AssetFileDescriptor afd = getAssets().openFd("mymusic/wusheng.mp3");
                    try {
                        // The descriptor is closed in finally whether or not setDataSource
                        // succeeds.
                        musicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                    // Zero volume on both channels makes the loop inaudible.
                    musicPlayer.setVolume(0, 0);
                    musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    musicPlayer.setLooping(true);
                    musicPlayer.prepare();
                    musicPlayer.start();
                }
            } else {
                if (musicPlayer != null) {
                    musicPlayer.stop();
                    musicPlayer.release();
                    musicPlayer = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Plays the sound of the countdown timer that fires soonest, looping until stopAlarm. Any
     * earlier sound is stopped first. The method returns silently when the jingyin type is not
     * NORMAL, when there is no countdown timer with a next time, or when its musicPath is blank.
     */
    public final void startAlarm() {
        // Stopping first keeps at most one alarmPlayer and one focus request alive.
        stopAlarm();
        if (AlarmApplication.instance.jingyinType == CustomApplication.JingyinType.NORMAL) {
        } else {
            return;
        }
        final HashMap myAlarmMap = AlarmRepository.alarmById;
            AlarmConfig nearest = null;
            long min = Long.MAX_VALUE;
            // The shared map is locked so its values are not changed while they are scanned.
            synchronized (myAlarmMap) {
                // Picks the countdown timer that fires soonest
                for (AlarmConfig config : (Collection<AlarmConfig>) myAlarmMap.values()) {
                    if (config instanceof CountdownTimer) {
                        // A next time of 0 is skipped. Example: timers at 0, 5000 and 3000 leave
                        // min at 3000 and select the third.
                        long at = config.getNextTime(new HashSet<>());
                        if (at != 0 && at < min) {
                            min = at;
                            nearest = config;
                        }
                    }
                }
            }
        CountdownTimer next = (CountdownTimer) nearest;
        if (next == null) return;
        if (next.musicPath.trim().isEmpty()) {
            return;
        }
        String path = next.musicPath;
        boolean isAlarmChannel = next.alarmStream;
        // Any failure from the focus request through start() is swallowed.
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioFocusListener = new AudioFocusListener(0);
            // alarmStream picks the alarm stream; otherwise the music stream is used, and the same
            // choice is applied to the player below.
            if (isAlarmChannel) {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            } else {
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
            alarmPlayer = new MediaPlayer();
            alarmPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            alarmPlayer.setDataSource(path);
            alarmPlayer.setAudioStreamType(isAlarmChannel ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC);
            alarmPlayer.setLooping(true);
            alarmPlayer.prepare();
            alarmPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * Registration failures for the call listener are only printed, while the three receivers are
     * always registered, which onDestroy relies on when it unregisters them unconditionally.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // The call-state listener is registered only with the permission, and a failure is
        // printed rather than aborting creation.
        if (getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                callStateListener = new CallStateListener();
                telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 33 this receiver is registered as exported; on API 26 to 32 the flag is 0.
            registerReceiver(phoneStateReceiver, filter, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_EXPORTED : 0);
        } else {
            registerReceiver(phoneStateReceiver, filter);
        }
        // The two app-specific actions are registered not exported from API 33, so outside apps
        // cannot send them here.
        final IntentFilter filter2 = new IntentFilter();
        filter2.addAction("com.ixnelor.gzdsq.tongzhilan_jingyin");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(jingyinReceiver, filter2, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_NOT_EXPORTED : 0);
        } else {
            registerReceiver(jingyinReceiver, filter2);
        }
        final IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.ixnelor.gzdsq.tongzhilan_stop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(stopReceiver, filter3, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_NOT_EXPORTED : 0);
        } else {
            registerReceiver(stopReceiver, filter3);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        // On API 26+ a low-importance channel without sound, vibration or lights is created once
        // and used. Older versions clear the sound on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("clock_service", "Clock service", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("clock_service");
            builder.setSmallIcon(R.drawable.danse24);
        } else {
            builder.setSound(null);
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        builder.setCategory(Notification.CATEGORY_ALARM);

        // The tap target depends on extraFlag. FLAG_UPDATE_CURRENT updates any existing intent
        // under the same request code, which here is a string resource id.
        Class clazz = AlarmRepository.extraFlag ? MainActivityClose.class : MainActivityShow.class;
        Intent intent = new Intent(this, clazz);
        PendingIntent myIntent = PendingIntent.getActivity(this, R.string.my_app_name,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(myIntent);
        // Stored on AlarmApplication.instance, where updateNotificationText and
        // refreshNotification then work on it.
        AlarmApplication.instance.notification = builder.build();
        // Assignment replaces any flags that build() set with these three.
        AlarmApplication.instance.notification.flags = Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.tongzhi_final);
        // Below API 26 the custom layout is assigned straight onto the stored notification's
        // contentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViews);
        } else {
            AlarmApplication.instance.notification.contentView = remoteViews;
        }
        AlarmApplication.instance.updateNotificationText();
        AlarmApplication.instance.refreshNotification();
        // Set before updateJingyin, which reads and then clears it.
        alarmEnabled = true;
        updateJingyin();
        updateShakeSensor();
        playXiaoqiangMusic();
        // The next alarm is chosen last, after the notification exists.
        AlarmApplication.instance.chooseNextAlarm(0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopAlarm();
        // The silent player is released without stop; stopAlarm above has already handled the
        // alarm player and its audio focus.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        if (callStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        unregisterReceiver(phoneStateReceiver);
        unregisterReceiver(jingyinReceiver);
        unregisterReceiver(stopReceiver);
        if (shakeListener != null) {
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(shakeListener);
            shakeListener = null;
        }
        if (jingyinHelper != null) {
            jingyinHelper.unregister();
            jingyinHelper = null;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String xiaoqiangShaow = intent.getStringExtra("xiaoqiang");
            if (xiaoqiangShaow != null) {
                playXiaoqiangMusic();
                return START_STICKY;
            }
            boolean shake = intent.getBooleanExtra("quickcommand", false);
            boolean powerEnabled = intent.getBooleanExtra("powercommand", false);
            int action = intent.getIntExtra("openorclosedida", 0);
            if (action == 1) {
                startAlarm();
            } else if (action == 2) {
                stopAlarm();
            } else if (shake) {
                updateShakeSensor();
            } else if (powerEnabled) {
                alarmEnabled = true;
                updateJingyin();
            } else {
                startAlarm();
                AlarmApplication.instance.updateNotificationOnly();
                AlarmConfig ac = AlarmApplication.instance.nextAlarm;
                if (ac != null) {
                    // An unchanged time is skipped. Example: two starts with triggerTime 1000
                    // schedule only once, while a change to 2000 cancels the first and schedules
                    // again.
                    if (ac.triggerTime != 0 && ac.triggerTime != lastNextAlarmTime) {
                        lastNextAlarmTime = ac.triggerTime;
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        if (nextAlarmIntent != null) {
                            alarmManager.cancel(nextAlarmIntent);
                            nextAlarmIntent = null;
                        }
                        Intent nextAlarm = new Intent(this, NextAlarmAlarmreceiver.class);
                        nextAlarm.putExtra("time", AlarmApplication.instance.nextAlarm.triggerTime);
                        nextAlarm.putExtra("id", AlarmApplication.instance.nextAlarm.id);
                        nextAlarm.setAction("com.ixnelor.gzdsq.nextalarmaction");
                        // A fixed request code with FLAG_CANCEL_CURRENT replaces any earlier
                        // pending broadcast for this action.
                        nextAlarmIntent = PendingIntent.getBroadcast(this, 8755, nextAlarm,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                        // API 21 and lower use setExact. Later versions use setAlarmClock, with
                        // the same intent as the show intent.
                        if (Build.VERSION.SDK_INT <= 21) {
                            am.setExact(AlarmManager.RTC_WAKEUP, AlarmApplication.instance.nextAlarm.triggerTime, nextAlarmIntent);
                        } else {
                            am.setAlarmClock(new AlarmManager.AlarmClockInfo(AlarmApplication.instance.nextAlarm.triggerTime, nextAlarmIntent), nextAlarmIntent);
                        }
                    }
                }else{
                    // No next alarm cancels the pending broadcast and forgets its time, so the
                    // same alarm is scheduled again when it returns.
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    if (nextAlarmIntent != null) {
                        alarmManager.cancel(nextAlarmIntent);
                        nextAlarmIntent = null;
                    }
                    lastNextAlarmTime = 0;
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

}
