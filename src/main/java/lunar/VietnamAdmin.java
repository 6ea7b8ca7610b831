package lunar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Vietnamese table: fixed Gregorian days for 2014 through 2098, plus Tết and the Hùng Kings'
 * day found by scanning lunar dates.
 */
public final class VietnamAdmin extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // 0 days gives "hôm nay là ", 1 gives "ngày mai là ", and 9 gives "9 ngày nữa là ".
        if (simplifiedMode) 	return new String[] {(days==0?"hôm nay là ":days==1?"ngày mai là ":days+" ngày nữa là ")};
        else return dayLabels(days);
    }

    //////////////////////////////////// Vietnamese holiday names: Vietnamese festivals
    public	static final JieriConfig[] easterHolidays =  {};

    /**
     * loadHolidays reads entries 0 to 5 by position: 0 to 3 get Gregorian dates, 4 the first day
     * of the first lunar month and 5 the tenth day of the third lunar month.
     */
    public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "Tết Dương lịch", "."),
		new JieriConfig("jiefangri", "Ngày Giải phóng miền Nam", "."),
		new JieriConfig("laodongjie", "Ngày Quốc tế Lao động", "."),
		new JieriConfig("guoqingjie", "Quốc khánh", "Quốc khánh"),
		new JieriConfig("chunjie", "Tết Nguyên Đán", "Tết"),
		new JieriConfig("xiongwangjie", "Giỗ Tổ Hùng Vương", "."),
	};

	//////////////////////////////////// Vietnamese Time names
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
            initIfMissing("rVN", fixedHolidays, easterHolidays);
			weekdayNames.put(Calendar.SUNDAY, "Chủ nhật");
			weekdayNames.put(Calendar.MONDAY, "Thứ hai");
			weekdayNames.put(Calendar.TUESDAY, "Thứ ba");
			weekdayNames.put(Calendar.WEDNESDAY, "Thứ tư");
			weekdayNames.put(Calendar.THURSDAY, "Thứ năm");
			weekdayNames.put(Calendar.FRIDAY, "Thứ sáu");
			weekdayNames.put(Calendar.SATURDAY, "Thứ bảy");

            // 新历固定节日
            Calendar cd = new GregorianCalendar();
            // The six-argument set leaves milliseconds alone, so they are cleared once.
            cd.set(Calendar.MILLISECOND, 0);
            for (int iy = 2014; iy < 2099; iy++) {
                cd.set(iy, 0, 1, 0, 0, 0); //---------------- New Year's Day
                addHoliday(cd.getTime(), fixedHolidays[0]);

                // Month 3 is April and month 8 September.
                cd.set(iy, 3, 30, 0, 0, 0); // ---------------- Reunification Day
                addHoliday(cd.getTime(), fixedHolidays[1]);

                cd.set(iy, 4, 1, 0, 0, 0); // ---------------- Labour Day
                addHoliday(cd.getTime(), fixedHolidays[2]);

                cd.set(iy, 8, 2, 0, 0, 0); // ---------------- National Day
                addHoliday(cd.getTime(), fixedHolidays[3]);
            }
            // The scan starts at 1 January 2014 and stops once the date moves past the end of
            // 2099.
            cd.set(2014, 0, 1, 0, 0, 0);
            int year = cd.get(Calendar.YEAR);
            while (year <= 2099) { // 逐日查找农历正月初一和三月初十
                LunarDate cdll = new LunarDate(cd);
                int month = cdll.month, day = cdll.day;
                // Leap months repeat a month number; only the regular month counts.
                if (month == 1 && day == 1 && !cdll.leapMonth) {
                    addHoliday(cd.getTime(), fixedHolidays[4]);
                    // Two months of at least 29 days plus 9 days: 67 days never pass 3-10.
                    cd.add(Calendar.DATE, 67);
                } else if (month == 3 && day == 10 && !cdll.leapMonth) {
                    addHoliday(cd.getTime(), fixedHolidays[5]);
                    // At least 20 days to 4-1 and nine months of 29 days, 281 in all, to the next
                    // 1-1, so 280 days land before it.
                    cd.add(Calendar.DATE, 280);
                } else cd.add(Calendar.DATE, 1);

                year = cd.get(Calendar.YEAR);
            }
        }
    }

    public VietnamAdmin(String zhou){
        super(zhou);
    }

}
