/*
 * Sets up the ad SDK for the app. init creates the SDK with a fixed config only when it is not yet
 * initialized, then starts it and logs the result. buildSplashAdSlot turns the caller's splash
 * size into a request slot for the splash code ID. updatePersonalAds reads the limit-personal-ads
 * setting from SleepSettingsStore, encodes it as a one-item JSON array and sends it to the SDK, so
 * it belongs after init.
 */
package com.solnevik.meridiansleep.store.ads

import android.app.Application
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import org.json.JSONArray
import org.json.JSONObject

object TTAdSdkHelper {
    const val TAG = "TTAdSdkHelper"

    private const val APP_ID = "5453806"
    private const val SPLASH_CODE_ID = "888706474"
    private const val FEED_CODE_ID = "888706475"
    /**
     * Timeout in milliseconds (3000 is three seconds). It is public and nothing in this object
     * reads it.
     */
    const val TIMEOUT_MS = 3000

    /**
     * 获取 AdManager
     */
    fun getAdManager(): TTAdManager = TTAdSdk.getAdManager()

    /**
     * 初始化 SDK 并启动
     */
    fun init(context: Application) {
        // The guard prevents a second init, but start runs on every call to init.
        if (!TTAdSdk.isInitSuccess()) {
            TTAdSdk.init(context, buildConfig())
        }
        // Both callbacks only log. A failed start is not retried or reported to the caller.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtils.dTag(TAG, "TTAdSdk start success")
            }

            override fun fail(code: Int, msg: String?) {
                LogUtils.dTag(TAG, "TTAdSdk start fail $msg")
            }
        })
    }

    private fun buildConfig(): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(APP_ID)
            .useTextureView(true)               // 使用 TextureView
            .titleBarTheme(1)
            .allowShowNotify(true)              // 允许显示通知
            .debug(false)
            .directDownloadNetworkType(4)
            .supportMultiProcess(true)
            .build()
    }

    // ──────────────────────────────────────────────────────────────
    //  AdSlot 构建
    // ──────────────────────────────────────────────────────────────

    /**
     * 开屏广告 AdSlot
     * @param widthDp  开屏宽度 dp
     * @param heightDp 开屏高度 dp
     */
    fun buildSplashAdSlot(
        widthDp: Float,
        heightDp: Float,
        splashWidthPx: Int,
        splashHeightPx: Int
    ): AdSlot {
        LogUtils.dTag(TAG, "buildSplashAdSlot widthDp=$widthDp heightDp=$heightDp " +
                "widthPx=$splashWidthPx heightPx=$splashHeightPx")
        // The express size is in dp and the image size is in pixels, so the two pairs use
        // different units.
        return AdSlot.Builder()
            .setCodeId(SPLASH_CODE_ID)
            .setExpressViewAcceptedSize(widthDp, heightDp)
            .setImageAcceptedSize(splashWidthPx, splashHeightPx)
            .build()
    }

    // ──────────────────────────────────────────────────────────────
    //  自定义 CustomController
    // ──────────────────────────────────────────────────────────────

    private fun createCustomController(): TTCustomController = CustomController()

    private class CustomController : TTCustomController()

    /**
     * 更新穿山甲广告的个性化推荐状态
     */
    fun updatePersonalAds() {
        // With the limit on, the data becomes [{"name":"personal_ads_type","value":"0"}]. With the
        // limit off, the value is "1".
        val json =
            buildPersonalAdsJson(
                "personal_ads_type",
                if (SleepSettingsStore.isLimitPersonalAds) "0" else "1"
            )
        // This config sets only the data field and is applied to the SDK through updateAdConfig.
        val config = TTAdConfig.Builder().data(json).build()
        TTAdSdk.updateAdConfig(config)
    }

    /**
     * 组装个性化推荐广告配置的数据
     */
    private fun buildPersonalAdsJson(key: String, value: String): String {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("name", key)
            jsonObject.put("value", value)
            jsonArray.put(jsonObject)
            return jsonArray.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when building the JSON throws. The stack trace is printed and an empty
        // string is returned instead.
        return ""
    }
}
