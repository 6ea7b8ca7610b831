/*
 * Schedules an alarm that fires a set number of times at a fixed interval built from months, days,
 * hours, minutes and seconds. Counting starts from a chosen startTime, or, when noStartTime is
 * set, from openTime, the moment the alarm was switched on. getNextTime walks the occurrences to
 * find the next one due and disables the alarm once none remain. writeXml and readXml persist the
 * fields under matching attribute names, and copyTo carries them to another RepeatAlarm.
 */
package interval;

import android.content.Context;


import com.ixnelor.android.gzdsq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;

import app.alarm.util.AppUtils;
import app.settings.AlarmConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 重复闹钟：按固定时间间隔循环触发，间隔由月/日/时/分/秒各字段组成。
 */
public class RepeatAlarm extends AlarmConfig {

    public long startTime = System.currentTimeMillis();
    public boolean noStartTime = true;
    public int repeatCount = 10;
    public int months = 0;
    public int days = 0;
    public int hours = 0;
    public int minutes = 5;
    public int seconds = 0;
    /**
     * Time the alarm was switched on, kept at 0 while it is off; setEnabled maintains it.
     */
    public long openTime = 0L;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RepeatAlarm(String name) {
        super(name);
    }

    @Override
    public final void setEnabled(boolean opened) {
        super.setEnabled(opened);
        if (opened) {
            // openTime is set only while it is still 0, so enabling again keeps the original base.
            // Disabling clears it, so the next enable starts a fresh count.
            if (openTime == 0L) {
                openTime = System.currentTimeMillis();
            }
        } else {
            openTime = 0L;
        }
    }

    @Override
    public final void writeXml(Document doc, Element elem) {
        super.writeXml(doc, elem);
        // Attribute names must match readXml. Note the count is stored as "num".
        elem.setAttribute("starttime", String.valueOf(startTime));
        elem.setAttribute("opentime", String.valueOf(openTime));
        elem.setAttribute("nostarttime", noStartTime ? "1" : "0");
        elem.setAttribute("months", String.valueOf(months));
        elem.setAttribute("days", String.valueOf(days));
        elem.setAttribute("hours", String.valueOf(hours));
        elem.setAttribute("minutes", String.valueOf(minutes));
        elem.setAttribute("seconds", String.valueOf(seconds));
        elem.setAttribute("num", String.valueOf(repeatCount));
    }

    @Override
    public final void copyTo(AlarmConfig target) {
        super.copyTo(target);
        // target must be a RepeatAlarm, or this cast throws ClassCastException.
        RepeatAlarm dest = (RepeatAlarm) target;
        dest.startTime = startTime;
        dest.openTime = openTime;
        dest.repeatCount = repeatCount;
        dest.months = months;
        dest.days = days;
        dest.hours = hours;
        dest.minutes = minutes;
        dest.seconds = seconds;
        dest.noStartTime = noStartTime;
    }

    public final void setRepeatCount(int count) {
        repeatCount = count;
    }

    public final void setInterval(int months, int days, int hours, int minutes, int seconds) {
        this.months = months;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public final void setNoStartTime(boolean noStart) {
        noStartTime = noStart;
    }

    @Override
    public final AlarmConfig copy() {
        // Because copy is final here, copying an IntervalAlarm also yields a plain RepeatAlarm.
        RepeatAlarm copy = new RepeatAlarm("");
        copyTo(copy);
        return copy;
    }

    @Override
    public final int getIcon() {
        return R.drawable.jiange_gray;
    }

    @Override
    public final long getNextTime(HashSet skippedTimes) {
        if (isEnabled()) {
            long now = System.currentTimeMillis();
            // Example: with noStartTime, enabled at 10:00:00, a 5-minute interval and 10 repeats,
            // the candidates are 10:05 through 10:50. At 10:12 the result is 10:15, because the
            // base itself is never a candidate.
            long base = noStartTime ? openTime : startTime;
            // 累积计算每次触发时间，跳过 skippedTimes 中的时间
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTimeInMillis(base);
            for (int i = 0; i < repeatCount; i++) {
                // Months are added through Calendar, which clamps the day: Jan 31 plus one month
                // gives the last day of February, and later steps go on from that clamped date.
                cal.add(Calendar.MONTH, months);
                cal.add(Calendar.SECOND, seconds + minutes * 60 + hours * 3600 + days * 86400);
                long next = cal.getTime().getTime();
                // Times already passed are skipped too. The first remaining time is kept in
                // nextTime for getCountdownText and returned.
                if (next > now && !skippedTimes.contains(next)) {
                    nextTime = next;
                    return next;
                }
            }
        }
        // 重复次数内没有可用的触发时间，关闭闹钟
        if (isEnabled()) {
            // Only an enabled alarm is switched off here. setEnabled(false) also clears openTime,
            // and onTriggered runs once, with any exception printed rather than thrown.
            nextTime = 0L;
            setEnabled(false);
            try {
                onTriggered();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    @Override
    public final String getCountdownText(Context context) {
        if (isEnabled() && nextTime >= System.currentTimeMillis()) {
            return AlarmConfig.formatDuration(context, nextTime - System.currentTimeMillis());
        }
        return "";
    }

    @Override
    public final long getDelayMillis() {
        // The sum is in seconds, with a month counted as 31 days (2678400 = 31 × 86400); the
        // default of 5 minutes gives 300.
        return seconds + minutes * 60 + hours * 3600 + days * 86400 + months * 2678400;
    }

    @Override
    public final String getTitle(Context context) {
        String end = context.getString(R.string.dakaishijian);
        // A chosen start time wins. With noStartTime, the enable time shows only while the alarm
        // is enabled; otherwise the dakaishijian string stays.
        if (!noStartTime) {
            end = dateFormat.format(new Date(startTime));
        } else if (isEnabled()) {
            end = dateFormat.format(Long.valueOf(openTime));
        }
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.qishishijian));
        sb.append(end);
        return sb.toString();
    }

    @Override
    public final String getTimeText(Context context) {
        String text = "";
        if (months != 0) {
            text = months + context.getString(R.string.monthlabel);
        }
        if (days != 0) {
            text = text + days + context.getString(R.string.daylabel);
        }
        if (hours != 0) {
            text = text + hours + context.getString(R.string.hourlabel);
        }
        if (minutes != 0) {
            text = text + minutes + context.getString(R.string.minutelabel);
        }
        if (seconds != 0) {
            text = text + seconds + context.getString(R.string.secondlabel);
        }
        // Example: 1 day and 30 minutes gives "1" + day label + "30" + minute label, and an
        // all-zero interval gives "0" + second label.
        if (text.isEmpty()) {
            text = "0" + context.getString(R.string.secondlabel);
        }
        return text;
    }

    @Override
    public final void readXml(Element elem) {
        super.readXml(elem);
        // The second arguments are the fallbacks handed to the parsers. nostarttime falls back to
        // false here, while a new object starts with true.
        startTime = AppUtils.parseLongOrDefault(elem.getAttribute("starttime"), 60000L);
        openTime = AppUtils.parseLongOrDefault(elem.getAttribute("opentime"), 0L);
        noStartTime = AppUtils.parseBoolean(elem.getAttribute("nostarttime"), false);
        setInterval(
                AppUtils.parseIntOrDefault(elem.getAttribute("months"), 0),
                AppUtils.parseIntOrDefault(elem.getAttribute("days"), 0),
                AppUtils.parseIntOrDefault(elem.getAttribute("hours"), 0),
                AppUtils.parseIntOrDefault(elem.getAttribute("minutes"), 5),
                AppUtils.parseIntOrDefault(elem.getAttribute("seconds"), 0));
        repeatCount = AppUtils.parseIntOrDefault(elem.getAttribute("num"), 10);
    }

}
