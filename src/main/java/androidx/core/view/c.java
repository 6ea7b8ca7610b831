package androidx.core.view;

import android.app.NotificationChannel;

/**
 * Notification channel setting of API 26 and later, shared by the app's classes.
 */
public final class c {
    private c() {}

    /** No channel vibration; playback vibrates on its own when the alarm asks for it. */
    public static void B(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
