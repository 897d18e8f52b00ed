// Stand-in for TensorFlow Lite Task's Classifications (org.tensorflow.lite.task.audio.classifier): the
// categories found for one head of the model.
package org.tensorflow.lite.task.audio.classifier;

import java.util.List;
import org.tensorflow.lite.support.label.Category;

public final class Classifications {
    private final List<Category> categories;

    public Classifications(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
