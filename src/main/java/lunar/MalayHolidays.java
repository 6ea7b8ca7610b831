/*
 * Supplies Malay names for weekdays, holidays and the countdown prefix, and fills its static
 * holiday map once, guarded by the weekday map being empty. Five fixed Gregorian dates are added
 * for each year from 2014 through 2098. Then the first lunar day of the first lunar month is found
 * for 2014 through 2099 by converting dates with LunarDate, moving one day at a time and jumping
 * ahead after each hit.
 */
package lunar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class MalayHolidays extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // Simplified mode returns one prefix: "hari ini " for 0, "esok " for 1, and any other
        // count, e.g. 7, as "7 hari kemudian ".
        if (simplifiedMode) 	return new String[] {(days==0?"hari ini ":days==1?"esok ":days+" hari kemudian ")};
        else return dayLabels(days);
    }

    //////////////////////////////////// Malay holiday names: Malay festivals
    public	static final JieriConfig[] easterHolidays =  {};
	
    /**
     * Indexes 0 to 4 are used by the yearly fixed-date loop; index 5 is used only by the lunar
     * scan.
     */
    public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "Hari Tahun Baharu", "."),
		new JieriConfig("laodongjie", "Hari Pekerja", "."),
		new JieriConfig("duliri", "Hari Merdeka", "."),
		new JieriConfig("malairi", "Hari Malaysia", "."),
		new JieriConfig("shengdanjie", "Hari Krismas", "."),
		new JieriConfig("chunjie", "Tahun Baru Cina", "."),
	};

	//////////////////////////////////// Malay Time names
	public	static final HashMap weekdayNames = new HashMap(); // weekday number -> String

	public	static final TreeMap holidays = new TreeMap();
	public	static final TreeMap holidayAliases = new TreeMap();

	/**
	 * Writes into this class's own static holidays map, so calls here need no map argument.
	 */
	public static void addHoliday(Date d, JieriConfig holiday){
		HolidayCalendar.addHoliday(d, holiday, holidays);
	}

	////////////////////////////

    @Override public final HashMap weekdayNames() { return this.weekdayNames; }
    @Override public final TreeMap solarHolidays() { return this.holidays; }
   	@Override public final TreeMap lunarHolidays() { return this.holidayAliases; }

	@Override
    public final JieriConfig[] defaultHolidays() {
        return easterHolidays;
    }
    @Override
    public final JieriConfig[] holidayTable() {
        return fixedHolidays;
    }

    @Override public final void loadHolidays() {
        if (weekdayNames().isEmpty()) {
            initIfMissing("rMY", fixedHolidays, easterHolidays);
			/*
			        周日        周一        周二        周三        周四        周五        周六
						Ahad        Isnin        Selasa        Rabu        Khamis        Jumaat        Sabtu
			 */
			weekdayNames.put(Calendar.SUNDAY, "Ahad");
			weekdayNames.put(Calendar.MONDAY, "Isnin");
			weekdayNames.put(Calendar.TUESDAY, "Selasa");
			weekdayNames.put(Calendar.WEDNESDAY, "Rabu");
			weekdayNames.put(Calendar.THURSDAY, "Khamis");
			weekdayNames.put(Calendar.FRIDAY, "Jumaat");
			weekdayNames.put(Calendar.SATURDAY, "Sabtu");

            // 新历固定节日
            Calendar cd = new GregorianCalendar();
            cd.set(Calendar.MILLISECOND, 0);
            for (int iy = 2014; iy < 2099; iy++) {
                cd.set(iy, 0, 1, 0, 0, 0); //---------------- New Year's Day
                addHoliday(cd.getTime(), fixedHolidays[0]);

                cd.set(iy, 4, 1, 0, 0, 0); // ---------------- Labor Day
                addHoliday(cd.getTime(), fixedHolidays[1]);

				cd.set(iy, 7, 31, 0, 0, 0); // ---------------- Hari Merdeka
				addHoliday(cd.getTime(), fixedHolidays[2]);

				cd.set(iy, 8, 16, 0, 0, 0); // ---------------- Hari Malaysia
				addHoliday(cd.getTime(), fixedHolidays[3]);

                cd.set(iy, 11, 25, 0, 0, 0); // ---------------- Christmas
                addHoliday(cd.getTime(), fixedHolidays[4]);
            }
			// The fixed loop leaves cd at 2098-12-25, so it is reset to 2014-01-01 before the
			// scan; the time fields are still zero from the earlier sets.
			cd.set(2014, 0, 1, 0, 0, 0);
			int year = cd.get(Calendar.YEAR);
            // The loop stops once cd enters 2100, so this scan also covers 2099, one year past the
            // fixed loop.
            while (year <= 2099) { // 逐日查找农历正月初一
				LunarDate cdll = new LunarDate(cd);
				int month = cdll.month, day = cdll.day;
				if (month==1 && day==1 && !cdll.leapMonth){ // 闰月时不放假
					addHoliday(cd.getTime(), fixedHolidays[5]);
					// A hit on day D resumes testing at D+348, one day at a time; if the jump ever
					// passed the next first lunar day, that year's date would be missed.
					cd.add(Calendar.DATE, 348); // 跳过大半个农历年，接近下一个春节再逐日查找
				}else cd.add(Calendar.DATE, 1);

				year = cd.get(Calendar.YEAR);
            }
        }
    }

    public MalayHolidays(String zhou){
        super(zhou);
    }

}
