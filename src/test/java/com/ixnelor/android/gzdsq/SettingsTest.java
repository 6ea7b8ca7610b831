/*
 * Tests of the settings screen. Each test starts a simulated fresh install, changes a setting,
 * checks its .opt file, restarts, and checks both the static it loads into and the behaviour that
 * depends on it. A new process is simulated by resetting statics and calling
 * AlarmApplication.onCreate again on the same instance. A restart also destroys every activity and
 * service controller and starts the launcher anew. Screen-opening taps are spaced to get past the
 * launch throttle. fireNextAlarm fires the app's own armed PendingIntent and reports whether a new
 * playback thread began.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.playback.SoundPlaybackThread;
import app.settings.AlarmRepository;

import com.ixnelor.android.gzdsq.alarm.MyTimeClock;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen from the main screen's settings button: each value is saved in its .opt
 * file, read back by a restart and used by the code that reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * A new install. Robolectric keeps the app's statics from test to test, so the data root that
     * AlarmApplication caches still names an earlier test's folder when the app is created: the
     * first run is done again in this test's folder.
     */
    static void freshInstall() {
        // Deleting this file before newProcess is what makes the start count as a first run in
        // this test's folder.
        new File(AlarmApplication.instance.getFilesDir(), "newfirst.opt").delete();
        newProcess();
    }

    /**
     * What a new process does: the statics back to their first values, then the application
     * created again (AlarmApplication.onCreate reads the language, initApp → loadSettings the
     * other .opt files and the alarms).
     */
    static void newProcess() {
        // Every static set here is returned to the value it has when the process starts. A static
        // left out would carry an earlier test's setting into this one.
        AlarmApplication.musicDirPath = null;
        AlarmApplication.deskAlarmReady = false;
        AlarmRepository.alarmById.clear();
        AlarmRepository.powerEnabled = true;
        AlarmRepository.syncSoundEnabled = false;
        AlarmRepository.assistantEnabled = false;
        AlarmRepository.extraFlag = false;
        AlarmRepository.maxSnoozeCount = 10;
        AlarmRepository.volstreamEnabled = false;
        AlarmRepository.hour24Enabled = false;
        AlarmRepository.language = MyLanguageModel.EN;
        AlarmApplication app = AlarmApplication.instance;
        // These instance flags are cleared with the statics, because onCreate runs again on the
        // same AlarmApplication object.
        app.settingsLoaded = false;
        app.keepScreenOn = false;
        app.initialized = false;
        app.onCreate();
    }

    /** A new install started from the launcher, past the consent dialog, to the settings screen. */
    static LaunchApp openSettings() throws InterruptedException {
        freshInstall();
        LaunchApp run = new LaunchApp();
        run.startLauncher();
        // The first tap accepts the consent dialog, the second opens settings; both go through
        // open for the spacing.
        open(run, "okbutton");
        open(run, "setbutton");
        return run;
    }

    /**
     * A tap that opens a screen, a moment after the last one opened: ThrottledLauncher drops a
     * start that comes within 200 ms of the one before, and the settings button a tap within 500.
     */
    static void open(LaunchApp run, String idName) throws InterruptedException {
        // 550 ms clears both the 200 ms launch limit and the 500 ms settings-button limit.
        Thread.sleep(550);
        run.tap(idName);
    }

    /**
     * The process ends (its screens, services and any sound) and the app starts again from the
     * launcher.
     */
    static LaunchApp restart(LaunchApp run) throws InterruptedException {
        // The sound is stopped first, so no playback thread from the old process is still running
        // in the new one.
        stopSound();
        for (ActivityController<? extends Activity> screen : run.stack) {
            screen.destroy();
        }
        for (ServiceController<?> service : run.services.values()) {
            service.destroy();
        }
        newProcess();
        // The pause exceeds the 200 ms launch limit before the launcher starts again.
        Thread.sleep(250);
        LaunchApp next = new LaunchApp();
        next.startLauncher();
        return next;
    }

    static void stopSound() throws InterruptedException {
        SoundPlaybackThread thread = AlarmApplication.instance.playThread;
        // The thread is null when nothing has played yet.
        if (thread != null) {
            AlarmApplication.instance.stopPlaying();
            // Waits up to 5 s, so the thread has ended before the next step checks for a new ring.
            thread.join(5000);
        }
    }

    /**
     * Fires the broadcast the app gave AlarmManager for its next alarm, as the system does, and
     * returns the thread that plays it once its sounds play, or null when nothing starts.
     */
    static SoundPlaybackThread fireNextAlarm(LaunchApp run) throws Exception {
        // The current thread is kept, so a new one can be told apart after firing.
        SoundPlaybackThread before = AlarmApplication.instance.playThread;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE));
        PendingIntent next = null;
        // Of the alarms not cancelled, the last one listed is fired.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (!shadowOf(alarm.operation).isCanceled()) {
                next = alarm.operation;
            }
        }
        assertNotNull("no alarm scheduled", next);
        next.send();
        // Runs the main looper, so the broadcast's receiver does its work before the thread is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        SoundPlaybackThread thread = AlarmApplication.instance.playThread;
        // The same thread as before means the firing started no ring, as in silent mode.
        if (thread == before) {
            return null;
        }
        // The stream and its volume are set before the first players are made.
        for (int i = 0; i < 500 && thread.isAlive() && thread.players.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return thread;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap on the seek bar where the given progress lies. */
    private static void tapSeekBar(SeekBar bar, int progress) {
        // x is the fraction progress/max along the track inside the padding. For a width of 500,
        // no padding, max 15 and progress 3, x = 100.
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + width * (float) progress / bar.getMax();
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void volumeAndStreamAreSavedAndSetTheNextAnnouncement() throws Exception {
        LaunchApp run = openSettings();
        SetActivity settings = (SetActivity) run.top();
        AudioManager audio = (AudioManager) run.app.getSystemService(Context.AUDIO_SERVICE);
        // Choosing the alarm stream creates the volstream file and sets the bar's maximum to that
        // stream's maximum.
        run.tap("tongdaobutton");
        run.tap("alarmview");
        assertTrue(AlarmRepository.getVolstreamFile().exists());
        assertEquals("Alarm stream", text(settings, R.id.tongdaobutton));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), settings.volumeSeekBar.getMax());
        tapSeekBar(settings.volumeSeekBar, 3);
        run.settle();
        // The chosen level is saved as text in vol.opt in the music folder.
        assertEquals("3", AppUtils.readFirstLine(new File(AlarmApplication.getMusicDir() + "vol.opt")));

        run = restart(run);
        open(run, "setbutton");
        settings = (SetActivity) run.top();
        assertEquals("Alarm stream", text(settings, R.id.tongdaobutton));
        assertEquals(3, settings.volumeSeekBar.getProgress());
        SoundPlaybackThread ringing = fireNextAlarm(run);
        // The alarm has no volume of its own, so the saved stream and level apply: focus on
        // STREAM_ALARM at level 3.
        assertFalse(ringing.settings.volumeEnabled);
        assertEquals(AudioManager.STREAM_ALARM, shadowOf(audio).getLastAudioFocusRequest().streamType);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        stopSound();

        // Back to the media stream: the flag file goes and the bar takes that stream's range.
        run.tap("tongdaobutton");
        run.tap("musicview");
        assertFalse(AlarmRepository.getVolstreamFile().exists());
        assertEquals("Media stream", text(settings, R.id.tongdaobutton));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), settings.volumeSeekBar.getMax());
    }

    @Test
    public void voiceLanguageSwitchesVoiceFilesAndHolidays() throws Exception {
        LaunchApp run = openSettings();
        String englishHolidays = text(run.top(), R.id.jieritext);
        run.tap("languagebutton");
        run.tap("deyubutton");
        // The choice is saved as "DE" in the language file, and the holiday text changes to a
        // German one.
        assertEquals("DE", AppUtils.readFirstLine(AlarmRepository.getLanguageFile()));
        assertEquals("German", text(run.top(), R.id.languagetext));
        String germanHolidays = text(run.top(), R.id.jieritext);
        assertFalse(germanHolidays.isEmpty());
        assertFalse(germanHolidays.equals(englishHolidays));

        run = restart(run);
        // After the restart, the language static holds the DE model read back from the file.
        assertSame(MyLanguageModel.DE, AlarmRepository.language);
        open(run, "setbutton");
        assertEquals("German", text(run.top(), R.id.languagetext));
        assertEquals(germanHolidays, text(run.top(), R.id.jieritext));
        // The time of the next announcement is spoken from the German voice files.
        List<List<String>> sounds = AlarmApplication.instance.nextAlarm.getSoundGroups(run.app);
        String voices = run.app.getFilesDir() + "/sclibs/DE/";
        int files = 0;
        for (List<String> group : sounds) {
            for (String file : group) {
                // Each spoken file is either in the German voice folder or outside every sclibs
                // folder, so no other language's voice is mixed in.
                assertTrue(file, file.startsWith(voices) || !file.contains("/sclibs/"));
                files += file.startsWith(voices) ? 1 : 0;
            }
        }
        // At least one German voice file must be present, so the check above cannot pass on an
        // empty list.
        assertTrue(files > 0);
    }

    @Test
    public void phoneStatePermissionIsAskedFor() throws Exception {
        LaunchApp run = openSettings();
        Activity settings = run.top();
        run.tap("quanxianbutton");
        run.tap("okbutton");
        // The request uses code 1024 and asks for READ_PHONE_STATE first.
        assertEquals(1024, shadowOf(settings).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // Refused: the hint offers the app's system settings page.
        settings.onRequestPermissionsResult(1024, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {-1});
        run.settle();
        assertTrue(run.texts().contains(settings.getString(R.string.qingdakaiphonequanxian)));
        run.tap("okbutton");
        // The last intent the app sent out must open its own details page, as a package: URI.
        Intent details = run.elsewhere.get(run.elsewhere.size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + run.app.getPackageName(), details.getDataString());
        // Granted: nothing more to ask.
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        run.tap("quanxianbutton");
        // Once the permission is granted, the button only shows a toast.
        assertEquals(settings.getString(R.string.yihuodequanxian), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With the setting at its default, screen-off stops a ring. Once the setting is switched off
     * and restarted, it does not, and switching it back deletes the file.
     */
    @Test
    public void powerButtonStopsRingingOnlyWhileSwitchedOn() throws Exception {
        LaunchApp run = openSettings();
        SoundPlaybackThread ringing = fireNextAlarm(run);
        run.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ringing.stopped);
        stopSound();

        run.tap("powerstopbutton");
        // The power file's presence means that stopping on screen-off is switched off, as
        // powerEnabled false after the restart shows.
        assertTrue(AlarmRepository.getPowerFile().exists());
        run = restart(run);
        assertFalse(AlarmRepository.powerEnabled);
        ringing = fireNextAlarm(run);
        run.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ringing.stopped);
        stopSound();
        open(run, "setbutton");
        run.tap("powerstopbutton");
        assertFalse(AlarmRepository.getPowerFile().exists());
    }

    @Test
    public void silentModeOfThePhoneMutesAlarmsWhenFollowed() throws Exception {
        LaunchApp run = openSettings();
        AudioManager audio = (AudioManager) run.app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // While the phone's mode is not followed, a silent ringer still lets the alarm ring.
        assertNotNull(fireNextAlarm(run));
        stopSound();

        run.tap("jingyinsynbutton");
        assertTrue(AlarmRepository.getSyncJingyinFile().exists());
        run = restart(run);
        assertTrue(AlarmRepository.syncSoundEnabled);
        // Once the mode is followed and loaded back, firing starts no thread while the ringer is
        // silent, and a normal ringer lets it ring again.
        assertNull(fireNextAlarm(run));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertNotNull(fireNextAlarm(run));
        stopSound();
    }

    @Test
    public void keepAlivePlayerFollowsItsSwitch() throws Exception {
        LaunchApp run = openSettings();
        // Switching on creates its file, and the service starts its music player; after a restart
        // the player is playing again.
        run.tap("xiaoqiangbutton");
        assertTrue(AlarmRepository.getXiaoqiangFile().exists());
        AtTimePlayService service = (AtTimePlayService) run.services.get(AtTimePlayService.class.getName()).get();
        assertTrue(service.musicPlayer.isPlaying());

        run = restart(run);
        assertTrue(AlarmRepository.assistantEnabled);
        service = (AtTimePlayService) run.services.get(AtTimePlayService.class.getName()).get();
        assertTrue(service.musicPlayer.isPlaying());
        open(run, "setbutton");
        run.tap("xiaoqiangbutton");
        assertFalse(AlarmRepository.getXiaoqiangFile().exists());
        // Switching off deletes the file and sets the service's player to null.
        assertNull(service.musicPlayer);
    }

    @Test
    public void hiddenFromRecentTasksOnTheNextStart() throws Exception {
        LaunchApp run = openSettings();
        run.tap("renwulanbutton");
        assertTrue(AlarmRepository.getCloseRenwulanFile().exists());
        run = restart(run);
        Activity main = run.top();
        // With the file present, the launcher opens MainActivityClose, whose manifest entry
        // excludes it from recent tasks. Switched back, MainActivityShow opens.
        assertEquals(MainActivityClose.class, main.getClass());
        ActivityInfo info = run.app.getPackageManager().getActivityInfo(main.getComponentName(), 0);
        assertTrue((info.flags & ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS) != 0);

        open(run, "setbutton");
        run.tap("renwulanbutton");
        run = restart(run);
        assertEquals(MainActivityShow.class, run.top().getClass());
    }

    @Test
    public void clockShows24HoursOnTheMainScreen() throws Exception {
        LaunchApp run = openSettings();
        run.tap("backview");
        MyTimeClock clock = ((MainActivityShow) run.top()).clockView;
        // In 12-hour mode, the am/pm text is not empty.
        assertFalse(clock.amPmText.getText().toString().isEmpty());
        open(run, "setbutton");
        run.tap("hour24button");
        assertTrue(AlarmRepository.getHour24File().exists());

        run = restart(run);
        assertTrue(AlarmRepository.hour24Enabled);
        clock = ((MainActivityShow) run.top()).clockView;
        // The clock is refreshed once, so it reflects hour24Enabled as loaded by the restart.
        clock.updateTime();
        assertEquals("", clock.amPmText.getText().toString());
        // The first five characters must be the HH:mm form of now.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.timeText.getText().toString().substring(0, 5));
    }

    @Test
    public void accountRowsDoWhatTheirCodeDoes() throws Exception {
        LaunchApp run = openSettings();
        File timeId = AppUtils.getTimeIdFile();
        // A time id file is written, so the logout and the other account action each have
        // something to remove.
        AppUtils.writeTextFile(timeId, "0123456789abcdef");
        run.tap("tuichudenglubutton");
        run.tap("okbutton");
        assertFalse(timeId.exists());

        AppUtils.writeTextFile(timeId, "0123456789abcdef");
        run.tap("zhuxiaobutton");
        run.tap("okbutton");
        assertFalse(timeId.exists());
        // The account row with the zhuxiao button deletes the time id file and also writes the old
        // id into the zhuxiao file.
        assertEquals("0123456789abcdef", AppUtils.readFirstLine(AppUtils.getZhuxiaoFile()));

        // With no valid id, VIP and login ask to log in; OK answers through the screen's handler.
        for (String row : new String[] {"viptext", "dengluimageview"}) {
            // Each row asks to log in when there is no valid id; its OK leads to a reply that is
            // awaited below.
            run.tap(row);
            assertTrue(run.texts().contains(run.app.getString(R.string.shenqingdenglu)));
            run.tap("okbutton");
            // The reply comes through the screen's handler, so the test waits briefly and then
            // settles before looking for its text.
            Thread.sleep(200);
            run.settle();
            assertTrue(run.texts().contains(run.app.getString(R.string.yiyouxuke)));
            run.tap("okbutton");
        }
    }
}
