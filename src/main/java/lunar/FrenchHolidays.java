/*
 * Supplies French holiday and weekday names and countdown prefixes, and gets its dates from the
 * static helpers in EnglishHolidays. Its name arrays keep the same order and length as the English
 * ones, because those helpers pick names by position. loadHolidays fills the static maps once,
 * guarded by the weekday map being empty.
 */
package lunar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

public final class FrenchHolidays extends HolidayCalendar {

	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
		// Simplified mode returns one prefix: one phrase for 0, another for 1, and any other
		// count, e.g. 4, as "4 jours plus tard ".
		if (simplifiedMode) 	return new String[] {(days==0?"aujourd'hui c'est ":days==1?"demain c'est ":days+" jours plus tard ")};
        else return dayLabels(days);
    }

    //////////////////////////////////// French holiday names: French festivals
    public	static final JieriConfig[] easterHolidays =  {
		new JieriConfig("muqinjie", "Fête des mères", "."),
		new JieriConfig("fuqinjie", "Fête des pères", "."),
		new JieriConfig("shounanri", "Bon vendredi", "."),
		new JieriConfig("fuhuojie", "Pâques", "."),
	};

    /**
     * Must stay ten entries in the English order, because addFixedHolidays maps index 0 to January
     * 1 and index 9 to December 25.
     */
    public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "Jour de l'An", "."),
		new JieriConfig("qingrenjie", "Saint Valentin", "."),
		new JieriConfig("funvjie", "journée des femmes", "."),
		new JieriConfig("yurenjie", "Poisson d'avril", "."),
		new JieriConfig("laodongjie", "Fête du Travail", "."),
		new JieriConfig("ertongjie", "La journée des enfants", "."),
		new JieriConfig("jiaoshijie", "Le jour du professeur", "."),
		new JieriConfig("wanshengjie", "Halloween", "."),
		new JieriConfig("pinganye", "la veille de Noël", "."),
		new JieriConfig("shengdanjie", "Noël", "Noël"),
	};

	//////////////////////////////////// French Time names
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
        // The weekday map is filled in this block, so it serves as the only once-only guard.
        if (weekdayNames().isEmpty()) {
            initIfMissing("rFR", fixedHolidays, easterHolidays);
            weekdayNames.put(Calendar.SUNDAY, "Dimanche");
            weekdayNames.put(Calendar.MONDAY, "Lundi");
            weekdayNames.put(Calendar.TUESDAY, "Mardi");
            weekdayNames.put(Calendar.WEDNESDAY, "Mercredi");
            weekdayNames.put(Calendar.THURSDAY, "Jeudi");
            weekdayNames.put(Calendar.FRIDAY, "Vendredi");
            weekdayNames.put(Calendar.SATURDAY, "Samedi");


            // 支持新历固定的公历节日，复活节需要查表调整
            EnglishHolidays.addFixedHolidays(this.holidays, fixedHolidays, easterHolidays); // 新历固定节日

            // Passes the French Good Friday and Easter names into the shared table, so only the
            // years 2022 to 2050 get them.
            EnglishHolidays.addEasterHolidays(this.holidays, easterHolidays[2], easterHolidays[3]); // 新历复活节,节日名称数组中第2、3个名称
        }
    }

    public FrenchHolidays(String zhou){
        super(zhou);
    }

}
