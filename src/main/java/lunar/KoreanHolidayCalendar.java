/*
 * Supplies holiday data for the rKP region: a seventeen-entry holiday table, a solar-term table
 * written after it as default holidays, and static maps shared by every instance. loadHolidays
 * runs once, guarded by the weekday map: it writes holiday files when the region directory is
 * missing, fills weekday names through the inherited addWeekdays, adds thirteen fixed Gregorian
 * holidays for each year from 2014 to 2049, scans days through 2050 for four lunar holidays, and
 * finally lets addSolarTerms add the terms to the same map.
 */
package lunar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public final class KoreanHolidayCalendar extends KoreanLunarCalendar {

    @Override
    public final HashMap<Integer, String> weekdayNames() {
        return weekdayNames3;
    }

    @Override
    public final TreeMap<Date, List<JieriConfig>> solarHolidays() {
        // Filled by addSolarHoliday and addSolarTerms; buildHolidayMap reads it to date DEFAULT
        // events by name.
        return solarHolidays;
    }

    @Override
    public final TreeMap<Date, JieriConfig> lunarHolidays() {
        return lunarHolidays;
    }

    @Override
    public final JieriConfig[] defaultHolidays() {
        // Written after koreanHolidays, so numbering continues: the first term gets position 17
        // and file 0-17lichun.jr.
        return solarTerms2;
    }

    @Override
    public final JieriConfig[] holidayTable() {
        return koreanHolidays;
    }

    @Override
    public final void loadHolidays() {
        // A non-empty weekday map marks loading as done, so later calls add nothing twice.
        if (!weekdayNames3.isEmpty()) {
            return;
        }
        
        initIfMissing("rKP", koreanHolidays, solarTerms2);
        addWeekdays(weekdayNames3);

        GregorianCalendar date = new GregorianCalendar(); // 默认当前
        // Zeroed milliseconds keep keys at midnight, matching holidayNames lookups.
        date.set(GregorianCalendar.MILLISECOND, 0);
        // 公历固定日期的节日
        for (int year = 2014; year < 2050; year++) {
            // Months are 0-based, so (year, 3, 15) is 15 April; each date takes the table entry at
            // the matching index, 0 to 12.
            date.set(year, 0, 1, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[0]);
            date.set(year, 0, 8, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[1]);
            date.set(year, 1, 8, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[2]);

            date.set(year, 1, 16, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[3]);
            date.set(year, 3, 15, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[4]);
            date.set(year, 3, 25, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[5]);

            date.set(year, 4, 1, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[6]);
            date.set(year, 6, 27, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[7]);
            date.set(year, 7, 15, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[8]);
            date.set(year, 7, 25, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[9]);
            date.set(year, 8, 9, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[10]);
            date.set(year, 9, 10, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[11]);
            date.set(year, 11, 27, 0, 0, 0);
            addSolarHoliday(date.getTime(), koreanHolidays[12]);
        }

        // 农历节日：逐日查找，找到后跳过一段天数
        date.set(2014, 0, 1, 0, 0, 0);
        int solarYear = date.get(GregorianCalendar.YEAR);
        while (solarYear <= 2050) {
            LunarDate lunar = new LunarDate(date);
            int lunarMonth = lunar.month;
            int lunarDay = lunar.day;
            // Leap-month days never match, so only the regular month's date is recorded.
            if (lunarMonth == 1 && lunarDay == 1 && !lunar.leapMonth) {
                addSolarHoliday(date.getTime(), koreanHolidays[13]);
                // 14 days after lunar 1/1 is lunar 1/15 of the same month.
                date.add(GregorianCalendar.DAY_OF_MONTH, 13+1);
            } else if (lunarMonth == 1 && lunarDay == 15 && !lunar.leapMonth) {
                addSolarHoliday(date.getTime(), koreanHolidays[14]);
                // Jumps 10+29+28+27+11 = 105 days toward lunar 5/5.
                date.add(GregorianCalendar.DAY_OF_MONTH, 10+29+28+27+11);
            } else if (lunarMonth == 5 && lunarDay == 5 && !lunar.leapMonth) {
                addSolarHoliday(date.getTime(), koreanHolidays[15]);
                // Jumps 28*3+13 = 97 days toward lunar 8/15.
                date.add(GregorianCalendar.DAY_OF_MONTH, 28*3+13);
            } else if (lunarMonth == 8 && lunarDay == 15 && !lunar.leapMonth) {
                addSolarHoliday(date.getTime(), koreanHolidays[16]);
                // Jumps 130 days toward the next lunar 1/1.
                date.add(GregorianCalendar.DAY_OF_MONTH, 130);
            } else {
                date.add(GregorianCalendar.DAY_OF_MONTH, 1);
            }

            // The loop ends once stepping moves the date past 2050.
            solarYear = date.get(GregorianCalendar.YEAR);
        }
        // Terms go into the same static map after the holidays.
        addSolarTerms(solarHolidays);
    }

    /**
     * Binds addHoliday to this class's static map.
     */
    public static void addSolarHoliday(Date time, JieriConfig jieriConfig) {
        addHoliday(time, jieriConfig, solarHolidays);
    }

    public KoreanHolidayCalendar(String name) {
        // The base constructor builds holidaysByDate from solarHolidays as it stands at that
        // moment.
        super(name);
    }
    /**
     * Order is fixed: loadHolidays picks entries by index, and two entries share music jianjunjie,
     * so their files differ only by position prefix, 02 and 05.
     */
    public static final JieriConfig[] koreanHolidays = { // 节日表
        new JieriConfig("yuandan", "양력설", "양력설"), // 元旦 1 月 1 日
        new JieriConfig("jinzhengen", "김정은의 탄생일", "."), // 1 月 8 日
        new JieriConfig("jianjunjie", "조선인민군 창건일", "."), // 建军节 2 月 8 日

        new JieriConfig("guangxingjie", "광명성절", "."), // 光明星节 2 月 16 日
        new JieriConfig("taiyangjie", "태양절", "태양절"), // 太阳节 4 月 15 日
        new JieriConfig("jianjunjie", "조선인민혁명군 창건일", "."), // 建军节 4 月 25 日

        new JieriConfig("laodongjie", "전세계로동계급의 명절", "."), // 劳动节 5 月 1 日
        new JieriConfig("zhenshengjie", "조국해방전쟁승리의 날", "."), // 7 月 27 日
        new JieriConfig("guangfujie", "조국광복의 날", "."), // 光复节 8 月 15 日
    
        new JieriConfig("xianjunjie", "선군절", "선군절"), // 先军节 8 月 25 日
        new JieriConfig("guoqingjie", "인민정권 창건일", "."), // 9 月 9 日
        new JieriConfig("jiandangjie", "조선로동당 창건일", "."), // 建党节 10 月 10 日

        new JieriConfig("xianfajie", "사회주의 헌법절", "."), // 宪法节 12 月 27 日
        new JieriConfig("chunjie", "음력설", "음력설"), // 农历 1 月 1 日
        new JieriConfig("yuanxiaojie", "정월대보름", "."), // 农历 1 月 15 日

        new JieriConfig("duanwujie", "단오", "단오"), // 农历 5 月 5 日
        new JieriConfig("zhongqiujie", "추석", "추석"), // 农历 8 月 15 日
    };

    public static final TreeMap<Date, List<JieriConfig>> solarHolidays = new TreeMap<Date, List<JieriConfig>>();
    public static final TreeMap<Date, JieriConfig> lunarHolidays = new TreeMap<Date, JieriConfig>();
    /**
     * Filled by the inherited addWeekdays; non-empty means loading is done.
     */
    public static final HashMap<Integer, String> weekdayNames3 = new HashMap<Integer, String>();
    /**
     * Twenty-four entries, written as defaults after the holiday table.
     */
    public static final JieriConfig[] solarTerms2 = {
        new JieriConfig("lichun", "입춘", "입춘"), // 立春
        new JieriConfig("yushui", "우수", "우수"), // 雨水
        new JieriConfig("jingzhe", "경칩", "경칩"), // 惊蛰
        new JieriConfig("chunfen", "춘분", "춘분"), // 春分
        new JieriConfig("qingming", "청명", "청명"), // 清明
        new JieriConfig("guyu", "곡우", "곡우"), // 谷雨
        new JieriConfig("lixia", "입하", "입하"), // 立夏
        new JieriConfig("xiaoman", "소만", "소만"), // 小满
        new JieriConfig("mangzhong", "망종", "망종"), // 芒种
        new JieriConfig("xiazhi", "하지", "하지"), // 夏至
        new JieriConfig("xiaoshu", "소서", "소서"), // 小暑
        new JieriConfig("dashu", "대서", "대서"), // 大暑
        new JieriConfig("liqiu", "입추", "입추"), // 立秋
        new JieriConfig("chushu", "처서", "처서"), // 处暑
        new JieriConfig("bailu", "백로", "백로"), // 白露
        new JieriConfig("qiufen", "추분", "추분"), // 秋分
        new JieriConfig("hanlu", "한로", "한로"), // 寒露
        new JieriConfig("shuangjiang", "상강", "상강"), // 霜降
        new JieriConfig("lidong", "입동", "입동"), // 立冬
        new JieriConfig("xiaoxue", "소설", "소설"), // 小雪
        new JieriConfig("daxue", "대설", "대설"), // 大雪
        new JieriConfig("dongzhi", "동지", "동지"), // 冬至
        new JieriConfig("xiaohan", "소한", "소한"), // 小寒
        new JieriConfig("dahan", "대한", "대한"), // 大寒
    };
}
