/*
 * Starts activities, either plainly or for a result, and drops any launch that comes within 200 ms
 * of the last one recorded under the same key.
 */
package app.storage;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public abstract class ThrottledLauncher {

    /**
     * Static, so the timestamps last for the whole process and both methods share them.
     */
    public static final HashMap lastLaunchTimes = new HashMap<String, Long>();

    public static void launchDebounced(Activity activity, Intent intent) {
        // 131072 = FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.addFlags(131072);
        Long lastTimeObj = (Long) lastLaunchTimes.get(intent.getClass().toString());
        if (lastTimeObj == null) {
            // A missing entry counts as 0, so the first launch under a key always goes through.
            lastTimeObj = 0L;
        }
        long lastTime = lastTimeObj.longValue();
        long now = System.currentTimeMillis();
        // Ignore launches that come within 200 ms of the previous one
        if (Math.abs(now - lastTime) > 200) {
            activity.startActivity(intent);
        }
        // The time is stored even when a launch is dropped, so taps at 0, 150 and 300 ms launch
        // only once, and each tap restarts the 200 ms window.
        lastLaunchTimes.put(intent.getClass().toString(), now);
    }

    public static void launchForResultDebounced(Activity activity, Intent intent, int requestCode) {
        intent.addFlags(131072);
        Long lastTimeObj = (Long) lastLaunchTimes.get(intent.getClass().toString());
        if (lastTimeObj == null) {
            lastTimeObj = 0L;
        }
        long lastTime = lastTimeObj.longValue();
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastTime) > 200) {
            activity.startActivityForResult(intent, requestCode);
        }
        lastLaunchTimes.put(intent.getClass().toString(), now);
    }
}
