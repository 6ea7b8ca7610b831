/*
 * Robolectric tests for the sound-list screen (ActivitySetMusic), driven through a LaunchApp host
 * that taps views by their id names and reads the top activity or dialog. The list under test is
 * read back as "playType:name" strings from its adapter. What was played is read from
 * SoundHost.played as groups of file paths, and each group is reduced to a short kind by kind().
 * The main test follows one list from building through reordering, preview, saving and the real
 * ring. The other tests cover cancelling, group and quick-panel lists, text-to-speech failures and
 * the holiday item on a Chinese device.
 */
package com.ixnelor.android.gzdsq.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import lunar.ChineseCalendar;
import lunar.JieriConfig;

/**
 * Every test in the class runs with SoundHost.ChainedMediaPlayer as the media player shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundHost.ChainedMediaPlayer.class)
public class SoundListTest {
    /**
     * TemporaryFolder gives each test an empty root for the audio store and deletes it after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit builds a new instance for each test method, so each test starts with its own host.
     */
    private final LaunchApp host = new LaunchApp();

    /** Robolectric keeps the app's static fields from test to test; a fresh process has none. */
    @Before
    public void freshProcess() {
        AlarmRepository.alarmById.clear();
    }

    /**
     * Walks the adapter's items in display order, so the result can be compared with an expected
     * order. Each item must be an AlarmItem or the cast throws; for example, a text item named
     * "Drink water" gives "TTS:Drink water".
     */
    private static List<String> items(ActivitySetMusic list) {
        List<String> names = new ArrayList<>();
        for (Object item : list.adapter.items) {
            names.add(((AlarmItem) item).playType + ":" + ((AlarmItem) item).name);
        }
        return names;
    }

    /**
     * Rows are child positions of the ListView, so they must be laid out on screen, and the
     * position doubles as the click id. The order of the rows is the order of the picks: pick(2,
     * 0) takes Rain and then Morning song, which the random item stores as "Rain;Morning song;".
     */
    private void pick(int... rows) {
        ListView songs = (ListView) host.top().findViewById(R.id.filelistview);
        for (int row : rows) {
            songs.performItemClick(songs.getChildAt(row), row, row);
        }
        host.tap("okbutton");
        SoundHost.awaitNoDialog(host);
    }

    /** What each played group is: a voice kind by its files, else the content of the file. */
    private static String kind(List<String> group) throws Exception {
        // The paths are joined so that a marker in any file of the group is found.
        String all = String.join(" ", group);
        if (all.contains("/sclibs/")) {
            // The marks are tried in array order and the first hit wins, so a group whose paths
            // match both an earlier and a later marker is reported by the earlier one.
            String[][] marks = {{"xianzaishike", "HEAD"}, {"/nongli.mp3", "NONGLI"}, {"/huili.mp3", "HUILI"},
                    {"/baifenzhi.mp3", "BATTERY"}, {"/zhou", "WEEK"}, {"/dian", "TIME"}, {"/yue", "DATE"}};
            for (String[] mark : marks) {
                if (all.contains(mark[0])) {
                    return mark[1];
                }
            }
            // With no marker, the joined paths are returned, so a failing assertion shows what was
            // played.
            return all;
        }
        // Only the group's first file is read for a group outside the voice library.
        byte[] bytes = Files.readAllBytes(new File(group.get(0)).toPath());
        // A file that starts with the four bytes "RIFF" and has more than four bytes counts as a
        // recording. Any other file is read whole as text and trimmed, which is how "Evening tune"
        // and "Drink water" come out as kinds.
        return bytes.length > 4 && new String(bytes, 0, 4, "UTF-8").equals("RIFF") ? "RECORD"
                : new String(bytes, "UTF-8").trim();
    }

    /** The kinds played, leaving out the countdown's ticking sound. */
    private static List<String> playedKinds() throws Exception {
        List<String> kinds = new ArrayList<>();
        // The loop runs under the list's own monitor, so an append made while holding that monitor
        // cannot interleave with it.
        synchronized (SoundHost.played) {
            for (List<String> group : SoundHost.played) {
                if (!group.get(0).contains("/mymusic/")) {
                    kinds.add(kind(group));
                }
            }
        }
        return kinds;
    }

    @Test
    public void listOfEveryKindIsBuiltReorderedSavedAndPlayedWhenTheAlarmFires() throws Exception {
        // The three tracks are installed in this order, so rows 0, 1 and 2 in pick() are Morning
        // song, Evening tune and Rain.
        SoundHost.AudioStore.install(host, tmp.getRoot(), "Morning song", "Evening tune", "Rain");
        SoundHost.microphone(440);
        // US English is made available to the TTS shadow so the text item can be synthesised. The
        // test that omits this gets the failure message instead.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        host.startLauncher();
        host.tap("okbutton");
        // With the hourly chime off, the next ring is the new countdown whatever the hour.
        AlarmRepository.timestampFolder.setEnabled(false);
        // A Mandarin voice, the one that offers the "it is now" opening.
        SoundHost.open(host, "setbutton");
        host.tap("languagebutton");
        host.tap("cngirlbutton");
        host.tap("backview");
        SoundHost.open(host, "addbutton");
        SoundHost.open(host, "musicview");
        SoundHost.awaitNoDialog(host);
        // After these opens, the top activity is the sound list of the new countdown.
        ActivitySetMusic list = (ActivitySetMusic) host.top();

        // The new countdown's two default items are deleted through their row menus.
        for (int i = 0; i < 2; i++) {
            // Row 0 is deleted each time because the next item moves up into it; okbutton confirms
            // the row menu.
            SoundHost.row(list, 0).findViewById(R.id.delbutton).performClick();
            host.tap("okbutton");
        }
        assertEquals(0, list.adapter.items.size());
        // These eight taps add HEAD, TIME, DATE, NONGLI, HUILI, WEEK, JIERI and BATTERY, in that
        // order, at indexes 0 to 7.
        for (String button : new String[] {"xianzaishikebutton", "addtimebutton", "adddatebutton", "addnonglibutton",
                "addhuilibutton", "addweekbutton", "addjieqibutton", "addbattery"}) {
            host.tap(button);
        }
        host.tap("addmusicbutton");
        SoundHost.open(host, "singleview");
        host.tap("okbutton");
        // The grant follows the first file pick only; the second pick relies on the permission
        // already being held.
        SoundHost.grantPermissions(host);
        // Row 1 gives the single MUSIC item "Evening tune" at index 8.
        pick(1);
        host.tap("addmusicbutton");
        SoundHost.open(host, "multview");
        pick(2, 0);
        host.tap("ttsbutton");
        ((EditText) host.window().findViewById(R.id.edittext)).setText("Drink water");
        host.tap("okbutton");
        // The item appears only once the engine reports SUCCESS.
        SoundHost.connectTts(host, TextToSpeech.SUCCESS);
        SoundHost.awaitNoDialog(host);
        // The text item is at index 10, after eight voice items and two music items.
        assertEquals("TTS:Drink water", items(list).get(10));
        host.tap("addrecordbutton");
        host.tap("okbutton");
        SoundHost.grantPermissions(host);
        // The record button is held for 1500 ms, and the following okbutton keeps the recording as
        // item 11.
        SoundHost.holdRecordButton(host, 1500);
        host.tap("okbutton");

        // The recording moves up above the text clip, and the opening moves down below the time.
        SoundHost.row(list, 11).findViewById(R.id.paixubutton).performClick();
        host.tap("upview");
        // HEAD moves down from 0 to 1, which leaves TIME first. This gives the expected order
        // below.
        SoundHost.row(list, 0).findViewById(R.id.paixubutton).performClick();
        host.tap("downview");
        List<String> expected = Arrays.asList("TIME:" + MyPlayType.TIME.getmLabel(), "HEAD:" + MyPlayType.HEAD.getmLabel(),
                "DATE:" + MyPlayType.DATE.getmLabel(), "NONGLI:" + MyPlayType.NONGLI.getmLabel(),
                "HUILI:" + MyPlayType.HUILI.getmLabel(), "WEEK:" + MyPlayType.WEEK.getmLabel(),
                "JIERI:" + MyPlayType.JIERI.getmLabel(), "BATTERY:" + MyPlayType.BATTERY.getmLabel(),
                "MUSIC:Evening tune", "MUSIC:" + host.app.getString(R.string.suijiyinyue) + "Rain;Morning song;",
                "RECORD:" + MyPlayType.RECORD.getmLabel(), "TTS:Drink water");
        assertEquals(expected, items(list));

        // The holiday item speaks only when the device language is the voice's, so it is silent here.
        List<String> sounds = Arrays.asList("TIME", "HEAD", "DATE", "NONGLI", "HUILI", "WEEK", "BATTERY",
                "Evening tune", "?", "RECORD", "Drink water");
        // Clearing first keeps earlier previews out of the comparison.
        SoundHost.played.clear();
        SoundHost.playAllButton(list).performClick();
        // This gives the playback time to reach the end of the list before the kinds are read.
        SoundHost.run(40000);
        List<String> kinds = playedKinds();
        assertTrue(Arrays.asList("Rain", "Morning song").contains(kinds.get(8)));
        kinds.set(8, "?");
        assertEquals(sounds, kinds);

        // The first okbutton closes the list and returns to the alarm editor; the second saves the
        // alarm.
        host.tap("okbutton");
        AddAlarmActivity editor = (AddAlarmActivity) host.top();
        host.tap("okbutton");
        SoundHost.awaitNoDialog(host);
        // The map was cleared before the test, so the id can only find this test's alarm.
        AlarmConfig saved = (AlarmConfig) AlarmRepository.alarmById.get(editor.alarm.id);
        // All twelve items are saved, including the silent holiday item.
        assertEquals(expected.size(), saved.getMusics().length);

        AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        // With the hourly chime off, the next scheduled alarm should be this countdown, and its
        // intent carries the alarm id as the "id" extra.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(editor.alarm.id, shadowOf(next.operation).getSavedIntent().getStringExtra("id"));
        // The clock is moved to the trigger time before firing, so the ring happens at the time it
        // was scheduled for.
        SystemClock.setCurrentTimeMillis(next.getTriggerAtMs());
        SoundHost.played.clear();
        shadowOf(alarms).fireAlarm(next);
        host.settle();
        SoundHost.run(40000);
        kinds = playedKinds();
        // The real ring must play the same eleven kinds as the preview, with the random track
        // again masked.
        kinds.set(8, "?");
        assertEquals(sounds, kinds);
    }

    @Test
    public void cancelAsksBeforeDiscardingChanges() {
        // The list of a new countdown is opened; the editor is the activity just below it on the
        // host's stack.
        ActivitySetMusic list = SoundHost.openListOfNewCountdown(host);
        AddAlarmActivity editor = (AddAlarmActivity) host.stack.get(host.stack.size() - 2).get();
        // Nothing changed: cancel closes at once.
        host.tap("cancelbutton");
        assertSame(editor, host.top());
        SoundHost.open(host, "musicview");
        SoundHost.awaitNoDialog(host);
        host.tap("addbattery");
        host.tap("cancelbutton");
        // The dialog's cancelbutton is Discard: after it, the editor is on top and still has only
        // its two default items.
        assertEquals(Arrays.asList("Save your changes?", "Discard", "Save"), host.texts());
        host.tap("cancelbutton");
        assertSame(editor, host.top());
        assertEquals(2, editor.originalAlarm.getMusics().length);
        // Back asks the same, and Save keeps the change.
        SoundHost.open(host, "musicview");
        SoundHost.awaitNoDialog(host);
        host.tap("addbattery");
        // The Back key is sent straight to the activity's onKeyDown rather than through the
        // window.
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Here okbutton is Save, so the battery item is appended after the existing items.
        host.tap("okbutton");
        assertSame(editor, host.top());
        AlarmItem[] musics = editor.originalAlarm.getMusics();
        assertEquals(MyPlayType.BATTERY, musics[musics.length - 1].playType);
    }

    @Test
    public void groupEditorAndQuickPanelEditTheirLists() throws Exception {
        host.startLauncher();
        host.tap("okbutton");
        MainActivityShow main = (MainActivityShow) host.top();
        ListView rows = main.daojiListView;
        // The first row's tag is a ListItemHolder whose item is the group's AlarmConfig.
        AlarmConfig group = (AlarmConfig) ((app.settings.ListItemHolder) rows.getChildAt(0).getTag()).item;
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        SoundHost.open(host, "editview");
        SoundHost.open(host, "musicview");
        SoundHost.awaitNoDialog(host);
        host.tap("addbattery");
        // The first okbutton closes the list and the second closes the group editor, which returns
        // to the main screen.
        host.tap("okbutton");
        host.tap("okbutton");
        SoundHost.awaitNoDialog(host);
        assertSame(main, host.top());
        // Without this check, an empty group would let the loop below pass without testing
        // anything.
        assertTrue(group.getChildren().length > 0);
        for (AlarmConfig child : group.getChildren()) {
            AlarmItem[] musics = child.getMusics();
            assertEquals(MyPlayType.BATTERY, musics[musics.length - 1].playType);
        }

        // The tap trigger's list is kept in quaternaryHolder; the trigger test in QuickPanelTest
        // pairs them the same way. A single okbutton returns from this list straight to the main
        // screen.
        host.tap("quickview");
        SoundHost.open(host, "clickmusicview");
        SoundHost.awaitNoDialog(host);
        host.tap("addweekbutton");
        host.tap("okbutton");
        assertSame(main, host.top());
        AlarmItem[] musics = AlarmRepository.quaternaryHolder.getMusics();
        assertEquals(MyPlayType.WEEK, musics[musics.length - 1].playType);
    }

    @Test
    public void textTheEngineCannotSpeakGivesItsMessage() {
        // No TTS language is made available here, unlike in the passing tests, so the engine
        // cannot speak the text.
        ActivitySetMusic list = SoundHost.openListOfNewCountdown(host);
        host.tap("ttsbutton");
        ((EditText) host.window().findViewById(R.id.edittext)).setText("Drink water");
        host.tap("okbutton");
        SoundHost.connectTts(host, TextToSpeech.SUCCESS);
        SoundHost.run(2000);
        assertEquals(Arrays.asList(host.app.getString(R.string.ttsshibai), "OK"), host.texts());
        // The list keeps only its two default items.
        assertEquals(2, list.adapter.items.size());
    }

    @Test
    public void textIsAddedOnlyOnceTheEngineHasFinishedItsFile() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ActivitySetMusic list = SoundHost.openListOfNewCountdown(host);
        // The engine takes the text, then fails and writes no file.
        host.tap("ttsbutton");
        ((EditText) host.window().findViewById(R.id.edittext)).setText("Drink water");
        host.tap("okbutton");
        // The property is set only around connectTts. The finally clears it even if the call
        // throws, so later tests write TTS files as normal.
        System.setProperty("robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression", "true");
        try {
            // The second result code is the synthesis outcome: the engine accepts the text and
            // then reports ERROR.
            SoundHost.connectTts(host, TextToSpeech.SUCCESS, TextToSpeech.ERROR);
        } finally {
            System.clearProperty("robolectric.enableShadowTtsSynthesisToFileWriteToFileSuppression");
        }
        SoundHost.run(2000);
        assertEquals(Arrays.asList(host.app.getString(R.string.ttsshibai), "OK"), host.texts());
        host.tap("okbutton");

        // A long text: the file is there, but is taken only when the engine says it is done.
        host.tap("ttsbutton");
        ((EditText) host.window().findViewById(R.id.edittext)).setText("Drink water");
        host.tap("okbutton");
        // A null outcome means the engine reports neither success nor failure, so the test sends
        // onDone itself further down.
        SoundHost.connectTts(host, TextToSpeech.SUCCESS, null);
        SoundHost.run(10000); // four seconds of real time
        // Without onDone, the list still has only its two defaults, even though the file exists.
        assertEquals(2, list.adapter.items.size());
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getUtteranceProgressListener().onDone("done");
        SoundHost.awaitNoDialog(host);
        // The new text item takes index 2, after the two defaults.
        assertEquals("TTS:Drink water", items(list).get(2));
    }

    /** A Chinese device with a Mandarin voice: the holiday item names the coming solar term or holiday. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void holidayItemSpeaksTheComingSolarTermOrHoliday() {
        ActivitySetMusic list = SoundHost.openListOfNewCountdown(host);
        // The holiday item lands at row 2, after the two default items.
        host.tap("addjieqibutton");
        SoundHost.played.clear();
        SoundHost.row(list, 2).findViewById(R.id.playbutton).performClick();
        SoundHost.run(5000);
        // These are the candidate file paths for every solar term, modern festival and holiday
        // name, under the current voice's base directory.
        List<String> names = new ArrayList<>();
        for (JieriConfig[] table : new JieriConfig[][] {ChineseCalendar.solarTerms, ChineseCalendar.modernFestivals,
                ChineseCalendar.holidays}) {
            for (JieriConfig day : table) {
                names.add(AlarmRepository.language.getBaseDir() + day.music + ".mp3");
            }
        }
        // The first played group is the holiday item's, because the list was cleared just before
        // its play button was clicked.
        List<String> spoken = SoundHost.played.get(0);
        // The days to go come first, then the day's name.
        assertTrue(spoken.toString(), spoken.size() >= 2 && names.contains(spoken.get(spoken.size() - 1)));
    }
}
