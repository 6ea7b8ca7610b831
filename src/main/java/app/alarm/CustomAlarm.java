package app.alarm;

import android.content.Context;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import lunar.HijriCalendar;
import lunar.LunarDate;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel.CustomType;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 自定义闹钟：每天的 startTime 时刻在按 type 选中的日子响铃，之后每隔 repeatInterval 再响
 * repeatCount 次。
 */
public class CustomAlarm extends AlarmConfig {
    /**
     * Days searched for the next occurrence, enough for a lunar date that is missing for a few
     * years.
     */
    private static final int SEARCH_DAYS = 366 * 4;

    /**
     * Milliseconds after midnight.
     */
    public long startTime = 8 * 3600000L;
    public CustomType type = CustomType.SINGLE;
    /**
     * Day of the month, counted from day 1 when forwardFromDay1 is set, else from the month end
     * (1 is the last day).
     */
    public int monthDay = 1;
    public boolean forwardFromDay1 = true;
    /**
     * 1-based month and day of the yearly types.
     */
    public int yearlyMonth = 1;
    public int yearlyDay = 1;
    /**
     * The DATE type's day; dateMonth is 1-based.
     */
    public int dateYear = 2000;
    public int dateMonth = 1;
    public int dateDay = 1;
    /**
     * A new alarm's week runs Monday to Friday.
     */
    public boolean mondayEnabled = true;
    public boolean tuesdayEnabled = true;
    public boolean wednesdayEnabled = true;
    public boolean thursdayEnabled = true;
    public boolean fridayEnabled = true;
    public boolean saturdayEnabled = false;
    public boolean sundayEnabled = false;
    /**
     * Extra rings after the first, repeatInterval milliseconds apart.
     */
    public int repeatCount = 0;
    public long repeatInterval = 5 * 60000L;

    public CustomAlarm(String path) {
        super(path);
        initDefaults();
    }

    /**
     * A new alarm rings on working days, and its date fields start at today.
     */
    public void initDefaults() {
        type = CustomType.WORKDAY;
        Calendar today = new GregorianCalendar();
        dateYear = today.get(Calendar.YEAR);
        dateMonth = today.get(Calendar.MONTH) + 1;
        dateDay = today.get(Calendar.DAY_OF_MONTH);
        yearlyMonth = dateMonth;
        yearlyDay = dateDay;
        monthDay = dateDay;
    }

    public final void resetLabels() {
        showNotice = true;
    }

    public final void resetRingtone() {
        popup = true;
    }

    public final void resetVolume() {
        light = true;
    }

    public final void resetVibration() {
        vibrate = true;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setType(CustomType type) {
        this.type = type;
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final void setRepeatInterval(long repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public final String formatRepeatInterval(Context context) {
        return AlarmConfig.formatDuration(context, repeatInterval);
    }

    /**
     * A single alarm keeps the time of its one ring in nextTime from the moment it is switched
     * on; switching it off clears it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            nextTime = 0L;
        } else if (type == CustomType.SINGLE && nextTime == 0L) {
            nextTime = firstSingleRing();
        }
    }

    /**
     * The next start time from now on: today's if it is still ahead, else tomorrow's.
     */
    private long firstSingleRing() {
        Calendar day = midnight(System.currentTimeMillis());
        long ring = startOn(day);
        if (ring <= System.currentTimeMillis()) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            ring = startOn(day);
        }
        return ring;
    }

    /**
     * The start time of day on day, read on the clock: on a day that daylight saving time makes
     * shorter or longer, 08:00 still rings at 08:00.
     */
    private long startOn(Calendar day) {
        long[] parts = AlarmConfig.splitTime(startTime);
        Calendar ring = (Calendar) day.clone();
        ring.set(Calendar.HOUR_OF_DAY, (int) parts[0]);
        ring.set(Calendar.MINUTE, (int) parts[1]);
        ring.set(Calendar.SECOND, (int) parts[2]);
        ring.set(Calendar.MILLISECOND, (int) (startTime % 1000));
        return ring.getTimeInMillis();
    }

    private static Calendar midnight(long time) {
        Calendar day = new GregorianCalendar();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * The next ring after now that is not in skip, or 0 when there is none. Unless force is set,
     * a switched-off alarm has none, nor has an hourly chime while its group is switched off.
     */
    public final long nextTriggerTime(HashSet<Long> skip, boolean force) {
        boolean chimeOff = parent != null && parent == AlarmRepository.timestampFolder && !parent.isEnabled();
        if (!force && (!isEnabled() || chimeOff)) {
            return 0L;
        }
        long now = System.currentTimeMillis();
        long singleRing = type == CustomType.SINGLE ? (nextTime != 0L ? nextTime : firstSingleRing()) : 0L;
        // Starts a day back, so extra rings running past midnight are found.
        Calendar day = midnight(now);
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < SEARCH_DAYS; i++) {
            boolean rings = type == CustomType.SINGLE
                    ? day.getTimeInMillis() == midnight(singleRing).getTimeInMillis()
                    : ringsOn(day);
            if (rings) {
                long first = startOn(day);
                for (int k = 0; k <= repeatCount; k++) {
                    long ring = first + k * repeatInterval;
                    if (ring > now && !skip.contains(ring)) {
                        return ring;
                    }
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return 0L;
    }

    private boolean ringsOn(Calendar day) {
        switch (type) {
            case WORKDAY:
                return isWorkday(day);
            case WEEK:
                return weekdayEnabled(day.get(Calendar.DAY_OF_WEEK));
            case EVERY_MONTH:
            case EVERY_MONTH_LUNAR:
            case EVERY_MONTH_HIJRI:
                return monthDayMatches(day);
            case EVERY_YEAR:
            case EVERY_YEAR_LUNAR:
            case EVERY_YEAR_HIJRI: {
                int[] date = dateIn(day);
                return date[1] == yearlyMonth && date[2] == yearlyDay && date[3] == 0;
            }
            case DATE:
                return day.get(Calendar.YEAR) == dateYear && day.get(Calendar.MONTH) + 1 == dateMonth
                        && day.get(Calendar.DAY_OF_MONTH) == dateDay;
            default:
                return false;
        }
    }

    /**
     * On the Google channel every day is a working day. Otherwise the holiday table decides
     * (workLabel: work, restLabel: rest) and other days are Monday to Friday.
     */
    private static boolean isWorkday(Calendar day) {
        if (AlarmApplication.instance.googleChannel) {
            return true;
        }
        String holiday = AppUtils.getHolidayName(day.getTime());
        if (holiday.equals(AppUtils.workLabel)) {
            return true;
        }
        if (holiday.equals(AppUtils.restLabel)) {
            return false;
        }
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        return weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY;
    }

    private boolean weekdayEnabled(int weekday) {
        switch (weekday) {
            case Calendar.MONDAY:
                return mondayEnabled;
            case Calendar.TUESDAY:
                return tuesdayEnabled;
            case Calendar.WEDNESDAY:
                return wednesdayEnabled;
            case Calendar.THURSDAY:
                return thursdayEnabled;
            case Calendar.FRIDAY:
                return fridayEnabled;
            case Calendar.SATURDAY:
                return saturdayEnabled;
            default:
                return sundayEnabled;
        }
    }

    /**
     * Counted from the end, day monthDay - 1 days before the last day of its month matches: the
     * day monthDay days later is the 1st of a month and lies in the next month.
     */
    private boolean monthDayMatches(Calendar day) {
        if (forwardFromDay1) {
            return dateIn(day)[2] == monthDay;
        }
        Calendar later = (Calendar) day.clone();
        later.add(Calendar.DAY_OF_MONTH, monthDay - 1);
        int[] last = dateIn(later);
        later.add(Calendar.DAY_OF_MONTH, 1);
        return dateIn(later)[2] == 1 && dateIn(day)[1] == last[1] && dateIn(day)[3] == last[3];
    }

    /**
     * Year, month, day and leap flag (1 for a lunar leap month) of day in this type's calendar.
     */
    private int[] dateIn(Calendar day) {
        switch (type) {
            case EVERY_MONTH_LUNAR:
            case EVERY_YEAR_LUNAR: {
                LunarDate lunar = new LunarDate(day);
                return new int[]{0, lunar.month, lunar.day, lunar.leapMonth ? 1 : 0};
            }
            case EVERY_MONTH_HIJRI:
            case EVERY_YEAR_HIJRI: {
                HijriCalendar hijri = new HijriCalendar(day);
                return new int[]{hijri.year, hijri.month, hijri.day, 0};
            }
            default:
                return new int[]{day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                        day.get(Calendar.DAY_OF_MONTH), 0};
        }
    }

    /**
     * A single or dated alarm with no ring left switches itself off and is saved.
     */
    @Override
    public final long getNextTime(HashSet skip) {
        long next = nextTriggerTime(skip, false);
        if (next == 0L && isEnabled() && (type == CustomType.SINGLE || type == CustomType.DATE)) {
            setEnabled(false);
            try {
                save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type != CustomType.SINGLE) {
            nextTime = next;
        }
        return next;
    }

    @Override
    public final AlarmConfig copy() {
        CustomAlarm copy = new CustomAlarm("");
        copyTo(copy);
        return copy;
    }

    @Override
    public final void copyTo(AlarmConfig target) {
        super.copyTo(target);
        CustomAlarm dest = (CustomAlarm) target;
        dest.startTime = startTime;
        dest.type = type;
        dest.monthDay = monthDay;
        dest.forwardFromDay1 = forwardFromDay1;
        dest.yearlyMonth = yearlyMonth;
        dest.yearlyDay = yearlyDay;
        dest.dateYear = dateYear;
        dest.dateMonth = dateMonth;
        dest.dateDay = dateDay;
        dest.mondayEnabled = mondayEnabled;
        dest.tuesdayEnabled = tuesdayEnabled;
        dest.wednesdayEnabled = wednesdayEnabled;
        dest.thursdayEnabled = thursdayEnabled;
        dest.fridayEnabled = fridayEnabled;
        dest.saturdayEnabled = saturdayEnabled;
        dest.sundayEnabled = sundayEnabled;
        dest.repeatCount = repeatCount;
        dest.repeatInterval = repeatInterval;
    }

    @Override
    public final void writeXml(Document doc, Element element) {
        super.writeXml(doc, element);
        element.setAttribute("starttime", String.valueOf(startTime));
        element.setAttribute("type", type.name());
        element.setAttribute("monthday", String.valueOf(monthDay));
        element.setAttribute("forward", forwardFromDay1 ? "1" : "0");
        element.setAttribute("yearmonth", String.valueOf(yearlyMonth));
        element.setAttribute("yearday", String.valueOf(yearlyDay));
        element.setAttribute("dateyear", String.valueOf(dateYear));
        element.setAttribute("datemonth", String.valueOf(dateMonth));
        element.setAttribute("dateday", String.valueOf(dateDay));
        // Monday first, "1" for a ringing day.
        boolean[] week = {mondayEnabled, tuesdayEnabled, wednesdayEnabled, thursdayEnabled,
                fridayEnabled, saturdayEnabled, sundayEnabled};
        StringBuilder weekText = new StringBuilder();
        for (boolean on : week) {
            weekText.append(on ? '1' : '0');
        }
        element.setAttribute("week", weekText.toString());
        element.setAttribute("repeatcount", String.valueOf(repeatCount));
        element.setAttribute("repeatinterval", String.valueOf(repeatInterval));
        element.setAttribute("nexttime", String.valueOf(nextTime));
    }

    @Override
    public final void readXml(Element element) {
        super.readXml(element);
        startTime = AppUtils.parseLongOrDefault(element.getAttribute("starttime"), startTime);
        if (!element.getAttribute("type").isEmpty()) {
            type = CustomType.valueOf(element.getAttribute("type"));
        }
        monthDay = AppUtils.parseIntOrDefault(element.getAttribute("monthday"), monthDay);
        forwardFromDay1 = AppUtils.parseBoolean(element.getAttribute("forward"), forwardFromDay1);
        yearlyMonth = AppUtils.parseIntOrDefault(element.getAttribute("yearmonth"), yearlyMonth);
        yearlyDay = AppUtils.parseIntOrDefault(element.getAttribute("yearday"), yearlyDay);
        dateYear = AppUtils.parseIntOrDefault(element.getAttribute("dateyear"), dateYear);
        dateMonth = AppUtils.parseIntOrDefault(element.getAttribute("datemonth"), dateMonth);
        dateDay = AppUtils.parseIntOrDefault(element.getAttribute("dateday"), dateDay);
        String week = element.getAttribute("week");
        if (week.length() == 7) {
            mondayEnabled = week.charAt(0) == '1';
            tuesdayEnabled = week.charAt(1) == '1';
            wednesdayEnabled = week.charAt(2) == '1';
            thursdayEnabled = week.charAt(3) == '1';
            fridayEnabled = week.charAt(4) == '1';
            saturdayEnabled = week.charAt(5) == '1';
            sundayEnabled = week.charAt(6) == '1';
        }
        repeatCount = AppUtils.parseIntOrDefault(element.getAttribute("repeatcount"), repeatCount);
        repeatInterval = AppUtils.parseLongOrDefault(element.getAttribute("repeatinterval"), repeatInterval);
        nextTime = AppUtils.parseLongOrDefault(element.getAttribute("nexttime"), 0L);
    }

    @Override
    public final int getIcon() {
        return R.drawable.naozhong_gray;
    }

    @Override
    public final long getDelayMillis() {
        return startTime;
    }

    /**
     * The time of day, as 24-hour "08:05" or, in 12-hour mode, with the morning or afternoon
     * label; seconds are shown only when set.
     */
    @Override
    public final String getTimeText(Context context) {
        long[] parts = AlarmConfig.splitTime(startTime);
        long hour = parts[0];
        String prefix = "";
        if (!AlarmRepository.hour24Enabled) {
            prefix = context.getString(hour < 12 ? R.string.shangwu : R.string.xiawu) + " ";
            hour = hour % 12 == 0 ? 12 : hour % 12;
        }
        String text = prefix + String.format("%02d:%02d", hour, parts[1]);
        return parts[2] == 0 ? text : text + String.format(":%02d", parts[2]);
    }

    /**
     * Describes the schedule, e.g. "Every week Mon Tue" or "Every month lunar from end 1".
     */
    @Override
    public final String getTitle(Context context) {
        switch (type) {
            case SINGLE:
                return context.getString(R.string.dancilabel);
            case WORKDAY:
                return context.getString(AlarmApplication.instance.googleChannel ? R.string.meitian : R.string.gongzuori);
            case WEEK: {
                StringBuilder text = new StringBuilder(context.getString(R.string.meizhou));
                boolean[] week = {mondayEnabled, tuesdayEnabled, wednesdayEnabled, thursdayEnabled,
                        fridayEnabled, saturdayEnabled, sundayEnabled};
                int[] names = {R.string.zhou1short, R.string.zhou2short, R.string.zhou3short, R.string.zhou4short,
                        R.string.zhou5short, R.string.zhou6short, R.string.zhou7short};
                for (int i = 0; i < week.length; i++) {
                    if (week[i]) {
                        text.append(' ').append(context.getString(names[i]));
                    }
                }
                return text.toString();
            }
            case EVERY_MONTH:
            case EVERY_MONTH_LUNAR:
            case EVERY_MONTH_HIJRI:
                return context.getString(R.string.meiyue) + " " + calendarName(context) + " "
                        + context.getString(forwardFromDay1 ? R.string.zhengxiang : R.string.daoshu) + " "
                        + monthDay + context.getString(R.string.ri);
            case EVERY_YEAR:
            case EVERY_YEAR_LUNAR:
            case EVERY_YEAR_HIJRI:
                return context.getString(R.string.meinian) + " " + calendarName(context) + " "
                        + yearlyMonth + context.getString(R.string.yue) + yearlyDay + context.getString(R.string.ri);
            default:
                return String.format("%d-%02d-%02d", dateYear, dateMonth, dateDay);
        }
    }

    private String calendarName(Context context) {
        if (type == CustomType.EVERY_MONTH_LUNAR || type == CustomType.EVERY_YEAR_LUNAR) {
            return context.getString(R.string.nongli);
        }
        if (type == CustomType.EVERY_MONTH_HIJRI || type == CustomType.EVERY_YEAR_HIJRI) {
            return context.getString(R.string.huili);
        }
        return context.getString(R.string.yangli);
    }

    @Override
    public final String getCountdownText(Context context) {
        long next = nextTriggerTime(times, false);
        return next == 0L ? "" : AlarmConfig.formatDuration(context, next - System.currentTimeMillis());
    }
}
