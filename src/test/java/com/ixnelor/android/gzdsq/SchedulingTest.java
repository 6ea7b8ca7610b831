/*
 * Robolectric tests that alarms are armed with AlarmManager at the right time, ring when fired,
 * and hand over to the next alarm. The alarms covered are a countdown set on the main screen, one
 * switched on in the list and kept over a restart, and an interval alarm with a repeat count.
 * ring.armed gives the scheduled alarm and ring.fire delivers it. After each alarm is done, the
 * tests check that AlarmApplication.instance.nextAlarm has moved on and that its triggerTime is
 * what is armed. Helpers build the expected spoken file list, collect the texts of a view tree,
 * and send a vertical drag gesture.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.play.OpenActivity;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.util.DataSource;

import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import countdown.CountdownTimer;
import interval.RepeatAlarm;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {

    /** The files a new alarm's list (the heads, then the time) asks for at that moment. */
    private static List<String> announcement(long time) {
        MyLanguageModel language = AlarmRepository.language;
        // A new list is made, so adding the time files leaves the list returned by getHeads
        // unchanged.
        List<String> files = new ArrayList<>(language.getHeads());
        // The time files depend on the moment passed in, so the caller must pass the time the ring
        // started.
        files.addAll(language.getTimeTimeFiles(new Date(time)));
        return files;
    }

    /**
     * Collects the text of every TextView in a view tree depth-first, a parent before its
     * children, so a row's labels can be searched for a string.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Slides a finger up by dy pixels on view. */
    private static void drag(View view, int dy) {
        // All three events share one down time, so the view reads them as one gesture. The finger
        // goes from y 500 to 500 - dy, so dy 100 ends at y 400.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 500 - dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 500 - dy, 0));
    }

    /**
     * Sets a 5 s countdown from the main screen and checks the arming and ticking. It then checks
     * the spoken announcement and the ring screen, stopping by a long drag, and that the next
     * alarm is armed afterwards.
     */
    @Test
    public void countdownSetOnMainScreenFiresRingsAndStopsOnDrag() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        LaunchApp host = ring.host;
        ring.quietNextHour();
        AlarmRepository.setLunarEnabled(true);
        host.tap("addbutton");
        ((NumberPicker) host.top().findViewById(R.id.minutetext)).setValue(0);
        ((NumberPicker) host.top().findViewById(R.id.secondtext)).setValue(5);
        // Turns on the countdown's popup, so OpenActivity is awaited when it fires.
        host.tap("tanchuangbutton");
        ring.catchUp();
        host.tap("okbutton");
        ring.waitFor(() -> host.top() instanceof MainActivityShow, 30000);

        CountdownTimer countdown = (CountdownTimer) AlarmApplication.instance.nextAlarm;
        ShadowAlarmManager.ScheduledAlarm alarm = ring.armed();
        // The armed trigger time is the countdown's nextTime, and its PendingIntent carries the
        // countdown's id as the "id" extra.
        assertEquals(countdown.nextTime, alarm.getTriggerAtMs());
        assertEquals(countdown.id, org.robolectric.Shadows.shadowOf(alarm.operation).getSavedIntent().getStringExtra("id"));

        // while it counts down, its ticking sound loops
        AtTimePlayService service = (AtTimePlayService) host.services.get(AtTimePlayService.class.getName()).get();
        // While counting down, the service loops the countdown's own musicPath.
        assertTrue(service.alarmPlayer.isLooping());
        assertEquals(DataSource.toDataSource(countdown.musicPath), org.robolectric.Shadows.shadowOf(service.alarmPlayer).getDataSource());

        ring.fire(alarm);
        // The fire time is taken at once, because the announcement speaks the time at which the
        // ring began.
        long rang = System.currentTimeMillis();
        ring.waitFor(() -> ring.started() && host.top() instanceof OpenActivity, 20000);
        List<String> files = announcement(rang);
        // If the clock crossed into a new second or minute between firing and playing, the files
        // differ, so the list is rebuilt from now. For example, a fire at 08:14:59.990 that plays
        // at 08:15:00 speaks 08:15.
        if (!RingingSupport.sources(files).equals(ring.ringSources())) {
            files = announcement(System.currentTimeMillis());
        }
        assertEquals(RingingSupport.sources(files), ring.ringSources());
        for (String file : files) {
            // Every announced file must exist on disk, not only appear in the list.
            assertTrue(file, new File(file).isFile());
        }
        OpenActivity screen = (OpenActivity) host.top();
        // The screen's calendar is filled in asynchronously, so the date texts can only be built
        // once it is set.
        ring.waitFor(() -> screen.calendar != null, 10000);
        List<String> texts = host.texts();
        assertTrue(texts.contains(countdown.getLabel()));
        assertTrue(texts.contains(MyLanguageModel.getLocalLanguage().getCountryAdmin().dateLabel(screen, screen.calendar, "\n").trim()));
        assertTrue(texts.contains(MyLanguageModel.getLocalLanguage().getCountryAdmin().upcomingText(new Date()).trim()));

        // Once ringing starts, the ticking player has been released and set to null.
        assertNull(service.alarmPlayer);

        // a short drag springs back, a long one stops the ringing
        View root = screen.findViewById(R.id.rootview);
        drag(root, 100);
        ring.host.settle();
        // A 100 px drag leaves the same screen on top, still ringing, with the slide view back at
        // translation 0.
        assertTrue(host.top() == screen && AlarmApplication.instance.playThread.playing);
        assertEquals(0f, screen.slideView.getTranslationY(), 0f);
        // A 400 px drag is long enough to stop the ring and close the screen.
        drag(root, 400);
        ring.waitFor(() -> !AlarmApplication.instance.playThread.playing, 10000);
        assertFalse(host.top() instanceof OpenActivity);

        // the countdown is done; the next alarm of all lists is armed
        assertFalse(countdown.isEnabled());
        assertNotEquals(countdown, AlarmApplication.instance.nextAlarm);
        assertEquals(AlarmApplication.instance.nextAlarm.triggerTime, ring.armed().getTriggerAtMs());
    }

    /**
     * Turns every alarm off and on again, switches on the one-minute countdown from its list row,
     * and checks that it stays armed across a restart.
     */
    @Test
    public void countdownSwitchedOnInTheListIsArmedAndArmedAgainAfterRestart() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        long chime = AlarmApplication.instance.nextAlarm.triggerTime;
        // At start, whatever nextAlarm names is what is armed.
        assertEquals(chime, ring.armed().getTriggerAtMs());
        // With every alarm off nothing stays armed; switched on again, the same chime is armed again.
        List<AlarmConfig> on = new ArrayList<>();
        // Only the alarms that were on are collected, so exactly those are switched back on.
        for (AlarmConfig alarm : AlarmRepository.alarmById.values()) {
            if (alarm.isEnabled()) {
                on.add(alarm);
                alarm.setEnabled(false);
            }
        }
        AlarmApplication.instance.chooseNextAlarm(0);
        ring.host.settle();
        // With nothing enabled, chooseNextAlarm(0) leaves no scheduled alarm, so the earlier one
        // was cancelled.
        assertTrue(org.robolectric.Shadows.shadowOf(ring.alarmManager).getScheduledAlarms().isEmpty());
        for (AlarmConfig alarm : on) {
            alarm.setEnabled(true);
        }
        AlarmApplication.instance.chooseNextAlarm(0);
        ring.host.settle();
        // Switched back on, the same trigger time is armed again.
        assertEquals(chime, ring.armed().getTriggerAtMs());
        ring.quietNextHour();

        ListView list = ring.host.top().findViewById(R.id.daojilist);
        for (int i = 0; i < list.getCount(); i++) {
            // Scrolls to the 60000 ms countdown, because a ListView only has children for the rows
            // it lays out.
            if (list.getItemAtPosition(i) instanceof CountdownTimer && ((CountdownTimer) list.getItemAtPosition(i)).delayMillis == 60000) {
                list.setSelection(i);
            }
        }
        ring.host.settle();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row is found by its "1min" text; if several rows match, the last one wins.
            if (texts(list.getChildAt(i)).contains("1min")) {
                row = list.getChildAt(i);
            }
        }
        // A click on the row's openrootview switches the countdown on, and chooseNextAlarm makes
        // it the next alarm.
        row.findViewById(R.id.openrootview).performClick();
        ring.host.settle();
        CountdownTimer minute = (CountdownTimer) AlarmApplication.instance.nextAlarm;
        assertEquals(60000, minute.delayMillis);
        assertEquals(minute.nextTime, ring.armed().getTriggerAtMs());

        ring.restart();
        assertTrue(ring.host.top() instanceof MainActivityShow);
        // After the restart, the same countdown and nextTime are armed again from what was saved.
        assertEquals(minute.nextTime, ring.armed().getTriggerAtMs());
        assertEquals(minute.id, AlarmApplication.instance.nextAlarm.id);
    }

    /**
     * A 3 s interval alarm with repeat count 2 should ring twice and then switch itself off.
     */
    @Test
    public void intervalAlarmRingsItsCountThenSwitchesOff() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        ring.quietNextHour();
        // The alarm is saved in the interval folder and registered, so chooseNextAlarm sees it
        // among all lists.
        RepeatAlarm every = new RepeatAlarm(AlarmRepository.getJiangeDir() + "every.alarm");
        every.setInterval(0, 0, 0, 0, 3);
        every.setRepeatCount(2);
        every.setSounds(new AlarmItem[] {AlarmItem.create("naoling.mp3", AlarmRepository.getMyMusicDir() + "naoling.mp3")});
        ring.catchUp();
        every.setEnabled(true);
        every.save();
        AlarmRepository.register(every);
        AlarmApplication.instance.chooseNextAlarm(0);
        ring.host.settle();

        for (int time = 1; time <= 2; time++) {
            ShadowAlarmManager.ScheduledAlarm alarm = ring.armed();
            // The k-th ring is armed at openTime + k × 3000, so the first ring is at openTime +
            // 3000 and the second at openTime + 6000.
            assertEquals(every.openTime + time * 3000L, alarm.getTriggerAtMs());
            ring.fire(alarm);
            // An effectively final copy of time, so the lambda can use it.
            int rung = time;
            // Each firing adds exactly one player and ends before the next is armed.
            ring.waitFor(() -> ring.ringPlayers.size() == rung && !AlarmApplication.instance.playThread.playing, 10000);
        }
        // After its count, the alarm has switched itself off, and another alarm is armed.
        assertFalse(every.isEnabled());
        assertNotEquals(every, AlarmApplication.instance.nextAlarm);
        assertEquals(AlarmApplication.instance.nextAlarm.triggerTime, ring.armed().getTriggerAtMs());
    }
}
