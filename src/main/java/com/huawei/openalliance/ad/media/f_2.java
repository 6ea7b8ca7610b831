package com.huawei.openalliance.ad.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Notification channels and receiver registration of API 26 and later. The service channel holds
 * AtTimePlayService's ongoing notification, the alarm channel the notices NextAlarmAlarmreceiver
 * posts. Both are silent, because the app plays the alarm sound itself.
 */
public final class f_2 {
    public static final String SERVICE_CHANNEL_ID = "clock_service";
    public static final String ALARM_CHANNEL_ID = "alarm_notice";

    private f_2() {}

    public static NotificationChannel a() {
        return new NotificationChannel(SERVICE_CHANNEL_ID, "Clock service", NotificationManager.IMPORTANCE_LOW);
    }

    public static void f(Notification.Builder builder) {
        builder.setChannelId(SERVICE_CHANNEL_ID);
    }

    public static NotificationChannel m() {
        return new NotificationChannel(ALARM_CHANNEL_ID, "Alarm notices", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void n(Notification.Builder builder) {
        builder.setChannelId(ALARM_CHANNEL_ID);
    }

    public static void g(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void o(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void p(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void q(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /** For system broadcasts such as PHONE_STATE. */
    public static void k(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_EXPORTED : 0);
    }

    /** For the app's own notification-button broadcasts. */
    public static void i(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Context.RECEIVER_NOT_EXPORTED : 0);
    }
}
