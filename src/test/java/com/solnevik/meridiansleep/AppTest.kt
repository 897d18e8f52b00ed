package com.solnevik.meridiansleep

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solnevik.backend.BackendStandIn
import com.solnevik.meridiansleep.net.NetClient
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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

    /** Runs the main looper (and its clock) until [done] holds: network calls answer on other threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The texts that the views under [root] show. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
