package app.alarm.util;

import android.speech.tts.UtteranceProgressListener;

/**
 * Reports the end of synthesis in AppUtils.synthesisDone, which the synthesis thread polls.
 */
public final class TtsProgressListener extends UtteranceProgressListener {
    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onDone(String utteranceId) {
        AppUtils.synthesisDone = true;
    }

    @Override
    public final void onError(String utteranceId) {
        AppUtils.synthesisDone = false;
    }
}
