/*
 * Supplies English holiday and weekday names and, through two static helpers, the Gregorian dates
 * for them, which FrenchHolidays and PortugueseHolidays2 also call with their own name arrays.
 * addFixedHolidays places ten fixed dates and two weekday-based dates per year from 2014 to 2098,
 * and addEasterHolidays adds Good Friday and Easter from a table covering 2022 to 2050.
 * loadHolidays runs both once into the static holidays map, guarded by the weekday map still being
 * empty. The remaining overrides hand the static tables to the base class.
 */
package lunar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public class EnglishHolidays extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // Simplified mode returns one prefix: "Today is " for 0, "Tomorrow is " for 1, and any
        // other count, e.g. 3, as "3 days later "; otherwise the base class builds the labels.
        if (simplifiedMode) 	return new String[] {(days==0?"Today is ":days==1?"Tomorrow is ":days+" days later ")};
        else return dayLabels(days);
    }

    //////////////////////////////////// English holiday names: English festivals
    public	static final JieriConfig[] easterHolidays =  {
		new JieriConfig("muqinjie", "Mother's Day", "Mother"),
		new JieriConfig("fuqinjie", "Father's day", "Father"),
		new JieriConfig("shounanri", "Good Friday", "Good-F"),
		new JieriConfig("fuhuojie", "Easter", "Easter"),
	};

    /**
     * Positions are a contract: addFixedHolidays reads index 0 for January 1 through index 9 for
     * December 25, and FrenchHolidays passes its own array of the same order and length into that
     * method.
     */
    public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "New Year", "NY"),
		new JieriConfig("qingrenjie", "Valentine's Day", "V-day"),
		new JieriConfig("funvjie", "Women's day", "Women"),
		new JieriConfig("yurenjie", "April fools day", "AFD"),
		new JieriConfig("laodongjie", "Labor day", "Labor"),
		new JieriConfig("ertongjie", "Children's day", "."),
		new JieriConfig("jiaoshijie", "Teachers' Day", "Teacher"),
		new JieriConfig("wanshengjie", "Halloween", "."),
		new JieriConfig("pinganye", "Christmas Eve", "."),
		new JieriConfig("shengdanjie", "Christmas", "Xmas"),
	};

	//////////////////////////////////// English Time names
	public	static final HashMap weekdayNames = new HashMap(); // weekday number -> String
	/**
	 * Keys are Calendar's weekday constants, SUNDAY (1) through SATURDAY (7); any value already
	 * stored under those keys is replaced.
	 */
	public static void fillWeekdayNames(HashMap<Integer,String> map){
		map.put(Calendar.SUNDAY, "sunday");
		map.put(Calendar.MONDAY, "monday");
		map.put(Calendar.TUESDAY, "tuesday");
		map.put(Calendar.WEDNESDAY, "wednesday");
		map.put(Calendar.THURSDAY, "thursday");
		map.put(Calendar.FRIDAY, "friday");
		map.put(Calendar.SATURDAY, "saturday");
	}

	public	static final TreeMap holidays = new TreeMap();
	public	static final TreeMap holidayAliases = new TreeMap();

	/**
	 * Callers must pass a fixed array of at least ten entries in the order of this class's
	 * fixedHolidays and a movable array whose first two entries are the May and June weekday
	 * holidays. The first loop adds ten dates per year, then a second loop adds the two
	 * weekday-based ones, all into the given map.
	 */
	public static void addFixedHolidays (TreeMap holidays, JieriConfig[] fixedHolidays, JieriConfig[] easterHolidays) {
	    Calendar cd = new GregorianCalendar();
	    // The six-argument set below leaves milliseconds as they were at construction, so this
	    // keeps every date exactly at midnight.
	    cd.set(Calendar.MILLISECOND, 0);
	    for (int iy=2014;iy<2099;iy++) {
	        // Months are zero-based, so (iy, 1, 14) is February 14 and (iy, 9, 31) is October 31.
	        cd.set(iy, 0, 1, 0, 0, 0); //----------------  New Year's Day
	        addHoliday(cd.getTime(), fixedHolidays[0], holidays);

	        cd.set(iy, 1, 14, 0, 0, 0); // ---------------- Valentine's Day
	        addHoliday(cd.getTime(), fixedHolidays[1], holidays);

	        cd.set(iy, 2, 8, 0, 0, 0); // ---------------- Women's Day
	        addHoliday(cd.getTime(), fixedHolidays[2], holidays);

	        cd.set(iy, 3, 1, 0, 0, 0); // ---------------- Fool's Day
	        addHoliday(cd.getTime(), fixedHolidays[3], holidays);

	        cd.set(iy, 4, 1, 0, 0, 0); // ---------------- Labor Day
	        addHoliday(cd.getTime(), fixedHolidays[4], holidays);

	        cd.set(iy, 5, 1, 0, 0, 0); // ---------------- Children's Day
	        addHoliday(cd.getTime(), fixedHolidays[5], holidays);

			cd.set(iy,8,10, 0,0,0); // ----------------  Teacher's Day
	        addHoliday(cd.getTime(), fixedHolidays[6], holidays);

	        cd.set(iy, 9, 31, 0, 0, 0); // ---------------- Halloween
	        addHoliday(cd.getTime(), fixedHolidays[7], holidays);
	        
	        cd.set(iy,11,24, 0,0,0);  //---------------- Christmas eve
	        addHoliday(cd.getTime(), fixedHolidays[8], holidays);
	        
	        cd.set(iy,11,25,0,0,0); // ---------------- Christmas
	        addHoliday(cd.getTime(), fixedHolidays[9], holidays);
	    }
	    
	    // 美国母亲节、父亲节是每年5月第2个、6月第3个周日
            for (int iy=2014;iy<2099;iy++){
                // cd is re-set to the first of May (month 4) or June (month 5) before each
                // nthWeekday call, so whatever that call does to cd cannot carry into the next
                // pass.
                cd.set(iy, 4, 1, 0, 0, 0);
                addHoliday(nthWeekday(cd, 2, 7), easterHolidays[0], holidays); // Mother's Day

                cd.set(iy, 5, 1, 0, 0, 0);
                addHoliday(nthWeekday(cd, 3, 7), easterHolidays[1], holidays); // Father's Day
            }

	}

	/**
	 * Takes the two configs as arguments so French and Portuguese names share one date table. Each
	 * Good Friday is two days before its Easter, e.g. 2024-3-29 and 2024-3-31; years outside 2022
	 * to 2050 get neither holiday.
	 */
	public static void addEasterHolidays(TreeMap holidays, JieriConfig goodFriday, JieriConfig easter){
		// A failed parse jumps to the empty catch, so the entries before it stay in the map and
		// every entry after it is skipped without notice.
		try{
			// 复活节日期查表
			addHoliday(DATE_FORMAT.parse("2022-4-15"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2023-4-07"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2024-3-29"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2025-4-18"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2026-4-03"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2027-3-26"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2028-4-14"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2029-3-30"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2030-4-19"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2031-4-11"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2032-3-26"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2033-4-15"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2034-4-07"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2035-3-23"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2036-4-11"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2037-4-03"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2038-4-23"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2039-4-08"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2040-3-30"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2041-4-19"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2042-4-04"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2043-3-27"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2044-4-15"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2045-4-07"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2046-3-23"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2047-4-12"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2048-4-03"), goodFriday, holidays); addHoliday(DATE_FORMAT.parse("2049-4-16"), goodFriday, holidays);
			addHoliday(DATE_FORMAT.parse("2050-4-08"), goodFriday, holidays);

			addHoliday(DATE_FORMAT.parse("2022-4-17"), easter, holidays); addHoliday(DATE_FORMAT.parse("2023-4-09"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2024-3-31"), easter, holidays); addHoliday(DATE_FORMAT.parse("2025-4-20"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2026-4-05"), easter, holidays); addHoliday(DATE_FORMAT.parse("2027-3-28"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2028-4-16"), easter, holidays); addHoliday(DATE_FORMAT.parse("2029-4-01"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2030-4-21"), easter, holidays); addHoliday(DATE_FORMAT.parse("2031-4-13"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2032-3-28"), easter, holidays); addHoliday(DATE_FORMAT.parse("2033-4-17"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2034-4-09"), easter, holidays); addHoliday(DATE_FORMAT.parse("2035-3-25"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2036-4-13"), easter, holidays); addHoliday(DATE_FORMAT.parse("2037-4-05"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2038-4-25"), easter, holidays); addHoliday(DATE_FORMAT.parse("2039-4-10"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2040-4-01"), easter, holidays); addHoliday(DATE_FORMAT.parse("2041-4-21"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2042-4-06"), easter, holidays); addHoliday(DATE_FORMAT.parse("2043-3-29"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2044-4-17"), easter, holidays); addHoliday(DATE_FORMAT.parse("2045-4-09"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2046-3-25"), easter, holidays); addHoliday(DATE_FORMAT.parse("2047-4-14"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2048-4-05"), easter, holidays); addHoliday(DATE_FORMAT.parse("2049-4-18"), easter, holidays);
			addHoliday(DATE_FORMAT.parse("2050-4-10"), easter, holidays);
		}catch(Exception ex){
		}
	}

	////////////////////////////

	@Override public HashMap weekdayNames() { return this.weekdayNames; }
	@Override public TreeMap solarHolidays() { return this.holidays; }
	/**
	 * This class never writes to holidayAliases, so this returns whatever other code has put
	 * there.
	 */
	@Override public TreeMap lunarHolidays() { return this.holidayAliases; }

	@Override
    public JieriConfig[] defaultHolidays() {
        return easterHolidays;
    }
    @Override
    public JieriConfig[] holidayTable() {
        return fixedHolidays;
    }

    @Override public void loadHolidays() {
        // Weekday names and holidays are loaded in the same block, so an empty weekday map means
        // nothing has been loaded yet.
        if (weekdayNames().isEmpty()) {
            initIfMissing("en", fixedHolidays, easterHolidays);

            fillWeekdayNames(weekdayNames);

            // 支持新历固定的公历节日，复活节需要查表调整
            addFixedHolidays(this.holidays, fixedHolidays, easterHolidays); // 新历固定节日

            // Entries 0 and 1 of easterHolidays were already used by addFixedHolidays for Mother's
            // and Father's Day; entries 2 and 3 are the Good Friday and Easter names.
            addEasterHolidays(this.holidays, easterHolidays[2], easterHolidays[3]); // 新历复活节,节日名称数组中第2、3个名称
        }
    }

    public EnglishHolidays(String zhou){
        super(zhou);
    }

}
