/*
 * Counts activities between onActivityStarted and onActivityStopped to tell when the app enters or
 * leaves the foreground. Leaving sets the host's keepScreenOn flag. The next return clears that
 * flag and may set initialized. Before that, the return moves an already-passed next alarm on and
 * refreshes the notification. Both paths reach the host through the ScreenStateHandler held in
 * holder.target and do nothing when that is null.
 */
package app.storage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.listeners.AlarmApplication;
import app.listeners.ScreenStateHandler;
import app.settings.AlarmConfig;
import callbacks.ActionCallback;

public final class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {

    public final ActionCallback holder;
    /**
     * Started minus stopped activities: 1 after a start means the foreground, and 0 after a stop
     * means the background.
     */
    public int startCount = 0;

    public ForegroundWatcher(ActionCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount++;
        // First started activity: the app came back to the foreground
        if (startCount == 1) {
            ScreenStateHandler handler = (ScreenStateHandler) holder.target;
            if (handler != null) {
                handler.getClass();
                AlarmApplication app = handler.host;
                AlarmApplication alarmApplication = AlarmApplication.instance;
                AlarmConfig alarmConfig = alarmApplication.nextAlarm;
                // A negative difference means the stored trigger time has passed, so the next
                // alarm is chosen from that time and the notification is updated.
                if (alarmConfig != null && alarmConfig.triggerTime - System.currentTimeMillis() < 0) {
                    AlarmApplication alarmApplication2 = AlarmApplication.instance;
                    alarmApplication2.chooseNextAlarm(alarmApplication2.nextAlarm.triggerTime);
                    app.updateNotificationOnly();
                }
                // Here keepScreenOn marks that the app had gone to the background; it is consumed
                // once per return.
                if (app.keepScreenOn) {
                    app.keepScreenOn = false;
                    if (app.isTimeExpired()) {
                        app.initialized = true;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startCount--;
        // Last activity stopped: the app went to the background
        if (startCount == 0) {
            ScreenStateHandler handler = (ScreenStateHandler) holder.target;
            if (handler != null) {
                handler.host.keepScreenOn = true;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
