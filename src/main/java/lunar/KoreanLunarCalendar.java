/*
 * Supplies Korean holiday data and date labels to the HolidayCalendar base class. The fixed lookup
 * tables are static arrays. The first time loadHolidays runs, it fills three shared static maps:
 * weekday names, solarTermMap with four observances on fixed Gregorian dates, and holidayMap.
 * holidayMap receives Gregorian holidays, lunar festivals found by scanning days through
 * LunarDate, and hard-coded solar-term dates for 2014 to 2050. The overridden accessors hand these
 * same static objects to the base class, so every instance shares them. loadHolidays has to run
 * before dayDescription or any lookup can find names, because every map starts empty.
 */
package lunar;

import android.content.Context;

import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Every table and map here is static, so instances differ only in the code passed to the base
 * constructor. The overrides below return these shared objects rather than per-instance copies, so
 * anything the base class puts into a returned map is seen by every instance.
 */
public class KoreanLunarCalendar extends HolidayCalendar {
    /**
     * Twelve month labels, indexed by lunar month minus one. Each label ends with a period, so a
     * month label followed by a lunarDays entry reads as month.day: index 7 plus "15" gives
     * "음8.15". The first character is the single-character lunar marker that lunarMonthText strips
     * with substring(1).
     */
    public static final String[] lunarMonths = {
            "음1.", "음2.", "음3.", "음4.", "음5.", "음6.",
            "음7.", "음8.", "음9.", "음10.", "음11.", "음12."};
    /**
     * Thirty day labels, indexed by lunar day minus one, so day 30 maps to index 29.
     * dayDescription and lunarMonthText both index this array with ld.day - 1, so a LunarDate day
     * outside 1..30 would throw ArrayIndexOutOfBoundsException there.
     */
    public static final String[] lunarDays = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30"};

    /**
     * Twenty-four JieriConfig entries in a fixed order. addSolarTerms addresses them purely by
     * index, so reordering or inserting an entry here relabels every hard-coded date below.
     * Indices 22 and 23 are the entries given January dates in every year block. Each entry
     * repeats its Korean text in the second and third arguments, and defaultHolidays exposes this
     * array to the base class.
     */
    public static final JieriConfig solarTerms[] = {
            new JieriConfig("lichun", "입춘", "입춘"), new JieriConfig("yushui", "우수", "우수"), //1 2
            new JieriConfig("jingzhe", "경칩", "경칩"), new JieriConfig("chunfen", "춘분", "춘분"), //3 4
            new JieriConfig("qingming", "청명", "청명"), new JieriConfig("guyu", "곡우", "곡우"), //5 6
            new JieriConfig("lixia", "입하", "입하"), new JieriConfig("xiaoman", "소만", "소만"), //7 8
            new JieriConfig("mangzhong", "망종", "망종"), new JieriConfig("xiazhi", "하지", "하지"), //9 10
            new JieriConfig("xiaoshu", "소서", "소서"), new JieriConfig("dashu", "대서", "대서"), //11 12
            new JieriConfig("liqiu", "입추", "입추"), new JieriConfig("chushu", "처서", "처서"), //13 14
            new JieriConfig("bailu", "백로", "백로"), new JieriConfig("qiufen", "추분", "추분"), //15 16
            new JieriConfig("hanlu", "한로", "한로"), new JieriConfig("shuangjiang", "상강", "상강"),//17 18
            new JieriConfig("lidong", "입동", "입동"), new JieriConfig("xiaoxue", "소설", "소설"),//19 20
            new JieriConfig("daxue", "대설", "대설"), new JieriConfig("dongzhi", "동지", "동지"),//21 22
            new JieriConfig("xiaohan", "소한", "소한"), new JieriConfig("dahan", "대한", "대한")};//23 24

    /**
     * Four entries whose first argument is empty, unlike those in solarTerms and festivals.
     * loadHolidays puts them straight into solarTermMap on fixed Gregorian dates for each year
     * 2014 through 2049: index 0 on February 14, 1 on March 8, 2 on May 1 and 3 on May 15.
     */
    public static final JieriConfig specialDays[] = {
            new JieriConfig("", "밸런타인데이", "애인"),
            new JieriConfig("", "여성의 날", "여성"),
            new JieriConfig("", "노동절", "노동절"),
            new JieriConfig("", "스승의 날", "스승")};

    /**
     * The first festival loop in loadHolidays places indices 0 to 10 on fixed Gregorian dates, and
     * the day-by-day lunar scan places indices 11 to 18 on lunar dates. Both loops address entries
     * by position, so each entry must keep its slot. Index 18 sits last in the array even though
     * the scan reaches it right after index 11. Entries 4 and 12 use "." as their third argument.
     */
    public static final JieriConfig[] festivals = {
            new JieriConfig("yuandan", "신정", "신정"), //0
            new JieriConfig("sanyijie", "삼일절", "삼일절"),
            new JieriConfig("zhishujie", "식목일", "식목일"),
            new JieriConfig("ertongjie", "어린이날", "어린이"),
            new JieriConfig("fumujie", "어버이날", "."),
            new JieriConfig("zhongxianri", "현충일", "현충일"), //5
            new JieriConfig("zhixianjie", "제헌절", "제헌절"),
            new JieriConfig("guangfujie", "광복절", "광복절"),
            new JieriConfig("kaitianjie", "개천절", "개천절"),
            new JieriConfig("hanwenri", "한글날", "한글날"),
            new JieriConfig("shengdanjie", "성탄절", "성탄절"), //10
            new JieriConfig("chunjie", "설날", "설날"), new JieriConfig("shijiamunidanchen", "석가탄신", "."),
            new JieriConfig("duanwujie", "단오", "단오"), //13
            new JieriConfig("qixi", "칠석", "칠석"), //14

            new JieriConfig("baizhongri", "백중날", "백중날"),//15
            new JieriConfig("zhongqiujie", "추석", "추석"),//16
            new JieriConfig("chongyangjie", "중양절", "중양절"),//17
            new JieriConfig("yuanxiaojie", "정월 대보름", "대보름")};//18

    /**
     * Both maps start empty and are filled only in loadHolidays. holidayMap ends up holding the
     * nineteen Gregorian and lunar festivals plus the solar-term dates of every year. solarTermMap
     * holds only the four specialDays observances. solarHolidays() and lunarHolidays() return the
     * two maps in that pairing.
     */
    public static final TreeMap holidayMap = new TreeMap(), solarTermMap = new TreeMap();
    /**
     * Maps Integer DAY_OF_WEEK values to weekday names. It also serves as the loaded flag for
     * loadHolidays, which does all its work only while this map is empty.
     */
    public static final HashMap weekdayNames = new HashMap();

    /**
     * Registers one entry through the inherited addHoliday, which receives the target map
     * explicitly. loadHolidays routes all nineteen festivals through here, so every festival goes
     * into holidayMap and none into solarTermMap.
     */
    public static void addFestival(Date date, JieriConfig info) {
        addHoliday(date, info, holidayMap);
    }

    /**
     * Parses a hard-coded Gregorian date for each solar term of each year 2014 through 2050 with
     * the inherited DATE_FORMAT, and hands it to addHoliday with the matching solarTerms entry.
     * The target map is a parameter; loadHolidays passes holidayMap, so the terms sit among the
     * festivals. Each year is a block of 24 calls, which gives 888 entries. Years outside that
     * range get no solar terms.
     */
    public static void addSolarTerms(TreeMap map) {
        // A single try surrounds every call. The first string DATE_FORMAT cannot parse, or any
        // exception addHoliday throws, ends the method quietly: entries already added stay, and
        // every later one is left out.
        try {
            // The strings give year-month-day with unpadded month and day, such as 2014-2-4. How
            // they are read depends entirely on the inherited DATE_FORMAT, so changing that format
            // changes how all of them parse.
            DateFormat sdf = DATE_FORMAT;
            // Term dates shift by a day from year to year. Index 0 falls on February 4 here but on
            // February 3 in 2017, so the table cannot be replaced by one fixed month and day per
            // term.
            addHoliday(sdf.parse("2014-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2014-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2014-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2014-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2014-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2014-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2014-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2014-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2014-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2014-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2014-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2014-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2014-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2014-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2014-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2014-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2014-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2014-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2014-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2014-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2014-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2014-12-22"), solarTerms[21], map);
            // The two January entries come last in each block. From 2014 through 2036, index 23 is
            // added before index 22; from 2037 on, the order is 22 then 23. A TreeMap orders its
            // entries by key and never by insertion, so this call order does not decide iteration
            // order.
            addHoliday(sdf.parse("2014-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2014-1-5"), solarTerms[22], map);

            // Same 24 indices with 2015's dates. Index 22 falls on January 6 here against January
            // 5 in 2014, and index 17 falls on October 24 against October 23.
            addHoliday(sdf.parse("2015-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2015-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2015-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2015-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2015-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2015-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2015-5-6"), solarTerms[6], map);
            addHoliday(sdf.parse("2015-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2015-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2015-6-22"), solarTerms[9], map);
            addHoliday(sdf.parse("2015-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2015-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2015-8-8"), solarTerms[12], map);
            addHoliday(sdf.parse("2015-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2015-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2015-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2015-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2015-10-24"), solarTerms[17], map);
            addHoliday(sdf.parse("2015-11-8"), solarTerms[18], map);
            addHoliday(sdf.parse("2015-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2015-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2015-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2015-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2015-1-6"), solarTerms[22], map);

            addHoliday(sdf.parse("2016-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2016-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2016-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2016-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2016-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2016-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2016-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2016-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2016-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2016-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2016-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2016-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2016-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2016-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2016-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2016-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2016-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2016-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2016-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2016-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2016-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2016-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2016-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2016-1-6"), solarTerms[22], map);

            // In 2017, index 0 falls on February 3 and index 1 on February 18, each a day earlier
            // than in the 2014 to 2016 blocks.
            addHoliday(sdf.parse("2017-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2017-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2017-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2017-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2017-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2017-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2017-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2017-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2017-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2017-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2017-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2017-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2017-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2017-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2017-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2017-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2017-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2017-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2017-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2017-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2017-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2017-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2017-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2017-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2018-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2018-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2018-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2018-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2018-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2018-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2018-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2018-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2018-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2018-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2018-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2018-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2018-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2018-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2018-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2018-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2018-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2018-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2018-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2018-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2018-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2018-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2018-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2018-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2019-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2019-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2019-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2019-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2019-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2019-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2019-5-6"), solarTerms[6], map);
            addHoliday(sdf.parse("2019-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2019-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2019-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2019-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2019-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2019-8-8"), solarTerms[12], map);
            addHoliday(sdf.parse("2019-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2019-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2019-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2019-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2019-10-24"), solarTerms[17], map);
            addHoliday(sdf.parse("2019-11-8"), solarTerms[18], map);
            addHoliday(sdf.parse("2019-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2019-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2019-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2019-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2019-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2020-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2020-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2020-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2020-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2020-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2020-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2020-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2020-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2020-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2020-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2020-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2020-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2020-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2020-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2020-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2020-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2020-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2020-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2020-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2020-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2020-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2020-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2020-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2020-1-6"), solarTerms[22], map);

            addHoliday(sdf.parse("2021-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2021-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2021-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2021-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2021-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2021-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2021-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2021-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2021-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2021-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2021-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2021-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2021-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2021-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2021-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2021-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2021-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2021-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2021-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2021-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2021-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2021-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2021-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2021-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2022-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2022-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2022-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2022-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2022-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2022-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2022-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2022-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2022-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2022-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2022-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2022-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2022-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2022-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2022-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2022-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2022-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2022-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2022-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2022-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2022-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2022-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2022-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2022-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2023-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2023-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2023-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2023-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2023-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2023-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2023-5-6"), solarTerms[6], map);
            addHoliday(sdf.parse("2023-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2023-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2023-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2023-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2023-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2023-8-8"), solarTerms[12], map);
            addHoliday(sdf.parse("2023-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2023-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2023-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2023-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2023-10-24"), solarTerms[17], map);
            addHoliday(sdf.parse("2023-11-8"), solarTerms[18], map);
            addHoliday(sdf.parse("2023-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2023-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2023-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2023-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2023-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2024-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2024-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2024-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2024-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2024-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2024-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2024-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2024-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2024-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2024-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2024-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2024-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2024-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2024-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2024-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2024-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2024-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2024-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2024-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2024-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2024-12-6"), solarTerms[20], map);
            addHoliday(sdf.parse("2024-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2024-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2024-1-6"), solarTerms[22], map);

            addHoliday(sdf.parse("2025-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2025-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2025-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2025-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2025-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2025-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2025-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2025-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2025-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2025-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2025-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2025-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2025-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2025-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2025-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2025-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2025-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2025-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2025-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2025-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2025-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2025-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2025-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2025-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2026-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2026-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2026-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2026-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2026-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2026-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2026-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2026-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2026-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2026-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2026-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2026-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2026-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2026-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2026-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2026-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2026-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2026-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2026-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2026-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2026-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2026-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2026-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2026-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2027-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2027-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2027-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2027-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2027-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2027-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2027-5-6"), solarTerms[6], map);
            addHoliday(sdf.parse("2027-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2027-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2027-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2027-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2027-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2027-8-8"), solarTerms[12], map);
            addHoliday(sdf.parse("2027-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2027-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2027-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2027-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2027-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2027-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2027-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2027-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2027-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2027-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2027-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2028-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2028-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2028-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2028-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2028-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2028-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2028-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2028-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2028-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2028-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2028-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2028-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2028-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2028-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2028-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2028-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2028-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2028-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2028-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2028-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2028-12-6"), solarTerms[20], map);
            addHoliday(sdf.parse("2028-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2028-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2028-1-6"), solarTerms[22], map);

            addHoliday(sdf.parse("2029-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2029-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2029-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2029-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2029-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2029-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2029-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2029-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2029-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2029-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2029-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2029-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2029-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2029-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2029-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2029-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2029-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2029-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2029-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2029-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2029-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2029-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2029-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2029-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2030-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2030-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2030-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2030-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2030-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2030-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2030-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2030-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2030-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2030-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2030-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2030-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2030-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2030-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2030-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2030-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2030-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2030-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2030-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2030-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2030-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2030-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2030-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2030-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2031-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2031-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2031-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2031-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2031-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2031-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2031-5-6"), solarTerms[6], map);
            addHoliday(sdf.parse("2031-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2031-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2031-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2031-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2031-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2031-8-8"), solarTerms[12], map);
            addHoliday(sdf.parse("2031-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2031-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2031-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2031-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2031-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2031-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2031-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2031-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2031-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2031-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2031-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2032-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2032-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2032-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2032-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2032-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2032-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2032-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2032-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2032-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2032-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2032-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2032-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2032-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2032-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2032-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2032-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2032-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2032-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2032-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2032-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2032-12-6"), solarTerms[20], map);
            addHoliday(sdf.parse("2032-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2032-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2032-1-6"), solarTerms[22], map);

            addHoliday(sdf.parse("2033-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2033-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2033-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2033-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2033-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2033-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2033-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2033-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2033-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2033-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2033-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2033-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2033-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2033-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2033-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2033-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2033-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2033-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2033-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2033-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2033-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2033-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2033-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2033-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2034-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2034-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2034-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2034-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2034-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2034-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2034-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2034-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2034-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2034-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2034-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2034-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2034-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2034-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2034-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2034-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2034-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2034-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2034-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2034-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2034-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2034-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2034-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2034-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2035-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2035-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2035-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2035-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2035-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2035-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2035-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2035-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2035-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2035-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2035-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2035-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2035-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2035-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2035-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2035-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2035-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2035-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2035-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2035-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2035-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2035-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2035-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2035-1-5"), solarTerms[22], map);

            addHoliday(sdf.parse("2036-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2036-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2036-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2036-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2036-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2036-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2036-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2036-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2036-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2036-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2036-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2036-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2036-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2036-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2036-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2036-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2036-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2036-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2036-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2036-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2036-12-6"), solarTerms[20], map);
            addHoliday(sdf.parse("2036-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2036-1-20"), solarTerms[23], map);
            addHoliday(sdf.parse("2036-1-6"), solarTerms[22], map);

            addHoliday(sdf.parse("2037-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2037-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2037-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2037-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2037-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2037-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2037-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2037-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2037-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2037-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2037-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2037-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2037-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2037-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2037-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2037-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2037-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2037-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2037-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2037-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2037-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2037-12-21"), solarTerms[21], map);
            // From this block on, index 22 is registered before index 23. Only the call order
            // changes; the dates still place both entries in January.
            addHoliday(sdf.parse("2037-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2037-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2038-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2038-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2038-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2038-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2038-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2038-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2038-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2038-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2038-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2038-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2038-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2038-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2038-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2038-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2038-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2038-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2038-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2038-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2038-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2038-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2038-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2038-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2038-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2038-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2039-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2039-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2039-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2039-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2039-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2039-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2039-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2039-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2039-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2039-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2039-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2039-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2039-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2039-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2039-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2039-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2039-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2039-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2039-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2039-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2039-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2039-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2039-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2039-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2040-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2040-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2040-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2040-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2040-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2040-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2040-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2040-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2040-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2040-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2040-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2040-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2040-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2040-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2040-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2040-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2040-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2040-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2040-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2040-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2040-12-6"), solarTerms[20], map);
            addHoliday(sdf.parse("2040-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2040-1-6"), solarTerms[22], map);
            addHoliday(sdf.parse("2040-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2041-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2041-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2041-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2041-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2041-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2041-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2041-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2041-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2041-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2041-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2041-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2041-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2041-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2041-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2041-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2041-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2041-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2041-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2041-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2041-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2041-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2041-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2041-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2041-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2042-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2042-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2042-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2042-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2042-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2042-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2042-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2042-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2042-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2042-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2042-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2042-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2042-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2042-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2042-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2042-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2042-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2042-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2042-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2042-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2042-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2042-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2042-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2042-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2043-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2043-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2043-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2043-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2043-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2043-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2043-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2043-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2043-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2043-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2043-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2043-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2043-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2043-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2043-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2043-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2043-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2043-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2043-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2043-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2043-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2043-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2043-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2043-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2044-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2044-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2044-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2044-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2044-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2044-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2044-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2044-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2044-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2044-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2044-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2044-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2044-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2044-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2044-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2044-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2044-10-7"), solarTerms[16], map);
            addHoliday(sdf.parse("2044-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2044-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2044-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2044-12-6"), solarTerms[20], map);
            addHoliday(sdf.parse("2044-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2044-1-6"), solarTerms[22], map);
            addHoliday(sdf.parse("2044-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2045-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2045-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2045-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2045-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2045-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2045-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2045-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2045-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2045-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2045-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2045-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2045-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2045-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2045-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2045-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2045-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2045-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2045-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2045-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2045-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2045-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2045-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2045-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2045-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2046-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2046-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2046-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2046-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2046-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2046-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2046-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2046-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2046-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2046-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2046-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2046-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2046-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2046-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2046-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2046-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2046-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2046-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2046-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2046-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2046-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2046-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2046-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2046-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2047-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2047-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2047-3-6"), solarTerms[2], map);
            addHoliday(sdf.parse("2047-3-21"), solarTerms[3], map);
            addHoliday(sdf.parse("2047-4-5"), solarTerms[4], map);
            addHoliday(sdf.parse("2047-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2047-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2047-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2047-6-6"), solarTerms[8], map);
            addHoliday(sdf.parse("2047-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2047-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2047-7-23"), solarTerms[11], map);
            addHoliday(sdf.parse("2047-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2047-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2047-9-8"), solarTerms[14], map);
            addHoliday(sdf.parse("2047-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2047-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2047-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2047-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2047-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2047-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2047-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2047-1-5"), solarTerms[22], map);
            addHoliday(sdf.parse("2047-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2048-2-4"), solarTerms[0], map);
            addHoliday(sdf.parse("2048-2-19"), solarTerms[1], map);
            addHoliday(sdf.parse("2048-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2048-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2048-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2048-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2048-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2048-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2048-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2048-6-20"), solarTerms[9], map);
            addHoliday(sdf.parse("2048-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2048-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2048-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2048-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2048-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2048-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2048-10-7"), solarTerms[16], map);
            addHoliday(sdf.parse("2048-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2048-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2048-11-21"), solarTerms[19], map);
            addHoliday(sdf.parse("2048-12-6"), solarTerms[20], map);
            addHoliday(sdf.parse("2048-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2048-1-6"), solarTerms[22], map);
            addHoliday(sdf.parse("2048-1-20"), solarTerms[23], map);

            addHoliday(sdf.parse("2049-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2049-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2049-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2049-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2049-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2049-4-19"), solarTerms[5], map);
            addHoliday(sdf.parse("2049-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2049-5-20"), solarTerms[7], map);
            addHoliday(sdf.parse("2049-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2049-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2049-7-6"), solarTerms[10], map);
            addHoliday(sdf.parse("2049-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2049-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2049-8-22"), solarTerms[13], map);
            addHoliday(sdf.parse("2049-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2049-9-22"), solarTerms[15], map);
            addHoliday(sdf.parse("2049-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2049-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2049-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2049-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2049-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2049-12-21"), solarTerms[21], map);
            addHoliday(sdf.parse("2049-1-5"), solarTerms[22], map);
            // Here index 23 falls on January 19, not on January 20 as in the 2048 and 2050 blocks.
            addHoliday(sdf.parse("2049-1-19"), solarTerms[23], map);

            addHoliday(sdf.parse("2050-2-3"), solarTerms[0], map);
            addHoliday(sdf.parse("2050-2-18"), solarTerms[1], map);
            addHoliday(sdf.parse("2050-3-5"), solarTerms[2], map);
            addHoliday(sdf.parse("2050-3-20"), solarTerms[3], map);
            addHoliday(sdf.parse("2050-4-4"), solarTerms[4], map);
            addHoliday(sdf.parse("2050-4-20"), solarTerms[5], map);
            addHoliday(sdf.parse("2050-5-5"), solarTerms[6], map);
            addHoliday(sdf.parse("2050-5-21"), solarTerms[7], map);
            addHoliday(sdf.parse("2050-6-5"), solarTerms[8], map);
            addHoliday(sdf.parse("2050-6-21"), solarTerms[9], map);
            addHoliday(sdf.parse("2050-7-7"), solarTerms[10], map);
            addHoliday(sdf.parse("2050-7-22"), solarTerms[11], map);
            addHoliday(sdf.parse("2050-8-7"), solarTerms[12], map);
            addHoliday(sdf.parse("2050-8-23"), solarTerms[13], map);
            addHoliday(sdf.parse("2050-9-7"), solarTerms[14], map);
            addHoliday(sdf.parse("2050-9-23"), solarTerms[15], map);
            addHoliday(sdf.parse("2050-10-8"), solarTerms[16], map);
            addHoliday(sdf.parse("2050-10-23"), solarTerms[17], map);
            addHoliday(sdf.parse("2050-11-7"), solarTerms[18], map);
            addHoliday(sdf.parse("2050-11-22"), solarTerms[19], map);
            addHoliday(sdf.parse("2050-12-7"), solarTerms[20], map);
            addHoliday(sdf.parse("2050-12-22"), solarTerms[21], map);
            addHoliday(sdf.parse("2050-1-5"), solarTerms[22], map);
            // Last entry: 2050 is the final year with solar terms. The Gregorian loops in
            // loadHolidays stop at 2049, while the lunar scan also runs through 2050.
            addHoliday(sdf.parse("2050-1-20"), solarTerms[23], map);
        } catch (Exception e) {
        }

    }

    // keys are Calendar.DAY_OF_WEEK values
    public static void addWeekdays(HashMap map) {
        // The int literals are autoboxed to Integer keys, the same type dayDescription produces
        // when it looks up gc.get(Calendar.DAY_OF_WEEK). Key 1 is Sunday and key 7 is Saturday,
        // matching Calendar.SUNDAY through Calendar.SATURDAY. put replaces an existing value, so a
        // repeat call still leaves seven entries.
        map.put(1, "일요일");
        map.put(2, "월요일");
        map.put(3, "화요일");
        map.put(4, "수요일");
        map.put(5, "목요일");
        map.put(6, "금요일");
        map.put(7, "토요일");
    }

    /**
     * Only forwards the code to HolidayCalendar; nothing is loaded here. The static tables stay
     * empty until loadHolidays runs on some instance.
     */
    public KoreanLunarCalendar(String code) {
        super(code);
    }

    /**
     * Returns the static map itself, not a copy. Inside this class a bare weekdayNames means the
     * field and weekdayNames() means this method, so the shared name causes no conflict.
     */
    @Override
    public HashMap weekdayNames() {
        return weekdayNames;
    }

    @Override
    public TreeMap solarHolidays() {
        // Gives the base class the map that loadHolidays fills with the nineteen festivals and the
        // solar-term dates.
        return holidayMap;
    }

    @Override
    public TreeMap lunarHolidays() {
        // Gives the base class solarTermMap, which holds only the four specialDays entries placed
        // on Gregorian dates.
        return solarTermMap;
    }

    @Override
    public JieriConfig[] defaultHolidays() {
        // The base class receives the 24 solar-term entries as its default list. This is the same
        // array that addSolarTerms indexes.
        return solarTerms;
    }

    @Override
    public JieriConfig[] holidayTable() {
        // Exposes the nineteen festival entries in the index order that loadHolidays relies on.
        return festivals;
    }

    @Override
    public void loadHolidays() {
        // The emptiness of the weekday map acts as the loaded flag. addWeekdays, called just
        // below, fills the map, so every later call skips the whole body. Because all maps are
        // static, this guard covers every instance at once.
        if (weekdayNames().isEmpty()) {
            // Called before any map is filled, with the code "rKR" and the festivals and
            // solarTerms arrays. What it does with them is decided in HolidayCalendar.
            initIfMissing("rKR", festivals, solarTerms);

            // Filling the weekday map here, before the long scans, sets the loaded flag early.
            // From then on, names for all seven DAY_OF_WEEK values are available to
            // dayDescription.
            addWeekdays(weekdayNames);

            int year, month, day;
            LunarDate ld;

            // One calendar in the default time zone is reused for every date. Each Date taken from
            // it is a local midnight, and the calendar moves only through set and add.
            GregorianCalendar calendar = new GregorianCalendar();
            // set(year, month, day, hour, minute, second) leaves MILLISECOND untouched, and a new
            // GregorianCalendar starts at the current instant. Zeroing it once here makes every
            // key an exact midnight, so two keys for the same day compare equal in the TreeMaps
            // instead of differing by leftover milliseconds.
            calendar.set(Calendar.MILLISECOND, 0);
            // Covers years 2014 through 2049, since the test is year < 2050. Month arguments are
            // zero-based, so (year, 1, 14) is February 14 and (year, 4, 1) is May 1.
            for (year = 2014; year < 2050; ++year) {
                calendar.set(year, 1, 14, 0, 0, 0);
                // A direct put rather than addHoliday, so a later entry on the same date would
                // replace this one. The four dates used here never coincide within a year.
                solarTermMap.put(calendar.getTime(), specialDays[0]);
                calendar.set(year, 2, 8, 0, 0, 0);
                solarTermMap.put(calendar.getTime(), specialDays[1]);
                calendar.set(year, 4, 1, 0, 0, 0);
                solarTermMap.put(calendar.getTime(), specialDays[2]);
                calendar.set(year, 4, 15, 0, 0, 0);
                solarTermMap.put(calendar.getTime(), specialDays[3]);
            }
            //공휴일
            for (year = 2014; year < 2050; ++year) {
                //公历节日
                calendar.set(year, 0, 1, 0, 0, 0);
                // Gregorian festivals, indices 0 to 10, go into holidayMap through addFestival for
                // 2014 through 2049. With zero-based months, (year, 0, 1) is January 1, (year, 3,
                // 5) is April 5 and (year, 11, 25) is December 25.
                addFestival(calendar.getTime(), festivals[0]);
                calendar.set(year, 2, 1, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[1]);
                calendar.set(year, 3, 5, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[2]);
                calendar.set(year, 4, 5, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[3]);
                calendar.set(year, 4, 8, 0, 0, 0);
                // Index 4 falls on May 8 (month index 4, day 8), three days after index 3 on May
                // 5.
                addFestival(calendar.getTime(), festivals[4]);
                calendar.set(year, 5, 6, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[5]);
                calendar.set(year, 6, 17, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[6]);
                calendar.set(year, 7, 15, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[7]);
                calendar.set(year, 9, 3, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[8]);
                calendar.set(year, 9, 9, 0, 0, 0);
                addFestival(calendar.getTime(), festivals[9]);
                calendar.set(year, 11, 25, 0, 0, 0);
                // Index 10 on December 25 is the last date of each pass. The next pass resets
                // year, month and day through set, so nothing carries over between years.
                addFestival(calendar.getTime(), festivals[10]);
            }
            //农历节日
            calendar.set(2014, 0, 1, 0, 0, 0);
            // Scans Gregorian days from January 1, 2014, converts each to a lunar date, and stops
            // once a step carries the calendar into 2051. Lunar festivals are thus registered on
            // Gregorian dates in 2014 through 2050. After each match the scan jumps forward by the
            // shortest possible gap to the next festival, given lunar months of 29 or 30 days, so
            // it never passes the next target.
            while ((year = calendar.get(Calendar.YEAR)) <= 2050) {
                // LunarDate is built from the calendar's current day, and its month and day fields
                // choose the branch. Every branch also requires leapMonth to be false, so
                // leap-month days that carry the same month and day numbers are skipped.
                ld = new LunarDate(calendar);
                month = ld.month;
                day = ld.day;
                // Lunar 1/1 adds festivals[11]. Fourteen days later is always lunar 1/15 of the
                // same month, the next target, which the next iteration checks directly.
                if (month == 1 && day == 1 && !ld.leapMonth) {
                    addFestival(calendar.getTime(), festivals[11]);
                    // Calendar.add rolls over into the next Gregorian month and year by itself, so
                    // the jump needs no range check.
                    calendar.add(Calendar.DAY_OF_MONTH, 14);
                } else if (month == 1 && day == 15 && !ld.leapMonth) {
                    // Lunar 1/15 adds festivals[18]. The next lunar 4/8 is (length of month 1
                    // minus 15) + month 2 + month 3 + 8 days away. With every month at its
                    // shortest that is 14 + 29 + 29 + 8 = 80, so a jump of 80 lands on 4/8 or
                    // before it, never after. A leap month in between only lengthens the gap.
                    addFestival(calendar.getTime(), festivals[18]);
                    calendar.add(Calendar.DAY_OF_MONTH, 80);
                } else if (month == 4 && day == 8 && !ld.leapMonth) {
                    // From 4/8, lunar 5/5 is at least (29 - 8) + 5 = 26 days away, so this jump
                    // cannot pass it. If a leap fourth month intervenes, single-day steps cover
                    // its extra days.
                    addFestival(calendar.getTime(), festivals[12]);
                    calendar.add(Calendar.DAY_OF_MONTH, 26);
                } else if (month == 5 && day == 5 && !ld.leapMonth) {
                    // From 5/5, lunar 7/7 is at least (29 - 5) + 29 + 7 = 60 days away, which
                    // matches this jump of 60.
                    addFestival(calendar.getTime(), festivals[13]);
                    calendar.add(Calendar.DAY_OF_MONTH, 60);
                } else if (month == 7 && day == 7 && !ld.leapMonth) {
                    // Lunar 7/15 is exactly 8 days after 7/7 in the same month, so this jump lands
                    // on the next target.
                    addFestival(calendar.getTime(), festivals[14]);
                    calendar.add(Calendar.DAY_OF_MONTH, 8);
                } else if (month == 7 && day == 15 && !ld.leapMonth) {
                    // From 7/15, lunar 8/15 is one whole seventh month later, at least 29 days.
                    // The jump of 29 lands on 8/15 itself, or one day short when the month has 30
                    // days.
                    addFestival(calendar.getTime(), festivals[15]);
                    calendar.add(Calendar.DAY_OF_MONTH, 29);
                } else if (month == 8 && day == 15 && !ld.leapMonth) {
                    // From 8/15, lunar 9/9 is at least (29 - 15) + 9 = 23 days away.
                    addFestival(calendar.getTime(), festivals[16]);
                    calendar.add(Calendar.DAY_OF_MONTH, 23);
                } else if (month == 9 && day == 9 && !ld.leapMonth) {
                    // From 9/9, the next lunar 1/1 is at least (29 - 9) + 29 + 29 + 29 + 1 = 108
                    // days away, across the tenth to twelfth months. The scan therefore resumes on
                    // or just before the new year.
                    addFestival(calendar.getTime(), festivals[17]);
                    calendar.add(Calendar.DAY_OF_MONTH, 108);
                } else {
                    // A day that matches no festival moves forward one day. This covers the
                    // stretch from January 1, 2014 to the first lunar new year, plus any extra
                    // days that a 30-day month or a leap month leaves after a jump.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            // Solar terms are added last, into holidayMap with the festivals. addSolarTerms
            // catches its own exceptions, so a parse failure there does not throw out of
            // loadHolidays.
            addSolarTerms(holidayMap);
        }
    }

    @Override
    public final String[] countdownLabels(long distance, boolean moreDetail) {
        // With moreDetail, the result is a one-element array. Distance 0 gives the today label, 1
        // gives the tomorrow label, and any other value gives its number plus the days-later
        // suffix, so 5 gives "5일 후 ". Every label keeps a trailing space. A negative distance such
        // as -2 falls into the last case as "-2일 후 ".
        if (moreDetail) {
            return new String[]{distance == 0 ? "오늘 " : distance == 1 ? "내일 " : distance + "일 후 "};
        }
        // Without moreDetail, the inherited dayLabels builds the labels, so this override changes
        // only the detailed form.
        return dayLabels(distance);
    }

    @Override
    public final String dayDescription(Context context, GregorianCalendar gc) {
        // Starts with the DATE_FORMAT text, a space and the weekday name. The lookup autoboxes the
        // DAY_OF_WEEK int to an Integer key as stored by addWeekdays. If loadHolidays has not run
        // yet, the map is empty and string concatenation writes "null" in that place.
        String s = DATE_FORMAT.format(gc.getTime()) + " " + weekdayNames().get(gc.get(Calendar.DAY_OF_WEEK));

        // Lunar text is appended only while the static AlarmRepository.lunarEnabled flag is set.
        // For lunar 8/15 the string gains " 음력 음8.15"; in a leap month the month label is preceded
        // by the leap word and a space.
        if (AlarmRepository.lunarEnabled) {
            LunarDate ld = new LunarDate(gc);
            // LunarDate months run 1 to 12, so month - 1 indexes lunarMonths directly. A leap
            // month picks the same label as the regular month with that number, and only the
            // leapMonth flag adds the prefix.
            String sMonth = lunarMonths[ld.month - 1];
            s += " 음력 " + (ld.leapMonth ? "윤달 " + sMonth : sMonth) + lunarDays[ld.day - 1];
        }
        // The Hijri date is appended while AlarmRepository.rilihuiliEnabled is set. This check is
        // independent of the lunar flag, so either, both or neither part may appear.
        if (AlarmRepository.rilihuiliEnabled) {
            HijriCalendar hc = new HijriCalendar(gc);
            // The prefix comes from the app's string resources, so it follows the device language.
            // Year, month and day are joined as plain unpadded numbers: year 1445, month 3, day 7
            // gives the prefix followed by "1445-3-7".
            s += " " + context.getString(R.string.huili) + hc.year + "-" + hc.month + "-" + hc.day;
        }
        // Every name that the inherited holidayNames returns for this instant is appended, each
        // after a space. An empty result adds nothing.
        for (String holiday : holidayNames(gc.getTime(), false)) {
            s += " " + holiday;
        }

        return s;
    }

    @Override
    public final String lunarMonthText(GregorianCalendar gc) {
        // Builds the short lunar label for a day with the same LunarDate conversion as
        // dayDescription. It then picks one of three forms, depending on the day and the leap
        // flag.
        LunarDate ld = new LunarDate(gc);
        // For lunar 4/1, s is "음4.1", and for 8/15 it is "음8.15". The first character is the lunar
        // marker that the branches below keep, replace or strip.
        String s = lunarMonths[ld.month - 1] + lunarDays[ld.day - 1];
        // Day 1 keeps the month visible. A regular month returns s unchanged at the end, and a
        // leap month replaces the marker.
        if (ld.day == 1) {
            if (ld.leapMonth) {
                // Leap month, day 1: "음4.1" loses its first character and gains the leap word,
                // giving "윤달4.1".
                return "윤달" + s.substring(1);
            }
        } else {
            // Any other day drops only the marker, so 8/15 becomes "8.15". Leap-month days after
            // the first get no leap mark in this form.
            return s.substring(1);
        }
        // Reached only for day 1 of a non-leap month, and returns the full label, such as "음4.1".
        return s;
    }
}
