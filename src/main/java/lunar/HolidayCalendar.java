/*
 * Base for region holiday calendars. Subclasses supply static holiday tables and date maps; the
 * constructor runs buildHolidayMap, which merges the stored events for this region into
 * holidaysByDate: DEFAULT events take their dates by name from solarHolidays(), the other types
 * are expanded by rule over Gregorian, Chinese lunar, Hijri or single-year dates. holidayNames and
 * dayDescription read the subclass maps, while upcomingNames and upcomingText read holidaysByDate;
 * every lookup uses local midnight keys. Static helpers write default holiday files, add entries
 * to date maps and build countdown stems and weekday offsets.
 */
package lunar;

import android.content.Context;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel.JieriType;

import app.settings.AlarmRepository;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// 节假日历基类，每个地区子类负责提供节假日表
public abstract class HolidayCalendar {
    /**
     * Region key used to load the stored events in buildHolidayMap.
     */
    public final String name; // 地区标识
    /**
     * Replaced as a whole under its own lock each time buildHolidayMap runs.
     */
    public final TreeMap<Date, List<JieriConfig>> holidaysByDate = new TreeMap<Date, List<JieriConfig>>(); // 日期 -> 节日列表

    public abstract void loadHolidays(); // 子类实现填充节日

    // 子类提供的节假日表，用于生成默认节日文件
    public abstract JieriConfig[] holidayTable(); // 该地区节日表
    /**
     * Keyed by Calendar.DAY_OF_WEEK values, as dayDescription looks them up.
     */
    public abstract HashMap<Integer, String> weekdayNames(); // 星期名称

    // 公历日期 -> 节日列表
    public abstract TreeMap<Date, List<JieriConfig>> solarHolidays();
    // 农历日期等 -> 节日
    public abstract TreeMap<Date, JieriConfig> lunarHolidays();
    // 附加节日表，写入文件时排在 holidayTable 之后
    public abstract JieriConfig[] defaultHolidays();
    // 距离天数的标签：after 为 true 时返回文字，否则返回语音文件名
    public abstract String[] countdownLabels(long days, boolean after);

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd"); // 日期格式化器

    public HolidayCalendar(String name) {
        this.name = name;
        // Runs during construction, so DEFAULT events only get dates already in solarHolidays() at
        // that moment; entries added later by loadHolidays appear only after another
        // buildHolidayMap call.
        buildHolidayMap();
    }

    /** 预计算：把每个节日展开为具体日期，存入 holidaysByDate */
    public final void buildHolidayMap() {
    // 1) 查询类型 DEFAULT 的名称，用公历名字映射到日期
        HashMap<String, List<Date>> defaultDateByName = new HashMap<String, List<Date>>();
        // Builds an index from holiday name to every date it falls on; a name added once per year
        // maps to one date per year.
        for (Map.Entry<Date, List<JieriConfig>> en : solarHolidays().entrySet()) {
            for (JieriConfig j : en.getValue()) {
                List<Date> dates = defaultDateByName.get(j.name);
                if (dates == null) {
                    dates = new ArrayList<Date>();
                    defaultDateByName.put(j.name, dates);
                }
                dates.add(en.getKey());
            }
        }

        TreeMap<Date, List<JieriConfig>> result = new TreeMap<Date, List<JieriConfig>>();
        for (JieriConfig j : (List<JieriConfig>) AlarmRepository.loadJieriEvents(name)) {
            // A DEFAULT event whose name is absent from the index gets no date and is left out.
            if (j.type == JieriType.DEFAULT) {
                List<Date> dates = defaultDateByName.get(j.name);
                if (dates != null) {
                    for (Date d : dates) {
                        List<JieriConfig> list = result.get(d);
                        if (list == null) { list = new ArrayList<JieriConfig>(); result.put(d, list); }
                        list.add(j);
                    }
                }
            } else { // 自定义节日 MONTH / LUNARMONTH / HIJRIMONTH / YEAR
    // 2) 自定义节日：按规则自行算日期
                ArrayList<Date> datesj = new ArrayList<Date>();
                GregorianCalendar dateCal = new GregorianCalendar();
                // Zeroed milliseconds plus the zero time fields set below keep every key at exact
                // midnight.
                dateCal.set(GregorianCalendar.MILLISECOND, 0);
                if (j.type == JieriType.MONTH) {
    // 1 公历 月 号
                    for (int year = 2021; year < 2099; year++) {
                        // Months are 1-based in the event and 0-based in Calendar; years run from
                        // 2021 to 2098.
                        dateCal.set(year, j.month - 1, j.day, 0, 0, 0);
                        // The calendar rolls invalid days over, e.g. February 30 becomes early
                        // March, so the day check drops that year; February 29 is kept only in
                        // leap years.
                        if (dateCal.get(GregorianCalendar.DAY_OF_MONTH) != j.day) continue;
                        datesj.add(dateCal.getTime());
                    }
                } else if (j.type == JieriType.LUNARMONTH) {
    // 2 阴历 月 号
                    // 以每年春节日期为基准
                    for (Date fes : JieriConfig.springFestivalDates) {
                        dateCal.setTime(fes);
                        // Counts earlier months as 28 days to land near the target, e.g. month 8
                        // day 15 starts 7*28+14 = 210 days after the base; the scan below then
                        // walks forward day by day.
                        dateCal.add(GregorianCalendar.DAY_OF_MONTH, (j.month - 1) * 28 + j.day - 1);
                        boolean nextInval = false;
                        // Looks at most 60 days ahead for the target day in the non-leap month;
                        // nextInval records that the target month was reached, so leaving it
                        // without a match, e.g. day 30 in a 29-day month, ends the search with no
                        // date for that year.
                        for (int i = 0; i < 60; i++) {
                            LunarDate l = new LunarDate(dateCal);
                            if (l.month == j.month && l.day == j.day && !l.leapMonth) {
                                datesj.add(dateCal.getTime());
                                break;
                            } else if (l.month == j.month) {
                                nextInval = true;
                            }
                            if (nextInval && l.month != j.month) {
                                break;
                            }
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 1);
                        }
                    }
                } else if (j.type == JieriType.HIJRIMONTH) {
    // 3 回历 月 号
                    // 以每个回历年的基准日期推算
                    for (Date fes : JieriConfig.lunarFestivalDates) {
                        dateCal.setTime(fes);
                        // Each branch adds 28 per earlier month plus a growing surplus, e.g. month
                        // 3 day 12 lands 28*2+12+2 = 70 days after the base.
                        if (j.month == 1) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, j.day - 1);
                        } else if (j.month == 2) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 + j.day + 1);
                        } else if (j.month == 3) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 2 + j.day + 2);
                        } else if (j.month == 4) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 3 + j.day + 4);
                        } else if (j.month == 5) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 4 + j.day + 5);
                        } else if (j.month == 6) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 5 + j.day + 7);
                        } else if (j.month == 7) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 6 + j.day + 8);
                        } else if (j.month == 8) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 7 + j.day + 10);
                        } else if (j.month == 9) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 8 + j.day + 11);
                        } else if (j.month == 10) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 9 + j.day + 13);
                        } else if (j.month == 11) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 10 + j.day + 14);
                        } else if (j.month == 12) {
                            dateCal.add(GregorianCalendar.DAY_OF_MONTH, 28 * 11 + j.day + 16);
                        }
                        HijriCalendar l = new HijriCalendar(dateCal);
                        // Only the Hijri month is checked; a landing in another month gives no
                        // date for that base.
                        if (l.month == j.month) {
                            datesj.add(dateCal.getTime());
                        }
                    }
                } else if (j.type == JieriType.YEAR) {
    // 4 公历 年 月 号
                    dateCal.set(j.year, j.month - 1, j.day, 0, 0, 0);
                    datesj.add(dateCal.getTime());
                }
                // Same append pattern as addHoliday, applied to the local result map.
                for (Date d : datesj) {
                    List<JieriConfig> list = result.get(d);
                    if (list == null) { list = new ArrayList<JieriConfig>(); result.put(d, list); }
                    list.add(j);
                }
            }
        }

        // Swapping in the finished map under the lock keeps readers that synchronize on it from
        // seeing a half-built set.
        synchronized (holidaysByDate) {
            holidaysByDate.clear();
            holidaysByDate.putAll(result);
        }
    }

    /** 把一个节日放进日期 → [节日, 节日] */
    public static void addHoliday(Date d, JieriConfig j, TreeMap<Date, List<JieriConfig>> map) {
        // Creates the list on first use; adding the same holiday twice lists it twice.
        List<JieriConfig> list = map.get(d);
        if (list == null) { list = new ArrayList<JieriConfig>(); map.put(d, list); }
        list.add(j);
    }

    /** 没有该地区的节日目录时，把节假日表写成文件 */
    public static void initIfMissing(String region, JieriConfig[] table, JieriConfig[] defaultTable) {
        // Only the directory's existence is checked; files inside it are not examined.
        if (new File(AlarmRepository.getJieriSubDir(region, false)).exists()) return;
        writeHolidayFiles(region, table, defaultTable);
    }

    public static void writeHolidayFiles(String region, JieriConfig[] table, JieriConfig[] defaultTable) {
        try {
            // Numbers entries across both tables.
            int stt = 0;
            for (JieriConfig[] tbl : new JieriConfig[][] {table, defaultTable}) {
                for (JieriConfig o : tbl) {
                    // Position runs on across both tables and is padded to two digits. For
                    // example, the third entry with music chunjie becomes 0-02chunjie.jr, and index
                    // 100 gives three digits. A failure is only printed, and files written before
                    // it stay.
                    String prefix = String.valueOf(stt); if (stt < 10) prefix = "0" + prefix;
                    prefix = prefix + o.music;
                    o.saveToXml(AlarmRepository.getJieriSubDir(region, true) + "0-" + prefix + ".jr");
                    stt++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 某天的节日；jishi 为 true 取播报文字，否则取名称
    public final String[] holidayNames(Date date, boolean jishi) {
        ArrayList<String> names = new ArrayList<String>();
        Calendar dateCal = new GregorianCalendar();
        dateCal.setTime(date);
        // Time fields are zeroed so the key equals the midnight keys the subclasses store.
        dateCal.set(GregorianCalendar.HOUR_OF_DAY, 0);
        dateCal.set(GregorianCalendar.MINUTE, 0);
        dateCal.set(GregorianCalendar.SECOND, 0);
        dateCal.set(GregorianCalendar.MILLISECOND, 0);
        ArrayList<JieriConfig> holidays = new ArrayList<JieriConfig>();
        // Reads the subclass maps, not holidaysByDate, so events merged by buildHolidayMap do not
        // appear here; solar entries come first, then the one lunar entry.
        List<JieriConfig> solar = solarHolidays().get(dateCal.getTime());
        if (solar != null) {
            holidays.addAll(solar);
        }
        JieriConfig v = lunarHolidays().get(dateCal.getTime());
        if (v != null) {
            holidays.add(v);
        }
        for (JieriConfig o : holidays.toArray(new JieriConfig[0])) {
            if (jishi) {
                names.add(o.shortName);
            } else {
                names.add(o.name);
            }
        }
        return names.toArray(new String[0]);
    }

    // 某天文字说明，格式：年-月-日 星期 日期标签 节日
    public String dayDescription(Context context, GregorianCalendar dateCal) {
        String desc = new SimpleDateFormat("yyyy-MM-dd").format(dateCal.getTime());
        // Before the weekday map is loaded the lookup yields null and the text holds the word
        // null.
        desc += " " + weekdayNames().get(dateCal.get(GregorianCalendar.DAY_OF_WEEK));
        // A comma separates lunar and Hijri parts when both are on.
        desc += " " + dateLabel(context, dateCal, ",");
        for (String name : holidayNames(dateCal.getTime(), false)) {
            desc += " " + name;
        }
        return desc;
    }

    // 从 date 起最近一个节日日期：先放剩余天数标签，再放该日各节日；
    // jishi 为 true 时为文字（顿号分隔），否则为语音文件路径
    public final String[] upcomingNames(Date date, boolean jishi, AdminNameProvider n, String holiday) {
        GregorianCalendar dateCal = new GregorianCalendar();
        dateCal.setTime(date);
        dateCal.set(GregorianCalendar.HOUR_OF_DAY, 0);
        dateCal.set(GregorianCalendar.MINUTE, 0);
        dateCal.set(GregorianCalendar.SECOND, 0);
        dateCal.set(GregorianCalendar.MILLISECOND, 0);
        // Midnight of the given day; dates before it are past.
        Date today = dateCal.getTime();
        TreeMap<Date, List<JieriConfig>> holidaysByDate2 = new TreeMap<Date, List<JieriConfig>>();
        // Skips dates before today, copies the first one on or after it and stops, so the map
        // holds at most one date; a holiday today counts, giving 0 days.
        for (Map.Entry<Date, List<JieriConfig>> entry : holidaysByDate.entrySet()) {
            if (entry.getKey().before(today)) {
                continue;
            } else {
                List<JieriConfig> list = holidaysByDate2.get(entry.getKey());
                if (list == null) { list = new ArrayList<JieriConfig>(); holidaysByDate2.put(entry.getKey(), list); }
                for (JieriConfig value : entry.getValue()) {
                    list.add(value);
                }
                break;
            }
        }
        ArrayList<String> result = new ArrayList<String>();
        if (!holidaysByDate2.isEmpty()) {
            Map.Entry<Date, List<JieriConfig>> next = (Map.Entry<Date, List<JieriConfig>>) holidaysByDate2.entrySet().toArray()[0];
            // Whole days, rounded so a daylight saving change in between does not drop one. For
            // example, a holiday at midnight three days after today gives 3.
            long days = (next.getKey().getTime() - today.getTime() + 43200000L) / 86400000L;
            // Labels from the provider stay as they are when holiday is empty, otherwise each
            // becomes holiday + label + .mp3.
            for (String label : n.getNames(days, jishi)) {
                if (holiday.isEmpty()) {
                    result.add(label);
                } else {
                    result.add(holiday + label + ".mp3");
                }
            }
            for (JieriConfig o : next.getValue()) {
                if (jishi) {
                    result.add(o.name);
                    // Each name is followed by the separator; upcomingText drops the last one.
                    result.add("\u3001");
                } else {
                    // DEFAULT events map to holiday + music + ".mp3". Custom events map to a file
                    // named by music in the music directory.
                    if (o.type == JieriType.DEFAULT) {
                        result.add(holiday + o.music + ".mp3");
                    } else {
                        result.add(AlarmRepository.getMusicDir() + o.music);
                    }
                }
            }
            return result.toArray(new String[0]);
        }
        // No holiday today or later gives an empty array.
        return new String[0];
    }

    // 离最近的节日还有几天及节日名，顿号分隔
    public final String upcomingText(Date date) {
        AdminNameProvider n = new AdminNameProvider(this, 0);
        String countdown = "";
        // Text mode with an empty prefix, so countdown labels and names join as plain text.
        String[] names = upcomingNames(date, true, n, "");
        for (String name : names) {
            countdown += name;
        }
        if (countdown.endsWith("\u3001")) countdown = countdown.substring(0, countdown.length() - 1);
        return countdown;
    }

    // days>30 用月称呼，否则用天称呼
    public static String[] dayLabels(long days) {
        // e.g. 45 days gives dyue1 and 30 gives tian30.
        if (days > 30) {
            return new String[] {monthLabel(days)};
        } else {
            return new String[] {"tian" + days};
        }
    }

    public static String monthLabel(long days) {
        long months = days / 30;
        // Whole 30-day months, capped at 11 below a year: 200 days gives dyue6, 364 gives 12
        // capped to dyue11, 365 or more gives dyue12.
        if (days < 365L) {
            return "dyue" + (months > 11 ? 11 : months);
        } else {
            return "dyue12";
        }
    }

    // 从 calendar 当天起，第 week 个星期 weekday（1=周一 … 7=周日）的日期
    public static Date nthWeekday(Calendar calendar, int week, int weekday) {
        // Each branch adds (weekday minus today's weekday) mod 7 plus 7 per extra week, e.g. from
        // a Wednesday, weekday 5 and week 2 gives (5+4)%7+7 = 9 days, the Friday of the following
        // week. A matching weekday in week 1 gives today. The passed calendar itself is moved.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.MONDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + (weekday + 6) % 7);
            return calendar.getTime();
        }
        if (dayOfWeek == Calendar.TUESDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + (weekday + 5) % 7);
            return calendar.getTime();
        }
        if (dayOfWeek == Calendar.WEDNESDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + (weekday + 4) % 7);
            return calendar.getTime();
        }
        if (dayOfWeek == Calendar.THURSDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + (weekday + 3) % 7);
            return calendar.getTime();
        }
        if (dayOfWeek == Calendar.FRIDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + (weekday + 2) % 7);
            return calendar.getTime();
        }
        if (dayOfWeek == Calendar.SATURDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + (weekday + 1) % 7);
            return calendar.getTime();
        }
        if (dayOfWeek == Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + weekday % 7);
            return calendar.getTime();
        }
        return calendar.getTime();
    }

    // 阴历日；初一时显示 月-1，闰月前加 L
    public String lunarMonthText(GregorianCalendar today) {
        // e.g. lunar month 8 day 1 gives 8-1, in a leap month L8-1; day 12 gives 12.
        LunarDate l = new LunarDate(today);
        String dateLabel = String.valueOf(l.day);
        if (l.day == 1) {
            dateLabel = String.valueOf(l.month) + "-1";
            if (l.leapMonth) {
                dateLabel = "L" + dateLabel;
            }
        }
        return dateLabel;
    }

    // 按设置拼出农历和回历日期，两者都显示时以 sep 分隔
    public String dateLabel(Context context, Calendar today, String sep) {
        String dateLabel = "";
        // Lunar part only when lunarEnabled; leap months gain the bracketed leap marker.
        if (AlarmRepository.lunarEnabled) {
            LunarDate l = new LunarDate(today);
            dateLabel = context.getString(R.string.nongli) + " " + l.getYearName(context) + "-";
            if (l.leapMonth) {
                // 是闰月
                dateLabel += "(" + context.getString(R.string.runyue) + ")";
            }
            dateLabel += l.month + "-" + l.day;
        }
        if (AlarmRepository.rilihuiliEnabled) {
            HijriCalendar h = new HijriCalendar(today);
            String lunarLabel = context.getString(R.string.huili) + " " + h.year + "-" + h.month + "-" + h.day;
            // Without the lunar part the separator is dropped so the text does not start with it;
            // with both settings off the result is empty.
            if (!AlarmRepository.lunarEnabled) {
                sep = "";
            }
            return dateLabel += sep + lunarLabel;
        } else {
            return dateLabel;
        }
    }
}
