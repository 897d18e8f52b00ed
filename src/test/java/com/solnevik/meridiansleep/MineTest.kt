/*
 * Robolectric tests of the mine tab and the pages it opens: the background-music switch,
 * membership payment, contact us, feedback, deletion of recorded night audio and the settings
 * pages. Each test logs a new phone in through mineTab and taps views by id. It then polls with
 * waitFor for results read from toasts, UserHelper, the local store or the backend through
 * ApiConfig.apiGateway. Where a button takes one tap per 800 ms of wall-clock time, the test
 * sleeps 900 ms of real time between taps.
 */
package com.solnevik.meridiansleep

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabmain.personal.PersonalFileActivity
import com.solnevik.meridiansleep.page.tabmine.AdsSettingActivity
import com.solnevik.meridiansleep.page.tabmine.ContactUsActivity
import com.solnevik.meridiansleep.page.tabmine.FeedbackActivity
import com.solnevik.meridiansleep.page.tabmine.SettingActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.web.WebActivity
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MineTest : AppTest() {
    /**
     * Lets a caller name the view type inline, as in main.view<Switch>(...). findViewById then
     * infers T from it.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    @Test
    fun mineTabShowsANonMemberAndStoresTheBackgroundMusicSwitch() {
        val main = mineTab("13900180001")
        assertTrue(main.view<View>(R.id.iv_btn_open_vip).isShown)
        val switch = main.view<Switch>(R.id.switch_background_music)
        // The state before the tap decides the expected flag. A switch that was on leaves
        // musicFlag 1, and one that was off leaves 0.
        val wasOn = switch.isChecked
        tap(switch)
        assertEquals(if (wasOn) 1 else 0, UserHelper.getUser()!!.musicFlag)
        // The same value must reach the backend, which is read back through the user detail call
        // until it matches.
        waitFor("the flag on the backend") {
            runBlocking { ApiConfig.apiGateway.fetchUserDetail(UserHelper.getUniqueCode()!!).data!!.musicFlag } == (if (wasOn) 1 else 0)
        }
    }

    @Test
    fun unpaidLeavesANonMemberAndBackOffersTheExitPopOnceADay() {
        val main = mineTab("13900180002")
        val member = membership(main)
        tap(member.view<View>(R.id.ll_pay))
        waitFor("the WeChat message") { toast() == "请安装最新版微信" }
        installAlipay()
        Thread.sleep(900) // the pay button takes one tap per 800 ms of the wall clock
        // Paying with Alipay chosen gets a cancel answer from it, which leaves the user a
        // non-member.
        tap(member.view<View>(R.id.ll_pay_ali))
        tap(member.view<View>(R.id.ll_pay))
        waitFor("the Alipay answer") { toast() == "用户中途取消" }
        assertFalse(UserHelper.isVip())
        tap(member.view<View>(R.id.iv_back))
        // The first back press offers the exit popup, and its cancel button closes the page.
        waitFor("the exit popup") { member.findViewById<View>(R.id.tv_cancel) != null }
        tap(member.findViewById(R.id.tv_cancel))
        waitFor("the page to close") { member.isFinishing }
        val again = membership(main)
        // A second membership page on the same day closes on the first back press, and no exit
        // popup view is ever attached to it.
        tap(again.view<View>(R.id.iv_back))
        waitFor("the page to close at once") { again.isFinishing }
        assertEquals(null, again.findViewById<View>(R.id.tv_cancel))
    }

    @Test
    fun paidAlipayOrderBillsTheShownPriceAndMakesAMember() {
        val main = mineTab("13900180003")
        val member = membership(main)
        waitForBannerPicture(member)
        // The annual card is found by its text among the recycler's laid-out children. Its shown
        // price is kept as text.
        val card = member.view<RecyclerView>(R.id.recycler).children.first { texts(it).contains("年度会员") }
        val shown = card.findViewById<TextView>(R.id.tv_price).text.toString()
        val billed = payWithAlipay(member)
        waitFor("the member shown") { texts(main).contains("子午觉会员股东") }
        assertTrue(UserHelper.isVip())
        // The price that payWithAlipay billed must equal the card's text exactly.
        assertEquals(shown, billed)
    }

    @Test
    fun aMembershipBoughtElsewhereShowsOnceThePersonalFileFetchedTheUser() {
        val main = mineTab("13900180009")
        // A year's membership bought on the user's other phone.
        val order = runBlocking { ApiConfig.apiGateway.makeOrderAndPay(UserHelper.getUniqueCode()!!, 2, "vip_year", 2).data!! }
        backend.pay(order.mhtOrderNo)
        // Opening the personal file from the home tab makes it fetch the user. Only after that is
        // the membership expected on the mine tab.
        tap(main.view(R.id.navigation_main))
        tap(main.view(R.id.ll_personal_file_container))
        follow(main, PersonalFileActivity::class.java)
        waitFor("the member on the mine tab") { texts(main).contains("子午觉会员股东") }
    }

    @Test
    fun contactUsSavesTheQrCodeAndCopiesTheWeChatId() {
        val main = mineTab("13900180004")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(main.view<View>(R.id.ll_contact_container))
        val contact = follow(main, ContactUsActivity::class.java).get()
        waitFor("the contact") { texts(contact).contains("微信号：meridian_kf") }
        tap(contact.view<View>(R.id.tv_copy))
        // ClipboardUtils reads back what the copy button placed on the clipboard.
        assertEquals("meridian_kf", ClipboardUtils.getText().toString())
        // No gallery provider runs here: the first inserted picture gets a stream, as a phone's gallery gives one.
        val picture = ByteArrayOutputStream()
        shadowOf(contact.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), picture)
        tap(contact.view<View>(R.id.iv_save_qrcode))
        waitFor("the saved picture") { toast() == "保存成功，请到【相册】查看" }
        assertTrue(picture.size() > 0)
        // A non-empty stream and a JPEG insert together show that the QR code was written as a
        // picture.
        assertTrue(shadowOf(contact.contentResolver).insertStatements.any { it.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE) == "image/jpeg" })
    }

    @Test
    fun feedbackRefusesAnEmptyTextAndSendsTheText() {
        val main = mineTab("13900180005")
        tap(main.view<View>(R.id.ll_feedback_container))
        val feedback = follow(main, FeedbackActivity::class.java).get()
        tap(feedback.view<View>(R.id.iv_submit))
        // The refusal is checked at once, without waitFor, so the toast must be set during the tap
        // itself.
        assertEquals("请输入您想要反馈的内容", toast())
        feedback.view<EditText>(R.id.edt_input).setText("夜里醒得早")
        feedback.view<EditText>(R.id.edt_contact).setText("13900180005")
        Thread.sleep(900) // the submit button takes one tap per 800 ms of the wall clock
        tap(feedback.view<View>(R.id.iv_submit))
        waitFor("the page to close") { feedback.isFinishing }
        assertEquals("反馈成功", toast())
    }

    @Test
    fun deletingTheNightAudioRemovesRowsFilesAndFolder() {
        // The audio for id 7 is laid out before the mine tab opens: one 2048-byte clip in its own
        // folder and one database row pointing at it.
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "sleepAudio/7")
        val clip = File(folder.apply { mkdirs() }, "snore.m4a").apply { writeBytes(ByteArray(2048)) }
        val db = SleepAudioDatabase.getInstance().apply { closeDatabase() }.openDatabase()
        db.insertAudio(7, 1, clip.path, 10)
        val main = mineTab("13900180006")
        tap(main.view<View>(R.id.ll_delete_sleep_audio))
        waitFor("the confirmation") { main.findViewById<View>(R.id.tv_confirm) != null }
        tap(main.findViewById(R.id.tv_confirm))
        // Confirming must empty the table, remove the whole sleepAudio folder and not only the
        // id's subfolder, and clear the size label.
        assertEquals(0, db.queryAll().size)
        assertFalse(folder.parentFile!!.exists())
        assertEquals("", main.view<TextView>(R.id.tv_delete_sleep_audio_total).text.toString())
    }

    @Test
    fun reviewOpensTheMarketAndSettingsOpenTheLegalPagesAndTheAdSwitch() {
        val main = mineTab("13900180007")
        tap(main.view<View>(R.id.go_view_tv))
        // The go_view_tv tap starts an ACTION_VIEW intent whose data ends with this app's package
        // name as the details id.
        val review = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, review.action)
        assertTrue(review.dataString!!.endsWith("details?id=" + main.packageName))
        tap(main.view<View>(R.id.ll_setting_btn))
        val settings = follow(main, SettingActivity::class.java).get()
        tap(settings.view<View>(R.id.ll_yinsi))
        val privacy = follow(settings, WebActivity::class.java).get()
        // The privacy page is started with its URL in the extra_url extra and shows the
        // privacy_policy text.
        assertEquals("https://cdn.example/MeridianSleep/zwjprivacyagreement.html", privacy.intent.getStringExtra("extra_url"))
        assertTrue(texts(privacy).contains(privacy.getString(R.string.privacy_policy)))
        tap(settings.view<View>(R.id.ll_shiyong))
        // The agreement start is read without being followed, so no second web page is created.
        assertEquals("https://cdn.example/MeridianSleep/zwjuseragreement.html", shadowOf(settings).nextStartedActivity.getStringExtra("extra_url"))
        // The row shows only on a Huawei ROM, which Robolectric is not; its tap is the app's own.
        settings.view<View>(R.id.ll_ads_setting).performClick()
        val ads = follow(settings, AdsSettingActivity::class.java).get()
        val switch = ads.view<CompoundButton>(R.id.switch_ads)
        assertTrue(switch.isChecked) // personal ads are limited until the user turns it off
        tap(switch)
        // Turning the switch off stores that personal ads are no longer limited.
        assertFalse(SleepSettingsStore.isLimitPersonalAds)
    }
}
