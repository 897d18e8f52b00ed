// Stands in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (library not served). Once the
// app sets the design width, each activity created after it is laid out at the density that width
// gives: density = screen width px / design width dp, scaledDensity and densityDpi following.
// stop(activity) ends the adapting, so that activity and the ones after keep the system's density.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private int designWidthInDp;
    private final Application.ActivityLifecycleCallbacks adapter = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.density = (float) metrics.widthPixels / designWidthInDp;
            metrics.scaledDensity = metrics.density * activity.getResources().getConfiguration().fontScale;
            metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    };

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public void setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        Application app = ActivityThread.currentApplication();
        app.unregisterActivityLifecycleCallbacks(adapter);
        app.registerActivityLifecycleCallbacks(adapter);
    }

    public AutoSizeConfig stop(Activity activity) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(adapter);
        return this;
    }
}
