package androidx.appcompat.app;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * Custom notification views of API 24 and later. From API 24 build() returns the builder's own
 * Notification, so views set after build() still reach it.
 */
public final class b {
    private b() {}

    public static void n(Notification.Builder builder, RemoteViews views) {
        builder.setCustomContentView(views);
    }

    public static void C(Notification.Builder builder, RemoteViews views) {
        builder.setCustomBigContentView(views);
    }
}
