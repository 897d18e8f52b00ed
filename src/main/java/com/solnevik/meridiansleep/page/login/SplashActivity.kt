/*
 * SplashActivity runs the launch screen. It gets one-time policy consent, starts the ad SDK and
 * reporting, and fetches the global configuration in the background. It then either shows the logo
 * for a second or asks the server whether a splash ad may run, and in the end goNext routes to the
 * leading, main or login page and finishes. On the ad path, loadSplashAd leads to
 * onSplashLoadSuccess, which shows the ad and starts a custom 6-second skip countdown, and
 * onSplashRenderSuccess then attaches the listeners and the click-eye handler. The countdown, the
 * lifecycle methods and the ad click share skipTimer and skipOnResume, so returning from an ad or
 * the member page continues the flow.
 */
package com.solnevik.meridiansleep.page.login

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.RomUtils
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.Advertisement
import com.solnevik.meridiansleep.bean.GlobalConfiguration
import com.solnevik.meridiansleep.databinding.ActivitySplashBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.loadRoundedImageRes
import com.solnevik.meridiansleep.ext.pxToDpInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.ads.SplashClickEyeManager
import com.solnevik.meridiansleep.store.ads.TTAdSdkHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import me.jessyan.autosize.AutoSizeConfig
import unnamed.PolicyOnePop
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity() {
    private val binding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    /**
     * Stays null until onSplashLoadSuccess. The render callbacks and SplashAdCallback read this
     * field rather than their ad argument, both for report request ids and for setting listeners.
     */
    private var splashAd: CSJSplashAd? = null
    private var adNative: TTAdNative? = null
    private var adManager: SplashClickEyeManager? = null
    /**
     * Assigned only in showClickEye; the field keeps the handler that was registered on the ad.
     */
    private var clickEyeHandler: ClickEyeHandler? = null
    /**
     * Set by onStop once the ad countdown has started and by an ad click, so coming back from an
     * ad landing page or the member page
     * moves straight on in onResume.
     */
    var skipOnResume = false
    /**
     * Becomes non-null when showSkipAd runs and stays non-null after cancel(). onStop treats
     * "non-null" as "the ad countdown has started". It is cancelled by a skip tap, the member
     * button, a render failure, an ad click and onDestroy.
     */
    var skipTimer: CountDownTimer? = null

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    /**
     * On the first launch a popup that cannot be dismissed asks for consent. The SDK, reporting,
     * config fetch and next step start only after the user confirms, and the flag is then cleared
     * so later launches take the else branch. A refusal finishes the activity after 1 s. Event
     * "10010" is reported only on the confirm path.
     */
    private fun checkPolicy() {
        if (SleepSettingsStore.showOnceOpenAppPolicy) {
            PopupUtils.showPopupDisableDismiss(PolicyOnePop(this) { isConfirm ->
                if (isConfirm) {
                    TTAdSdkHelper.init(App.instance)
                    ReportUtils.init(this)
                    ReportUtils.report("10010")
                    fetchGlobalConfigs()
                    SleepSettingsStore.showOnceOpenAppPolicy = false
                    decideNextStep()
                } else {
                    binding.llContentContainer.postDelayed({
                        finish()
                    }, 1000)
                }
            })
        } else {
            TTAdSdkHelper.init(App.instance)
            ReportUtils.init(this)
            fetchGlobalConfigs()
            decideNextStep()
        }
    }

    override fun initView() {
        // 屏幕高宽比小于1.8时调整设计宽度，否则停止适配
        if (ScreenUtils.getAppScreenHeight().toFloat() / ScreenUtils.getAppScreenWidth() < 1.8) {
            AutoSizeConfig.getInstance().designWidthInDp = 420
        } else {
            AutoSizeConfig.getInstance().stop(this)
        }
        binding.ivLogo.loadRoundedImageRes(R.mipmap.ic_logo, 10)
        // This is the only TTAdNative that loadSplashAd uses, and it is bound to this activity.
        adNative = TTAdSdkHelper.getAdManager().createAdNative(this@SplashActivity)
        checkPolicy()
    }

    override fun initData() {
    }

    /**
     * Replaces the SDK's skip button with the app's own label, which counts down from "跳过6".
     * Integer division truncates, so 4999 ms left shows as 4. The countdown finishing and a skip
     * tap both call startClickEye and then goNext.
     */
    private fun showSkipAd(splashAd: CSJSplashAd) {
        splashAd.hideSkipButton()
        binding.llSkin.setVisible()
        binding.tvSkin.text = "跳过6"

        skipTimer = object : CountDownTimer(6000, 1000) {
            override fun onFinish() {
                binding.tvSkin.text = "跳过"
                splashAd.startClickEye()
                goNext()
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.tvSkin.text = "跳过${millisUntilFinished / 1000}"
            }
        }
        skipTimer?.start()
        binding.tvSkin.setOnSingleClickListener {
            skipTimer?.cancel()
            ReportUtils.report("41007")
            splashAd.startClickEye()
            goNext()
        }
        // When the user is not logged in, this tap only reports the event and the countdown keeps
        // running.
        binding.tvJumpVip.setOnSingleClickListener {
            ReportUtils.report("41009")
            if (UserHelper.isLogin()) {
                skipTimer?.cancel()
                splashAd.startClickEye()
                // No goNext here. Opening the member page stops this activity, onStop then sets
                // skipOnResume because skipTimer is non-null, and coming back triggers goNext in
                // onResume.
                MemberManagerActivity.start2(this@SplashActivity, "启动页")
            }
        }
    }

    override fun onResume() {
        // goNext runs before super.onResume. Because goNext finishes the activity, the screen is
        // left as soon as it becomes visible again.
        if (skipOnResume) {
            goNext()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // This checks only that a timer was created, not that it is still running, so any stop
        // after showSkipAd makes the next resume move on.
        if (skipTimer != null) {
            skipOnResume = true
        }
    }

    override fun onDestroy() {
        // Cancelling here keeps onFinish from calling goNext on a destroyed activity.
        skipTimer?.cancel()
        super.onDestroy()
    }

    /**
     * The -1 value marks a launch with no recorded first-open time. That launch records the time
     * and shows only the logo. A later launch shows an ad if the first open was on an earlier
     * calendar day. On the same day, an ad is shown only once the counter has reached 2. Starting
     * from a count of 0: the first launch shows the logo and the count becomes 1, the second shows
     * the logo and it becomes 2, and the third shows an ad.
     */
    private fun decideNextStep() {
        if (SleepSettingsStore.openTimeForFirstInstallationAds == -1L) {
            SleepSettingsStore.openTimeForFirstInstallationAds = System.currentTimeMillis()
            //展示logo
            binding.llContentContainer.postDelayed({
                goNext()
            }, 1000)
        } else {
            // Formatting both times with "yyyy-MM-dd" and parsing them back drops the time of day,
            // so before() compares dates only. A first open at 23:59 yesterday already counts as
            // an earlier day.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val openTime = dateFormat.parse(
                TimeUtils.millis2String(
                    SleepSettingsStore.openTimeForFirstInstallationAds, dateFormat
                )
            )
            val currentTime = dateFormat.parse(TimeUtils.getNowString(dateFormat))
            if (openTime.before(currentTime)) {
                //展示广告
                loadAdvertisement()
            } else {
                if (SleepSettingsStore.openTimeForFirstInstallationCountAds >= 2) {
                    //展示广告
                    loadAdvertisement()
                } else {
                    //展示logo
                    binding.llContentContainer.postDelayed({
                        goNext()
                    }, 1000)
                }
            }
        }
        // The counter increases on every call, whichever branch ran.
        SleepSettingsStore.openTimeForFirstInstallationCountAds += 1
    }

    /**
     * Called inside withContext(Dispatchers.IO), so cancel() cancels that withContext scope. A
     * thrown network error is turned into an ApiResponse through ApiException rather than
     * rethrown. For any return code outside SUCCESS/ERROR/LOGIN_ERROR, this method posts its own
     * delayed goNext, so navigation does not rely on the caller seeing the result.
     */
    private suspend fun CoroutineScope.requestAdvertisement(): ApiResponse<Advertisement> {
        val advertisementResponse = try {
            // The gateway receives "huawei" or "other", chosen by RomUtils.isHuawei().
            val deviceString = if (RomUtils.isHuawei()) {
                "huawei"
            } else {
                "other"
            }
            ApiConfig.apiGateway.getAdvertisement(deviceString)
        } catch (throwable: Throwable) {
            Log.e("ApiCaller", "request error", throwable)
            return ApiException.fromThrowable(throwable).toResponse()
        }
        // 检测请求是否被认证
        when (advertisementResponse.returnCode) {
            "SUCCESS", "ERROR", "LOGIN_ERROR" -> {
            }

            else -> {
                Log.e("ApiCaller", "request auth invalid")
                binding.llContentContainer.postDelayed({
                    goNext()
                }, 1000)
                cancel()
            }
        }
        if (advertisementResponse.returnCode == "LOGIN_ERROR") {
            cancel()
            // ShowLoginErrorRunnable runs on the UI thread only when
            // SessionState.tryStartRunning() returns true.
            if (SessionState.tryStartRunning()) {
                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
            }
        }
        return advertisementResponse
    }

    private fun loadAdvertisement() {
        // An ad is requested only when the code is SUCCESS, data is non-null, isOpen() is true and
        // the user is not VIP. Every other outcome reaches goNext after 1 s, through
        // View.postDelayed, which puts the navigation back on the UI thread.
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) {
                requestAdvertisement()
            }
            if (result.returnCode == "SUCCESS") {
                val advertisement = result.data
                if (advertisement == null) {
                    binding.llContentContainer.postDelayed({
                        goNext()
                    }, 1000)
                } else {
                    if (advertisement.isOpen() && !UserHelper.isVip()) {//展示广告
                        //请求广告
                        ReportUtils.reportAds("41000")
                        loadSplashAd()
                    } else {
                        binding.llContentContainer.postDelayed({
                            goNext()
                        }, 1000)
                    }
                }
            } else {
                binding.llContentContainer.postDelayed({
                    goNext()
                }, 1000)
            }
        }
    }

    /**
     * Uses the same error and auth handling as requestAdvertisement, except that an unknown return
     * code does not schedule goNext, because navigation never waits for the configuration.
     */
    private suspend fun CoroutineScope.requestGlobalConfig(): ApiResponse<GlobalConfiguration> {
        val configResponse = try {
            ApiConfig.apiGateway.fetchGlobalConfiguration()
        } catch (throwable: Throwable) {
            Log.e("ApiCaller", "request error", throwable)
            return ApiException.fromThrowable(throwable).toResponse()
        }
        // 检测请求是否被认证
        when (configResponse.returnCode) {
            "SUCCESS", "ERROR", "LOGIN_ERROR" -> {
            }

            else -> {
                Log.e("ApiCaller", "request auth invalid")
                cancel()
            }
        }
        if (configResponse.returnCode == "LOGIN_ERROR") {
            cancel()
            if (SessionState.tryStartRunning()) {
                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
            }
        }
        return configResponse
    }

    private fun fetchGlobalConfigs() {
        // The coroutine is fire-and-forget. Only a SUCCESS response with non-null data replaces
        // the stored configuration; any other result leaves the saved one as it was.
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) {
                requestGlobalConfig()
            }
            if (result.returnCode == "SUCCESS") {
                val globalConfiguration = result.data
                if (globalConfiguration != null) {
                    SleepSettingsStore.saveGlobalConfiguration(globalConfiguration)
                }
            }
        }
    }

    /**
     * Needs both the ad and its splash view. With shouldFinish set to false, the handler neither
     * moves the view when ready nor finishes the activity on close. Binding the ad, view and
     * window decor view goes to the process-wide SplashClickEyeManager singleton.
     */
    private fun showClickEye(ad: CSJSplashAd?, view: View?) {
        if (ad == null || view == null) {
            return
        }
        clickEyeHandler = ClickEyeHandler(this, ad, binding.splashContainer, view, false)
        ad.setSplashClickEyeListener(clickEyeHandler)
        adManager = SplashClickEyeManager.getInstance()
        adManager!!.bindSplashAd(ad, view, window.decorView)
    }

    //进入下一步
    private fun goNext() {
        // A logged-in user whose resultId is null goes to the leading page. Any other logged-in
        // user goes to the main page and background music starts. A user who is not logged in goes
        // to login. Every branch finishes this activity.
        if (UserHelper.isLogin()) {
            if (UserHelper.getUser()?.resultId == null) StartLeadingActivity.start(context) else MainActivity.start(
                context
            )
            MusicPlayManager.playBackgroundMusic()
            finish()
        } else {
            LoginActivity.start(context)
            finish()
        }
    }

    private fun loadSplashAd() {
        // Cleared before each load so that a flag left from an earlier ad does not affect this
        // one.
        SplashClickEyeManager.getInstance().isShown = false
        val adCallback = SplashAdCallback(this, false)
        // The slot gets the size in dp and the size in px. For a 1080×2340 px screen at density 3,
        // that gives 360×670 dp and 1080×2010 px.
        val expectedWidth = pxToDpInt(ScreenUtils.getAppScreenWidth())
        // 110 dp at the bottom stays free. The dp value subtracts 110, and the px value subtracts
        // 110.dpToPxInt(), e.g. 330 px at density 3.
        val expectedHeight = pxToDpInt(ScreenUtils.getAppScreenHeight()) - 110
        val screenWidth = ScreenUtils.getAppScreenWidth()
        val screenHeight = ScreenUtils.getAppScreenHeight() - 110.dpToPxInt()
        ReportUtils.reportAds("41001")
        adNative?.loadSplashAd(
            TTAdSdkHelper.buildSplashAdSlot(
                expectedWidth.toFloat(), expectedHeight.toFloat(), screenWidth, screenHeight
            ),
            object : TTAdNative.CSJSplashAdListener {
                // A load failure happens before the countdown exists, so this goes straight to
                // goNext with no delay and no timer to cancel.
                override fun onSplashLoadFail(error: CSJAdError?) {
                    LogUtils.dTag("TTAdSdkHelper", error?.msg)
                    goNext()
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                    LogUtils.dTag("TTAdSdkHelper", error?.msg)
                    // The countdown may already be running from onSplashLoadSuccess, so it is
                    // stopped before navigating.
                    skipTimer?.cancel()
                    goNext()
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    //成功
                    LogUtils.dTag("TTAdSdkHelper", "onSplashRenderSuccess")
                    ReportUtils.reportAds(
                        "41002",
                        requestId = splashAd?.mediaExtraInfo?.get("request_id").toString()
                    )
                    splashAd?.setSplashAdListener(adCallback)
                    // The download listener is attached only when interactionType is 4.
                    if ((ad != null) && ad.interactionType == 4) {
                        splashAd?.setDownloadListener(DownloadListener())
                    }
                    showClickEye(splashAd, ad?.splashView)
                }

                // Stores the ad, reports it, shows it in splashContainer and starts the custom
                // countdown. A null ad returns before any of this.
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                    LogUtils.dTag("TTAdSdkHelper", "onSplashLoadSuccess")
                    if (ad == null) {
                        return
                    }
                    splashAd = ad
                    val code = splashAd?.mediaExtraInfo?.get("request_id")
                    LogUtils.dTag("TTAdSdkHelper", code)
                    ReportUtils.reportAds(
                        "41008",
                        requestId = splashAd?.mediaExtraInfo?.get("request_id").toString()
                    )
                    splashAd!!.showSplashView(binding.splashContainer)
                    showSkipAd(ad)
                }
            },
            TTAdSdkHelper.TIMEOUT_MS
        )
    }

    inner class DownloadListener : TTAppDownloadListener {
        /**
         * onDownloadActive is called repeatedly; this flag limits the "downloading" log to once
         * per listener.
         */
        private var downloadStarted = false

        override fun onIdle() {}
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String,
        ) {
            if (!downloadStarted) { //防止多次响应该方法
                LogUtils.dTag("TTAdSdkHelper", "下载中...")
                downloadStarted = true
            }
        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String,
        ) {
            LogUtils.dTag("TTAdSdkHelper", "下载暂停...")
        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String,
            appName: String,
        ) {
            LogUtils.dTag("TTAdSdkHelper", "下载失败...")
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
            LogUtils.dTag("TTAdSdkHelper", "下载完成...")
        }

        override fun onInstalled(fileName: String, appName: String) {
            LogUtils.dTag("TTAdSdkHelper", "安装完成...")
        }
    }

    /**
     * Keeps the activity in a SoftReference and finishes it only while that reference is still
     * set. shouldFinish controls both the view move in showClickEyeIfReady and the finish on
     * close.
     */
    class ClickEyeHandler(
        activity: Activity?,
        private val splashAd: CSJSplashAd,
        val container: ViewGroup?,
        private val splashView: View,
        private var shouldFinish: Boolean,
    ) : CSJSplashAd.SplashClickEyeListener {
        private val activityRef: SoftReference<Activity?> = SoftReference(activity)
        private fun finishActivity() {
            activityRef.get()?.finish()
        }

        private fun showClickEyeIfReady(ad: CSJSplashAd?) {
            // The view moves only when the activity is still referenced, an ad is present, a
            // container exists and shouldFinish is true. In that case, ClickEyeCallback later
            // shows the click-eye view and resets the manager.
            if (activityRef.get() == null || ad == null || container == null) {
                return
            }
            //开发者决定是否finishActivity
            if (!shouldFinish) {
                return
            }
            //开始移动开屏的动画效果
            SplashClickEyeManager.getInstance()
                .moveClickEye(splashView, container, ClickEyeCallback(ad, this))
        }

        override fun onSplashClickEyeClick() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClick 点睛点击")
        }

        /**
         * Finishes the activity only when shouldFinish is true and the manager reports that it was
         * shown. The manager is reset in every case.
         */
        override fun onSplashClickEyeClose() {
            Log.d("CSJSplashActivity", "onSplashClickEyeClose")
            val manager = SplashClickEyeManager.getInstance()
            val isShown = manager.isShown
            if (shouldFinish && isShown) {
                finishActivity()
            }
            manager.reset()
        }

        override fun onSplashClickEyeReadyToShow(bean: CSJSplashAd) {
            Log.d("CSJSplashActivity", "onSplashClickEyeCanShow ")
            // Marked as shown before the move is attempted, so onSplashClickEyeClose sees true
            // even when showClickEyeIfReady returns early.
            SplashClickEyeManager.getInstance().isShown = true
            showClickEyeIfReady(bean)
        }
    }

    /**
     * This is an inner class, so it can reach splashAd, skipTimer and skipOnResume on the
     * activity.
     */
    inner class SplashAdCallback(activity: Activity, finish: Boolean) :
        CSJSplashAd.SplashAdListener {
        var activityRef: WeakReference<Activity>? = WeakReference(activity)
        private var finishOnClose: Boolean

        override fun onSplashAdShow(ad: CSJSplashAd?) {
            ReportUtils.reportAds(
                "41003",
                requestId = splashAd?.mediaExtraInfo?.get("request_id").toString()
            )
            LogUtils.dTag("TTAdSdkHelper", "开屏广告展示")
        }

        override fun onSplashAdClick(ad: CSJSplashAd?) {
            ReportUtils.reportAds(
                "41004",
                requestId = splashAd?.mediaExtraInfo?.get("request_id").toString()
            )
            LogUtils.dTag("TTAdSdkHelper", "开屏广告点击")
            // Cancelling keeps onFinish from calling goNext while the landing page is open;
            // skipOnResume then moves on when the user comes back.
            skipTimer?.cancel()
            skipOnResume = true
        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            // Each closeType only writes a log line here. Navigation after the ad comes from the
            // countdown, the skip tap or onResume.
            when (closeType) {
                1 -> LogUtils.dTag(
                    "TTAdSdkHelper", "开屏广告点击跳过"
                )

                2 -> LogUtils.dTag(
                    "TTAdSdkHelper", "开屏广告点击倒计时结束"
                )

                3 -> LogUtils.dTag(
                    "TTAdSdkHelper", "点击跳转"
                )
            }
        }

        init {
            finishOnClose = finish
        }
    }
}
