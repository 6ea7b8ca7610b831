/*
 * Robolectric tests that drive the app through LaunchApp much as a user would: they tap views by
 * id name, set pickers and text fields, and save. They then check the three lists on the main
 * screen, the AlarmConfig objects held in the row tags, and the text of each item's file. Before
 * each test, newProcess clears the static repository state and agrees on the launcher screen, so
 * every test begins on the main screen with the app's sample items. save waits for the editor to
 * close. row scrolls an item into view and returns its row, and holder reads that row's
 * ListItemHolder tag. restart reloads everything from the files, so a test can check that saved
 * changes come back.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.ixnelor.android.gzdsq.alarm.AddAlarmActivity;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;
import com.ixnelor.android.gzdsq.custom.AddCustomActivity;
import com.ixnelor.android.gzdsq.custom.ZhengTimeActivity;
import com.ixnelor.android.gzdsq.daoji.AddDaojiActivity;
import com.ixnelor.android.gzdsq.jiange.ActivityJiangeSelectTime;

import app.alarm.AlarmAdapter;
import app.alarm.CustomAlarm;
import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmRepository;
import app.settings.ListItemHolder;
import countdown.CountdownTimer;
import widgets.CountdownGroupBase;

/**
 * The main screen's three lists and the editors reached from them, driven from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ListsAndEditorsTest {
    /**
     * The LaunchApp for the current run. newProcess and restart replace it, and the helpers read
     * it on each call, so after a restart they act on the new one.
     */
    private LaunchApp app;

    /** Robolectric keeps statics between tests; a new process of the app starts without them. */
    @Before
    public void newProcess() {
        AlarmApplication.musicDirPath = null;
        // Creates the lazily loaded application now, so the two clears below happen after it
        // exists and not before.
        RuntimeEnvironment.getApplication();
        AlarmRepository.alarmById.clear();
        AlarmRepository.timestampFolder = null;
        app = new LaunchApp();
        app.startLauncher();
        // Agrees on the first screen, which leaves the main screen on top; the tests cast
        // app.top() to MainActivityShow on that basis.
        app.tap("okbutton");
    }

    /**
     * Closes the app and starts it as a new process would: the files stay, the alarms in memory go,
     * and the application loads them again (initApp, as onCreate does once consent is stored).
     */
    private MainActivityShow restart() {
        // Finishes the top activity and settles the looper, so it is torn down before the
        // in-memory alarms are dropped.
        app.top().finish();
        app.settle();
        AlarmRepository.alarmById.clear();
        AlarmRepository.timestampFolder = null;
        // With settingsLoaded false, initApp reads the alarms from their files again, as the doc
        // comment above describes.
        AlarmApplication.instance.settingsLoaded = false;
        AlarmApplication.instance.initApp(false);
        // A new LaunchApp, so the new launcher does not start on top of the old activity stack.
        app = new LaunchApp();
        return (MainActivityShow) app.startLauncher();
    }

    /** Saving runs on SaveAlarmThread; waits until the editor has closed. */
    private MainActivityShow save() throws InterruptedException {
        app.tap("okbutton");
        // Polls up to 250 times at 20 ms, about five seconds, and settles the looper between
        // sleeps so the editor's finish is processed; if it never closes, the cast below fails the
        // test.
        for (int i = 0; i < 250 && !(app.top() instanceof MainActivityShow); i++) {
            Thread.sleep(20);
            app.settle();
        }
        return (MainActivityShow) app.top();
    }

    /** The shown row of the list whose item has this label or time text. */
    private View row(ListView list, String text) {
        // Searches the adapter's items, not the child views, because a ListView keeps only the
        // visible rows as children.
        AlarmAdapter adapter = (AlarmAdapter) list.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            AlarmConfig item = adapter.items.get(i);
            // Matches either the label or the time text, so a nameless countdown is found by text
            // such as "1min"; the first match wins.
            if (item.getLabel().equals(text) || item.getTimeText(list.getContext()).equals(text)) {
                // Scrolls the item into view; after settling, its child index is its position
                // minus the first visible position, for example position 12 with first visible 9
                // gives child 3.
                list.setSelection(i);
                app.settle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // Null when no item matches, which the tests use to check that a row is gone.
        return null;
    }

    /**
     * Text of a TextView inside a row or window, by resource id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The whole saved file of an item, which the tests search for attribute text such as
     * opened="1".
     */
    private static String file(AlarmConfig item) throws Exception {
        return read(new File(item.path));
    }

    /**
     * NumberPicker.setValue does not call the value-change listener, so the editor only sees this
     * value by reading the picker itself when it saves.
     */
    private static void pick(Activity activity, int id, int value) {
        ((NumberPicker) activity.findViewById(id)).setValue(value);
    }

    @Test
    public void addCountdownShowsItAndItSurvivesRestart() throws Exception {
        app.tap("addbutton");
        // Two minutes becomes 2 × 60 000 = 120 000 ms, the delayMillis and the time attribute
        // checked below.
        pick(app.top(), R.id.minutetext, 2);
        ((EditText) app.top().findViewById(R.id.nametext)).setText("Tea");
        MainActivityShow main = save();

        View row = row(main.daojiListView, "Tea");
        assertEquals("2min", text(row, R.id.timeview));
        // The info view counts down, so by the time it is read it may already show 1min plus some
        // seconds.
        assertTrue(text(row, R.id.infoview), text(row, R.id.infoview).matches("2min|1min\\d+s"));
        // The next ring is this countdown, or an hourly chime that comes even sooner.
        String next = main.nextTimeText.getText().toString();
        assertTrue(next, next.matches("Next alarm in (2min|(1min)?\\d+s)"));
        CountdownTimer tea = (CountdownTimer) holder(row).item;
        assertEquals(120000L, tea.delayMillis);
        assertTrue(file(tea).contains("time=\"120000\""));

        // After the reload, the row still shows 2min and its switch is still on, since the new
        // countdown was saved switched on.
        main = restart();
        row = row(main.daojiListView, "Tea");
        assertNotNull(row);
        assertEquals("2min", text(row, R.id.timeview));
        assertTrue(holder(row).checkBox.checked);
    }

    @Test
    public void addIntervalWithRepeatCountAndStartTime() throws Exception {
        // Shows the interval list; addbutton then opens the interval editor.
        app.tap("jiangerootview");
        app.tap("addbutton");
        pick(app.top(), R.id.minutetext, 17);
        // Two taps bring the repeat count shown in numtext to 12, which is then saved as num="12".
        app.tap("jiabutton2");
        app.tap("jiabutton2");
        assertEquals("12", text(app.top().getWindow().getDecorView(), R.id.numtext));
        app.tap("startview");
        // customview opens the start-time screen, and its okbutton returns to the editor with a
        // chosen time.
        app.tap("customview");
        assertTrue(app.top() instanceof ActivityJiangeSelectTime);
        app.tap("okbutton");
        app.tap("startview");
        // nowview replaces the custom start with "when switched on"; choosing custom again
        // afterwards makes the custom time the one that is saved.
        app.tap("nowview");
        assertEquals("when switched on", text(app.top().getWindow().getDecorView(), R.id.startinfotext));
        app.tap("startview");
        app.tap("customview");
        app.tap("okbutton");
        String start = text(app.top().getWindow().getDecorView(), R.id.startinfotext);
        // The start text has whole minutes, with seconds fixed at 00.
        assertTrue(start, start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        MainActivityShow main = save();

        View row = row(main.jiangeListView, "17min");
        assertEquals("Start: " + start, text(row, R.id.startview));
        AlarmConfig interval = holder(row).item;
        assertTrue(file(interval), file(interval).contains("num=\"12\""));
        // nostarttime="0" records that the custom start, chosen last, is the one in force.
        assertTrue(file(interval).contains("nostarttime=\"0\""));

        main = restart();
        // On the new main screen the interval list is shown by clicking its tab view directly,
        // then settling.
        main.findViewById(R.id.jiangerootview).performClick();
        app.settle();
        row = row(main.jiangeListView, "17min");
        assertEquals("Start: " + start, text(row, R.id.startview));
        assertTrue(text(row, R.id.infoview), text(row, R.id.infoview).matches("\\d+min(\\d+s)?"));
    }

    @Test
    public void addCustomAlarmWithScheduleRepeatsAndNewGroup() throws Exception {
        app.tap("customrootview");
        app.tap("addbutton");
        // amtext 1 with 6:30 is shown as "PM 06:30" below, and the week choice is saved as
        // week="0111100".
        pick(app.top(), R.id.amtext, 1);
        pick(app.top(), R.id.hourtext, 6);
        pick(app.top(), R.id.minutetext, 30);
        app.tap("startview");
        app.tap("weekbutton");
        app.tap("week1button");
        app.tap("okbutton");
        assertEquals("Every week Tue Wed Thu Fri", text(app.top().getWindow().getDecorView(), R.id.startinfotext));
        // timetext opens a window, not an activity, so its minute picker is found through
        // app.window(); 10 minutes is saved as repeatinterval 10 × 60 000 = 600 000.
        app.tap("timetext");
        ((NumberPicker) app.window().findViewById(R.id.minutetext)).setValue(10);
        app.tap("okbutton");
        // One tap of jiabutton2 gives a repeat count of 1.
        app.tap("jiabutton2");
        app.tap("parentrootview");
        ListView dirs = (ListView) app.window().findViewById(R.id.dirlist);
        // The first entry of the folder list leads to a name field, and the name typed there
        // becomes the new group "Morning".
        dirs.performItemClick(dirs.getChildAt(0), 0, 0);
        app.settle();
        ((EditText) app.window().findViewById(R.id.edittext)).setText("Morning");
        app.tap("okbutton");
        Activity editor = app.top();
        assertEquals("10min", text(editor.getWindow().getDecorView(), R.id.timetext));
        assertEquals("1", text(editor.getWindow().getDecorView(), R.id.numtext));
        assertEquals("Morning", text(editor.getWindow().getDecorView(), R.id.parenttextview));
        MainActivityShow main = save();

        // The new alarm appears in the custom list only as a child of its group, and the group row
        // counts it in alarmnumtext.
        View group = row(main.customListView, "Morning");
        assertEquals("1", text(group, R.id.alarmnumtext));
        AlarmConfig alarm = ((CountdownGroupBase) holder(group).item).getChildren()[0];
        assertEquals("PM 06:30", alarm.getTimeText(main));
        assertTrue(file(alarm), file(alarm).contains("week=\"0111100\""));
        assertTrue(file(alarm).contains("repeatcount=\"1\""));
        assertTrue(file(alarm).contains("repeatinterval=\"600000\""));

        main = restart();
        main.findViewById(R.id.customrootview).performClick();
        app.settle();
        group = row(main.customListView, "Morning");
        assertEquals("1", text(group, R.id.alarmnumtext));
        assertEquals("Every week Tue Wed Thu Fri", ((CountdownGroupBase) holder(group).item).getChildren()[0].getTitle(main));
    }

    private void click(ListView list, View row) {
        // Item click with the row's adapter position and id 0; settling lets the started editor
        // come to the top.
        list.performItemClick(row, list.getPositionForView(row), 0);
        app.settle();
    }

    private void longPress(ListView list, View row) {
        // Calls the list's long-click listener directly with the row's position; the menu it opens
        // is read through app.window().
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        app.settle();
    }

    @Test
    public void tapRowEditsItAlsoInsideAnExpandedGroup() throws Exception {
        MainActivityShow main = (MainActivityShow) app.top();
        // Tapping a row opens AddAlarmActivity for that item and passes its id in the "id" extra.
        click(main.daojiListView, row(main.daojiListView, "1min"));
        AlarmConfig oneMinute = ((AddAlarmActivity) app.top()).alarm;
        assertEquals(oneMinute.id, app.top().getIntent().getStringExtra("id"));
        ((EditText) app.top().findViewById(R.id.nametext)).setText("Egg");
        main = save();
        // The row is now found by its new label, while its time text stays 1min.
        assertEquals("1min", text(row(main.daojiListView, "Egg"), R.id.timeview));
        assertTrue(file(oneMinute).contains("name=\"Egg\""));

        click(main.daojiListView, row(main.daojiListView, "Egg"));
        app.tap("parentrootview");
        ListView dirs = (ListView) app.window().findViewById(R.id.dirlist);
        // Entry 2 of the folder list moves the countdown into that group.
        dirs.performItemClick(dirs.getChildAt(2), 2, 0);
        app.settle();
        assertEquals("30 minutes, several reminders", text(app.top().getWindow().getDecorView(), R.id.parenttextview));
        main = save();
        assertNull(row(main.daojiListView, "Egg"));
        // Moving the item removes it from the top-level list and deletes its old file; its new
        // file is written inside the group's folder.
        assertFalse(new File(oneMinute.path).exists());
        View group = row(main.daojiListView, "30 minutes, several reminders");
        CountdownGroupBase dir = (CountdownGroupBase) holder(group).item;
        // The group starts with six children in the sample data, so one added item makes seven.
        assertEquals(7, dir.getChildren().length);
        for (AlarmConfig child : dir.getChildren()) {
            assertEquals(new File(dir.path).getAbsolutePath(), new File(child.path).getParent());
        }

        group.findViewById(R.id.setrootview).performClick();
        app.settle();
        ListView nested = (ListView) group.findViewById(R.id.sublistview);
        // Expanding shows the seven children plus one more entry in the nested list's adapter.
        assertEquals(7 + 1, nested.getAdapter().getCount());
        View child = nested.getChildAt(0);
        AlarmConfig first = holder(child).item;
        click(nested, child);
        // An item edited from inside a group carries the group's id in "dirid" as well as its own
        // id.
        assertEquals(holder(group).item.id, app.top().getIntent().getStringExtra("dirid"));
        assertEquals(first.id, app.top().getIntent().getStringExtra("id"));
        pick(app.top(), R.id.secondtext, 30);
        main = save();
        // With the seconds picker at 30, the remainder of delayMillis after whole minutes is 30
        // 000 ms; 90 000 % 60 000 = 30 000, for example.
        assertEquals(((CountdownTimer) first).delayMillis % 60000, 30000);
        assertTrue(file(first).contains("time=\"" + ((CountdownTimer) first).delayMillis + "\""));
    }

    @Test
    public void switchTurnsAnItemOrAWholeGroupOnAndOff() throws Exception {
        MainActivityShow main = (MainActivityShow) app.top();
        View row = row(main.daojiListView, "1min");
        CountdownTimer timer = (CountdownTimer) holder(row).item;
        // The sample "1min" countdown starts switched off; each click on openrootview toggles it
        // and rewrites opened in its file.
        assertFalse(timer.isEnabled());
        row.findViewById(R.id.openrootview).performClick();
        app.settle();
        assertTrue(holder(row).checkBox.checked);
        assertTrue(timer.nextTime > System.currentTimeMillis());
        assertTrue(file(timer).contains("opened=\"1\""));
        row.findViewById(R.id.openrootview).performClick();
        app.settle();
        assertFalse(timer.isEnabled());
        assertTrue(file(timer).contains("opened=\"0\""));

        View group = row(main.daojiListView, "30 minutes, several reminders");
        AlarmConfig[] children = holder(group).item.getChildren();
        // The group switch turns every child on and writes opened="1" into each child's own file.
        group.findViewById(R.id.openrootview).performClick();
        app.settle();
        for (AlarmConfig child : children) {
            assertTrue(child.isEnabled());
            assertTrue(file(child).contains("opened=\"1\""));
        }
        assertTrue(holder(group).checkBox.checked);
        group.findViewById(R.id.openrootview).performClick();
        app.settle();
        for (AlarmConfig child : children) {
            assertFalse(child.isEnabled());
        }

        app.tap("customrootview");
        View hourly = row(main.customListView, "Hourly chime");
        CountdownGroupBase folder = (CountdownGroupBase) holder(hourly).item;
        CustomAlarm slot = null;
        // Keeps the last child of the hourly chime that is switched on.
        for (AlarmConfig child : folder.getChildren()) {
            slot = child.isEnabled() ? (CustomAlarm) child : slot;
        }
        assertTrue(slot.nextTriggerTime(new HashSet<Long>(), false) > 0);
        longPress(main.customListView, hourly);
        // The menu's hideswitch entry changes this group's switch setting before the switch is
        // clicked below.
        app.tap("hideswitch");
        hourly = row(main.customListView, "Hourly chime");
        hourly.findViewById(R.id.openrootview).performClick();
        app.settle();
        assertFalse(holder(hourly).checkBox.checked);
        assertTrue(slot.isEnabled());
        // The slot keeps its own switch on but has no next trigger, because the group's opened="0"
        // in group.opt stops it.
        assertEquals(0L, slot.nextTriggerTime(new HashSet<Long>(), false));
        assertTrue(read(new File(folder.path, "group.opt")).contains("opened=\"0\""));
    }

    @Test
    public void itemMenuFitsTheKindAndStateOfTheRow() throws Exception {
        MainActivityShow main = (MainActivityShow) app.top();
        longPress(main.daojiListView, row(main.daojiListView, "1min"));
        assertNotNull(app.window().findViewById(R.id.delview));
        // A plain countdown menu offers delete but no skip.
        assertNull(app.window().findViewById(R.id.tiaoguoview));
        longPress(main.daojiListView, row(main.daojiListView, "30 minutes, several reminders"));
        assertNotNull(app.window().findViewById(R.id.addview));
        // A group's menu offers to add into it and to expand it.
        assertEquals("Expand", text(app.window(), R.id.zhankaiview));

        app.tap("customrootview");
        View alarm = row(main.customListView, "Get up for work");
        longPress(main.customListView, alarm);
        // The skip entry appears only after the alarm is switched on, as the next two steps show.
        assertNull(app.window().findViewById(R.id.tiaoguoview));
        alarm.findViewById(R.id.openrootview).performClick();
        app.settle();
        longPress(main.customListView, alarm);
        assertNotNull(app.window().findViewById(R.id.tiaoguoview));
        longPress(main.customListView, row(main.customListView, "Hourly chime"));
        assertNotNull(app.window().findViewById(R.id.editview));
        // The hourly chime group offers edit but not delete.
        assertNull(app.window().findViewById(R.id.delview));
        assertEquals("Show switch", text(app.window(), R.id.hideswitch));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRowAndItsFile() throws Exception {
        MainActivityShow main = (MainActivityShow) app.top();
        View row = row(main.daojiListView, "5min");
        AlarmConfig item = holder(row).item;
        longPress(main.daojiListView, row);
        // Delete first shows a confirmation; cancel keeps the file, and okbutton removes the row,
        // the file and the repository entry.
        app.tap("delview");
        assertEquals("Delete this alarm?", text(app.window(), R.id.messagetext));
        app.tap("cancelbutton");
        assertTrue(new File(item.path).exists());
        // The row is looked up again by its text before the second long press.
        longPress(main.daojiListView, row(main.daojiListView, "5min"));
        app.tap("delview");
        app.tap("okbutton");
        assertNull(row(main.daojiListView, "5min"));
        assertFalse(new File(item.path).exists());
        assertFalse(AlarmRepository.alarmById.containsKey(item.id));
    }

    @Test
    public void menuSkipsTheNextRingRenamesAndHidesTheSwitch() throws Exception {
        MainActivityShow main = (MainActivityShow) app.top();
        app.tap("customrootview");
        View row = row(main.customListView, "Get up for work");
        row.findViewById(R.id.openrootview).performClick();
        app.settle();
        AlarmConfig alarm = holder(row).item;
        // The next ring before skipping, which must then appear in skiptimes.
        long next = alarm.getNextTime(alarm.times);
        longPress(main.customListView, row);
        app.tap("tiaoguoview");
        assertEquals("Skipped(1)", text(row, R.id.jumptext));
        // skiptimes holds the skipped time followed by a comma, and the next ring moves later.
        assertTrue(file(alarm).contains("skiptimes=\"" + next + ",\""));
        assertTrue(alarm.getNextTime(alarm.times) > next);

        longPress(main.customListView, row);
        app.tap("renameview");
        // The rename window opens with the current name already filled in.
        EditText name = (EditText) app.window().findViewById(R.id.edittext);
        assertEquals("Get up for work", name.getText().toString());
        name.setText("Wake");
        app.tap("okbutton");
        assertEquals("Wake", text(row, R.id.nameview));
        assertTrue(file(alarm).contains("name=\"Wake\""));

        longPress(main.customListView, row);
        app.tap("hideswitch");
        // The row is looked up again by its new label after the switch is hidden.
        row = row(main.customListView, "Wake");
        // INVISIBLE keeps the switch's space in the row layout but hides it; the menu then offers
        // "Show switch".
        assertEquals(View.INVISIBLE, row.findViewById(R.id.openbutton).getVisibility());
        assertTrue(file(alarm).contains("hideswitch=\"1\""));
        longPress(main.customListView, row);
        assertEquals("Show switch", text(app.window(), R.id.hideswitch));
    }

    @Test
    public void groupMenuEditsSoundsExpandsAndAddsIntoTheGroup() throws Exception {
        MainActivityShow main = (MainActivityShow) app.top();
        View group = row(main.daojiListView, "30 minutes, several reminders");
        CountdownGroupBase dir = (CountdownGroupBase) holder(group).item;
        longPress(main.daojiListView, group);
        app.tap("editview");
        assertTrue(app.top() instanceof EdtiGroupActivity);
        // A vibrate tap and one jiabutton tap are written into every child's file as vibrate="1"
        // and musiccount="2", and into group.opt as well.
        app.tap("zhendongbutton");
        app.tap("jiabutton");
        main = save();
        for (AlarmConfig child : dir.getChildren()) {
            assertTrue(file(child), file(child).contains("vibrate=\"1\"") && file(child).contains("musiccount=\"2\""));
        }
        assertTrue(read(new File(dir.path, "group.opt")).contains("musiccount=\"2\""));

        longPress(main.daojiListView, row(main.daojiListView, dir.name));
        app.tap("zhankaiview");
        // Expanding through the menu sets the group's expanded flag, and the group row then shows
        // its six children plus one entry.
        assertTrue(dir.expanded);
        group = row(main.daojiListView, dir.name);
        assertEquals(6 + 1, ((ListView) group.findViewById(R.id.sublistview)).getAdapter().getCount());
        longPress(main.daojiListView, group);
        assertEquals("Collapse", text(app.window(), R.id.zhankaiview));
        app.tap("addview");
        // Adding from a group's menu opens the editor with the group's id in "dirid" and its name
        // as the parent; saving makes seven children.
        assertEquals(dir.id, app.top().getIntent().getStringExtra("dirid"));
        assertEquals(dir.name, text(app.top().getWindow().getDecorView(), R.id.parenttextview));
        pick(app.top(), R.id.minutetext, 7);
        main = save();
        assertEquals(7, dir.getChildren().length);
        assertEquals("7", text(row(main.daojiListView, dir.name), R.id.alarmnumtext));
    }

    @Test
    public void hourlyGridSwitchesSlotsAndOpensASlotsEditor() throws Exception {
        MainActivityShow main = (MainActivityShow) app.top();
        app.tap("customrootview");
        click(main.customListView, row(main.customListView, "Hourly chime"));
        ZhengTimeActivity grid = (ZhengTimeActivity) app.top();
        // 48 slots, two for each of the 24 hours, keyed by milliseconds within the day.
        assertEquals(48, grid.alarmsByTime.size());
        assertTrue(((CheckBox) grid.findViewById(R.id.button700)).isChecked());
        assertFalse(((CheckBox) grid.findViewById(R.id.button730)).isChecked());
        app.tap("button730");
        // 7 × 3 600 000 + 1 800 000 = 27 000 000, the key for half past seven.
        CustomAlarm halfPast = grid.alarmsByTime.get(7 * 3600000L + 1800000L);
        assertTrue(halfPast.isEnabled());
        assertTrue(file(halfPast).contains("opened=\"1\""));

        // A long press on a slot opens AddCustomActivity for that slot, with the hour picker
        // disabled and the name row collapsed to height 0.
        grid.findViewById(R.id.button2100).performLongClick();
        app.settle();
        AddCustomActivity editor = (AddCustomActivity) app.top();
        assertFalse(editor.hourPicker.isEnabled());
        assertEquals(0, editor.findViewById(R.id.namerootview).getLayoutParams().height);
        app.tap("zhendongbutton");
        app.tap("okbutton");
        // Saving here returns to the grid, not the main screen, so the loop waits for the grid
        // itself.
        for (int i = 0; i < 250 && app.top() != grid; i++) {
            Thread.sleep(20);
            app.settle();
        }
        // 21 × 3 600 000 = 75 600 000, the slot that was edited.
        assertTrue(file(grid.alarmsByTime.get(21 * 3600000L)).contains("vibrate=\"1\""));
        assertTrue(((CheckBox) grid.findViewById(R.id.button2100)).isChecked());
        app.tap("cancelbutton");
        assertTrue(app.top() instanceof MainActivityShow);
    }

    @Test
    public void playButtonsPreviewTheUnsavedValues() throws Exception {
        app.tap("addbutton");
        ((EditText) app.top().findViewById(R.id.nametext)).setText("Tea");
        app.tap("jiabutton");
        // The preview plays from the editor's unsaved values: the typed label, and musicCount 2
        // after one jiabutton tap.
        app.tap("playbutton");
        AlarmConfig preview = AlarmApplication.instance.playThread.settings;
        assertEquals("Tea", preview.getLabel());
        assertEquals(2, preview.musicCount);
        stopPreview();
        // The first cancel asks whether to save, and the second cancel closes the editor without
        // saving.
        app.tap("cancelbutton");
        app.tap("cancelbutton");

        MainActivityShow main = (MainActivityShow) app.top();
        longPress(main.daojiListView, row(main.daojiListView, "30 minutes, several reminders"));
        app.tap("editview");
        app.tap("jiabutton");
        app.tap("jiabutton");
        app.tap("playbutton");
        // Two taps in the group editor raise the sound count to 3.
        assertEquals(3, AlarmApplication.instance.playThread.settings.musicCount);
        stopPreview();
    }

    private void stopPreview() throws InterruptedException {
        // Asks the playback thread to stop, then waits up to about five seconds for it to end,
        // settling the looper between sleeps; it does not fail on a timeout.
        AlarmApplication.instance.stopPlaying();
        for (int i = 0; i < 250 && AlarmApplication.instance.playThread.isAlive(); i++) {
            Thread.sleep(20);
            app.settle();
        }
    }

    @Test
    public void tickSoundPickedFromTheDeviceIsImportedAndSaved() throws Exception {
        ContentResolver resolver = app.app.getContentResolver();
        ContentValues rain = new ContentValues();
        rain.put(MediaStore.Audio.Media.TITLE, "Rain");
        // A device audio entry titled "Rain" whose content is the four bytes of "RAIN", readable
        // once the media permission below is granted.
        Uri song = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, rain);
        shadowOf(resolver).registerInputStream(song, new ByteArrayInputStream("RAIN".getBytes("UTF-8")));
        shadowOf(app.app).grantPermissions("android.permission.READ_MEDIA_AUDIO");

        app.tap("addbutton");
        AddDaojiActivity editor = (AddDaojiActivity) app.top();
        app.tap("didamusicview");
        // wuview selects no ticking sound, which the label then shows.
        app.tap("wuview");
        assertEquals("No ticking sound", editor.musicTextView.getText().toString());
        app.tap("didamusicview");
        app.tap("musicview");
        ListView list = (ListView) app.top().findViewById(R.id.filelistview);
        // Picks the first listed device file, which is the one inserted above.
        list.performItemClick(list.getChildAt(0), 0, 0);
        app.tap("okbutton");
        // The label does not change within the tap, so it is polled with settles for up to about
        // five seconds.
        for (int i = 0; i < 250 && !"Rain".equals(editor.musicTextView.getText().toString()); i++) {
            Thread.sleep(20);
            app.settle();
        }
        assertEquals("Rain", editor.musicTextView.getText().toString());
        CountdownTimer timer = (CountdownTimer) editor.alarm;
        save();
        // The picked sound is copied into the app's music folder with the same bytes, and its
        // title is saved as didimusiclabel.
        assertEquals(new File(AlarmRepository.getMusicDir()).getAbsolutePath(), new File(timer.musicPath).getParent());
        assertEquals("RAIN", read(new File(timer.musicPath)));
        assertTrue(file(timer).contains("didimusiclabel=\"Rain\""));
    }

    @Test
    public void harmlessMistakesGetTheCodesOwnAnswer() throws Exception {
        app.tap("addbutton");
        // A zero-minute countdown is saved and listed as "5s", and a sound count of 0 is saved as
        // 1.
        pick(app.top(), R.id.minutetext, 0);
        ((EditText) app.top().findViewById(R.id.musicnumtext)).setText("0");
        MainActivityShow main = save();
        View row = row(main.daojiListView, "5s");
        assertNotNull(row);
        assertTrue(file(holder(row).item).contains("musiccount=\"1\""));

        app.tap("addbutton");
        ((EditText) app.top().findViewById(R.id.nametext)).setText("Tea");
        // With an unsaved change, cancel asks whether to save; cancelling that question discards
        // the change.
        app.tap("cancelbutton");
        assertEquals("Save your changes?", text(app.window(), R.id.messagetext));
        assertEquals("Save", text(app.window(), R.id.okbutton));
        app.tap("cancelbutton");
        assertTrue(app.top() instanceof MainActivityShow);
        assertNull(row(main.daojiListView, "Tea"));
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static ListItemHolder holder(View row) {
        // The ListItemHolder that the adapter stores as each row's tag; it is null-free only for
        // rows the adapter made.
        return (ListItemHolder) row.getTag();
    }
}
