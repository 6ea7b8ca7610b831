package lunar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Hindi table for India: the national days on fixed Gregorian dates for 2014 through 2098, Good
 * Friday and Easter from the shared table, and the gazetted Islamic holidays from the Hijri
 * calendar.
 */
public final class HindiAdmin extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // 0 days gives "आज ", 1 gives "कल ", and 4 gives "4 दिन बाद ".
        if (simplifiedMode) 	return new String[] {(days==0?"आज ":days==1?"कल ":days+" दिन बाद ")};
        else return dayLabels(days);
    }

    //////////////////////////////////// Hindi holiday names: Easter festivals
    /**
     * Index 0 is Good Friday and index 1 Easter, as EnglishHolidays.addEasterHolidays takes them.
     */
    public	static final JieriConfig[] easterHolidays =  {
		new JieriConfig("shounanri", "गुड फ्राइडे", "."),
		new JieriConfig("fuhuojie", "ईस्टर", "ईस्टर"),
	};

    /**
     * loadHolidays reads this by position: indices 0 to 4 get Gregorian dates, and 5 to 8 Hijri
     * dates (10-1, 12-10, 1-10 and 3-12).
     */
    public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "नव वर्ष", "नव वर्ष"),
		new JieriConfig("gongheguo-yd", "गणतंत्र दिवस", "."),
		new JieriConfig("duliri-yd", "स्वतंत्रता दिवस", "."),
		new JieriConfig("gandishiri-yd", "गांधी जयंती", "."),
		new JieriConfig("shengdanjie", "क्रिसमस", "क्रिसमस"),
		new JieriConfig("kaizhairi", "ईद उल-फ़ित्र", "."),
		new JieriConfig("zaixingjie", "ईद उल-अज़हा", "."),
		new JieriConfig("ashulajie", "मुहर्रम", "मुहर्रम"),
		new JieriConfig("shengji", "मिलाद-उन-नबी", "."),
	};

	//////////////////////////////////// Hindi Time names
	public	static final HashMap<Integer, String> weekdayNames = new HashMap<Integer, String>(); // weekday number -> String

	public	static final TreeMap<Date, List<JieriConfig>> holidays = new TreeMap<Date, List<JieriConfig>>();
	public	static final TreeMap<Date, JieriConfig> holidayAliases = new TreeMap<Date, JieriConfig>();

	/**
	 * Always writes into this class's holidays map.
	 */
	public static void addHoliday(Date d, JieriConfig holiday){
		HolidayCalendar.addHoliday(d, holiday, holidays);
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
            initIfMissing("rIN", fixedHolidays, easterHolidays);
			weekdayNames.put(Calendar.SUNDAY, "रविवार");
			weekdayNames.put(Calendar.MONDAY, "सोमवार");
			weekdayNames.put(Calendar.TUESDAY, "मंगलवार");
			weekdayNames.put(Calendar.WEDNESDAY, "बुधवार");
			weekdayNames.put(Calendar.THURSDAY, "गुरुवार");
			weekdayNames.put(Calendar.FRIDAY, "शुक्रवार");
			weekdayNames.put(Calendar.SATURDAY, "शनिवार");

            // 新历固定节日
            Calendar cd = new GregorianCalendar();
            // The six-argument set leaves milliseconds alone, so they are cleared once.
            cd.set(Calendar.MILLISECOND, 0);
            for (int iy = 2014; iy < 2099; iy++) {
                cd.set(iy, 0, 1, 0, 0, 0); //---------------- New Year's Day
                addHoliday(cd.getTime(), fixedHolidays[0]);

                cd.set(iy, 0, 26, 0, 0, 0); // ---------------- Republic Day
                addHoliday(cd.getTime(), fixedHolidays[1]);

                // Month 7 is August and month 9 October.
                cd.set(iy, 7, 15, 0, 0, 0); // ---------------- Independence Day
                addHoliday(cd.getTime(), fixedHolidays[2]);

                cd.set(iy, 9, 2, 0, 0, 0); // ---------------- Gandhi Jayanti
                addHoliday(cd.getTime(), fixedHolidays[3]);

                cd.set(iy, 11, 25, 0, 0, 0); // ---------------- Christmas
                addHoliday(cd.getTime(), fixedHolidays[4]);
            }

            // 回历节日: Hijri years 1435 to 1520 start between late 2013 and 2096.
            for (int hy = 1435; hy <= 1520; hy++) {
                addHoliday(HijriCalendar.toGregorianDate(hy, 10, 1, 0, 0, 0, false), fixedHolidays[5]); // Eid al-Fitr
                addHoliday(HijriCalendar.toGregorianDate(hy, 12, 10, 0, 0, 0, false), fixedHolidays[6]); // Eid al-Adha
                addHoliday(HijriCalendar.toGregorianDate(hy, 1, 10, 0, 0, 0, false), fixedHolidays[7]); // Muharram (Ashura)
                addHoliday(HijriCalendar.toGregorianDate(hy, 3, 12, 0, 0, 0, false), fixedHolidays[8]); // Milad-un-Nabi
            }

            // 新历复活节: Good Friday and Easter, dated from the 2022 to 2050 table.
            EnglishHolidays.addEasterHolidays(holidays, easterHolidays[0], easterHolidays[1]);
        }
    }

    public HindiAdmin(String zhou){
        super(zhou);
    }

}
