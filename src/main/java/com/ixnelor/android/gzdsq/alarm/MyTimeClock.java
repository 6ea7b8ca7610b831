/*
 * A horizontal LinearLayout that shows the current time as hours, minutes and seconds, with an
 * AM/PM label when the 24-hour setting is off. It has three children: an invisible copy of the
 * AM/PM text on the left, the time, and the visible AM/PM label. Because the copy matches the
 * label's width, the time stays centred. Nothing here refreshes the clock on a timer; callers must
 * call updateTime, which reads AlarmRepository.hour24Enabled on each call.
 */
package com.ixnelor.android.gzdsq.alarm;

import app.alarm.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnelor.android.gzdsq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.settings.AlarmRepository;

public class MyTimeClock extends LinearLayout {
    public TextView timeText;
    public TextView amPmText;
    public TextView widthPlaceholder;
    public String amText;
    public String pmText;
    /**
     * HH gives hours 00 to 23, which is used only in 24-hour mode.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public MyTimeClock(Context context) {
        super(context);
        initViews(context);
    }

    public MyTimeClock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyTimeClock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Adds one leading zero below ten: 7 gives "07", 12 stays "12".
     */
    public static String padTwoDigits(int value) {
        String text = String.valueOf(value);
        return value < 10 ? "0" + text : text;
    }

    public final void initViews(Context context) {
        // The layout editor preview gets no children, so the fields above stay null there.
        if (isInEditMode()) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        timeText = new TextView(context);
        amPmText = new TextView(context);
        widthPlaceholder = new TextView(context);
        amText = context.getString(R.string.shangwu);
        pmText = context.getString(R.string.xiawu);

        // INVISIBLE, not GONE, so it still takes up the AM/PM label's width; its 2dp margin
        // mirrors the label's margin.
        widthPlaceholder.setVisibility(INVISIBLE);
        LayoutParams placeholderParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeholderParams.leftMargin = AppUtils.dpToPx(context, 2f);
        addView(widthPlaceholder, placeholderParams);
        addView(timeText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams amPmParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amPmParams.leftMargin = AppUtils.dpToPx(context, 2f);
        addView(amPmText, amPmParams);
        updateTime();
    }

    public final void updateTime() {
        if (AlarmRepository.hour24Enabled) {
            // The placeholder is cleared too, so no width is reserved and the time is not shifted.
            amPmText.setText("");
            widthPlaceholder.setText("");
            timeText.setText(timeFormat.format(new Date()));
        } else {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Maps 0 to 23 onto 1 to 12. Examples: 0 gives 0 and then 12 (midnight, AM), 12 gives
            // 0 and then 12 (noon, PM), 13 gives 1 (PM).
            hour %= 12;
            if (hour == 0) {
                hour = 12;
            }
            String text;
            if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                text = amText;
            } else {
                text = pmText;
            }
            amPmText.setText(text);
            // The placeholder always holds the same text as the label, so their widths match.
            widthPlaceholder.setText(text);
            String result = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
            timeText.setText(result);
        }
    }

    /**
     * TextView.getTextSize reports pixels, while setTextSize below takes scaled-pixel units, so
     * the two values are not interchangeable.
     */
    public float getTextSize() {
        return this.timeText.getTextSize();
    }

    public void setTextColor(int color) {
        timeText.setTextColor(color);
        amPmText.setTextColor(color);
        widthPlaceholder.setTextColor(color);
    }

    public void setTextSize(float size) {
        this.timeText.setTextSize(size);
        // The AM/PM text is one third of the time size; for example 48 gives 16.
        this.amPmText.setTextSize(size / 3f);
        this.widthPlaceholder.setTextSize(size / 3f);
    }
}
