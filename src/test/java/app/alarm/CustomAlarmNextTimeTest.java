/*
 * Checks the rules by which CustomAlarm finds its next ring, against times worked out here from
 * the real clock. Helpers build an enabled alarm of a given type, give local midnight of today
 * plus some days, set an hour on such a day, and collect successive rings by adding each found
 * ring to the skip set passed to the next call. Expected values come from GregorianCalendar,
 * LunarDate, HijriCalendar and AppUtils' holiday labels, and are compared with getNextTime or
 * nextTriggerTime. The daylight-saving test changes the process-wide default time zone and puts it
 * back in a finally block.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.settings.AlarmRepository;
import lunar.HijriCalendar;
import lunar.LunarDate;

import com.ixnelor.android.gzdsq.custom.CustomAlarmModel.CustomType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules by which a custom alarm finds its next ring, from the real current time.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomAlarmNextTimeTest {

    /**
     * The path is built from the type name alone, so every alarm of one type uses the same file;
     * startTime is milliseconds after midnight, as 9 * 3600000L matching at(tomorrow, 9) shows.
     */
    private static CustomAlarm alarm(CustomType type, long startTime) {
        CustomAlarm alarm = new CustomAlarm(AlarmRepository.getCustomDir() + type + ".alarm");
        alarm.type = type;
        alarm.startTime = startTime;
        alarm.setEnabled(true);
        return alarm;
    }

    /** Midnight of today plus days. */
    private static Calendar day(int days) {
        Calendar now = new GregorianCalendar();
        // The three-date-field constructor leaves the time at zero, so day is local midnight; add
        // then carries across month and year ends.
        Calendar day = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    private static long at(Calendar day, int hour) {
        // Cloned so the caller's day stays at midnight; minutes and seconds stay zero.
        Calendar time = (Calendar) day.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        return time.getTimeInMillis();
    }

    /** The next count rings, each found by passing over the ones before. */
    private static List<Long> rings(CustomAlarm alarm, int count) {
        HashSet<Long> skip = new HashSet<>();
        List<Long> rings = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each ring goes into skip before the next call, so the list holds count distinct
            // rings in order.
            long ring = alarm.nextTriggerTime(skip, false);
            rings.add(ring);
            skip.add(ring);
        }
        return rings;
    }

    /**
     * Exactly one weekday is switched on; onlyDay is a Calendar weekday constant.
     */
    private static void setWeek(CustomAlarm alarm, int onlyDay) {
        alarm.sundayEnabled = onlyDay == Calendar.SUNDAY;
        alarm.mondayEnabled = onlyDay == Calendar.MONDAY;
        alarm.tuesdayEnabled = onlyDay == Calendar.TUESDAY;
        alarm.wednesdayEnabled = onlyDay == Calendar.WEDNESDAY;
        alarm.thursdayEnabled = onlyDay == Calendar.THURSDAY;
        alarm.fridayEnabled = onlyDay == Calendar.FRIDAY;
        alarm.saturdayEnabled = onlyDay == Calendar.SATURDAY;
    }

    @Test
    public void skipSetExtraRingsAndRingsPastMidnight() {
        Calendar tomorrow = day(1);
        CustomAlarm week = alarm(CustomType.WEEK, 9 * 3600000L);
        setWeek(week, tomorrow.get(Calendar.DAY_OF_WEEK));
        // Two extra rings ten minutes apart: tomorrow rings at 09:00, 09:10 and 09:20.
        week.repeatCount = 2;
        week.repeatInterval = 10 * 60000L;
        long first = at(tomorrow, 9);
        HashSet<Long> skip = new HashSet<>();
        assertEquals(first, week.getNextTime(skip));
        skip.add(first);
        assertEquals(first + 600000L, week.getNextTime(skip));
        skip.add(first + 600000L);
        // With all three of tomorrow's rings skipped, the next is the same weekday a week on,
        // day(8) at 09:00.
        skip.add(first + 1200000L);
        assertEquals(at(day(8), 9), week.getNextTime(skip));
        // Switched off it has no ring, unless asked by force as the editor does.
        week.setEnabled(false);
        assertEquals(0L, week.getNextTime(new HashSet<Long>()));
        // Passing true asks for a ring even while the alarm is switched off.
        assertEquals(first, week.nextTriggerTime(new HashSet<Long>(), true));

        // Yesterday's 23:00 ring repeats hourly into today and tomorrow.
        CustomAlarm late = alarm(CustomType.WEEK, 23 * 3600000L);
        setWeek(late, day(-1).get(Calendar.DAY_OF_WEEK));
        // 47 hourly repeats after yesterday's 23:00 run up to 22:00 tomorrow, so some repeat is
        // always still ahead whatever the time today.
        late.repeatCount = 47;
        late.repeatInterval = 3600000L;
        long next = at(day(-1), 23);
        while (next <= System.currentTimeMillis()) {
            next += 3600000L;
        }
        assertEquals(next, late.getNextTime(new HashSet<Long>()));
    }

    @Test
    public void singleAndDateRingOnceThenSwitchOff() throws Exception {
        Calendar now = new GregorianCalendar();
        // The hour twelve hours from now: at 15:30 it is 3, and today's 03:00 has passed, so the
        // expected ring is tomorrow at 03:00.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 12) % 24;
        long ring = at(day(0), hour) > now.getTimeInMillis() ? at(day(0), hour) : at(day(1), hour);
        CustomAlarm single = alarm(CustomType.SINGLE, hour * 3600000L);
        // nextTime is expected to be set already when alarm() returns, before any getNextTime
        // call.
        assertEquals(ring, single.nextTime);
        assertEquals(ring, single.getNextTime(new HashSet<Long>()));
        // Once it has rung (the receiver passes its time over) it has none left and is off, on file too.
        HashSet<Long> rung = new HashSet<>();
        rung.add(ring);
        assertEquals(0L, single.getNextTime(rung));
        assertFalse(single.isEnabled());
        // Reading the file back shows the switch-off was saved, not only held in memory.
        CustomAlarm reread = new CustomAlarm(single.path);
        reread.load();
        assertFalse(reread.isEnabled());

        CustomAlarm dated = alarm(CustomType.DATE, 8 * 3600000L);
        Calendar tomorrow = day(1);
        dated.dateYear = tomorrow.get(Calendar.YEAR);
        dated.dateMonth = tomorrow.get(Calendar.MONTH) + 1;
        dated.dateDay = tomorrow.get(Calendar.DAY_OF_MONTH);
        assertEquals(at(tomorrow, 8), dated.getNextTime(new HashSet<Long>()));
        // Two days back has passed, so the dated alarm has no ring and switches itself off.
        Calendar yesterday = day(-2);
        dated.dateYear = yesterday.get(Calendar.YEAR);
        dated.dateMonth = yesterday.get(Calendar.MONTH) + 1;
        dated.dateDay = yesterday.get(Calendar.DAY_OF_MONTH);
        assertEquals(0L, dated.getNextTime(new HashSet<Long>()));
        assertFalse(dated.isEnabled());
    }

    @Test
    public void weekdaysAndWorkingDays() throws Exception {
        // At 00:00 today's ring has passed: a week later comes next.
        CustomAlarm week = alarm(CustomType.WEEK, 0L);
        setWeek(week, day(0).get(Calendar.DAY_OF_WEEK));
        // startTime 0 is midnight, already past today, so the week alarm skips to the same weekday
        // next week.
        assertEquals(day(7).getTimeInMillis(), week.getNextTime(new HashSet<Long>()));

        CustomAlarm workday = alarm(CustomType.WORKDAY, 0L);
        // With googleChannel set, the workday alarm is expected tomorrow at 00:00 whatever weekday
        // that is.
        AlarmApplication.instance.googleChannel = true;
        assertEquals(day(1).getTimeInMillis(), workday.getNextTime(new HashSet<Long>()));

        // Elsewhere the holiday table decides: the first weekday ahead is a holiday and the
        // first Saturday a working day.
        AlarmApplication.instance.googleChannel = false;
        // Finds the first Monday-to-Friday day from tomorrow on, and below the first Saturday, to
        // mark them rest and work.
        int firstWeekday = 1;
        while (day(firstWeekday).get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day(firstWeekday).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            firstWeekday++;
        }
        int saturday = 1;
        while (day(saturday).get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            saturday++;
        }
        AppUtils.getHolidayName(day(0).getTime());
        // Keys use key()'s unpadded year-month-day form.
        AppUtils.holidayMap.put(key(day(firstWeekday)), AppUtils.restLabel);
        AppUtils.holidayMap.put(key(day(saturday)), AppUtils.workLabel);
        List<Long> expected = new ArrayList<>();
        for (int i = 1; expected.size() < 6; i++) {
            String label = AppUtils.getHolidayName(day(i).getTime());
            int weekday = day(i).get(Calendar.DAY_OF_WEEK);
            // A day counts if it is labelled work, or is a weekday not labelled rest; this is how
            // the Saturday gets in and the first weekday drops out.
            if (label.equals(AppUtils.workLabel)
                    || !label.equals(AppUtils.restLabel) && weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                expected.add(day(i).getTimeInMillis());
            }
        }
        assertTrue(expected.contains(day(saturday).getTimeInMillis()));
        assertFalse(expected.contains(day(firstWeekday).getTimeInMillis()));
        assertEquals(expected, rings(workday, 6));
    }

    private static String key(Calendar day) {
        // The 5th of March gives year-3-5, with no leading zeros.
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The next count days from tomorrow on that are the dayOfMonth-th day of their month, counted
     * from the end when fromEnd is set.
     */
    private static List<Long> monthDays(int dayOfMonth, boolean fromEnd, int count) {
        List<Long> days = new ArrayList<>();
        for (int i = 1; days.size() < count; i++) {
            Calendar day = day(i);
            int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            // From the end the target is length - dayOfMonth + 1: in a 30-day month, 3 gives the
            // 28th.
            if (day.get(Calendar.DAY_OF_MONTH) == (fromEnd ? length - dayOfMonth + 1 : dayOfMonth)) {
                days.add(day.getTimeInMillis());
            }
        }
        return days;
    }

    @Test
    public void monthDaysSkipShortMonthsAndCountFromTheEnd() {
        CustomAlarm monthly = alarm(CustomType.EVERY_MONTH, 0L);
        // The 31st only in months that have one, the 29th of February only in leap years.
        monthly.monthDay = 31;
        // Seven rings of the 31st skip every 30-day month and February.
        assertEquals(monthDays(31, false, 7), rings(monthly, 7));
        monthly.monthDay = 29;
        // Thirteen rings of the 29th span more than a year, so February is met and is included
        // only in a leap year.
        assertEquals(monthDays(29, false, 13), rings(monthly, 13));
        // From the end, 1 is the last day of every month and 3 the last but two.
        monthly.forwardFromDay1 = false;
        monthly.monthDay = 1;
        assertEquals(monthDays(1, true, 13), rings(monthly, 13));
        monthly.monthDay = 3;
        assertEquals(monthDays(3, true, 13), rings(monthly, 13));
    }

    @Test
    public void lunarMonthsAndYearsLeaveOutLeapMonthsForYears() {
        // Monthly: the lunar day of tomorrow in each month, and the last day of each month.
        Calendar tomorrow = day(1);
        CustomAlarm monthly = alarm(CustomType.EVERY_MONTH_LUNAR, 0L);
        // Tomorrow's own lunar day is chosen, so the first ring must be tomorrow at midnight.
        monthly.monthDay = new LunarDate(tomorrow).day;
        List<Long> rings = rings(monthly, 3);
        assertEquals(tomorrow.getTimeInMillis(), (long) rings.get(0));
        for (long ring : rings) {
            assertEquals(monthly.monthDay, new LunarDate(calendar(ring)).day);
        }
        monthly.forwardFromDay1 = false;
        monthly.monthDay = 1;
        for (long ring : rings(monthly, 2)) {
            Calendar next = calendar(ring);
            // From the end with 1, the day after each ring must be lunar day 1, so each ring is
            // the last day of its month.
            next.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals(1, new LunarDate(next).day);
        }

        // Yearly on the first day of the month that the next leap month repeats: the rings run
        // past the leap month without ringing in it.
        Calendar leap = day(1);
        // Walks forward to the first day of the next leap month; its number is the month it
        // repeats.
        while (!new LunarDate(leap).leapMonth || new LunarDate(leap).day != 1) {
            leap.add(Calendar.DAY_OF_MONTH, 1);
        }
        CustomAlarm yearly = alarm(CustomType.EVERY_YEAR_LUNAR, 0L);
        yearly.yearlyMonth = new LunarDate(leap).month;
        yearly.yearlyDay = 1;
        HashSet<Long> skip = new HashSet<>();
        long ring;
        do {
            ring = yearly.nextTriggerTime(skip, false);
            skip.add(ring);
            LunarDate date = new LunarDate(calendar(ring));
            assertEquals(yearly.yearlyMonth + "-1", date.month + "-" + date.day);
            assertFalse(date.leapMonth);
        } while (ring < leap.getTimeInMillis());
    }

    @Test
    public void hijriMonthsAndYears() {
        // A day from tomorrow on whose Hijri date comes again next year.
        Calendar first = day(1);
        // Day 30 is avoided because the same Hijri month next year may have only 29 days.
        while (new HijriCalendar(first).day == 30) {
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        HijriCalendar date = new HijriCalendar(first);
        CustomAlarm monthly = alarm(CustomType.EVERY_MONTH_HIJRI, 0L);
        // Monthly on the 30th: months of 29 days are passed over, so each ring must be a 30th.
        monthly.monthDay = 30;
        for (long ring : rings(monthly, 3)) {
            assertEquals(30, new HijriCalendar(calendar(ring)).day);
        }
        monthly.forwardFromDay1 = false;
        monthly.monthDay = 1;
        for (long ring : rings(monthly, 3)) {
            Calendar next = calendar(ring);
            next.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals(1, new HijriCalendar(next).day);
        }
        CustomAlarm yearly = alarm(CustomType.EVERY_YEAR_HIJRI, 0L);
        yearly.yearlyMonth = date.month;
        yearly.yearlyDay = date.day;
        List<Long> rings = rings(yearly, 2);
        assertEquals(first.getTimeInMillis(), (long) rings.get(0));
        HijriCalendar later = new HijriCalendar(calendar(rings.get(1)));
        // The second ring must be the same Hijri month and day one year later.
        assertEquals((date.year + 1) + "/" + date.month + "/" + date.day, later.year + "/" + later.month + "/" + later.day);
    }

    @Test
    public void ringsAtClockTimeOnDaylightSavingDays() {
        TimeZone old = TimeZone.getDefault();
        // A zone with daylight saving, so that some days are 23 or 25 hours long.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // The next day on which the clocks change, at 08:00 on the clock.
            Calendar change = day(1);
            // Local midnight and noon differ in offset only on a day the clocks change, since the
            // change happens in the early morning.
            while (TimeZone.getDefault().getOffset(change.getTimeInMillis())
                    == TimeZone.getDefault().getOffset(at(change, 12))) {
                change.add(Calendar.DAY_OF_MONTH, 1);
            }
            CustomAlarm dated = alarm(CustomType.DATE, 8 * 3600000L);
            dated.dateYear = change.get(Calendar.YEAR);
            dated.dateMonth = change.get(Calendar.MONTH) + 1;
            dated.dateDay = change.get(Calendar.DAY_OF_MONTH);
            long ring = dated.getNextTime(new HashSet<Long>());
            assertEquals(8, calendar(ring).get(Calendar.HOUR_OF_DAY));
            // at() keeps 08:00 on the clock; midnight plus a fixed eight hours would land at 09:00
            // or 07:00 on such a day.
            assertEquals(at(change, 8), ring);
        } finally {
            TimeZone.setDefault(old);
        }
    }

    /**
     * Converts a ring back to fields in the current default time zone.
     */
    private static Calendar calendar(long time) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
