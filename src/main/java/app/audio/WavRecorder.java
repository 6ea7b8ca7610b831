/*
 * Records 16 kHz, 16-bit mono microphone audio into memory and writes it out as a WAV file when
 * stopped. startRecording removes any existing target file, clears the stopped flag and starts a
 * RecordingThread that fills pcmBuffer. stopRecording sets the flag, wakes that thread, stops the
 * AudioRecord and passes the buffered PCM to pcm2wav, which writes a 44-byte header followed by
 * the data. The AudioRecord is created in the constructor and released in stopRecording, so an
 * instance serves a single recording.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音功能的API。
 * 以16000采样率、16比特、单声道采集PCM，停止时写成WAV文件。
 */
public final class WavRecorder {
    /** 音频捕获 */
    public AudioRecord audioRecord;
    /** 录音文件输出到哪 */
    public String outputPath;
    /** 读音频的线程；非null时表示正在录音 */
    public Thread thread;
    /** 当前录音音量大小（不一定准） */
    public double volumeLevel = 0;
    /** 录音缓冲区的大小 */
    public final int bufferSize;
    /** 用于等待和唤醒录音线程的锁 */
    public final Object lock = new Object();
    /** 是否已停止 */
    public boolean stopped = true;
    /** 录音的临时缓冲 */
    public final ByteArrayOutputStream pcmBuffer = new ByteArrayOutputStream();

    public WavRecorder() {// 构造函数
        // 适合该手机的最小的录音缓冲区大小
        int minSize = AudioRecord.getMinBufferSize(16000,// 采样率
                AudioFormat.CHANNEL_IN_MONO,// 单声道
                AudioFormat.ENCODING_PCM_16BIT// 使用位宽16的PCM，
        );
        // 缓冲区至少为1280k
        if (minSize < 1280 * 1024) {
            // 1280 * 1024 is 1,310,720 bytes, about 41 s at 32,000 bytes per second; a negative
            // error code from getMinBufferSize is also replaced by this value.
            minSize = 1280 * 1024;
        }
        bufferSize = minSize;
        // 初始化录音功能
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,// 捕获物理麦
                16000,// 采样率
                AudioFormat.CHANNEL_IN_MONO,// 单声道
                AudioFormat.ENCODING_PCM_16BIT,// 使用位宽16的PCM，
                bufferSize);// 以上都是采样参数，最后一项是数据缓冲区大小
    }

    /** @param outputPath 输出到哪？ */
    public void startRecording(String outputPath) {
        try {
            this.outputPath = outputPath;

            File newFile = new File(outputPath);
            if (newFile.exists())
                newFile.delete();// 如果文件存在就删除

            // stopped must be false before the thread starts, or the thread's first check would
            // make it return at once.
            stopped = false;
            if (thread == null) {// 没有录音线程时才启动
                thread = new RecordingThread(this);
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止录音，并把录到的数据写成WAV文件
     */
    public void stopRecording() {
        // Setting stopped first lets the capture loop leave at its next check; the notify ends its
        // initial wait if one is in progress.
        stopped = true;
        synchronized (lock) {
            lock.notifyAll();// 唤醒等待中的录音线程
        }
        try {
            if (audioRecord != null) {
                try {
                    // An IllegalStateException from stop, such as when capture never started, is
                    // logged and the file is still written.
                    audioRecord.stop();// 停止捕获
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // 等待结束
            Thread.sleep(100);

            // 计算最小缓冲长度
            int minBufferSize = AudioRecord.getMinBufferSize(
                    16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            // 16000 is passed as both the byte-rate rate and the header rate, with one channel,
            // matching the capture settings.
            pcm2wav(pcmBuffer, outputPath, 16000, 16000, minBufferSize, 1);

            try {
                if (audioRecord != null) {
                    // Released only after the file is written; setting it to null makes a capture
                    // loop that is still running skip its read.
                    audioRecord.release();// 释放音频捕获
                    audioRecord = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将PCM格式的音频数据转换成WAV
     *
     * @param pcm
     *            PCM数据
     * @param wavPath
     *            输出wav文件的路径
     * @param inSampleRate
     *            用于计算字节率的采样率
     * @param outSampleRate
     *            写入文件头的采样率
     * @param bufferSize
     *            缓存的大小。
     * @param outChannels
     *            声道数目。1：单声道，2：双声道
     */
    private static void pcm2wav(ByteArrayOutputStream pcm, String wavPath, long inSampleRate, long outSampleRate,
            int bufferSize, int outChannels) {
        byte[] buffer = new byte[bufferSize];
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(wavPath);

            byte[] bytes = new byte[44];
            // totalDataLen is the RIFF chunk size, the file length minus the 8 bytes of "RIFF" and
            // the size field; for example, 32,000 PCM bytes give 32,036.
            long totalAudioLen = pcm.size(), totalDataLen = totalAudioLen + 44 - 8, sampleRate = outSampleRate;
            // For mono 16-bit at 16000 this is 16000 * 1 * 16 / 8 = 32,000 bytes per second.
            long channels = outChannels, byteRate = (inSampleRate * channels * 16 / 8);

            bytes[0] = 'R';
            bytes[1] = 'I';
            bytes[2] = 'F';
            bytes[3] = 'F'; // 00
            // Multi-byte fields are little-endian; 32,036 = 0x7D24 is stored as 24 7D 00 00.
            bytes[4] = (byte) (totalDataLen & 0xff); // 04 + (size - 8) = size -> riff
            bytes[5] = (byte) ((totalDataLen >> 8) & 0xff); // 05
            bytes[6] = (byte) ((totalDataLen >> 16) & 0xff); // 06
            bytes[7] = (byte) ((totalDataLen >> 24) & 0xff); // 07
            bytes[8] = 'W'; // 08
            bytes[9] = 'A';
            bytes[10] = 'V';
            bytes[11] = 'E'; // 0B
            bytes[12] = 'f'; // 0C
            bytes[13] = 'm';
            bytes[14] = 't';
            bytes[15] = ' ';
            // A fmt chunk size of 16 with format tag 1 marks plain PCM with no extension fields.
            bytes[16] = 0x10; // 10 fmt块大小
            bytes[17] = 0; // 11
            bytes[18] = 0; // 12
            bytes[19] = 0; // 13
            bytes[20] = 1; // 14 linear PCM
            bytes[21] = 0; // 15

            bytes[22] = (byte) outChannels; // 16 channels
            bytes[23] = 0; // 17
            bytes[24] = (byte) (sampleRate & 0xff);
            bytes[25] = (byte) ((sampleRate >> 8) & 0xff);
            bytes[26] = (byte) ((sampleRate >> 16) & 0xff);
            bytes[27] = (byte) ((sampleRate >> 24) & 0xff); // 1B

            bytes[28] = (byte) (byteRate & 0xff); // 1C
            bytes[29] = (byte) ((byteRate >> 8) & 0xff); // 1D
            bytes[30] = (byte) ((byteRate >> 16) & 0xff); // 1E
            bytes[31] = (byte) ((byteRate >> 24) & 0xff); // 1F

            // block align
            bytes[32] = (byte) ((16 / 8) * channels);
            // Block align is 2 bytes per frame for one 16-bit channel.
            bytes[33] = 0; // 21
            // bits per sample
            bytes[34] = 16; // 22
            bytes[35] = 0; // 23
            bytes[36] = 'd'; // 24
            bytes[37] = 'a'; // 25
            bytes[38] = 't'; // 26
            bytes[39] = 'a'; // 27
            // The data chunk size is the exact PCM byte count, so a reader takes the whole buffer.
            bytes[40] = (byte) (totalAudioLen & 0xff); // 28
            bytes[41] = (byte) ((totalAudioLen >> 8) & 0xff); // 29
            bytes[42] = (byte) ((totalAudioLen >> 16) & 0xff); // 2A
            bytes[43] = (byte) ((totalAudioLen >> 24) & 0xff); // 2B

            // 写头
            fileOutputStream.write(bytes, 0, 44);

            // 写音频数据
            fileOutputStream.write(pcm.toByteArray());

            // The stream is closed here and again in finally; closing an already closed
            // FileOutputStream has no effect.
            fileOutputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
