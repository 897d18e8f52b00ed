/*
 * Covers the first-run flow: the gender and birthday page, the new test, and the personal file,
 * each reached from login and follow. The tests check visibility, the test's currentIndex, texts
 * and the class of the next started activity. Two tests answer with takeTest(test, 2, 2, 2) and
 * then expect the file to show 心火亢盛.
 */
package com.solnevik.meridiansleep

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnevik.meridiansleep.page.leading.QuestionNewActivity
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabmain.personal.PersonalFileActivity
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.view.CustomToolBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class OnboardingTest : AppTest() {
    @Test
    fun firstRunSavesGenderAndBirthdayThenOpensTheTest() {
        // login returns the page that started StartLeadingActivity, and follow builds that page.
        val leading = follow(login("13912000001"), StartLeadingActivity::class.java).get()
        // The gender choice stays hidden until start is tapped, and start then hides itself.
        assertFalse(leading.findViewById<View>(R.id.rd_girl).isShown)
        tap(leading.findViewById(R.id.iv_start))
        assertFalse(leading.findViewById<View>(R.id.iv_start).isShown)
        tap(leading.findViewById(R.id.rd_girl))
        tap(leading.findViewById(R.id.tv_birthday))
        waitFor("the date picker") { leading.findViewById<View>(R.id.tv_confirm) != null }
        // Confirming without scrolling keeps the picker's starting date, which the field then
        // shows.
        tap(leading.findViewById(R.id.tv_confirm))
        assertEquals("1992年01月01日", leading.findViewById<TextView>(R.id.tv_birthday).text.toString())
        tap(leading.findViewById(R.id.iv_continue))
        follow(leading, QuestionNewActivity::class.java)
    }

    @Test
    fun theTestGoesBackAndSubmitsOnTheLastAnswerThenOpensTheFile() {
        val login = login("13912000002")
        QuestionNewActivity.start(login)
        val test = follow(login, QuestionNewActivity::class.java).get()
        val options = test.findViewById<RecyclerView>(R.id.rl)
        waitFor("the options") { options.childCount > 2 }
        // The second tap lands while the first answer is still moving on, so only question 0 is
        // answered.
        repeat(2) { tap(options.getChildAt(2)) } // a quick double tap answers the first question only
        // 500 ms of looper time lets the move to the next question finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, test.currentIndex)
        tap(test.findViewById(R.id.iv_pre))
        assertEquals(0, test.currentIndex)
        // The safe calls cover the moment before the rows are bound again after going back.
        waitFor("the kept answer") { test.findViewById<RecyclerView>(R.id.rl).getChildAt(2)?.findViewById<View>(R.id.iv_flag)?.visibility == View.VISIBLE }
        takeTest(test, 2, 2, 2)
        val file = follow(test, PersonalFileActivity::class.java).get()
        // fromLeading is set because the test flow opened the file.
        assertTrue(file.fromLeading)
        waitFor("the diagnosis") { texts(file).contains("心火亢盛") }
        tap(file.findViewById(R.id.ll_bottom_container))
        assertEquals(MainActivity::class.java.name, shadowOf(file).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFileRetestsAndBlursEveryRowForANonMember() {
        val login = login("13912000003")
        PersonalFileActivity.launch(login)
        val file = follow(login, PersonalFileActivity::class.java).get()
        // Before any test has been taken, the file shows its empty container.
        waitFor("the undiagnosed file") { file.findViewById<View>(R.id.ll_empty_container).isShown }
        // The toolbar's right title starts a new test; !! fails if the toolbar has none.
        tap(file.findViewById<CustomToolBar>(R.id.title_bar).getRightTitle()!!)
        takeTest(follow(file, QuestionNewActivity::class.java).get(), 2, 2, 2)
        waitFor("the refreshed file") { texts(file).contains("心火亢盛") }
        val verse = file.findViewById<TextView>(R.id.tv_verse)
        (verse.text as Spanned).getSpans(0, verse.text.length, ClickableSpan::class.java)[0].onClick(verse)
        waitFor("the verse's translation") { texts(file).contains("清心降火") }
        // Tapping each of the six titles opens its section.
        listOf(R.id.ll_dialectical_title, R.id.ll_dailylife_title, R.id.ll_sport_title, R.id.ll_eat_title,
            R.id.ll_season_title, R.id.ll_viscera_title).forEach { tap(file.findViewById(it)) }
        val lists = listOf(R.id.recycler_dialectical, R.id.recycler_dailylife, R.id.recycler_sport, R.id.recycler_eat,
            R.id.recycler_season, R.id.recycler_viscera).map { file.findViewById<RecyclerView>(it) }
        waitFor("the opened sections") { lists.all { it.childCount > 0 } }
        val rows = lists.map { it.getChildAt(0) }
        // For a non-member, the first row of every section shows its blur.
        assertTrue(rows.all { it.findViewById<View>(R.id.ll_blur).visibility == View.VISIBLE })
        tap(rows[0].findViewById(R.id.iv_unlock))
        assertEquals(MemberManagerActivity::class.java.name, shadowOf(file).nextStartedActivity.component!!.className)
    }

    @Test
    fun editingFromTheFileSavesAndRefreshesIt() {
        val login = login("13912000004")
        PersonalFileActivity.launch(login)
        val file = follow(login, PersonalFileActivity::class.java).get()
        tap(file.findViewById(R.id.iv_update_userinfo))
        // The edit button reopens StartLeadingActivity as an editor with a save button.
        val edit = follow(file, StartLeadingActivity::class.java).get()
        tap(edit.findViewById(R.id.rd_boy))
        tap(edit.findViewById(R.id.tv_birthday))
        waitFor("the date picker") { edit.findViewById<View>(R.id.tv_confirm) != null }
        tap(edit.findViewById(R.id.tv_confirm))
        tap(edit.findViewById(R.id.iv_save))
        waitFor("the save") { edit.isFinishing }
        // The file reloads on return, so the gender and the birthday from the picker's starting
        // date show there.
        waitFor("the refreshed file") { file.findViewById<TextView>(R.id.tv_gender).text.toString() == "男" }
        assertEquals("1992年01月01日", file.findViewById<TextView>(R.id.tv_birthday).text.toString())
    }
}
