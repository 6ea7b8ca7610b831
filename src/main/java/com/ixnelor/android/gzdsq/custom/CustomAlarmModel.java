package com.ixnelor.android.gzdsq.custom;

/**
 * Holds the schedule kinds of a custom alarm.
 */
public final class CustomAlarmModel {
    private CustomAlarmModel() {}

    /**
     * How a custom alarm repeats. Stored by name(), so the order carries no meaning.
     */
    public enum CustomType {
        /** Once, at the next occurrence of the start time. */
        SINGLE,
        /** Every working day. */
        WORKDAY,
        /** On the checked weekdays. */
        WEEK,
        /** On one day of every month, counted from day 1 or from the month end. */
        EVERY_MONTH,
        EVERY_MONTH_LUNAR,
        EVERY_MONTH_HIJRI,
        /** On one month and day of every year. */
        EVERY_YEAR,
        EVERY_YEAR_LUNAR,
        EVERY_YEAR_HIJRI,
        /** Once, on a fixed date. */
        DATE
    }
}
