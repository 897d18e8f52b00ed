/*
 * Fetches the signed-in user's detail from the API gateway, caches it through UserHelper and
 * renders it as a personal profile. The profile shows gender, birthday, a diagnosis summary, a
 * verse whose first part opens a popup, and six collapsible sections, each backed by its own
 * RecyclerView adapter. fetchUserDetail stores the user before renderUserInfo runs, because
 * rendering reads the cached user rather than the response. For users who are not VIP, adapter
 * rows are covered by a blurred snapshot of their own content. The snapshot is built in one-shot
 * global-layout listeners. The fromLeading intent flag switches the title-bar buttons, the bottom
 * bar, back handling, and which report codes are sent.
 */
package com.solnevik.meridiansleep.page.tabmain.personal

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.ActivityPersonalFileBinding
import com.solnevik.meridiansleep.databinding.ItemPersonalFileBodyBinding
import com.solnevik.meridiansleep.databinding.ItemPersonalFileHealthBinding
import com.solnevik.meridiansleep.databinding.ItemPersonalFileVisceraBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.captureSnapshot
import com.solnevik.meridiansleep.ext.captureSnapshotWithBackground
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.leading.QuestionNewActivity
import com.solnevik.meridiansleep.page.leading.StartLeadingActivity
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.page.tabmain.personal.pop.PersonalFileVersePop
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.User
import com.solnevik.meridiansleep.store.UserBodyList
import com.solnevik.meridiansleep.store.UserDialecticalList
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.UserWxList
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 个人档案
 */
class PersonalFileActivity : BaseActivity() {

    /**
     * Inflated on first access; bindingRoot hands its root to the base class as the content view.
     */
    private val binding by lazy { ActivityPersonalFileBinding.inflate(layoutInflater) }

    /**
     * Four of these six adapters share the HealthAdapter type but are separate instances, so each
     * section keeps its own list and click listener.
     */
    private val bodyAdapter by lazy { BodyAdapter() }
    private val qiJuAdapter by lazy { HealthAdapter() }
    private val sportAdapter by lazy { HealthAdapter() }
    private val eatAdapter by lazy { HealthAdapter() }
    private val seasonAdapter by lazy { HealthAdapter() }
    private val wuxingAdapter by lazy { WuxingAdapter() }
    /**
     * Set from the intent extra in initView. Read by toggleSection, onBackPressed, the bottom-bar
     * click and every report-code choice.
     */
    var fromLeading = false
    var blurBitmap: Bitmap? = null

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initData() {
        blurBitmap = BitmapFactory.decodeResource(resources, R.mipmap.blur)
        fetchUserDetail()
    }

    /**
     * Builds the whole profile from UserHelper.getUser(), not from a parameter, so it only
     * reflects a user that was stored beforehand. If no user is cached, only the two containers
     * are made visible and the subtitle is set.
     */
    private fun renderUserInfo() {

        with(binding) {
            llInfoContainer.setVisible()
            llContentContainer.setVisible()

            // setForegroundColor applies to the span appended just before it, so only the middle
            // fragment of the three is tinted.
            SpanUtils.with(tvTitleSub)
                .append("根据中医辩证结果").append("最符合")
                .setForegroundColor(Color.parseColor("#49999A"))
                .append("您失眠的原因是").create()

            val user = UserHelper.getUser()
            user?.run {

                // Any gender value other than 0 or 1 gets the unknown label but still falls back
                // to the boy image.
                tvGender.text = when (gender) {
                    0 -> "男"
                    1 -> "女"
                    else -> "未知"
                }

                ivGender.setImageResource(
                    when (gender) {
                        0 -> R.mipmap.image_personal_file_boy
                        1 -> R.mipmap.image_personal_file_girl
                        else -> R.mipmap.image_personal_file_boy
                    }
                )

                // A null birthday leaves whatever text tvBirthday already had.
                birthday?.let {
                    tvBirthday.text = it
                }

                // A null, 0 or 18 resultId switches to the empty state. That state hides the
                // content and symptom blocks and shows the user's description, or the fixed advice
                // text when the description is null.
                if (resultId == null || resultId == 0 || resultId == 18) {
                    llEmptyContainer.setVisible()
                    llContentContainer.setGone()
                    llSymptomResult.setGone()
                    tvEmptyValue.text =
                        this.description ?: "根据中医辩证结果，您的身体没有睡眠上的问题，如仍有不适，可能是其他原因导致的，建议及时就医。同时建议您每天按时按量进食三餐，多食用蔬菜，并确保摄入足够的优质蛋白质，包括豆制品、鸡蛋、牛肉、鸡、鸭、鱼和兔肉等动物蛋白。请保持每日规律的作息时间，坚持进行适量的运动，至少每天走六千步，以保持良好的心情。"
                } else {
                    llEmptyContainer.setGone()
                    llContentContainer.setVisible()
                    llSymptomResult.setVisible()

                    tvDescription.text = this.description
                    tvSymptom.text = this.symptom
                    tvSolution.text = this.solution
                    // Splits on the full-width colon. "A：B" gives ["A","B"]: A is rendered bold
                    // and clickable, and "：B" follows in the medium face. A null verse becomes two
                    // empty strings, so the span branch still runs with empty text. "A：B：C" yields
                    // three parts, and only the first two are shown. A verse with no colon gives
                    // one part and falls through to plain text.
                    val textArr = this.verse?.split("：") ?: listOf("", "")
                    if (textArr.size >= 2) {
                        SpanUtils.with(tvVerse)
                            .append(textArr[0])
                            .setTypeface(
                                this@PersonalFileActivity.getTypeface("SourceHanSerifCN-Bold")
                            )
                            .setClickSpan(Color.parseColor("#49999A"), false) { view ->
                                ReportUtils.report("20011",
                                    hashMapOf("type" to if (fromLeading) "引导页" else "首页")
                                )
                                // Opens a popup carrying the user's translation, anchored to the
                                // clicked verse view. The vertical offset is derived from that
                                // view's current height.
                                PopupUtils.showPopupAt(
                                    PersonalFileVersePop(this@PersonalFileActivity, translation),
                                    view, 25.dpToPxInt(), -(view.height - 25.dpToPxInt()), -100.dpToPxInt()
                                )
                            }
                            .append("：${textArr[1]}")
                            .setTypeface(
                                this@PersonalFileActivity.getTypeface("SourceHanSerifCN-Medium")
                            )
                            .create()
                    } else {
                        tvVerse.text = this.verse
                    }

                    // setList replaces each adapter's data. bodyList is used as is, while the four
                    // text sections are flattened into lines and the wuxing section into titled
                    // rows.
                    bodyAdapter.setList(this.bodyList)
                    qiJuAdapter.setList(this.qiJuList.splitToStrings())
                    sportAdapter.setList(this.sportList.splitToStrings())
                    eatAdapter.setList(this.eatList.splitToStrings())
                    seasonAdapter.setList(this.seasonList.splitToStrings())
                    wuxingAdapter.setList(this.wuxingList.toWuxingList())
                }

            }
        }

    }

    /**
     * Turns a nullable list into one string per line: a null list gives an empty result, and
     * elements with a null description are skipped. For descriptions "a\nb" and "c" the result is
     * [a, b, c]. An empty description still adds one empty string, which becomes one blank row.
     */
    private fun ArrayList<UserDialecticalList>?.splitToStrings(): ArrayList<String> {
        val result = arrayListOf<String>()
        if (this == null) return result
        this.forEach {
            it.description?.also { string ->
                result.addAll(string.split("\n"))
            }
        }
        return result
    }

    /** UserDialecticalList有多个节点，并且description中带有换行符：手动拆分并展开 */
    private fun ArrayList<UserDialecticalList>?.toWuxingList(): ArrayList<UserWxList> {
        val result = ArrayList<UserWxList>()
        this?.forEach { element ->
            element.description?.run {
                // Only the first line of each element carries its name. For name N and description
                // "x\ny" the result is (N, x) then (null, y), so WuxingAdapter shows the title
                // once per group.
                split("\n").forEachIndexed { index, s ->
                    if (index == 0)
                        result.add(UserWxList(element.name, s))
                    else
                        result.add(UserWxList(null, s))
                }
            }
        }
        return result
    }

    /**
     * In leading mode the back press is swallowed. The way out is the bottom container, which
     * opens MainActivity and finishes this one.
     */
    override fun onBackPressed() {
        if (!fromLeading) super.onBackPressed()
    }

    /**
     * fetchUserDetail posts this tag itself after a successful load. Rebinding makes convert
     * re-read isVip, so the blur covers update. Only the body and wuxing lists are rebound here.
     */
    @BusUtils.Bus(tag = "reload_user_info")
    fun reMemberRefresh() {
        bodyAdapter.notifyDataSetChanged()
        wuxingAdapter.notifyDataSetChanged()
    }

    /**
     * Reloads the user from the server when this bus tag is posted.
     */
    @BusUtils.Bus(tag = "re_test_done_refresh")
    fun reTestDoneRefresh() {
        fetchUserDetail()
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        // Defaults to false when the extra is absent, which is the non-leading layout.
        fromLeading = intent.getBooleanExtra(extraKey, false)
        with(binding) {
            // Leading mode hides the title-bar icons and the update button and shows the bottom
            // container. The normal mode does the reverse and sets a start icon on the right
            // title.
            if (fromLeading) {
                titleBar.getLeftIcon()?.setGone()
                titleBar.getRightTitle()?.setGone()
                llBottomContainer.setVisible()
                ivUpdateUserinfo.setGone()
            } else {
                titleBar.getLeftIcon()?.setVisible()
                titleBar.getRightTitle()?.setVisible()
                titleBar.setRightTitleStart(R.mipmap.btn_re_dialectical)
                llBottomContainer.setGone()
                ivUpdateUserinfo.setVisible()
            }
        }

        binding.ivUpdateUserinfo.setOnSingleClickListener {
            ReportUtils.report("20013")
            StartLeadingActivity.start(this, true)
        }

        // 问卷
        binding.titleBar.getRightTitle()?.setOnSingleClickListener {
            ReportUtils.report("20004")
            QuestionNewActivity.start(this, true)
        }

        // 首页
        binding.llBottomContainer.setOnSingleClickListener {
            ReportUtils.report("10017", hashMapOf("type" to "辩证结果"))
            ReportUtils.report("10031")
            MainActivity.start(context)
            if (fromLeading) finish()
        }

        // Each of the six section titles toggles its own content, container and arrow, and passes
        // its own report code.
        binding.llDialecticalTitle.setOnSingleClickListener {
            toggleSection(
                binding.llDialecticalContent,
                binding.llDialecticalContainer,
                binding.iconDialectical,
                "20041"
            )
        }

        // Every adapter wires the iv_unlock child the same way: it opens member management with a
        // report code chosen by mode. The code pair differs per section.
        bodyAdapter.addChildClickViewIds(R.id.iv_unlock)
        bodyAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_unlock) {
                ReportUtils.report(if (fromLeading) "40008" else "40010")
                MemberManagerActivity.start2(this, "我的诊籍")
            }
        }
        binding.recyclerDialectical.layoutManager = LinearLayoutManager(this)
        binding.recyclerDialectical.adapter = bodyAdapter

        binding.llDailylifeTitle.setOnSingleClickListener {
            toggleSection(
                binding.llDailylifeContent,
                binding.llDailylifeContainer,
                binding.iconDailylife,
                "20042"
            )
        }

        qiJuAdapter.addChildClickViewIds(R.id.iv_unlock)
        qiJuAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_unlock) {
                ReportUtils.report(if (fromLeading) "40038" else "40042")
                MemberManagerActivity.start2(this, "我的诊籍")
            }
        }
        binding.recyclerDailylife.layoutManager = LinearLayoutManager(this)
        binding.recyclerDailylife.adapter = qiJuAdapter

        binding.llSportTitle.setOnSingleClickListener {
            toggleSection(
                binding.llSportContent,
                binding.llSportContainer,
                binding.iconSport,
                "20043"
            )
        }

        sportAdapter.addChildClickViewIds(R.id.iv_unlock)
        sportAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_unlock) {
                ReportUtils.report(if (fromLeading) "40039" else "40043")
                MemberManagerActivity.start2(this, "我的诊籍")
            }
        }

        binding.recyclerSport.layoutManager = LinearLayoutManager(this)
        binding.recyclerSport.adapter = sportAdapter

        binding.llEatTitle.setOnSingleClickListener {
            toggleSection(
                binding.llEatContent,
                binding.llEatContainer,
                binding.iconEat,
                "20044"
            )
        }

        eatAdapter.addChildClickViewIds(R.id.iv_unlock)
        eatAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_unlock) {
                ReportUtils.report(if (fromLeading) "40040" else "40044")
                MemberManagerActivity.start2(this, "我的诊籍")
            }
        }
        binding.recyclerEat.layoutManager = LinearLayoutManager(this)
        binding.recyclerEat.adapter = eatAdapter

        binding.llSeasonTitle.setOnSingleClickListener {
            toggleSection(
                binding.llSeasonContent,
                binding.llSeasonContainer,
                binding.iconSeason,
                "20045"
            )
        }

        seasonAdapter.addChildClickViewIds(R.id.iv_unlock)
        seasonAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_unlock) {
                ReportUtils.report(if (fromLeading) "40041" else "40045")
                MemberManagerActivity.start2(this, "我的诊籍")
            }
        }
        binding.recyclerSeason.layoutManager = LinearLayoutManager(this)
        binding.recyclerSeason.adapter = seasonAdapter

        binding.llVisceraTitle.setOnSingleClickListener {
            toggleSection(
                binding.llVisceraContent,
                binding.llVisceraContainer,
                binding.iconViscera,
                "20046"
            )
        }

        wuxingAdapter.addChildClickViewIds(R.id.iv_unlock)
        wuxingAdapter.setOnItemChildClickListener { _, view, _ ->
            if (view.id == R.id.iv_unlock) {
                ReportUtils.report(if (fromLeading) "40009" else "40011")
                MemberManagerActivity.start2(this, "我的诊籍")
            }
        }
        binding.recyclerViscera.layoutManager = LinearLayoutManager(this)
        binding.recyclerViscera.adapter = wuxingAdapter
    }

    /**
     * Collapsing keeps only the 15dp left padding, hides the content and shows the arrow.
     * Expanding adds 15dp right and bottom padding, shows the content and hides the arrow. A
     * report is sent only when expanding outside leading mode; collapsing never reports.
     */
    private fun toggleSection(
        contentView: LinearLayout,
        container: ConstraintLayout,
        arrowIcon: ImageView,
        reportTag: String
    ) {
        if (contentView.visibility == View.VISIBLE) {
            container.setPadding(15.dpToPxInt(), 0, 0, 0)
            contentView.setGone()
            arrowIcon.setVisible()
        } else {
            if (!fromLeading) {
                ReportUtils.report(reportTag)
            }
            container.setPadding(15.dpToPxInt(), 0, 15.dpToPxInt(), 15.dpToPxInt())
            contentView.setVisible()
            arrowIcon.setInvisible()
        }
    }

    /**
     * Does nothing, and shows no hud, when no unique code is stored. The coroutine is tied to the
     * activity lifecycle, so leaving the screen stops it.
     */
    private fun fetchUserDetail() {
        UserHelper.getUniqueCode()?.let { uniqueCode ->
            lifecycleScope.launchWhenCreated {
                showHud(true)
                // The finally block hides the hud on every exit path: normal return, cancellation
                // thrown out of withContext, or any other exception.
                val response: ApiResponse<User> = try {
                    withContext(Dispatchers.IO) {
                    // Network failures are caught and converted into an error response, so a
                    // thrown request becomes an ordinary non-SUCCESS result rather than an
                    // exception.
                    val result: ApiResponse<User> = try {
                        ApiConfig.apiGateway.fetchUserDetail(uniqueCode)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // Any status other than SUCCESS, ERROR or LOGIN_ERROR cancels the scope. The
                    // result is still returned, but withContext then throws, so only the hud is
                    // hidden and nothing is rendered.
                    if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    // 登录失效：取消请求，只处理一次
                    if (result.returnCode == "LOGIN_ERROR") {
                        cancel()
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                    result
                }
                } finally {
                    showHud(false)
                }
                // Only SUCCESS with non-null data is handled; ERROR responses fall through with no
                // UI feedback. The user is stored before posting the bus event and rendering,
                // because both reMemberRefresh's rebinds and renderUserInfo read the cached user.
                if (response.returnCode == "SUCCESS") {
                    response.data?.let {
                        UserHelper.putUser(it)
                        BusUtils.post("reload_user_info")
                        renderUserInfo()
                    }
                }
            }
        }
    }

    /**
     * Binds body symptoms. Every item view is bound through ItemPersonalFileBodyBinding on each
     * convert call.
     */
    inner class BodyAdapter :
        BaseQuickAdapter<UserBodyList, BaseViewHolder>(R.layout.item_personal_file_body) {
        override fun convert(holder: BaseViewHolder, item: UserBodyList) {
            val binding = ItemPersonalFileBodyBinding.bind(holder.itemView)
            // The first row hides its divider so the list does not start with a line.
            if (holder.layoutPosition == 0) {
                with(binding) {
                    lineSpace.setGone()
                }
            } else {
                with(binding) {
                    lineSpace.setVisible()
                }
            }
            with(binding) {
                tvTitle.text = item.symptom
                tvValue.text = item.bodyExplain
                // VIP is checked on every bind. Non-VIP rows register a fresh layout listener and
                // show the blur overlay; VIP rows simply hide it.
                if (UserHelper.isVip()) {
                    llBlur.setGone()
                } else {
                    llContent.viewTreeObserver.addOnGlobalLayoutListener(BodyBlurListener(binding))
                    llBlur.setVisible()
                }
            }
        }

        /**
         * Runs after the next layout pass, so llContent already has its measured size and bound
         * text when it is captured. It blurs the snapshot with scale 1 and radius 15 into ivBlur.
         * It then unregisters itself, so each registration produces one snapshot.
         */
        inner class BodyBlurListener(private val binding: ItemPersonalFileBodyBinding) :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.ivBlur.setImageBitmap(
                    ImageUtils.fastBlur(
                        binding.llContent.captureSnapshot(),
                        1f,
                        15f
                    )
                )
                binding.llContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Same row and blur handling as BodyAdapter, but each item is a single line of text produced
     * by splitToStrings.
     */
    inner class HealthAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_personal_file_health) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val binding = ItemPersonalFileHealthBinding.bind(holder.itemView)
            if (holder.layoutPosition == 0) {
                with(binding) {
                    lineSpace.setGone()
                }
            } else {
                with(binding) {
                    lineSpace.setVisible()
                }
            }
            with(binding) {
                tvValue.text = item
                if (UserHelper.isVip()) {
                    llBlur.setGone()
                } else {
                    llContent.viewTreeObserver.addOnGlobalLayoutListener(HealthBlurListener(binding))
                    llBlur.setVisible()
                }
            }
        }

        /**
         * One-shot listener, like BodyBlurListener: snapshot, blur at scale 1 and radius 15, then
         * self-removal.
         */
        inner class HealthBlurListener(private val binding: ItemPersonalFileHealthBinding) :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.ivBlur.setImageBitmap(
                    ImageUtils.fastBlur(
                        binding.llContent.captureSnapshot(),
                        1f,
                        15f
                    )
                )
                binding.llContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Rows with a null or empty name are continuation lines of a group from toWuxingList, so their
     * title and title blur are hidden.
     */
    inner class WuxingAdapter :
        BaseQuickAdapter<UserWxList, BaseViewHolder>(R.layout.item_personal_file_viscera) {
        override fun convert(holder: BaseViewHolder, item: UserWxList) {
            val binding = ItemPersonalFileVisceraBinding.bind(holder.itemView)
            if (item.name.isNullOrEmpty()) {
                with(binding) {
                    tvTitle.setGone()
                    ivTitleBlur.setGone()
                }
            } else {
                with(binding) {
                    tvTitle.text = item.name
                    tvTitle.setVisible()
                    ivTitleBlur.setVisible()
                }
            }
            with(binding) {
                tvValue.text = item.description
                // VIP rows hide both blur layers. Non-VIP rows always blur the content, and blur
                // the title only when the row has one, so continuation rows register one listener
                // instead of two.
                if (UserHelper.isVip()) {
                    llBlur.setGone()
                    ivTitleBlur.setGone()
                } else {
                    llContent.viewTreeObserver.addOnGlobalLayoutListener(WuxingBlurListener(binding))
                    llBlur.setVisible()
                    if (!item.name.isNullOrEmpty()) {
                        tvTitle.viewTreeObserver.addOnGlobalLayoutListener(
                            WuxingTitleBlurListener(
                                binding
                            )
                        )
                        ivTitleBlur.setVisible()
                    }
                }
            }
        }

        inner class WuxingBlurListener(private val binding: ItemPersonalFileVisceraBinding) :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.ivBlur.setImageBitmap(
                    ImageUtils.fastBlur(
                        binding.llContent.captureSnapshot(),
                        1f,
                        15f
                    )
                )
                binding.llContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }

        /**
         * Captures the title with a solid background colour before blurring, unlike the content
         * listeners, which use plain captureSnapshot. It removes itself after the first layout
         * pass.
         */
        inner class WuxingTitleBlurListener(private val binding: ItemPersonalFileVisceraBinding) :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.ivTitleBlur.setImageBitmap(
                    ImageUtils.fastBlur(
                        binding.tvTitle.captureSnapshotWithBackground(Color.parseColor("#FDFAEE")),
                        1f,
                        15f
                    )
                )
                binding.tvTitle.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    companion object {

        /**
         * Shared by launch, which writes the extra, and initView, which reads it.
         */
        val extraKey = "param.join.test"

        /**
         * In leading mode the new activity starts a fresh task and clears the old one, so it is
         * the only screen and back presses are ignored. Otherwise it is pushed normally with the
         * flag set to false.
         */
        fun launch(context: Context, fromLeading: Boolean = false) {
            val intent = Intent(context, PersonalFileActivity::class.java)
            if (fromLeading)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra(extraKey, fromLeading)
            context.startActivity(intent)
        }
    }

}
