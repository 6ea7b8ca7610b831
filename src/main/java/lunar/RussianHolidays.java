/*
 * Supplies the Russian-language holiday calendar: eight fixed-date holidays in ru, an empty
 * movable table, static maps and Russian countdown text. The first loadHolidays call registers the
 * tables, fills Russian weekday names, and adds each ru holiday for every year from 2014 to 2098
 * through putHoliday. countdownLabels picks the Russian plural form for relative counts and defers
 * to HolidayCalendar.dayLabels otherwise.
 */
package lunar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class RussianHolidays extends HolidayCalendar {
    public static final TreeMap holidaysByDate = new TreeMap();
    public static final TreeMap holidayNames = new TreeMap();
    public static final HashMap weekdayNames = new HashMap();

    public static final JieriConfig[] movableHolidays = new JieriConfig[0];
    public static final JieriConfig[] ru;

    static {
        ru = new JieriConfig[]{new JieriConfig("yuandan", "Новый Год", "."), new JieriConfig("shengdanjie", "Рождество Христово", "."), new JieriConfig("baoweiri", "День защитника Отечества", "."), new JieriConfig("funvjie", "Международный женский день", "."), new JieriConfig("laodongjie", "Праздник Весны и Труда", "."), new JieriConfig("shengliri", "День Победы", "."), new JieriConfig("duliri", "День России", "."), new JieriConfig("tuanjieri", "День народного единства", ".")};
    }

    /**
     * Writes into the static holidaysByDate map, so every instance sees what one load adds.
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
        return ru;
    }

    @Override
    public final void loadHolidays() {
        // weekdayNames is filled inside this block, so it is empty only before the first load and
        // later calls skip it.
        if (weekdayNames.isEmpty()) {
            initIfMissing("rRU", ru, movableHolidays);
            // Keys use java.util.Calendar's DAY_OF_WEEK numbering, Sunday 1 through Saturday 7.
            weekdayNames.put(1, "Воскресенье");
            weekdayNames.put(2, "Понедельник");
            weekdayNames.put(3, "Вторник");
            weekdayNames.put(4, "Среда");
            weekdayNames.put(5, "Четверг");
            weekdayNames.put(6, "Пятница");
            weekdayNames.put(7, "Суббота");
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            // Milliseconds are cleared once because the six-argument set below does not touch
            // them; each key is then exact local midnight.
            gregorianCalendar.set(GregorianCalendar.MILLISECOND, 0);
            for (int year = 2014; year < 2099; year++) {
                // Zero-based months give January 1, January 7, February 23, March 8, May 1, May 9,
                // June 12 and November 4, so ru must keep this index order.
                gregorianCalendar.set(year, 0, 1, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[0]);
                gregorianCalendar.set(year, 0, 7, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[1]);
                gregorianCalendar.set(year, 1, 23, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[2]);
                gregorianCalendar.set(year, 2, 8, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[3]);
                gregorianCalendar.set(year, 4, 1, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[4]);
                gregorianCalendar.set(year, 4, 9, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[5]);
                gregorianCalendar.set(year, 5, 12, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[6]);
                gregorianCalendar.set(year, 10, 4, 0, 0, 0);
                putHoliday(gregorianCalendar.getTime(), ru[7]);
            }
        }
    }

    @Override
    public final String[] countdownLabels(long days, boolean relative) {
        if (relative) {
            // 0 and 1 become words; other counts choose a form, e.g. 21 ends in 1 and is not a
            // teen, giving "21 день спустя ", 23 gives "дня", and 12 and 25 give "дней".
            long lastDigit = days % 10;
            // 11 to 14 always take the genitive plural
            long lastTwoDigits = days % 100;
            // Negative counts give a negative remainder under Java's %, so they never match 1 to 4
            // and always take " дней спустя ".
            boolean teens = lastTwoDigits >= 11 && lastTwoDigits <= 14;
            return new String[]{days == 0 ? "Сегодня " : days == 1 ? "Завтра " : days + (!teens && (lastDigit == 2 || lastDigit == 3 || lastDigit == 4) ? " дня спустя " : !teens && lastDigit == 1 ? " день спустя " : " дней спустя ")};
        }
        return HolidayCalendar.dayLabels(days);
    }

    public RussianHolidays(String name) {
        super(name);
    }
}
