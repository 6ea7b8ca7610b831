/*
 * Gives HolidayCalendar a German-language set of holidays through two JieriConfig tables, two
 * static TreeMaps and a weekday-name map, each returned by an overridden accessor. The first
 * loadHolidays call fills this shared static state and passes holidaysByDate with the tables to
 * two static EnglishHolidays helpers. countdownLabels builds German countdown text for relative
 * mode and defers to HolidayCalendar.dayLabels otherwise.
 */
package lunar;

import java.util.HashMap;
import java.util.TreeMap;

public final class GermanHolidays extends HolidayCalendar {
    /**
     * Static, so every GermanHolidays instance reads and fills the same maps.
     */
    public static final TreeMap holidaysByDate = new TreeMap();
    public static final TreeMap holidayNames = new TreeMap();
    public static final HashMap weekdayNames = new HashMap();

    // Holidays whose date changes from year to year
    public static final JieriConfig[] movableHolidays = {new JieriConfig("muqinjie", "Muttertag", "."), new JieriConfig("fuqinjie", "Vatertag", "."), new JieriConfig("shounanri", "Guter Freitag", "."), new JieriConfig("fuhuojie", "Ostern", ".")};
    // Holidays on a fixed calendar date
    public static final JieriConfig[] fixedHolidays = {new JieriConfig("yuandan", "Neujahr", "."), new JieriConfig("qingrenjie", "Valentinstag", "."), new JieriConfig("funvjie", "Frauentag", "."), new JieriConfig("yurenjie", "Erster April", "."), new JieriConfig("laodongjie", "Tag der Arbeit", "."), new JieriConfig("ertongjie", "Kindertag", "."), new JieriConfig("jiaoshijie", "Lehrertag", "."), new JieriConfig("wanshengjie", "Halloween", "."), new JieriConfig("pinganye", "Heiligabend", "."), new JieriConfig("shengdanjie", "Weihnachten", ".")};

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
        return fixedHolidays;
    }

    @Override
    public final void loadHolidays() {
        // weekdayNames doubles as the loaded flag: it is empty only until this block fills it, so
        // later calls skip the whole load.
        if (weekdayNames.isEmpty()) {
            initIfMissing("rDE", fixedHolidays, movableHolidays);
            // Keys follow java.util.Calendar's DAY_OF_WEEK numbering, where Sunday is 1 and
            // Saturday is 7.
            weekdayNames.put(1, "Sonntag");
            weekdayNames.put(2, "Montag");
            weekdayNames.put(3, "Dienstag");
            weekdayNames.put(4, "Mittwoch");
            weekdayNames.put(5, "Donnerstag");
            weekdayNames.put(6, "Freitag");
            weekdayNames.put(7, "Samstag");
            EnglishHolidays.addFixedHolidays(holidaysByDate, fixedHolidays, movableHolidays);
            // The third and fourth movableHolidays entries are passed in this order, so reordering
            // movableHolidays changes which holidays this helper receives.
            EnglishHolidays.addEasterHolidays(holidaysByDate, movableHolidays[2], movableHolidays[3]);
        }
    }

    @Override
    public final String[] countdownLabels(long days, boolean relative) {
        if (relative) {
            // Relative mode returns a one-element array: 0 gives "heute ist ", 1 gives "Morgen ist
            // ", and any other count is written out, so 5 gives "5 Tage später ".
            return new String[]{days == 0 ? "heute ist " : days == 1 ? "Morgen ist " : days + " Tage sp\u00e4ter "};
        }
        return HolidayCalendar.dayLabels(days);
    }

    public GermanHolidays(String name) {
        super(name);
    }
}
