/*
 * When the manager reports that the click-eye move has finished, onEnd shows the ad's click-eye
 * view in the handler's container and then resets the shared SplashClickEyeManager; onStart does
 * nothing.
 */
package com.solnevik.meridiansleep.page.login

import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.solnevik.meridiansleep.store.ads.SplashClickEyeManager

class ClickEyeCallback(
    private val splashAd: CSJSplashAd,
    private val handler: SplashActivity.ClickEyeHandler,
) :
    SplashClickEyeManager.ClickEyeListener {
    override fun onStart(type: Int) {
    }

    override fun onEnd() {
        splashAd.showSplashClickEyeView(handler.container)
        SplashClickEyeManager.getInstance().reset()
    }
}
