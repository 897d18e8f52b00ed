// Stands in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (library not served): keeps the
// design width the app sets. The stand-in adapts no screen density, so stop(activity) has nothing to stop.
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private int designWidthInDp;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public void setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
    }

    public AutoSizeConfig stop(Activity activity) {
        return this;
    }
}
