// Stand-in for the native SoundTouch audio library (a JNI wrapper no registry serves): a small
// pure-Java tempo and pitch changer for 16-bit PCM WAV files.
// Method names follow the callers: d() resets, c(tempo) sets the tempo factor, b(semitones) sets
// the pitch shift, a(in, out) processes a WAV file. Pitch is changed by resampling, then the
// duration is fixed by WSOLA (Hann-windowed overlap-add, each frame aligned to the previous one by
// cross-correlation), so the output lasts input / tempo. Input that is not a 16-bit PCM WAV is
// copied to the output unchanged.
package net.surina.soundtouch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundTouch {

    private float tempo = 1f;
    private int semitones = 0;

    /** Resets to normal tempo and pitch. */
    public void d() {
        tempo = 1f;
        semitones = 0;
    }

    /** Tempo factor: 2 plays twice as fast, 0.5 half as fast. */
    public void c(float tempo) {
        this.tempo = (tempo > 0.05f && tempo < 20f) ? tempo : 1f;
    }

    /** Pitch shift in semitones (the callers pass -12..12). */
    public void b(int semitones) {
        this.semitones = Math.max(-48, Math.min(48, semitones));
    }

    /** Reads the WAV file in, changes tempo and pitch, and writes the result to out. */
    public void a(String in, String out) throws IOException {
        byte[] file = readAll(new File(in));
        ByteBuffer buf = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        int channels = 0, rate = 0, bits = 0, format = 0, dataStart = -1, dataLen = 0;
        if (file.length >= 12 && buf.getInt(0) == 0x46464952 && buf.getInt(8) == 0x45564157) {
            int pos = 12;
            while (pos + 8 <= file.length) {
                int id = buf.getInt(pos);
                long len = buf.getInt(pos + 4) & 0xffffffffL;
                int body = pos + 8;
                if (id == 0x20746d66 && len >= 16 && body + 16 <= file.length) { // "fmt "
                    format = buf.getShort(body) & 0xffff;
                    channels = buf.getShort(body + 2);
                    rate = buf.getInt(body + 4);
                    bits = buf.getShort(body + 14);
                } else if (id == 0x61746164) { // "data"; the size may be wrong in streamed files
                    dataStart = body;
                    dataLen = (int) Math.min(len, file.length - body);
                    break;
                }
                long next = body + len + (len & 1); // chunks are padded to even sizes
                if (next > file.length) {
                    break;
                }
                pos = (int) next;
            }
        }
        if (dataStart < 0 || (format != 1 && format != 0xfffe) || bits != 16 || channels < 1 || rate <= 0) {
            writeAll(new File(out), file); // not a 16-bit PCM WAV: leave the audio as it is
            return;
        }

        int frames = dataLen / (2 * channels);
        float[][] x = new float[channels][frames];
        for (int i = 0; i < frames; i++) {
            for (int ch = 0; ch < channels; ch++) {
                x[ch][i] = buf.getShort(dataStart + 2 * (i * channels + ch));
            }
        }

        double pitch = Math.pow(2, semitones / 12.0);
        for (int ch = 0; ch < channels; ch++) {
            x[ch] = resample(x[ch], pitch);
        }
        int outFrames = (int) Math.round(frames / (double) tempo);
        float[][] y = stretch(x, outFrames, rate);

        ByteBuffer o = ByteBuffer.allocate(44 + outFrames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
        o.putInt(0x46464952).putInt(36 + outFrames * channels * 2).putInt(0x45564157);
        o.putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) channels);
        o.putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        o.putInt(0x61746164).putInt(outFrames * channels * 2);
        for (int i = 0; i < outFrames; i++) {
            for (int ch = 0; ch < channels; ch++) {
                long s = Math.round(y[ch][i]);
                o.putShort((short) Math.max(-32768, Math.min(32767, s)));
            }
        }
        writeAll(new File(out), o.array());
    }

    /**
     * Reads x at steps of factor (linear interpolation), which multiplies every frequency by
     * factor. When shrinking, a windowed-sinc low-pass first removes what would alias.
     */
    private static float[] resample(float[] x, double factor) {
        if (factor == 1.0 || x.length == 0) {
            return x;
        }
        if (factor > 1.0) {
            double cut = 0.5 / factor; // new Nyquist, in cycles per input sample
            int half = 16;
            float[] h = new float[2 * half + 1];
            double sum = 0;
            for (int k = -half; k <= half; k++) {
                double sinc = k == 0 ? 2 * cut : Math.sin(2 * Math.PI * cut * k) / (Math.PI * k);
                double w = 0.5 + 0.5 * Math.cos(Math.PI * k / (half + 1));
                h[k + half] = (float) (sinc * w);
                sum += h[k + half];
            }
            float[] f = new float[x.length];
            for (int i = 0; i < x.length; i++) {
                double acc = 0;
                for (int k = -half; k <= half; k++) {
                    int j = i + k;
                    if (j >= 0 && j < x.length) {
                        acc += h[k + half] * x[j];
                    }
                }
                f[i] = (float) (acc / sum);
            }
            x = f;
        }
        int n = (int) (x.length / factor);
        float[] r = new float[n];
        for (int i = 0; i < n; i++) {
            double p = i * factor;
            int j = (int) p;
            double frac = p - j;
            float next = j + 1 < x.length ? x[j + 1] : x[j];
            r[i] = (float) (x[j] + (next - x[j]) * frac);
        }
        return r;
    }

    /** WSOLA: rebuilds the signal x (one array per channel) to exactly outFrames frames. */
    private static float[][] stretch(float[][] x, int outFrames, int rate) {
        int channels = x.length;
        int inFrames = x[0].length;
        float[][] y = new float[channels][outFrames];
        if (outFrames == 0 || inFrames == 0) {
            return y;
        }
        int size = Math.max(16, (int) (rate * 0.04) & ~1); // ~40 ms frames
        int hop = size / 2; // output hop; Hann windows at 50 % overlap add up to 1
        int tolerance = Math.max(1, (int) (rate * 0.01)); // search +-10 ms for the best alignment
        double inHop = hop * (double) inFrames / outFrames;
        float[] window = new float[size];
        for (int i = 0; i < size; i++) {
            window[i] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / size));
        }
        float[] mono = new float[inFrames]; // alignment is searched on the sum of the channels
        for (float[] channel : x) {
            for (int i = 0; i < inFrames; i++) {
                mono[i] += channel[i];
            }
        }
        float[] weight = new float[outFrames];
        int last = Math.max(0, inFrames - size); // frames start no later, so none runs past the end
        int previous = 0;
        for (int k = 0; (long) k * hop < outFrames; k++) {
            int start = (int) Math.min(last, Math.round(k * inHop));
            if (k > 0) {
                // Pick the start whose first half best continues the previous frame's second half.
                int natural = previous + hop;
                int best = start;
                double bestScore = correlation(mono, natural, start, hop);
                for (int d = -tolerance; d <= tolerance; d++) {
                    int candidate = start + d;
                    if (candidate < 0 || candidate > last || d == 0) {
                        continue;
                    }
                    double score = correlation(mono, natural, candidate, hop);
                    if (score > bestScore) {
                        bestScore = score;
                        best = candidate;
                    }
                }
                start = best;
            }
            previous = start;
            int outStart = k * hop;
            for (int i = 0; i < size && outStart + i < outFrames; i++) {
                weight[outStart + i] += window[i];
                int src = start + i;
                if (src < inFrames) {
                    for (int ch = 0; ch < channels; ch++) {
                        y[ch][outStart + i] += window[i] * x[ch][src];
                    }
                }
            }
        }
        for (int i = 0; i < outFrames; i++) {
            if (weight[i] > 1e-6f) {
                for (int ch = 0; ch < channels; ch++) {
                    y[ch][i] /= weight[i];
                }
            }
        }
        return y;
    }

    /** Normalized cross-correlation of x[a..a+len) and x[b..b+len), every second sample. */
    private static double correlation(float[] x, int a, int b, int len) {
        double dot = 0, energy = 1e-9;
        for (int i = 0; i < len; i += 2) {
            float va = a + i < x.length ? x[a + i] : 0f;
            float vb = b + i < x.length ? x[b + i] : 0f;
            dot += va * vb;
            energy += vb * vb;
        }
        return dot / Math.sqrt(energy);
    }

    private static byte[] readAll(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[65536];
            for (int n; (n = in.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    private static void writeAll(File f, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }
}
