/*
 * Handles the two entries of the start-time popup built by JiangeCountClickListener, reaching the
 * editing page through the popup's owner. Both entries first dismiss the popup. Mode 0 clears the
 * start time and refreshes the page. Any other mode copies the alarm's current start time into
 * extras and opens ActivityJiangeSelectTime for a result.
 */
package interval;

import android.content.Intent;
import android.view.View;

import app.listeners.MusicMenuPopup;
import app.storage.ThrottledLauncher;

import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.jiange.ActivityJiangeSelectTime;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 间隔闹钟菜单按钮统一分发：
 * mode 0 设置无开始时间（noStartTime=true）
 * mode 非0 跳转 ActivityJiangeSelectTime 选择开始时间
 */
public final class IntervalMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final MusicMenuPopup dialog;

    public IntervalMenuClickListener(MusicMenuPopup dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MusicMenuPopup dialog2 = dialog;
        switch (mode) {
            case 0: {
                dialog2.dismiss();
                // The popup's owner is the JiangeCountClickListener that created it, and
                // originalAlarm must be a RepeatAlarm for the cast below.
                AddJiangeActivity activity = ((JiangeCountClickListener) dialog2.owner).activity;
                int i = AddJiangeActivity.DEFAULT_VALUE;
                RepeatAlarm alarm = (RepeatAlarm) activity.originalAlarm;
                alarm.noStartTime = true;
                // With noStartTime set, getNextTime and getTitle count from openTime, so a
                // startTime of 0 is not used while the flag stays set.
                alarm.startTime = 0L;
                activity.updateStartInfo(alarm);
                break;
            }
            default: {
                dialog2.dismiss();
                dialog2.getClass();
                JiangeCountClickListener looper = (JiangeCountClickListener) dialog2.owner;
                Intent intent = new Intent(looper.activity, ActivityJiangeSelectTime.class);
                int i2 = AddJiangeActivity.DEFAULT_VALUE;
                AddAlarmActivity activity2 = looper.activity;
                ((RepeatAlarm) activity2.originalAlarm).getClass();
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTimeInMillis(((RepeatAlarm) activity2.originalAlarm).startTime);
                // Local-time hour, minute and second of startTime, packed as longs; after mode 0
                // has stored 0, these come from the epoch in the local time zone.
                intent.putExtra("hms", new long[]{
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        calendar.get(Calendar.SECOND)});
                ((RepeatAlarm) activity2.originalAlarm).getClass();
                int[] date = new int[3];
                GregorianCalendar cal2 = new GregorianCalendar();
                cal2.setTimeInMillis(((RepeatAlarm) activity2.originalAlarm).startTime);
                // The month comes from Calendar and is 0-based, so March is 2.
                date[0] = cal2.get(Calendar.YEAR);
                date[1] = cal2.get(Calendar.MONTH);
                date[2] = cal2.get(Calendar.DAY_OF_MONTH);
                intent.putExtra("ymd", date);
                intent.putExtra("isnotstarttime", ((RepeatAlarm) activity2.originalAlarm).noStartTime);
                // 3323 is the request code the result comes back under.
                ThrottledLauncher.launchForResultDebounced(activity2, intent, 3323);
                break;
            }
        }
    }
}
