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
import android.widget.TextView
import com.solnevik.backend.BackendStandIn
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
    fun endProcess() = pages.forEach { BusUtils.unregister(it) }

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

    /** The first web view under [root], or null. */
    fun webView(root: View): WebView? = when (root) {
        is WebView -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { webView(root.getChildAt(it)) }
        else -> null
    }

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
        page.findViewById<View>(R.id.tv_get_code).performClick()
        passCaptcha(page)
        waitFor("the SMS code") { backend.sentCode(phone) != null }
        page.findViewById<EditText>(R.id.edt_code).setText(backend.sentCode(phone))
    }

    /** Logs [phone] in through LoginPhoneActivity, as a user would; returns the page. */
    fun login(phone: String): Activity {
        val page = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        enterSmsCode(page, phone)
        page.findViewById<View>(R.id.tv_login_phone).performClick()
        waitFor("the login") { page.isFinishing }
        return page
    }
}
