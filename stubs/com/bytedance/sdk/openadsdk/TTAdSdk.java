// Stand-in for the Pangle/CSJ ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk): no ad network here.
// init and start succeed and are remembered; the ad manager it hands out serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static boolean initSuccess;
    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initSuccess = true;
        return true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void start(Callback callback) {
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(4000, "sdk not initialized");
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        if (config != null && adConfig.getData() != null) {
            config.setData(adConfig.getData());
        }
    }
}
