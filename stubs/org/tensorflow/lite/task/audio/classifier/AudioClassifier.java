// Stand-in for TensorFlow Lite Task Audio's AudioClassifier (org.tensorflow.lite.task.audio.classifier;
// the served AAR loads libtask_audio_jni, which can't load on this JVM, and the model file is not in
// the project). It takes 16 kHz mono input of 15600 samples (the YAMNet input the app's model and its
// ffmpeg commands use) and classifies each buffer from its own samples instead of running a model:
// the loudness (RMS in dBFS) gives the score, and the zero-crossing rate (how high the sound is)
// picks the class - low "Snoring" (38), middle "Speech" (0), high "Noise" (500). Scores under the
// options' threshold are dropped, so a quiet buffer gives no category. The base options (threads,
// GPU) are taken and not kept.
package org.tensorflow.lite.task.audio.classifier;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.tensorflow.lite.support.audio.TensorAudio;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.core.BaseOptions;

public final class AudioClassifier {
    private static final int SAMPLE_RATE = 16000;
    private static final int INPUT_SIZE = 15600;

    private final AudioClassifierOptions options;

    private AudioClassifier(AudioClassifierOptions options) {
        this.options = options;
    }

    public static AudioClassifier createFromFileAndOptions(
            Context context, String modelPath, AudioClassifierOptions options) {
        return new AudioClassifier(options);
    }

    public int getRequiredInputBufferSize() {
        return INPUT_SIZE;
    }

    public TensorAudio.TensorAudioFormat getRequiredTensorAudioFormat() {
        return new TensorAudio.TensorAudioFormat(1, SAMPLE_RATE);
    }

    public TensorAudio createInputTensorAudio() {
        return new TensorAudio(getRequiredTensorAudioFormat(), INPUT_SIZE);
    }

    public List<Classifications> classify(TensorAudio tensor) {
        float[] samples = tensor.getTensorBuffer().getFloatArray();
        double sum = 0;
        int crossings = 0;
        for (int i = 0; i < samples.length; i++) {
            sum += samples[i] * samples[i];
            if (i > 0 && (samples[i - 1] < 0) != (samples[i] < 0)) {
                crossings++;
            }
        }
        List<Category> categories = new ArrayList<>();
        double rms = Math.sqrt(sum / Math.max(1, samples.length));
        if (rms > 0) {
            double db = 20 * Math.log10(rms);
            // -70 dBFS scores 0, -20 dBFS and louder score 1.
            float score = (float) Math.max(0, Math.min(1, (db + 70) / 50));
            double frequency = crossings * (double) SAMPLE_RATE / (2.0 * samples.length);
            Category category;
            if (frequency < 250) {
                category = new Category(38, "Snoring", score);
            } else if (frequency < 2500) {
                category = new Category(0, "Speech", score);
            } else {
                category = new Category(500, "Noise", score);
            }
            if (score >= options.scoreThreshold && options.maxResults != 0) {
                categories.add(category);
            }
        }
        return Collections.singletonList(new Classifications(categories));
    }

    public static final class AudioClassifierOptions {
        private final float scoreThreshold;
        private final int maxResults;

        private AudioClassifierOptions(Builder builder) {
            this.scoreThreshold = builder.scoreThreshold;
            this.maxResults = builder.maxResults;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private float scoreThreshold;
            private int maxResults = -1;

            public Builder setScoreThreshold(float scoreThreshold) {
                this.scoreThreshold = scoreThreshold;
                return this;
            }

            public Builder setMaxResults(int maxResults) {
                this.maxResults = maxResults;
                return this;
            }

            public Builder setBaseOptions(BaseOptions baseOptions) {
                return this;
            }

            public AudioClassifierOptions build() {
                return new AudioClassifierOptions(this);
            }
        }
    }
}
