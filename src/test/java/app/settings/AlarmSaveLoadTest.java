/*
 * Tests the save and load round trip for each kind of alarm the app stores: countdowns, interval
 * alarms and custom alarms are built by tapping through the app's editors and stored with Save.
 * AlarmRepository.alarmById is then cleared and refilled from that kind's directory with
 * loadAlarmsFrom. Each loaded alarm is compared with the object that was saved through xml, which
 * renders both in the form their files use, and its next ring is worked out with getNextTime
 * against a set of ring times to pass over. The same reload is used to check the first-run
 * defaults and the takeover of files in the old version's layout. alarmById and the data directory
 * are static and outlive a test, so the helpers pick alarms out by new id, by file name or by name
 * rather than by count.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.alarm.CustomAlarm;
import app.alarm.SortedAlarmGroup;
import app.alarm.util.AppUtils;
import countdown.CountdownGroup;
import countdown.CountdownTimer;
import interval.RepeatAlarm;
import interval.RepeatFolder;
import lunar.HijriCalendar;
import lunar.LunarDate;
import widgets.CountdownGroupBase;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.custom.CustomAlarmModel.CustomType;
import com.ixnelor.android.gzdsq.rili.MyDatePicker;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Alarms of each kind made on the app's editors, saved to their files, loaded back with
 * loadAlarmsFrom and scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSaveLoadTest {
    private LaunchApp app;

    /**
     * Every UI test begins here, so app is set before view, click, newGroup or save use it.
     */
    private void start() {
        app = new LaunchApp();
        app.startLauncher();
        app.tap("okbutton");
    }

    /**
     * Looks in the top window first and falls back to the top activity, so one helper finds views
     * both in a shown window and on an editor screen.
     */
    private View view(int id) {
        View found = app.window().findViewById(id);
        return found != null ? found : app.top().findViewById(id);
    }

    /** Taps a view whose click only changes the top window, with no activity to wait for. */
    private void click(int id) {
        // performClick runs the view's listener at once, without the waiting that app.tap does.
        view(id).performClick();
    }

    private void pick(int id, int value) {
        ((NumberPicker) view(id)).setValue(value);
    }

    /** Puts the edited alarm in a new group named name. */
    private void newGroup(String name) {
        app.tap("parentrootview");
        ListView dirs = (ListView) app.window().findViewById(R.id.dirlist);
        // Clicking the list's first row and settling lets edittext appear before the new group's
        // name is typed into it.
        dirs.performItemClick(dirs.getChildAt(0), 0, 0);
        app.settle();
        ((EditText) app.window().findViewById(R.id.edittext)).setText(name);
        app.tap("okbutton");
    }

    /** Taps Save on the editor and returns the alarm it stored, once the editor has closed. */
    private AlarmConfig save() throws Exception {
        // A copy of the ids present before saving; the stored alarm is then found as an id not in
        // this set.
        HashSet<String> before = new HashSet<>(AlarmRepository.alarmById.keySet());
        Activity editor = app.top();
        app.tap("okbutton");
        // Waits at most 200 rounds of 25 ms, about 5 s, for the editor activity to leave
        // app.stack, settling each round so pending UI work runs and the save completes.
        for (int i = 0; i < 200 && app.stack.stream().anyMatch(c -> c.get() == editor); i++) {
            Thread.sleep(25);
            app.settle();
        }
        for (AlarmConfig config : AlarmRepository.alarmById.values()) {
            // A group made by newGroup is new too, so CountdownGroupBase entries are skipped to
            // return the alarm itself; if several alarms are new, the first met in map order is
            // returned.
            if (!before.contains(config.id) && !(config instanceof CountdownGroupBase)) {
                return config;
            }
        }
        throw new AssertionError("nothing saved");
    }

    /** Forgets every alarm and loads dir again, as the app does on start. */
    private static void reload(String dir, Class<?> cls) {
        // Clearing first means any alarm found afterwards was built from its file and not left
        // over in memory.
        AlarmRepository.alarmById.clear();
        AlarmRepository.loadAlarmsFrom(dir, cls);
    }

    /** The alarm as its file stores it. */
    private static String xml(AlarmConfig config) throws Exception {
        // Builds a fresh DOM with a single alarm element, fills it with writeAttributes and then
        // writeXml, and prints it, so equal strings mean equal stored content.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element element = doc.createElement("alarm");
        doc.appendChild(element);
        config.writeAttributes(element);
        config.writeXml(doc, element);
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    @Test
    public void countdownInNewGroupLoadsBackAndRunsOut() throws Exception {
        start();
        app.tap("addbutton");
        pick(R.id.hourtext, 1);
        pick(R.id.minutetext, 2);
        // 1 h 2 min 3 s is 3600000 + 120000 + 3000 = 3723000 ms, the delay checked after reload.
        pick(R.id.secondtext, 3);
        // No ticking sound, played twice.
        app.tap("didamusicview");
        app.tap("wuview");
        app.tap("jiabutton");
        newGroup("Kitchen");
        // before and after bracket the save, so the first ring must lie 3723000 ms after some
        // moment between them.
        long before = System.currentTimeMillis();
        CountdownTimer saved = (CountdownTimer) save();
        long after = System.currentTimeMillis();

        reload(AlarmRepository.getDaojishiDir(), CountdownTimer.class);
        CountdownTimer loaded = (CountdownTimer) AlarmRepository.alarmById.get(saved.id);
        // Equal xml means every stored attribute, the group included, survived the round trip.
        assertEquals(xml(saved), xml(loaded));
        assertEquals(3723000L, loaded.delayMillis);
        assertEquals("", loaded.musicPath);
        assertEquals("", loaded.musicLabel);
        assertEquals(2, loaded.musicCount);
        assertTrue(loaded.parent instanceof CountdownGroup);
        assertEquals("Kitchen", loaded.parent.name);
        // The Kitchen group holds this countdown as its only child.
        assertEquals(Arrays.asList(loaded), Arrays.asList(loaded.parent.getChildren()));

        long next = loaded.getNextTime(new HashSet<Long>());
        assertTrue(next >= before + 3723000L && next <= after + 3723000L);
        // The loaded timer's next ring matches the one the saved object worked out before reload.
        assertEquals(saved.nextTime, next);
        // Passing over its one ring ends the countdown, on file too.
        HashSet<Long> skip = new HashSet<>();
        skip.add(next);
        assertEquals(0L, loaded.getNextTime(skip));
        // Reading the file again into a new CountdownTimer shows the switch-off was written to
        // disk, not only set in memory.
        CountdownTimer reread = new CountdownTimer(loaded.path);
        reread.load();
        assertFalse(reread.isEnabled());
    }

    @Test
    public void intervalInNewGroupLoadsBackAndUsesUpItsRepeats() throws Exception {
        start();
        // jiangerootview switches to the interval list before a new alarm is added there.
        app.tap("jiangerootview");
        app.tap("addbutton");
        pick(R.id.monthtext, 0);
        pick(R.id.daytext, 0);
        pick(R.id.hourtext, 1);
        pick(R.id.minutetext, 30);
        // 0 months, 0 days, 1 h 30 min and 0 s make a step of 90 minutes, which step restates
        // below as 5400000 ms.
        pick(R.id.secondtext, 0);
        ((TextView) view(R.id.numtext)).setText("3");
        newGroup("Water");
        long before = System.currentTimeMillis();
        RepeatAlarm saved = (RepeatAlarm) save();
        long after = System.currentTimeMillis();

        reload(AlarmRepository.getJiangeDir(), RepeatAlarm.class);
        RepeatAlarm loaded = (RepeatAlarm) AlarmRepository.alarmById.get(saved.id);
        assertEquals(xml(saved), xml(loaded));
        assertEquals(Arrays.asList(0, 0, 1, 30, 0, 3),
                Arrays.asList(loaded.months, loaded.days, loaded.hours, loaded.minutes, loaded.seconds, loaded.repeatCount));
        // With no start time chosen, openTime is taken at saving, so it falls between before and
        // after.
        assertTrue(loaded.noStartTime);
        assertTrue(loaded.openTime >= before && loaded.openTime <= after);
        assertTrue(loaded.parent instanceof RepeatFolder);
        assertEquals("Water", loaded.parent.name);
        assertEquals(Arrays.asList(loaded), Arrays.asList(loaded.parent.getChildren()));

        long step = 90 * 60000L;
        HashSet<Long> skip = new HashSet<>();
        // Rings fall at openTime plus 1, 2 and 3 steps; each ring put in skip moves getNextTime on
        // to the next one.
        assertEquals(loaded.openTime + step, loaded.getNextTime(skip));
        skip.add(loaded.openTime + step);
        assertEquals(loaded.openTime + 2 * step, loaded.getNextTime(skip));
        // With all three rings passed over the alarm closes itself and is saved closed.
        skip.add(loaded.openTime + 2 * step);
        skip.add(loaded.openTime + 3 * step);
        assertEquals(0L, loaded.getNextTime(skip));
        // A fresh RepeatAlarm read from the same path shows the closed state reached the file.
        RepeatAlarm reread = new RepeatAlarm(loaded.path);
        reread.load();
        assertFalse(reread.isEnabled());
    }

    /** The ring at hour:30 on day. */
    private static long ring(Calendar day, int hour) {
        // Works on a clone so the caller's day is left unchanged, then sets hour:30:00.000 on it.
        Calendar ring = (Calendar) day.clone();
        ring.set(Calendar.HOUR_OF_DAY, hour);
        ring.set(Calendar.MINUTE, 30);
        ring.set(Calendar.SECOND, 0);
        ring.set(Calendar.MILLISECOND, 0);
        return ring.getTimeInMillis();
    }

    @Test
    public void customAlarmOfEachTypeLoadsBackWithItsNextRing() throws Exception {
        start();
        app.tap("customrootview");
        // A time of day half a day away from now, so the test never runs across it.
        Calendar now = new GregorianCalendar();
        // For example, at 14:05 hour is 2 and at 03:40 it is 15, so hour:30 is never within the
        // next several hours.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 12) % 24;
        Calendar today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // daily is the first hour:30 still ahead, today or else tomorrow; SINGLE and WORKDAY
        // expect it.
        long daily = ring(today, hour) > System.currentTimeMillis() ? ring(today, hour) : ring(tomorrow, hour);
        // The lunar and Hijri dates of tomorrow supply the day and month picked for those calendar
        // types, so those alarms, like WEEK, EVERY_MONTH, EVERY_YEAR and DATE, expect
        // ring(tomorrow, hour).
        LunarDate lunar = new LunarDate(tomorrow);
        HijriCalendar hijri = new HijriCalendar(tomorrow);
        // The lunar birthday falls on the first day from tomorrow outside a leap month.
        Calendar birthday = (Calendar) tomorrow.clone();
        // Days numbered 30 are passed over as well, since a lunar month can have only 29 days.
        while (new LunarDate(birthday).leapMonth || new LunarDate(birthday).day == 30) {
            birthday.add(Calendar.DAY_OF_MONTH, 1);
        }
        LunarDate birthdayLunar = new LunarDate(birthday);
        // Index 0 is the Sunday button and Calendar.SUNDAY is 1, so i + 1 == DAY_OF_WEEK checks
        // only tomorrow's weekday.
        int[] weekdays = {R.id.week7button, R.id.week1button, R.id.week2button, R.id.week3button, R.id.week4button,
                R.id.week5button, R.id.week6button};

        List<CustomType> types = new ArrayList<>();
        List<Long> expected = new ArrayList<>();
        List<AlarmConfig> saved = new ArrayList<>();
        for (CustomType type : CustomType.values()) {
            app.tap("addbutton");
            pick(R.id.amtext, hour < 12 ? 0 : 1);
            // When amtext is shown the hour picker holds 1 to 12: (hour + 11) % 12 + 1 turns 0
            // into 12, 13 into 1 and 12 into 12; otherwise the 24-hour value is picked.
            pick(R.id.hourtext, view(R.id.amtext).getVisibility() == View.VISIBLE ? (hour + 11) % 12 + 1 : hour);
            pick(R.id.minutetext, 30);
            pick(R.id.secondtext, 0);
            click(R.id.startview);
            // The default expectation is tomorrow at hour:30; the cases that ring at another time
            // overwrite next.
            long next = ring(tomorrow, hour);
            switch (type) {
                case SINGLE:
                    click(R.id.singlebutton);
                    next = daily;
                    break;
                case WORKDAY:
                    // Every day, as the app runs on the Google channel here.
                    click(R.id.workdaybutton);
                    next = daily;
                    break;
                case WEEK:
                    click(R.id.weekbutton);
                    for (int i = 0; i < 7; i++) {
                        ((CompoundButton) view(weekdays[i])).setChecked(i + 1 == tomorrow.get(Calendar.DAY_OF_WEEK));
                    }
                    break;
                case EVERY_MONTH:
                    // Counted from the month end.
                    click(R.id.daybutton);
                    pick(R.id.lifaview1, 2);
                    pick(R.id.forwardview1, 0);
                    // Days from the month end, counting the last day as 1: in a 30-day month with
                    // tomorrow the 29th this gives 30 - 29 + 1 = 2.
                    pick(R.id.dayview1, tomorrow.getActualMaximum(Calendar.DAY_OF_MONTH) - tomorrow.get(Calendar.DAY_OF_MONTH) + 1);
                    break;
                case EVERY_MONTH_LUNAR:
                    click(R.id.daybutton);
                    pick(R.id.lifaview1, 1);
                    pick(R.id.forwardview1, 1);
                    pick(R.id.dayview1, lunar.day);
                    break;
                case EVERY_MONTH_HIJRI:
                    click(R.id.daybutton);
                    pick(R.id.lifaview1, 0);
                    pick(R.id.forwardview1, 1);
                    pick(R.id.dayview1, hijri.day);
                    break;
                case EVERY_YEAR:
                    click(R.id.monthbutton);
                    pick(R.id.lifaview2, 2);
                    // Calendar.MONTH counts from 0, so one is added for the picker.
                    pick(R.id.monthview2, tomorrow.get(Calendar.MONTH) + 1);
                    pick(R.id.dayview2, tomorrow.get(Calendar.DAY_OF_MONTH));
                    break;
                case EVERY_YEAR_LUNAR:
                    click(R.id.monthbutton);
                    pick(R.id.lifaview2, 1);
                    pick(R.id.monthview2, birthdayLunar.month);
                    pick(R.id.dayview2, birthdayLunar.day);
                    next = ring(birthday, hour);
                    break;
                case EVERY_YEAR_HIJRI:
                    click(R.id.monthbutton);
                    pick(R.id.lifaview2, 0);
                    pick(R.id.monthview2, hijri.month);
                    pick(R.id.dayview2, hijri.day);
                    break;
                default:
                    click(R.id.datebutton);
                    ((MyDatePicker) view(R.id.datetview)).setDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
            }
            click(R.id.okbutton);
            // Only the lunar yearly alarm is put in a new group, Family, which is checked after
            // reload.
            if (type == CustomType.EVERY_YEAR_LUNAR) {
                newGroup("Family");
            }
            if (type == CustomType.DATE) {
                // Two more rings, ten minutes apart.
                click(R.id.jiabutton2);
                click(R.id.jiabutton2);
                // The ring spacing is set to 0 h 10 min 0 s, which loads back as 600000 ms beside
                // a repeatCount of 2 from the two jiabutton2 taps.
                click(R.id.timetext);
                pick(R.id.hourtext, 0);
                pick(R.id.minutetext, 10);
                pick(R.id.secondtext, 0);
                click(R.id.okbutton);
            }
            types.add(type);
            expected.add(next);
            // One save per type keeps saved, types and expected aligned by index for the checks
            // after reload.
            saved.add(save());
        }

        reload(AlarmRepository.getCustomDir(), CustomAlarm.class);
        for (int i = 0; i < saved.size(); i++) {
            CustomAlarm before = (CustomAlarm) saved.get(i);
            CustomAlarm loaded = (CustomAlarm) AlarmRepository.alarmById.get(before.id);
            String type = types.get(i).name();
            assertEquals(type, types.get(i), loaded.type);
            // startTime is the time of day in ms: hour × 3600000 + 30 × 60000, so hour 2 gives
            // 9000000.
            assertEquals(type, hour * 3600000L + 30 * 60000L, loaded.startTime);
            assertEquals(type, (long) expected.get(i), loaded.getNextTime(new HashSet<Long>()));
            // getNextTime is run on the saved object too, so both objects have worked out their
            // next ring before their xml is compared.
            before.getNextTime(new HashSet<Long>());
            assertEquals(type, xml(before), xml(loaded));
        }
        CustomAlarm dated = (CustomAlarm) AlarmRepository.alarmById.get(saved.get(saved.size() - 1).id);
        // The alarm saved last is expected to carry the two extra rings ten minutes apart.
        assertEquals(Arrays.asList(2, 600000L), Arrays.asList(dated.repeatCount, dated.repeatInterval));
        CustomAlarm lunarBirthday = (CustomAlarm) AlarmRepository.alarmById.get(saved.get(types.indexOf(CustomType.EVERY_YEAR_LUNAR)).id);
        assertTrue(lunarBirthday.parent instanceof SortedAlarmGroup);
        assertEquals("Family", lunarBirthday.parent.name);
        assertEquals(Arrays.asList(lunarBirthday), Arrays.asList(lunarBirthday.parent.getChildren()));
    }

    /**
     * The first run's alarms in alarmById: their files are named for the year 5000. The data
     * directory outlives a test, so other tests' alarms may be there too.
     */
    private static List<AlarmConfig> defaults() {
        List<AlarmConfig> defaults = new ArrayList<>();
        for (AlarmConfig config : AlarmRepository.alarmById.values()) {
            // Only alarms whose file name starts with 5000 are counted, which leaves out alarms
            // other tests saved.
            if (new File(config.path).getName().startsWith("5000")) {
                defaults.add(config);
            }
        }
        return defaults;
    }

    /** Kind, and delay or type, of each default alarm, by the name of its group. */
    private static TreeMap<String, List<String>> byGroup() {
        TreeMap<String, List<String>> groups = new TreeMap<>();
        for (AlarmConfig config : defaults()) {
            // Alarms outside any group are filed under the empty string.
            String group = config.parent == null ? "" : config.parent.name;
            // Groups are listed by class and name, custom alarms by type, other alarms by class
            // and delay, and each list is sorted so checks do not depend on map order.
            String entry = config instanceof CountdownGroupBase ? config.getClass().getSimpleName() + " " + config.name
                    : config instanceof CustomAlarm ? ((CustomAlarm) config).type.name()
                    : config.getClass().getSimpleName() + " " + config.getDelayMillis();
            groups.computeIfAbsent(group, k -> new ArrayList<>()).add(entry);
        }
        for (List<String> entries : groups.values()) {
            Collections.sort(entries);
        }
        return groups;
    }

    @Test
    public void firstRunDefaultsLoadBackIntoTheirGroups() throws Exception {
        start();
        // Names are read from resources, so the checks match whatever text the app's locale gives
        // them.
        String chime = app.app.getString(R.string.zhengdianbaoshi);
        String birthdays = app.app.getString(R.string.shengrinaozhong);
        String dates = app.app.getString(R.string.rilinaozhong);
        String monthly = app.app.getString(R.string.meiyuetixing);
        String yearly = app.app.getString(R.string.meiniantixing);
        reload(AlarmRepository.getCustomDir(), CustomAlarm.class);
        TreeMap<String, List<String>> custom = byGroup();
        List<String> top = new ArrayList<>();
        // The top level holds the five groups and one WEEK alarm, sorted the same way byGroup
        // sorts its lists.
        for (String group : new String[] {chime, birthdays, dates, monthly, yearly}) {
            top.add("SortedAlarmGroup " + group);
        }
        top.add("WEEK");
        Collections.sort(top);
        assertEquals(top, custom.get(""));
        // The chime group holds 48 WEEK alarms and nothing else.
        assertEquals(Collections.nCopies(48, "WEEK"), custom.get(chime));
        assertEquals(Arrays.asList("EVERY_YEAR", "EVERY_YEAR_LUNAR"), custom.get(birthdays));
        assertEquals(Arrays.asList("DATE"), custom.get(dates));
        assertEquals(Arrays.asList("EVERY_MONTH", "EVERY_MONTH", "EVERY_MONTH_LUNAR"), custom.get(monthly));
        assertEquals(Arrays.asList("EVERY_YEAR_LUNAR"), custom.get(yearly));

        // The hourly chime rings on the next whole hour from 6:00 to 21:00, while its group is on.
        SortedAlarmGroup chimes = AlarmRepository.timestampFolder;
        assertEquals(chime, chimes.name);
        Calendar hour = new GregorianCalendar();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.set(Calendar.MILLISECOND, 0);
        // Steps to the next whole hour after now and keeps going until it lies from 6 to 21; at
        // 20:10 this gives 21:00, at 22:15 it gives 06:00 the next day.
        do {
            hour.add(Calendar.HOUR_OF_DAY, 1);
        } while (hour.get(Calendar.HOUR_OF_DAY) < 6 || hour.get(Calendar.HOUR_OF_DAY) > 21);
        long next = Long.MAX_VALUE;
        for (AlarmConfig child : chimes.getChildren()) {
            long ring = child.getNextTime(new HashSet<Long>());
            // A ring of 0 means no next time, so such children stay out of the minimum.
            if (ring != 0) {
                next = Math.min(next, ring);
            }
        }
        assertEquals(hour.getTimeInMillis(), next);
        // Once the group is off, every child reports 0.
        chimes.setEnabled(false);
        for (AlarmConfig child : chimes.getChildren()) {
            assertEquals(0L, child.getNextTime(new HashSet<Long>()));
        }

        // Getting up for work is off, and on weekdays only.
        CustomAlarm work = null;
        // The work alarm is found as the default custom alarm that has no parent group.
        for (AlarmConfig config : defaults()) {
            if (config instanceof CustomAlarm && config.parent == null) {
                work = (CustomAlarm) config;
            }
        }
        assertEquals(app.app.getString(R.string.qichuangshangban), work.name);
        assertFalse(work.isEnabled());
        assertEquals(Arrays.asList(true, true, true, true, true, false, false), Arrays.asList(work.mondayEnabled, work.tuesdayEnabled,
                work.wednesdayEnabled, work.thursdayEnabled, work.fridayEnabled, work.saturdayEnabled, work.sundayEnabled));
        Calendar weekday = new GregorianCalendar();
        weekday.set(Calendar.HOUR_OF_DAY, 7);
        weekday.set(Calendar.MINUTE, 0);
        weekday.set(Calendar.SECOND, 0);
        weekday.set(Calendar.MILLISECOND, 0);
        // Moves to the next 07:00 still ahead that falls Monday to Friday.
        while (weekday.getTimeInMillis() <= System.currentTimeMillis() || weekday.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || weekday.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekday.add(Calendar.DAY_OF_MONTH, 1);
        }
        // With true passed, nextTriggerTime gives the next weekday at 07:00 although the alarm
        // itself is off.
        assertEquals(weekday.getTimeInMillis(), work.nextTriggerTime(new HashSet<Long>(), true));

        reload(AlarmRepository.getDaojishiDir(), CountdownTimer.class);
        String several = app.app.getString(R.string.sanshifenzhongduocitixing);
        // The top-level timers are 1, 5, 10, 20, 30 and 60 minutes; the strings sort as text, so
        // 1200000 comes before 300000.
        assertEquals(Arrays.asList("CountdownGroup " + several, "CountdownTimer 1200000", "CountdownTimer 1800000", "CountdownTimer 300000",
                "CountdownTimer 3600000", "CountdownTimer 60000", "CountdownTimer 600000"), byGroup().get(""));
        // Inside the group the timers are 10, 20, 25, 28, 29 and 30 minutes.
        assertEquals(Arrays.asList("CountdownTimer 1200000", "CountdownTimer 1500000", "CountdownTimer 1680000", "CountdownTimer 1740000",
                "CountdownTimer 1800000", "CountdownTimer 600000"), byGroup().get(several));
        reload(AlarmRepository.getJiangeDir(), RepeatAlarm.class);
        // The eight default interval alarms all sit outside any group.
        assertEquals(Arrays.asList(""), new ArrayList<>(byGroup().keySet()));
        assertEquals(8, byGroup().get("").size());
        for (AlarmConfig config : defaults()) {
            // No default alarm has a next ring, as each starts switched off.
            assertEquals(0L, config.getNextTime(new HashSet<Long>()));
        }
    }

    private static void write(File file, String text) throws Exception {
        // mkdirs creates the old layout's folders, such as rili/2027-03-05, before the file is
        // written.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    @Test
    public void firstRunTakesOverTheOldVersionsAlarms() throws Exception {
        // The old version kept the ringing-screen flag as the first character of the first line.
        String old = AppUtils.getAlarmDataDir();
        write(new File(old + "daojilist/0-1-0"), "1Tea\n\n\n2\n\n1\n\n");
        write(new File(old + "close/1111100-7-0-5-2-1"), "1Wake\n\n\n\n\n0\n\n\n\n0\n0\n");
        // A calendar alarm's first line is its on/off switch.
        write(new File(old + "rili/2027-03-05/9-0-0"), "0\nDentist\n");
        write(new File(old + "rili/2027-03-05/10-0-0"), "1\nPost\n");
        // createDefaultAlarms reads the files under the old data directory, and each kind is then
        // reloaded from its own new directory to see what it made of them.
        AlarmRepository.createDefaultAlarms(RuntimeEnvironment.getApplication());

        reload(AlarmRepository.getDaojishiDir(), CountdownTimer.class);
        // Taken-over alarms are found by name among everything loaded.
        CountdownTimer tea = null;
        for (AlarmConfig config : AlarmRepository.alarmById.values()) {
            if (config instanceof CountdownTimer && config.name.equals("Tea")) {
                tea = (CountdownTimer) config;
            }
        }
        assertEquals(Arrays.asList(60000L, 2, true, false),
                Arrays.asList(tea.delayMillis, tea.musicCount, tea.popup, tea.isEnabled()));
        reload(AlarmRepository.getCustomDir(), CustomAlarm.class);
        CustomAlarm wake = null;
        TreeMap<String, Boolean> calendarSwitches = new TreeMap<>();
        for (AlarmConfig config : AlarmRepository.alarmById.values()) {
            if (config instanceof CustomAlarm && config.name.equals("Wake")) {
                wake = (CustomAlarm) config;
            } else if (config instanceof CustomAlarm && ((CustomAlarm) config).type == CustomType.DATE) {
                calendarSwitches.put(config.name, config.isEnabled());
            }
        }
        assertEquals(Arrays.asList(false, true), Arrays.asList(calendarSwitches.get("Dentist"), calendarSwitches.get("Post")));
        // 7 × 3600000 is 07:00 as ms into the day and 300000 ms is five minutes between repeats.
        assertEquals(Arrays.asList(7 * 3600000L, 1, 300000L, true, false, true, false),
                Arrays.asList(wake.startTime, wake.repeatCount, wake.repeatInterval, wake.popup, wake.isEnabled(),
                        wake.fridayEnabled, wake.saturdayEnabled));
    }
}
