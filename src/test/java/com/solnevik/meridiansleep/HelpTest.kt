/*
 * Robolectric tests that drive the help tab and its therapy pages end to end. helpTab logs a new
 * phone in, relaunches MainActivity into the field main, switches to the help tab and waits for
 * the therapy list. openPlan then taps a therapy by id and follows the HelpPlanActivity it starts.
 * On a plan page, the tap and longPress overloads press tv_note to start a therapy or to hold it
 * until it ends. Tests advance the paused main looper, for example by 61 seconds to end a
 * one-minute countdown, and poll with waitFor for habits the fake backend records under the
 * effective sleep id.
 */
package com.solnevik.meridiansleep

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.page.music.MusicPlayActivity
import com.solnevik.meridiansleep.page.tabhelp.HelpSleepMainFragment
import com.solnevik.meridiansleep.page.tabhelp.plan.HelpPlanActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.canxiu.CanXiuMusicActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.CountDownTimeSelectPop
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.AttentionInfoPop
import unnamed.ExitPop
import java.time.Duration

class HelpTest : AppTest() {
    /**
     * Every helpTab call sets this, so it still holds the main page after a plan page finishes.
     * The first test shadows it with a local of the same name.
     */
    private lateinit var main: MainActivity

    @Test
    fun helpTabGuidesThenOpensATherapyWithASleepIdAndMusic() {
        val main = helpTab("13800150001")
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<HelpSleepMainFragment>().single()
        // The list must hold exactly these ids in this order. tapItem finds rows by these ids, not
        // by position.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 38), fragment.adapter.data.map { it.id })
        assertTrue(SleepSettingsStore.haveLeadIngForHelp)
        views(main.window.decorView).single { it.javaClass.name.startsWith("com.app.hubert.guide") }

        tapItem(fragment, 2)
        val plan = follow(main, HelpPlanActivity::class.java).get()
        assertEquals(2, plan.plan!!.id)
        assertTrue(SleepSettingsStore.getEffectiveSleepId() != null)

        tapItem(fragment, 38)
        // The music page may start asynchronously. peek polls without consuming the intent, which
        // the next line then takes.
        waitFor("the music player") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(MusicPlayActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun footBathCountsDownItsStoredDurationThenRecordsItAndGoesToSleep() {
        val plan = openPlan("13800150002", 2)
        waitFor("the recipe") { texts(plan).contains("温水足浴") }
        tap(plan.findViewById(R.id.iv_count_down_edit))
        val pop = popup<CountDownTimeSelectPop>(plan)!!
        // Dragging by 14 rows selects the row 14 above the current one. The check expects this to
        // leave a stored duration of 1 minute for therapy 2.
        drag(pop.mBinding.timeMinute, 14)
        tap(pop.mBinding.tvConfirm)
        assertEquals(1, SleepSettingsStore.getSavedCountDownInfos().single { it.id == 2 }.minute)

        tap(plan)
        assertEquals(plan.STATE_DOING, plan.stateType)
        assertEquals(1, plan.findViewById<CountdownView>(R.id.count_down_view).minute)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitFor("the finish panel") { plan.findViewById<View>(R.id.ll_state_finish).visibility == View.VISIBLE }
        val sleepId = SleepSettingsStore.getEffectiveSleepId()!!
        // The finished therapy is uploaded as a habit keyed by its id, 2, under the current sleep
        // id.
        waitFor("the upload") { backend.habits(sleepId)[2] != null }

        tap(plan.findViewById(R.id.tv_to_sleep))
        assertTrue(plan.isFinishing)
        // Going to sleep closes the plan page and leaves the main pager on item 2, read through
        // the field main.
        assertEquals(2, main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp2_content).currentItem)
    }

    @Test
    fun aRunningTherapyAsksBeforeLeavingAndALongPressFinishesIt() {
        val plan = openPlan("13800150003", 3)
        waitForBannerPicture(plan)
        tap(plan.findViewById(R.id.iv_attention_manay))
        waitFor("its story") { popup<AttentionInfoPop>(plan)?.let { texts(it).contains("按摩说明") } == true }
        popup<AttentionInfoPop>(plan)!!.dismiss()
        // The therapy must be running for the back arrow to ask through ExitPop. Cancelling that
        // popup keeps the page open.
        tap(plan)
        tap(plan.findViewById(R.id.iv_back))
        tap(popup<ExitPop>(plan)!!.findViewById(R.id.cancel))
        assertTrue(!plan.isFinishing)

        longPress(plan)
        assertEquals(View.VISIBLE, plan.findViewById<View>(R.id.ll_state_finish).visibility)
        val sleepId = SleepSettingsStore.getEffectiveSleepId()!!
        waitFor("the upload") { backend.habits(sleepId)[3] != null }
        tap(plan.findViewById(R.id.tv_go_on_sleep))
        assertEquals(plan.STATE_IDLE, plan.stateType)
    }

    @Test
    fun meditationPlaysItsTrackTheTrackListChangesItAndTheCountdownsEndStopsIt() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) } // the track outlasts the countdown
        val plan = openPlan("13800150004", 6)
        waitFor("the track") { texts(plan).contains("禅修·静心") }
        tap(plan.findViewById(R.id.tv_btn_more))
        // The controller is kept, not just the activity, so that the list page can be paused,
        // stopped and destroyed further down.
        val page = follow(plan, CanXiuMusicActivity::class.java)
        val rows = page.get().findViewById<RecyclerView>(R.id.recycler)
        // Row 1 opens the audition popup on the list page and also renames the track shown on the
        // plan page behind it.
        tap(rows.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(popup<AuditionMusicPop>(page.get()) != null)
        assertTrue(texts(plan).contains("禅修·观息"))
        // Row 0 stores its id, 501, and switches the plan page back to that track, which then
        // starts playing.
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(501, SleepSettingsStore.lastCanXiuId)
        assertTrue(texts(plan).contains("禅修·静心"))
        waitFor("the track to play") { StarrySkyMusicHelper.currentSongId == "501" }
        // Destroying the list page stops the track, so the later playback must come from the plan
        // page itself.
        page.pause().stop().destroy()
        waitFor("the track to stop") { StarrySkyMusicHelper.currentSongId != "501" }

        tap(plan)
        waitFor("the track to play") { StarrySkyMusicHelper.currentSongId == "501" }
        assertEquals(1, plan.findViewById<CountdownView>(R.id.count_down_view).minute)
        // The countdown's end finishes the meditation and its music.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitFor("the finish panel") { plan.findViewById<View>(R.id.ll_state_finish).visibility == View.VISIBLE }
        assertFalse(StarrySkyMusicHelper.isPlaying)
    }

    @Test
    fun helpTabShowsTheStoryPopup() {
        val main = helpTab("13800150005")
        tap(main.findViewById(R.id.iv_attention))
        // The popup is found first and its text is polled separately, because the text can arrive
        // after the popup is attached.
        waitFor("the story") { popup<AttentionInfoPop>(main) != null }
        waitFor("its list") { texts(popup<AttentionInfoPop>(main)!!).containsAll(listOf("助眠须知", "保持卧室安静")) }
    }

    // ------------------------------------------------------------------ helpers

    /** The help tab of the main page as the splash starts it for [phone], who took the test with every answer "从不". */
    private fun helpTab(phone: String): MainActivity {
        loginWithTest(phone, 0, 0, 0)
        main = relaunch(MainActivity::class.java)
        tap(main.findViewById(R.id.navigation_help))
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<HelpSleepMainFragment>().single()
        // tapItem looks rows up in the adapter's data, so the list must be loaded before any tap.
        waitFor("the therapies") { fragment.adapter.data.isNotEmpty() }
        return main
    }

    private fun openPlan(phone: String, id: Int): HelpPlanActivity {
        val main = helpTab(phone)
        tapItem(main.supportFragmentManager.fragments.filterIsInstance<HelpSleepMainFragment>().single(), id)
        return follow(main, HelpPlanActivity::class.java).get()
    }

    private fun tapItem(fragment: HelpSleepMainFragment, id: Int) {
        // For an id not in the list, indexOfFirst gives -1, no view holder exists and !! throws.
        // Only laid-out rows have holders.
        tap(fragment.mBinding.rl.findViewHolderForAdapterPosition(fragment.adapter.data.indexOfFirst { it.id == id })!!.itemView)
    }

    /**
     * Returns the first view of type T under the activity's decor view, or null when none is
     * attached. Popups are found as views in the activity's own window.
     */
    private inline fun <reified T : View> popup(activity: Activity): T? = views(activity.window.decorView).filterIsInstance<T>().firstOrNull()

    /**
     * A down and an up make one tap. Idling afterwards runs whatever the touch posted before the
     * caller checks state.
     */
    private fun tap(plan: HelpPlanActivity) {
        val note = plan.findViewById<View>(R.id.tv_note)
        touch(note, MotionEvent.ACTION_DOWN)
        touch(note, MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun longPress(plan: HelpPlanActivity) {
        val note = plan.findViewById<View>(R.id.tv_note)
        touch(note, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The progress bar runs on its own thread and tells its end when it is drawn, as a screen frame does.
        waitFor("the long press") {
            // Each poll draws the whole window into an off-screen bitmap, which gives the progress
            // bar a frame in which to report its end.
            plan.window.decorView.draw(Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)))
            plan.findViewById<View>(R.id.ll_state_finish).visibility == View.VISIBLE
        }
        touch(note, MotionEvent.ACTION_UP)
    }

    /** Drags a wheel down by [items] rows, which selects the row that many above. */
    private fun drag(wheel: View, items: Int) {
        // A row is 30 scaled pixels. At a scaledDensity of 2 that is 60 px, so 14 items move the
        // finger from y 10 to 10 + 14 × 60 = 850.
        val row = 30f * wheel.resources.displayMetrics.scaledDensity
        touch(wheel, MotionEvent.ACTION_DOWN, y = 10f)
        touch(wheel, MotionEvent.ACTION_MOVE, y = 10f + items * row)
        touch(wheel, MotionEvent.ACTION_UP, y = 10f + items * row)
    }
}
