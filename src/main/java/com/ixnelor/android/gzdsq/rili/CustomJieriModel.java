package com.ixnelor.android.gzdsq.rili;

/**
 * Holder of the holiday item types. A type is saved in the .jr file by its name(), so the
 * constant names must stay as they are.
 */
public final class CustomJieriModel {

    /**
     * How a holiday item is dated; HolidayCalendar.buildHolidayMap expands each type to dates.
     */
    public enum JieriType {
        /** Built-in holiday, dated by its name in the calendar's own table. */
        DEFAULT,
        /** Gregorian month and day, every year. */
        MONTH,
        /** Chinese lunar month and day, every year. */
        LUNARMONTH,
        /** Hijri month and day, every year. */
        HIJRIMONTH,
        /** One Gregorian date: year, month and day. */
        YEAR
    }
}
