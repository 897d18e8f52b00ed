package com.solnevik.meridiansleep

import android.app.Activity
import android.view.View
import android.widget.Switch
import app.sleep.config.AppConfig
import com.solnevik.meridiansleep.bean.GetMessageCode
import com.solnevik.meridiansleep.bean.LoginBackBody
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MineTest : AppTest() {
    /** Logs [phone] in through the stand-in's code and stores the user as LoginPhoneActivity does. */
    private fun login(phone: String) = runBlocking {
        val api = ApiConfig.apiGateway
        val code = api.fetchMessageCode(GetMessageCode(phone, "", "", "", "", AppConfig.retryCount)).data!!
        val user = api.loginByPhoneNew(LoginBackBody(null, null, null, 3, mobile = phone, code = code, imei = "", oaid = "", androidId = "")).data!!
        SleepSettingsStore.loginType = 3
        SleepSettingsStore.userToken = user.token
        UserHelper.putUniqueCode(user.uniqueCode!!)
        UserHelper.putUser(user)
    }

    /** MainActivity on the mine tab, once the user detail has been shown. */
    private fun mineTab(phone: String): MainActivity {
        login(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        waitFor("the user detail") { texts(main).contains("子午觉非会员股东") }
        return main
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    @Test
    fun mineTabShowsANonMemberAndStoresTheBackgroundMusicSwitch() {
        val main = mineTab("13900180001")
        assertTrue(main.view<View>(R.id.iv_btn_open_vip).isShown)
        val switch = main.view<Switch>(R.id.switch_background_music)
        val wasOn = switch.isChecked
        switch.performClick()
        assertEquals(if (wasOn) 1 else 0, UserHelper.getUser()!!.musicFlag)
        waitFor("the flag on the backend") {
            runBlocking { ApiConfig.apiGateway.fetchUserDetail(UserHelper.getUniqueCode()!!).data!!.musicFlag } == (if (wasOn) 1 else 0)
        }
    }
}
