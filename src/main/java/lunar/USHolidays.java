/*
 * Supplies the US holiday calendar on top of EnglishHolidays: eleven fixed-date holidays in mg,
 * five movable ones, and static maps returned by the overridden accessors. loadHolidays, while
 * weekdayNames is empty, fills holidaysByDate in two loops over 2014 to 2098, first the fixed
 * dates and then three dates returned by nthWeekday, and finally passes the last two movable
 * entries to addEasterHolidays. Each date from the loops reaches the shared map through
 * putHoliday.
 */
package lunar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class USHolidays extends EnglishHolidays {
    public static final TreeMap holidaysByDate = new TreeMap();
    public static final TreeMap holidayNames = new TreeMap();
    public static final HashMap weekdayNames = new HashMap();

    // Holidays whose date changes from year to year
    public static final JieriConfig[] movableHolidays = {new JieriConfig("muqinjie", "Mother's Day", "Mother"), new JieriConfig("fuqinjie", "Father's day", "Father"), new JieriConfig("ganenjie", "Thanksgiving Day", "Thanks"), new JieriConfig("shounanri", "Good Friday", "."), new JieriConfig("fuhuojie", "Easter", "Easter")};
    // Holidays on a fixed calendar date
    public static final JieriConfig[] mg = {new JieriConfig("yuandan", "New Year", "NY"), new JieriConfig("linken-mg", "Lincoln’s Birthday", "."), new JieriConfig("qingrenjie", "Valentine's Day", "V-day"), new JieriConfig("huashengdun-mg", "Washington’s Birthday", "."), new JieriConfig("yurenjie", "April fools day", "AFD"), new JieriConfig("guoqiri-mg", "Flag Day", "Flag"), new JieriConfig("duliri-mg", "Independence Day", "ID"), new JieriConfig("gelunbu-mg", "Columbus Day", "."), new JieriConfig("wanshengjie", "Halloween", "."), new JieriConfig("pinganye", "Christmas Eve", "."), new JieriConfig("shengdanjie", "Christmas", "Xmas")};

    /**
     * Every date added here lands in the static map shared by all instances.
     */
    public static void putHoliday(Date date, JieriConfig holiday) {
        HolidayCalendar.addHoliday(date, holiday, holidaysByDate);
    }

    @Override
    public final TreeMap solarHolidays() {
        return holidaysByDate;
    }

    @Override
    public final TreeMap lunarHolidays() {
        return holidayNames;
    }

    @Override
    public final HashMap weekdayNames() {
        return weekdayNames;
    }

    @Override
    public final JieriConfig[] defaultHolidays() {
        return movableHolidays;
    }

    @Override
    public final JieriConfig[] holidayTable() {
        return mg;
    }

    @Override
    public final void loadHolidays() {
        // The load runs only while weekdayNames is empty, so whether later calls repeat it depends
        // on fillWeekdayNames adding entries.
        if (weekdayNames.isEmpty()) {
            initIfMissing("rUS", mg, movableHolidays);
            fillWeekdayNames(weekdayNames);
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            // The six-argument set calls leave milliseconds alone, so clearing them once gives
            // keys at exact local midnight in both loops.
            gregorianCalendar.set(GregorianCalendar.MILLISECOND, 0);
            for (int year = 2014; year < 2099; year++) {
                // Zero-based months: January 1, February 12, 14 and 22, April 1, June 14, July 4,
                // October 12 and 31, December 24 and 25, matched to mg by index.
                gregorianCalendar.set(year, 0, 1, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[0]);
                gregorianCalendar.set(year, 1, 12, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[1]);
                gregorianCalendar.set(year, 1, 14, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[2]);
                gregorianCalendar.set(year, 1, 22, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[3]);
                gregorianCalendar.set(year, 3, 1, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[4]);
                gregorianCalendar.set(year, 5, 14, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[5]);
                gregorianCalendar.set(year, 6, 4, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[6]);
                gregorianCalendar.set(year, 9, 12, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[7]);
                gregorianCalendar.set(year, 9, 31, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[8]);
                gregorianCalendar.set(year, 11, 24, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[9]);
                gregorianCalendar.set(year, 11, 25, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), mg[10]);
            }
            for (int year = 2014; year < 2099; year++) {
                // The calendar is set to the first of the month before each nthWeekday call,
                // because that call works from the calendar as passed.
                gregorianCalendar.set(year, 4, 1, 0, 0, 0);
                // Passes May 1 with 2 and 7 and stores the returned Date as movableHolidays[0];
                // June 1 with 3 and 7, and November 1 with 4 and 4, follow the same pattern.
                putHoliday(HolidayCalendar.nthWeekday(gregorianCalendar, 2, 7), movableHolidays[0]);
                gregorianCalendar.set(year, 5, 1, 0, 0, 0);
                putHoliday(HolidayCalendar.nthWeekday(gregorianCalendar, 3, 7), movableHolidays[1]);
                gregorianCalendar.set(year, 10, 1, 0, 0, 0);
                putHoliday(HolidayCalendar.nthWeekday(gregorianCalendar, 4, 4), movableHolidays[2]);
            }
            // Indexes 3 and 4 are passed in this order, so movableHolidays must keep these two
            // entries last.
            addEasterHolidays(holidaysByDate, movableHolidays[3], movableHolidays[4]);
        }
    }

    public USHolidays(String name) {
        super(name);
    }
}
