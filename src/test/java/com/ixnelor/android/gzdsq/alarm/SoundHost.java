package com.ixnelor.android.gzdsq.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part for the sound-list tests: the audio files in the media store, the microphone,
 * the text-to-speech engine, permission answers and MediaPlayer chaining, which Robolectric lacks.
 */
public final class SoundHost {
    /** Every group the app started on MediaPlayer: the files of one setNextMediaPlayer chain. */
    public static final List<List<String>> played = Collections.synchronizedList(new ArrayList<>());

    private SoundHost() {
    }

    /** MediaPlayer with setNextMediaPlayer: the next player starts when this one completes. */
    @Implements(MediaPlayer.class)
    public static class ChainedMediaPlayer extends ShadowMediaPlayer {
        private MediaPlayer next;
        private boolean chained;

        @Implementation
        protected void setNextMediaPlayer(MediaPlayer player) {
            next = player;
            ((ChainedMediaPlayer) Shadow.extract(player)).chained = true;
        }

        @Override
        @Implementation
        protected void start() {
            if (!chained) {
                List<String> group = new ArrayList<>();
                for (ChainedMediaPlayer p = this; p != null;
                        p = p.next == null ? null : (ChainedMediaPlayer) Shadow.extract(p.next)) {
                    group.add(source(p));
                }
                played.add(group);
            }
            super.start();
        }

        @Override
        public void invokeCompletionListener() {
            if (next != null) {
                next.start();
            }
            super.invokeCompletionListener();
        }
    }

    /** The path or uri a player was given. */
    public static String source(ShadowMediaPlayer player) {
        return ReflectionHelpers.getField(player.getDataSource(), "dataSource");
    }

    /** The device's audio: one media-store row per title, each backed by a file holding its title. */
    public static final class AudioStore extends ContentProvider {
        static final List<String> titles = new ArrayList<>();

        public static Uri uri(int index) {
            return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, index + 1);
        }

        /** Fills the media store; file i holds the bytes of titles[i]. */
        public static void install(LaunchApp host, File dir, String... names) throws IOException {
            titles.clear();
            Collections.addAll(titles, names);
            Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
            for (int i = 0; i < names.length; i++) {
                File file = new File(dir, "song" + i + ".mp3");
                Files.write(file.toPath(), names[i].getBytes("UTF-8"));
                // Content is read through the resolver's shadow: a ParcelFileDescriptor stream
                // cannot be closed on this JVM.
                shadowOf(host.app.getContentResolver()).registerInputStreamSupplier(uri(i), () -> {
                    try {
                        return new FileInputStream(file);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < titles.size(); i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Audio.Media._ID:
                            row[c] = i + 1;
                            break;
                        case MediaStore.Audio.Media.TITLE:
                            row[c] = titles.get(i);
                            break;
                        case MediaStore.Audio.Media.DURATION:
                            row[c] = 65000;
                            break;
                        case MediaStore.Audio.Media.SIZE:
                            row[c] = titles.get(i).length();
                            break;
                        default:
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The microphone hears a sine of hz at 16000 Hz mono, as much as the device clock has run
     * since the first read.
     */
    public static void microphone(double hz) {
        long[] start = {-1};
        long[] given = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int length, boolean blocking) {
                if (start[0] < 0) {
                    start[0] = SystemClock.uptimeMillis();
                }
                long due = (SystemClock.uptimeMillis() - start[0]) * 16 - given[0];
                int samples = (int) Math.min(length / 2, due);
                if (samples <= 0) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                for (int i = 0; i < samples; i++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * hz * (given[0] + i) / 16000));
                    buffer[offset + 2 * i] = (byte) s;
                    buffer[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                given[0] += samples;
                return samples * 2;
            }
        });
    }

    /**
     * Taps a view that opens a screen, a quarter second after the last tap like a person: the app
     * ignores a second launch within 200 ms.
     */
    public static void open(LaunchApp host, String idName) {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        host.tap(idName);
    }

    /** From the start to the sound list of a new countdown. */
    public static ActivitySetMusic openListOfNewCountdown(LaunchApp host) {
        host.startLauncher();
        host.tap("okbutton");
        open(host, "addbutton");
        open(host, "musicview");
        awaitNoDialog(host);
        return (ActivitySetMusic) host.top();
    }

    /** Lets the device clock and real time run together, so background threads keep up. */
    public static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits (up to 20 s) until no dialog shows, as background work closes its progress dialog. */
    public static void awaitNoDialog(LaunchApp host) {
        for (int i = 0; i < 200; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                break;
            }
            run(100);
        }
        host.settle();
    }

    /** The user allows what the top activity asked for. */
    public static void grantPermissions(LaunchApp host) {
        Activity top = host.top();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        shadowOf(host.app).grantPermissions(request.requestedPermissions);
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        host.settle();
    }

    /** The engine connects once the app holds it, answers onInit on the main thread and finishes each file. */
    public static void connectTts(LaunchApp host, int status) {
        connectTts(host, status, TextToSpeech.SUCCESS);
    }

    /** As above; the engine ends each file with synthesis (an error code), or never tells when it is null. */
    public static void connectTts(LaunchApp host, int status, Integer synthesis) {
        for (int i = 0; i < 200 && (ShadowTextToSpeech.getLastTextToSpeechInstance() == null
                || app.alarm.util.AppUtils.tts != ShadowTextToSpeech.getLastTextToSpeechInstance()); i++) {
            run(50);
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (synthesis != null) {
            shadowOf(tts).simulateSynthesizeToFileResult(synthesis);
        }
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(tts).getOnInitListener().onInit(status));
        host.settle();
    }

    /** Presses the record button of the top dialog for millis, of device and of real time. */
    public static void holdRecordButton(LaunchApp host, long millis) {
        View button = host.window().findViewById(R.id.luyinbutton);
        long start = System.nanoTime();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        run(millis);
        long left = millis - (System.nanoTime() - start) / 1000000;
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.settle();
    }

    /** Row pos of the play list, scrolled into view. */
    public static View row(ActivitySetMusic activity, int pos) {
        ListView list = activity.playlist;
        list.setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** The "play all" button under the list (the rows have play buttons with the same id). */
    public static View playAllButton(ActivitySetMusic activity) {
        View root = (View) activity.playlist.getParent();
        return ((android.view.ViewGroup) root).getChildAt(((android.view.ViewGroup) root).indexOfChild(activity.playlist) + 1);
    }

    /** 16-bit PCM WAV as its header describes it: rate, channels and the first channel's samples. */
    public static final class Wav {
        public final int rate;
        public final int channels;
        public final short[] samples;

        public Wav(File file) throws IOException {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            channels = b.getShort(22);
            rate = b.getInt(24);
            int frames = b.getInt(40) / (2 * channels);
            samples = new short[frames];
            for (int i = 0; i < frames; i++) {
                samples[i] = b.getShort(44 + 2 * i * channels);
            }
        }

        public double seconds() {
            return samples.length / (double) rate;
        }

        /** Frequency from the rising zero crossings. */
        public double hz() {
            int crossings = 0;
            for (int i = 1; i < samples.length; i++) {
                if (samples[i - 1] < 0 && samples[i] >= 0) {
                    crossings++;
                }
            }
            return crossings / seconds();
        }
    }
}
