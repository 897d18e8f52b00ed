package com.solnevik.meridiansleep

import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.login.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.web.WebActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun firstLaunchAsksForThePolicyThenGoesToLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the policy popup") { splash.findViewById<android.view.View>(R.id.iv_agree_and_continue) != null }
        splash.findViewById<android.view.View>(R.id.iv_agree_and_continue).performClick()
        waitFor("the next page") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(SleepSettingsStore.showOnceOpenAppPolicy)
    }

    @Test
    fun declinedPolicyClosesTheAppAndIsAskedAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the policy popup") { splash.findViewById<android.view.View>(R.id.iv_disagree) != null }
        val content = splash.findViewById<TextView>(R.id.tv_content)
        val spans = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        spans.first().onClick(content)
        assertEquals(WebActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        splash.findViewById<android.view.View>(R.id.iv_disagree).performClick()
        waitFor("the app to close") { splash.isFinishing }
        assertTrue(SleepSettingsStore.showOnceOpenAppPolicy)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the policy popup again") { again.findViewById<android.view.View>(R.id.iv_disagree) != null }
    }

    @Test
    fun splashStoresTheConfigAndSendsALoggedInUserToOnboarding() {
        login("13900000001")
        SleepSettingsStore.showOnceOpenAppPolicy = false // asked and agreed at an earlier launch
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the next page") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(StartLeadingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertNotNull(SleepSettingsStore.getGlobalConfigMusicList())
    }
}
