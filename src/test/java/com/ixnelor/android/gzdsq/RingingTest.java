/*
 * Robolectric tests of how an alarm rings once the app has been started through
 * RingingSupport.startAndAgree. Each test builds CountdownTimer alarms with ring.alarm and hands
 * them to ring.deliver. It then polls ring.waitFor until playback has begun, or until
 * AlarmApplication.instance.playThread.playing turns false. The tests check the ongoing
 * notification bar and its buttons, and the order, stream and volume of the sounds. They check how
 * the app's NORMAL/VIBRATE/MUTE mode and the phone's ringer mode decide what plays. They also
 * check how a screen-off broadcast and the call state stop ringing. State such as app.jingyinType
 * and ring.ringPlayers carries from step to step within a test, so later counts are read relative
 * to earlier deliveries.
 */
package com.ixnelor.android.gzdsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication.JingyinType;
import com.ixnelor.android.gzdsq.play.OpenActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import app.alarm.util.AppUtils;
import app.listeners.AlarmApplication;
import app.settings.AlarmConfig;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;
import countdown.CountdownTimer;

@RunWith(RobolectricTestRunner.class)
public class RingingTest {

    /**
     * Reads the notification bar twice: idle, where it shows the next alarm's time and hides its
     * stop button, and during a ring, where it shows the label and the stop button works.
     */
    @Test
    public void notificationShowsNextAlarmAndItsButtonsWork() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        AlarmApplication app = AlarmApplication.instance;
        AlarmConfig next = app.nextAlarm;
        // The label is added on its own line only when it is not blank after trimming, so a label
        // "Gym" adds "\nGym", while "" or "  " adds nothing.
        String label = next.getLabel().trim().isEmpty() ? "" : "\n" + next.getLabel();
        View bar = ring.notificationBar();
        // The time is formatted from next.triggerTime down to the second, after the string
        // resource and one space, so the bar must show the exact trigger time and not a rounded
        // one.
        assertEquals(app.getString(R.string.xiacixiangling) + " " + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(next.triggerTime)) + label,
                ((TextView) bar.findViewById(R.id.nexttimeview)).getText().toString());
        // When nothing is ringing, the stop button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.stopbutton).getVisibility());
        NotificationManager notices = (NotificationManager) ring.host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice with id 10000 must carry FLAG_ONGOING_EVENT, which marks it as an ongoing
        // notification.
        assertTrue((shadowOf(notices).getNotification(10000).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // the silence button steps through sound, vibrate and silent, and the app keeps the mode
        File modeFile = new File(AlarmApplication.getJingyinTypeFileName());
        // The array gives the expected cycle starting from NORMAL, one step per click. Three
        // clicks therefore go VIBRATE, MUTE and back to NORMAL, so the Tea alarm below rings with
        // sound.
        for (JingyinType mode : new JingyinType[] {JingyinType.VIBRATE, JingyinType.MUTE, JingyinType.NORMAL}) {
            ring.notificationBar().findViewById(R.id.jingyinview).performClick();
            // Lets the click's work finish before the mode and its file are read.
            ring.host.settle();
            assertEquals(mode, app.jingyinType);
            // The mode is stored as its enum name on the first line of the file, which is what a
            // later start can read back.
            assertEquals(mode.name(), AppUtils.readFirstLine(modeFile));
        }

        // while an alarm rings the bar says so, and its stop button ends the ringing
        CountdownTimer tea = ring.alarm("Tea", AlarmItem.create("naoling.mp3", AlarmRepository.getMyMusicDir() + "naoling.mp3"));
        // popup brings up OpenActivity, and the wait below depends on it. musicCount 100 keeps the
        // sound going, so the stop button, not the end of the list, is what ends the ring.
        tea.popup = true;
        tea.musicCount = 100;
        ring.deliver(tea);
        // Both conditions are awaited, because the bar's ringing text and the screen both appear
        // asynchronously.
        ring.waitFor(() -> ring.started() && ring.host.top() instanceof OpenActivity, 20000);
        bar = ring.notificationBar();
        assertEquals(app.getString(R.string.zhengzaixiangling) + "\nTea", ((TextView) bar.findViewById(R.id.nexttimeview)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.stopbutton).getVisibility());
        // The click is made on a freshly read bar, since the idle bar read earlier is not the one
        // shown while ringing.
        bar.findViewById(R.id.stopbutton).performClick();
        // Stopping happens on the playback thread, so playing is polled for up to 10 s before the
        // UI is settled.
        ring.waitFor(() -> !app.playThread.playing, 10000);
        ring.host.settle();
        // Ending the ring also takes OpenActivity off the top.
        assertFalse(ring.host.top() instanceof OpenActivity);
        assertEquals(View.INVISIBLE, ring.notificationBar().findViewById(R.id.stopbutton).getVisibility());
    }

    /**
     * Checks the order, count, stream, volume and vibration of a ring with its own volume, then
     * the fallback to the app's media stream when a headset is plugged in.
     */
    @Test
    public void soundListPlaysInOrderAtItsVolumeStreamAndCount() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        AudioManager audio = (AudioManager) ring.host.app.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) ring.host.app.getSystemService(Context.VIBRATOR_SERVICE);
        String music = AlarmRepository.getMyMusicDir();
        CountdownTimer twice = ring.alarm("Twice", AlarmItem.create("buguniao.mp3", music + "buguniao.mp3"),
                AlarmItem.create("dididi1.mp3", music + "dididi1.mp3"));
        // With two sounds and musicCount 2, four plays are expected (see the sources check below).
        // volumeEnabled with volume 3 and alarmStream direct the ring to STREAM_ALARM at level 3.
        twice.musicCount = 2;
        twice.volumeEnabled = true;
        twice.volume = 3;
        twice.alarmStream = true;
        twice.vibrate = true;
        // The alarm stream's level is recorded before the ring, so the restore afterwards can be
        // checked.
        int alarmVolume = audio.getStreamVolume(AudioManager.STREAM_ALARM);
        ring.deliver(twice);
        // A 500 ms vibration recorded by the shadow shows that vibration started together with the
        // sound.
        ring.waitFor(() -> ring.started() && shadowOf(vibrator).getMilliseconds() == 500, 10000);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        ring.waitFor(() -> !AlarmApplication.instance.playThread.playing, 20000);
        // The expected order buguniao, dididi1, buguniao, dididi1 shows that the whole list
        // repeats musicCount times, rather than each sound repeating in place.
        assertEquals(RingingSupport.sources(Arrays.asList(music + "buguniao.mp3", music + "dididi1.mp3", music + "buguniao.mp3", music + "dididi1.mp3")),
                ring.ringSources());
        // Every player made for this ring is checked, not only the first.
        for (MediaPlayer player : ring.ringPlayers) {
            assertEquals(AudioManager.STREAM_ALARM, shadowOf(player).getTheAudioStreamType());
        }
        // Once the ring ends, the stream is back at its earlier level and vibration has stopped.
        assertEquals(alarmVolume, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertFalse(shadowOf(vibrator).isVibrating());

        // without its own volume an alarm takes the app's volume and stream, which headphones cap
        ring.ringPlayers.clear();
        // A wired headset is reported as the only output device.
        shadowOf(audio).setOutputDevices(Arrays.asList(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        CountdownTimer plain = ring.alarm("Plain", AlarmItem.create("naoling.mp3", music + "naoling.mp3"));
        int musicVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        ring.deliver(plain);
        ring.waitFor(ring::started, 10000);
        // Expected level: the smaller of maxSnoozeCount and three quarters of the media maximum,
        // where the integer division comes first. For a maximum of 15: 15/4 = 3, times 3 gives 9,
        // and min(10, 9) = 9.
        assertEquals(Math.min(AlarmRepository.maxSnoozeCount, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4 * 3),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Without alarmStream the player is on STREAM_MUSIC.
        assertEquals(AudioManager.STREAM_MUSIC, shadowOf(ring.ringPlayers.get(0)).getTheAudioStreamType());
        ring.waitFor(() -> !AlarmApplication.instance.playThread.playing, 10000);
        assertEquals(musicVolume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Delivers the same alarm under each sound mode and counts players and vibration to see which
     * mode makes sound.
     */
    @Test
    public void ringModeDecidesBetweenSoundVibrationAndSilence() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        AlarmApplication app = AlarmApplication.instance;
        AudioManager audio = (AudioManager) ring.host.app.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) ring.host.app.getSystemService(Context.VIBRATOR_SERVICE);
        CountdownTimer beep = ring.alarm("Beep", AlarmItem.create("naoling.mp3", AlarmRepository.getMyMusicDir() + "naoling.mp3"));
        // The alarm's own level 2 is set on the media stream, since alarmStream is false, so the
        // sound case below reads STREAM_MUSIC.
        beep.volumeEnabled = true;
        beep.volume = 2;
        beep.alarmStream = false;

        // sound: at the alarm's volume, no vibration as the alarm asks for none
        ring.deliver(beep);
        ring.waitFor(ring::started, 10000);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ring.waitFor(() -> !app.playThread.playing, 10000);
        // The alarm's vibrate flag is left unset, so the shadow records no vibration at all.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // vibrate: the sounds play silently, the phone vibrates, no volume is touched
        app.setJingyinType(JingyinType.VIBRATE);
        // Read after the first ring ended, so it is the level the VIBRATE ring must leave alone.
        int musicVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        ring.deliver(beep);
        // Players accumulate across deliveries: size 2 means one from the sound ring and one from
        // this ring.
        ring.waitFor(() -> ring.ringPlayers.size() == 2 && shadowOf(vibrator).getMilliseconds() == 500, 10000);
        // The new player's left volume is 0, so it plays without being heard.
        assertEquals(0f, shadowOf(ring.ringPlayers.get(1)).getLeftVolume(), 0f);
        assertEquals(musicVolume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ring.waitFor(() -> !app.playThread.playing, 10000);

        // silent: nothing plays
        app.setJingyinType(JingyinType.MUTE);
        ring.deliver(beep);
        // Half a second gives a ring the chance to start; the count staying at 2 shows that MUTE
        // made no player.
        ring.run(500);
        assertEquals(2, ring.ringPlayers.size());

        // following the phone, its silent mode silences the app's sound mode
        app.setJingyinType(JingyinType.NORMAL);
        // Turns on following the phone's silent mode through the settings screen.
        ring.host.tap("setbutton");
        ring.host.tap("jingyinsynbutton");
        assertTrue(AlarmRepository.syncSoundEnabled);
        // The app's mode is NORMAL again, so only the phone's silent ringer can keep the count at
        // 2 below.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ring.deliver(beep);
        ring.run(500);
        assertEquals(2, ring.ringPlayers.size());
    }

    /**
     * Checks that a screen-off broadcast ends a ring, and that a ringing call ends a ring and
     * turns alarms during the call into notices.
     */
    @Test
    public void ringingStopsOnThePowerButtonAndPausesForACall() throws Exception {
        RingingSupport ring = RingingSupport.startAndAgree();
        AlarmApplication app = AlarmApplication.instance;
        CountdownTimer wake = ring.alarm("Wake", AlarmItem.create("naoling.mp3", AlarmRepository.getMyMusicDir() + "naoling.mp3"));
        wake.popup = true;
        // popup and a long count keep the alarm ringing with OpenActivity shown until something
        // outside stops it.
        wake.musicCount = 100;

        ring.deliver(wake);
        ring.waitFor(() -> ring.started() && ring.host.top() instanceof OpenActivity, 20000);
        // The screen-off broadcast alone, with the power setting at its default, stops the sound
        // and closes OpenActivity.
        ring.host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ring.waitFor(() -> !app.playThread.playing, 10000);
        ring.host.settle();
        assertFalse(ring.host.top() instanceof OpenActivity);

        // a call stops the ringing, alarms meanwhile only leave a notice, and it ends with the call
        NotificationManager notices = (NotificationManager) ring.host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        TelephonyManager phone = (TelephonyManager) ring.host.app.getSystemService(Context.TELEPHONY_SERVICE);
        ring.deliver(wake);
        ring.waitFor(() -> ring.started() && ring.host.top() instanceof OpenActivity, 20000);
        // The shadow's call state is set first, then the broadcast is sent, so the app reads
        // RINGING when it handles it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ring.host.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ring.waitFor(() -> !app.playThread.playing, 10000);
        // The player and notice counts are snapshotted, so the alarm delivered during the call is
        // measured against them.
        int players = ring.ringPlayers.size();
        int shown = shadowOf(notices).size();
        ring.deliver(wake);
        ring.run(500);
        assertEquals(players, ring.ringPlayers.size());
        // During the call, the delivery adds exactly one notice and no player.
        assertEquals(shown + 1, shadowOf(notices).size());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ring.host.app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        ring.host.settle();
        // After the call goes idle, nothing is playing.
        assertFalse(AlarmApplication.playing);
    }
}
