/*
 * Supplies Portuguese names for weekdays, fixed and movable holidays, and a countdown prefix, all
 * held in static tables. loadHolidays2 adds eight fixed dates and two aliases per year from 2014
 * to 2098, the May and August weekday holidays, Carnaval for two years, and Good Friday, Easter
 * and Corpus Christi from tables that reach 2050; the Easter dates come from EnglishHolidays. Main
 * holidays go through addHoliday into holidays, while the extra names go directly into
 * holidayAliases. The instance method loadHolidays runs loadHolidays2 only while the weekday map
 * is empty.
 */
package lunar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

public class PortugueseHolidays2 extends HolidayCalendar {

	/////////////////////////// Portuguese festivals
	public static final JieriConfig[] movableHolidays =  {
		new JieriConfig("muqin", "Dia das Mães", "."), // 00 5月第2个周日
		new JieriConfig("fuqin", "Dia dos Pais", "."), // 01 8月第2个周日
		new JieriConfig("kuanghuan", "Carnaval", "."), // 02 以下移动节日需要查表
		new JieriConfig("yesushounan", "Paixão de Cristo", "."), // 03
		new JieriConfig("fuhuo", "Páscoa", "."), // 04
		new JieriConfig("shengti", "Corpus Christi", "."), // 05
	};

	/**
	 * Both entries are written only into holidayAliases by a direct put: index 0 on June 12 and
	 * index 1 on October 12.
	 */
	public static final JieriConfig[] extraHolidays =  {
		new JieriConfig("", "Dia dos Namorados", "."),
		new JieriConfig("", "dia das crianças", "."),
	};
	
	/**
	 * loadHolidays2 uses indexes 0 to 7 in order, from January 1 to December 25.
	 */
	public	static final JieriConfig[] fixedHolidays =  {
		new JieriConfig("yuandan", "Ano Novo", "."),
		new JieriConfig("geming", "Tiradentes", "."),
		new JieriConfig("laodong", "Dia do Trabalho", "."),
		new JieriConfig("guoqing", "Dia da Independência", "."),
		new JieriConfig("shengmu", "Nossa Senhora Aparecida", "."),
		new JieriConfig("wansheng", "Finados", "."),
		new JieriConfig("gongheguo", "Proclamação da República", "."),
		new JieriConfig("shengdan", "Natal", "Natal"),
	};
	
	public	static final HashMap weekdayNames = new HashMap(); // weekday number -> String

	public	static final TreeMap holidays = new TreeMap(); // 日期->节日
	/**
	 * Keys are the midnight Date values taken from cd in loadHolidays2.
	 */
	public	static final TreeMap holidayAliases = new TreeMap(); // 日期->附加节日

	/**
	 * Always targets this class's static holidays map.
	 */
	public static void addHoliday(Date d, JieriConfig holiday){
		HolidayCalendar.addHoliday(d, holiday, holidays);
	}

	/**
	 * Has no guard of its own, because the instance loadHolidays supplies it; calling this
	 * directly a second time puts the same weekday names again and passes every date through
	 * addHoliday again.
	 */
	public static void loadHolidays2() {
		initIfMissing("rBR", fixedHolidays, movableHolidays);
		
		// weekdays for each day seperately
		weekdayNames.put(Calendar.SUNDAY, "domingo");
		weekdayNames.put(Calendar.MONDAY, "segunda-feira");
		weekdayNames.put(Calendar.TUESDAY, "terça-feira");
		weekdayNames.put(Calendar.WEDNESDAY, "quarta-feira");
		weekdayNames.put(Calendar.THURSDAY, "quinta-feira");
		weekdayNames.put(Calendar.FRIDAY, "sexta-feira");
		weekdayNames.put(Calendar.SATURDAY, "sábado");

		GregorianCalendar cd = new GregorianCalendar();
		// The six-argument set leaves milliseconds unchanged, so clearing them here keeps every
		// key at exact midnight.
		cd.set(Calendar.MILLISECOND, 0);
		for (int iy=2014;iy<2099;iy++){  // 固定节日西历年年如此

			cd.set(iy, 0, 1, 0, 0, 0); //----------------  New Year's Day
			addHoliday(cd.getTime(),fixedHolidays[0]);
			
			cd.set(iy,3,21, 0,0,0); // ----------------  Dia Feriado Nacional
			addHoliday(cd.getTime(),fixedHolidays[1]);
			
			cd.set(iy,4,1, 0,0,0); // ---------------- Dia do Trabalho
			addHoliday(cd.getTime(),fixedHolidays[2]);
			
			cd.set(iy,5,12, 0,0,0); // ---------------- Dia dos Namorados
			// A direct put replaces any earlier alias for this exact date; the holidays map is
			// separate and is not touched.
			holidayAliases.put(cd.getTime(),extraHolidays[0]);
			
			cd.set(iy,8,7, 0,0,0); // ---------------- Dia da Independência
			addHoliday(cd.getTime(),fixedHolidays[3]);

        	cd.set(iy, 9, 12, 0, 0, 0); // --------------- Nossa Senhora Aparecida
			addHoliday(cd.getTime(),fixedHolidays[4]);
			// October 12 ends up in both maps: fixedHolidays[4] in holidays and extraHolidays[1]
			// in holidayAliases.
			holidayAliases.put(cd.getTime(),extraHolidays[1]);
			
			cd.set(iy,10,2, 0,0,0); // ---------------- Finados
			addHoliday(cd.getTime(),fixedHolidays[5]);

        	cd.set(iy,10,15, 0,0,0); // ---------------- Proclamação da República
			addHoliday(cd.getTime(),fixedHolidays[6]);
			
			cd.set(iy,11,25, 0,0,0); // ---------------- Natal
			addHoliday(cd.getTime(),fixedHolidays[7]);
		}
		
		for (int iy=2014;iy<2099;iy++){
			// cd is re-set to the first of May (month 4) or August (month 7) before each
			// nthWeekday call, so nothing from the previous call carries over.
			cd.set(iy, 4, 1, 0, 0, 0);
			addHoliday(nthWeekday(cd, 2, 7), movableHolidays[0]); // 5月第2个周日，母亲节

			cd.set(iy, 7, 1, 0, 0, 0);
			addHoliday(nthWeekday(cd, 2, 7), movableHolidays[1]); // 8月第2个周日，父亲节
		}
		
		// A parse failure in the Carnaval lines skips the Easter call and all Corpus Christi
		// dates. The Easter helper catches its own failures, so the Corpus Christi list still runs
		// after it.
		try{
			// ---------------- Carnaval
			addHoliday(DATE_FORMAT.parse("2023-2-17"),movableHolidays[2]);
			// Only 2023 and 2024 have a Carnaval date.
			addHoliday(DATE_FORMAT.parse("2024-2-09"),movableHolidays[2]);

			//             公历移动节日
			EnglishHolidays.addEasterHolidays(holidays, movableHolidays[3], movableHolidays[4]); // 借用英语节日表查复活节
			
			// ---------------- Corpus Christi
			addHoliday(DATE_FORMAT.parse("2022-6-16"),movableHolidays[5]);
			// Each date is 60 days after that year's Easter in the English table, e.g. 2023-4-09
			// plus 60 days gives 2023-6-08.
			addHoliday(DATE_FORMAT.parse("2023-6-08"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2024-5-30"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2025-6-19"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2026-6-04"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2027-5-27"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2028-6-15"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2029-5-31"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2030-6-20"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2031-6-12"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2032-5-27"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2033-6-16"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2034-6-08"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2035-5-24"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2036-6-12"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2037-6-04"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2038-6-24"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2039-6-09"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2040-5-31"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2041-6-20"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2042-6-05"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2043-5-28"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2044-6-16"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2045-6-08"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2046-5-24"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2047-6-13"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2048-6-04"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2049-6-17"),movableHolidays[5]);
			addHoliday(DATE_FORMAT.parse("2050-6-09"),movableHolidays[5]);
		}catch(Exception ex){
		}
	}

	///////////////////////
	@Override
    public final String[] countdownLabels(long days, boolean simplifiedMode) {
        // Simplified mode returns one prefix: "Hoje é " for 0, "amanhã é " for 1, and any other
        // count, e.g. 5, as "faltam 5 dias depois ".
        if (simplifiedMode) 	return new String[] {(days==0?"Hoje é ":days==1?"amanhã é ":"faltam "+days+" dias depois ")};
        else return dayLabels(days);
    }

    @Override public HashMap weekdayNames() { return this.weekdayNames; }
    @Override public TreeMap solarHolidays() { return this.holidays; }
    @Override public TreeMap lunarHolidays() { return this.holidayAliases; }

    @Override public JieriConfig[] defaultHolidays() { return movableHolidays; }
    @Override public JieriConfig[] holidayTable() { return fixedHolidays; }

    @Override public void loadHolidays() {
        // loadHolidays2 fills the weekday map, so this guard lets the tables load only once.
        if (weekdayNames().isEmpty()) {
            loadHolidays2();
		}
    }
    
	public PortugueseHolidays2(String zhou){
        super(zhou);
    }

}
