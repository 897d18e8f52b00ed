package com.solnevik.meridiansleep

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.solnevik.meridiansleep.bean.GetMessageCode
import com.solnevik.meridiansleep.bean.LoginBackBody
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.music.MusicPlayActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

class MusicTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun tones() {
        // The stand-in serves every track as a short tone; the shadow player takes each url as a minute long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    /** Logs in by phone as LoginPhoneActivity does, with a finished test result (resultId 1). */
    private fun login(phone: String) = runBlocking {
        val api = ApiConfig.apiGateway
        val code = api.fetchMessageCode(GetMessageCode(phone, "", "", "", "", 0)).data!!
        val user = api.loginByPhoneNew(LoginBackBody(null, null, null, 3, 0, phone, code, "", "", "")).data!!
        api.fetchTestResult(1, user.uniqueCode!!)
        UserHelper.putUniqueCode(user.uniqueCode!!)
        UserHelper.putUser(api.fetchUserDetail(user.uniqueCode!!).data!!)
    }

    /** The main page as the login starts it, once its music lists are in. */
    private fun startMain(phone: String): MainActivity {
        login(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java)).setup().get()
        waitFor("the music lists") {
            !SleepSettingsStore.getDefaultPlayedMusics().isNullOrEmpty() && !SleepSettingsStore.getCustomCollect().isNullOrEmpty()
        }
        return main
    }

    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun mainStartFetchesAndStoresTheMusic() {
        startMain("13900160001")
        waitFor("alarm tones, wake-up music and categories") {
            !SleepSettingsStore.getClockMusicList().isNullOrEmpty() && !SleepSettingsStore.getWakeUpMusicList().isNullOrEmpty() &&
                !SleepSettingsStore.getMusicTypeList().isNullOrEmpty()
        }
    }

    @Test
    fun miniPlayerShowsOnMainDragsAndOpensThePlayer() {
        val main = startMain("13900160002")
        val float = main.findViewById<View>(R.id.rl_container)
        assertNotNull(float)
        val t = SystemClock.uptimeMillis()
        float.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        float.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 300f, 0).apply { setLocation(10f, 300f) })
        assertNotEquals(0, SleepSettingsStore.floatLocationY)
        float.performClick()
        next(main, MusicPlayActivity::class.java)
        assertTrue(FloatWindowManager.floatWindow.isShowing())
    }

    @Test
    fun playerPlaysPausesAndStoresThePlayMode() {
        val main = startMain("13900160003")
        MusicPlayActivity.start(main)
        val player = next(main, MusicPlayActivity::class.java)
        player.findViewById<View>(R.id.iv_play_or_pause).performClick()
        waitFor("playing") { MusicPlayManager.isPlaying() }
        player.findViewById<View>(R.id.iv_play_or_pause).performClick()
        waitFor("paused") { !MusicPlayManager.isPlaying() }
        val mode = SleepSettingsStore.playerModelForCommon
        player.findViewById<View>(R.id.iv_music_play_model).performClick()
        assertNotEquals(mode, SleepSettingsStore.playerModelForCommon)
    }

    @Test
    fun notificationTogglesPlaybackAndOpensTheApp() {
        val main = startMain("13900160004")
        MusicPlayActivity.start(main)
        val player = next(main, MusicPlayActivity::class.java)
        player.findViewById<View>(R.id.iv_play_or_pause).performClick()
        waitFor("playing") { MusicPlayManager.isPlaying() }
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification: Notification = shadowOf(nm).allNotifications.single()
        shadowOf(notification.contentIntent).let { assertTrue(it.isBroadcast) }
        notification.contentIntent.send()
        waitFor("the app brought to the front") { shadowOf(app).peekNextStartedActivity() != null }
    }
}
