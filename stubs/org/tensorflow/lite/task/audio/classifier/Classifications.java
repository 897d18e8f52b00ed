// Stand-in for TensorFlow Lite Task's Classifications (org.tensorflow.lite.task.audio.classifier): the
// categories found for one head of the model.
package org.tensorflow.lite.task.audio.classifier;

import java.util.List;
import org.tensorflow.lite.support.label.Category;

public final class Classifications {
    private final List<Category> categories;
    private final int headIndex;

    public Classifications(List<Category> categories, int headIndex) {
        this.categories = categories;
        this.headIndex = headIndex;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public int getHeadIndex() {
        return headIndex;
    }
}
