package lunar;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;

/**
 * Chinese lunar date of the civil day a Calendar shows, worked out by the platform's
 * android.icu.util.ChineseCalendar (API 24+), which covers 1900 to 2100 and beyond. ICU's
 * astronomy puts a few new moons close to midnight Beijing time on the wrong day, so the
 * published month starts it misses are listed in MONTH_STARTS and MONTH_LABELS.
 */
public final class LunarDate {
	//天干
	public static final String[] TIANGAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	//地支
	public static final String[] DIZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	/**
	 * Zodiac year names in branch order, 子 first. They name both the string resources of
	 * ZODIAC_RES and the voice files of the year.
	 */
	public static final String[] ZODIAC = {"shunian", "niunian", "hunian", "tunian", "longnian", "shenian",
			"manian", "yangnian", "hounian", "jinian", "gounian", "zhunian"};
	public static final int[] ZODIAC_RES = {R.string.shunian, R.string.niunian, R.string.hunian, R.string.tunian,
			R.string.longnian, R.string.shenian, R.string.manian, R.string.yangnian, R.string.hounian,
			R.string.jinian, R.string.gounian, R.string.zhunian};

	/**
	 * First days of lunar months, Beijing time, that ICU puts one day early or late: 1954 and 2027
	 * New Year, for example, fall on 3 February and 6 February. Only dates from 1929, when China
	 * took UTC+8, are listed.
	 */
	public static final String[] MONTH_STARTS = {"1954-02-03", "1955-02-22", "1999-01-17", "2012-08-17",
			"2018-11-08", "2027-02-06", "2030-02-03", "2070-03-12"};
	/** Month labels ICU gets wrong, by first day: 1987 has a leap sixth month, not a leap seventh. */
	public static final HashMap<Long, int[]> MONTH_LABELS = new HashMap<Long, int[]>();
	/** MONTH_STARTS as days since 1970-01-01. */
	public static final HashSet<Long> monthStarts = new HashSet<Long>();

	static {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			for (String start : MONTH_STARTS) {
				monthStarts.add(format.parse(start).getTime() / 86400000L);
			}
			// {month, 1 for a leap month}
			MONTH_LABELS.put(format.parse("1987-07-26").getTime() / 86400000L, new int[] {6, 1});
			MONTH_LABELS.put(format.parse("1987-08-24").getTime() / 86400000L, new int[] {7, 0});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Lunar year, numbered as the Gregorian year in which it starts: 2026-02-16 is still 2025. */
	public int year;
	/** Lunar month 1 to 12; a leap month has the number of the month before it. */
	public int month;
	/** Lunar day 1 to 30. */
	public int day;
	//是否闰月
	public boolean leapMonth;

	/**
	 * Only the date fields of the calendar count: the day is converted as a civil date, whatever
	 * its time of day and time zone.
	 */
	public LunarDate(Calendar calendar) {
		// Days since 1970-01-01 of the year, month and day the caller sees, counted in GMT so no
		// time zone moves the date.
		GregorianCalendar gmt = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		gmt.clear();
		gmt.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		long d = gmt.getTimeInMillis() / 86400000L;
		fill(d);
		// The checks work whether or not this ICU version already has the right start.
		if (monthStarts.contains(d) && day != 1) {
			// ICU starts the month a day late: d is its first day.
			fill(d + 1);
			day = 1;
		} else if (day == 1 && monthStarts.contains(d + 1)) {
			// ICU starts the month a day early: d is still the last day of the month before.
			fill(d - 1);
			day++;
		} else if (monthStarts.contains(d - day)) {
			day++;
		} else if (monthStarts.contains(d - day + 2)) {
			day--;
		}
		int[] label = MONTH_LABELS.get(d - day + 1);
		if (label != null) {
			month = label[0];
			leapMonth = label[1] == 1;
		}
	}

	/** Sets the fields from ICU for the day that many days after 1970-01-01. */
	private void fill(long epochDay) {
		android.icu.util.ChineseCalendar cc = new android.icu.util.ChineseCalendar(android.icu.util.TimeZone.GMT_ZONE);
		cc.setTimeInMillis(epochDay * 86400000L);
		// EXTENDED_YEAR counts from 2637 BC, so extended year 4663 is the lunar year 2026.
		year = cc.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) - 2637;
		// ICU months are 0-based.
		month = cc.get(android.icu.util.ChineseCalendar.MONTH) + 1;
		day = cc.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
		leapMonth = cc.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/** Index 0 to 59 in the stem-branch cycle; 0 is 甲子, as 1984 and 2044 are. */
	private int cycleIndex() {
		return ((year - 1984) % 60 + 60) % 60;
	}

	/**
	 * Stem-branch name of the lunar year followed by its zodiac year, e.g. "甲辰" plus the
	 * longnian text for 2024.
	 */
	public String getYearName(Context context) {
		int i = cycleIndex();
		return TIANGAN[i % 10] + DIZHI[i % 12] + context.getString(ZODIAC_RES[i % 12]);
	}

	/**
	 * Fills names (12 entries) with the zodiac voice names in branch order and returns the
	 * stem-branch name of the year at [0] and its zodiac voice name at [1].
	 */
	public String[] monthNames(String[] names) {
		System.arraycopy(ZODIAC, 0, names, 0, 12);
		int i = cycleIndex();
		return new String[] {TIANGAN[i % 10] + DIZHI[i % 12], names[i % 12]};
	}

	/**
	 * Full lunar date, e.g. 农历 甲辰龙年 闰四月初八: the nongli text, the year name, then the month,
	 * with 闰 for a leap month, and the day.
	 */
	public String describe(Context context) {
		return context.getString(R.string.nongli) + " " + getYearName(context) + " "
				+ (leapMonth ? "闰" : "") + ChineseCalendar.lunarMonthNames[month - 1]
				+ ChineseCalendar.lunarDayNames[day - 1];
	}
}
