/*
 * Builds, once, the shared static tables this calendar serves: weekday names keyed 1 to 7 and a
 * date-sorted map of holiday entries. Eight holidays get the same Gregorian day every year from
 * 2014 to 2098. The ninth is placed by walking day by day until a LunarDate reads month 1, day 1.
 * loadHolidays must run before the accessors return filled tables, because each accessor hands the
 * static object itself to HolidayCalendar. countdownLabels builds the Thai prefix for today,
 * tomorrow or n days ahead.
 */
package lunar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class ChineseHolidays extends HolidayCalendar {
  public static final JieriConfig[] fixedHolidays = {};
  /**
   * Order matters: loadHolidays uses indices 0 to 7 for the fixed Gregorian dates and index 8 for
   * the lunar new year scan, so inserting an entry shifts every later date.
   */
  public static final JieriConfig[] traditionalHolidays = {new JieriConfig("yuandan", "วันขึ้นปีใหม่", "."), new JieriConfig("zhalike", "วันจักรี", "."), new JieriConfig("songganjie", "วันสงกรานต์", "."), new JieriConfig("muqinjie", "วันเฉลิมพระชนมพรรษาสมเด็จพระนางเจ้าสิริกิติ์ พระบรมราชินีนาถในรัชกาลที่ ๙ ", "."), new JieriConfig("pumeipeng", "วันคล้ายวันสวรรคตพระบาทสมเด็จพระปรมินทรมหาภูมิพลอดุลยเดช บรมนาถบพิตร", "."), new JieriConfig("zhulalong", "วันปิยมหาราช", "."), new JieriConfig("fuqinjie", "วันคล้ายวันเฉลิมพระชนมพรรษาพระบาทสมเด็จพระปรมินทรมหาภูมิพลอดุลยเดช บรมนาถบพิตร", "."), new JieriConfig("xianfari", "วันรัฐธรรมนูญ", "."), new JieriConfig("chunjie", "วันตรุษจีน", ".")};
  /**
   * Also serves as the loaded flag: once it holds entries, loadHolidays skips all work for every
   * instance, since the field is static.
   */
  public static final HashMap weekdayNames = new HashMap();
  public static final TreeMap holidayDates = new TreeMap();
  public static final TreeMap holidayRecords = new TreeMap();

  public ChineseHolidays(String countryCode) {
    super(countryCode);
  }

  @Override
  public final void loadHolidays() {
    if (weekdayNames.isEmpty()) {
      initIfMissing("rTH", traditionalHolidays, fixedHolidays);
      // Keys follow Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday.
      weekdayNames.put(1, "วันอาทิตย์");
      weekdayNames.put(2, "วันจันทร์");
      weekdayNames.put(3, "วันอังคาร");
      weekdayNames.put(4, "วันพุธ");
      weekdayNames.put(5, "วันพฤหัสบดี");
      weekdayNames.put(6, "วันศุกร์");
      weekdayNames.put(7, "วันเสาร์");
      GregorianCalendar gc = new GregorianCalendar();
      // Clearing MILLISECOND keeps the current time's milliseconds out of every Date, so each
      // holiday falls exactly at midnight.
      gc.set(GregorianCalendar.MILLISECOND, 0);

      // Covers 2014 through 2098, because the bound 2099 is excluded.
      for(int i = 2014; i < 2099; ++i) {
        // Months are zero-based, so the eight pairs give 1 January, 6 April, 13 April, 12 August,
        // 13 October, 23 October, 5 December and 10 December.
        gc.set(i, 0, 1, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[0]);
        gc.set(i, 3, 6, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[1]);
        gc.set(i, 3, 13, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[2]);
        gc.set(i, 7, 12, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[3]);
        gc.set(i, 9, 13, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[4]);
        gc.set(i, 9, 23, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[5]);
        gc.set(i, 11, 5, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[6]);
        gc.set(i, 11, 10, 0, 0, 0);
        addSolarHoliday(gc.getTime(), traditionalHolidays[7]);
      }

      // The six-field set leaves MILLISECOND at the 0 set earlier, so the scan restarts at exact
      // midnight on 1 January 2014.
      gc.set(2014, 0, 1, 0, 0, 0);

      // Walk day by day to find the first day of the first non-leap lunar month, then jump most of a year ahead.
      for(int year = gc.get(GregorianCalendar.YEAR); year <= 2099; year = gc.get(GregorianCalendar.YEAR)) {
        LunarDate ld = new LunarDate(gc);
        int month = ld.month;
        int day = ld.day;
        // A day 1 of month 1 flagged as leap is passed over, so each lunar year adds one entry;
        // the scan only stops once gc reaches 2100, so a new year falling in 2099 is still
        // recorded.
        if (month == 1 && day == 1 && !ld.leapMonth) {
          addSolarHoliday(gc.getTime(), traditionalHolidays[8]);
          // A 348-day jump stays below the shortest lunar year (353 days), so the daily walk
          // resumes a few days before the next new year without skipping it.
          gc.add(GregorianCalendar.DAY_OF_MONTH, 348);
        } else {
          gc.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
      }
    }

  }

  /**
   * Static helper that files an entry into holidayDates through the base class's addHoliday.
   */
  public static void addSolarHoliday(Date date, JieriConfig holiday) {
    HolidayCalendar.addHoliday(date, holiday, holidayDates);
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
    return fixedHolidays;
  }

  @Override
  public final JieriConfig[] holidayTable() {
    return traditionalHolidays;
  }

  @Override
  public final String[] countdownLabels(long daysUntil, boolean isToday) {
    // With isToday set, returns a single prefix: daysUntil 0 gives the today form, 1 the tomorrow
    // form, and 5 gives "5 วันต่อมา ". Otherwise the base class's dayLabels builds the array.
    return isToday ? new String[]{daysUntil == 0L ? "วันนี้เป็นวัน " : (daysUntil == 1L ? "พรุ่งนี้เป็นวัน " : daysUntil + " วันต่อมา ")} : HolidayCalendar.dayLabels(daysUntil);
  }
}
