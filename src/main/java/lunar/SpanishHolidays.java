/*
 * Builds this calendar's static tables once: Spanish weekday names keyed 1 to 7 and a sorted map
 * of holiday entries. Nine entries sit on the same Gregorian day every year from 2014 to 2098. Two
 * more come from HolidayCalendar.nthWeekday within May and June, and the last two from the Easter
 * helper in EnglishHolidays. Every insert lands in holidayDates, which solarHolidays returns.
 */
package lunar;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class SpanishHolidays extends HolidayCalendar {
  /**
   * loadHolidays fixes the index order: 0 and 1 take the May and June weekday dates, and 2 and 3
   * take the Easter pair.
   */
  public static final JieriConfig[] variableHolidays = {new JieriConfig("muqinjie", "Día de la Madre", "."), new JieriConfig("fuqinjie", "Dia del padre", "."), new JieriConfig("shounanri", "Buen viernes", "."), new JieriConfig("fuhuojie", "Pascua de Resurrección", ".")};
  /**
   * Indices 0 to 8 map one to one onto the nine set calls in the first year loop.
   */
  public static final JieriConfig[] fixedHolidays = {new JieriConfig("yuandan", "Año Nuevo", "."), new JieriConfig("qingrenjie", "Día de San Valentín", "."), new JieriConfig("funvjie", "Dia de la mujer", "."), new JieriConfig("laodongjie", "Día laboral", "."), new JieriConfig("ertongjie", "Día del Niño", "."), new JieriConfig("jiaoshijie", "Día del Maestro", "."), new JieriConfig("wanshengjie", "Víspera de Todos los Santos", "."), new JieriConfig("pinganye", "Nochebuena", "."), new JieriConfig("shengdanjie", "Navidad", ".")};
  public static final HashMap weekdayNames = new HashMap();
  public static final TreeMap holidayDates = new TreeMap();
  public static final TreeMap holidayRecords = new TreeMap();

  public SpanishHolidays(String countryCode) {
    super(countryCode);
  }

  @Override
  public final void loadHolidays() {
    // Weekday names act as the loaded flag; because the maps are static, a second instance skips
    // straight past.
    if (weekdayNames.isEmpty()) {
      initIfMissing("rES", fixedHolidays, variableHolidays);
      weekdayNames.put(1, "Domingo");
      weekdayNames.put(2, "Lunes");
      weekdayNames.put(3, "Martes");
      weekdayNames.put(4, "Miércoles");
      weekdayNames.put(5, "Jueves");
      weekdayNames.put(6, "Viernes");
      weekdayNames.put(7, "Sábado");
      GregorianCalendar gc = new GregorianCalendar();
      // Keeps the current time's milliseconds out of each midnight Date; the later six-field sets
      // leave this field alone.
      gc.set(GregorianCalendar.MILLISECOND, 0);

      // Declared outside so both year loops reuse it; each loop restarts it at 2014 and stops
      // before 2099.
      int i;
      for(i = 2014; i < 2099; ++i) {
        // Zero-based months: the nine dates are 1 January, 14 February, 8 March, 1 May, 1 June, 10
        // September, 31 October, 24 December and 25 December.
        gc.set(i, 0, 1, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[0], holidayDates);
        gc.set(i, 1, 14, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[1], holidayDates);
        gc.set(i, 2, 8, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[2], holidayDates);
        gc.set(i, 4, 1, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[3], holidayDates);
        gc.set(i, 5, 1, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[4], holidayDates);
        gc.set(i, 8, 10, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[5], holidayDates);
        gc.set(i, 9, 31, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[6], holidayDates);
        gc.set(i, 11, 24, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[7], holidayDates);
        gc.set(i, 11, 25, 0, 0, 0);
        HolidayCalendar.addHoliday(gc.getTime(), fixedHolidays[8], holidayDates);
      }

      // Mother's day: second Sunday of May; father's day: third Sunday of June.
      for(i = 2014; i < 2099; ++i) {
        // gc must be reset to day 1 of the target month before each nthWeekday call, because
        // the helper counts from the calendar it is given.
        gc.set(i, 4, 1, 0, 0, 0);
        // The Date returned by nthWeekday is stored directly, so where gc is left after the call
        // does not matter, as the next line resets it.
        HolidayCalendar.addHoliday(HolidayCalendar.nthWeekday(gc, 2, 7), variableHolidays[0], holidayDates);
        gc.set(i, 5, 1, 0, 0, 0);
        HolidayCalendar.addHoliday(HolidayCalendar.nthWeekday(gc, 3, 7), variableHolidays[1], holidayDates);
      }

      // Runs after both loops and writes into the same map, with entries 2 and 3 as the Easter
      // pair.
      EnglishHolidays.addEasterHolidays(holidayDates, variableHolidays[2], variableHolidays[3]);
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
    // Returns one Spanish prefix when isToday is set, such as "hoy es " for 0 or "3 días después "
    // for 3. Otherwise it uses the base class's dayLabels.
    return isToday ? new String[]{daysUntil == 0L ? "hoy es " : (daysUntil == 1L ? "mañana es " : daysUntil + " días después ")} : HolidayCalendar.dayLabels(daysUntil);
  }
}
