package com.solnevik.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * View helpers of the base pages: the loading HUD and short toasts.
 */
public class ViewUtils {

    /** The loading HUD shown over the activity while a request runs. */
    public static KProgressHUD createHUD(Activity activity) {
        return KProgressHUD.create(activity);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
