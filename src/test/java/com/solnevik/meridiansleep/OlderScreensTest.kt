/*
 * Starts each screen of the older flow from a bare AppCompatActivity host, the way its caller
 * does, through the screen's static start or launch method and follow. It then checks texts,
 * toasts, stored settings, alarms and the next page. host logs in, empties the queue of started
 * activities and builds the host; opened adds every page it builds to built. After each test,
 * closeAndLogOut destroys those pages newest first and logs the user out. Several tests relaunch
 * StartLeadingActivity before starting the screen under test.
 */
package com.solnevik.meridiansleep

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.leading.CustomPlanActivity
import com.solnevik.meridiansleep.page.leading.QuestionActivity
import com.solnevik.meridiansleep.page.leading.ResultLeadingActivity
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.page.login.LoginPhoneActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicOrderMainActivity
import com.solnevik.meridiansleep.page.tabsleep.SleepFragment
import com.solnevik.meridiansleep.page.tabsleep.help.HelpSleepActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.ClockTimeHelper
import com.solnevik.meridiansleep.page.tabsleep.sleep.DoSleepActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.SleepClockAlarm
import com.solnevik.meridiansleep.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** The screens of the older version, each started as its caller starts it. */
class OlderScreensTest : AppTest() {
    /**
     * Read through a getter, so each use gets the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Holds every controller that host and opened build, in the order they were built.
     */
    private val built = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** The pages close and the tests after these start logged out. */
    @After
    fun closeAndLogOut() {
        // Newest first, so pages close before the hosts that started them. runCatching lets the
        // remaining pages and the logout still run if closing one page throws.
        built.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        UserHelper.logout()
    }

    /** Logs [phone] in and returns a page of the app to start the screen from, with no page left to open. */
    private fun host(phone: String): AppCompatActivity {
        login(phone)
        // Empties the queue of intents that the login started, so the first intent that opened
        // follows is the screen's own.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The bare AppCompatActivity shows nothing of its own; it only lets the test start screens
        // from an activity.
        return Robolectric.buildActivity(AppCompatActivity::class.java).also { built += it }.setup().get()
    }

    /** Builds the page that [from] started last. */
    private fun <T : Activity> opened(cls: Class<T>, from: Activity): T = follow(from, cls).also { built += it }.get()

    private fun rowsOf(page: Activity, id: Int): RecyclerView {
        // The list is found once and only its child count is polled.
        val list = page.findViewById<RecyclerView>(id)
        waitFor("the rows") { list.childCount > 0 }
        return list
    }

    @Test
    fun questionAsksForAChoiceThenOpensTheNextQuestion() {
        val host = host("13900019001")
        // The questions are put into SessionState before the page starts.
        SessionState.questions = runBlocking { ApiConfig.apiGateway.fetchSelftestQuestions(1).data!!.toMutableList() }
        QuestionActivity.start(host, 1)
        val page = opened(QuestionActivity::class.java, host)
        assertTrue(texts(page).contains("您是否入睡困难？"))
        tap(page.findViewById(R.id.iv_continue))
        // Continuing without a choice only shows this toast.
        assertEquals("请选择以上其中一项！", toast())
        tap(rowsOf(page, R.id.rl).getChildAt(0))
        Thread.sleep(900) // the button takes one tap in 800 ms
        tap(page.findViewById(R.id.iv_continue))
        // The next question page is followed from the first page, not from the host.
        val next = opened(QuestionActivity::class.java, page)
        assertTrue(texts(next).contains("您是否夜间易醒、多梦？"))
    }

    @Test
    fun resultShowsTheSymptomAndGoesOnToThePlans() {
        val host = host("13900019002")
        // The real result from the gateway is passed to start, so the page is checked against
        // result.symptom.
        val result = runBlocking { ApiConfig.apiGateway.fetchTestResult(1, UserHelper.getUniqueCode()!!).data!! }
        ResultLeadingActivity.start(host, result)
        val page = opened(ResultLeadingActivity::class.java, host)
        assertTrue(texts(page).contains(result.symptom))
        tap(page.findViewById(R.id.iv_continue))
        opened(CustomPlanActivity::class.java, page)
    }

    @Test
    fun customPlanSavesTheSwitchedPlanAndReturns() {
        val host = host("13900019003")
        relaunch(StartLeadingActivity::class.java)
        CustomPlanActivity.start(host, 1)
        val page = opened(CustomPlanActivity::class.java, host)
        // Tapping the first row flips the first plan's enabled flag, and continuing saves the list
        // and finishes the page.
        val before = SleepSettingsStore.getGlobalConfigPlanList()!!.first().haveEnable()
        tap(rowsOf(page, R.id.rl).getChildAt(0))
        tap(page.findViewById(R.id.iv_continue))
        assertEquals(!before, SleepSettingsStore.getGlobalConfigPlanList()!!.first().haveEnable())
        assertTrue(page.isFinishing)
    }

    @Test
    fun sleepFragmentListsThePlansAndStartsTheHelpRoutine() {
        val host = host("13900019004")
        relaunch(StartLeadingActivity::class.java)
        // commitNow adds the fragment synchronously, so its views exist before the waits below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SleepFragment.createInstance()).commitNow()
        val names = SleepSettingsStore.getGlobalConfigPlanList()!!.filter { it.haveEnable() }.map { it.name }
        waitFor("the plans") { texts(host).containsAll(names) }
        // A plan switched in the custom plan page shows in the list, or leaves it.
        tap(host.findViewById(R.id.tv_change))
        val custom = opened(CustomPlanActivity::class.java, host)
        tap(rowsOf(custom, R.id.rl).getChildAt(0))
        tap(custom.findViewById(R.id.iv_continue))
        val saved = SleepSettingsStore.getGlobalConfigPlanList()!!.filter { it.haveEnable() }.map { it.name }
        // Both sides are checked. For example, if names were A and B and A was switched off, B
        // must show and A must be gone.
        waitFor("the saved plans") { texts(host).containsAll(saved) && (names - saved).none { it in texts(host) } }
        tap(host.findViewById(R.id.tv_help_sleep))
        waitFor("the help routine") { shadowOf(host).peekNextStartedActivity() != null }
        opened(HelpSleepActivity::class.java, host)
        // Opening the help routine also stores an effective sleep id.
        assertTrue(SleepSettingsStore.getEffectiveSleepId() != null)
    }

    @Test
    fun helpSleepPlayerOpensTheMusicPicker() {
        val host = host("13900019005")
        relaunch(StartLeadingActivity::class.java)
        HelpSleepActivity.launch(host)
        val page = opened(HelpSleepActivity::class.java, host)
        tap(page.findViewById(R.id.iv_more))
        opened(MusicOrderMainActivity::class.java, page)
    }

    @Test
    fun doSleepPlayerOpensTheMusicPicker() {
        val host = host("13900019006")
        relaunch(StartLeadingActivity::class.java)
        DoSleepActivity.start(host)
        val page = opened(DoSleepActivity::class.java, host)
        tap(page.findViewById(R.id.iv_more))
        opened(MusicOrderMainActivity::class.java, page)
    }

    @Test
    fun doSleepSetsTheWakeAlarmForTheChosenTime() {
        val host = host("13900019008")
        // Exact alarms are allowed and the audio permission is granted before the page starts.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        DoSleepActivity.start(host)
        val page = opened(DoSleepActivity::class.java, host)
        // tv_note lies inside action_btn, so it is looked up there.
        val button = page.findViewById<View>(R.id.action_btn).findViewById<View>(R.id.tv_note)
        tap(button) // on screen; its press is the touch below
        touch(button, MotionEvent.ACTION_DOWN)
        touch(button, MotionEvent.ACTION_UP)
        waitFor("the session") { page.isSleeping }
        // single fails unless exactly one scheduled alarm carries the sleep-clock action.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.action == SleepClockAlarm.actionSleepClock }
        // Integer division by 60 000 compares the two times to the minute; 1 000 059 999 and 1 000
        // 020 000 both give 16 667.
        assertEquals(ClockTimeHelper.nextTriggerMillis(page.hour, page.minute) / 60_000, alarm.triggerAtTime / 60_000)
    }

    @Test
    fun musicPickerListsTheFiveToneTabsAndTracksAndTheNatureSounds() {
        val host = host("13900019007")
        MusicOrderMainActivity.start(host)
        val page = opened(MusicOrderMainActivity::class.java, host)
        tap(page.findViewById(R.id.rd_five))
        waitFor("the five-tone tabs and tracks") { texts(page).containsAll(listOf("徵音", "徵调·安神")) }
        tap(page.findViewById(R.id.rd_nature))
        waitFor("the nature sounds") { texts(page).containsAll(listOf("细雨", "溪流")) }
    }

    @Test
    fun loginAsksForThePolicyBeforeThePhoneLogin() {
        // Built with no login, so the policy has not been agreed.
        val page = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(page.findViewById(R.id.ll_login_phone))
        waitFor("the policy popup") { page.findViewById<View>(R.id.iv_agree_and_continue) != null }
        // Until the policy is agreed, the phone login starts nothing.
        assertEquals(null, shadowOf(page).peekNextStartedActivity())
        tap(page.findViewById(R.id.iv_agree_and_continue))
        // Agreeing ticks the protocol box and then opens the phone login.
        assertTrue(page.findViewById<View>(R.id.iv_protocol).isSelected)
        opened(LoginPhoneActivity::class.java, page)
    }
}
