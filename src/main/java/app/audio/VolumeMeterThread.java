/*
 * Polls a recorder's loudness and sends one of four mic-icon levels as an empty message. Mode 0
 * reads a LuyinButton's WavRecorder every 100 ms, mode 1 reads a LuyinButton2's MediaRecorder peak
 * every 200 ms, and any other mode reads a RecordDialog's recorder every 100 ms. It loops until
 * running is cleared or the target's recorder becomes null. The target is cast on every tick, so
 * it must match the mode.
 */
package app.audio;

import android.view.KeyEvent;

import com.ixnelor.android.gzdsq.tools.audio.LuyinButton;
import com.ixnelor.android.gzdsq.tools.audio.LuyinButton2;

/** 定时读取音量并发消息更新麦克风图标的线程 */
public final class VolumeMeterThread extends Thread {
    public final int mode;
    public final KeyEvent.Callback target;

    public VolumeMeterThread(KeyEvent.Callback t, int mode) {
        this.mode = mode;
        target = t;
    }

    /** 为真时继续读取音量 */
    public volatile boolean running = true;

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                while (running) {
                    try {
                        // 每100ms更新一次音量
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LuyinButton ua = (LuyinButton) target;
                    // This check comes after the sleep, so a stop made during the wait ends the
                    // loop before any message is sent.
                    if (ua.recorder == null || !running)
                        break;
                    double ratio = ua.recorder.volumeLevel;
                    // A level of exactly 0, which is WavRecorder's initial value, sends nothing
                    // and leaves the icon unchanged.
                    if (ratio != 0) {
                        // Thresholds 26, 32 and 38 split the level into messages 0 to 3; for
                        // example, 30 sends 1 and 40 sends 3.
                        if (ratio < 26)
                            ua.recordState.sendEmptyMessage(0);
                        else if (ratio < 32)
                            ua.recordState.sendEmptyMessage(1);
                        else if (ratio < 38)
                            ua.recordState.sendEmptyMessage(2);
                        else
                            ua.recordState.sendEmptyMessage(3);
                    }
                }
                break;
            }
            case 1: {
                while (running) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LuyinButton2 ua2 = (LuyinButton2) target;
                    if (ua2.mediaRecorder == null || !running)
                        break;

                    // getMaxAmplitude reports the peak since the previous call; a 0 is skipped,
                    // which also avoids taking log(0).
                    int ratio = ua2.mediaRecorder.getMaxAmplitude();
                    if (ratio != 0) {
                        // This is 10*log10 of the peak, truncated: a peak of 1000 gives 30, level
                        // 1, and a peak of 10000 gives 40, level 3.
                        int db = (int) (10 * Math.log(ratio) / Math.log(10));

                        // 设置音量图片
                        if (db < 26)
                            ua2.recordState.sendEmptyMessage(0);
                        else if (db < 32)
                            ua2.recordState.sendEmptyMessage(1);
                        else if (db < 38)
                            ua2.recordState.sendEmptyMessage(2);
                        else
                            ua2.recordState.sendEmptyMessage(3);
                    }
                }
                break;
            }
            default: {
                while (running) {
                    try {
                        // 每100ms更新一次音量
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    RecordDialog ud = (RecordDialog) target;
                    // Read once: the UI thread may clear the field between a check and a read.
                    WavRecorder recorder = ud.recorder;
                    if (recorder == null || !running)
                        break;
                    // The same thresholds as mode 0 are applied to this recorder's volumeLevel.
                    double ratio = recorder.volumeLevel;
                    if (ratio != 0) {
                        if (ratio < 26)
                            ud.handler.sendEmptyMessage(0);
                        else if (ratio < 32)
                            ud.handler.sendEmptyMessage(1);
                        else if (ratio < 38)
                            ud.handler.sendEmptyMessage(2);
                        else
                            ud.handler.sendEmptyMessage(3);
                    }
                }
                break;
            }
        }
    }

}
