/*
 * Loads each country's holiday calendar and looks up one known day in its solar map. It then
 * writes custom holiday files of each JieriType into a calendar's directory and checks where
 * buildHolidayMap places them. Both halves compare names joined with a ";" after each, so a single
 * match reads "name;" and no match reads "". In the custom test, loadHolidays runs before the
 * directory is cleared and the files are written, and buildHolidayMap runs last, so the map
 * reflects these six files.
 */
package lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.rili.CustomJieriModel.JieriType;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Country tables as loadHolidays fills them, and buildHolidayMap for the custom holiday types.
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayCalendarTest {

    private static Date day(int year, int month, int day) {
        // Keys are local midnight with a zero-based month, matching how the expected days are
        // built.
        return new GregorianCalendar(year, month - 1, day).getTime();
    }

    private static String names(TreeMap<Date, List<JieriConfig>> map, Date date) {
        String s = "";
        // A date with no entry gives an empty string rather than failing.
        if (map.get(date) != null) {
            for (JieriConfig j : map.get(date)) s += j.name + ";";
        }
        return s;
    }

    private static String names(HolidayCalendar admin, int year, int month, int day) {
        // Each call loads the tables again before reading the solar map.
        admin.loadHolidays();
        return names(admin.solarHolidays(), day(year, month, day));
    }

    @Test
    public void loadsCountryTables() {
        assertEquals("Thanksgiving Day;", names(new USHolidays("rUS"), 2025, 11, 27));
        assertEquals("Halloween;", names(new USHolidays("rUS"), 2025, 10, 31));
        assertEquals("Muttertag;", names(new GermanHolidays("rDE"), 2025, 5, 11));
        assertEquals("Dia dos Pais;", names(new PortugueseHolidays2("rBR"), 2025, 8, 10));
        assertEquals("Corpo de Deus;", names(new PortugueseHolidays("rPT"), 2023, 6, 8));
        assertEquals("成人の日;", names(new JapaneseHolidays("rJP"), 2025, 1, 13));
        assertEquals("天皇誕生日;", names(new JapaneseHolidays("rJP"), 2026, 2, 23));
        // 除夕 falls on 16 February, the day before 春节 on 17 February 2026.
        assertEquals("春节;", names(ChineseCalendar.getInstance(), 2026, 2, 17));
        assertEquals("除夕;", names(ChineseCalendar.getInstance(), 2026, 2, 16));
        assertEquals("中秋节;", names(ChineseCalendar.getInstance(), 2025, 10, 6));
        assertEquals("Tahun Baru Cina;", names(new MalayHolidays("rMY"), 2027, 2, 6));
        assertEquals("추석;", names(new KoreanLunarCalendar("rKR"), 2025, 10, 6));
        // 5 September 2025 is Hijri 1447/3/12, the same day HijriCalendarTest checks.
        assertEquals("مولد النبي;", names(new ArabicHolidayCalendar("rSA"), 2025, 9, 5));
        assertEquals("عيد الأضحى;", names(new ArabicHolidayCalendar("rSA"), 2025, 6, 7));
        assertEquals("Giỗ Tổ Hùng Vương;", names(new VietnamAdmin("rVN"), 2025, 4, 7));
        assertEquals("Hari Raya Idul Fitri;", names(new IndonesiaAdmin("rID"), 2025, 3, 31));
        assertEquals("गांधी जयंती;", names(new HindiAdmin("rIN"), 2025, 10, 2));
    }

    /** Writes one holiday file of the given type into the calendar's directory. */
    private static void write(String dir, String name, JieriType type, int year, int month, int day) throws Exception {
        JieriConfig j = new JieriConfig(dir + name + ".jr");
        j.name = name;
        j.type = type;
        j.year = year;
        j.month = month;
        j.day = day;
        j.saveToXml(j.filePath);
    }

    @Test
    public void buildsCustomHolidays() throws Exception {
        EnglishHolidays admin = new EnglishHolidays("lunartest");
        admin.loadHolidays();
        String dir = AlarmRepository.getJieriSubDir(admin.name, true);
        // Leftover files from earlier runs are removed so they add no names to the map.
        for (File f : new File(dir).listFiles()) f.delete();
        // A MONTH item with year 0 recurs on 8 March every year.
        write(dir, "month", JieriType.MONTH, 0, 3, 8);
        // A 29 February MONTH item appears in leap year 2028 and, as 408 checks, is not moved to 1
        // March 2027.
        write(dir, "leap", JieriType.MONTH, 0, 2, 29);
        // Lunar 8-15 falls on 6 October 2025 and 25 September 2026.
        write(dir, "lunar", JieriType.LUNARMONTH, 0, 8, 15);
        write(dir, "hijri", JieriType.HIJRIMONTH, 0, 10, 1);
        // A YEAR item is placed only in its own year: 2026 has it and 2025 does not.
        write(dir, "year", JieriType.YEAR, 2026, 5, 20);
        // The DEFAULT item's 2023-01-01 fields are not used; "Easter" lands on 20 April 2025 from
        // the built-in table.
        write(dir, "Easter", JieriType.DEFAULT, 2023, 1, 1);
        admin.buildHolidayMap();

        assertEquals("month;", names(admin.holidaysByDate, day(2025, 3, 8)));
        assertEquals("leap;", names(admin.holidaysByDate, day(2028, 2, 29)));
        assertNull(admin.holidaysByDate.get(day(2027, 3, 1)));
        assertEquals("lunar;", names(admin.holidaysByDate, day(2025, 10, 6)));
        assertEquals("lunar;", names(admin.holidaysByDate, day(2026, 9, 25)));
        assertEquals("hijri;", names(admin.holidaysByDate, day(2025, 3, 31)));
        assertEquals("year;", names(admin.holidaysByDate, day(2026, 5, 20)));
        assertNull(admin.holidaysByDate.get(day(2025, 5, 20)));
        // DEFAULT items take the dates their name has in the built-in table.
        assertEquals("Easter;", names(admin.holidaysByDate, day(2025, 4, 20)));
        // From 15 April to Easter on 20 April 2025 is 5 days.
        assertEquals("5 days later Easter", admin.upcomingText(day(2025, 4, 15)));
        // On the holiday's own day the text switches to "Today is".
        assertEquals("Today is lunar", admin.upcomingText(day(2025, 10, 6)));
    }
}
