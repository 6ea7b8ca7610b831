/*
 * Converts fixed Gregorian days to Hijri through HijriCalendar's year, month and day fields and
 * checks one conversion back to a Date. It also requires every date in
 * JieriConfig.lunarFestivalDates to be 1 Muharram, and checks that a default time zone with summer
 * time leaves the results unchanged.
 */
package lunar;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Gregorian to arithmetic Hijri dates and back.
 */
@RunWith(RobolectricTestRunner.class)
public class HijriCalendarTest {

    private static String hijri(int year, int month, int day) {
        // Gregorian months are zero-based, hence month - 1.
        HijriCalendar h = new HijriCalendar(new GregorianCalendar(year, month - 1, day));
        return h.year + "/" + h.month + "/" + h.day;
    }

    @Test
    public void convertsBothWays() {
        assertEquals("1446/1/1", hijri(2024, 7, 8));
        // These two days are 30 Ramadan and 1 Shawwal, on either side of a month boundary.
        assertEquals("1446/9/30", hijri(2025, 3, 30));
        assertEquals("1446/10/1", hijri(2025, 3, 31));
        assertEquals("1447/3/12", hijri(2025, 9, 5));
        // Month 5 is June, so the expected date is 7 June 2025.
        assertEquals(new GregorianCalendar(2025, 5, 7).getTime(), HijriCalendar.toGregorianDate(1446, 12, 10, 0, 0, 0, false));
        // Every listed Hijri new year is 1 Muharram.
        for (Date d : JieriConfig.lunarFestivalDates) {
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(d);
            HijriCalendar h = new HijriCalendar(c);
            assertEquals(d.toString(), "1/1", h.month + "/" + h.day);
        }
    }

    @Test
    public void ignoresDaylightSavingTime() {
        TimeZone old = TimeZone.getDefault();
        // Berlin observes summer time, which puts the June date in a different offset from the
        // winter start of the year.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // Summer dates of a Hijri year that started in winter.
            assertEquals("1446/12/10", hijri(2025, 6, 7));
            assertEquals("1446/10/1", hijri(2025, 3, 31));
        } finally {
            // The old zone is restored in finally, so other tests keep their default.
            TimeZone.setDefault(old);
        }
    }
}
