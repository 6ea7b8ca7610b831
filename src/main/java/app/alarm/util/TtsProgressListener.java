package app.alarm.util;

import android.speech.tts.UtteranceProgressListener;

/**
 * Every callback does nothing; completion is detected by polling for the output file instead.
 */
public final class TtsProgressListener extends UtteranceProgressListener {
    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onDone(String utteranceId) {
    }

    @Override
    public final void onError(String utteranceId) {
    }
}
