// Stand-in for TensorFlow Lite Task's BaseOptions (org.tensorflow.lite.task.core): the thread count
// and GPU choice are taken and not kept; the stand-in classifier runs on the CPU whatever they say.
package org.tensorflow.lite.task.core;

public final class BaseOptions {
    private BaseOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setNumThreads(int numThreads) {
            return this;
        }

        public Builder useGpu() {
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions();
        }
    }
}
