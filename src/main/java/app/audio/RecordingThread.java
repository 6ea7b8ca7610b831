/*
 * Runs the capture loop for one WavRecorder. It starts the recorder's AudioRecord and then reads
 * 1280-byte chunks until the recorder's stopped flag is set. Each chunk is appended to pcmBuffer,
 * and a rough loudness figure is published in volumeLevel for VolumeMeterThread. When the loop
 * ends it clears recorder.thread, so a later startRecording can start a new thread.
 */
package app.audio;

import android.media.AudioRecord;

/** 录音线程：读取音频数据写入缓冲，并计算当前音量 */
public final class RecordingThread extends Thread {

    public final WavRecorder recorder;

    /**
     * The constructor fixes delayMillis at 0 and timeoutMillis at -1, so both the initial wait and
     * the automatic timeout stop are skipped.
     */
    public final int delayMillis;
    public final int timeoutMillis;

    public RecordingThread(WavRecorder recorder) {
        this.recorder = recorder;
        this.delayMillis = 0;
        this.timeoutMillis = -1;
    }

    @Override
    public void run() {
        // 先延迟一段时间
        if (delayMillis > 0) {
            synchronized (recorder.lock) {
                try {
                    // stopRecording calls notifyAll on this lock, so a stop ends this wait early.
                    recorder.lock.wait(delayMillis);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 在等待过程中被停止
        if (recorder.stopped) {
            return;
        }

        // 尝试捕捉音频
        try {
            recorder.audioRecord.startRecording();
        } catch (Exception e) {
            // A failed start ends the thread without reading anything and without clearing
            // recorder.thread.
            return;// 录音失败
        }

        final long startTime = System.currentTimeMillis();
        // 读音频并写入缓冲
        try {
            int bufferSize = 1280;// 1.25k
            byte[] rawBuffer = new byte[bufferSize];
            int buffersReadCount;
            while (true) {
                if (recorder.stopped)
                    break;
                if (recorder.audioRecord != null) {
                    buffersReadCount = recorder.audioRecord.read(rawBuffer, 0, bufferSize);
                    if (buffersReadCount == AudioRecord.ERROR_INVALID_OPERATION
                            || buffersReadCount == AudioRecord.ERROR_BAD_VALUE) {
                        // These two error codes retry immediately and skip the timeout check.
                        continue;
                    } else if (buffersReadCount == 0 || buffersReadCount == AudioRecord.ERROR) {
                        // 没有读到数据或者出错
                    } else {
                        // 写入临时流，然后计算音量
                        recorder.pcmBuffer.write(rawBuffer, 0, buffersReadCount);
                        double sum = 0;
                        for (int i = 0; i < rawBuffer.length; i += 2/* 16bit */) {
                            // 将两个字节转化成16位整形。这里肯定是低字节在前高字节在后的，所以低8位要保留
                            int a = rawBuffer[i] & 0xFF, b = rawBuffer[i + 1] & 0xFF;
                            // Samples are little-endian; bytes 0x34 then 0x12 give 0x1234, which
                            // is 4660.
                            int temp = a + (b << 8);
                            // Values at or above 0x8000 are negative samples, and 0xffff - temp
                            // gives their magnitude minus one; for example, 0xFFFE (-2) becomes 1.
                            if (temp >= 0x8000) // 若超过了有符号短整型的最大值
                                temp = 0xffff - temp;
                            sum += Math.abs(temp);// 求绝对值
                        }
                        // 乘以一个比例系数
                        recorder.volumeLevel = Math.log10((sum / rawBuffer.length) / 2 + 1) * 10 * 1.2;
                    }
                    // 录音超过限定时长自动停止
                    if (timeoutMillis >= 0 && System.currentTimeMillis() - startTime >= timeoutMillis) {
                        recorder.stopRecording();
                    }
                }
            }

            // The loop only breaks when stopped is set, so this runs after every stop that ends
            // the loop without an exception.
            recorder.thread = null;// 到这里就是录音已经停止
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
