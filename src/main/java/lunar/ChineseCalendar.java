/*
 * Supplies the Chinese variant of HolidayCalendar: name tables for solar terms, holidays, modern
 * festivals and lunar months and days, plus static maps from local-midnight dates to festivals.
 * loadHolidays runs initHolidays once, which fills weekdayNames, puts fixed-date modern festivals
 * into modernFestivalMap, and puts fixed-date holidays, lunar festivals found by walking a
 * calendar forward through lunar dates, and a typed-in solar term table into dateHolidays.
 * dayDescription, dateLabel and lunarMonthText turn a Gregorian date into display text with
 * optional lunar and Hijri parts. countdownLabels turns a day count into text or tokens, and the
 * accessor overrides hand the shared tables to the base class.
 */
package lunar;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import app.settings.AlarmRepository;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 中国日历控制类
 */
public final class ChineseCalendar extends HolidayCalendar {
	/**
	 * Twenty-four solar terms in calendar order starting from 立春, each with a pinyin key and the
	 * Chinese name twice. initHolidays addresses entries by index (solarTerms[0] is 立春,
	 * solarTerms[22] and [23] are 小寒 and 大寒, which fall in January). Inserting or reordering
	 * entries would therefore move every dated term in the table below onto the wrong name.
	 * defaultHolidays returns this array, and initIfMissing receives it together with holidays.
	 */
	public static final JieriConfig[] solarTerms = { new JieriConfig("lichun", "立春", "立春"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("yushui", "雨水", "雨水"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("jingzhe", "惊蛰", "惊蛰"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("chunfen", "春分", "春分"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("qingming", "清明", "清明"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("guyu", "谷雨", "谷雨"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("lixia", "立夏", "立夏"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("xiaoman", "小满", "小满"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("mangzhong", "芒种", "芒种"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("xiazhi", "夏至", "夏至"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("xiaoshu", "小暑", "小暑"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("dashu", "大暑", "大暑"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("liqiu", "立秋", "立秋"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("chushu", "处暑", "处暑"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("bailu", "白露", "白露"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("qiufen", "秋分", "秋分"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("hanlu", "寒露", "寒露"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("shuangjiang", "霜降", "霜降"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("lidong", "立冬", "立冬"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("xiaoxue", "小雪", "小雪"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("daxue", "大雪", "大雪"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("dongzhi", "冬至", "冬至"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("xiaohan", "小寒", "小寒"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("dahan", "大寒", "大寒") //$NON-NLS-1$ //$NON-NLS-2$
	};
	/**
	 * Festivals on fixed Gregorian dates plus 七夕, with an empty first argument, unlike the other
	 * two tables. The first loop of initHolidays uses indices 0 to 8 in order, the lunar walk uses
	 * index 9 (七夕), and the Gregorian holiday loop uses index 10 (教师节). The position of each entry
	 * is therefore part of the contract with initHolidays: adding an entry anywhere but the end
	 * changes which festival each date receives.
	 */
	public static final JieriConfig[] modernFestivals = {
			new JieriConfig("", "情人节", "情人节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "妇女节", "妇女节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "植树节", "植树节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "愚人节", "愚人节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "儿童节", "儿童节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "建党节", "建党节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "建军节", "建军节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "平安夜", "平安夜"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "圣诞节", "圣诞节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "七夕", "七夕"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("", "教师节", "教师节"), //$NON-NLS-1$ //$NON-NLS-2$
	};
	/**
	 * Holidays stored in dateHolidays. Indices 0 to 2 are fixed Gregorian dates (元旦, 劳动节, 国庆节).
	 * Indices 3 to 13 are lunar festivals that the lunar walk in initHolidays matches, listed in
	 * the order the walk meets them, from 腊八节 through 重阳节. holidayTable exposes this array and
	 * initIfMissing receives it, so each index used in an addHoliday call must keep pointing at
	 * the matching name.
	 */
	public static final JieriConfig[] holidays = { new JieriConfig("yuandan", "元旦", "元旦"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("laodongjie", "劳动节", "劳动节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("guoqingjie", "国庆节", "国庆节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("labajie", "腊八节", "腊八节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("beixiaonian", "北小年", "北小年"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("nanxiaonan", "南小年", "南小年"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("chuxi", "除夕", "除夕"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("chunjie", "春节", "春节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("yuanxiaojie", "元宵节", "元宵节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("longtaitou", "龙抬头", "龙抬头"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("duanwujie", "端午节", "端午节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("zhongyuanjie", "中元节", "中元节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("zhongqiujie", "中秋节", "中秋节"), //$NON-NLS-1$ //$NON-NLS-2$
			new JieriConfig("chongyangjie", "重阳节", "重阳节"), //$NON-NLS-1$ //$NON-NLS-2$
	};
	/**
	 * Twelve lunar month names, indexed by lunar month minus one, so month 1 reads 正月 and month 12
	 * reads 腊月. lunarMonthText reads this array only on the first day of a month. A leap month has
	 * no entry of its own; it reuses the name of its ordinary month with a 闰 prefix.
	 */
	public static final String[] lunarMonthNames = { "正月", "二月", "三月", "四月", "五月", "六月", "七月", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"八月", "九月", "十月", "十一月", "腊月" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	};

	/**
	 * Thirty lunar day names, indexed by lunar day minus one: 初一 to 初十, 十一 to 二十, then 廿一 to 廿九
	 * and 三十. A lunar month has 29 or 30 days, so indices 0 to 29 cover every day of a month.
	 * lunarMonthText reads lunarDayNames[day - 1], which throws ArrayIndexOutOfBoundsException for
	 * a day of 0 or above 30.
	 */
	public static final String[] lunarDayNames = { "初一", "初二", "初三", "初四", "初五", "初六", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"初七", "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"十七", "十八", "十九", "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"廿七", "廿八", "廿九", "三十" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	};
	/**
	 * Single shared instance, created lazily by getInstance with the locale code rCN; it stays
	 * null until the first call.
	 */
	public static ChineseCalendar instance = null;
	/**
	 * Weekday display names keyed by Calendar.DAY_OF_WEEK values. Besides serving dayDescription,
	 * its emptiness is the marker loadHolidays checks to decide whether initHolidays has already
	 * run. Clearing it would make the next loadHolidays call run initHolidays again over the
	 * already filled maps.
	 */
	public static final HashMap<Integer, String> weekdayNames = new HashMap<>();
	/**
	 * Festivals keyed by local-midnight Date, with a list per date so that one day can carry
	 * several entries, such as a solar term that coincides with a holiday. TreeMap keeps the keys
	 * in date order whatever the insertion order, which is why the solar term table can list
	 * January entries after December ones. It is filled through addHoliday and returned by
	 * solarHolidays.
	 */
	public static final TreeMap<Date, List<JieriConfig>> dateHolidays = new TreeMap<Date, List<JieriConfig>>();
	/**
	 * Fixed-date Gregorian modern festivals, one entry per midnight date; a second put on the same
	 * date replaces the first rather than adding to it. Only the first loop of initHolidays fills
	 * it, and lunarHolidays returns it.
	 */
	public static final TreeMap<Date, JieriConfig> modernFestivalMap = new TreeMap<>();
	
	/**
	 * Sends every holiday this class registers into dateHolidays through the inherited
	 * three-argument addHoliday, so initHolidays does not have to pass the map on each of its
	 * hundreds of calls.
	 */
	public static void addHoliday(Date holidayDate, JieriConfig jieri){
		addHoliday(holidayDate, jieri, dateHolidays);
	}
	
	/**
	 * Builds all the static tables in one pass, in this order: base-class setup, weekday names,
	 * fixed-date modern festivals for 2014 to 2098, fixed-date holidays for the same years, lunar
	 * festivals from 2014 through 2099, and solar terms for 2014 to 2050. The method has no guard
	 * against a second run; loadHolidays supplies that guard through weekdayNames. Every key built
	 * in the loops is local midnight with zero milliseconds, so two keys for the same day compare
	 * equal.
	 */
	public static void initHolidays(){
		// Hands the locale code and both name tables to the inherited initIfMissing before any
		// table here is filled; getInstance uses the same rCN code when building the instance.
		initIfMissing("rCN", holidays, solarTerms); //$NON-NLS-1$
		//星期名称
		weekdayNames.put(Calendar.SUNDAY, "星期天"); //$NON-NLS-1$
		// The keys are the Calendar constants SUNDAY (1) through SATURDAY (7), so dayDescription
		// can pass calendar.get(Calendar.DAY_OF_WEEK) straight to get without any conversion.
		weekdayNames.put(Calendar.MONDAY, "星期一"); //$NON-NLS-1$
		weekdayNames.put(Calendar.TUESDAY, "星期二"); //$NON-NLS-1$
		weekdayNames.put(Calendar.WEDNESDAY, "星期三"); //$NON-NLS-1$
		weekdayNames.put(Calendar.THURSDAY, "星期四"); //$NON-NLS-1$
		weekdayNames.put(Calendar.FRIDAY, "星期五"); //$NON-NLS-1$
		weekdayNames.put(Calendar.SATURDAY, "星期六"); //$NON-NLS-1$
		
		// All three loops reuse one calendar in the device's default time zone. In the first two
		// loops each set call overwrites year, month, day and time, so a date never depends on the
		// one before it. The lunar walk is the exception: it deliberately carries the date forward
		// from step to step.
		final GregorianCalendar calendar = new GregorianCalendar();
		// set(year, month, day, hour, minute, second) leaves MILLISECOND untouched, and a new
		// GregorianCalendar starts at the current instant. Without this line every key would carry
		// the milliseconds of the moment initHolidays ran, and dates for the same day would not
		// compare equal in the TreeMaps.
		calendar.set(Calendar.MILLISECOND, 0);
		//新型节日
		for(int yearMark=2014;yearMark<2099;yearMark++){
			//情人节
			calendar.set(yearMark, Calendar.FEBRUARY, 14, 0, 0, 0);
			// The loop covers 2014 through 2098 because the bound is exclusive. Example: in 2020
			// the first key is 2020-02-14 00:00:00.000, mapped to 情人节. Months are zero-based
			// Calendar constants, so FEBRUARY is 1.
			modernFestivalMap.put(calendar.getTime(), modernFestivals[0]);
			//妇女节
			calendar.set(yearMark, Calendar.MARCH, 8, 0, 0, 0);
			modernFestivalMap.put(calendar.getTime(), modernFestivals[1]);
			//植树节
			calendar.set(yearMark, Calendar.MARCH, 12, 0, 0, 0);
			modernFestivalMap.put(calendar.getTime(), modernFestivals[2]);
			//愚人节
			calendar.set(yearMark, Calendar.APRIL, 1, 0, 0, 0);
			modernFestivalMap.put(calendar.getTime(), modernFestivals[3]);
			//儿童节
			calendar.set(yearMark, Calendar.JUNE, 1, 0, 0, 0);
			modernFestivalMap.put(calendar.getTime(), modernFestivals[4]);
			//建党节
			calendar.set(yearMark, Calendar.JULY, 1, 0, 0, 0);
			modernFestivalMap.put(calendar.getTime(), modernFestivals[5]);
			//建军节
			calendar.set(yearMark, Calendar.AUGUST, 1, 0, 0, 0);
			modernFestivalMap.put(calendar.getTime(), modernFestivals[6]);
			//平安夜
			calendar.set(yearMark, Calendar.DECEMBER, 24, 0, 0, 0);
			modernFestivalMap.put(calendar.getTime(), modernFestivals[7]);
			//圣诞节
			calendar.set(yearMark, Calendar.DECEMBER, 25, 0, 0, 0);
			// 平安夜 and 圣诞节 use indices 7 and 8. 七夕 at index 9 is left out of this loop because its
			// Gregorian date moves with the lunar calendar; the lunar walk adds it instead.
			modernFestivalMap.put(calendar.getTime(), modernFestivals[8]);
		}
		
		//公历节日
		for(int yearMark=2014;yearMark<2099;yearMark++){
			//元旦
			calendar.set(yearMark, Calendar.JANUARY, 1, 0, 0, 0);
			// Unlike the modern festivals above, these fixed-date holidays go through addHoliday
			// into dateHolidays, the list-valued map, over the same 2014 to 2098 range.
			addHoliday(calendar.getTime(), holidays[0]);
			//劳动节
			calendar.set(yearMark, Calendar.MAY, 1, 0, 0, 0);
			addHoliday(calendar.getTime(), holidays[1]);
			//教师节
			calendar.set(yearMark, Calendar.SEPTEMBER, 10, 0, 0, 0);
			// 教师节 is taken from modernFestivals but stored in dateHolidays with the holidays, not
			// in modernFestivalMap.
			addHoliday(calendar.getTime(), modernFestivals[10]);
			//国庆节
			calendar.set(yearMark, Calendar.OCTOBER, 1, 0, 0, 0);
			// holidays[0], [1] and [2] are used here in order; the remaining holidays entries are
			// all dated by the lunar walk below.
			addHoliday(calendar.getTime(), holidays[2]);
		}
		
		//阴历节日
		calendar.set(2014, Calendar.JANUARY, 1, 0, 0, 0);
		// Walks forward from 2014-01-01, which lies in the twelfth lunar month, so the walk first
		// meets 腊八节. The year is re-read from the calendar after each step instead of being
		// incremented, so the loop ends only once the walk passes the end of 2099. Each iteration
		// either matches a festival and jumps toward the next one, or advances one day. The jumps
		// cut the number of LunarDate conversions, and for years without a leap month in between,
		// each jump lands on or before the next festival.
		for(int yearMark=calendar.get(Calendar.YEAR);yearMark<=2099;yearMark=calendar.get(Calendar.YEAR)){
			// Converts the current midnight to a lunar date: month is 1-based (1 is 正月) and
			// leapMonth marks the repeated month. On 正月初一 the walk has already passed the day
			// before, so that branch dates 除夕 by subtracting 86,400,000 ms from the current
			// midnight key instead of stepping back.
			final LunarDate lunarDate = new LunarDate(calendar);
			// Jump traces for the spring festivals. From 正月十五, 15 days lands on 正月三十 if the first
			// month has 30 days, or on 二月初一 if it has 29; daily steps then reach 二月初二. From 二月初二,
			// 90 days passes the rest of month 2 and all of months 3 and 4, which together have 87
			// to 90 days, so it lands on 五月初二 to 五月初五.
			final int lunarMonth = lunarDate.month;
			// Jump traces for the summer and autumn festivals. From 五月初五, 60 days lands on 七月初五 to
			// 七月初七, because months 5 and 6 together have 58 to 60 days. From 七月十五, 29 days lands
			// on 八月十四 or 八月十五, depending on whether month 7 has 30 or 29 days. From 八月十五, 23 days
			// lands on 九月初八 or 九月初九.
			final int lunarDay = lunarDate.day;
			// The !leapMonth test keeps a leap month, which repeats the number of the month before
			// it, from matching a festival a second time. When a jump lands inside a leap month
			// (for example 七月十五+29 can land in a leap seventh month), the else branch steps on one
			// day at a time until the next ordinary month.
			if(lunarMonth==12 && lunarDay==8 && !lunarDate.leapMonth){
				//腊八节
				addHoliday(calendar.getTime(), holidays[3]);
				//北小年
				calendar.add(Calendar.DAY_OF_YEAR, 15);
			}else if(lunarMonth==12 && lunarDay==23 && !lunarDate.leapMonth){
				//北小年
				addHoliday(calendar.getTime(), holidays[4]);
				//南小年
				calendar.add(Calendar.DAY_OF_YEAR, 1);
				// 南小年 is dated by adding one day to the 北小年 key rather than by matching 腊月廿四, so
				// the walk records it without another conversion. The next jump of 5 lands on
				// 腊月廿九, which is never past the last day of the month, and daily steps then reach
				// 正月初一. In the 腊八 branch above, the jump of 15 lands exactly on 腊月廿三 within the
				// same month, which is why that branch adds no holiday for 北小年 itself.
				addHoliday(calendar.getTime(), holidays[5]);
				//春节
				calendar.add(Calendar.DAY_OF_YEAR, 5);
			}else if(lunarMonth==1 && lunarDay==1 && !lunarDate.leapMonth){
				//除夕
				addHoliday(new Date(calendar.getTime().getTime()-24*60*60*1000), holidays[6]);
				//春节
				addHoliday(calendar.getTime(), holidays[7]);
				//元宵节
				calendar.add(Calendar.DAY_OF_YEAR, 14);
			}else if(lunarMonth==1 && lunarDay==15 && !lunarDate.leapMonth){
				//元宵节
				addHoliday(calendar.getTime(), holidays[8]);
				//龙抬头
				calendar.add(Calendar.DAY_OF_YEAR, 15);
			}else if(lunarMonth==2 && lunarDay==2 && !lunarDate.leapMonth){
				//龙抬头
				addHoliday(calendar.getTime(), holidays[9]);
				//端午节
				calendar.add(Calendar.DAY_OF_YEAR, 90);
			}else if(lunarMonth==5 && lunarDay==5 && !lunarDate.leapMonth){
				//端午节
				addHoliday(calendar.getTime(), holidays[10]);
				//七夕
				calendar.add(Calendar.DAY_OF_YEAR, 60);
			}else if(lunarMonth==7 && lunarDay==7 && !lunarDate.leapMonth){
				//七夕
				addHoliday(calendar.getTime(), modernFestivals[9]);
				//中元节
				calendar.add(Calendar.DAY_OF_YEAR, 8);
			}else if(lunarMonth==7 && lunarDay==15 && !lunarDate.leapMonth){
				//中元节
				addHoliday(calendar.getTime(), holidays[11]);
				//中秋节
				calendar.add(Calendar.DAY_OF_YEAR, 29);
			}else if(lunarMonth==8 && lunarDay==15 && !lunarDate.leapMonth){
				//中秋节
				addHoliday(calendar.getTime(), holidays[12]);
				//重阳节
				calendar.add(Calendar.DAY_OF_YEAR, 23);
			}else if(lunarMonth==9 && lunarDay==9 && !lunarDate.leapMonth){
				//重阳节
				addHoliday(calendar.getTime(), holidays[13]);
				// 重阳节 is the last festival in the lunar year. A jump of 86 days covers the
				// remaining 20 or 21 days of month 9 plus months 10 and 11, landing on 腊月初五 to
				// 腊月初八, so the next 腊八节 is still matched.
				calendar.add(Calendar.DAY_OF_YEAR, 86);
			}else{
				// Used for ordinary days, for days on which a jump landed short of the target, and
				// for leap-month days; each call moves exactly one calendar day, so no lunar date
				// in range is skipped while searching.
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		
		// DATE_FORMAT.parse declares the checked ParseException, so the whole table sits in one
		// try block. If one string fails to parse, every entry after it is skipped, while the
		// entries already added stay in dateHolidays.
		try {
			// 节气
			addHoliday(DATE_FORMAT.parse("2014-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-12-22"), solarTerms[21]); //$NON-NLS-1$
			// The January terms are added after the December ones. Insertion order does not
			// matter, because dateHolidays is a TreeMap ordered by date.
			addHoliday(DATE_FORMAT.parse("2014-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2014-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			// The dates shift by a day between years (立夏 is 5-5 in 2014 but 5-6 in 2015). The
			// terms are therefore listed year by year instead of being generated from a fixed
			// month and day like the holiday loops above.
			addHoliday(DATE_FORMAT.parse("2015-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-5-6"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-6-22"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-8-8"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-10-24"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-11-8"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2015-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2016-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2016-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			// In 2017 立春 falls on 2-3 instead of 2-4. Nothing in this class computes solar terms,
			// so this table is their only source, and any year added must be entered line by line
			// with all 24 terms.
			addHoliday(DATE_FORMAT.parse("2017-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2017-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2018-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2018-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2019-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-5-6"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-8-8"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-10-24"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-11-8"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2019-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2020-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2020-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2021-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2021-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2022-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2022-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2023-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-5-6"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-8-8"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-10-24"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-11-8"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2023-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2024-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-12-6"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2024-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2025-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2025-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2026-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2026-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2027-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-5-6"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-8-8"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2027-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2028-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-12-6"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-12-21"), solarTerms[21]); //$NON-NLS-1$
			// In 2028 大寒 is added before 小寒, the reverse of the other years. The TreeMap places
			// both by date, so the result is the same.
			addHoliday(DATE_FORMAT.parse("2028-1-20"), solarTerms[23]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2028-1-6"), solarTerms[22]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2029-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2029-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2030-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2030-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2031-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-5-6"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-8-8"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2031-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2032-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-12-6"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2032-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2033-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2033-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2034-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2034-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2035-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2035-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2036-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-12-6"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2036-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2037-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2037-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2038-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2038-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2039-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2039-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2040-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-12-6"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2040-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2041-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2041-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2042-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2042-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2043-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2043-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2044-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-10-7"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-12-6"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2044-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2045-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2045-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2046-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2046-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2047-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-3-6"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-3-21"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-4-5"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-6-6"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-7-23"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-9-8"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-1-5"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2047-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2048-2-4"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-2-19"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-6-20"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-10-7"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-11-21"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-12-6"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-1-6"), solarTerms[22]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2048-1-20"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2049-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-4-19"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-5-20"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-7-6"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-8-22"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-9-22"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-12-21"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2049-1-5"), solarTerms[22]); //$NON-NLS-1$
			// In 2049 大寒 falls on 1-19, while the neighbouring years use 1-20; another case where
			// a single month-and-day rule would not reproduce the table.
			addHoliday(DATE_FORMAT.parse("2049-1-19"), solarTerms[23]); //$NON-NLS-1$
			
			addHoliday(DATE_FORMAT.parse("2050-2-3"), solarTerms[0]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-2-18"), solarTerms[1]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-3-5"), solarTerms[2]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-3-20"), solarTerms[3]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-4-4"), solarTerms[4]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-4-20"), solarTerms[5]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-5-5"), solarTerms[6]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-5-21"), solarTerms[7]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-6-5"), solarTerms[8]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-6-21"), solarTerms[9]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-7-7"), solarTerms[10]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-7-22"), solarTerms[11]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-8-7"), solarTerms[12]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-8-23"), solarTerms[13]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-9-7"), solarTerms[14]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-9-23"), solarTerms[15]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-10-8"), solarTerms[16]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-10-23"), solarTerms[17]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-11-7"), solarTerms[18]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-11-22"), solarTerms[19]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-12-7"), solarTerms[20]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-12-22"), solarTerms[21]); //$NON-NLS-1$
			addHoliday(DATE_FORMAT.parse("2050-1-5"), solarTerms[22]); //$NON-NLS-1$
			// The table ends with 2050, so dateHolidays holds no solar terms for 2051 onward,
			// while the holiday loops above continue to 2098 and 2099.
			addHoliday(DATE_FORMAT.parse("2050-1-20"), solarTerms[23]); //$NON-NLS-1$
		} catch (Exception e) {
			// The exception is printed and not rethrown, so initHolidays returns normally with
			// whatever entries were added before the failure.
			e.printStackTrace();
		}
	}
	/**
	 * Lazily creates the shared instance on the first call and returns the same object afterwards.
	 * Creating it does not load the holiday tables; loadHolidays must still be called to fill
	 * dateHolidays and the other maps.
	 */
	public static ChineseCalendar getInstance() {
		if (instance == null) {
			// Created with rCN, the same code initHolidays passes to initIfMissing.
			instance = new ChineseCalendar("rCN"); //$NON-NLS-1$
		}
		return instance;
	}

	/**
	 * Passes the locale code to HolidayCalendar; nothing in the constructor fills the static
	 * tables.
	 */
	public ChineseCalendar(String localeCode) {
		super(localeCode);
	}
	
	/**
	 * Builds one line of text for a day, parts separated by single spaces. It starts with the
	 * Gregorian year, month and day with Chinese unit characters and the weekday name. Then come
	 * the lunar date and the Hijri date, each only if its AlarmRepository flag is on, and last
	 * each holiday name for that date. Example: 2024-03-05 starts as 2024年3月5日 星期二, before any
	 * optional parts.
	 */
	@Override
	public final String dayDescription(Context context, GregorianCalendar calendar) {
		final StringBuilder builder = new StringBuilder();
		builder.append(calendar.get(Calendar.YEAR));
		builder.append("年"); //$NON-NLS-1$
		// Calendar.MONTH is zero-based, so one is added: March is 2 and prints as 3月.
		builder.append(String.valueOf(calendar.get(Calendar.MONTH) + 1));
		builder.append("月"); //$NON-NLS-1$
		builder.append(calendar.get(Calendar.DAY_OF_MONTH));
		builder.append("日"); //$NON-NLS-1$
		builder.append(" "); //$NON-NLS-1$
		// weekdayNames is filled only by initHolidays. If loadHolidays has not run yet, get
		// returns null and StringBuilder appends the text null.
		builder.append(weekdayNames.get(calendar.get(Calendar.DAY_OF_WEEK)));
		// The lunar part comes from LunarDate.describe, which needs the Android context.
		if (AlarmRepository.lunarEnabled) {
			LunarDate lunar = new LunarDate(calendar);
			builder.append(" "); //$NON-NLS-1$
			builder.append(lunar.describe(context));
		}
		// Hijri display does not depend on the lunar flag. The HijriCalendar is built from the
		// same calendar, and its year, month and day fields are printed with 年, 月 and 日 after the
		// 回历 label.
		if(AlarmRepository.rilihuiliEnabled){
			HijriCalendar Hijri = new HijriCalendar(calendar);
			builder.append(" "); //$NON-NLS-1$
			// With both flags on, the Hijri part follows a space and a comma after the lunar text;
			// with lunar off, it follows only the space.
			builder.append(AlarmRepository.lunarEnabled ?","  :""); //$NON-NLS-1$ //$NON-NLS-2$
			builder.append("回历"); //$NON-NLS-1$
			builder.append(Hijri.year);
			builder.append("年"); //$NON-NLS-1$
			builder.append(Hijri.month);
			builder.append("月"); //$NON-NLS-1$
			builder.append(Hijri.day);
			builder.append("日"); //$NON-NLS-1$
		}
		// Appends the names the inherited holidayNames returns for this day's Date, passing false
		// as the second argument, each name preceded by a space. If it returns no names, the text
		// ends with the previous part.
		for (String holidayName : holidayNames(calendar.getTime(), false)) {
			builder.append(" "); //$NON-NLS-1$
			builder.append(holidayName);
		}
		return builder.toString();
	}

	/**
	 * Has two output forms. With isNotify it returns a single Chinese phrase: 0 gives 今天是, 1 gives
	 * 明天是, 2 gives 后天是, and any other count gives 还有N天 (for example 5 gives 还有5天). Without
	 * isNotify it returns pinyin tokens: 0, 1 and 2 give jintianshi, mingtianshi and houtianshi; 3
	 * to 30 give haiyou and tianN (12 gives haiyou and tian12); above 30 gives haiyou plus the
	 * inherited monthLabel for the count.
	 */
	@Override
	public final String[] countdownLabels(long remainDays, boolean isNotify) {
		if(isNotify){
			// The general phrase is built first and replaced only for the three nearest days, so
			// counts from 3 upward, and also negative counts, keep the 还有N天 form.
			String queryStr = "还有"+remainDays+"天";//$NON-NLS-1$ //$NON-NLS-2$
			// Only exact matches on 0, 1 and 2 are replaced; these phrases stand in for the count
			// entirely.
			if(remainDays==0){
				queryStr = "今天是";//$NON-NLS-1$
			}else if(remainDays==1){
				queryStr = "明天是";//$NON-NLS-1$
			}else if(remainDays==2){
				queryStr = "后天是";//$NON-NLS-1$
			}
			return new String[]{queryStr};
		}else{
			// The 30-day threshold decides between a day count and the month-based label: 30 still
			// yields tian30, and 31 switches to monthLabel.
			if (remainDays <= 30) {
				// For counts 0, 1 and 2 this two-element array is replaced by a one-element one,
				// so callers get arrays of length one or two.
				String[] days = {"haiyou", "tian"+remainDays};//$NON-NLS-1$ //$NON-NLS-2$
				if(remainDays==0){
					days = new String[]{"jintianshi"};//$NON-NLS-1$
				}else if(remainDays==1){
					days = new String[]{"mingtianshi"};//$NON-NLS-1$
				}else if(remainDays==2){
					days = new String[]{"houtianshi"};//$NON-NLS-1$
				}
				return days;
			} else {
				// monthLabel is inherited; its result becomes the second token after haiyou.
				return new String[]{"haiyou", monthLabel(remainDays)};//$NON-NLS-1$
			}
		}
	}

	/**
	 * Returns the short lunar label for a date: the lunar day name, or on the first day of a lunar
	 * month the month name, prefixed by 闰 in a leap month. Examples: 正月初一 yields 正月, 八月十五 yields
	 * 十五, and the first day of a leap fourth month yields 闰四月.
	 */
	@Override
	public final String lunarMonthText(GregorianCalendar calendar) {
		LunarDate lunarDate = new LunarDate(calendar);
		// The day name is computed for every date and then replaced on day 1, where the month name
		// is shown in place of 初一.
		String lunarMonthText = lunarDayNames[lunarDate.day - 1];
		if (lunarDate.day == 1) {
			lunarMonthText = lunarMonthNames[lunarDate.month - 1];
			// leapMonth marks a repeated month; without the prefix, its first day would show the
			// same label as the ordinary month of that number.
			if (lunarDate.leapMonth) {
				lunarMonthText = "闰" + lunarMonthText;//$NON-NLS-1$
			}
		}
		return lunarMonthText;
	}

	/**
	 * Builds the secondary date text from the same two AlarmRepository flags as dayDescription,
	 * but without the Gregorian part. The result is the lunar description, the Hijri date (the
	 * huili string resource followed by year, month and day joined by hyphens), or both joined by
	 * the caller's separator. With both flags off it returns an empty string.
	 */
	@Override
	public final String dateLabel(Context context, Calendar calendar, String separator) {
		// An empty string when lunar display is off, so the concatenation below needs no null
		// check.
		String lunarDate = (AlarmRepository.lunarEnabled) ? new LunarDate(calendar).describe(context) : ""; //$NON-NLS-1$
		if(AlarmRepository.rilihuiliEnabled){
			HijriCalendar Hijri = new HijriCalendar(calendar);
			String hijriDate = (new StringBuilder()).append(context.getString(R.string.huili)).append(Hijri.year).append("-")//$NON-NLS-1$
					.append(Hijri.month).append("-").append(Hijri.day).toString();//$NON-NLS-1$
			// The separator appears only when a lunar part precedes it; with lunar off, the result
			// starts directly with the Hijri text.
			return (lunarDate + (""+(AlarmRepository.lunarEnabled?separator:""))+hijriDate);//$NON-NLS-1$
		}
		// Reached only when Hijri display is off: the result is the lunar text, or an empty string
		// when lunar display is off too.
		return lunarDate;
	}
	
	/**
	 * Runs initHolidays the first time and does nothing afterwards. The check relies on
	 * weekdayNames, which initHolidays fills right after initIfMissing and before the long loops.
	 */
	@Override
	public final void loadHolidays() {
		// All the maps are static, so an empty weekdayNames means initHolidays has not yet run in
		// this process.
		if (weekdayNames.isEmpty()) {
			initHolidays();
		}
	}

	/**
	 * Returns the shared static map itself, so any change a caller makes to it shows up in every
	 * later dayDescription.
	 */
	@Override
	public final HashMap<Integer, String> weekdayNames() {
		return weekdayNames;
	}

	/**
	 * Returns dateHolidays, which holds the fixed Gregorian holidays, 教师节, the lunar festivals, 七夕
	 * and the solar terms together.
	 */
	@Override
	public final TreeMap<Date, List<JieriConfig>> solarHolidays() {
		return dateHolidays;
	}

	/**
	 * Returns modernFestivalMap, which holds the fixed-date Gregorian modern festivals from the
	 * first loop of initHolidays; the lunar festivals are in dateHolidays.
	 */
	@Override
	public final TreeMap<Date, JieriConfig> lunarHolidays() {
		return modernFestivalMap;
	}

	/**
	 * Returns the solar term name table, the same array initIfMissing receives as its third
	 * argument.
	 */
	@Override
	public final JieriConfig[] defaultHolidays() {
		return solarTerms;
	}

	/**
	 * Returns the holiday name table. Entries 0 to 2 are dated by the Gregorian holiday loop and
	 * entries 3 to 13 by the lunar walk in initHolidays.
	 */
	@Override
	public final JieriConfig[] holidayTable() {
		return holidays;
	}
}
