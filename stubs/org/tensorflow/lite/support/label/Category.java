// Stand-in for TensorFlow Lite Support's Category (org.tensorflow.lite.support.label): one class of a
// classification with its index, label and score.
package org.tensorflow.lite.support.label;

public final class Category {
    private final int index;
    private final String label;
    private final float score;

    public Category(int index, String label, float score) {
        this.index = index;
        this.label = label;
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public float getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "<Category \"" + label + "\" (index=" + index + " score=" + score + ")>";
    }
}
