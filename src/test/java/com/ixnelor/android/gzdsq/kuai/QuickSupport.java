package com.ixnelor.android.gzdsq.kuai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.extend.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import app.listeners.AlarmApplication;
import app.settings.AlarmItem;
import app.settings.AlarmRepository;

/**
 * What the quick-panel tests share: the app started on its quick tab, each trigger with a sound
 * list of its own, the sounds the app hands to MediaPlayer, and touches a tap cannot give.
 */
public final class QuickSupport {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<int[]> volumes = new ArrayList<>();
    private final List<String> opened = new ArrayList<>();
    public final LaunchApp app;

    /**
     * Starts the app, agrees to the terms and opens the quick tab. Each trigger then plays one
     * file named after it, e.g. /quick/click.mp3.
     */
    public QuickSupport() throws InterruptedException {
        // The app keeps its data folder in a static field, which outlives the test that set it:
        // point it at this test's folder and load the quick settings from there, as a first start.
        AlarmApplication.musicDirPath = null;
        AlarmApplication.instance.onCreate();
        // The ringing screen animates for ever; frames then wait for the clock instead of
        // running all at once.
        ShadowChoreographer.setPaused(true);
        app = new LaunchApp();
        app.app.registerActivityLifecycleCallbacks(new ActivityCreated(opened));
        AudioManager audio = (AudioManager) app.app.getSystemService(Context.AUDIO_SERVICE);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            synchronized (players) {
                players.add(shadow);
                volumes.add(new int[]{audio.getStreamVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_ALARM)});
            }
        });
        app.startLauncher();
        // The terms are asked for on the first start only.
        if (app.top() instanceof SplashActivity) {
            app.tap("okbutton");
        }
        app.tap("quickview");
        AlarmRepository.primaryHolder.setSounds(new AlarmItem[]{AlarmItem.create("desk", "/quick/desk.mp3")});
        AlarmRepository.secondaryHolder.setSounds(new AlarmItem[]{AlarmItem.create("shake", "/quick/shake.mp3")});
        AlarmRepository.tertiaryHolder.setSounds(new AlarmItem[]{AlarmItem.create("power", "/quick/power.mp3")});
        AlarmRepository.quaternaryHolder.setSounds(new AlarmItem[]{AlarmItem.create("click", "/quick/click.mp3")});
        AlarmRepository.quinaryHolder.setSounds(new AlarmItem[]{AlarmItem.create("screen", "/quick/screen.mp3")});
        played();
        opened.clear();
    }

    /**
     * Lets the app run until its playback thread has finished, then gives each sound it played as
     * "file stream volume", e.g. "/quick/click.mp3 alarm 10", joined by ", ".
     */
    String played() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread thread = AlarmApplication.instance.playThread;
            if (thread != null) {
                thread.join(20);
            }
            if (i >= 3 && (thread == null || !thread.isAlive())) {
                break;
            }
        }
        app.settle();
        StringBuilder text = new StringBuilder();
        synchronized (players) {
            for (int i = 0; i < players.size(); i++) {
                boolean alarm = players.get(i).getTheAudioStreamType() == AudioManager.STREAM_ALARM;
                text.append(text.length() == 0 ? "" : ", ")
                        .append((String) ReflectionHelpers.getField(players.get(i).getDataSource(), "dataSource"))
                        .append(alarm ? " alarm " : " music ").append(volumes.get(i)[alarm ? 1 : 0]);
            }
            players.clear();
            volumes.clear();
        }
        return text.toString();
    }

    /** In the colour picker on top, taps sample colour index (0 to 15) and OK. */
    public void pickSample(int index) {
        ViewGroup row = app.top().findViewById(index < 8 ? R.id.layout_sample_colors_id : R.id.layout_sample_colors1_id);
        row.getChildAt(index % 8).performClick();
        app.tap("bnt_color_ok_id");
    }

    /** The activities created since the last call, e.g. "[OpenActivity]". */
    String opened() {
        String names = opened.toString();
        opened.clear();
        return names;
    }

    /** Touches the seek bar where the given progress lies. */
    static void seek(SeekBar bar, int progress) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_UP, x);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Notes the name of each activity the app creates. */
    private static final class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        private final List<String> names;

        ActivityCreated(List<String> names) {
            this.names = names;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            names.add(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
