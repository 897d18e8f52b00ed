package com.solnevik.meridiansleep

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solnevik.backend.BackendStandIn
import com.solnevik.meridiansleep.bean.EndSleepReq
import com.solnevik.meridiansleep.bean.GetSleepIdReq
import com.solnevik.meridiansleep.bean.UploadSleepReportReq
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.leading.QuestionNewActivity
import com.solnevik.meridiansleep.page.login.SplashActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabmain.personal.PersonalFileActivity
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.store.ApiConfig
import kotlinx.coroutines.runBlocking
import com.solnevik.meridiansleep.net.NetClient
import com.solnevik.meridiansleep.page.login.LoginPhoneActivity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.BusUtils
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The app under Robolectric, against the backend stand-in that one JVM shares. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val backend: BackendStandIn by lazy {
            BackendStandIn.start(0, BackendStandIn.DEFAULT_DATA).also {
                System.setProperty(NetClient.BACKEND_PROPERTY, it.baseUrl())
            }
        }
    }

    init {
        backend
    }

    private val pages = mutableListOf<Activity>()

    /** Each test is a fresh process: the app's objects (the bus, the session flag, the user in memory) forget the last test's. */
    @Before
    fun freshProcess() {
        SessionState.running = false
        UserHelper.clearUser()
        // A new process reads the unique code from its store: drop the last test's cached one.
        UserHelper::class.java.getDeclaredField("mUniqueCode").apply { isAccessible = true }.set(UserHelper, null)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { pages += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @After
    fun endProcess() {
        // The pages and their fragments (the tabs) leave the bus, as their process ends.
        pages.forEach { page ->
            BusUtils.unregister(page)
            (page as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { BusUtils.unregister(it) }
        }
        PayTask.setAnswerForTest(null)
    }

    /** Runs the main looper (and its clock) until [done] holds: network calls answer on other threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Builds the page of type [type] that [from] started last, from its intent, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        waitFor("${type.simpleName} to start") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Taps [view] as a person would: brings it on screen (its parents scroll to it), fails when it or a parent isn't
     * shown or it has no size within the window, then clicks it.
     */
    fun tap(view: View) {
        val name = if (view.id == View.NO_ID) view.toString() else view.resources.getResourceEntryName(view.id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame: what just changed is laid out
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("$name is not shown", view.isShown)
        assertTrue("$name has no size within the window", view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect()))
        view.performClick()
    }

    /** Saves what [activity]'s window shows in target/screens/[name].png (the test class needs native graphics). */
    fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        runCatching { root.draw(Canvas(bitmap)) }.onFailure { println("   (no screenshot: ${it.message})"); return }
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    /** Sends [view] one touch event of [action] at ([x], [y]). */
    fun touch(view: View, action: Int, x: Float = 0f, y: Float = 0f) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    /** The texts that the views under [root] show. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The text of the last toast shown (ToastUtils shows it in a view of its own). */
    fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val shown = ShadowToast.getLatestToast() ?: return null
        return ShadowToast.getTextOfLatestToast() ?: shown.view?.let { texts(it).joinToString() }
    }

    /** [root] and every view under it. */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Waits until a banner page on [page] shows its picture (iv_image, shown, with a size and a drawable). */
    fun waitForBannerPicture(page: Activity) = waitFor("the banner's picture") {
        views(page.window.decorView).any { it.id == R.id.iv_image && it.isShown && it.height > 0 && (it as ImageView).drawable != null }
    }

    /** The first web view under [root], or null. */
    fun webView(root: View): WebView? = views(root).filterIsInstance<WebView>().firstOrNull()

    /** Passes the captcha popup open on [page]: its page's JavaScript bridge gets a verify result. */
    fun passCaptcha(page: Activity) {
        waitFor("the captcha popup") { webView(page.window.decorView) != null }
        val bridge = shadowOf(webView(page.window.decorView)).getJavascriptInterface("testInterface")
        bridge.javaClass.getMethod("getVerifyResult", String::class.java)
            .invoke(bridge, """{"sceneId":"scene","certifyId":"certify","deviceToken":"device","data":"data"}""")
    }

    /** Asks [page] (phone field, code button, code field ids as on the login page) for the SMS code and types it in. */
    fun enterSmsCode(page: Activity, phone: String) {
        page.findViewById<EditText>(R.id.edt_phone).setText(phone)
        tap(page.findViewById(R.id.tv_get_code))
        passCaptcha(page)
        waitFor("the SMS code") { backend.sentCode(phone) != null }
        page.findViewById<EditText>(R.id.edt_code).setText(backend.sentCode(phone))
    }

    /** Logs [phone] in through LoginPhoneActivity, as a user would; returns the page. */
    fun login(phone: String): Activity {
        val page = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        enterSmsCode(page, phone)
        tap(page.findViewById(R.id.tv_login_phone))
        waitFor("the login") { page.isFinishing }
        return page
    }

    /** Answers the open question of the app's test with the option at [index] and waits for the next question (or the submit button). */
    fun answer(test: QuestionNewActivity, index: Int) {
        val list = test.findViewById<RecyclerView>(R.id.rl)
        val before = test.currentIndex
        waitFor("the options") { list.childCount > index }
        tap(list.getChildAt(index))
        waitFor("the next question") { test.currentIndex > before || test.findViewById<View>(R.id.iv_submit).isShown }
    }

    /** Answers the app's test one question after another with the options at [answers] (2 is "经常") and submits. */
    fun takeTest(test: QuestionNewActivity, vararg answers: Int) {
        answers.forEach { answer(test, it) }
        tap(test.findViewById(R.id.iv_submit))
        waitFor("the result") { test.isFinishing }
    }

    /** Logs [phone] in and takes the app's test with [answers]; the file page that the test opens stores the result and is returned. */
    fun loginWithTest(phone: String, vararg answers: Int): PersonalFileActivity {
        val page = login(phone)
        QuestionNewActivity.start(page)
        val test = follow(page, QuestionNewActivity::class.java).get()
        takeTest(test, *answers)
        val file = follow(test, PersonalFileActivity::class.java).get()
        waitFor("the stored result") { UserHelper.getResultId() != null }
        return file
    }

    /** Launches the app again (its policy agreed at an earlier launch): the splash stores the config and starts [next]. */
    fun <T : Activity> relaunch(next: Class<T>): T {
        SleepSettingsStore.showOnceOpenAppPolicy = false
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return follow(splash, next).get()
    }

    /** A night of [hours] that ends at [end], sent as the sleep tab sends it: sleep id, start, a therapy and a track, end; returns its id. */
    fun sleep(code: String, hours: Long = 8, end: Long = System.currentTimeMillis(), plannedEnd: Long = end, endType: Int = 0): Long = runBlocking {
        val api = ApiConfig.apiGateway
        val id = api.startSleep(GetSleepIdReq(api.fetchSleepId(code).data!!.id, code, end - hours * 3_600_000L, plannedEnd)).data!!.id
        api.uploadSleepReport(UploadSleepReportReq(id, 2, null, 2, 1200))
        api.uploadSleepReport(UploadSleepReportReq(id, 3, null, 101, null))
        api.endSleepReport(EndSleepReq(code, id, end, endType, mutableListOf(30, 35, 40)))
        id
    }

    /** MainActivity on the mine tab for [phone], once the user detail has been shown. */
    fun mineTab(phone: String): MainActivity {
        login(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.navigation_mine))
        waitFor("the user detail") { texts(main).contains("子午觉非会员股东") }
        return main
    }

    /** The membership page that the mine tab of [main] opens, once its goods show. */
    fun membership(main: MainActivity): MemberManagerActivity {
        tap(main.findViewById(R.id.iv_btn_open_vip))
        val member = follow(main, MemberManagerActivity::class.java).get()
        waitFor("the goods") { texts(member).contains("年度会员") }
        return member
    }

    /** Makes the stand-in market for "alipays:" links, as the Alipay app would. */
    fun installAlipay() {
        val alipay = ComponentName("com.eg.android.AlipayGphone", "com.alipay.Pay")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.addActivityIfNotPresent(alipay)
        pm.addIntentFilterForActivity(alipay, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("alipays") })
    }

    /** Buys the membership on [member] with Alipay, where the user pays the order; waits for the page to close and returns the amount billed. */
    fun payWithAlipay(member: MemberManagerActivity): String {
        installAlipay()
        var billed = ""
        PayTask.setAnswerForTest { order ->
            billed = order.substringAfter("total_amount=").substringBefore("&")
            backend.pay(order.substringAfter("out_trade_no=").substringBefore("&"))
            mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
        }
        tap(member.findViewById(R.id.ll_pay_ali))
        tap(member.findViewById(R.id.ll_pay))
        waitFor("the page to close") { member.isFinishing }
        return billed
    }
}
