/*
 * Supplies Bengali names for weekdays, two fixed Gregorian holidays and the countdown prefix, all
 * kept in static maps shared by every instance. loadHolidays fills them once, keyed off the
 * weekday map being empty, and adds January 1 and December 25 for each year from 2014 through
 * 2098. The movable table is empty, so defaultHolidays returns a zero-length array.
 */
package lunar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class BengaliHolidays extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // In simplified mode a single prefix is returned: the first literal for 0 days, the second
        // for 1, and any other count as a number, e.g. 5 gives "5 দিন পর ".
        if (simplifiedMode) 	return new String[] {(days==0?"আজ ":days==1?"আগামীকাল ":days+" দিন পর ")};
        else return dayLabels(days);
    }

    //////////////////////////////////// Bengali holiday names: Bengali festivals
    public	static final JieriConfig[] easterHolidays =  {};
	
    /**
     * Position matters: loadHolidays uses entry 0 for January 1 and entry 1 for December 25.
     */
    public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "নববর্ষ", "."),
		new JieriConfig("shengdanjie", "\u09ac\u09a1\u09bc\u09a6\u09bf\u09a8", "."),
	};

	//////////////////////////////////// Bengali Time names
	public	static final HashMap weekdayNames = new HashMap(); // weekday number -> String

	public	static final TreeMap holidays = new TreeMap();
	public	static final TreeMap holidayAliases = new TreeMap();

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
        // The weekday map acts as the loaded flag; it is filled inside this block, so later calls
        // skip the whole load.
        if (weekdayNames().isEmpty()) {
            initIfMissing("rBD", fixedHolidays, easterHolidays);
            /*
        周日        周一        周二        周三        周四        周五        周六
									রবিবার        সোমবার        মঙ্গলবার        বুধবার        বৃহস্পতিবার        শুক্রবার        শনিবার
             */
            weekdayNames.put(Calendar.SUNDAY, "রবিবার");
            weekdayNames.put(Calendar.MONDAY, "সোমবার");
            weekdayNames.put(Calendar.TUESDAY, "মঙ্গলবার");
            weekdayNames.put(Calendar.WEDNESDAY, "বুধবার");
            weekdayNames.put(Calendar.THURSDAY, "বৃহস্পতিবার");
            weekdayNames.put(Calendar.FRIDAY, "শুক্রবার");
            weekdayNames.put(Calendar.SATURDAY, "শনিবার");

            // 新历固定节日
            Calendar cd = new GregorianCalendar();
            // A new GregorianCalendar holds the current time and the six-argument set leaves
            // milliseconds untouched, so without this each stored date would carry a leftover
            // millisecond.
            cd.set(Calendar.MILLISECOND, 0);
            // Calendar months are zero-based: (iy, 0, 1) is January 1 and (iy, 11, 25) is December
            // 25.
            for (int iy = 2014; iy < 2099; iy++) {
                cd.set(iy, 0, 1, 0, 0, 0); //---------------- New Year's Day
                addHoliday(cd.getTime(), fixedHolidays[0], holidays);

                cd.set(iy, 11, 25, 0, 0, 0); // ---------------- Christmas
                addHoliday(cd.getTime(), fixedHolidays[1], holidays);
            }
        }
    }

    public BengaliHolidays(String zhou){
        super(zhou);
    }

}
