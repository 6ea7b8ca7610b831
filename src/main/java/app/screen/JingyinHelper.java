package app.screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.listeners.ScreenStateCallback;
import app.listeners.ScreenStateReceiver;

/**
 * Passes screen on, screen off and unlock broadcasts to callback while registered. Each press of
 * the power button gives one of them.
 */
public final class JingyinHelper {
    public final Context context;
    public ScreenStateCallback callback;
    public ScreenStateReceiver receiver;

    public JingyinHelper(Context context) {
        this.context = context;
    }

    public final void register(ScreenStateCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        receiver = new ScreenStateReceiver(this);
        // These are system broadcasts, so the receiver has to be exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Does nothing when register was never called or the receiver is already gone.
     */
    public final void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
