/*
 * Handles the scheduled alarm broadcasts. The application picks the next alarm from the time
 * extra; then the alarm named by the id extra is looked up and may get a notice. The effective
 * silence mode is worked out next, and the alarm is played under fresh wake locks or, when muted,
 * only the notification is updated. showNotification posts a silent, high-priority notice whose
 * title is the current time and whose text is the alarm's label.
 */
package com.ixnelor.android.gzdsq.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;


import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.settings.AlarmConfig;
import app.settings.AlarmRepository;

import app.alarm.CustomAlarm;

import app.listeners.AlarmApplication;

public class NextAlarmAlarmreceiver extends BroadcastReceiver {
    /**
     * Incremented before each notify, so the first notice uses 100001 and each notice gets its own
     * id instead of replacing an earlier one.
     */
    public static int notificationId = 100000;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int defaultFlag = AtTimePlayService.DEFAULT_FLAG;
        // A prefix match, so actions with any suffix are accepted; a null action would throw here.
        if (action.startsWith("com.ixnelor.gzdsq.nextalarmaction")) {//是定时器
            AlarmApplication.instance.chooseNextAlarm(intent.getLongExtra("time", 0));

            final String id = intent.getStringExtra("id");
            // For an unknown id nothing more happens after chooseNextAlarm.
            AlarmConfig playingalarm = (AlarmConfig) AlarmRepository.alarmById.get(id);
            if (playingalarm != null) {
                // A notice is posted when the alarm asks for one, or whenever the shared playing
                // flag is set, which PhoneStateAlarmreceiver sets during a call.
                if (playingalarm.isShowNotice() || AlarmApplication.playing) {
                    showNotification(context, playingalarm);
                } else if (playingalarm instanceof CustomAlarm) {
                    CustomAlarm custom = (CustomAlarm) playingalarm;
                    final CustomAlarmModel.CustomType typeFlag = custom.type;
                    // Otherwise only custom alarms of the monthly, yearly (Gregorian, lunar or
                    // Hijri) or single-date types get a notice.
                    if (typeFlag == CustomAlarmModel.CustomType.EVERY_MONTH || typeFlag == CustomAlarmModel.CustomType.EVERY_MONTH_LUNAR || typeFlag == CustomAlarmModel.CustomType.EVERY_MONTH_HIJRI ||
                            typeFlag == CustomAlarmModel.CustomType.EVERY_YEAR || typeFlag == CustomAlarmModel.CustomType.EVERY_YEAR_LUNAR || typeFlag == CustomAlarmModel.CustomType.EVERY_YEAR_HIJRI ||
                            typeFlag == CustomAlarmModel.CustomType.DATE) {
                        showNotification(context, playingalarm);
                    }
                }

                CustomApplication.JingyinType jingyinType = AlarmApplication.instance.jingyinType;
                // With sync on, phone ringer mode 1 (vibrate) or 0 (silent) overrides the app's
                // mode; mode 2 (normal) keeps it. So a silent phone mutes an alarm, but a normal
                // phone does not unmute an app set to MUTE.
                if (AlarmRepository.syncSoundEnabled) {
                    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    int i = audio.getRingerMode();
                    if (i == 1) {
                        jingyinType = CustomApplication.JingyinType.VIBRATE;
                    } else if (i == 0) {
                        jingyinType = CustomApplication.JingyinType.MUTE;
                    }
                }
                if (jingyinType != CustomApplication.JingyinType.MUTE) {
                    //WakeLock

                    AlarmApplication instance = AlarmApplication.instance;
                    final boolean vibrator = playingalarm.isVibrate();

                    // acquire wake lock
                    instance.releaseWakeLocks();
                    int flag = PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
                    // Vibrating alarms get a full wake lock that also wakes the screen; others
                    // keep only the CPU awake.
                    if (vibrator) {
                        flag = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
                    }
                    try {
                        PowerManager pm = (PowerManager) instance.getSystemService(Context.POWER_SERVICE);
                        instance.cpuWakeLock = pm.newWakeLock(flag, "gzdsq:gzdsqwakelock");
                        // The CPU lock has no timeout, while the second lock ends on its own after
                        // 60000 ms, one minute.
                        if (!instance.cpuWakeLock.isHeld()) instance.cpuWakeLock.acquire();
                        instance.screenWakeLock = pm.newWakeLock(flag, "gzdsq:shortwakelock");
                        if (!instance.screenWakeLock.isHeld()) instance.screenWakeLock.acquire(60000);
                    } catch (Throwable t) {
                        // A failed lock is only logged; playback below still goes ahead.
                        t.printStackTrace();
                    }
                    AlarmApplication.instance.playAlarm(context, playingalarm, jingyinType);
                } else {
                    // Under MUTE nothing plays and only the notification is updated.
                    AlarmApplication.instance.updateNotificationStop(false);
                }
            }

        }

    }

    public static void showNotification(Context context, AlarmConfig playingalarm) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // On API 26 and above a notice needs a channel; this one has no sound, vibration, lights
        // or badge.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel("alarm_notice", "Alarm notices", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(mChannel);
            builder.setChannelId("alarm_notice");
        } else {
            // Older versions have no channels, so the sound is cleared on the builder instead.
            builder.setSound(null);
        }
        builder.setWhen(0);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        builder.setTicker(playingalarm.getLabel());
        builder.setContentTitle(format1.format(new Date()));
        builder.setContentText(playingalarm.getLabel());
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        Notification notification = builder.build();
        // Plain assignment replaces any flags the builder set, leaving only auto-cancel so a tap
        // dismisses the notice.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(++notificationId, notification);
    }
}
