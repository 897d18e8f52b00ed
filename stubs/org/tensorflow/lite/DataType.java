// Stand-in for TensorFlow Lite's DataType (org.tensorflow.lite; the served task-audio AAR needs
// native code that can't load here): the element types with their sizes in bytes.
package org.tensorflow.lite;

public enum DataType {
    FLOAT32(4), INT32(4), UINT8(1), INT64(8);

    private final int size;

    DataType(int size) {
        this.size = size;
    }

    public int byteSize() {
        return size;
    }
}
