// Stands in for XPopup's com.lxj.xpopup.util.XPopupUtils (library not served): the two screen sizes the
// base popups size themselves by, read from the platform's display metrics.
package com.lxj.xpopup.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class XPopupUtils {
    /** Width of the app's window area, in px. */
    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Full height of the screen, system bars included, in px. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
