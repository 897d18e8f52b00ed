/*
 * Runs one step of a sleep-help plan: it reads a GlobalConfigPlan from the launching intent and
 * shows the panel that matches the plan id (1 to 6, with any other id falling back to the
 * sleep-environment panel). The step moves through three states, from idle to doing to finished. A
 * tap on the action button moves it forward. A long press that completes, or the end of the
 * countdown, ends it. showPageState hides every panel, records pageType and stateType, and hands
 * off to a per-page method. HelpPlanModel supplies stored countdown lengths, meditation music,
 * therapy images and the time reports. Each transition also sends an analytics event through
 * ReportUtils.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import cn.iwgang.countdownview.CountdownView
import cn.iwgang.countdownview.DynamicConfig

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.bean.StoryRsp
import com.solnevik.meridiansleep.bean.TheRapyInfo
import com.solnevik.meridiansleep.databinding.ActivityHelpPlanBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.formatSecondsDuration
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.loadImageUrl
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.page.tabhelp.plan.canxiu.CanXiuMusicActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.pop.XiangXunPop
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.CountDownTimeSelectPop
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.view.ActionBtnView
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowManager
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AttentionInfoPop
import unnamed.ExitPop

import java.util.concurrent.atomic.AtomicInteger

/**
 * 帮睡计划
 */
class HelpPlanActivity : BaseActivity() {
    /**
     * STATE_IDLE 查看
     * STATE_DOING 点击任务按钮时
     * STATE_FINISH 任务完成
     */
    var STATE_IDLE = 0
        private set
    /**
     * advanceState adds 1 to stateType, so a page goes from idle (0) to doing (1) to finish (2),
     * and any value of 2 or more shows the finish panel.
     */
    val STATE_DOING = 1
    val STATE_FINISH = 2




    /**
     * The view model is created on first use, so anything that touches it (observers, countdown
     * lookups) must run after the activity exists.
     */
    val viewModel: HelpPlanModel by lazy {
        ViewModelProviderUtils.getViewModel(this, HelpPlanModel::class.java)
    }

    /**
     * Holds one of the three state values, and is overwritten by showPageState, advanceState and
     * the "go on sleeping" button; back handling and the exit dialog read it.
     */
    var stateType = STATE_IDLE

    /**
     * Read from the intent in initView. Most handlers use plan!!, so they depend on initView
     * having finished the activity when the extra is absent.
     */
    var plan: GlobalConfigPlan? = null


    /**
     * Set each time an idle page with a countdown is shown, and subtracted from the current time
     * to give the elapsed milliseconds sent to reportHelpSleep.
     */
    var startTime = 0L

    /**
     * Multiplies durations in seconds into the milliseconds the countdown view takes, e.g. 300 s ×
     * 1000 = 300000 ms.
     */
    var interval = 1000L

    var tickCount = 0

    /**
     * Fallback meditation length in seconds (5 × 60 = 300) used when the view model has no music.
     */
    val defaultDuration = 5 * 60


    /**
     * Inflated lazily; bindingRoot returns its root, so every later binding access reuses this one
     * inflation.
     */
    private val binding: ActivityHelpPlanBinding by lazy {
        ActivityHelpPlanBinding.inflate(layoutInflater)
    }

    /**
     * Status-bar light mode is switched off before the root view is handed back.
     */
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this@HelpPlanActivity, false)
        return binding.root
    }


    /**
     * Bus subscriber for the "can_xiu_music_change" tag; it redraws the meditation name, length
     * and countdown from the music the view model currently holds.
     */
    @BusUtils.Bus(tag = "can_xiu_music_change")
    fun canXiuMusicChange() {
        refreshMeditation()
    }

    /**
     * 记录actionBtn 点击时对应的是哪个页面的哪种状态
     * 这样在状态变化后就知道那个点击事件是不是该发出去的
     */
    var actionFlagPage = AtomicInteger()

    /**
     * Compared with pageType and stateType in onComplete, together with actionFlagPage.
     */
    var actionFlagState = AtomicInteger()

    /**
     * Starts the data load for this plan, wires the action button, and subscribes to the view
     * model. plan is null here unless initView has already read it from the intent.
     */
    override fun initData() {
        plan?.let { viewModel.loadByType(it.id) }


        // The press and complete callbacks work as a pair: the press snapshots page and state, and
        // the completion acts only if neither has changed.
        binding.actionBtn.setListener(object : ActionBtnView.ActionBtnListener {
            override fun onPress() {
                // Snapshot taken at press time. For example, pressing on page 2 while doing stores
                // 2 and 1.
                actionFlagPage.set(pageType)
                actionFlagState.set(stateType)

            }

            override fun onRelease() {
                // The button reads "long click finish" only while a countdown runs, so this toast
                // fires only when a press during the countdown is let go.
                if (binding.actionBtn.text
                        == getString(R.string.long_click_finish)
                ) {
                    ToastUtils.showShort("请长按至进度条结束！")
                }
            }

            override fun onComplete() {
                LogUtils.dTag(TAG, "longClickFinish")
                // If the countdown ended during the press, advanceState has already moved
                // stateType from 1 to 2, so 1 ≠ 2 and the completion is only logged, not applied
                // twice.
                if (actionFlagPage.get() == pageType && actionFlagState.get() == stateType) {
                    binding.countDownView.stop()
                    //  记录
                    kotlin.runCatching {
                        // The report is wrapped in runCatching so that a failure there, including
                        // a null plan, cannot stop the finish panel from showing.
                        reportPageFinish(plan!!.id,stateType)
                    }
                    // showFinishState does not change stateType, so it stays at doing; back and
                    // exit handling still treat the page as in progress until the state is reset.
                    showFinishState()
                } else {
                    LogUtils.eTag(TAG,"actionFlagPage = ${actionFlagPage.get()}, actionFlagState = ${actionFlagState.get()},mPageType = $pageType,  mStatePage = $stateType")
                }
            }

            override fun onCancel() {
                // Taps that come less than 1500 ms after the last accepted one are dropped;
                // lastClickTime is updated only when a tap passes this check.
                if (System.currentTimeMillis() - lastClickTime  < 1500){
                    LogUtils.dTag(TAG,"singleClickFinish 点击过快")
                    return
                }
                LogUtils.dTag(TAG, "singleClickFinish")
                lastClickTime = System.currentTimeMillis()
                // While the countdown runs, only the long press can end the step, so a tap on the
                // same button does nothing.
                if (binding.actionBtn.text
                        == context.getString(R.string.long_click_finish)
                ) {
                    LogUtils.dTag(TAG, "当前处于倒计时，单击无效！")
                } else {
                    kotlin.runCatching {
                        reportStateClick(plan!!.id,stateType)
                    }
                    // The click is reported with the state before the advance; for example, an
                    // idle tap on plan 3 reports 31013 and then moves to doing.
                    advanceState()
                }
            }

        })

        // Null values are ignored. runCatching keeps a failing text update from reaching the
        // observer.
        viewModel.footBath
            .observe(this) {
                if (it != null) kotlin.runCatching {
                    binding.tvTitle.text = it.name
                    binding.tvTitleNote.text = it.effect
                }
            }

        // All three therapy lists feed the same banner, so whichever list emits last decides which
        // images are shown.
        viewModel.therapyListA
            .observe(this) {
                binding.bannerQrcode.refreshData(viewModel.therapyListA.value)
            }
        viewModel.therapyListB
            .observe(this) {
                binding.bannerQrcode.refreshData(viewModel.therapyListB.value)
            }
        viewModel.therapyListC
            .observe(this) {
                binding.bannerQrcode.refreshData(viewModel.therapyListC.value)
            }
        // Any change of the chosen meditation music redraws the meditation labels and, for plan 6,
        // the countdown preview.
        viewModel.chanMusic
            .observe(this) {
                refreshMeditation()
            }

    }

    /**
     * Reads the plan and shows its idle page before the banner and click handlers are wired. If
     * there is no plan, finish is requested and the plan-dependent set-up is skipped by plan?.let.
     */
    override fun initView() {
        this.lifeCycleOwner.observeLifecycleCreateDestroy()
        // The key matches the one the Launcher's start puts the plan under.
        plan = intent.getParcelableExtra(paramsKey)
        if (plan==null){
            finish()
        }
        plan?.let {
            binding.tvName.text = it.subName
            showPageState(it.id, STATE_IDLE)
        }
        initBanner()
        initAttentionClick()
        // Restarts the same plan from its idle page after it has finished.
        binding.tvGoOnSleep.setOnSingleClickListener {
            ReportUtils.report("31054", hashMapOf(
                "type" to plan?.name.toString()
            ))
            stateType = STATE_IDLE
            showPageState(plan!!.id, stateType)
        }
        // The exit event is reported, the "switch_to_sleep_page" bus tag is posted, and then this
        // screen closes.
        binding.tvToSleep.setOnSingleClickListener {
            ReportUtils.report("31055", hashMapOf(
                "type" to plan?.name.toString()
            ))
            reportPlanExit(plan?.id)
            BusUtils.post("switch_to_sleep_page")
            finish()
        }
        // Mirrors onBackPressed: only a step that is running asks for confirmation, and the screen
        // closes only when the dialog returns true.
        binding.ivBack.setOnSingleClickListener {
            if (stateType == STATE_DOING) {
                PopupUtils.showPopup(ExitPop(context) {
                    if (it) {
                        finish()
                    }
                })
            } else {
                finish()
            }
        }

        // A countdown that runs out advances the state just as a tap does, after reporting the
        // elapsed time.
        binding.countDownView.setOnCountdownEndListener {
            onCountdownEnd(it)
        }

        // Opens the time picker preset to this plan's stored hour and minute. The edit icon is
        // visible only on idle pages; startCountDown hides it.
        binding.ivCountDownEdit.setOnSingleClickListener {
            val plan = plan!!
            val countDownInfo = viewModel.getCountDownInfo(plan.id)
            val name = plan.name
            PopupUtils.showPopup(
                CountDownTimeSelectPop(
                    context,
                    name,
                    countDownInfo.hour,
                    countDownInfo.minute,
                    object : CountDownTimeSelectPop.TimeSelectCallback {
                        override fun callback(h: Int, m: Int) {
                            // A 0 h 0 m choice is refused with a toast and nothing is stored; for
                            // example, 0 h 45 m is saved and redrawn as 45:00 without hours.
                            if (h == 0 && m == 0) {
                                ToastUtils.showShort("倒计时时间不能为0！")
                                return
                            }
                            viewModel.updateCountDown(this@HelpPlanActivity.plan!!.id,h, m)
                            // The stored length is redrawn at once, so the idle preview matches
                            // the new choice before the countdown starts.
                            updatePageState(this@HelpPlanActivity.plan!!.id)
                        }
                    })
            )
        }


    }

    /**
     * Each attention icon sends its own event and then opens the same story popup for the current
     * plan.
     */
    private fun initAttentionClick() {
        binding.ivAttentionBathe.setOnSingleClickListener {
            ReportUtils.report("30016")
            showStoryPop()
        }
        binding.ivAttentionFoot.setOnSingleClickListener {
            ReportUtils.report("30017")
            showStoryPop()
        }
        // This icon is shared by plans 3, 4 and 5, so the event is chosen by plan id; other ids
        // send no event.
        binding.ivAttentionManay.setOnSingleClickListener {
            when (plan?.id) {
                3 -> ReportUtils.report("30019")
                4 -> ReportUtils.report("30015")
                5 -> ReportUtils.report("30014")
            }
            showStoryPop()
        }
        binding.ivAttentionMingxiang.setOnSingleClickListener {
            ReportUtils.report("30018")
            showStoryPop()
        }
    }

    /**
     * Fetches story text for the plan off the main thread and shows it in a popup. Nothing happens
     * if there is no plan.
     */
    private fun showStoryPop() {
        val plan = plan ?: return
        // Tied to the activity's lifecycle scope, so the request is dropped when the activity is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            // A network exception is converted into an ApiResponse, so the code after this block
            // only branches on returnCode.
            val resp: ApiResponse<StoryRsp> = withContext(Dispatchers.IO) {
                val response: ApiResponse<StoryRsp>
                try {
                    response = ApiConfig.apiGateway.fetchStory(plan.id)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Returns the converted error from the IO block instead of throwing, which
                    // leads to the error toast below.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 非正常返回码时取消当前请求作用域
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Any return code outside SUCCESS, ERROR and LOGIN_ERROR cancels the block's
                    // scope, so neither the popup nor the toast follows.
                    cancel()
                }
                // A login error cancels the request the same way and, separately, shows the
                // login-error handler.
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // tryStartRunning gates the handler, so concurrent requests that all fail on
                    // login are meant to show it only once.
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
            // Only SUCCESS with data opens the popup. Other codes that get here, such as ERROR or
            // a converted exception, show the server's error message.
            if (resp.returnCode == "SUCCESS") {
                val data = resp.data
                // A successful reply with no data ends silently, with neither a popup nor a toast.
                if (data == null) {
                    return@launchWhenCreated
                }
                PopupUtils.showPopup(
                    AttentionInfoPop(
                        context,
                        data
                    )
                )
            } else {
                ToastUtils.showShort(resp.errorMsg)
            }
        }
    }

    /**
     * Starts at 100, which matches no plan id, until showPageState stores the plan id; onResume
     * compares it with 6.
     */
    var pageType = 100

    /**
     * Time of the last tap that the action button's onCancel accepted, used for its 1500 ms
     * debounce.
     */
    var lastClickTime = 0L

    /**
     * Plan 1. The idle state previews the stored countdown, doing starts it, and finish only
     * relabels the button.
     */
    private fun showBathePage(pageType: Int, state: Int) {
        binding.llBatheContainer.setVisible()
        binding.tvNoteBathe.text = plan?.way

        binding.countDownView.setVisible()

        binding.ivPageBg.setImageResource(R.mipmap.masage_bg)
        // The idle state also starts timing, so the reported duration runs from when the idle page
        // was shown.
        if (state == STATE_IDLE) {
            startTime = System.currentTimeMillis()
            updatePageState(pageType)
            binding.actionBtn.text = getString(R.string.start_step)
        } else if (state == STATE_DOING) {
            startCountDown(pageType)
            binding.actionBtn.text = getString(R.string.long_click_finish)
        } else if (state == STATE_FINISH) {
            binding.actionBtn.text = getString(R.string.next_helper)
        }
    }

    /**
     * Used for any plan id outside 1 to 6. This page has no countdown, and any state past idle
     * reports 31001 and goes straight to the finish panel.
     */
    private fun showSleepEnvPage(state: Int) {
        binding.ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        if (state == STATE_IDLE) {
            binding.rlSleepEnv.setVisible()
            // The listener is set again on each idle visit. It shows the aromatherapy info from
            // sleepReady (possibly null) anchored under top2.
            binding.xiangxunTv.setOnSingleClickListener {
                ReportUtils.report("31000")
                val sleepReady = viewModel.sleepReady
                val aromatherapy = sleepReady.value?.aromatherapy
                PopupUtils.showPopupAtView(XiangXunPop(context, aromatherapy), binding.top2)
            }
            binding.actionBtn.text = getString(R.string.next_step)
        } else if (state == STATE_DOING || state == STATE_FINISH) {
            ReportUtils.report("31001")
            showFinishState()
        }

    }

    /**
     * Plan 2 has separate idle and doing panels. Doing and finish both show the doing panel with
     * the plan's method text.
     */
    private fun showFootPage(pageType: Int, state: Int) {
        binding.ivPageBg.setImageResource(R.mipmap.masage_bg)
        binding.countDownView.setVisible()

        if (state == STATE_IDLE) {
            startTime = System.currentTimeMillis()
            binding.footContainerStateIdle.setVisible()
            binding.actionBtn.text = getString(R.string.start_foot)
            updatePageState(pageType)
        } else if (state == STATE_DOING) {
            binding.footContainerStateDoing.setVisible()
            binding.tvNoteFoot.text = plan?.way
            startCountDown(pageType)
            binding.actionBtn.text = getString(R.string.long_click_finish)
        } else if (state == STATE_FINISH) {
            binding.footContainerStateDoing.setVisible()
            binding.countDownView.setVisible()
            binding.actionBtn.text = getString(R.string.next_helper)
        }


    }

    /**
     * Plans 5, 3 and 4 all share llMassageAllContainer and differ only in the title text set here.
     */
    private fun showMassagePage(pageType: Int, state: Int) {
        binding.llMassageAllContainer.setVisible()
        binding.countDownView.setVisible()
        binding.ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        binding.tvMassageTitle.text = "刮痧疗法"
        if (state == STATE_IDLE) {
            startTime = System.currentTimeMillis()
            updatePageState(pageType)
            binding.actionBtn.text = getString(R.string.start_step)
        } else if (state == STATE_DOING) {
            startCountDown(pageType)
            binding.actionBtn.text = getString(R.string.long_click_finish)
        } else if (state == STATE_FINISH) {
            binding.actionBtn.text = getString(R.string.next_helper)
        }


    }


    /**
     * Plan 3. It follows the same idle, doing and finish pattern as plans 1, 4 and 5.
     */
    private fun showPressPage(pageType: Int, state: Int) {
        binding.ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        binding.llMassageAllContainer.setVisible()
        binding.countDownView.setVisible()
        binding.tvMassageTitle.text = "按摩疗法"
        if (state == STATE_IDLE) {
            startTime = System.currentTimeMillis()
            updatePageState(pageType)
            binding.actionBtn.text = getString(R.string.start_step)
        } else if (state == STATE_DOING) {
            startCountDown(pageType)
            binding.actionBtn.text = getString(R.string.long_click_finish)
        } else if (state == STATE_FINISH) {
            binding.actionBtn.text = getString(R.string.next_helper)
        }
    }


    /**
     * Plan 4. It follows the same idle, doing and finish pattern as plans 1, 3 and 5.
     */
    private fun showMoxaPage(pageType: Int, state: Int) {
        binding.llMassageAllContainer.setVisible()
        binding.countDownView.setVisible()
        binding.ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        binding.tvMassageTitle.text = "艾灸疗法"
        if (state == STATE_IDLE) {
            startTime = System.currentTimeMillis()
            updatePageState(pageType)
            binding.actionBtn.text = getString(R.string.start_step)
        } else if (state == STATE_DOING) {
            startCountDown(pageType)
            binding.actionBtn.text = getString(R.string.long_click_finish)
        } else if (state == STATE_FINISH) {
            binding.actionBtn.text = getString(R.string.next_helper)
        }
    }

    /**
     * Plan 6. Here the countdown length comes from the music's duration rather than the stored
     * countdown, so the edit icon is hidden in every state.
     */
    private fun showMeditationPage(pageType: Int, state: Int) {
        // Meditation places the countdown higher; showPageState resets the bias to 0.18 for every
        // other page.
        setCountDownBias(0.13f)
        binding.countDownView.setVisible()
        binding.tvNoteMeditation.text = plan?.way
        binding.llMeditationContainer.setVisible()
        binding.ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        binding.ivCountDownEdit.setGone()
        if (state == STATE_IDLE) {
            binding.tvBtnMore.setVisible()
            startTime = System.currentTimeMillis()
            // For example, a 600 s track previews 600 × 1000 = 600000 ms, and with no music the
            // preview is 300000 ms.
            binding.countDownView
                .updateShow((viewModel.findMusic()?.duration ?: defaultDuration) * interval)
            binding.actionBtn.text = getString(R.string.start_step)
        } else if (state == STATE_DOING) {
            // showPageState has already set stateType to state, so this check matches whenever state is
            // STATE_DOING.
            if (stateType == STATE_DOING) {
                val music = viewModel.findMusic()
                if (music!=null &&music.isNeedVip&&!UserHelper.isVip()){
                    // For VIP-only music and a non-VIP user, the state drops back from 1 to 0 and
                    // the method returns before playback, so the next tap tries doing again.
                    stateType -=1
                    val songInfo = music.toSongInfo()
                    PopupUtils.showPopup(AuditionMusicPop(context, songInfo, "40018"))
                    return
                }
            }
            // Plays the chosen track as a one-item list, starting at index 0; the countdown below
            // uses the same duration.
            viewModel.findMusic()?.let {
                StarrySkyMusicHelper.playSongList(arrayListOf(it.toSongInfo()), 0)
            }
            binding.tvBtnMore.setGone()
            // Uses the same seconds × interval sum as the idle preview, so the countdown and the
            // track are the same length.
            binding.countDownView.start((viewModel.findMusic()?.duration ?: defaultDuration) * interval)
            binding.actionBtn.text = getString(R.string.long_click_finish)
        } else if (state == STATE_FINISH) {
            binding.actionBtn.text = getString(R.string.next_helper)
        }

        // Opens the music picker with the current selection. The new choice comes back through
        // chanMusic or the bus tag, both of which call refreshMeditation.
        binding.tvBtnMore.setOnSingleClickListener {
            ReportUtils.report("31028")
            val value = viewModel.chanMusic.value
            CanXiuMusicActivity.start(context, value)
        }
    }


    /**
     * Every panel and the countdown are hidden first, so each per-page method only has to show
     * what it needs. The action button is made visible again after showFinishState hid it.
     */
    private fun showPageState(pageType: Int, state: Int) {
        binding.actionBtn.setVisible()
        binding.countDownView.setInvisible()

        binding.rlSleepEnv.setInvisible()
        binding.llBatheContainer.setInvisible()
        binding.footContainerStateIdle.setInvisible()
        binding.footContainerStateDoing.setInvisible()
        setCountDownBias(0.18f)
        binding.llMassageAllContainer.setInvisible()
        binding.llMeditationContainer.setInvisible()
        binding.llStateFinish.setInvisible()

        // Both fields are stored before the page-specific method runs; the meditation method may
        // still lower stateType afterwards.
        this.pageType = pageType
        this.stateType = state
        LogUtils.dTag(TAG, "mPageType = $pageType, mStatePage = $state")
        // pageType is always the plan id here, so this choice decides which panel set and
        // countdown rules are used.
        when(pageType){
            1 -> {
                // 泡浴
                showBathePage(pageType, state)
            }
            2 -> {
                //  泡脚
                showFootPage(pageType, state)
            }
            3 -> {
                // 按摩
                showPressPage(pageType, state)
            }
            4 -> {
                // 艾灸
                showMoxaPage(pageType, state)
            }
            5 -> {
                // 刮痧
                showMassagePage(pageType, state)
            }
            6 -> {
                // 冥想
                showMeditationPage(pageType, state)
            }
            else -> {
                // 睡眠环境
                showSleepEnvPage(state)
            }
        }


    }

    /**
     * The banner shows therapy images without looping or autoplay, with neighbouring pages
     * revealed 51 dp on each side.
     */
    private fun initBanner() {
        binding.bannerQrcode
            .registerLifecycleObserver(lifecycle)
            .setAdapter(ImageAdapter())
            .setCanLoop(false)
            .setAutoPlay(false)
            .setPageStyle(8)
            .setRevealWidth(51.dpToPxInt())
            .setIndicatorVisibility(8)
            .setIndicatorStyle(4)
            .setIndicatorSlideMode(3)
            .setIndicatorSliderColor(getColor(R.color.color_212e41), getColor(R.color.color_E3BB80))
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Only plans 3, 4 and 5 report page changes; other plans get null and send
                    // nothing.
                    val id = plan?.id
                    val eventName = when (id) {
                        3 -> "31014" // 按摩
                        4 -> "31018" // 艾灸
                        5 -> "31022" // 刮痧
                        else -> null
                    }
                    if (eventName != null) {
                        // runCatching covers a banner item that is not a TheRapyInfo or a position
                        // outside the data.
                        kotlin.runCatching {
                            val info = binding.bannerQrcode.data[position] as TheRapyInfo
                            ReportUtils.report(
                                eventName, hashMapOf(
                                    "type" to info.id.toString()
                                )
                            )
                        }
                    }
                }

            })
            .create()
    }

    /**
     * Sends elapsed time since the idle page appeared, then moves the state on; from doing this
     * leads to the finish panel.
     */
    private fun onCountdownEnd(countDownView: CountdownView) {
        viewModel.reportHelpSleep(plan!!.id,System.currentTimeMillis() - startTime)
        advanceState()
    }

    /**
     * Synchronized on the activity because both taps and the countdown-end listener call it; each
     * call moves the state forward exactly one step.
     */
    @Synchronized
    private fun advanceState() {
        stateType += 1
        // Reaching finish shows the finish panel directly instead of redrawing the page, so
        // stateType can be 2 while pageType's panel stays visible.
        if (stateType >= STATE_FINISH) {
            showFinishState()
        } else {
            showPageState(plan!!.id, stateType)
        }
    }

    /**
     * Moves the countdown vertically inside its ConstraintLayout parent; the params are written
     * back so that the layout is updated.
     */
    private fun setCountDownBias(bias: Float) {
        val layoutParams = binding.countDownView.layoutParams
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = bias
        binding.countDownView.layoutParams = params
    }

    /**
     * Runs for the stored length of this plan; hiding the edit icon stops the length from changing
     * while it counts.
     */
    private fun startCountDown(pageType: Int) {
        binding.countDownView.start(viewModel.getCountDownInfo(pageType).ms)
        binding.ivCountDownEdit.setGone()
    }

    /**
     * With no music, placeholder labels are shown and any playback stops. Otherwise the name and
     * formatted length are shown, and only plan 6 redraws its countdown preview.
     */
    private fun refreshMeditation() {
        if (viewModel.findMusic() == null) {
            ToastUtils.showShort("未获取到禅修音乐数据")
            binding.tvMeditationName.text = "未知"
            binding.tvMeditationTime.text = "-- --"
            StarrySkyMusicHelper.stopMusic()
        } else {
            viewModel.findMusic()?.let {
                binding.tvMeditationName.text = it.name
                binding.tvMeditationTime.text =
                    it.duration.toLong().formatSecondsDuration()
                // Other plans keep their stored countdown, so only the meditation page takes its
                // length from the music.
                if (plan!!.id == 6) {
                    binding.countDownView
                        .updateShow((viewModel.findMusic()?.duration
                            ?: defaultDuration) * interval)
                }
            }
        }
    }

    /**
     * Hides the action button so that no taps or long presses can reach a finished step; the user
     * leaves through the finish panel, back or the bus hand-off.
     */
    private fun showFinishState() {
        binding.actionBtn.setGone()
        binding.llStateFinish.setVisible()
        // Only the meditation plan plays music, so only it stops playback when finishing.
        if (plan!!.id == 6) {
            if (StarrySkyMusicHelper.isPlaying) {
                StarrySkyMusicHelper.stopMusic()
            }
        }
    }

    /**
     * pageType is the plan id. Hours are shown only when the stored countdown has a nonzero hour,
     * e.g. 1 h 30 m shows hours and 0 h 25 m does not.
     */
    private fun updatePageState(pageType: Int) {
        binding.ivCountDownEdit.setVisible()
        if (viewModel.getCountDownInfo(pageType).hour > 0) {
            val cvConfig = DynamicConfig.Builder()
                .setShowHour(true)
                .build()
            binding.countDownView.dynamicShow(cvConfig)
        } else {
            val cvConfig = DynamicConfig.Builder()
                .setShowHour(false)
                .build()
            binding.countDownView.dynamicShow(cvConfig)
        }
        // The stored length in milliseconds is drawn without starting the count; startCountDown
        // starts it later.
        binding.countDownView.updateShow(viewModel.getCountDownInfo(pageType).ms)
    }

    /**
     * Called when a long press finishes. It sends the elapsed time plus one finish event per plan
     * id 1 to 6; other ids send only the time.
     */
    fun reportPageFinish(pageType: Int, stateType: Int) {
        viewModel.reportHelpSleep(pageType,System.currentTimeMillis() - startTime)
        val eventName = when (pageType) {
            1 -> "31008"
            2 -> "31011"
            3 -> "31015"
            4 -> "31019"
            5 -> "31023"
            6 -> "31025"
            else -> null
        }
        if (eventName!=null){
            ReportUtils.report(eventName)
        }
    }


    /**
     * Maps plan id and state to a tap event. Doing has no event, so a tap reported in that state
     * sends nothing.
     */
    fun reportStateClick(pageType: Int, stateType: Int) {
        val reportEvent = when (pageType) {
            1 -> when (stateType) {
                STATE_IDLE -> "31007"
                STATE_FINISH -> "31009"
                else -> null
            }

            2 -> when (stateType) {
                STATE_IDLE -> {
                    "31010"
                }

                STATE_FINISH -> {
                    "31012"

                }

                else -> null
            }

            3 -> when (stateType) {
                STATE_IDLE -> "31013"
                STATE_FINISH -> "31016"
                else -> null
            }

            4 -> when (stateType) {
                STATE_IDLE -> "31017"
                STATE_FINISH -> "31020"
                else -> null
            }

            5 -> when (stateType) {
                STATE_IDLE -> "31021"
                STATE_FINISH -> "31024"
                else -> null
            }

            6 -> when (stateType) {
                STATE_IDLE -> "31038"
                STATE_FINISH -> {
                    "31026"
                }

                else -> null
            }

            else -> {
                null
            }
        }
        if (reportEvent != null){
            ReportUtils.report(reportEvent)
        }
    }

    /**
     * Maps the plan id to an exit event when the user leaves for the sleep page; null or unknown
     * ids send nothing.
     */
    fun reportPlanExit(pageType: Int?) {
        val reportEvent =
            when (pageType) {
                1 -> "30034"
                2 -> "30035"
                3 -> "30037"
                4 -> "30033"
                5 -> "30032"
                6 -> "30036"
                else -> null
            }
        if (reportEvent != null) {
            ReportUtils.report(reportEvent)
        }
    }


    /**
     * While a step is running, the system back press asks for confirmation instead of closing; in
     * other states back works as usual.
     */
    override fun onBackPressed() {
        if (stateType == STATE_DOING) {
            PopupUtils.showPopup(ExitPop(context) {
                if (it) {
                    finish()
                }
            })
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Binds each TheRapyInfo's picUrl into iv_image. data!! means the banner must never hold null
     * items.
     */
    class ImageAdapter : BaseBannerAdapter<TheRapyInfo>() {
        override fun bindData(
            holder: BaseViewHolder<TheRapyInfo>,
            data: TheRapyInfo?,
            position: Int,
            pageSize: Int
        ) {
            holder.itemView.findViewById<ImageView>(R.id.iv_image)
                .loadImageUrl(data!!.picUrl)
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_qrcode_result_big
        }


    }
    /**
     * start is the way in: it puts the plan under the same key that initView reads with
     * getParcelableExtra.
     */
    companion object Launcher{
        private const val paramsKey = "HELP_PARAMS"
        fun getParamsKey() : String = paramsKey

        fun start(context: Context, plan: GlobalConfigPlan){
            context.startActivity(
                Intent(context,HelpPlanActivity::class.java).apply {
                    putExtra(getParamsKey(), plan)
                }
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // While the meditation page is current, the floating window is hidden each time the
        // activity resumes.
        if (pageType == 6) {
            FloatWindowManager.floatWindow.hide()
        }
    }
}
