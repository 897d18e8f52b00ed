// Stand-in for TensorFlow Lite Task's BaseOptions (org.tensorflow.lite.task.core): the thread count
// and GPU choice, kept; the stand-in classifier runs on the CPU whatever they say.
package org.tensorflow.lite.task.core;

public final class BaseOptions {
    private final int numThreads;
    private final boolean useGpu;

    private BaseOptions(Builder builder) {
        this.numThreads = builder.numThreads;
        this.useGpu = builder.useGpu;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getNumThreads() {
        return numThreads;
    }

    public boolean isUseGpu() {
        return useGpu;
    }

    public static final class Builder {
        private int numThreads = -1;
        private boolean useGpu;

        public Builder setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Builder useGpu() {
            this.useGpu = true;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(this);
        }
    }
}
