/*
 * Supplies Portuguese holidays to the calendar machinery, with the same tables registered under
 * both the rPT and rST keys. A static initializer fills holidayMap when the class loads. It adds
 * the fixed-date holidays for 2014 to 2098, two Carnaval dates, the Easter-based days through
 * EnglishHolidays.addEasterHolidays, and one listed date per year for index 3. The getters return
 * the shared static tables and maps to every instance, and loadHolidays calls
 * PortugueseHolidays2.loadHolidays2 while weekdayNames2 is empty.
 */
package lunar;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class PortugueseHolidays extends PortugueseHolidays2 {
    /**
     * Holidays whose date moves. Index 0 has two listed dates, indexes 1 and 2 go to
     * addEasterHolidays, and index 3 has one listed date per year. defaultHolidays returns this
     * array.
     */
    public static final JieriConfig[] movableHolidays2 = {new JieriConfig("kuanghuan", "Carnaval", "."), new JieriConfig("yesushounan", "Sexta-feira Santa", "."), new JieriConfig("fuhuo", "Páscoa", "."), new JieriConfig("shengti", "Corpo de Deus", ".")};
    /**
     * Same-date holidays that the static initializer refers to by index 0 to 7. Reordering the
     * array would pair dates with the wrong names.
     */
    public static final JieriConfig[] fixedHolidays2 = {new JieriConfig("yuandan", "Ano Novo", "."), new JieriConfig("ziyouri", "Dia da Liberdade", "."), new JieriConfig("laodong", "Dia do Trabalhador", "."), new JieriConfig("putaoyari", "Dia de Portugal", "."), new JieriConfig("chengliri", "Implantação da República", "."), new JieriConfig("zhushengjie", "Dia de Todos-os-Santos", "."), new JieriConfig("huifuduli", "Restauração da Independência", "."), new JieriConfig("shengdan", "Natal", "Natal")};
    /**
     * It is filled through the addHoliday helper below and through addEasterHolidays, and returned
     * by solarHolidays.
     */
    public static final TreeMap holidayMap = new TreeMap();
    public static final TreeMap extraDayMap = new TreeMap();
    public static final HashMap weekdayNames2 = new HashMap();

    /**
     * Fixes the target map to holidayMap, so every initializer line writes into the same shared
     * map.
     */
    public static void addHoliday(Date date, JieriConfig jieriItem) {
        HolidayCalendar.addHoliday(date, jieriItem, holidayMap);
    }

    @Override
    public final HashMap weekdayNames() {
        return weekdayNames2;
    }

    @Override
    public final TreeMap solarHolidays() {
        return holidayMap;
    }

    @Override
    public final TreeMap lunarHolidays() {
        return extraDayMap;
    }

    @Override
    public final JieriConfig[] defaultHolidays() {
        return movableHolidays2;
    }

    @Override
    public final JieriConfig[] holidayTable() {
        return fixedHolidays2;
    }

    @Override
    public final void loadHolidays() {
        if (weekdayNames2.isEmpty()) {
            PortugueseHolidays2.loadHolidays2();
        }
    }

    /**
     * The name goes to the superclass. By the time this runs, the static block has already filled
     * the maps and weekdayNames2.
     */
    public PortugueseHolidays(String name) {
        super(name);
    }

    static {
        // Both region keys receive the same two tables.
        HolidayCalendar.initIfMissing("rPT", fixedHolidays2, movableHolidays2);
        HolidayCalendar.initIfMissing("rST", fixedHolidays2, movableHolidays2);
        weekdayNames2.put(1, "domingo");
        weekdayNames2.put(2, "segunda-feira");
        weekdayNames2.put(3, "terça-feira");
        weekdayNames2.put(4, "quarta-feira");
        weekdayNames2.put(5, "quinta-feira");
        weekdayNames2.put(6, "sexta-feira");
        weekdayNames2.put(7, "sábado");
        // MILLISECOND is zeroed once because set(year, month, day, hour, minute, second) leaves it
        // untouched, so every date lands on midnight. The loop covers 2014 to 2098, since 2099 is
        // exclusive. Months are zero-based, so (i, 3, 25) is 25 April and (i, 9, 5) is 5 October.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 2014; i < 2099; i++) {
            calendar.set(i, 0, 1, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[0]);
            calendar.set(i, 3, 25, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[1]);
            calendar.set(i, 4, 1, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[2]);
            calendar.set(i, 5, 10, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[3]);
            calendar.set(i, 9, 5, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[4]);
            calendar.set(i, 10, 1, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[5]);
            calendar.set(i, 11, 1, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[6]);
            calendar.set(i, 11, 25, 0, 0, 0);
            addHoliday(calendar.getTime(), fixedHolidays2[7]);
        }
        // One try wraps every entry, including the Easter call. A parse failure, for example in
        // the first Carnaval line, skips everything after it, and the exception is dropped.
        try {
            DateFormat simpleDateFormat = HolidayCalendar.DATE_FORMAT;
            addHoliday(simpleDateFormat.parse("2024-2-13"), movableHolidays2[0]);
            addHoliday(simpleDateFormat.parse("2025-3-04"), movableHolidays2[0]);
            // Indexes 1 and 2 are passed together with holidayMap, so addEasterHolidays writes
            // into the map directly rather than through the helper above.
            EnglishHolidays.addEasterHolidays(holidayMap, movableHolidays2[1], movableHolidays2[2]);
            // Index 3 gets one listed date per year from 2022 to 2050. The years before 2022 have
            // no entry for it, unlike the fixed holidays.
            addHoliday(simpleDateFormat.parse("2022-6-16"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2023-6-08"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2024-5-30"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2025-6-19"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2026-6-04"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2027-5-27"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2028-6-15"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2029-5-31"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2030-6-20"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2031-6-12"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2032-5-27"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2033-6-16"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2034-6-08"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2035-5-24"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2036-6-12"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2037-6-04"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2038-6-24"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2039-6-09"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2040-5-31"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2041-6-20"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2042-6-05"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2043-5-28"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2044-6-16"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2045-6-08"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2046-5-24"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2047-6-13"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2048-6-04"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2049-6-17"), movableHolidays2[3]);
            addHoliday(simpleDateFormat.parse("2050-6-09"), movableHolidays2[3]);
        } catch (Exception unused) {
        }
    }
}
