package lunar;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Javanese table for Indonesia. It fills its own static maps with the Indonesian holidays through
 * the Indonesian helper, with Javanese weekday names and day texts.
 */
public final class JavaneseAdmin extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // 0 days gives "dina iki ", 1 gives "sesuk ", and 6 gives "6 dina engkas ".
        if (simplifiedMode) 	return new String[] {(days==0?"dina iki ":days==1?"sesuk ":days+" dina engkas ")};
        else return dayLabels(days);
    }

    /**
     * Indonesia's holidays under their Indonesian names, as IndonesiaAdmin gives them: both tables
     * keep their files in rID, and buildHolidayMap dates those files by name.
     */
    public	static final JieriConfig[] easterHolidays = IndonesiaAdmin.easterHolidays;
    public	static final JieriConfig[] fixedHolidays = IndonesiaAdmin.fixedHolidays;

	//////////////////////////////////// Javanese Time names
	public	static final HashMap<Integer, String> weekdayNames = new HashMap<Integer, String>(); // weekday number -> String

	public	static final TreeMap<Date, List<JieriConfig>> holidays = new TreeMap<Date, List<JieriConfig>>();
	public	static final TreeMap<Date, JieriConfig> holidayAliases = new TreeMap<Date, JieriConfig>();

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
			weekdayNames.put(Calendar.MONDAY, "Senen");
			weekdayNames.put(Calendar.TUESDAY, "Selasa");
			weekdayNames.put(Calendar.WEDNESDAY, "Rebo");
			weekdayNames.put(Calendar.THURSDAY, "Kemis");
			weekdayNames.put(Calendar.FRIDAY, "Jemuwah");
			weekdayNames.put(Calendar.SATURDAY, "Setu");

            IndonesiaAdmin.addIndonesianHolidays(holidays, fixedHolidays, easterHolidays);
        }
    }

    public JavaneseAdmin(String zhou){
        super(zhou);
    }

}
