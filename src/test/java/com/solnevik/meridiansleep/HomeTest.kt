/*
 * Robolectric tests of the home tab's dashboard, its clock page and its tea, tonic and medicine
 * lists. home logs a phone in with fixed test answers and relaunches MainActivity. Each test taps
 * views and checks the activity that was started, either by reading the queued intent through
 * started or by letting launch run the tap and follow the start. atHour moves the default time
 * zone so the clock shows a chosen hour, and click reaches a row by its text. Bus posts stand in
 * for work done elsewhere, and waitFor polls until the page shows the result.
 */
package com.solnevik.meridiansleep

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BusUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicMainActivity
import com.solnevik.meridiansleep.page.tabmain.clock.ClockActivity
import com.solnevik.meridiansleep.page.tabmain.drug.DrugDetailsActivity
import com.solnevik.meridiansleep.page.tabmain.drug.DrugListActivity
import com.solnevik.meridiansleep.page.tabmain.personal.PersonalFileActivity
import com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity
import com.solnevik.meridiansleep.page.tabmain.tea.TeaDetailsActivity
import com.solnevik.meridiansleep.page.tabmine.ContactUsActivity
import com.solnevik.meridiansleep.page.tabmain.tea.TeaListActivity
import com.solnevik.meridiansleep.page.tabmain.tonic.TonicDetailsActivity
import com.solnevik.meridiansleep.page.tabmain.tonic.TonicListActivity
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

class HomeTest : AppTest() {
    /** Starts [cls] with the intent that [start] hands to the system from [from]. */
    private fun <T : Activity> launch(cls: Class<T>, from: Activity, start: () -> Unit): T {
        // start must make from start an activity of class cls. follow then takes that start and
        // brings the new activity up.
        start()
        return follow(from, cls).get()
    }

    /** MainActivity as the splash starts it for [phone], who took the test as 心脾两虚 (the dream question "经常"). */
    private fun home(phone: String): MainActivity {
        loginWithTest(phone, 0, 2, 0)
        return relaunch(MainActivity::class.java)
    }

    /**
     * nextStartedActivity removes the intent it returns. Consecutive calls therefore see
     * consecutive starts, and the result is null when nothing was started.
     */
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun homeShowsTheDashboardAndOpensItsPages() {
        val main = home("13900000131")
        waitFor("the first page") { texts(main).contains("红枣茶") }
        // The whole text list is the failure message, so a miss shows what the page did hold.
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("心脾两虚：多梦易醒", "桂圆红枣汤", "归脾丸")))
        tap(main.findViewById(R.id.tv_tea_more))
        // Each check consumes the start it reads, so each later tap is checked only against its
        // own start.
        assertEquals(TeaListActivity::class.java.name, started(main))
        click(main, "红枣茶")
        assertEquals(TeaDetailsActivity::class.java.name, started(main))
        tap(main.findViewById(R.id.ll_personal_file_container))
        assertEquals(PersonalFileActivity::class.java.name, started(main))
        tap(main.findViewById(R.id.ll_sleep_report_empty))
        assertEquals(SleepReportActivity::class.java.name, started(main))
        tap(main.findViewById(R.id.iv_contact_us))
        assertEquals(ContactUsActivity::class.java.name, started(main))
        tap(main.findViewById(R.id.iv_contact_us_close))
        // Closing the contact-us prompt stores that it should not show again.
        assertFalse(SleepSettingsStore.showFirstPageContactUsPop)
        // The result is fetched straight from the gateway, blocking, before the bus event asks the
        // page to refresh. The refreshed page must then list "酸枣仁茶".
        runBlocking { ApiConfig.apiGateway.fetchTestResult(1, UserHelper.getUniqueCode()!!) }
        BusUtils.post("re_test_done_refresh")
        waitFor("the refreshed page") { texts(main).contains("酸枣仁茶") }
    }

    @Test
    fun aDoneNightRefreshesTheRecordCardWhichOpensItsReport() {
        val main = home("13900000136")
        waitFor("the empty record card") { main.findViewById<View>(R.id.ll_sleep_report_empty).isShown }
        // The night's end is kept so that the report's DATA_TIME extra can be compared with it
        // exactly.
        val end = System.currentTimeMillis()
        sleep(UserHelper.getUniqueCode()!!, end = end)
        // This event makes the record card reload and switch from its empty view to the night's
        // data.
        BusUtils.post("done_sleep")
        waitFor("the night's card") { main.findViewById<View>(R.id.ll_sleep_report_data).isShown }
        assertTrue(texts(main).toString(), texts(main).containsAll(listOf("8小时", "睡眠良好")))
        val dots = mutableListOf<Int>()
        // The Canvas subclass records only circles whose radius is 3 dp in pixels, which is 6 px
        // at a density of 2. The week calendar must draw exactly one such dot, in #49999A.
        main.findViewById<View>(R.id.week_calendar).draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                if (radius == 3 * main.resources.displayMetrics.density) dots += paint.color
            }
        })
        assertEquals(listOf(Color.parseColor("#49999A")), dots)
        tap(main.findViewById(R.id.ll_sleep_report_data))
        val report = shadowOf(main).nextStartedActivity
        assertEquals(SleepReportActivity::class.java.name, report.component!!.className)
        // 0 is only the default for a missing extra, so a start without DATA_TIME fails against
        // end.
        assertEquals(end, report.getLongExtra("DATA_TIME", 0))
    }

    @Test
    fun clockPlaysTheMusicOfTheCurrentPeriod() = atHour(23) {
        val main = home("13900000132")
        val clock = launch(ClockActivity::class.java, main) { tap(main.findViewById(R.id.cl_view)) }
        assertTrue(texts(clock).toString(), texts(clock).containsAll(listOf("子时", "子时钟声", "丑时：")))
        tap(clock.findViewById(R.id.iv_play_or_pause))
        waitFor("the period's music") { MusicPlayManager.getCurrentSong()?.songName == "子时钟声" }
        tap(clock.findViewById(R.id.tv_music_name))
        assertEquals(MusicMainActivity::class.java.name, started(clock))
    }

    @Test
    fun aMemberOnlyTrackOpensTheAudition() = atHour(8) {
        val main = home("13900000135")
        val clock = launch(ClockActivity::class.java, main) { tap(main.findViewById(R.id.cl_view)) }
        tap(clock.findViewById(R.id.iv_play_or_pause))
        waitFor("the audition popup") { clock.window.decorView.findViewById<View>(R.id.seekbar_music) != null }
        // takeIf yields null unless something is playing. The check passes whether no song was set
        // or a set song is not playing.
        assertEquals(null, MusicPlayManager.getCurrentSong()?.takeIf { MusicPlayManager.isPlaying() })
    }

    @Test
    fun aPeriodWithoutMusicGoesToTheSleepTab() = atHour(2) {
        val main = home("13900000133")
        val clock = launch(ClockActivity::class.java, main) { tap(main.findViewById(R.id.ll_clock_container)) }
        tap(clock.findViewById(R.id.iv_go_sleep))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, main.findViewById<ViewPager2>(R.id.vp2_content).currentItem)
    }

    @Test
    fun listsOpenTheUsersLabelAndTheDetails() {
        val main = home("13900000134")
        val teas = launch(TeaListActivity::class.java, main) { tap(main.findViewById(R.id.tv_tea_more)) }
        waitFor("the user's label") { texts(teas).contains("红枣茶") }
        // The tea list opens on page 1, the user's own label. Tapping the "安神茶" label below moves
        // it to page 0.
        assertEquals(1, teas.findViewById<ViewPager2>(R.id.vp2_content).currentItem)
        val tea = launch(TeaDetailsActivity::class.java, teas) { click(teas, "红枣茶") }
        waitFor("the tea") { texts(tea).contains("补益心脾") }
        click(teas, "安神茶")
        assertEquals(0, teas.findViewById<ViewPager2>(R.id.vp2_content).currentItem)
        val tonics = launch(TonicListActivity::class.java, main) { tap(main.findViewById(R.id.tv_tonic_more)) }
        waitFor("the tonics") { texts(tonics).contains("桂圆红枣汤") }
        val tonic = launch(TonicDetailsActivity::class.java, tonics) { click(tonics, "桂圆红枣汤") }
        waitFor("the tonic") { texts(tonic).contains("补益心脾") }
        val drugs = launch(DrugListActivity::class.java, main) { tap(main.findViewById(R.id.tv_drug_more)) }
        waitFor("the medicines") { texts(drugs).containsAll(listOf("天王补心丹", "归脾丸", "逍遥丸")) }
        val drug = launch(DrugDetailsActivity::class.java, drugs) { click(drugs, "归脾丸") }
        waitFor("the medicine") { texts(drug).containsAll(listOf("归脾丸", "益气健脾，养血安神")) }
    }

    @Test
    fun aListPulledUpAtItsEndAndThenDownLoadsItsNextAndThenItsFirstPage() {
        val main = home("13900000137")
        val teas = launch(TeaListActivity::class.java, main) { tap(main.findViewById(R.id.tv_tea_more)) }
        waitFor("the user's label") { texts(teas).contains("红枣茶") }
        // Only the pager's current page is on screen, so single picks that page's
        // SmartRefreshLayout. It fails if none or several are visible.
        val shown = views(teas.window.decorView).filterIsInstance<SmartRefreshLayout>().single { it.getGlobalVisibleRect(Rect()) }
        val row = views(teas.window.decorView).filterIsInstance<TextView>().single { it.text.toString() == "红枣茶" }
        waitFor("the first load") { shown.state == RefreshState.None }
        // The finger goes down on the row and draws the list by [dy].
        fun drag(dy: Int) {
            // The row's window position is read anew on each drag, so the finger still lands on
            // the row after the list has moved.
            val at = IntArray(2).also { row.getLocationInWindow(it) }
            val x = at[0] + 10f
            val y = at[1] + 5f
            touch(teas.window.decorView, MotionEvent.ACTION_DOWN, x, y)
            // Twenty moves, each after 16 ms of looper time, spread dy evenly. For dy = -300, each
            // step moves the finger 15 px further up.
            for (step in 1..20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                touch(teas.window.decorView, MotionEvent.ACTION_MOVE, x, y + step * dy / 20f)
            }
            touch(teas.window.decorView, MotionEvent.ACTION_UP, x, y + dy)
        }
        // An upward drag at the list's end asks for the next page. The footer passes through
        // LoadFinish before it returns to None.
        drag(-300)
        waitFor("the next page") { shown.state == RefreshState.LoadFinish } // the footer shows the load's end
        waitFor("the end of the load") { shown.state == RefreshState.None }
        drag(300)
        // This is read right after the release, before any idling, while the passing
        // RefreshReleased state still holds.
        assertEquals(RefreshState.RefreshReleased, shown.state) // the release asks for the first page
        waitFor("the reloaded page") { shown.state == RefreshState.None && texts(teas).contains("红枣茶") }
    }

    /** Runs [body] in a time zone where the clock shows [hour] o'clock. */
    private fun atHour(hour: Int, body: () -> Unit) {
        val zone = TimeZone.getDefault()
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone)) // the calendars' Joda-Time keeps the zone it first sees
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Shifting by 11 before floorMod and back afterwards keeps the offset in −11..12. With UTC
        // at 15 and hour 23, floorMod(19, 24) − 11 = +8. With UTC at 3 and hour 2, the result is
        // −1.
        val offset = Math.floorMod(hour - utc + 11, 24) - 11
        // The explicit sign and the absolute value build an ID such as "GMT+08:00" or "GMT-01:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:00", if (offset < 0) "-" else "+", Math.abs(offset))))
        // The saved zone is restored even when body throws, so later tests run in it.
        try { body() } finally { TimeZone.setDefault(zone) }
    }

    /** Taps the clickable view that holds [text]. */
    private fun click(activity: Activity, text: String) {
        var v: View? = views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text }
        // Climbs the parents until one has a click listener. With no such ancestor, v ends null
        // and !! throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v!!)
    }
}
