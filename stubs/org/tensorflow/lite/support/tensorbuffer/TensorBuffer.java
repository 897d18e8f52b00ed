// Stand-in for TensorFlow Lite Support's TensorBuffer (org.tensorflow.lite.support.tensorbuffer): a
// float tensor read back as floats or as little-endian float32 bytes.
package org.tensorflow.lite.support.tensorbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TensorBuffer {
    private final float[] values;

    public TensorBuffer(float[] values) {
        this.values = values;
    }

    public float[] getFloatArray() {
        return values.clone();
    }

    /** A heap buffer (array() works) holding the floats as little-endian float32. */
    public ByteBuffer getBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : values) {
            buffer.putFloat(v);
        }
        buffer.rewind();
        return buffer;
    }
}
