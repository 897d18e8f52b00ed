// Stand-in for TensorFlow Lite Support's TensorAudio (org.tensorflow.lite.support.audio): a ring
// buffer of the latest samples (interleaved channels, as floats in -1..1) that load() fills from an
// AudioRecord.
package org.tensorflow.lite.support.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public class TensorAudio {
    private final TensorAudioFormat format;
    private final float[] samples;

    public TensorAudio(TensorAudioFormat format, int sampleCounts) {
        this.format = format;
        this.samples = new float[sampleCounts * format.getChannels()];
    }

    public TensorAudioFormat getFormat() {
        return format;
    }

    /** Reads what the record holds now (without blocking) into the ring; returns the samples read. */
    public int load(AudioRecord record) {
        float[] read = new float[samples.length];
        int count;
        if (record.getAudioFormat() == AudioFormat.ENCODING_PCM_FLOAT) {
            count = record.read(read, 0, read.length, AudioRecord.READ_NON_BLOCKING);
        } else {
            short[] shorts = new short[samples.length];
            count = record.read(shorts, 0, shorts.length, AudioRecord.READ_NON_BLOCKING);
            for (int i = 0; i < count; i++) {
                read[i] = shorts[i] / 32768f;
            }
        }
        if (count > 0) {
            System.arraycopy(samples, count, samples, 0, samples.length - count);
            System.arraycopy(read, 0, samples, samples.length - count, count);
        }
        return count;
    }

    public TensorBuffer getTensorBuffer() {
        return new TensorBuffer(samples.clone());
    }

    public static class TensorAudioFormat {
        private final int channels;
        private final int sampleRate;

        public TensorAudioFormat(int channels, int sampleRate) {
            this.channels = channels;
            this.sampleRate = sampleRate;
        }

        public int getChannels() {
            return channels;
        }

        public int getSampleRate() {
            return sampleRate;
        }
    }
}
