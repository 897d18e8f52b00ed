package com.solnevik.meridiansleep

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.sleep.config.AppConfig
import com.solnevik.meridiansleep.bean.GetMessageCode
import com.solnevik.meridiansleep.bean.LoginBackBody
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabsleep.SleepMainFragment
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.AudioClassificationHelper
import com.solnevik.meridiansleep.store.AudioClassificationService
import com.solnevik.meridiansleep.store.PlaybackState
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAudioRecord
import java.time.Duration
import kotlin.math.sin

class SleepTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @After
    fun clearSource() = ShadowAudioRecord.clearSource()

    /** Logs in with the stand-in's SMS code and stores the user as LoginPhoneActivity does. */
    private fun login(phone: String) = runBlocking {
        val api = ApiConfig.apiGateway
        val code = api.fetchMessageCode(GetMessageCode(phone, "", "", "", "", AppConfig.retryCount)).data!!
        val user = api.loginByPhoneNew(LoginBackBody(openId = "", nickName = "", headPic = "", loginType = 3,
            mobile = phone, code = code, imei = "", oaid = "", androidId = "")).data!!
        SleepSettingsStore.loginType = 3
        SleepSettingsStore.userToken = user.token
        UserHelper.putUniqueCode(user.uniqueCode!!)
        UserHelper.putUser(user)
    }

    /** The main page, on the sleep tab, for a new user. */
    private fun sleepTab(phone: String): SleepMainFragment {
        login(phone)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.findViewById<View>(R.id.navigation_sleep).performClick()
        waitFor("the sleep tab") { main.supportFragmentManager.fragments.any { it is SleepMainFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<SleepMainFragment>().first()
    }

    private fun actionButton(fragment: SleepMainFragment) =
        fragment.requireView().findViewById<View>(R.id.action_btn).findViewById<View>(R.id.tv_note)

    /** Taps the action button and waits for the session to start. */
    private fun startSleep(fragment: SleepMainFragment) {
        val button = actionButton(fragment)
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor("the session") { fragment.sleeping }
    }

    /** Holds the action button down until its bar, drawn as the screen would, fills and ends the session. */
    private fun endSleep(fragment: SleepMainFragment) {
        val bar = fragment.requireView().findViewById<View>(R.id.action_btn).findViewById<View>(R.id.lp_view)
        actionButton(fragment).performLongClick()
        val canvas = Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888))
        waitFor("the end of the session") { bar.draw(canvas); !fragment.sleeping }
    }

    @Test
    fun startingASessionSchedulesTheAlarmsAndRecordsTheNight() {
        val fragment = sleepTab("13900170001")
        startSleep(fragment)
        val sleepId = SleepSettingsStore.lastSleepId
        assertTrue(sleepId > 0)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_nav).visibility)
        assertEquals(2, alarms.scheduledAlarms.size)
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioClassificationService::class.java.name, started.component!!.className)

        // A loud low hum reads as snoring: the service writes a clip, a row and the decibel file.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            var t = 0
            override fun readInFloatArray(audioData: FloatArray, offsetInFloats: Int, sizeInFloats: Int, isBlocking: Boolean): Int {
                for (i in 0 until sizeInFloats) audioData[offsetInFloats + i] = (0.5 * sin(2 * Math.PI * 100 * t++ / 16000)).toFloat()
                return sizeInFloats
            }
        })
        val service = Robolectric.buildService(AudioClassificationService::class.java, started).create().startCommand(0, 1)
        waitFor("a clip being written") { AudioClassificationHelper.loadClassIds(app, sleepId).isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val database = SleepAudioDatabase.getInstance().openDatabase()
        waitFor("the snoring row") { database.queryBySleepIdAndClassify(sleepId, PlaybackState.idleState).isNotEmpty() }
        service.destroy()
    }

    @Test
    fun endingALongSessionUploadsItAndOffersTheReport() {
        val fragment = sleepTab("13900170002")
        startSleep(fragment)
        val sleepId = SleepSettingsStore.lastSleepId
        SleepSettingsStore.setSleepStartTime(System.currentTimeMillis() - 2 * 3_600_000L)
        endSleep(fragment)
        assertEquals(-1L, SleepSettingsStore.lastSleepId)
        assertEquals(0, alarms.scheduledAlarms.size)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_nav).visibility)
        waitFor("the wake-up popup") { main.findViewById<View>(R.id.iv_close) != null }
        main.findViewById<View>(R.id.iv_close).performClick()
        assertEquals(
            "com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity",
            shadowOf(main).nextStartedActivity.component!!.className
        )
        assertTrue(sleepId > 0)
    }
}
