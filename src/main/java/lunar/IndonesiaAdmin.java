package lunar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Indonesian table: national days on fixed Gregorian dates for 2014 through 2098, Chinese New Year
 * found by scanning lunar dates, the Islamic holidays from the Hijri calendar, and Good Friday and
 * Easter from the shared table. The Javanese table builds its maps with the helper here.
 */
public final class IndonesiaAdmin extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // 0 days gives "hari ini ", 1 gives "besok ", and 6 gives "6 hari lagi ".
        if (simplifiedMode) 	return new String[] {(days==0?"hari ini ":days==1?"besok ":days+" hari lagi ")};
        else return dayLabels(days);
    }

    //////////////////////////////////// Indonesian holiday names: Easter festivals
    /**
     * Index 0 is Good Friday and index 1 Easter, as EnglishHolidays.addEasterHolidays takes them.
     */
    public	static final JieriConfig[] easterHolidays =  {
		new JieriConfig("shounanri", "Wafat Yesus Kristus", "."),
		new JieriConfig("fuhuojie", "Hari Paskah", "Paskah"),
	};

    /**
     * addIndonesianHolidays reads this by position: indices 0 to 4 get Gregorian dates, 5 the
     * first day of the first lunar month, and 6 to 10 Hijri dates (7-27, 10-1, 12-10, 1-1 and
     * 3-12). Arrays passed in from other classes need the same order.
     */
    public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "Tahun Baru Masehi", "."),
		new JieriConfig("laodongjie", "Hari Buruh Internasional", "."),
		new JieriConfig("wuxiangyuanzeri", "Hari Lahir Pancasila", "Pancasila"),
		new JieriConfig("duliri", "Hari Kemerdekaan Republik Indonesia", "."),
		new JieriConfig("shengdanjie", "Hari Raya Natal", "Natal"),
		new JieriConfig("chunjie", "Tahun Baru Imlek", "Imlek"),
		new JieriConfig("dengxiaojie", "Isra Mikraj Nabi Muhammad", "."),
		new JieriConfig("kaizhairi", "Hari Raya Idul Fitri", "."),
		new JieriConfig("zaixingjie", "Hari Raya Idul Adha", "."),
		new JieriConfig("huilixinnian", "Tahun Baru Islam", "."),
		new JieriConfig("shengji", "Maulid Nabi Muhammad", "."),
	};

	//////////////////////////////////// Indonesian Time names
	public	static final HashMap<Integer, String> weekdayNames = new HashMap<Integer, String>(); // weekday number -> String

	public	static final TreeMap<Date, List<JieriConfig>> holidays = new TreeMap<Date, List<JieriConfig>>();
	public	static final TreeMap<Date, JieriConfig> holidayAliases = new TreeMap<Date, JieriConfig>();

	/**
	 * Fills holidays from the two tables by position. Pancasila Day is a holiday since 2017, so it
	 * starts there.
	 */
	public static void addIndonesianHolidays(TreeMap<Date, List<JieriConfig>> holidays, JieriConfig[] fixedHolidays, JieriConfig[] easterHolidays) {
        // 新历固定节日
        Calendar cd = new GregorianCalendar();
        // The six-argument set leaves milliseconds alone, so they are cleared once.
        cd.set(Calendar.MILLISECOND, 0);
        for (int iy = 2014; iy < 2099; iy++) {
            cd.set(iy, 0, 1, 0, 0, 0); //---------------- New Year's Day
            addHoliday(cd.getTime(), fixedHolidays[0], holidays);

            cd.set(iy, 4, 1, 0, 0, 0); // ---------------- Labour Day
            addHoliday(cd.getTime(), fixedHolidays[1], holidays);

            if (iy >= 2017) {
                cd.set(iy, 5, 1, 0, 0, 0); // ---------------- Pancasila Day
                addHoliday(cd.getTime(), fixedHolidays[2], holidays);
            }

            // Month 7 is August.
            cd.set(iy, 7, 17, 0, 0, 0); // ---------------- Independence Day
            addHoliday(cd.getTime(), fixedHolidays[3], holidays);

            cd.set(iy, 11, 25, 0, 0, 0); // ---------------- Christmas
            addHoliday(cd.getTime(), fixedHolidays[4], holidays);
        }

        // The scan starts at 1 January 2014 and stops once the date moves past the end of 2099.
        cd.set(2014, 0, 1, 0, 0, 0);
        int year = cd.get(Calendar.YEAR);
        while (year <= 2099) { // 逐日查找农历正月初一
            LunarDate cdll = new LunarDate(cd);
            // A leap first month also has a day 1; skipping it keeps one entry per lunar year.
            if (cdll.month == 1 && cdll.day == 1 && !cdll.leapMonth) {
                addHoliday(cd.getTime(), fixedHolidays[5], holidays);
                // A lunar year has at least 353 days, so 348 days on the scan is still before the
                // next new year.
                cd.add(Calendar.DATE, 348);
            } else cd.add(Calendar.DATE, 1);
            year = cd.get(Calendar.YEAR);
        }

        // 回历节日: Hijri years 1435 to 1520 start between late 2013 and 2096.
        for (int hy = 1435; hy <= 1520; hy++) {
            addHoliday(HijriCalendar.toGregorianDate(hy, 7, 27, 0, 0, 0, false), fixedHolidays[6], holidays); // Isra Mi'raj
            addHoliday(HijriCalendar.toGregorianDate(hy, 10, 1, 0, 0, 0, false), fixedHolidays[7], holidays); // Eid al-Fitr
            addHoliday(HijriCalendar.toGregorianDate(hy, 12, 10, 0, 0, 0, false), fixedHolidays[8], holidays); // Eid al-Adha
            addHoliday(HijriCalendar.toGregorianDate(hy, 1, 1, 0, 0, 0, false), fixedHolidays[9], holidays); // Islamic New Year
            addHoliday(HijriCalendar.toGregorianDate(hy, 3, 12, 0, 0, 0, false), fixedHolidays[10], holidays); // Mawlid
        }

        // 新历复活节: Good Friday and Easter, dated from the 2022 to 2050 table.
        EnglishHolidays.addEasterHolidays(holidays, easterHolidays[0], easterHolidays[1]);
	}

	////////////////////////////

    @Override public final HashMap<Integer, String> weekdayNames() { return weekdayNames; }
    @Override public final TreeMap<Date, List<JieriConfig>> solarHolidays() { return holidays; }
   	@Override public final TreeMap<Date, JieriConfig> lunarHolidays() { return holidayAliases; }

	@Override
    public final JieriConfig[] defaultHolidays() {
        return easterHolidays;
    }
    @Override
    public final JieriConfig[] holidayTable() {
        return fixedHolidays;
    }

    @Override public final void loadHolidays() {
        // Runs once per class, because weekdayNames is filled in this branch.
        if (weekdayNames().isEmpty()) {
            initIfMissing("rID", fixedHolidays, easterHolidays);
			weekdayNames.put(Calendar.SUNDAY, "Minggu");
			weekdayNames.put(Calendar.MONDAY, "Senin");
			weekdayNames.put(Calendar.TUESDAY, "Selasa");
			weekdayNames.put(Calendar.WEDNESDAY, "Rabu");
			weekdayNames.put(Calendar.THURSDAY, "Kamis");
			weekdayNames.put(Calendar.FRIDAY, "Jumat");
			weekdayNames.put(Calendar.SATURDAY, "Sabtu");

            addIndonesianHolidays(holidays, fixedHolidays, easterHolidays);
        }
    }

    public IndonesiaAdmin(String zhou){
        super(zhou);
    }

}
