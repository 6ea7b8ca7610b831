/*
 * The fields context, settings, jingyinType, pauseOtherPlayback and players are assigned before
 * the thread starts, and run reads them. Only in NORMAL mode are the audio mode, stream volume and
 * audio focus changed, and that same mode is restored afterwards. Vibration runs on its own Timer
 * in parallel with sound playback. stopAll and run share the players list, locking on the list
 * itself.
 */
package app.playback;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.play.OpenActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import app.screen.JingyinHelper;
import app.listeners.AlarmApplication;
import app.listeners.AudioFocusListener;
import app.listeners.DelayedMessageTask;
import app.settings.AlarmConfig;

/**
 * Plays each sound group settings.musicCount times, chaining a group's sounds with
 * setNextMediaPlayer. It stops early when stopped or AlarmApplication.playing is set, and the
 * finally block undoes the audio, vibration and notification changes.
 */
public final class SoundPlaybackThread extends Thread {

    public SoundPlaybackThread(final String threadName) {
        super(threadName);
    }

    /**
     * Nothing here ever creates this list, so it must be assigned before start. stopAll locks on
     * it, and a null list would fail at the first stopAll.
     */
    public ArrayList<MediaPlayer> players;

    /**
     * Reset before each group and polled every 50 ms. It is set to true only by the completion
     * listener on that group's last player.
     */
    public boolean completed;

    public JingyinHelper callback;

    public Vibrator vibrator;

    public Timer vibrateTimer;

    public boolean pauseOtherPlayback;
    /**
     * Checked before each round, before each group and within the wait loop, so once set, playback
     * ends within about 50 ms while a group is playing.
     */
    public boolean stopped;

    public Context context;

    public AlarmConfig settings;

    public boolean playing;

    public AudioFocusListener audioFocusListener;

    public CustomApplication.JingyinType jingyinType;

    /**
     * Errors are swallowed for each player in turn, so one player that fails to stop does not stop
     * the rest from being released. The list is emptied afterwards.
     */
    public final void stopAll() {
        synchronized (players) {
            for (Object objPlayer : players) {
                MediaPlayer player = (MediaPlayer) objPlayer;
                try {
                    player.stop();
                    player.release();
                } catch (Throwable e) {
                }
            }
            players.clear();
        }
    }

    @Override
    public final void run() {
        // Paired with sendOpenOrClose(true) as the last step of the finally block.
        AlarmApplication.instance.sendOpenOrClose(false);
        // Stays null unless jingyinType is NORMAL. The finally block relies on that to skip
        // restoring the mode, volume and focus.
        AudioManager am = null;
        int originMode = 0;
        int originVolume = 0;
        try {
            playing = true;

            if (pauseOtherPlayback) {
                AlarmApplication.instance.updateNotificationStop(true);
            }

            stopAll();

            if (jingyinType == CustomApplication.JingyinType.NORMAL) {
                am = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
                originMode = am.getMode();
                // The volume is saved from the same stream the later code will change, so the
                // finally block restores that same stream.
                originVolume = settings.isAlarmStream() ? am.getStreamVolume(AudioManager.STREAM_ALARM) : am.getStreamVolume(AudioManager.STREAM_MUSIC);

                audioFocusListener = new AudioFocusListener(1);
                if (settings.isAlarmStream()) {
                    am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                } else {
                    am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                }

                am.setMode(AudioManager.MODE_NORMAL);

                if (settings.isAlarmStream()) {
                    am.setStreamVolume(AudioManager.STREAM_ALARM, settings.getVolume(), 0);
                } else {
                    // With headphones or Bluetooth output the volume is capped at three quarters of the maximum
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean useSpeaker = true;
                        // Any wired headset, wired headphones, A2DP or SCO output among the output
                        // devices selects the capped path. Other device types leave the speaker
                        // path in place.
                        for (AudioDeviceInfo deviceInfo : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                            ) {
                                useSpeaker = false;
                                break;
                            }
                            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                                useSpeaker = false;
                                break;
                            }
                        }

                        if (useSpeaker) {
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, settings.getVolume(), 0);
                        } else {
                            int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                            int volume = settings.getVolume();
                            int setVolume;
                            // The integer division happens first: with maxVol 15 the cap is 15/4*3
                            // = 9, so a setting of 12 becomes 9 and a setting of 7 stays 7.
                            if (volume > maxVol / 4 * 3) {
                                setVolume = maxVol / 4 * 3;
                            } else {
                                setVolume = volume;
                            }
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
                        }
                    } else {
                        boolean useSpeaker = true;
                        // Before API 23 the same choice rests on the AudioManager connection flags
                        // rather than the device list.
                        if (am.isWiredHeadsetOn() || am.isBluetoothScoOn() || am.isBluetoothA2dpOn()) {
                            useSpeaker = false;
                        }

                        if (useSpeaker) {
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, settings.getVolume(), 0);
                        } else {
                            int maxVol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                            int volume = settings.getVolume();
                            int setVolume;
                            if (volume > maxVol / 4 * 3) {
                                setVolume = maxVol / 4 * 3;
                            } else {
                                setVolume = volume;
                            }
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
                        }
                    }
                }
            }

            // Cancels a timer left over from an earlier run before a new one may be created.
            if (vibrateTimer != null) {
                vibrateTimer.cancel();
            }
            // Because && binds tighter than ||, this means NORMAL with vibration enabled, or
            // VIBRATE mode.
            if (jingyinType == CustomApplication.JingyinType.NORMAL && settings.isVibrate() || jingyinType == CustomApplication.JingyinType.VIBRATE) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                vibrateTimer = new Timer("zhendong");
                // The task runs at once and then every 3000 ms. Sound starts about half a second
                // after it is scheduled.
                vibrateTimer.schedule(new DelayedMessageTask(this, 2), 0, 3000);
                try {
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
            }

            // A musicCount of zero or less plays nothing. The label lets the checks inside the
            // group loop leave both loops at once.
            out:
            for (int i = 0; i < settings.musicCount; i++) {
                if (stopped) {
                    break;
                }

                if (AlarmApplication.playing) {
                    break;
                }

                for (List sounds : settings.getSoundGroups(context)) {
                    if (stopped) {
                        break out;
                    }

                    if (AlarmApplication.playing) {
                        break out;
                    }

                    // Each group starts from an empty list, and completed is reset so that the
                    // previous group's completion cannot end this group's wait.
                    stopAll();
                    completed = false;

                    MediaPlayer lastPlayer = null;
                    for (Object objSound : sounds) {
                        String sound = (String) objSound;
                        if (sound.trim().isEmpty()) {
                            continue;
                        }
                        MediaPlayer player = new MediaPlayer();
                        // In VIBRATE mode or at volume 0 the players are muted but still play, so
                        // the group still takes its full length.
                        if (jingyinType == CustomApplication.JingyinType.VIBRATE || settings.getVolume() == 0) {
                            player.setVolume(0, 0);
                        }
                        if (settings.isAlarmStream()) {
                            player.setAudioStreamType(AudioManager.STREAM_ALARM);
                        } else {
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        }
                        try {
                            player.setDataSource(sound);
                            player.prepare();
                            synchronized (players) {
                                players.add(player);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            player.release();
                            continue;
                        }
                        if (lastPlayer == null) {
                            lastPlayer = player;
                        } else {
                            // If linking fails, lastPlayer is not advanced. With sounds A, B and
                            // C, a failed A to B link leaves A as lastPlayer, so C is linked to A.
                            // B stays in players but is not in the chain.
                            try {
                                lastPlayer.setNextMediaPlayer(player);
                                lastPlayer = player;
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A group with no loaded sounds is skipped without waiting.
                    if (players.isEmpty() || lastPlayer == null) {
                        continue;
                    } else {
                        ((MediaPlayer) players.get(0)).start();
                    }
                    // Only the last player in the chain signals completion, so the wait below
                    // lasts for the whole group.
                    lastPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

                    // Sleeping 50 ms between checks of completed, stopped and
                    // AlarmApplication.playing keeps this loop from busy-spinning.
                    while (!completed && !stopped && !AlarmApplication.playing) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException ignored) {
                        }
                    }

                }
            }

        } catch (Throwable e) {
            // Any failure ends playback, and the finally block below still undoes the changes.
            e.printStackTrace();
        } finally {
            try {
                // All cleanup steps share one try block, so an exception in an earlier step skips
                // every step after it.
                stopAll();

                if (vibrator != null) {
                    vibrator.cancel();
                }

                if (vibrateTimer != null) {
                    vibrateTimer.cancel();
                }

                // Only an OpenActivity context is told to exit. Any other context is left as it
                // is.
                if (context instanceof OpenActivity) {
                    ((OpenActivity) context).sendExitMessage();
                }

                if (callback != null) {
                    callback.unregister();
                }

                if (am != null) {
                    // The values restored here are the mode and volume saved before playback
                    // began.
                    am.setMode(originMode);
                    if (settings.isAlarmStream()) {
                        am.setStreamVolume(AudioManager.STREAM_ALARM, originVolume, 0);
                    } else {
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, originVolume, 0);
                    }
                    if (audioFocusListener != null) {
                        am.abandonAudioFocus(audioFocusListener);
                        audioFocusListener = null;
                    }
                }

                // Wake locks are released after playback ends, whether it finished or failed.
                AlarmApplication.instance.releaseWakeLocks();

                // Cleared only here, after the audio state has been restored.
                playing = false;

                // Paired with the updateNotificationStop(true) call made at the start when
                // pauseOtherPlayback is set.
                if (pauseOtherPlayback) {
                    AlarmApplication.instance.updateNotificationStop(false);
                }

                AlarmApplication.instance.sendOpenOrClose(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
