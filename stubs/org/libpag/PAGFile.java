// Stands in for libpag's org.libpag.PAGFile (served, but its native library can't load on this JVM): an
// animation file in the assets. Its frames are not decoded; PAGView plays it as a plain timeline.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private PAGFile() {
    }

    /** The file at path in the assets, or null when it can't be opened. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return new PAGFile();
        } catch (IOException e) {
            return null;
        }
    }
}
