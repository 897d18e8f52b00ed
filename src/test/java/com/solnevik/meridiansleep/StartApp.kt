package com.solnevik.meridiansleep

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The README's start (not part of the test suite): the app under Robolectric from its launcher intent, against the
 * backend stand-in. It prints what each screen it reaches shows, saves a screenshot of it in target/screens, agrees
 * to the first launch's policy as a person would, and follows the app from screen to screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null && screen < 6) {
            @Suppress("UNCHECKED_CAST")
            val page = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(page, intent).setup().get()
            // A second of the page's own time to settle and load, with the network's answers let in meanwhile.
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
            screen++
            println("== screen $screen: ${page.simpleName}")
            texts(activity).forEach { println("   $it") }
            screenshot(activity, "$screen-${page.simpleName}")
            activity.findViewById<View>(R.id.iv_agree_and_continue)?.let {
                println("   (agrees to the policy)")
                it.performClick()
            }
            runCatching { waitFor("the next screen") { shadowOf(activity).peekNextStartedActivity() != null } }
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
