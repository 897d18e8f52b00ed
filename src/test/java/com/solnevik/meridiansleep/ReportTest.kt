/*
 * Robolectric tests of the sleep report page, SleepReportActivity, each run for a newly logged-in
 * user. A test seeds a night with sleep(), adds clip files and database rows through clip(), then
 * opens the page from a bare host activity. It then checks the texts shown, view visibility, the
 * circles the calendar draws, the activities started and the state of the players. The tests share
 * the SleepAudioDatabase singleton, UserHelper's stored user and listen counts, and the fixed
 * four-second media length set in @Before. logIn must come before sleep, and the rows must exist
 * before openReport, because each test only waits for texts that depend on them.
 */
package com.solnevik.meridiansleep

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.necer.calendar.Miui9Calendar
import com.necer.enumeration.CalendarState
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity
import com.solnevik.meridiansleep.page.tabmain.tea.TeaDetailsActivity
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.PlaybackState
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

class ReportTest : AppTest() {
    /**
     * Typed as App and used for filesDir, so clip files land in the folder the page reads paths
     * from.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * One hour in milliseconds (60 × 60 × 1000), used to place a planned end two hours ahead.
     */
    private val hour = 3_600_000L

    @Before
    fun everyUrlPlaysFourSeconds() {
        // Every data source reports 4000 ms, so each clip lasts 4 s; two snores then total 8 s,
        // which is why the tests look for the 4 s and 8 s texts.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(4000, 0) }
    }

    /** Logs [phone] in and launches the app again, whose splash stores the config; returns the user's code. */
    private fun logIn(phone: String): String {
        login(phone)
        // The relaunch has to land on StartLeadingActivity for the splash to have stored the
        // config; without it the sample shows no clips, as the last test shows.
        relaunch(StartLeadingActivity::class.java)
        // The !! fails the test at once if the login stored no unique code.
        return UserHelper.getUniqueCode()!!
    }

    /** A clip that AudioClassificationService stored for the night: its file and its row. */
    private fun clip(sleepId: Long, classify: Int, name: String) =
        File(app.filesDir, "sleepAudio/$sleepId/$name.mp3").also {
            // Creates the per-night folder sleepAudio/<sleepId> before writing, or writeBytes
            // would throw.
            it.parentFile!!.mkdirs()
            // 64 zero bytes, so the file exists with a nonzero length; the delete test then checks
            // it is gone.
            it.writeBytes(ByteArray(64))
            SleepAudioDatabase.getInstance().openDatabase().insertAudio(sleepId, classify, it.path, 4)
        }

    /** The report page as the home card opens it from its page. */
    private fun openReport(time: Long, report: Boolean = true): SleepReportActivity {
        // A plain Activity serves only as the caller for start(); follow then builds whatever
        // activity start() asked it to launch.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        SleepReportActivity.start(home, time, report)
        return follow(home, SleepReportActivity::class.java).get()
    }

    /** The circles the calendar's painter draws, as (centre x, radius). */
    private fun circles(calendar: Miui9Calendar): List<Pair<Float, Float>> {
        val drawn = mutableListOf<Pair<Float, Float>>()
        // A Canvas subclass that overrides only drawCircle, so other drawing is passed to the base
        // class and only circles are recorded; the y value is dropped because the tests check
        // columns only.
        calendar.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                drawn += cx to radius
            }
        })
        return drawn
    }

    private fun tap(view: View, x: Float, y: Float) {
        // A down and an up at the same point with no move in between, so the view sees a click at
        // (x, y).
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
    }

    /**
     * The generic T lets each call pick the view type; the cast is unchecked and fails only when
     * the view is used.
     */
    private fun <T : View> SleepReportActivity.view(id: Int): T = window.decorView.findViewById(id)

    private fun SleepReportActivity.clickRow(list: Int, row: Int) =
        tap(view<RecyclerView>(list).findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.iv_play_or_pause))

    @Test
    fun calendarMarksTheNightAndMovesBetweenDays() {
        sleep(logIn("13900001401"))
        val page = openReport(System.currentTimeMillis())
        val calendar = page.view<Miui9Calendar>(R.id.week_calendar)
        val density = page.resources.displayMetrics.density
        // Seven columns, one per weekday, across the calendar's width.
        val cell = calendar.width / 7f
        // Joda's dayOfWeek runs from 1 (Monday) to 7 (Sunday); % 7 turns Sunday into 0, so columns
        // start on Sunday, and a Wednesday (3) is column 3.
        val todayColumn = LocalDate().dayOfWeek % 7
        waitFor("the night") { texts(page).contains("安然入梦") }
        // Circles of radius 3 × density mark the days that have a night.
        waitFor("the month's nights") { circles(calendar).any { it.second == 3 * density } }
        // Exactly one mark, centred in today's column within 1 px: with a 40 px cell and column 3
        // the centre is (3 + 0.5) × 40 = 140.
        assertEquals(((todayColumn + 0.5f) * cell), circles(calendar).single { it.second == 3 * density }.first, 1f)

        // The modulo wraps Saturday (6) to Sunday (0), so the tap stays on the shown week; y = 10
        // lies in the row.
        val otherColumn = (todayColumn + 1) % 7
        tap(calendar, (otherColumn + 0.5f) * cell, 10f)
        waitFor("that day's report") { page.view<View>(R.id.ll_data_container).visibility == View.GONE }
        // The go-to-sleep button is only invisible for a day other than today; compare
        // emptyTodayOffersToGoToSleep.
        assertEquals(View.INVISIBLE, page.view<View>(R.id.iv_go_sleep).visibility)

        tap(page.view<View>(R.id.tv_week_title))
        val picker = page.view<View>(R.id.calendar_picker_body_vertical) as android.view.ViewGroup
        val today = LocalDate()
        (picker.getChildAt(1) as WheelView).setDefaultValue(today.monthOfYear)
        (picker.getChildAt(2) as WheelView).setDefaultValue(today.dayOfMonth)
        tap(page.view<View>(R.id.tv_confirm))
        // The 16 × density circle is the selected-day marker, which is now back on today's column.
        assertEquals((todayColumn + 0.5f) * cell, circles(calendar).single { it.second == 16 * density }.first, 1f)

        // Each tap on iv_down switches the calendar between its week and month states.
        tap(page.view<View>(R.id.iv_down))
        assertEquals(CalendarState.MONTH, calendar.calendarState)
        tap(page.view<View>(R.id.iv_down))
        assertEquals(CalendarState.WEEK, calendar.calendarState)
    }

    @Test
    fun reportShowsTheNightWithItsClipsAndOpensARecommendation() {
        // The night's id names the clips' folder and their rows.
        val id = sleep(logIn("13900001402"))
        clip(id, PlaybackState.speech, "speech1")
        clip(id, PlaybackState.snoring, "snore1")
        clip(id, PlaybackState.snoring, "snore2")
        val page = openReport(System.currentTimeMillis())
        waitFor("the report") { texts(page).contains("安然入梦") }
        val shown = texts(page)
        // The failure message prints every shown text; the counts 1 and 2 match one speech clip
        // and two snores, and 8 s is two 4 s snores.
        assertTrue(shown.toString(), shown.containsAll(listOf("8小时", "1次", "2次", "8秒", "足浴", "徵调·安神", "安静")))
        assertEquals(View.VISIBLE, page.view<View>(R.id.ll_audio_chart).visibility)
        tap(page.view<RecyclerView>(R.id.recyclerRecommend).findViewHolderForAdapterPosition(0)!!.itemView)
        // nextStartedActivity takes the intent the recommendation tap started, which must be
        // TeaDetailsActivity.
        assertEquals(TeaDetailsActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun nightCutShortWarnsOncePerRecord() {
        val code = logIn("13900001403")
        // A three-hour night whose planned end is still two hours away, ended with endType 1.
        val id = sleep(code, hours = 3, plannedEnd = System.currentTimeMillis() + 2 * hour, endType = 1)
        // For an id of 42 the stored list is ",420", so the warning only stays away when a whole
        // entry matches.
        SleepSettingsStore.readReportIds = ",${id}0" // a report read before, whose id holds this one's
        val first = openReport(System.currentTimeMillis())
        // The nullable type is needed because the warning is missing until its dialog is shown.
        waitFor("the warning") { first.window.decorView.findViewById<View?>(R.id.iv_agree_and_continue) != null }
        tap(first.view<View>(R.id.iv_agree_and_continue))
        val again = openReport(System.currentTimeMillis())
        waitFor("the report") { texts(again).contains("浅睡易醒") || texts(again).contains("辗转难眠") }
        // Agreeing once marks the record as read, so a second opening shows no warning.
        assertEquals(null, again.window.decorView.findViewById<View>(R.id.iv_agree_and_continue))
    }

    @Test
    fun emptyTodayOffersToGoToSleep() {
        logIn("13900001404")
        val page = openReport(System.currentTimeMillis())
        waitFor("the empty day") { page.view<View>(R.id.ll_data_container).visibility == View.GONE }
        // On an empty today the go-to-sleep button closes the report.
        tap(page.view<View>(R.id.iv_go_sleep))
        assertTrue(page.isFinishing)
    }

    @Test
    fun nonMemberSpendsListensThenIsOfferedMembership() {
        val code = logIn("13900001405")
        val id = sleep(code)
        clip(id, PlaybackState.speech, "speech1")
        // Two listens spent on the server leave exactly one, since a single play below brings both
        // the local and the server counts to 0.
        runBlocking { repeat(2) { ApiConfig.apiGateway.subscribeListenNum(code, 1) } }
        // Stores the server's user, so the local count matches before the page opens.
        UserHelper.putUser(runBlocking { ApiConfig.apiGateway.fetchUserDetail(code).data!! })
        MusicPlayManager.playBackgroundMusic()
        waitFor("the background music") { MusicPlayManager.isBackgroundMusicPlaying() }
        val page = openReport(System.currentTimeMillis())
        waitFor("the clips") { texts(page).contains("4秒") }

        page.clickRow(R.id.recyclerDreamTalk, 0)
        // A clip's song id starts with its night id.
        waitFor("the clip") { StarrySkyMusicHelper.isPlaying && StarrySkyMusicHelper.currentSongId.startsWith("$id") }
        assertEquals(0, UserHelper.getListenNum())
        // The background music resumes once the 4 s clip ends.
        waitFor("the background music again") { MusicPlayManager.isBackgroundMusicPlaying() }
        waitFor("the server's count") { runBlocking { ApiConfig.apiGateway.fetchUserDetail(code).data!!.listenNum } == 0 }

        page.clickRow(R.id.recyclerDreamTalk, 0)
        // With no listens left the second tap plays nothing, so the background music keeps going
        // and the membership dialog opens instead.
        assertTrue(MusicPlayManager.isBackgroundMusicPlaying())
        tap(page.view<View>(R.id.tv_confirm))
        assertEquals(MemberManagerActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletingTheSnoresRemovesTheirRowsAndFiles() {
        val id = sleep(logIn("13900001406"))
        val speech = clip(id, PlaybackState.speech, "speech1")
        val snore = clip(id, PlaybackState.snoring, "snore1")
        val page = openReport(System.currentTimeMillis())
        waitFor("the clips") { texts(page).contains("4秒") } // the delete button shows before the record binds
        tap(page.view<View>(R.id.iv_delete_snoring))
        tap(page.view<View>(R.id.tv_confirm))
        // Only the snoring file goes; the speech clip and its row stay.
        assertFalse(snore.exists())
        assertTrue(speech.exists())
        assertTrue(SleepAudioDatabase.getInstance().openDatabase().queryBySleepIdAndClassify(id, PlaybackState.snoring).isEmpty())
        assertEquals(View.VISIBLE, page.view<View>(R.id.tv_snoring_empty).visibility)
    }

    @Test
    fun homeEmptyCardOpensTheSampleWithItsClipsWhosePlaySpendsTheSampleListens() {
        logIn("13900001407")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainActivity.start(caller)
        val main = follow(caller, MainActivity::class.java).get()
        // A new user has no night, so the home page shows its empty card.
        waitFor("the empty record card") { main.findViewById<View>(R.id.ll_sleep_report_empty).isShown }
        tap(main.findViewById(R.id.ll_sleep_report_empty))
        val controller = follow(main, SleepReportActivity::class.java)
        val page = controller.get()
        // The sample's own clips: two snores of 11 s and 12 s.
        waitFor("the sample's clips") { texts(page).containsAll(listOf("2次", "11秒", "12秒")) }
        assertTrue(page.view<View>(R.id.ll_sample_tips).isShown)
        // The noise chart draws each of the sample's values.
        var dots = 0
        page.view<View>(R.id.chart_noise).draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { dots++ }
        })
        assertEquals(10, dots)
        assertEquals(View.GONE, page.view<View>(R.id.iv_delete_snoring).visibility)
        // Row 1 is the sample's second snore.
        page.clickRow(R.id.recyclerSnoring, 1)
        waitFor("the sample snore") { StarrySkyMusicHelper.currentSongUrl.endsWith("/media/tone.wav?hz=98&sec=7") }
        // Playing a sample clip changes the sample's counter, which is left at 2, while the user's
        // own count stays at 3.
        assertEquals(listOf(2, 3), listOf(UserHelper.getListenNumExample(), UserHelper.getListenNum()))
        // Takes the page through the rest of its lifecycle.
        controller.pause().stop().destroy()
    }

    @Test
    fun sampleWithoutTheStoredConfigShowsNoClips() {
        login("13900001408") // the app not launched since: no config stored, so no sample clips
        val page = openReport(System.currentTimeMillis(), report = false)
        waitFor("the sample") { page.view<View>(R.id.ll_sample_tips).isShown }
        val shown = texts(page)
        // Without a stored config the sample's counts and lengths read zero.
        assertTrue(shown.toString(), shown.containsAll(listOf("0次", "0秒")))
    }
}
