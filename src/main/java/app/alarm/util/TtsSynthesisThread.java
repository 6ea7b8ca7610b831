/*
 * Performs speech synthesis off the UI thread and reports to the listener's handler with 101 at
 * start, then 102 on success or 103 on failure. A flag on AlarmApplication chooses between two
 * branches. The first is the on-device TextToSpeech engine, coordinated with TtsInitListener and
 * TtsProgressListener through static AppUtils fields that this thread polls. The second is a
 * remote HTTP service, asked first for an access token and then for the audio bytes. Either way
 * the audio ends up at the dialog's outputPath.
 */
package app.alarm.util;

import android.os.Message;
import android.speech.tts.TextToSpeech;

import com.ixnelor.android.gzdsq.rili.MyLanguageModel;
import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

import app.listeners.AlarmApplication;
import app.settings.AlarmRepository;

public final class TtsSynthesisThread extends Thread {
    public final TtsDialog dialog;
    /**
     * Speed and pitch are factors from TtsDialog.onClick, between 0 and 4.0.
     */
    public final float speed;
    public final float pitch;
    public final String text;

    public TtsSynthesisThread(TtsDialog dialog, float speed, float pitch, String text) {
        this.dialog = dialog;
        this.speed = speed;
        this.pitch = pitch;
        this.text = text;
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this checked exception is only rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void run() {
        TtsDialog ttsDialog = dialog;
        boolean success;

        // Get the TTS listener from the dialog
        OnTTSListener listener = ttsDialog.listener;

        // Send message to indicate synthesis start
        Message startMsg = new Message();
        // Code 101 makes the handler open the progress dialog, and it is sent before either branch
        // runs.
        startMsg.arg1 = 101;
        listener.handler.sendMessage(startMsg);

        String outputPath = ttsDialog.outputPath;

        // Check if Google TTS channel is enabled
        if (AlarmApplication.instance.googleChannel) {
            float adjustedSpeed;
            float adjustedPitch;
            // This locale is the fallback TtsInitListener tries when the device default is
            // unusable.
            Locale locale = AlarmRepository.language.mLocale;
            // Reset to null so the polling loops below wait for this run's results, not for
            // earlier ones.
            AppUtils.enabledFlag = null;
            AppUtils.synthesisDone = null;

            // Stop and release any previous TTS instance
            try {
                // AppUtils.tts holds at most one engine, so any engine left from an earlier run is
                // stopped and shut down first, with errors ignored.
                if (AppUtils.tts != null) {
                    AppUtils.tts.stop();
                    AppUtils.tts.shutdown();
                    AppUtils.tts = null;
                }
            } catch (Exception e) {
            }

            // Replace zero speed and pitch with 0.01
            adjustedSpeed = speed;
            // This raise applies only to the on-device branch. The remote branch sends the
            // unadjusted factor, so 0 stays 0 there.
            if (adjustedSpeed == 0) {
                adjustedSpeed = 0.01f;
            }

            adjustedPitch = pitch;
            if (adjustedPitch == 0) {
                adjustedPitch = 0.01f;
            }

            // Initialize TTS; it synthesizes into the temporary path
            File tempFile = new File(ttsDialog.tempPath);
            // The engine writes to tempPath, and the file is copied to outputPath only after it
            // reports the file done. TtsInitListener takes pitch before speed.
            TtsInitListener initListener = new TtsInitListener(locale, adjustedPitch, adjustedSpeed, text, ttsDialog.tempPath);
            // Creating the engine starts its asynchronous initialisation, after which
            // TtsInitListener.onInit sets enabledFlag. The listener serves as the Context.
            AppUtils.tts = new TextToSpeech(listener, initListener);

            try {
                // Wait for TTS initialization
                while (AppUtils.enabledFlag == null) {
                    // Polls every 100 ms until onInit has set the flag.
                    Thread.sleep(100L);
                }
                if (AppUtils.enabledFlag) {
                    // Wait until the engine reports the file written or failed
                    while (AppUtils.synthesisDone == null) {
                        Thread.sleep(100L);
                    }
                    // onDone makes synthesisDone true and onError makes it false, so a failed
                    // write counts as failure.
                    AppUtils.enabledFlag = AppUtils.synthesisDone;
                }
                // The copy happens only on success, and the temp file is deleted once it has been
                // copied.
                if (AppUtils.enabledFlag) {
                    // Copy temporary file to output path
                    AppUtils.copyFile(tempFile, new File(outputPath));
                    // Delete temporary file
                    tempFile.delete();
                }

                // Stop and release TTS again
                try {
                    if (AppUtils.tts != null) {
                        AppUtils.tts.stop();
                        AppUtils.tts.shutdown();
                        AppUtils.tts = null;
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
                // An interrupted sleep or a failing copyFile lands here and marks the run failed.
                e.printStackTrace();
                AppUtils.enabledFlag = false;
            }

            // The flag is non-null here, because every path above assigns it a value before this
            // unboxing.
            success = AppUtils.enabledFlag;

        } else {
            // Use Baidu TTS as fallback
            int personType = 0;
            String accessToken;
            String url;

            // Select the Baidu voice from the language model
            personType = AlarmRepository.language == MyLanguageModel.CNBOY ? 1 : 0;

            // Get access token from Baidu API
            try {
                accessToken = "";
                String authUrl = "https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
                URL urlObj = new URL(authUrl);
                InputStream inputStream = urlObj.openConnection().getInputStream();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                // The 1 MiB buffer is filled repeatedly, and each chunk is appended until read
                // returns -1 at end of stream.
                byte[] buffer = new byte[1048576];

                int bytesRead;
                try {
                    for (bytesRead = inputStream.read(buffer); bytesRead > 0; bytesRead = inputStream.read(buffer)) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                } finally {
                    inputStream.close();
                }

                // The whole response body becomes one string. An IOException at any step leaves
                // url null, and that makes the branch fail.
                accessToken = accessToken + outputStream.toString("UTF-8");
                url = accessToken;
            } catch (IOException e) {
                url = null;
            }

            // Parse access token
            if (url != null) {
                // Find the start and end of the token
                int startIndex = url.indexOf(":\"");
                if (startIndex != -1) {
                    startIndex += 2;
                    String tokenPart1 = url.substring(startIndex);

                    int endIndex = tokenPart1.indexOf("\"");
                    if (endIndex != -1) {
                        String accessToken2 = tokenPart1.substring(0, endIndex);

                        // Generate or retrieve the client id
                        String cachedPath;
                        // The client id is loaded once into AppUtils.cachedPath and then reused.
                        // The tts.opt file keeps the id across restarts.
                        if (AppUtils.cachedPath == null) {
                            InputStream cacheStream = null;
                            try {
                                // Read or create cache file
                                String cacheFilePath = AlarmApplication.getMusicDir() + "tts.opt";
                                File cacheFile = new File(cacheFilePath);
                                // On first use a fresh random UUID is written to the file in GBK.
                                if (!cacheFile.exists()) {
                                    // Create new cache file with UUID
                                    FileOutputStream fos = new FileOutputStream(cacheFile);
                                    OutputStreamWriter writer = new OutputStreamWriter(fos, "gbk");
                                    BufferedWriter bufferedWriter = new BufferedWriter(writer);
                                    AppUtils.cachedPath = UUID.randomUUID().toString();
                                    bufferedWriter.write(AppUtils.cachedPath);
                                    bufferedWriter.close();
                                } else {
                                    // Read existing cache file
                                    cacheStream = new FileInputStream(cacheFile);
                                    InputStreamReader reader = new InputStreamReader(cacheStream, "gbk");
                                    BufferedReader bufferedReader = new BufferedReader(reader);
                                    AppUtils.cachedPath = bufferedReader.readLine();

                                    // A blank first line gets a new UUID for this process only,
                                    // and it is not written back. An empty file makes readLine
                                    // return null, and the exception from trim goes to the catch
                                    // below.
                                    if (AppUtils.cachedPath.trim().isEmpty()) {
                                        AppUtils.cachedPath = UUID.randomUUID().toString();
                                    }

                                    bufferedReader.close();
                                }
                                cachedPath = AppUtils.cachedPath;
                            } catch (Exception e) {
                                // Any file error uses this fixed id for this run only. If
                                // AppUtils.cachedPath is still null, the file is tried again next
                                // time.
                                cachedPath = "org.example.ttsclient";
                            } finally {
                                if (cacheStream != null) {
                                    try {
                                        cacheStream.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        } else {
                            cachedPath = AppUtils.cachedPath;
                        }

                        // Build the Baidu TTS API URL
                        StringBuilder apiUrl = new StringBuilder("https://tsn.baidu.com/text2audio?lan=zh&ctp=1&cuid=");
                        // URLEncoder encodes form-style, so spaces in the id, token or text become
                        // "+".
                        apiUrl.append(encodeQueryValue(cachedPath));
                        url = apiUrl.toString();
                        url = url + "&tok=";
                        url = url + encodeQueryValue(accessToken2);
                        url = url + "&tex=";
                        url = url + encodeQueryValue(text);
                        url = url + "&vol=9&per=";
                        url = url + personType;

                        // Add speed and pitch parameters
                        int rate = (int) (speed * 5.0f);
                        int pitchValue = (int) (pitch * 5.0f);
                        String fullUrl = url + "&spd=" + rate + "&pit=" + pitchValue;

                        // Download audio file
                        try {
                            // The response bytes go unchanged to outputPath, and any exception
                            // from the download or the write marks failure.
                            ByteArrayOutputStream audioData = AppUtils.downloadToStream(fullUrl);
                            File outputFile = new File(outputPath);
                            FileOutputStream fos = new FileOutputStream(outputFile);
                            try {
                                fos.write(audioData.toByteArray());
                            } finally {
                                fos.close();
                            }
                            success = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = false;
                        }

                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        }

        // Send result message back to listener
        Message resultMsg = new Message();

        // With 102 the handler passes the text and path to onTtsGenerated. With 103 it shows the
        // error dialog.
        if (success) {
            resultMsg.arg1 = 102;
        } else {
            resultMsg.arg1 = 103;
        }

        // Both codes carry the same [text, outputPath] pair, and TtsMessageHandler reads it only
        // for 102.
        String[] resultData = new String[2];
        resultData[0] = text;
        resultData[1] = outputPath;
        resultMsg.obj = resultData;

        listener.handler.sendMessage(resultMsg);
    }
}
