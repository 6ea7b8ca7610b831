/*
 * Routes Handler messages for an OpenActivity, choosing its behaviour by the mode given at
 * construction. In mode 0, a message with arg1 equal to 1 finishes the activity. In any other
 * mode, arg1 1002 updates the activity's clock and calls refreshInfo on the first tick and again
 * whenever the day of the month changes.
 */
package app.playback;

import android.os.Handler;
import android.os.Message;

import com.ixnelor.android.gzdsq.play.OpenActivity;

import java.util.GregorianCalendar;

public final class ActivityMessageHandler implements Handler.Callback {

    public final int mode;
    public final OpenActivity activity;

    public ActivityMessageHandler(OpenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Every branch returns false, so the Handler still passes each message on to its own
        // handleMessage afterwards.
        switch (mode) {
            case 0: {
                if (msg.arg1 == 1) {
                    activity.finish();
                }
                return false;
            }
            default: {
                if (msg.arg1 == 1002) {
                    activity.timeClock.updateTime();
                    // The activity's calendar is created lazily on the first tick and then reused,
                    // with only its time reset on each tick.
                    if (activity.calendar == null) {
                        activity.calendar = new GregorianCalendar();
                    }
                    activity.calendar.setTimeInMillis(System.currentTimeMillis());
                    // Only DAY_OF_MONTH is compared: a tick at 23:59 on the 5th followed by one on
                    // the 6th gives 6 != 5, which triggers refreshInfo.
                    if (activity.secondCalendar == null) {
                        activity.secondCalendar = new GregorianCalendar();
                        activity.refreshInfo();
                    }
                    else if (activity.calendar.get(GregorianCalendar.DAY_OF_MONTH) != activity.secondCalendar.get(GregorianCalendar.DAY_OF_MONTH)) {
                        activity.secondCalendar = new GregorianCalendar();
                        activity.refreshInfo();
                    }
                    // Copies this tick's time into secondCalendar so the next tick compares
                    // against today's day, not the day it was created.
                    activity.secondCalendar.setTime(activity.calendar.getTime());
                }
                return false;
            }
        }
    }
}
