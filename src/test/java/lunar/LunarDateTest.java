/*
 * Converts Gregorian days to LunarDate and formats each as year, an "L" for a leap month, month
 * and day. It checks known dates, dates near midnight Beijing-time new moons, both ends of the
 * range, every Spring Festival table entry, several leap months, and the stem-branch year name
 * returned by monthNames.
 */
package lunar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gregorian to Chinese lunar dates, as the holiday tables and the spoken lunar date use them.
 */
@RunWith(RobolectricTestRunner.class)
public class LunarDateTest {

    /** "year L?month-day" of the lunar date of a Gregorian day. */
    private static String lunar(int year, int month, int day) {
        // Gregorian months are zero-based, hence month - 1.
        LunarDate l = new LunarDate(new GregorianCalendar(year, month - 1, day));
        return l.year + " " + (l.leapMonth ? "L" : "") + l.month + "-" + l.day;
    }

    @Test
    public void convertsKnownDates() {
        assertEquals("2026 1-1", lunar(2026, 2, 17));
        // The lunar year stays 2025 through 16 February 2026, day 29 of month 12.
        assertEquals("2025 12-29", lunar(2026, 2, 16));
        assertEquals("2025 8-15", lunar(2025, 10, 6));
        assertEquals("2025 5-5", lunar(2025, 5, 31));
        assertEquals("2024 1-1", lunar(2024, 2, 10));
        // New moons just before or after midnight, Beijing time.
        assertEquals("2027 1-1", lunar(2027, 2, 6));
        // Month 12 of lunar 2029 has 30 days, since the next day is 1-1.
        assertEquals("2029 12-30", lunar(2030, 2, 2));
        assertEquals("2030 1-1", lunar(2030, 2, 3));
        assertEquals("2012 7-7", lunar(2012, 8, 23));
        // 31 January 1900 and 31 December 2100 are the earliest and latest days checked here.
        assertEquals("1900 1-1", lunar(1900, 1, 31));
        assertEquals("2100 12-1", lunar(2100, 12, 31));
        // The time of day does not matter.
        LunarDate late = new LunarDate(new GregorianCalendar(2026, 1, 17, 23, 59));
        assertEquals("1-1", late.month + "-" + late.day);
        for (Date d : JieriConfig.springFestivalDates) {
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(d);
            // Each Spring Festival date must be 1-1 of the lunar year equal to its own Gregorian
            // year.
            assertEquals(d.toString(), (c.get(GregorianCalendar.YEAR)) + " 1-1",
                    lunar(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH) + 1, c.get(GregorianCalendar.DAY_OF_MONTH)));
        }
    }

    @Test
    public void marksLeapMonths() {
        assertEquals("2023 2-1", lunar(2023, 2, 20));
        // The leap second month starts 30 days after the regular second month of 2023.
        assertEquals("2023 L2-1", lunar(2023, 3, 22));
        assertEquals("2023 3-1", lunar(2023, 4, 20));
        assertEquals("2025 6-1", lunar(2025, 6, 25));
        assertEquals("2025 L6-1", lunar(2025, 7, 25));
        // The leap sixth month of 2025 reaches day 29 on 22 August.
        assertEquals("2025 L6-29", lunar(2025, 8, 22));
        assertEquals("1987 L6-1", lunar(1987, 7, 26));
        assertEquals("1987 7-1", lunar(1987, 8, 24));
        assertEquals("2033 11-30", lunar(2033, 12, 21));
        // In 2033 the leap month follows month 11, which has 30 days.
        assertEquals("2033 L11-1", lunar(2033, 12, 22));
    }

    @Test
    public void namesTheYear() {
        // Month 2 is March, so 1 March 2026 is after the 17 February new year and the year is 丙午.
        assertArrayEquals(new String[] {"丙午", "manian"}, new LunarDate(new GregorianCalendar(2026, 2, 1)).monthNames(new String[12]));
        // Before the new year the year is still 乙巳.
        assertArrayEquals(new String[] {"乙巳", "shenian"}, new LunarDate(new GregorianCalendar(2026, 1, 16)).monthNames(new String[12]));
        assertArrayEquals(new String[] {"甲辰", "longnian"}, new LunarDate(new GregorianCalendar(2024, 5, 1)).monthNames(new String[12]));
    }
}
