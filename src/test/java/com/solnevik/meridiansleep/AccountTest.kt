package com.solnevik.meridiansleep

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.lxj.xpopup.core.BasePopupView
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.login.BindPhoneActivity
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.login.LoginPhoneActivity
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.tabmine.AccountManagerActivity
import com.solnevik.meridiansleep.page.tabmine.SettingActivity
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AccountTest : AppTest() {
    /** The pages started since the last call, by class name. */
    private fun started(): List<String> = generateSequence {
        // Each read removes that intent from the queue, and the sequence stops at the first null,
        // so one call empties it.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }.map { it.component!!.className }.toList()

    private fun backendCall(path: String) = java.net.URL(backend.baseUrl() + path).readText()

    /** WeChat answering a sign-in with [code], as it would through the app's WXEntryActivity. */
    private fun weChatAnswers(code: String) {
        // The SendAuth.Resp writes its fields into the bundle; WXEntryActivity reads them back
        // through handleIntent and, on ERR_OK, posts the code as "wechat_login_success".
        val extras = Bundle().also { SendAuth.Resp().apply { this.code = code }.toBundle(it) }
        Robolectric.buildActivity(WXEntryActivity::class.java, Intent().putExtras(extras)).setup()
    }

    /** Signs in with WeChat from LoginActivity: WeChat isn't installed, so the test answers for it. */
    private fun weChatLogin(code: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login.findViewById(R.id.ll_protocol_container))
        // The protocol box is tapped first, so the WeChat button goes on to the install check,
        // which shows the toast asserted next.
        tap(login.findViewById(R.id.ll_login_wechat))
        assertEquals("请安装最新版微信", toast())
        weChatAnswers(code)
        waitFor("the WeChat login") { login.isFinishing }
        return login
    }

    @Test
    fun phoneLoginStoresTheUserAndGoesToOnboarding() {
        login("13800000001")
        assertEquals("13800000001", UserHelper.getUser()!!.mobile)
        assertNotNull(SleepSettingsStore.userToken)
        assertEquals(3, SleepSettingsStore.loginType)
        assertTrue(StartLeadingActivity::class.java.name in started())
    }

    @Test
    fun wrongCodeShowsTheServersMessage() {
        val page = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        enterSmsCode(page, "13800000002")
        // Any code that differs from the one the backend sent: "000000", or "111111" if the sent
        // code happens to be "000000".
        page.findViewById<EditText>(R.id.edt_code).setText("000000".takeIf { it != backend.sentCode("13800000002") } ?: "111111")
        tap(page.findViewById(R.id.tv_login_phone))
        waitFor("the server's answer") { toast() == "验证码错误" }
        assertNull(UserHelper.getUser())
    }

    @Test
    fun emptyPhoneIsRefused() {
        val page = Robolectric.buildActivity(LoginPhoneActivity::class.java).setup().get()
        tap(page.findViewById(R.id.tv_get_code))
        assertEquals("请输入手机号", toast())
        // No web view means the captcha popup never opened, so the empty phone was refused before
        // any request.
        assertNull(webView(page.window.decorView))
    }

    @Test
    fun weChatLoginWithoutPhoneBindsOneThenGoesToOnboarding() {
        weChatLogin("wx-code-login-1")
        assertNotNull(UserHelper.getUser()!!.openId)
        // A WeChat user without a mobile is sent to BindPhoneActivity first, and the bind page is
        // built from that very intent.
        val bindIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BindPhoneActivity::class.java.name, bindIntent.component!!.className)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, bindIntent).setup().get()
        enterSmsCode(bind, "13800000003")
        tap(bind.findViewById(R.id.iv_bind))
        waitFor("the binding") { UserHelper.getUser()!!.mobile == "13800000003" }
        assertTrue(StartLeadingActivity::class.java.name in started())
    }

    @Test
    fun accountPageBindsAPhone() {
        weChatLogin("wx-code-bind-2")
        // Drops the pages the WeChat login started, so the next started intent is the one the
        // account page starts.
        started()
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        tap(account.findViewById(R.id.ll_phone_container))
        val bindIntent = shadowOf(account).nextStartedActivity
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, bindIntent).setup().get()
        enterSmsCode(bind, "13800000004")
        tap(bind.findViewById(R.id.iv_bind))
        waitFor("the binding") { bind.isFinishing }
        assertEquals("13800000004", UserHelper.getUser()!!.mobile)
    }

    @Test
    fun accountPageBindsWeChat() {
        login("13800000005")
        val account = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        tap(account.findViewById(R.id.ll_wx_container))
        weChatAnswers("wx-code-bind-5")
        waitFor("the binding") { UserHelper.getUser()!!.openId != null }
        assertTrue("已绑定" in texts(account))
    }

    @Test
    fun expiredSessionAsksOnceThenLogsOut() {
        login("13800000006")
        // Cancels the account on the backend with the app's unique code, so the token the app
        // holds no longer works.
        backendCall("userApi/cancellation?uniqueCode=" + UserHelper.getUniqueCode()) // the session ends elsewhere
        started()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Two tries at deleting the account, each followed by 1.5 s of looper time, so that two
        // expired-session answers can arrive.
        repeat(2) {
            tap(settings.findViewById(R.id.ll_zhuxiao))
            tap(settings.findViewById(R.id.tv_confirm))
            val until = System.currentTimeMillis() + 1500
            waitFor("the answer") { System.currentTimeMillis() > until }
        }
        // Only one agree button exists, so the second answer did not stack a second prompt on the
        // first.
        assertEquals(1, views(settings.window.decorView).count { it.id == R.id.iv_agree_and_continue })
        assertFalse(settings.mHud.isShowing) // the loading HUD went with the answer
        val popup = views(settings.window.decorView).first { it is BasePopupView }
        // A down and up at (0, 0) of the popup, used as a tap outside its content.
        touch(popup, MotionEvent.ACTION_DOWN)
        touch(popup, MotionEvent.ACTION_UP) // a tap outside it does not put it away
        assertEquals(1, views(settings.window.decorView).count { it.id == R.id.iv_agree_and_continue })
        tap(settings.findViewById(R.id.iv_agree_and_continue))
        assertNull(UserHelper.getUser())
        // Exactly one page is started after agreeing, and it is the login page.
        assertEquals(listOf(LoginActivity::class.java.name), started())
    }

    @Test
    fun logOutGoesToLogin() {
        login("13800000007")
        started()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        tap(settings.findViewById(R.id.ll_login_out))
        tap(settings.findViewById(R.id.tv_confirm))
        // The user is checked right after the confirm tap with no wait, so logging out must clear
        // the user within that tap.
        assertNull(UserHelper.getUser())
        assertEquals(listOf(LoginActivity::class.java.name), started())
    }

    @Test
    fun deletedAccountGoesToLogin() {
        login("13800000008")
        started()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        tap(settings.findViewById(R.id.ll_zhuxiao))
        tap(settings.findViewById(R.id.tv_confirm))
        // Deleting goes through the backend, so the test waits for the user to be cleared before
        // it checks the login page.
        waitFor("the cancellation") { UserHelper.getUser() == null }
        assertEquals(listOf(LoginActivity::class.java.name), started())
    }
}
