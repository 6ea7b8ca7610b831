/*
 * Runs once the shared AppUtils.tts engine has started, picks a usable language, applies pitch and
 * rate, and queues synthesis of text into outputPath. Its only output is AppUtils.enabledFlag. The
 * flag is false on any failure and true once the file request is accepted. TtsSynthesisThread
 * polls this flag before waiting on TtsProgressListener for the finished file.
 */
package app.alarm.util;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final Locale locale;
    public final float pitch;
    public final float speechRate;
    public final String text;
    public final String outputPath;

    public TtsInitListener(Locale locale, float pitch, float speechRate, String text, String outputPath) {
        this.locale = locale;
        this.pitch = pitch;
        this.speechRate = speechRate;
        this.text = text;
        this.outputPath = outputPath;
    }

    @Override
    public final void onInit(int status) {
        // Any status other than SUCCESS still sets the flag, so the polling thread stops waiting.
        if (status == TextToSpeech.SUCCESS) {
            Locale languageCode = Locale.getDefault();

            // The device default locale is tried first, then the given one. LANG_AVAILABLE and the
            // better country and variant matches are accepted.
            if (AppUtils.tts.isLanguageAvailable(languageCode) < TextToSpeech.LANG_AVAILABLE) {
                languageCode = locale;
            }

            // If neither locale is usable, synthesis is never requested.
            if (AppUtils.tts.isLanguageAvailable(languageCode) < TextToSpeech.LANG_AVAILABLE) {
                AppUtils.enabledFlag = false;
            } else {
                int languageStatus = AppUtils.tts.setLanguage(languageCode);
                AppUtils.tts.setPitch(pitch);
                AppUtils.tts.setSpeechRate(speechRate);

                // Registered before synthesizeToFile, so the completion callback for this request
                // sets AppUtils.synthesisDone.
                AppUtils.tts.setOnUtteranceProgressListener(new TtsProgressListener());

                // setLanguage can still report missing data or no support after the availability
                // check, and both count as failure.
                if (languageStatus == TextToSpeech.LANG_MISSING_DATA || languageStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                    AppUtils.enabledFlag = false;
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    // The key "utteranceId" equals TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID. The
                    // random UUID is the id the progress callbacks receive for this request.
                    params.put("utteranceId", UUID.randomUUID().toString());
                    int fileStatus = AppUtils.tts.synthesizeToFile(text, params, outputPath);

                    // SUCCESS here only means the request was queued. Whether the file was written
                    // arrives later through synthesisDone.
                    if (fileStatus == TextToSpeech.SUCCESS) {
                        AppUtils.enabledFlag = true;
                    } else {
                        AppUtils.enabledFlag = false;
                    }
                }
            }
        } else {
            AppUtils.enabledFlag = false;
        }
    }
}
