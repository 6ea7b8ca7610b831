/*
 * Maps each selectable voice or language to a locale, two display names and one or more holiday
 * calendars, and turns a date, time or battery level into an ordered list of mp3 paths to be
 * played in sequence. Every path starts with getBaseDir, which points into a folder named after
 * the constant, so the returned file names must exist inside that voice's folder. Each language
 * picks its own word order through constant checks: for example, day before month for most
 * non-East-Asian languages. The code reads shared global state: the device default locale,
 * AlarmRepository.hour24Enabled, AlarmRepository.language and AlarmApplication.instance.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;

import app.listeners.AlarmApplication;
import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import lunar.AdminNameProvider;
import lunar.ArabicHolidayCalendar;
import lunar.BengaliHolidays;
import lunar.ChineseCalendar;
import lunar.ChineseHolidays;
import lunar.EnglishHolidays;
import lunar.FrenchHolidays;
import lunar.GermanHolidays;
import lunar.HindiAdmin;
import lunar.HijriCalendar;
import lunar.HolidayCalendar;
import lunar.IndiaHolidays;
import lunar.IndonesiaAdmin;
import lunar.ItalianHolidays;
import lunar.JapaneseHolidays;
import lunar.JavaneseAdmin;
import lunar.KoreanHolidayCalendar;
import lunar.KoreanLunarCalendar;
import lunar.LunarDate;
import lunar.MalayHolidays;
import lunar.PortugueseHolidays;
import lunar.PortugueseHolidays2;
import lunar.RussianHolidays;
import lunar.SpanishHolidays;
import lunar.USHolidays;
import lunar.VietnamAdmin;

/**
 * The constant name doubles as the folder name in getBaseDir, so renaming a constant changes which
 * audio folder is read. The eight CN-prefixed voices differ only in that folder; they share
 * Chinese locales and the Chinese calendar, and isCN groups them.
 */
public enum MyLanguageModel {

    /**
     * Arguments are the locale, a Chinese display name, the name in the language itself, then one
     * or more holiday calendars; the first calendar passed is the fallback used by
     * getCountryAdmin.
     */
    AR(new Locale("ar",""),"阿拉伯语","عربي", new ArabicHolidayCalendar("rSA")), //阿拉伯文
    BN(new Locale("bn",""),"孟加拉语","বাংলা", new BengaliHolidays("rBD")), //孟加拉文
    DE(Locale.GERMANY,"德语","Deutsch", new GermanHolidays("rDE")), //德文
    /**
     * English carries three calendars, so getCountryAdmin picks among them by device country: a US
     * device builds the key "rus", and a country with no matching calendar gets the first one.
     */
    EN(Locale.ENGLISH,"英语","English", new EnglishHolidays("en"), new USHolidays("rUS"), new IndiaHolidays("rIN")), //英语
    ES(new Locale("es",""),"西班牙语","español", new SpanishHolidays("rES")), //西班牙文
    FR(Locale.FRANCE,"法语","Français", new FrenchHolidays("rFR")), //法文
    HI(new Locale("hi", ""),"印地语","हिंदी", new HindiAdmin("rIN")), //印地文
    IN(new Locale("in", ""),"印尼语","bahasa Indonesia",new IndonesiaAdmin("rID")), //印尼文
    IT(Locale.ITALIAN,"意大利语","italiano",new ItalianHolidays("rIT")), //意大利文
    JA(Locale.JAPANESE,"日本语","日本語",new JapaneseHolidays("rJP")), //日文
    JV(new Locale("jv",""),"印尼爪哇语","basa jawa",new JavaneseAdmin("rID")), //爪哇文
    /**
     * Korean gets two calendars; as with the others, a device country with no matching key falls
     * back to the first.
     */
    KO(Locale.KOREAN,"韩语","한국인",new KoreanLunarCalendar("rKR"),new KoreanHolidayCalendar("rKP")), //韩文
    MS(new Locale("ms",""),"马来语","Melayu", new MalayHolidays("rMY")), //马来文
    /**
     * Portuguese holds three calendars keyed for different countries, with the first used for any
     * other country.
     */
    PT(new Locale("pt", ""),"葡萄牙语","Português", new PortugueseHolidays2("rBR"),new PortugueseHolidays("rPT"),new PortugueseHolidays("rST")), //葡萄牙文
    RU(new Locale("ru", ""),"俄语","Русский", new RussianHolidays("rRU")), //俄文
    TH(new Locale("th",""),"泰语","ไทย", new ChineseHolidays("rTH")), //泰文
    VI(new Locale("vi",""),"越南语","Tiếng Việt", new VietnamAdmin("rVN")),  //越南文
    CNGIR(Locale.CHINESE,"普通话女1","普通话女1", ChineseCalendar.getInstance()),
    CNYY(Locale.CHINESE,"粤语1","粤语1", ChineseCalendar.getInstance()),
    CNSC(Locale.CHINESE,"四川话","四川话", ChineseCalendar.getInstance()),
    CNBOY(Locale.CHINESE,"普通话男","普通话男", ChineseCalendar.getInstance()),
    CNGIR1(Locale.CHINESE,"普通话女2","普通话女2", ChineseCalendar.getInstance()),
    CNYY1(Locale.CHINESE,"粤语2","粤语2", ChineseCalendar.getInstance()),
    CNTW(Locale.TRADITIONAL_CHINESE,"台湾话","台湾话", ChineseCalendar.getInstance()),
    CNTS(Locale.CHINESE,"童声","童声", ChineseCalendar.getInstance()),

    ;

    public Locale mLocale;
    public String mCNName;
    public String mLocalLGName;

    /**
     * Filled once by the constructor; every constant passes at least one calendar, which
     * getCountryAdmin needs for its index-0 fallback.
     */
    public LinkedHashMap<String, HolidayCalendar> mJieriAdminMap = new LinkedHashMap<>();

    MyLanguageModel(Locale locale, String cnName, String localLGName, HolidayCalendar ... admins) {
        this.mLocale = locale;
        this.mCNName = cnName;
        this.mLocalLGName = localLGName;
        for (HolidayCalendar admin: admins) {
            // Keys are lowercased so getCountryAdmin can match them against "r" plus the lowercased
            // device country, e.g. "rus". LinkedHashMap keeps constructor order, so the first
            // calendar passed becomes the fallback, and a repeated name replaces the earlier calendar.
            this.mJieriAdminMap.put(admin.name.toLowerCase(), admin);
        }
    }

    /**
     * 获取当前地区语言
     */
    public static MyLanguageModel getLocalLanguage() {
        // Only the language code is compared, never the country, and the checks run in order with
        // the first match winning; an unmatched language returns EN.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if(language.equalsIgnoreCase(MyLanguageModel.EN.mLocale.getLanguage())) {
            return MyLanguageModel.EN;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.JA.mLocale.getLanguage())) {
            return MyLanguageModel.JA;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.KO.mLocale.getLanguage())) {
            return MyLanguageModel.KO;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.DE.mLocale.getLanguage())) {
            return MyLanguageModel.DE;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.FR.mLocale.getLanguage())) {
            return MyLanguageModel.FR;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.IT.mLocale.getLanguage())) {
            return MyLanguageModel.IT;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.ES.mLocale.getLanguage())) {
            return MyLanguageModel.ES;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.PT.mLocale.getLanguage())) {
            return MyLanguageModel.PT;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.RU.mLocale.getLanguage())) {
            return MyLanguageModel.RU;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.AR.mLocale.getLanguage())) {
            return MyLanguageModel.AR;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.BN.mLocale.getLanguage())) {
            return MyLanguageModel.BN;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.VI.mLocale.getLanguage())) {
            return MyLanguageModel.VI;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.IN.mLocale.getLanguage())) {
            return MyLanguageModel.IN;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.MS.mLocale.getLanguage())) {
            return MyLanguageModel.MS;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.JV.mLocale.getLanguage())) {
            return MyLanguageModel.JV;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.TH.mLocale.getLanguage())) {
            return MyLanguageModel.TH;
        }
        if(language.equalsIgnoreCase(MyLanguageModel.HI.mLocale.getLanguage())) {
            return MyLanguageModel.HI;
        }
        // All Chinese voices share the language "zh", Locale.TRADITIONAL_CHINESE included, so any
        // Chinese device, including a zh_TW one, yields CNGIR and never another CN voice.
        if(language.equalsIgnoreCase(MyLanguageModel.CNGIR.mLocale.getLanguage())) {
            return MyLanguageModel.CNGIR;
        }
        return EN;
    }

    /**
     * Only the Chinese voices get an opening clip here; every other language gets an empty list.
     */
    public List<String> getHeads() {
        ArrayList<String> list = new ArrayList<>();
        if (isCN()) {
            list.add(getBaseDir() + "xianzaishike.mp3");
        }
        return list;
    }

    /**
     * 星期文件名
     */
    public List<String> getWeekFiles(Date date) {
        ArrayList<String> list = new ArrayList<>();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar numbers Sunday as 1 and Saturday as 7; this remaps so Monday is 1 and Sunday is
        // 7, e.g. a Sunday gives "zhou7.mp3". DAY_OF_WEEK is always 1 to 7, so one of the seven
        // named branches matches.
        list.add(getBaseDir() + "zhou" + (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY
                ? 1 : (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY
                ? 2 : (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY
                ? 3 : (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY
                ? 4 : (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                ? 5 : (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                ? 6 : (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                ? 7 : cal.get(Calendar.DAY_OF_WEEK))))))))
                + ".mp3");
        return list;
    }

    /**
     * 时间文件名
     */
    public List<String> getTimeTimeFiles(Date date) {
        ArrayList<String> list = new ArrayList<>();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);

        // hourOfDay keeps the 0-23 value because hour may be reduced below for 12-hour speech,
        // while the HI, PT, RU, IT and AR branches need the original.
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        int hour = hourOfDay;
        int minute = cal.get(Calendar.MINUTE);

        String period = "";
        // Periods by hour of day: 5-11 shangwu, 12 zhongwu, 13-18 xiawu, 19-23 wanshang, and 0-4
        // lingchen.
        if (hour > 4 && hour < 12) {
            period = "shangwu";
        } else if (hour == 12) {
            period = "zhongwu";
        } else if (hour > 12 && hour <= 18) {
            period = "xiawu";
        } else if (hour > 18) {
            period = "wanshang";
        } else {
            period = "lingchen";
        }
        // In 24-hour mode the period is cleared, so its clip path becomes the bare base dir plus
        // ".mp3", which the remove at the end strips. In 12-hour mode 15 becomes 3, while 0 and 12
        // stay as they are.
        if (AlarmRepository.hour24Enabled) {
            period = "";
        } else if (hour > 12) {
            hour = hour % 12;
        }

        // Chinese reads period, then hour, folding the minute into the hour clip on the hour or
        // half hour. For example, 15:07 in 12-hour mode gives xiawu, dian3, fen7, while 15:30
        // gives xiawu, dianban3.
        if (isCN()) {
            list.add(getBaseDir() + period + ".mp3");
            list.add(getBaseDir() + (minute == 0 ? "dianzheng" : (minute == 30 ? "dianban" : "dian")) + hour + ".mp3");
            if (minute != 0 && minute != 30) {
                list.add(getBaseDir() + "fen" + minute + ".mp3");
            }
        } else if(this == MyLanguageModel.KO) {
            list.add(getBaseDir() + "xianzaishike.mp3");
            list.add(getBaseDir() + period + ".mp3");
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
        } else if(this == MyLanguageModel.JA) {
            list.add(getBaseDir() + period + ".mp3");
            if (minute == 0) {
                list.add(getBaseDir() + "dianzheng" + hour + ".mp3");
            } else {
                list.add(getBaseDir() + "dian" + hour + ".mp3");
                list.add(getBaseDir() + "fen" + minute + ".mp3");
            }
        } else if(this == MyLanguageModel.EN) {
            if (minute == 0) {
                list.add(getBaseDir() + "dianzheng" + hour + ".mp3");
            } else {
                list.add(getBaseDir() + "dian" + hour + ".mp3");
                list.add(getBaseDir() + "fen" + minute + ".mp3");
            }
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.DE) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.FR) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.HI) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            if(hourOfDay != 0 && hourOfDay != 12) {
                list.add(getBaseDir() + period + ".mp3");
            }
        } else if(this == MyLanguageModel.ES) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.PT) {
            if (minute == 0) {
                list.add(getBaseDir() + "dianzheng" + hour + ".mp3");
            } else {
                list.add(getBaseDir() + "dian" + hour + ".mp3");
                list.add(getBaseDir() + "fen" + minute + ".mp3");
            }
            if(hourOfDay != 0 && hourOfDay != 12) {
                list.add(getBaseDir() + period + ".mp3");
            }
        } else if(this == MyLanguageModel.RU) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            if(hourOfDay != 0 && hourOfDay != 12) {
                list.add(getBaseDir() + period + ".mp3");
            }
        } else if(this == MyLanguageModel.IT) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            if(hourOfDay != 0 && hourOfDay != 12) {
                list.add(getBaseDir() + period + ".mp3");
            }
        } else if(this == MyLanguageModel.AR) {
            // Arabic always speaks the 24-hour value
            list.add(getBaseDir() + "dian" + hourOfDay + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
        } else if(this == MyLanguageModel.BN) {
            list.add(getBaseDir() + "xianzaishike.mp3");
            list.add(getBaseDir() + period + ".mp3");
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
        } else if(this == MyLanguageModel.VI) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.IN) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.MS) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.JV) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        } else if(this == MyLanguageModel.TH) {
            list.add(getBaseDir() + "dian" + hour + ".mp3");
            list.add(getBaseDir() + "fen" + minute + ".mp3");
            list.add(getBaseDir() + period + ".mp3");
        }
        // The period clip is added at most once per branch, so removing the first empty-period
        // path is enough; in 12-hour mode nothing matches and the list is unchanged.
        list.remove(getBaseDir() + ".mp3");
        return list;
    }

    /**
     * Builds lunar-date clips. Chinese marks a leap month by switching the month clip prefix to
     * "nlyuerun", while other languages insert a separate "runyue" clip before the month.
     */
    public List<String> getNongliPlayFiles(Date date) {
        ArrayList<String> list = new ArrayList<>();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        if (isCN()) {
            list.add(getBaseDir() + "nongli.mp3");
            LunarDate lunarDate = new LunarDate(cal);
            int month = lunarDate.month;
            int day = lunarDate.day;
            String yueChar = "nlyue";
            if (lunarDate.leapMonth) {
                yueChar = "nlyuerun";
            }
            String[] dizhiNames = new String[12];
            // The clip is named by element 1 of the array returned from monthNames, played between
            // the "nongli" clip and the month.
            list.add(getBaseDir() + lunarDate.monthNames(dizhiNames)[1] + ".mp3");
            list.add(getBaseDir() + yueChar + month + ".mp3");
            list.add(getBaseDir() + "nlhao" + day + ".mp3");
        } else if(this == MyLanguageModel.KO) {
            LunarDate lunarDate = new LunarDate(cal);
            list.add(getBaseDir() + "nongli.mp3");
            if (lunarDate.leapMonth) {
                list.add(getBaseDir() + "runyue.mp3");
            }
            list.add(getBaseDir() + "nlyue" + lunarDate.month + ".mp3");
            list.add(getBaseDir() + "nlhao" + lunarDate.day + ".mp3");
        } else {
            LunarDate lunarDate = new LunarDate(cal);
            list.add(getBaseDir() + "nongli.mp3");
            if (lunarDate.leapMonth) {
                list.add(getBaseDir() + "runyue.mp3");
            }
            // Non-Korean, non-Chinese languages reuse buildDateFiles with no prefix, so the lunar
            // month and day follow that language's word order and use the plain yue and hao clips.
            ArrayList<String> buildDateFiles = buildDateFiles(lunarDate.month, lunarDate.day, null);
            for (String buildDate: buildDateFiles) {
                list.add(buildDate);
            }
        }
        return list;
    }

    /**
     * Converts the date to Hijri month and day and speaks them after a "huili" prefix clip, using
     * the language's usual month/day order.
     */
    public List<String> getHuiliFiles(Date date) {
        ArrayList<String> list = new ArrayList<>();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        HijriCalendar hijriDate = new HijriCalendar(cal);
        int month = hijriDate.month;
        int day = hijriDate.day;
        ArrayList<String> buildDateFiles = buildDateFiles(month, day, "huili");
        for (String buildDate: buildDateFiles) {
            list.add(buildDate);
        }
        return list;
    }

    public List<String> getJieqiFiles(Date date) {
        ArrayList<String> list = new ArrayList<>();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Festival names are spoken only when the device language equals the selected language's
        // code, otherwise the list is empty. A Chinese device with CNYY selected matches on "zh",
        // while a Thai device with EN selected does not. AlarmRepository.language must be set,
        // since its locale is read directly.
        if(MyLanguageModel.getLocalLanguage().mLocale.getLanguage().equals(AlarmRepository.language.mLocale.getLanguage())) {
            HolidayCalendar admin = getCountryAdmin();
            // The calendar chosen for the device country builds the names and is handed the voice
            // folder; its results are appended in the order returned.
            String[] upcomingNames = admin.upcomingNames(date, false, new AdminNameProvider(admin, 1), getBaseDir());
            for (String name : upcomingNames) {
                list.add(name);
            }
        }
        return list;
    }

    public List<String> getDatePlayFiles(Date date, String jiaSr) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, so May becomes 5. jiaSr names an optional prefix clip, and
        // null means none.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return buildDateFiles(month, day, jiaSr);
    }
    
    /**
     * The level is used as given, so a "shuzi" or "nlhao" clip must exist for each value a caller
     * passes.
     */
    public List<String> getBatteryNum(int batteryLevel) {
        ArrayList<String> list = new ArrayList<>();
        if (isCN()) {
            list.add(getBaseDir() + "baifenzhi.mp3");
            // Chinese uses the "nlhao" clip for levels 11-30 and "shuzi" otherwise, then adds a
            // charge reminder below 20. For example, 15 gives baifenzhi, nlhao15, jishichongdian,
            // while 50 gives baifenzhi, shuzi50.
            if (batteryLevel > 30) {
                list.add(getBaseDir() + "shuzi" + batteryLevel + ".mp3");
            } else if (batteryLevel > 10) {
                list.add(getBaseDir() + "nlhao" + batteryLevel + ".mp3");
            } else {
                list.add(getBaseDir() + "shuzi" + batteryLevel + ".mp3");
            }
            if(batteryLevel < 20) {
                list.add(getBaseDir() + "jishichongdian.mp3");
            }
        } else {
            list.add(getBaseDir() + "baifenzhi.mp3");
            list.add(getBaseDir() + "shuzi" + batteryLevel + ".mp3");
        }
        return list;
    }

    /**
     * Order depends on language. Chinese voices, Korean and Japanese read month then day, the
     * languages listed next read day then month, and the rest (EN and MS) fall through to month
     * then day. For example, DE on 3 May gives hao3 then yue5.
     */
    public final ArrayList<String> buildDateFiles(int month, int day, String jiaSr) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (jiaSr != null) {
            arrayList.add(getBaseDir() + jiaSr + ".mp3");
        }
        if (isCN() || this == MyLanguageModel.KO || this == MyLanguageModel.JA) {
            arrayList.add(getBaseDir() + "yue" + month + ".mp3");
            arrayList.add(getBaseDir() + "hao" + day + ".mp3");
        } else if (this == MyLanguageModel.PT || this == MyLanguageModel.DE || this == MyLanguageModel.RU || this == MyLanguageModel.HI || this == MyLanguageModel.ES || this == MyLanguageModel.FR || this == MyLanguageModel.IT || this == MyLanguageModel.IN || this == MyLanguageModel.JV || this == MyLanguageModel.VI || this == MyLanguageModel.TH || this == MyLanguageModel.BN || this == MyLanguageModel.AR) {
            arrayList.add(getBaseDir() + "hao" + day + ".mp3");
            arrayList.add(getBaseDir() + "yue" + month + ".mp3");
        } else {
            arrayList.add(getBaseDir() + "yue" + month + ".mp3");
            arrayList.add(getBaseDir() + "hao" + day + ".mp3");
        }
        return arrayList;
    }

    /**
     * True for the Chinese voices, Korean and Vietnamese; callers use it to decide whether
     * lunar-date clips are wanted.
     */
    public boolean needNongli() {
        return isCN() || this == KO || this == VI;
    }

    /**
     * Returns the localized display name from string resources. Every constant has a branch, so
     * the empty string is reached only if a constant is added without one.
     */
    public String getValueName(Context context) {
        if(this == MyLanguageModel.AR) {
            return context.getString(R.string.alaboyu);
        } else if(this == MyLanguageModel.BN) {
            return context.getString(R.string.mengjialayu);
        } else if(this == MyLanguageModel.DE) {
            return context.getString(R.string.deyu);
        } else if(this == MyLanguageModel.EN) {
            return context.getString(R.string.yingyu);
        } else if(this == MyLanguageModel.ES) {
            return context.getString(R.string.xibanyayu);
        } else if(this == MyLanguageModel.FR) {
            return context.getString(R.string.fayu);
        } else if(this == MyLanguageModel.HI) {
            return context.getString(R.string.yindiyu);
        } else if(this == MyLanguageModel.IN) {
            return context.getString(R.string.yinniyu);
        } else if(this == MyLanguageModel.IT) {
            return context.getString(R.string.yidaliyu);
        } else if(this == MyLanguageModel.JA) {
            return context.getString(R.string.riyu);
        } else if(this == MyLanguageModel.JV) {
            return context.getString(R.string.zhuawayu);
        } else if(this == MyLanguageModel.KO) {
            return context.getString(R.string.hanyu);
        } else if(this == MyLanguageModel.MS) {
            return context.getString(R.string.malaiyu);
        } else if(this == MyLanguageModel.PT) {
            return context.getString(R.string.putaoyayu);
        } else if(this == MyLanguageModel.RU) {
            return context.getString(R.string.eyu);
        } else if(this == MyLanguageModel.TH) {
            return context.getString(R.string.taiyu);
        } else if(this == MyLanguageModel.VI) {
            return context.getString(R.string.yuenayu);
        } else if(this == MyLanguageModel.CNGIR) {
            return context.getString(R.string.putonghuanv1);
        } else if(this == MyLanguageModel.CNGIR1) {
            return context.getString(R.string.putonghuanv2);
        } else if(this == MyLanguageModel.CNBOY) {
            return context.getString(R.string.putonghuanan);
        } else if(this == MyLanguageModel.CNYY) {
            return context.getString(R.string.yueyu1);
        } else if(this == MyLanguageModel.CNYY1) {
            return context.getString(R.string.yueyu2);
        } else if(this == MyLanguageModel.CNSC) {
            return context.getString(R.string.sichuanghua);
        } else if(this == MyLanguageModel.CNTW) {
            return context.getString(R.string.taiwanhua);
        } else if(this == MyLanguageModel.CNTS) {
            return context.getString(R.string.tongsheng);
        }
        return "";
    }

    public boolean isCN() {
        return this == CNGIR || this == CNGIR1 || this == CNTW || this == CNYY || this == CNYY1 || this == CNSC || this == CNBOY || this == CNTS;
    }

    /**
     * Only Arabic speaks the Hijri date.
     */
    public boolean needHuili() {
        return this == AR;
    }

    public HolidayCalendar getCountryAdmin() {
        // The key is "r" plus the device country, lowercased to match the map keys: a Brazilian
        // device with PT gives "rbr". An empty country gives just "r", which falls to the default.
        HolidayCalendar admin = mJieriAdminMap.get(("r" + Locale.getDefault().getCountry()).toLowerCase());
        if (admin != null) {
            return admin;
        }
        // Falls back to the first calendar the constant was built with; the array is never empty
        // because every constant passes at least one.
        return (mJieriAdminMap.values().toArray(new HolidayCalendar[0]))[0];
    }

    /**
     * 语音文件根目录
     */
    public final String getBaseDir() {
        // AlarmApplication.instance must already exist. The path is rebuilt on each call, e.g. the
        // app files dir plus "/sclibs/CNYY/" for the CNYY voice, and always ends in a slash so
        // clip names can be appended directly.
        String path = AlarmApplication.instance.getFilesDir().getAbsolutePath() + "/sclibs/";
        path = path + name() + "/";
        return path;
    }



}
