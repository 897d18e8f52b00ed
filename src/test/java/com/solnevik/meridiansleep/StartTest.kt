/*
 * Tests of the launch path through SplashActivity. They cover the policy popup, agreeing or
 * declining it, its link, the density LoginActivity gets, storing the config, and which launches
 * ask for a splash ad. SleepSettingsStore.showOnceOpenAppPolicy decides whether the popup shows:
 * agreeing clears it, declining leaves it set. launchAsksForAnAd clears the flag and the logs, so
 * that each launch is judged by its own log lines.
 */
package com.solnevik.meridiansleep

import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.login.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.web.WebActivity
import com.solnevik.meridiansleep.store.UserHelper
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun firstLaunchAsksForThePolicyThenGoesToLoginLaidOutForTheDesignWidth() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        waitFor("the policy popup") { splash.findViewById<android.view.View>(R.id.iv_agree_and_continue) != null }
        controller.pause().stop().restart().start().resume() // the user leaves the app and comes back: still asked
        // While the policy is still open, the splash starts nothing.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        tap(splash.findViewById(R.id.iv_agree_and_continue))
        waitFor("the next page") { shadowOf(splash).peekNextStartedActivity() != null }
        val metrics = follow(splash, LoginActivity::class.java).get().resources.displayMetrics
        assertEquals(metrics.widthPixels / 420f, metrics.density, 0.0001f) // the splash's design width on this 320x470 screen
        // Agreeing clears the flag, so the popup does not show again.
        assertFalse(SleepSettingsStore.showOnceOpenAppPolicy)
    }

    @Test
    fun declinedPolicyClosesTheAppAndIsAskedAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the policy popup") { splash.findViewById<android.view.View>(R.id.iv_disagree) != null }
        val content = splash.findViewById<TextView>(R.id.tv_content)
        val spans = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // The first clickable span in the policy text opens WebActivity.
        spans.first().onClick(content)
        assertEquals(WebActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        tap(splash.findViewById(R.id.iv_disagree))
        waitFor("the app to close") { splash.isFinishing }
        // Declining leaves the flag set, so the next launch asks again.
        assertTrue(SleepSettingsStore.showOnceOpenAppPolicy)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the policy popup again") { again.findViewById<android.view.View>(R.id.iv_disagree) != null }
    }

    @Test
    fun splashStoresTheConfigAndSendsALoggedInUserToOnboarding() {
        login("13900000001")
        relaunch(StartLeadingActivity::class.java)
        // After the login and relaunch, the splash has stored the config's music list.
        assertNotNull(SleepSettingsStore.getGlobalConfigMusicList())
    }

    /** Launches the splash after the policy was agreed; true when it asked the ad stand-in for a splash ad. */
    private fun launchAsksForAnAd(): Boolean {
        // Clears the flag, so no popup holds the splash back.
        SleepSettingsStore.showOnceOpenAppPolicy = false
        // Clears the logs, so only this launch's lines are checked.
        ShadowLog.clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the next page") { splash.isFinishing }
        return ShadowLog.getLogs().any { it.msg.contains("no ad for code") }
    }

    @Test
    fun theInstallDayShowsTheLogoTwiceThenTheAdSdkWhoseFailureMovesOn() {
        // Of four launches the first two ask for no ad and the last two do.
        assertEquals(listOf(false, false, true, true), List(4) { launchAsksForAnAd() })
    }

    @Test
    fun aMemberGetsNoAd() {
        payWithAlipay(membership(mineTab("13900000002")))
        waitFor("the membership") { UserHelper.isVip() }
        // A member's launches never ask for an ad, not even from the third launch on.
        assertEquals(listOf(false, false, false), List(3) { launchAsksForAnAd() })
    }
}
