/*
 * Supplies the Indian holiday set on top of EnglishHolidays: a table of five fixed-date holidays,
 * an empty movable table and static maps returned by the accessors. loadHolidays, while
 * weekdayNames is empty, registers the tables and adds each fixed holiday for every year from 2014
 * to 2098.
 */
package lunar;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class IndiaHolidays extends EnglishHolidays {
    public static final TreeMap holidaysByDate = new TreeMap();
    public static final TreeMap holidayNames = new TreeMap();
    public static final HashMap weekdayNames = new HashMap();

    /**
     * Empty, so no movable holidays are passed to initIfMissing or returned by defaultHolidays.
     */
    public static final JieriConfig[] movableHolidays = new JieriConfig[0];
    public static final JieriConfig[] fixedHolidays = {new JieriConfig("yuandan", "New Year's Day", "."), new JieriConfig("gongheguo-yd", "Republic Day", "."), new JieriConfig("duliri-yd", "Independence Day", "."), new JieriConfig("gandishiri-yd", "Mahatma Gandhi Jayanti", "."), new JieriConfig("shengdanjie", "Christmas", ".")};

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
        return fixedHolidays;
    }

    @Override
    public final void loadHolidays() {
        // The load runs only while weekdayNames is empty, so whether later calls repeat it depends
        // on fillWeekdayNames adding entries.
        if (weekdayNames.isEmpty()) {
            initIfMissing("rIN", fixedHolidays, movableHolidays);
            fillWeekdayNames(weekdayNames);
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            // The six-argument set leaves milliseconds untouched, so clearing them once here keeps
            // every key at exact local midnight.
            gregorianCalendar.set(GregorianCalendar.MILLISECOND, 0);
            for (int year = 2014; year < 2099; year++) {
                // Months are zero-based: these calls give January 1, January 26, August 15,
                // October 2 and December 25, matched to fixedHolidays by index.
                gregorianCalendar.set(year, 0, 1, 0, 0, 0);
                addHoliday(gregorianCalendar.getTime(), fixedHolidays[0], holidaysByDate);
                gregorianCalendar.set(year, 0, 26, 0, 0, 0);
                addHoliday(gregorianCalendar.getTime(), fixedHolidays[1], holidaysByDate);
                gregorianCalendar.set(year, 7, 15, 0, 0, 0);
                addHoliday(gregorianCalendar.getTime(), fixedHolidays[2], holidaysByDate);
                gregorianCalendar.set(year, 9, 2, 0, 0, 0);
                addHoliday(gregorianCalendar.getTime(), fixedHolidays[3], holidaysByDate);
                gregorianCalendar.set(year, 11, 25, 0, 0, 0);
                addHoliday(gregorianCalendar.getTime(), fixedHolidays[4], holidaysByDate);
            }
        }
    }

    public IndiaHolidays(String name) {
        super(name);
    }
}
