/*
 * Fills this calendar's static tables once: Italian weekday names keyed 1 to 7 and a sorted map of
 * holiday entries. Both the fixed-date entries and the variable ones come from helpers on
 * EnglishHolidays that write into holidayDates. The last two variable entries are handed to the
 * Easter routine. The accessors return the same static objects, so every instance shares them.
 */
package lunar;

import java.util.HashMap;
import java.util.TreeMap;

public final class ItalianHolidays extends HolidayCalendar {
  /**
   * Indices 2 and 3 go to the Easter helper in loadHolidays. The whole array is also passed to
   * addFixedHolidays and is what defaultHolidays returns.
   */
  public static final JieriConfig[] variableHolidays = {new JieriConfig("muqinjie", "Festa della mamma", "."), new JieriConfig("fuqinjie", "festa del papà", "."), new JieriConfig("shounanri", "Buon venerdì", "."), new JieriConfig("fuhuojie", "Pasqua", ".")};
  public static final JieriConfig[] fixedHolidays = {new JieriConfig("yuandan", "Capodanno", "."), new JieriConfig("qingrenjie", "San Valentino", "."), new JieriConfig("funvjie", "Festa della Donna", "."), new JieriConfig("yurenjie", "Primo di aprile", "."), new JieriConfig("laodongjie", "Festa dei lavoratori", "."), new JieriConfig("ertongjie", "giorno dei bambini", "."), new JieriConfig("jiaoshijie", "Festa degli insegnanti", "."), new JieriConfig("wanshengjie", "Halloween", "."), new JieriConfig("pinganye", "vigilia di Natale", "."), new JieriConfig("shengdanjie", "Natale", ".")};
  public static final HashMap weekdayNames = new HashMap();
  public static final TreeMap holidayDates = new TreeMap();
  public static final TreeMap holidayRecords = new TreeMap();

  public ItalianHolidays(String countryCode) {
    super(countryCode);
  }

  @Override
  public final void loadHolidays() {
    // Non-empty weekday names mean the tables are already built, so later calls from any instance
    // do nothing.
    if (weekdayNames.isEmpty()) {
      initIfMissing("rIT", fixedHolidays, variableHolidays);
      weekdayNames.put(1, "Domenica");
      weekdayNames.put(2, "Lunedi");
      weekdayNames.put(3, "Martedì");
      weekdayNames.put(4, "Mercoledì");
      weekdayNames.put(5, "Giovedì");
      weekdayNames.put(6, "Venerdì");
      weekdayNames.put(7, "Sabato");
      // Local alias of the static map; both helper calls below write into it.
      TreeMap hd = holidayDates;
      EnglishHolidays.addFixedHolidays(hd, fixedHolidays, variableHolidays);
      EnglishHolidays.addEasterHolidays(hd, variableHolidays[2], variableHolidays[3]);
    }

  }

  @Override
  public final HashMap weekdayNames() {
    return weekdayNames;
  }

  @Override
  public final TreeMap solarHolidays() {
    return holidayDates;
  }

  @Override
  public final TreeMap lunarHolidays() {
    return holidayRecords;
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
  public final String[] countdownLabels(long daysUntil, boolean isToday) {
    // One Italian prefix when isToday is set: 0 gives "oggi è ", 1 gives "domani è ", and 4 gives
    // "4 giorni dopo ". Otherwise it returns dayLabels.
    return isToday ? new String[]{daysUntil == 0L ? "oggi è " : (daysUntil == 1L ? "domani è " : daysUntil + " giorni dopo ")} : HolidayCalendar.dayLabels(daysUntil);
  }
}
