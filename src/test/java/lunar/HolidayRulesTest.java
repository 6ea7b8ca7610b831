/*
 * Exercises HolidayCalendar.nthWeekday and EnglishHolidays' table builders directly on fresh maps,
 * without loading a calendar. addFixedHolidays fills a map from the fixed table together with the
 * Easter table, and addEasterHolidays places a Good Friday and an Easter for each year. The Easter
 * test requires every entry to fall on a Friday or a Sunday, and each Easter to have an entry two
 * days earlier.
 */
package lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shared date rules: n-th weekday of a month and the Easter table.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayRulesTest {

    private static Date day(int year, int month, int day) {
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private static String names(TreeMap<Date, List<JieriConfig>> map, Date date) {
        String s = "";
        if (map.get(date) != null) {
            for (JieriConfig j : map.get(date)) s += j.name + ";";
        }
        return s;
    }

    @Test
    public void findsNthWeekday() {
        // Weekdays run 1 = Monday to 7 = Sunday; the calendar is on the first of the month.
        assertEquals(day(2025, 11, 27), HolidayCalendar.nthWeekday(new GregorianCalendar(2025, 10, 1), 4, 4));
        assertEquals(day(2026, 11, 26), HolidayCalendar.nthWeekday(new GregorianCalendar(2026, 10, 1), 4, 4));
        // 1 January 2025 is a Wednesday; its Mondays are the 6th and 13th, so the second is the
        // 13th.
        assertEquals(day(2025, 1, 13), HolidayCalendar.nthWeekday(new GregorianCalendar(2025, 0, 1), 2, 1));
        // 1 June 2026 is a Monday; its Sundays are the 7th, 14th and 21st, so the third is the
        // 21st.
        assertEquals(day(2026, 6, 21), HolidayCalendar.nthWeekday(new GregorianCalendar(2026, 5, 1), 3, 7));

        TreeMap<Date, List<JieriConfig>> en = new TreeMap<Date, List<JieriConfig>>();
        EnglishHolidays.addFixedHolidays(en, EnglishHolidays.fixedHolidays, EnglishHolidays.easterHolidays);
        assertEquals("Mother's Day;", names(en, day(2025, 5, 11)));
        assertEquals("Father's day;", names(en, day(2025, 6, 15)));
        assertEquals("Mother's Day;", names(en, day(2026, 5, 10)));
        assertEquals("Halloween;", names(en, day(2025, 10, 31)));
        // The fixed holidays are still placed in 2098.
        assertEquals("Christmas;", names(en, day(2098, 12, 25)));
    }

    @Test
    public void datesEasterHolidays() {
        TreeMap<Date, List<JieriConfig>> map = new TreeMap<Date, List<JieriConfig>>();
        // Element 3 is the Easter entry, as the loop's check shows; element 2 gives the Friday
        // entries.
        EnglishHolidays.addEasterHolidays(map, EnglishHolidays.easterHolidays[2], EnglishHolidays.easterHolidays[3]);
        assertEquals("Good Friday;", names(map, day(2025, 4, 18)));
        assertEquals("Easter;", names(map, day(2025, 4, 20)));
        assertEquals("Easter;", names(map, day(2024, 3, 31)));
        assertEquals("Easter;", names(map, day(2038, 4, 25)));
        // 58 dates are 29 years of pairs, if each Easter comes with its Good Friday.
        assertEquals(58, map.size());
        Calendar c = new GregorianCalendar();
        for (Map.Entry<Date, List<JieriConfig>> e : map.entrySet()) {
            c.setTime(e.getKey());
            // The identity check works because Sunday dates must pass it, so the map holds the
            // table's own Easter entry.
            boolean easter = e.getValue().get(0) == EnglishHolidays.easterHolidays[3];
            assertEquals(e.getKey().toString(), easter ? Calendar.SUNDAY : Calendar.FRIDAY, c.get(Calendar.DAY_OF_WEEK));
            if (easter) {
                // c was just set to the Easter key, so two days back is its Friday.
                c.add(Calendar.DAY_OF_MONTH, -2);
                assertTrue(e.getKey().toString(), map.containsKey(c.getTime()));
            }
        }
    }
}
