/*
 * Confirms or cancels the start-time picker page. Confirm gathers the date and time from the
 * page's pickers into one local timestamp and returns it under the extra "starttime" with
 * RESULT_OK. Cancel just closes the page without setting a result.
 */
package interval;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnelor.android.gzdsq.jiange.ActivityJiangeSelectTime;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 时间选择页面的确认/取消按钮监听器：
 * mode == 0 确认按钮，根据 AM/PM 换算 24 小时制小时，
 *   将时间设置到目标 Calendar，通过 Intent 把 long 型时间戳返回给调用者。
 * mode != 0 取消按钮，直接关闭页面。
 */
public final class TimeSelectClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityJiangeSelectTime activity;

    public TimeSelectClickListener(ActivityJiangeSelectTime activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int hour = activity.hourPicker.getValue();
                // When the AM/PM picker is visible, the hour picker holds 12-hour values: AM 12
                // becomes 0, PM 3 becomes 15, and PM 12 stays 12. When it is hidden, the hour is
                // taken as already 24-hour.
                if (activity.amPmPicker.getVisibility() == View.VISIBLE) {
                    if (activity.amPmPicker.getValue() == 0) {
                        if (hour == 12) hour = 0;
                    } else {
                        if (hour < 12) hour += 12;
                    }
                }
                Calendar calendar = new GregorianCalendar();
                // DatePicker months are 0-based, like Calendar's, so they pass through unchanged.
                calendar.set(activity.datePicker.getYear(),
                        activity.datePicker.getMonth(),
                        activity.datePicker.getDayOfMonth(),
                        hour,
                        activity.minutePicker.getValue(),
                        activity.secondPicker.getValue());
                // Milliseconds are zeroed because a new calendar keeps the current instant's
                // milliseconds.
                calendar.set(Calendar.MILLISECOND, 0);
                long timeMillis = calendar.getTime().getTime();
                activity.getClass();
                Intent intent = new Intent();
                intent.putExtra("starttime", timeMillis);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            default:
                activity.finish();
                break;
        }
    }

}
