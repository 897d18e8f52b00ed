// Stand-in for TensorFlow Lite Support's SupportPreconditions (org.tensorflow.lite.support.common):
// the state check the audio helper makes on its AudioRecord.
package org.tensorflow.lite.support.common;

public final class SupportPreconditions {
    private SupportPreconditions() {}

    public static void checkState(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
