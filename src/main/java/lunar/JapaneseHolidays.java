/*
 * Supplies Japanese holiday data to the shared HolidayCalendar machinery. The static tables name
 * each holiday, and loadHolidays fills the shared maps with dates for the years 2022 to 2049, with
 * equinox entries running to 2050. Fixed-date holidays are set directly for each year, moving ones
 * are computed with nthWeekday, and the two equinox days come from a hard-coded date list. Every
 * getter returns the same static objects to every instance, so the first loadHolidays call fills
 * them and later calls skip the work. countdownLabels formats the days-until text, either as one
 * short Japanese label or through dayLabels.
 */
package lunar;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class JapaneseHolidays extends HolidayCalendar {
    /**
     * These are holidays whose date changes each year, and defaultHolidays returns this array.
     * Indexes 0, 2, 3 and 5 are computed with nthWeekday in loadHolidays, while 1 and 4 take their
     * dates from the parsed equinox list.
     */
    public static final JieriConfig[] variableHolidays = {new JieriConfig("chengrenjie", "成人の日", "成人"), new JieriConfig("chunfenri", "春分の日", "春分"), new JieriConfig("hairi", "海の日", "海の日"), new JieriConfig("jinglaori", "敬老の日", "敬老"), new JieriConfig("qiufenri", "秋分の日", "秋分"), new JieriConfig("tiyujie", "スポーツの日", "体育")};
    /**
     * Its one entry is placed on 14 February of each year in extraDayMap, kept apart from
     * holidayMap.
     */
    public static final JieriConfig[] specialDays = {new JieriConfig("", "情人節", "情人節")};
    /**
     * These are holidays on the same date every year. loadHolidays refers to them by index 0 to
     * 10, so reordering this array would attach dates to the wrong names.
     */
    public static final JieriConfig[] fixedHolidays = {new JieriConfig("yuandan", "元日", "元日"), new JieriConfig("jianguojinianri", "建国記念の日", "建国"), new JieriConfig("zhaoheri", "昭和の日", "昭和"), new JieriConfig("xianfajinianri", "憲法記念日", "憲法"), new JieriConfig("lvsezhiri", "みどりの日", "みどり"), new JieriConfig("ertongjie", "こどもの日", "こども"), new JieriConfig("shanri", "山の日", "山の日"), new JieriConfig("wenhuari", "文化の日", "文化"), new JieriConfig("laodongjie", "勤労感謝の日", "勤労"), new JieriConfig("tianhuangri", "天皇誕生日", "天皇"), new JieriConfig("shengdanjie", "聖誕節", "聖誕節")};
    /**
     * It is filled through HolidayCalendar.addHoliday and returned by solarHolidays. Being static,
     * it is shared by every instance.
     */
    public static final TreeMap holidayMap = new TreeMap();
    /**
     * It is written directly with put, keyed by the midnight Date of each 14 February, and
     * returned by lunarHolidays.
     */
    public static final TreeMap extraDayMap = new TreeMap();
    /**
     * Maps Calendar day-of-week numbers to Japanese names, from 1 (Sunday) to 7 (Saturday).
     * Whether it is empty also serves as the not-yet-loaded test in loadHolidays.
     */
    public static final HashMap weekdayNames = new HashMap();

    @Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // When simplifiedMode is true, a single label is returned: 0 gives "今日 ", 1 gives "明日 ",
        // and 5 gives "5日後 ", each with a trailing space. A negative count falls through to the
        // last form, for example "-2日後 ". Otherwise the shared dayLabels is used.
        if (simplifiedMode) {
            return new String[]{days == 0 ? "今日 " : days == 1 ? "明日 " : days + "日後 "};
        }
        return HolidayCalendar.dayLabels(days);
    }

    @Override
    public final HashMap weekdayNames() {
        return weekdayNames;
    }

    /**
     * solarHolidays and the other getters return the shared static object itself. A caller that
     * changes a returned map changes it for all instances.
     */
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
        return variableHolidays;
    }

    @Override
    public final JieriConfig[] holidayTable() {
        return fixedHolidays;
    }

    @Override
    public final void loadHolidays() {
        // The maps are static, so only the first call on any instance builds them. Every later
        // call returns at once because the seven weekday names are already present.
        if (weekdayNames.isEmpty()) {
            HolidayCalendar.initIfMissing("rJP", fixedHolidays, variableHolidays);
            weekdayNames.put(1, "日曜日");
            weekdayNames.put(2, "月曜日");
            weekdayNames.put(3, "火曜日");
            weekdayNames.put(4, "水曜日");
            weekdayNames.put(5, "木曜日");
            weekdayNames.put(6, "金曜日");
            weekdayNames.put(7, "土曜日");
            // One calendar is reused for every date. MILLISECOND is cleared once here because
            // set(year, month, day, hour, minute, second) leaves milliseconds untouched. Each
            // getTime() therefore lands exactly on midnight and not on the creation time's
            // millisecond.
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.set(GregorianCalendar.MILLISECOND, 0);
            // Calendar months are zero-based, so (i, 1, 14) is 14 February. The bound 2050 is
            // exclusive, which gives the years 2022 to 2049.
            for (int i = 2022; i < 2050; i++) {
                gregorianCalendar.set(i, 1, 14, 0, 0, 0);
                extraDayMap.put(gregorianCalendar.getTime(), specialDays[0]);
            }
            // Each fixed holiday is paired by position with its date. For example, (i2, 3, 29) is
            // 29 April for index 2 and (i2, 10, 23) is 23 November for index 8, so any date change
            // must keep the index in step.
            for (int i2 = 2022; i2 < 2050; i2++) {
                gregorianCalendar.set(i2, 0, 1, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[0], holidayMap);
                gregorianCalendar.set(i2, 1, 11, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[1], holidayMap);
                gregorianCalendar.set(i2, 3, 29, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[2], holidayMap);
                // The entries (i2, 4, 3), (i2, 4, 4) and (i2, 4, 5) are 3, 4 and 5 May, giving
                // three days in a row for indexes 3, 4 and 5.
                gregorianCalendar.set(i2, 4, 3, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[3], holidayMap);
                gregorianCalendar.set(i2, 4, 4, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[4], holidayMap);
                gregorianCalendar.set(i2, 4, 5, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[5], holidayMap);
                // (i2, 7, 11) is 11 August for index 6, and (i2, 10, 3) on the next pair is 3
                // November for index 7.
                gregorianCalendar.set(i2, 7, 11, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[6], holidayMap);
                gregorianCalendar.set(i2, 10, 3, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[7], holidayMap);
                gregorianCalendar.set(i2, 10, 23, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[8], holidayMap);
                // (i2, 1, 23) is 23 February, the Emperor's Birthday since 2020. Index 10 follows on 25
                // December.
                gregorianCalendar.set(i2, 1, 23, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[9], holidayMap);
                gregorianCalendar.set(i2, 11, 25, 0, 0, 0);
                HolidayCalendar.addHoliday(gregorianCalendar.getTime(), fixedHolidays[10], holidayMap);
            }
            for (int i3 = 2022; i3 < 2050; i3++) {
                // nthWeekday receives the calendar set to the first of the month: January for
                // index 0, July for 2, September for 3 and October for 5.
                gregorianCalendar.set(i3, 0, 1, 0, 0, 0);
                // What is stored is the Date that nthWeekday returns. The next line resets the
                // calendar with set before it is used again. Indexes 1 and 4 are left out of this
                // loop because their dates come from the list below.
                HolidayCalendar.addHoliday(HolidayCalendar.nthWeekday(gregorianCalendar, 2, 1), variableHolidays[0], holidayMap);
                gregorianCalendar.set(i3, 6, 1, 0, 0, 0);
                HolidayCalendar.addHoliday(HolidayCalendar.nthWeekday(gregorianCalendar, 3, 1), variableHolidays[2], holidayMap);
                gregorianCalendar.set(i3, 8, 1, 0, 0, 0);
                HolidayCalendar.addHoliday(HolidayCalendar.nthWeekday(gregorianCalendar, 3, 1), variableHolidays[3], holidayMap);
                gregorianCalendar.set(i3, 9, 1, 0, 0, 0);
                HolidayCalendar.addHoliday(HolidayCalendar.nthWeekday(gregorianCalendar, 2, 1), variableHolidays[5], holidayMap);
            }
            // The equinox dates are listed per year and parsed with the shared DATE_FORMAT. The
            // single catch wraps every call, so one parse failure drops that entry and all the
            // entries after it, without any report.
            try {
                DateFormat simpleDateFormat = HolidayCalendar.DATE_FORMAT;
                // Each year gets two lines: variableHolidays[1] with a March date and
                // variableHolidays[4] with a September date.
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2022-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2022-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2023-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2023-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2024-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2024-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2025-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2025-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2026-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2026-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2027-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2027-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2028-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2028-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2029-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2029-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2030-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2030-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2031-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2031-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2032-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2032-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2033-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2033-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2034-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2034-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2035-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2035-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2036-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2036-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2037-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2037-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2038-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2038-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2039-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2039-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2040-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2040-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2041-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2041-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2042-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2042-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2043-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2043-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2044-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2044-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2045-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2045-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2046-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2046-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2047-3-21"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2047-9-23"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2048-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2048-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2049-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2049-9-22"), variableHolidays[4], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2050-3-20"), variableHolidays[1], holidayMap);
                HolidayCalendar.addHoliday(simpleDateFormat.parse("2050-9-23"), variableHolidays[4], holidayMap);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The name is handed to HolidayCalendar and nothing is loaded here. The maps stay empty until
     * some instance calls loadHolidays.
     */
    public JapaneseHolidays(String name) {
        super(name);
    }
}
