package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnelor.android.gzdsq.receiver.NextAlarmAlarmreceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.playback.SoundPlaybackThread;
import app.settings.AlarmRepository;
import countdown.CountdownTimer;

/**
 * What the ringing tests share: the app started from the launcher and agreed to, the players the
 * playback thread creates, and the alarm clock, whose time the app reads from the real clock and
 * the system from Robolectric's clock, so both are kept together.
 */
final class RingingSupport {
    /** Players made by the app's playback thread, in the order they were made. */
    final List<MediaPlayer> ringPlayers = Collections.synchronizedList(new ArrayList<>());
    final LaunchApp host;
    final AlarmManager alarmManager;

    private RingingSupport() {
        // Robolectric keeps the app's static fields from test to test; a fresh process has none.
        AlarmRepository.alarmById.clear();
        AlarmApplication.playing = false;
        // The ringing screen animates without end; its frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            if ("playmusice".equals(Thread.currentThread().getName())) {
                ringPlayers.add(player);
            }
        });
        host = new LaunchApp();
        alarmManager = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
    }

    /** Starts the app from the launcher and agrees to the terms, which leaves the main screen. */
    static RingingSupport startAndAgree() {
        RingingSupport support = new RingingSupport();
        support.host.startLauncher();
        support.host.tap("okbutton");
        return support;
    }

    /**
     * Starts the app again as a new process would, from the launcher, after the old one and the
     * alarms the system held for it are gone, as after a reboot.
     */
    void restart() {
        for (int i = host.stack.size() - 1; i >= 0; i--) {
            host.stack.get(i).pause().stop().destroy();
        }
        host.stack.clear();
        host.requestCodes.clear();
        for (ServiceController<? extends Service> service : host.services.values()) {
            service.destroy();
        }
        host.services.clear();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        AlarmRepository.alarmById.clear();
        AlarmApplication app = AlarmApplication.instance;
        app.settingsLoaded = false;
        app.nextAlarm = null;
        app.notification = null;
        app.onCreate();
        host.startLauncher();
    }

    /** Lets the app run for ms of both clocks. */
    void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        catchUp();
    }

    /** Moves Robolectric's clock up to the real one. */
    void catchUp() {
        long behind = System.currentTimeMillis() - ShadowSystem.currentTimeMillis();
        if (behind > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
        }
    }

    /**
     * Runs the app in small steps until done holds, for at most ms; the host starts and closes
     * what the app asks for on the way.
     */
    void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (shadowOf(host.app).peekNextStartedActivity() != null || shadowOf(host.app).peekNextStartedService() != null
                    || host.top().isFinishing()) {
                host.settle();
            }
        }
    }

    /** The one next-alarm broadcast the app keeps with AlarmManager, checked for its form. */
    ShadowAlarmManager.ScheduledAlarm armed() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        ShadowPendingIntent intent = shadowOf(alarm.operation);
        assertTrue(intent.isBroadcast());
        assertEquals(8755, intent.getRequestCode());
        assertEquals("com.ixnelor.gzdsq.nextalarmaction", intent.getSavedIntent().getAction());
        assertEquals(NextAlarmAlarmreceiver.class.getName(), intent.getSavedIntent().getComponent().getClassName());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(alarm.getTriggerAtMs(), alarm.getAlarmClockInfo().getTriggerTime());
        return alarm;
    }

    /** Waits for the alarm's time on both clocks, lets the system fire it and the app react. */
    void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws InterruptedException {
        run(alarm.getTriggerAtMs() - System.currentTimeMillis());
        shadowOf(alarmManager).fireAlarm(alarm);
        host.settle();
    }

    /**
     * Switches off (and saves) the hourly chime that rings next, so that no whole hour comes
     * between the rings a test waits for, whatever the time of day.
     */
    void quietNextHour() throws Exception {
        AlarmConfig next = null;
        for (AlarmConfig chime : AlarmRepository.timestampFolder.getChildren()) {
            long time = chime.getNextTime(new HashSet<Long>());
            if (time != 0 && (next == null || time < next.getNextTime(new HashSet<Long>()))) {
                next = chime;
            }
        }
        next.setEnabled(false);
        next.save();
    }

    /** A switched-off countdown, known to the app, that plays sounds when it is rung. */
    CountdownTimer alarm(String name, AlarmItem... sounds) {
        CountdownTimer alarm = new CountdownTimer(AlarmRepository.getDaojishiDir() + name + ".alarm");
        alarm.name = name;
        alarm.musicPath = "";
        alarm.setSounds(sounds);
        AlarmRepository.register(alarm);
        return alarm;
    }

    /** Rings alarm as AlarmManager does: the next-alarm broadcast with its id. */
    void deliver(AlarmConfig alarm) {
        Intent intent = new Intent(host.app, NextAlarmAlarmreceiver.class);
        intent.setAction("com.ixnelor.gzdsq.nextalarmaction");
        intent.putExtra("id", alarm.id);
        intent.putExtra("time", System.currentTimeMillis());
        host.app.sendBroadcast(intent);
        host.settle();
    }

    /** The app's ongoing notification as the status bar shows it. */
    View notificationBar() {
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(10000);
        return notification.contentView.apply(host.app, new FrameLayout(host.app));
    }

    /** Whether the playback thread has started its current group. */
    boolean started() {
        SoundPlaybackThread thread = AlarmApplication.instance.playThread;
        if (thread == null) {
            return false;
        }
        synchronized (thread.players) {
            return !thread.players.isEmpty() && shadowOf(thread.players.get(0)).getState() != ShadowMediaPlayer.State.PREPARED;
        }
    }

    /** The data sources of the players the playback thread made, in order. */
    List<DataSource> ringSources() {
        List<DataSource> sources = new ArrayList<>();
        synchronized (ringPlayers) {
            for (MediaPlayer player : ringPlayers) {
                sources.add(shadowOf(player).getDataSource());
            }
        }
        return sources;
    }

    /** The data sources files give. */
    static List<DataSource> sources(List<String> files) {
        List<DataSource> sources = new ArrayList<>();
        for (String file : files) {
            sources.add(DataSource.toDataSource(file));
        }
        return sources;
    }
}
