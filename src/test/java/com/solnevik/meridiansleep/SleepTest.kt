/*
 * Robolectric tests of a sleep session started from MainActivity's sleep tab. They cover the
 * alarms it schedules, the classification service it starts, moving the wake time, ending it by a
 * long press or by the too-long alarm, a session left over from the last run, the ringing alarm
 * with re-sleep, the clock settings and the wake-up music page. sleepTab must run first in each
 * test, because it assigns controller, which main and every later step read. The @After step
 * clears the recording source and closes the database handle, so the next test starts without
 * them.
 */
package com.solnevik.meridiansleep

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Looper
import android.os.Vibrator
import com.lzx.starrysky.StarrySky
import android.widget.TextView
import com.solnevik.meridiansleep.page.tabsleep.sleep.SleepClockReceiver
import com.solnevik.meridiansleep.page.tabsleep.sleep.ClockTimeHelper
import com.solnevik.meridiansleep.page.tabsleep.sleep.clock.ClockSettingActivity
import com.solnevik.meridiansleep.page.tabsleep.wakeup.WakeUpActivity
import com.solnevik.meridiansleep.store.SleepClockAlarm
import org.junit.Assert.assertFalse
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabsleep.SleepMainFragment
import com.solnevik.meridiansleep.store.AudioClassificationHelper
import com.solnevik.meridiansleep.store.AudioNames
import java.io.File
import com.solnevik.meridiansleep.store.AudioClassificationService
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.store.PlaybackState
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import kotlin.math.sin

class SleepTest : AppTest() {
    /**
     * A getter, so every access reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * Assigned only by sleepTab; main throws before that.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @After
    fun clearSource() {
        // Clears the fake recording source, so a later test's AudioRecord does not read this one's
        // samples.
        ShadowAudioRecord.clearSource()
        // Robolectric drops each test's database; the app's handle lives as long as its process.
        SleepAudioDatabase.getInstance().closeDatabase()
    }

    /** The main page, on the sleep tab, for a new user. */
    private fun sleepTab(phone: String): SleepMainFragment {
        login(phone)
        // Exact alarms and the recording permission are allowed before the activity is built, so
        // starting a session finds both.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap(main.findViewById(R.id.navigation_sleep))
        // The fragment can exist before its view is created; the wait also requires the view,
        // because the helpers call requireView.
        waitFor("the sleep tab") { main.supportFragmentManager.fragments.any { it is SleepMainFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<SleepMainFragment>().first()
    }

    private fun actionButton(fragment: SleepMainFragment) =
        fragment.requireView().findViewById<View>(R.id.action_btn).findViewById<View>(R.id.tv_note)

    /** Taps the action button and waits for the session to start. */
    private fun startSleep(fragment: SleepMainFragment) {
        val button = actionButton(fragment)
        tap(button) // on screen; its press is the touch below
        touch(button, MotionEvent.ACTION_DOWN)
        touch(button, MotionEvent.ACTION_UP)
        // fragment.sleeping turns true only once the session has started.
        waitFor("the session") { fragment.sleeping }
    }

    /** Holds the action button down until its bar, drawn as the screen would, fills and ends the session. */
    private fun endSleep(fragment: SleepMainFragment) {
        val bar = fragment.requireView().findViewById<View>(R.id.action_btn).findViewById<View>(R.id.lp_view)
        // The long click starts the hold whose progress the bar shows.
        actionButton(fragment).performLongClick()
        val canvas = Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888))
        // Each poll draws the bar onto the same 100×10 bitmap, which moves its progress on as
        // screen frames would, until the session ends.
        waitFor("the end of the session") { bar.draw(canvas); !fragment.sleeping }
    }

    @Test
    fun startingASessionSchedulesTheAlarmsAndRecordsTheNight() {
        val fragment = sleepTab("13900170001")
        startSleep(fragment)
        val sleepId = SleepSettingsStore.lastSleepId
        // Starting stores a positive sleep id; ending resets it to -1.
        assertTrue(sleepId > 0)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_nav).visibility)
        assertFalse(main.findViewById<View>(R.id.navigation_sleep).isShown) // the tab bar goes with it
        // Starting schedules exactly two alarms.
        assertEquals(2, alarms.scheduledAlarms.size)
        // The started service is read from the application and must be the classification service.
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioClassificationService::class.java.name, started.component!!.className)

        // A loud low hum, then quiet: the service writes its loudest moment's clip, the decibel file and
        // a snoring clip, whose row it adds when the quiet ends it.
        val source = object : ShadowAudioRecord.AudioRecordSource {
            var t = 0
            // Volatile because the recording thread reads it while the test thread sets it to
            // false.
            @Volatile var loud = true
            override fun readInFloatArray(audioData: FloatArray, offsetInFloats: Int, sizeInFloats: Int, isBlocking: Boolean): Int {
                // A 100 Hz sine of amplitude 0.5 sampled at 16000 Hz, which is 160 samples per
                // cycle; silence once loud is false.
                for (i in 0 until sizeInFloats) audioData[offsetInFloats + i] = if (loud) (0.5 * sin(2 * Math.PI * 100 * t++ / 16000)).toFloat() else 0f
                // Always reports the full count, so no read comes back short.
                return sizeInFloats
            }
        }
        ShadowAudioRecord.setSource(source)
        // The service is built from the intent that the session started and given a start command.
        val service = Robolectric.buildService(AudioClassificationService::class.java, started).create().startCommand(0, 1)
        // Classifying runs on real time (a tick a second), its 3 s timers on the main looper: the looper
        // stands still until the clip is being written, or each tick would see them run out.
        val folder = File(app.filesDir, "${AudioNames.folderName}/$sleepId")
        // Polls with Thread.sleep and a 10 s limit, leaving the main looper alone as the comment
        // above requires.
        val until = System.currentTimeMillis() + 10_000
        while (folder.list()?.any { it.startsWith("snoring-") } != true) {
            assertTrue("timed out waiting for the snoring clip", System.currentTimeMillis() < until)
            Thread.sleep(50)
        }
        assertTrue(AudioClassificationHelper.loadClassIds(app, sleepId).isNotEmpty())
        // Silence ends the snoring clip, and only then is its row added.
        source.loud = false
        waitFor("the snoring row") { SleepAudioDatabase.getInstance().openDatabase().queryBySleepIdAndClassify(sleepId, PlaybackState.snoring).isNotEmpty() }
        // The clip file holds more than 44 bytes.
        assertTrue(File(SleepAudioDatabase.getInstance().queryBySleepIdAndClassify(sleepId, PlaybackState.snoring)[0].path).length() > 44)
        service.destroy()
    }

    @Test
    fun changingTheWakeTimeWhileAsleepMovesTheSessionsEnd() {
        val fragment = sleepTab("13900170008")
        startSleep(fragment)
        val sleepId = SleepSettingsStore.lastSleepId
        tap(fragment.requireView().findViewById(R.id.ll_time_container))
        waitFor("the time popup") { main.findViewById<View>(R.id.tv_confirm) != null }
        // Drags the hour wheel up to a later hour (from 8:00).
        val wheel = main.findViewById<View>(R.id.time_hour)
        // A drag from y = 1000 up to 0 turns the hour wheel to a later hour.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f))
            touch(wheel, action, y = y)
        tap(main.findViewById(R.id.tv_confirm))
        // The default wake hour is 8, so a later one shows the drag took effect.
        assertTrue(SleepSettingsStore.hourSleepClock > 8)
        val newEnd = ClockTimeHelper.nextTriggerMillis(SleepSettingsStore.hourSleepClock, SleepSettingsStore.minuteSleepClock)
        // Compared at minute resolution (milliseconds / 60000), because the two times are taken at
        // different moments.
        waitFor("the new end time") { backend.plannedEnd(sleepId) / 60_000 == newEnd / 60_000 }
        // The earliest scheduled alarm now fires at the new wake time.
        assertEquals(newEnd / 60_000, alarms.scheduledAlarms.minOf { it.triggerAtTime } / 60_000)
    }

    @Test
    fun withoutTheExactAlarmPermissionTheSessionAsksForIt() {
        val fragment = sleepTab("13900170009")
        // Revoked after the tab is built but before the start, so only the session start sees the
        // missing permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        startSleep(fragment)
        assertEquals("请打开闹钟权限！", toast())
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun endingALongSessionUploadsItAndOffersTheReport() {
        val fragment = sleepTab("13900170002")
        startSleep(fragment)
        val sleepId = SleepSettingsStore.lastSleepId
        // Moves the start two hours back, so the session counts as long.
        SleepSettingsStore.setSleepStartTime(System.currentTimeMillis() - 2 * 3_600_000L)
        endSleep(fragment)
        assertEquals(-1L, SleepSettingsStore.lastSleepId)
        // Ending cancels both alarms and shows the tab bar again.
        assertEquals(0, alarms.scheduledAlarms.size)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_nav).visibility)
        waitFor("the wake-up popup") { main.findViewById<View>(R.id.iv_close) != null }
        tap(main.findViewById(R.id.iv_close))
        // Closing the wake-up popup after a long session opens the report.
        assertEquals(
            "com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity",
            shadowOf(main).nextStartedActivity.component!!.className
        )
        assertTrue(sleepId > 0)
    }

    @Test
    fun theTooLongAlarmEndsTheSession() {
        val fragment = sleepTab("13900170003")
        startSleep(fragment)
        // Delivers the too-long broadcast directly instead of waiting for the alarm.
        SleepClockReceiver().onReceive(app, Intent(SleepClockAlarm.actionTimeToLong))
        // The receiver starts an activity; its intent is handed to MainActivity as a new intent,
        // as the system would.
        controller.newIntent(shadowOf(app).nextStartedActivity)
        waitFor("the end of the session") { !fragment.sleeping }
        // The effective sleep id clears once the night has been uploaded.
        waitFor("the upload") { SleepSettingsStore.getEffectiveSleepId() == null }
        assertEquals(-1L, SleepSettingsStore.lastSleepId)
    }

    @Test
    fun aSessionLeftFromTheLastRunIsEndedAtTheNextStart() {
        startSleep(sleepTab("13900170004"))
        // Destroys the activity without ending the session, which leaves its id stored.
        controller.pause().stop().destroy()
        // A fresh MainActivity finds the leftover id and ends that session.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the leftover session's upload") { SleepSettingsStore.lastSleepId == -1L }
    }

    @Test
    fun theAlarmRingsAndResleepRingsAgainFiveMinutesLater() {
        // Every tone lasts 60 s, so it is still playing when checked.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val fragment = sleepTab("13900170005")
        // The tones must be loaded before the alarm fires, or there is nothing to play.
        waitFor("the alarm tones") { SleepSettingsStore.getClockMusicList()?.isNotEmpty() == true }
        startSleep(fragment)
        SleepClockReceiver().onReceive(app, Intent(SleepClockAlarm.actionSleepClock))
        val view = fragment.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.cl_clock_page).visibility)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { it.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString().contains("孙思邈") })
        // The chosen tone at the set volume (50 by default), and the vibration (on by default).
        waitFor("the tone") { StarrySky.with().isPlaying() }
        // The tone played is the first one that does not need membership.
        assertEquals(SleepSettingsStore.getClockMusicList()!!.first { !it.isNeedVip }.musicUrl, StarrySky.with().getNowPlayingSongInfo()!!.songUrl)
        // A volume of 50 out of 100 gives 0.5.
        assertEquals(0.5f, StarrySky.with().getVolume(), 0.001f)
        assertEquals(4, shadowOf(app.getSystemService(Vibrator::class.java)).pattern.size)
        // Re-sleep stops the vibration and hides the note until the next ring.
        tap(view.findViewById(R.id.re_sleep_container))
        assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_re_sleep_note).visibility)
        // Moves the main looper on five minutes, so the second ring falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_re_sleep_note).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.count_down_view).visibility)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
    }

    @Test
    fun turningTheClockOffWhileAsleepStoresItAndCancelsTheAlarmsAndOnAgainSchedulesThem() {
        val fragment = sleepTab("13900170006")
        startSleep(fragment)
        tap(fragment.requireView().findViewById(R.id.iv_setting_clock))
        val setting = follow(main, ClockSettingActivity::class.java).get()
        // Turns off both the clock and the vibration; saving closes the settings page.
        tap(setting.findViewById(R.id.sw_clock_wake_up))
        tap(setting.findViewById(R.id.sw_vibrator))
        tap(setting.findViewById(R.id.tv_save))
        assertTrue(setting.isFinishing)
        assertFalse(SleepSettingsStore.getClockWakeUpConfig().clockEnable)
        assertFalse(SleepSettingsStore.getClockWakeUpConfig().vibrateEnable)
        assertEquals(0, alarms.scheduledAlarms.size)
        // With the clock off the tab shows its no-time state.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.ll_time_none).visibility)

        // Turned back on, the alarms are scheduled again.
        Thread.sleep(900) // the button takes one tap in 800 ms of the wall clock
        tap(fragment.requireView().findViewById(R.id.iv_setting_clock))
        val again = follow(main, ClockSettingActivity::class.java).get()
        tap(again.findViewById(R.id.sw_clock_wake_up))
        tap(again.findViewById(R.id.tv_save))
        // Turning the clock back on schedules both alarms again.
        assertEquals(2, alarms.scheduledAlarms.size)
    }

    @Test
    fun aShortSessionOffersTheWakeUpMusicWhoseLoopModesGoRoundAndBackStopsItAndShowsTheNote() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val fragment = sleepTab("13900170007")
        // The user has the background music off (mine tab).
        tap(main.findViewById(R.id.navigation_mine))
        waitFor("the mine tab") { main.findViewById<View>(R.id.switch_background_music) != null }
        // Turns the background music off, so nothing else is playing during the wake-up music.
        tap(main.findViewById(R.id.switch_background_music))
        tap(main.findViewById(R.id.navigation_sleep))
        waitFor("the wake-up music") { SleepSettingsStore.getWakeUpMusicList()?.isNotEmpty() == true }
        startSleep(fragment)
        // The start time is left as it is, so this session is short and the tab later shows the
        // not-enough-sleep note.
        endSleep(fragment)
        waitFor("the wake-up popup") { main.findViewById<View>(R.id.tv_go_wake_up) != null }
        tap(main.findViewById(R.id.tv_go_wake_up))
        val wake = follow(main, WakeUpActivity::class.java).get()
        waitFor("the wake-up track") { wake.findViewById<TextView>(R.id.tv_music_name).text.isNotEmpty() }
        val player = StarrySky.with()
        waitFor("the wake-up music playing") { player.isPlaying() }
        // Pause, play, seek to the middle, and the next loop mode (single loop to list order), stored.
        tap(wake.findViewById(R.id.iv_play_or_pause))
        assertTrue(player.isPaused())
        Thread.sleep(900) // the button takes one tap in 800 ms of the wall clock
        tap(wake.findViewById(R.id.iv_play_or_pause))
        waitFor("the music again") { player.isPlaying() }
        val seekBar = wake.findViewById<View>(R.id.seekbar_music)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A touch at half the bar's width seeks to the middle of the track.
            touch(seekBar, action, seekBar.width / 2f)
        shadowOf(Looper.getMainLooper()).idle()
        // duration × 1000 / 2: for a 60 s track the position should be 30000 ms, within 1 s.
        val half = player.getNowPlayingSongInfo()!!.duration * 1000 / 2
        assertEquals(half.toDouble(), player.getPlayingPosition().toDouble(), 1000.0)
        tap(wake.findViewById(R.id.iv_music_loop))
        // One tap moves from single loop to list order (100), and the mode is stored with the
        // record.
        assertEquals(100, player.getRepeatMode().repeatMode)
        assertEquals(100, SleepSettingsStore.getWakeUpMusicRecord().repeatModel)
        // Random, then round to single loop again.
        for (mode in listOf(300, 200)) {
            Thread.sleep(900)
            tap(wake.findViewById(R.id.iv_music_loop))
            assertEquals(mode, SleepSettingsStore.getWakeUpMusicRecord().repeatModel)
        }
        // Going back stops the wake-up music and shows the note on the sleep tab.
        wake.onBackPressed()
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.tv_sleep_not_enough_note).visibility)
        assertFalse(player.isPlaying())
    }

    @Test
    fun aLongSessionOffersTheWakeUpMusicAndBackOpensTheReportWithTheBackgroundMusic() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // The app launched logged out: its splash stores the configuration, with its background music.
        relaunch(LoginActivity::class.java)
        val fragment = sleepTab("13900170010")
        waitFor("the wake-up music") { SleepSettingsStore.getWakeUpMusicList()?.isNotEmpty() == true }
        startSleep(fragment)
        // A two-hour session, so going back from the wake-up page opens the report instead.
        SleepSettingsStore.setSleepStartTime(System.currentTimeMillis() - 2 * 3_600_000L)
        endSleep(fragment)
        waitFor("the wake-up popup") { main.findViewById<View>(R.id.tv_go_wake_up) != null }
        tap(main.findViewById(R.id.tv_go_wake_up))
        val wake = follow(main, WakeUpActivity::class.java).get()
        waitFor("the wake-up music playing") { StarrySky.with().isPlaying() }
        wake.onBackPressed()
        assertEquals(SleepReportActivity::class.java.name, shadowOf(wake).nextStartedActivity.component!!.className)
        // The background music starts again after the wake-up page.
        waitFor("the background music") { MusicPlayManager.isBackgroundMusicPlaying() }
    }
}
