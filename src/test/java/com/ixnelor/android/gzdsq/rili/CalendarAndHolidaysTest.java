/*
 * Each test starts the app fresh and accepts the terms, then reaches screens only by tapping view
 * ids, with launch pausing before taps that open activities. Helpers read the calendar grid
 * through the DayViewHolder tag on each cell, and the holiday list through the ActivityJieri
 * adapter's items. Every holiday a test saves is noted in added, so that removeAddedHolidays can
 * delete its file, restore the locale and language, and rebuild the holiday map. Expected dates
 * are worked out from the current day at run time, so the tests hold on any date.
 */
package com.ixnelor.android.gzdsq.rili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.settings.AlarmRepository;

import lunar.ChineseCalendar;
import lunar.DayViewHolder;
import lunar.HijriCalendar;
import lunar.HolidayCalendar;
import lunar.JieriConfig;
import lunar.LunarDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calendar reached from the main screen's time menu, the holidays reached from settings and
 * the main screen's holiday lines, driven from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarAndHolidaysTest {
    private LaunchApp app;
    /**
     * The default locale is captured when the test instance is built, before any test changes it,
     * and is restored after each test.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * This holds the names of the holidays saved in this test, new names after a rename included;
     * cleanup deletes only these.
     */
    private final List<String> added = new ArrayList<>();

    @Before
    public void start() {
        app = new LaunchApp();
        app.startLauncher();
        // The terms screen is expected on top right after startLauncher.
        app.tap("okbutton");
    }

    /**
     * The app keeps its data directory for the whole process, so later tests see these files:
     * the holidays added here and the chosen language are removed again.
     */
    @After
    public void removeAddedHolidays() {
        // The default locale goes back first, before the language file is deleted and the language
        // is recomputed.
        Locale.setDefault(locale);
        AlarmRepository.getLanguageFile().delete();
        AlarmRepository.language = MyLanguageModel.getLocalLanguage();
        HolidayCalendar admin = AlarmRepository.language.getCountryAdmin();
        // Only the files of holidays named in added are deleted, so built-in entries such as
        // Christmas stay.
        for (JieriConfig config : AlarmRepository.loadJieriEvents(admin.name)) {
            if (added.contains(config.name)) {
                new File(config.filePath).delete();
            }
        }
        // The map is rebuilt so the admin no longer lists the deleted holidays.
        admin.buildHolidayMap();
    }

    private String text(int id) {
        return ((TextView) app.top().findViewById(id)).getText().toString();
    }

    /**
     * Waits out ThrottledLauncher's 200 ms, which counts every launch, and the settings button's
     * 500 ms, then taps.
     */
    private void launch(String idName) throws InterruptedException {
        // 550 ms is the larger wait, 500 ms, plus a 50 ms margin; each call pays it even where no
        // throttle applies.
        Thread.sleep(550);
        app.tap(idName);
    }

    /** The grid cell of this day of the shown month. */
    private View cell(int day) {
        GridView grid = (GridView) app.top().findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            DayViewHolder holder = (DayViewHolder) grid.getChildAt(i).getTag();
            // Cells with a null entry are skipped; the entry's month field is compared with the
            // day number. Only children that are laid out are searched, so a day not on screen
            // ends in the AssertionError.
            if (holder.entry != null && holder.entry.month == day) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + day);
    }

    private String cellText(int day) {
        return ((TextView) cell(day).findViewById(R.id.nonglitext)).getText().toString();
    }

    /** The days of the shown month that carry the today mark. */
    private String markedDays() {
        String marked = "";
        GridView grid = (GridView) app.top().findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            DayViewHolder holder = (DayViewHolder) grid.getChildAt(i).getTag();
            if (holder.entry != null && holder.dotView.getBackground() != null) {
                // Marked day numbers are run together with no separator: today the 7th gives "7",
                // none gives "", and days 12 and 3 would give "123".
                marked += holder.entry.month;
            }
        }
        return marked;
    }

    private void tapDay(int day) {
        GridView grid = (GridView) app.top().findViewById(R.id.gridview);
        View cell = cell(day);
        // The click goes through the grid's item listener with the cell's adapter position, as a
        // real tap would, and settle lets what it posts run.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        app.settle();
    }

    /** Picks a year and month in the dialog of the month title. */
    private void pickMonth(int year, int month) {
        // The year and month pickers live in the dialog's window, not the activity's layout, so
        // they are found through app.window().
        app.tap("yueview");
        ((NumberPicker) app.window().findViewById(R.id.yearview)).setValue(year);
        ((NumberPicker) app.window().findViewById(R.id.monthview)).setValue(month);
        app.tap("okbutton");
    }

    /** Turns the lunar row of the calendar on or off with its check box. */
    private void showLunar(boolean on) {
        // It taps only when the box differs from the wanted state, so repeat calls do nothing, and
        // the box ends in the wanted state.
        if (((CheckBox) app.top().findViewById(R.id.nongliboxview)).isChecked() != on) {
            app.tap("nongliboxview");
        }
    }

    private static String yearMonth(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the +1: January 2026 gives "2026-1", the format of
        // the month title.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    @Test
    public void calendarShowsMonthsWithLunarDatesAndHolidays() throws Exception {
        app.tap("tv_time");
        launch("dateview");
        Calendar today = new GregorianCalendar();
        String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
        assertEquals(yearMonth(today), text(R.id.yueview));
        assertEquals(day, markedDays());

        boolean lunarShown = AlarmRepository.lunarEnabled;
        showLunar(true);
        app.tap("youview");
        Calendar next = new GregorianCalendar();
        next.add(Calendar.MONTH, 1);
        assertEquals(yearMonth(next), text(R.id.yueview));
        // Next month shows no today mark.
        assertEquals("", markedDays());
        app.tap("zuoview");
        // Two steps back from next month land on the previous month.
        app.tap("zuoview");
        Calendar previous = new GregorianCalendar();
        previous.add(Calendar.MONTH, -1);
        assertEquals(yearMonth(previous), text(R.id.yueview));

        // From 31 January the picker still lands on February.
        pickMonth(2026, 1);
        tapDay(31);
        pickMonth(2026, 2);
        // Had the selected 31 been carried over, a lenient calendar would roll 31 February 2026 on
        // to 3 March (31 − 28 days).
        assertEquals("2026-2", text(R.id.yueview));
        // 17 February 2026 is the first day of the lunar year, 16 February the last of the old one.
        assertEquals("1-1", cellText(17));
        assertEquals("29", cellText(16));
        tapDay(17);
        // The Hijri date may follow after a comma.
        assertTrue(text(R.id.nhdatetext), text(R.id.nhdatetext).split(",")[0].matches("Lunar .*-1-1"));
        assertEquals("", text(R.id.jieritext));
        tapDay(14);
        assertEquals("Valentine's Day", text(R.id.jieritext));
        // The cell shows the short label, while the detail line gives the full name.
        assertEquals("V-day", cellText(14));

        app.tap("todaybutton");
        assertEquals(yearMonth(today), text(R.id.yueview));
        assertEquals(day, markedDays());
        // The lunar row is stored for the next start.
        showLunar(lunarShown);
    }

    private LinkedHashMap<String, JieriConfig> listed() {
        // The cast is unchecked; row relies on the map's insertion order matching the list
        // positions.
        return (LinkedHashMap<String, JieriConfig>) ((ActivityJieri) app.top()).adapter.items;
    }

    /** The row of the holiday list that shows this name, scrolled into view, or null. */
    private View row(String name) {
        ListView list = ((ActivityJieri) app.top()).jieriList;
        int position = 0;
        for (JieriConfig config : listed().values()) {
            if (config.name.equals(name)) {
                list.setSelection(position);
                app.settle();
                // setSelection scrolls the row into view and settle lays it out, so its child
                // index is its position minus the first visible position.
                return list.getChildAt(position - list.getFirstVisiblePosition());
            }
            position++;
        }
        return null;
    }

    private String rowDate(String name) {
        return ((TextView) row(name).findViewById(R.id.timeview)).getText().toString();
    }

    /** Picks a sound in the music picker, as its OK button returns one, and saves the holiday. */
    private void pickSoundAndSave(AddJieriActivity editor) throws Exception {
        // The name is noted before anything can fail, so cleanup still deletes the holiday's file.
        added.add(editor.nameText.getText().toString());
        // With the permission granted, the picker opens at once instead of asking for it.
        shadowOf(app.app).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        launch("selectmusicbutton");
        // Only the Uri of this small file in the cache is returned as the picker's result.
        File sound = new File(app.app.getCacheDir(), "bell.mp3");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        // Setting a result and finishing hands the Uri back to the editor through its activity
        // result.
        app.top().setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
        app.top().finish();
        app.settle();
        // This polls at most 100 times at 20 ms, about 2 s, stopping once the editor has set
        // audioPath.
        for (int i = 0; i < 100 && editor.audioPath == null; i++) {
            Thread.sleep(20);
            app.settle();
        }
        app.tap("okbutton");
    }

    /** Adds a holiday on a month and day of every year of a calendar: 2 Gregorian, 1 lunar, 0 Hijri. */
    private void addYearly(String name, int calendar, int month, int day) throws Exception {
        launch("addbutton");
        AddJieriActivity editor = (AddJieriActivity) app.top();
        editor.nameText.setText(name);
        // monthbutton selects the yearly mode; the pickers are then set directly, not scrolled.
        app.tap("monthbutton");
        editor.calendarTypePicker.setValue(calendar);
        editor.monthPicker.setValue(month);
        editor.dayPicker.setValue(day);
        pickSoundAndSave(editor);
    }

    private void openHolidays() throws InterruptedException {
        launch("setbutton");
        launch("jieributton");
    }

    private void backToMain() {
        // cancelbutton leaves the holiday list and backview leaves settings.
        app.tap("cancelbutton");
        app.tap("backview");
    }

    @Test
    public void addsACustomHolidayOfEachType() throws Exception {
        openHolidays();
        // The built-in list is checked before anything is added.
        assertNotNull(row("Christmas"));
        Calendar today = new GregorianCalendar();
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        // Today's Hijri month and day make the Hijri holiday fall today.
        HijriCalendar hijri = new HijriCalendar(today);
        addYearly("Gregorian day", 2, month, day);
        addYearly("Lunar new year", 1, 1, 1);
        addYearly("Hijri day", 0, hijri.month, hijri.day);
        launch("addbutton");
        AddJieriActivity editor = (AddJieriActivity) app.top();
        editor.nameText.setText("Once day");
        // datebutton selects a one-off date; no date is picked, so the editor's starting day is
        // saved.
        app.tap("datebutton");
        // The editor's calendar starts on today.
        pickSoundAndSave(editor);

        assertEquals(month + "-" + day, rowDate("Gregorian day"));
        // Each calendar has its own row format: Gregorian "m-d", lunar "Lunar" and "m-d" with no
        // space, Hijri likewise, and a one-off date "y-m-d".
        assertEquals("Lunar1-1", rowDate("Lunar new year"));
        assertEquals("Hijri" + hijri.month + "-" + hijri.day, rowDate("Hijri day"));
        assertEquals(today.get(Calendar.YEAR) + "-" + month + "-" + day, rowDate("Once day"));

        backToMain();
        String line = text(R.id.jieri_date);
        assertTrue(line, line.startsWith("Today is ") && line.contains("Gregorian day") && line.contains("Hijri day")
                && line.contains("Once day") && !line.contains("Lunar new year"));
        // The lunar one falls on the next Chinese New Year, a day after its eve.
        Date newYear = null;
        for (Date date : JieriConfig.springFestivalDates) {
            // newYear keeps the first date, in the list's order, that lies after now; later
            // matches are ignored.
            if (newYear == null && date.after(today.getTime())) {
                newYear = date;
            }
        }
        HolidayCalendar admin = MyLanguageModel.getLocalLanguage().getCountryAdmin();
        assertTrue(admin.upcomingText(newYear).startsWith("Today is Lunar new year"));
        // 86400000 ms is one day, so the eve of the festival reads "Tomorrow".
        assertTrue(admin.upcomingText(new Date(newYear.getTime() - 86400000L)).startsWith("Tomorrow is Lunar new year"));
    }

    @Test
    public void editsAndDeletesACustomHoliday() throws Exception {
        openHolidays();
        Calendar today = new GregorianCalendar();
        // Picnic is dated today, so after the rename it shows on the main screen's line.
        addYearly("Picnic", 2, today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

        row("Picnic").findViewById(R.id.editbutton).performClick();
        app.settle();
        AddJieriActivity editor = (AddJieriActivity) app.top();
        assertEquals("Picnic", editor.nameText.getText().toString());
        editor.nameText.setText("Family picnic");
        // The new name is noted so cleanup finds the file that is saved under it.
        added.add("Family picnic");
        app.tap("okbutton");
        // The rename replaces the old row rather than adding a second one.
        assertNull(row("Picnic"));
        assertNotNull(row("Family picnic"));
        backToMain();
        assertTrue(text(R.id.jieri_date).startsWith("Today is ") && text(R.id.jieri_date).contains("Family picnic"));

        openHolidays();
        row("Family picnic").findViewById(R.id.delbutton).performClick();
        app.settle();
        // okbutton confirms the deletion.
        app.tap("okbutton");
        assertNull(row("Family picnic"));
        backToMain();
        // The lowercase "picnic" also matches "Family picnic".
        assertFalse(text(R.id.jieri_date).contains("picnic"));
    }

    @Test
    public void switchingTheLanguageSwitchesTheHolidaySet() throws Exception {
        launch("setbutton");
        assertTrue(text(R.id.jieritext).contains("Thanksgiving Day"));
        app.tap("languagebutton");
        app.tap("fayubutton");
        assertEquals("French", text(R.id.languagetext));
        assertTrue(text(R.id.jieritext).contains("Pâques") && !text(R.id.jieritext).contains("Thanksgiving Day"));
        launch("jieributton");
        assertNotNull(row("Jour de l'An"));
        // A holiday in the English set is absent from the French one.
        assertNull(row("Thanksgiving Day"));
        app.tap("cancelbutton");
        app.tap("languagebutton");
        app.tap("enbutton");
        assertTrue(text(R.id.jieritext).contains("Thanksgiving Day") && !text(R.id.jieritext).contains("Pâques"));
    }

    /** The row of each language in the settings' language menu. */
    private static final Object[][] LANGUAGE_ROWS = {
        {MyLanguageModel.AR, "alaboyubutton"}, {MyLanguageModel.BN, "mejialabutton"}, {MyLanguageModel.DE, "deyubutton"},
        {MyLanguageModel.EN, "enbutton"}, {MyLanguageModel.ES, "xibanyabutton"}, {MyLanguageModel.FR, "fayubutton"},
        {MyLanguageModel.HI, "yindibutton"}, {MyLanguageModel.IN, "yinnibutton"}, {MyLanguageModel.IT, "ydlbutton"},
        {MyLanguageModel.JA, "jpbutton"}, {MyLanguageModel.JV, "zhuawabutton"}, {MyLanguageModel.KO, "hgbutton"},
        {MyLanguageModel.MS, "malaibutton"}, {MyLanguageModel.PT, "ptybutton"}, {MyLanguageModel.RU, "eyubutton"},
        {MyLanguageModel.TH, "taiyubutton"}, {MyLanguageModel.VI, "ynbutton"}, {MyLanguageModel.CNGIR, "cngirlbutton"},
        {MyLanguageModel.CNYY, "cnyybutton"}, {MyLanguageModel.CNSC, "cnscbutton"}, {MyLanguageModel.CNBOY, "cnboybutton"},
        {MyLanguageModel.CNGIR1, "cngirl1button"}, {MyLanguageModel.CNYY1, "cnyy1button"}, {MyLanguageModel.CNTW, "cntwbutton"},
        {MyLanguageModel.CNTS, "cntsbutton"},
    };

    @Test
    public void mainScreenShowsLunarDateAndNextHolidayInEachLanguage() throws Exception {
        app.tap("tv_time");
        launch("dateview");
        boolean lunarShown = AlarmRepository.lunarEnabled;
        showLunar(true);
        app.tap("backview");
        Calendar today = new GregorianCalendar();
        LunarDate lunar = new LunarDate(today);
        Calendar midnight = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // This checks only that the table has one row per enum value, by count.
        assertEquals(MyLanguageModel.values().length, LANGUAGE_ROWS.length);
        for (Object[] languageRow : LANGUAGE_ROWS) {
            MyLanguageModel language = (MyLanguageModel) languageRow[0];
            // The device speaks the language, and the voice is chosen in settings.
            Locale.setDefault(language.mLocale);
            launch("setbutton");
            app.tap("languagebutton");
            app.tap((String) languageRow[1]);
            app.tap("backview");

            // Only the part before the first comma is checked, since the Hijri date may follow.
            String lunarLine = text(R.id.nonglitv_date).split(",")[0];
            // The Chinese variants spell the date from the name tables, indexed month − 1 and day
            // − 1; the others end in "-m-d", e.g. "-1-1".
            assertTrue(language + ": " + lunarLine, lunarLine.startsWith("Lunar ") && lunarLine.endsWith(language.isCN()
                    ? ChineseCalendar.lunarMonthNames[lunar.month - 1] + ChineseCalendar.lunarDayNames[lunar.day - 1]
                    : "-" + lunar.month + "-" + lunar.day));
            // The nearest day of the language's own holiday table, in whole days, in its words.
            HolidayCalendar admin = language.getCountryAdmin();
            // ceilingEntry returns the first holiday date on or after midnight, so a holiday today
            // counts as 0 days.
            Map.Entry<Date, List<JieriConfig>> next = admin.solarHolidays().ceilingEntry(midnight.getTime());
            // Rounding absorbs daylight-saving shifts: a 23-hour day gives 0.958, which rounds to
            // 1.
            long days = Math.round((next.getKey().getTime() - midnight.getTimeInMillis()) / 86400000.0);
            String expected = admin.countdownLabels(days, true)[0];
            for (JieriConfig holiday : next.getValue()) {
                // Names are joined with the ideographic comma U+3001; the trailing one is cut off
                // in the assert.
                expected += holiday.name + "\u3001";
            }
            assertEquals(language.toString(), expected.substring(0, expected.length() - 1), text(R.id.jieri_date));
        }
        app.tap("tv_time");
        launch("dateview");
        // The stored lunar-row setting goes back to how it was before the test.
        showLunar(lunarShown);
    }
}
