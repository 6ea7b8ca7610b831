/*
 * Supplies Arabic-region holiday data to the HolidayCalendar base: weekday names, a four-entry
 * Hijri holiday table and a static map from midnight dates to holidays. loadHolidays fills the
 * weekday names once, writes the table to holiday files when the region directory is missing, then
 * walks Gregorian days, converts each to a Hijri date and records the table entry whose Hijri
 * month and day match. All maps are static, so every instance shares them, and a non-empty weekday
 * map marks loading as done.
 */
package lunar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class ArabicHolidayCalendar extends HolidayCalendar {

    @Override
    public final HashMap<Integer, String> weekdayNames() {
        return weekdayNames;
    }

    @Override
    public final TreeMap<Date, List<JieriConfig>> solarHolidays() {
        // Filled only by loadHolidays; buildHolidayMap in the base reads it to give DEFAULT events
        // their dates by name.
        return holidaysByDate2;
    }

    @Override
    public final TreeMap<Date, JieriConfig> lunarHolidays() {
        return lunarHolidays;
    }

    @Override
    public final JieriConfig[] defaultHolidays() {
        // No extra table, so writeHolidayFiles writes only arabicHolidays.
        return EMPTY;
    }

    @Override
    public final String[] countdownLabels(long days, boolean label) {
        if (label) {
            // With label set the result is one text: days 0 and 1 get fixed words, other counts
            // join a suffix picked by days > 10, the number and a trailing word, e.g. 12 takes the
            // first suffix, then 12.
            String txt = days == 0L ? "\u0627\u0644\u064a\u0648\u0645"
            : days == 1L ? "\u063a\u062f\u0627\u064b"
            : (days > 10L ? " \u064a\u0648\u0645\u064b\u0627" : " \u0623\u064a\u0627\u0645")
            + days + "\u0628\u0639\u062f ";
            return new String[] {txt};
        }
        // Otherwise the base gives a file-name stem such as tian5.
        return dayLabels(days);
    }

    @Override
    public final JieriConfig[] holidayTable() {
        return arabicHolidays;
    }

    @Override
    public final void loadHolidays() {
        // The weekday map doubles as the loaded flag, so a second call or a second instance
        // returns early instead of adding every holiday twice.
        if (!weekdayNames.isEmpty()) {
                return;
        }
        initIfMissing("rSA", arabicHolidays, EMPTY);
        // Keys follow Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, as dayDescription
        // looks them up.
        weekdayNames.put(1, "\u0627\u0644\u0623\u062d\u062f");
        weekdayNames.put(2, "\u0627\u0644\u0627\u062b\u0646\u064a\u0646");
        weekdayNames.put(3, "\u064a\u0648\u0645 \u0627\u0644\u062b\u0644\u0627\u062b\u0627\u0621");
        weekdayNames.put(4, "\u0627\u0644\u0623\u0631\u0628\u0639\u0627\u0621");
        weekdayNames.put(5, " \u064a\u0648\u0645 \u0627\u0644\u062e\u0645\u064a\u0633");
        weekdayNames.put(6, "\u062c\u0645\u0639\u0629");
        weekdayNames.put(7, "\u0627\u0644\u0633\u0628\u062a");

        GregorianCalendar date = new GregorianCalendar(); // 默认当前
        // Zeroed milliseconds and the zero time set below keep keys at exact midnight, matching
        // the normalized lookups in holidayNames.
        date.set(GregorianCalendar.MILLISECOND, 0);
        // 从 2013-12-05 起逐日查找回历节日，找到后跳过一段天数
        date.set(2013, 11, 5, 0, 0, 0);
        int solarYear = date.get(GregorianCalendar.YEAR);
        // Scans day by day until the year passes 2090. After a hit it jumps a fixed count, for
        // example 28*2+14 = 70 days after 1/1, which lands on 3/12. Each jump must end on or before
        // the next target date, or that holiday is skipped.
        while (solarYear <= 2090) {
            HijriCalendar hijri = new HijriCalendar(date);
            int hijriMonth = hijri.month;
            int hijriDay = hijri.day;
            if (hijriMonth == 1 && hijriDay == 1) {
                // Table indexes pair with Hijri dates: 0 for 1/1, 1 for 3/12, 2 for 10/1, 3 for
                // 12/10.
                addHoliday(date.getTime(), arabicHolidays[0], holidaysByDate2);
                date.add(GregorianCalendar.DAY_OF_MONTH, 28*2+14);
            } else if (hijriMonth == 3 && hijriDay == 12) {
                addHoliday(date.getTime(), arabicHolidays[1], holidaysByDate2);
                // Jumps 28*6+27 = 195 days ahead of 3/12.
                date.add(GregorianCalendar.DAY_OF_MONTH, 28*6+27);
            } else if (hijriMonth == 10 && hijriDay == 1) {
                addHoliday(date.getTime(), arabicHolidays[2], holidaysByDate2);
                date.add(GregorianCalendar.DAY_OF_MONTH, 28*2+12);
            } else if (hijriMonth == 12 && hijriDay == 10) {
                addHoliday(date.getTime(), arabicHolidays[3], holidaysByDate2);
                date.add(GregorianCalendar.DAY_OF_MONTH, 28*0+19);
            } else {
                date.add(GregorianCalendar.DAY_OF_MONTH, 1);
            }

            solarYear = date.get(GregorianCalendar.YEAR);
        }
    }

    public ArabicHolidayCalendar(String name) {
        super(name);
    }

    public static final JieriConfig[] EMPTY = new JieriConfig[0];
    /**
     * Order matters, since loadHolidays picks entries by index.
     */
    public static final JieriConfig[] arabicHolidays = { // 节日表
        new JieriConfig("yuandan", "\u0631\u0623\u0633 \u0627\u0644\u0633\u0646\u0629 \u0627\u0644\u0647\u062c\u0631\u064a\u0629", "."),
        new JieriConfig("shengji", "\u0645\u0648\u0644\u062f \u0627\u0644\u0646\u0628\u064a", "."),
        new JieriConfig("kaizhairi", "\u0639\u064a\u062f \u0627\u0644\u0641\u0637\u0631", "."),
        new JieriConfig("zaixingjie", "\u0639\u064a\u062f \u0627\u0644\u0623\u0636\u062d\u0649", "."),
    };

    /**
     * Shared by all instances; keys are midnight dates.
     */
    public static final TreeMap<Date, List<JieriConfig>> holidaysByDate2 = new TreeMap<Date, List<JieriConfig>>();
    public static final TreeMap<Date, JieriConfig> lunarHolidays = new TreeMap<Date, JieriConfig>();
    public static final HashMap<Integer, String> weekdayNames = new HashMap<Integer, String>();
}
