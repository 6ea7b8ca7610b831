/*
 * Plain data record for one holiday rule: texts, kind, date, and month, day and start fields.
 */
package lunar;

import java.util.Date;

public final class HolidayRule {
    public String title;
    public String text;

    public DayLabel kind;

    public Date date;
    public int lunar;
    public int month;
    public int day;
    public int startYear;
    public int startMonth;
}
