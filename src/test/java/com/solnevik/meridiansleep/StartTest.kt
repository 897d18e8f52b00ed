package com.solnevik.meridiansleep

import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.login.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
}
