/*
 * Drives a step-by-step sleep-aid flow: a sleep-environment intro page comes first, then each
 * enabled therapy plan (foot bath, foot care, massage, moxibustion, gua sha, meditation), and each
 * plan passes through start, countdown and next states. switchPage hides every container and then
 * dispatches on the plan id to a per-plan update method. advanceState steps the current plan's
 * state, and advancePlan moves planIndex through planList, closing into DoSleepActivity after the
 * last entry. The action button, the countdown's end callback and the sleep-environment page call
 * those two methods, and they share pageType, statePage, planIndex and stateStartTime. Analytics
 * events go out through ReportUtils at each step, and a player bar plays the current music
 * collection while the flow runs.
 */
package com.solnevik.meridiansleep.page.tabsleep.help

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.bean.TheRapyInfo
import com.solnevik.meridiansleep.databinding.ActivityHelpSleepBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.loadImageUrl
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.page.tabhelp.plan.HelpSleepModel
import com.solnevik.meridiansleep.page.tabhelp.plan.canxiu.CanXiuMusicActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicOrderMainActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.pop.XiangXunPop
import com.solnevik.meridiansleep.page.tabsleep.pop.SongListPop
import com.solnevik.meridiansleep.page.tabsleep.sleep.DoSleepActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.view.ActionBtnView
import com.solnevik.meridiansleep.view.MusicPlayerView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.ExitPop
import com.solnevik.meridiansleep.ext.formatSecondsDuration

class HelpSleepActivity : BaseActivity() {
    /**
     * Inflated once on first use. bindingRoot hands its root to the base class, and every other
     * member reaches views through getBinding.
     */
    private val bindingLazy by lazy { ActivityHelpSleepBinding.inflate(layoutInflater) }
    override fun bindingRoot(): View {
        // Switches the status bar out of light mode before the content view is handed over.
        BarUtils.setStatusBarLightMode(this, false)
        return getBinding().root
    }

    /**
     * Obtained lazily through ViewModelProviderUtils. The view model supplies the therapy lists,
     * the meditation music and the usage reports.
     */
    private val viewModelLazy by lazy {
        ViewModelProviderUtils.getViewModel(this, HelpSleepModel::class.java)
    }

    // 页面 / 计划 id：1=泡脚 2=足底 3=按摩 4=艾灸 5=刮痧 6=禅修，其它（含占位 100）为睡眠环境
    private val PAGE_BATHE      = 1
    private val PAGE_FOOT       = 2
    private val PAGE_MASSAGE    = 3
    /**
     * Meditation is id 6 and moxibustion is 4, so the declaration order does not follow the id
     * order.
     */
    private val PAGE_MEDITATION = 6
    private val PAGE_MOXIBUSTION= 4
    private val PAGE_GUASHA     = 5

    /**
     * These are the per-plan states in the order advanceState walks them. Any value above
     * STATE_NEXT means the plan is done.
     */
    val STATE_START = 0
    val STATE_DOING = 1
    val STATE_NEXT = 2

    /**
     * Written only by switchPage, which also sets statePage. getCurrentPlanDuration and the banner
     * callback read this id rather than planIndex.
     */
    var pageType = 100          // 当前『页面』id = 计划 id（100 为启动占位）
    var statePage = STATE_START // 当前『状态』：开始 / 进行中 / 结束
    var planIndex = 0           // 当前计划在列表中的位置

    /**
     * Converts meditation durations from seconds to milliseconds: a 300 s track gives 300 * 1000 =
     * 300000 ms.
     */
    var countdownStep = 1000L
    // 计时起点（毫秒时间戳），用于统计计划耗时
    var stateStartTime = 0L

    /**
     * Time of the last accepted single click; onCancel rejects another click within 1500 ms of it.
     * It starts at 0, so the first click always passes.
     */
    var lastClickTime = 0L
    /**
     * Compared with pageType and statePage in onComplete. If the countdown end moved the flow
     * while the button was held, the long press is dropped instead of skipping the newly shown
     * plan.
     */
    var actionFlagPage = AtomicInteger()  // 快速点按校验：点下时的计划 id
    var actionFlagState = AtomicInteger() // 快速点按校验：点下时的页面状态

    private fun getBinding() = bindingLazy
    fun getViewModel() = viewModelLazy

    //默认时长
    val defaultDurationSec = 5 * 60

    // 启用的计划列表（首位为占位页）
    var planList: MutableList<GlobalConfigPlan> = mutableListOf()

    override fun initData() {
        //拉取音乐收藏
        val uniqueCode = UserHelper.getUniqueCode()
        // The collection fetch is skipped entirely when no unique code is stored.
        if (uniqueCode != null) {
            lifecycleScope.launchWhenCreated {
                // Runs the request on the IO dispatcher. It yields either the server response or
                // an error response built from the caught exception.
                val resp = withContext<ApiResponse<List<MusicCollectionInfo>>>(Dispatchers.IO) {
                    try {
                        val resp = ApiConfig.apiGateway.fetchMusicDirs(uniqueCode)
                        // A return code other than SUCCESS or ERROR cancels the coroutine, so
                        // withContext throws cancellation on return and nothing is stored. ERROR
                        // passes through here but fails the SUCCESS check below.
                        if (resp.returnCode != "SUCCESS" && resp.returnCode != "ERROR") {
                            Log.e("ApiCaller", "request auth invalid")
                            cancel()
                        }
                        resp
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        ApiException.fromThrowable(e).toResponse()
                    }
                }
                // Only a SUCCESS response with data replaces the stored custom collection; an
                // empty list still overwrites it.
                if (resp.returnCode == "SUCCESS" && resp.data != null) {
                    SleepSettingsStore.setCustomCollect(resp.data!!.toMutableList())
                }
            }
        }

        // 倒计时走到 0：记录本次计划耗时 → 推进到后续状态/下一计划
        getBinding().countDownView.setOnCountdownEndListener {
            // Elapsed time runs from the START timestamp, so it includes the wait before starting.
            // Example: the user starts 10 s after the page opens and the countdown lasts 15 min,
            // giving about 910000 ms.
            val elapsed = System.currentTimeMillis() - stateStartTime
            getViewModel().reportHelpSleep(planList[planIndex].id, elapsed)
            // Moves DOING to NEXT, so the button shows the next-helper label instead of jumping
            // straight to the next plan.
            advanceState()
        }

        //返回按钮
        getBinding().ivBack.setOnSingleClickListener {
            // The exit popup calls back with true only when the user confirms; otherwise the flow
            // keeps running.
            PopupUtils.showPopup(ExitPop(context) {
                if (it) finish()
            })
        }

        getBinding().actionBtn.setListener(object : ActionBtnView.ActionBtnListener {
            // Snapshots the flow position at touch down for the check in onComplete.
            override fun onPress() {
                // 记录本次点按发生时的状态
                actionFlagPage.set(pageType)
                actionFlagState.set(statePage)
            }

            override fun onRelease() {
                // 计时中短按：提示长按结束
                if (getBinding().actionBtn.text == getString(R.string.long_click_finish)) {
                    ToastUtils.showShort("请长按至进度条结束！")
                }
            }

            override fun onComplete() {
                LogUtils.dTag(TAG, "longClickFinish")
                // A mismatch means the page or state changed during the press, for example when
                // the countdown ended and advanceState ran. The stale long press is then ignored.
                if (actionFlagPage.get() != pageType || actionFlagState.get() != statePage) {
                    LogUtils.eTag(
                        TAG,
                        "actionFlagPage = $actionFlagPage, actionFlagState = $actionFlagState,mPageType = $pageType,  mStatePage = $statePage"
                    )
                    return
                }
                // The countdown is stopped first so its end listener cannot also advance the flow
                // after this plan is skipped.
                getBinding().countDownView.stop()
                // Reporting failures are swallowed so a failed report never blocks the move to the
                // next plan.
                try {
                    recordPlanExit(planList[planIndex].id, statePage)
                } catch (e: Throwable) {
                    //ignore
                }
                // A completed long press ends the current plan from any state and goes straight to
                // the next plan.
                advancePlan()
            }

            override fun onCancel() {
                // Clicks less than 1500 ms after the last accepted one are dropped, and
                // lastClickTime is refreshed only for accepted clicks.
                val useTime = System.currentTimeMillis() - lastClickTime
                if (useTime < 1500) {
                    LogUtils.dTag(TAG, "singleClickFinish 点击过快")
                    return
                }
                LogUtils.dTag(TAG, "singleClickFinish")
                lastClickTime = System.currentTimeMillis()
                // Single clicks are ignored during a countdown; only the long press or the
                // countdown end can leave DOING.
                if (getBinding().actionBtn.text == context.getString(R.string.long_click_finish)) {
                    LogUtils.dTag(TAG, "当前处于倒计时，单击无效！")
                    return
                }
                try {
                    // Reports the click for the state being left, before advanceState changes
                    // statePage.
                    reportPlanEvent(planList[planIndex].id, statePage)
                } catch (e: Throwable) {
                    //ignore
                }
                // One click moves START to DOING, or NEXT on to the next plan. On the
                // sleep-environment page it ends in advancePlan.
                advanceState()
            }

        })
    }

    /**
     * Order matters: plans must be loaded before the first switchPage reads planList[0].
     * loadPlanList fills that slot with the id-100 placeholder, so the flow opens on the
     * sleep-environment page.
     */
    override fun initView() {
        // Requested before the pages are drawn; the sleep-environment page later reads sleepReady
        // for the aromatherapy popup.
        getViewModel().loadSleepReady()
        loadPlanList()
        setupBanner()
        switchPage(planList[planIndex].id, STATE_START)
        setupMusicPlayer()
    }


    /**
     * The back key shows the same confirmation popup as the back icon instead of closing the page
     * directly.
     */
    override fun onBackPressed() {
        //拦截返回键
        PopupUtils.showPopup(ExitPop(context) {
            if (it) finish()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The playlist is cleared with the page, whether it ended through the plan flow or
        // through the exit popup.
        StarrySkyMusicHelper.clearPlayList()
    }

    fun setupBanner() {
        // A banner that does not loop or autoplay and reveals 51 dp of its neighbouring pages. Its
        // data is set with refreshData on the START state of the massage, moxibustion and gua sha
        // pages.
        getBinding().bannerQrcode.registerLifecycleObserver(lifecycle).setAdapter(ImageAdapter()).setCanLoop(false)
            .setAutoPlay(false).setPageStyle(8).setRevealWidth(51.dpToPxInt()).setIndicatorVisibility(8)
            .setIndicatorStyle(4).setIndicatorSlideMode(3).setIndicatorSliderColor(getColor(R.color.color_212e41), getColor(R.color.color_E3BB80))
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {


                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Each swipe reports the selected therapy item's id for the current plan;
                    // other pages report nothing.
                    when (pageType) {
                        PAGE_MASSAGE -> {
                            //埋点
                            try {
                                // A failed cast or a bad index is caught, so a missing or
                                // different item only skips the report.
                                val item =
                                    getBinding().bannerQrcode.getData()[position] as TheRapyInfo
                                ReportUtils.report("31014", mapOf("type" to item.id.toString()))
                            } catch (e: Throwable) {
                                //ignore
                            }
                        }

                        PAGE_MOXIBUSTION -> {
                            //埋点
                            try {
                                val item =
                                    getBinding().bannerQrcode.getData()[position] as TheRapyInfo
                                ReportUtils.report("31018", mapOf("type" to item.id.toString()))
                            } catch (e: Throwable) {
                                //ignore
                            }
                        }

                        PAGE_GUASHA -> {
                            //埋点
                            try {
                                val item =
                                    getBinding().bannerQrcode.getData()[position] as TheRapyInfo
                                ReportUtils.report("31022", mapOf("type" to item.id.toString()))
                            } catch (e: Throwable) {
                                //ignore
                            }
                        }
                    }
                }
            }).create()
    }

    /**
     * 设置音乐播放器
     */
    private fun setupMusicPlayer() {
        // Fills the player with the current collection once at setup; the list is not reloaded
        // when the page changes.
        getBinding().clMusicContainer.loadSongList(StarrySkyMusicHelper.toSongInfos(SongCollectHelper.getCurrentMusicList()))
        getBinding().clMusicContainer.setPlayerCallBack(
            object : MusicPlayerView.PlayerCallBack {

                fun onSongListClick() {
                    ReportUtils.report("31036")
                    val pop = SongListPop(context)
                    PopupUtils.showPopup(pop)
                }

                override fun onMoreClick() {
                    ReportUtils.report("31004")
                    MusicOrderMainActivity.start(context)
                }

                override fun onSaveClick() {
                    SongCollectHelper.collect(context) {
                        //do nothing
                    }
                }

                override fun onCountDownClick() {}
                override fun onPlayModeChanged() {}
                fun onPlayClick() {
                    ReportUtils.report("31037")
                }

                // PLAYING and PAUSE are reported with the song name, except on the meditation
                // page.
                override fun onStageUpdated(playerStage: PlaybackStage) {
                    when (playerStage.stage) {
                        "PLAYING" -> {
                            if (pageType != PAGE_MEDITATION) {
                                ReportUtils.report(
                                    "31002",
                                    mapOf("type" to playerStage.songInfo?.songName.toString())
                                )
                            }
                        }

                        "PAUSE" -> {
                            if (pageType != PAGE_MEDITATION) {
                                //禅修页不上报
                                ReportUtils.report(
                                    "31003",
                                    mapOf("type" to playerStage.songInfo?.songName.toString())
                                )
                            }
                        }

                        "SWITCH" -> {
                            // On a switch, the song that was playing is reported only when its id
                            // is all digits. For example, "123" reports 123, while null, empty or
                            // "a12" are skipped.
                            val info = playerStage.lastSongInfo
                            val id = info?.songId
                            if (!id.isNullOrEmpty() && TextUtils.isDigitsOnly(id)) {
                                getViewModel().reportMusic(Integer.parseInt(id))
                            }
                        }
                    }
                }

            }
        )
    }

    // 切换到指定页面/状态，按计划 id 分发各页
    private fun switchPage(pageType: Int, statePage: Int) {
        // All page containers are hidden, and the music bar and countdown position are reset, so
        // each update method only has to show its own views.
        getBinding().countDownView.setGone()
        getBinding().clMusicContainer.setVisible()
        getBinding().rlSleepEnv.setGone()
        getBinding().llBatheContainer.setGone()
        getBinding().footContainerStateIdle.setGone()
        getBinding().footContainerStateDoing.setGone()
        setCountdownVerticalBias(0.18f)
        getBinding().llMassageAllContainer.setGone()
        getBinding().llMeditationContainer.setGone()

        // The fields are set before dispatch because getCurrentPlanDuration and the banner
        // callback read pageType.
        this.pageType = pageType
        this.statePage = statePage
        LogUtils.dTag(TAG, "mPageType = $pageType, mStatePage = $statePage")

        // Any id not listed, including the placeholder 100, is handled as the sleep-environment
        // page.
        when (pageType) {
            PAGE_BATHE -> updateBathePage(pageType, statePage)
            PAGE_FOOT -> updateFootPage(pageType, statePage)
            PAGE_MASSAGE -> updateMassagePage(pageType, statePage)
            PAGE_MOXIBUSTION -> updateMoxibustionPage(pageType, statePage)
            PAGE_GUASHA -> updateGuaShaPage(pageType, statePage)
            PAGE_MEDITATION -> updateMeditationPage(pageType, statePage)
            else -> updateSleepEnvPage(statePage)
        }
    }

    /**
     * 是否包含多步骤疗法
     */
    private fun hasMultiStepTherapy(): Boolean {
       // True when at least two of the massage, moxibustion and gua sha plans are in the list. For
       // example, moxibustion plus gua sha counts 2 and returns true, while moxibustion alone
       // returns false.
       return planList.filter { it.id == PAGE_MASSAGE || it.id == PAGE_MOXIBUSTION || it.id == PAGE_GUASHA }
            .count() > 1
    }

    /**
     * 泡脚
     */
    private fun updateBathePage(pageType: Int, statePage: Int) {
        // The countdown is visible in all three states. START records the start time and shows the
        // full duration, DOING counts down from it, and NEXT only changes the button label.
        getBinding().llBatheContainer.setVisible()
        getBinding().countDownView.setVisible()
        getBinding().ivPageBg.setImageResource(R.mipmap.masage_bg)
        if (statePage == STATE_START) {
            stateStartTime = System.currentTimeMillis()
            getBinding().countDownView.updateShow(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.start_step)
        } else if (statePage == STATE_DOING) {
            getBinding().countDownView.start(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.long_click_finish)
        } else if (statePage == STATE_NEXT) {
            getBinding().actionBtn.text = getString(R.string.next_helper)
        }
    }

    /**
     * 足底维护
     */
    private fun updateFootPage(pageType: Int, statePage: Int) {
        // Unlike the bath page, START shows the idle container without a countdown; the countdown
        // appears from DOING on.
        getBinding().ivPageBg.setImageResource(R.mipmap.masage_bg)
        if (statePage == STATE_START) {
            stateStartTime = System.currentTimeMillis()
            getBinding().footContainerStateIdle.setVisible()
            getBinding().actionBtn.text = getString(R.string.start_foot)
        } else if (statePage == STATE_DOING) {
            getBinding().footContainerStateDoing.setVisible()
            getBinding().countDownView.setVisible()
            getBinding().countDownView.start(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.long_click_finish)
        } else if (statePage == STATE_NEXT) {
            getBinding().footContainerStateDoing.setVisible()
            getBinding().countDownView.setVisible()
            getBinding().actionBtn.text = getString(R.string.next_helper)
        }
    }

    /**
     * 睡眠环境
     */
    private fun updateSleepEnvPage(statePage: Int) {
        // On this page DOING and NEXT are pass-through states: reaching either one reports and
        // moves on to the next plan, so there is no countdown.
        getBinding().ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        if (statePage == STATE_START) {
            getBinding().rlSleepEnv.setVisible()
            // The listener is set on each visit to START. The aromatherapy data is read at click
            // time and may be null if sleepReady has not loaded yet.
            getBinding().xiangxunTv.setOnSingleClickListener {
                ReportUtils.report("31000")
                val aromatherapy = getViewModel().sleepReady.value?.aromatherapy
                PopupUtils.showPopupAtView(
                    XiangXunPop(context, aromatherapy),
                    getBinding().top2
                )
            }
            getBinding().actionBtn.text = getString(R.string.next_step)
        } else if (statePage == STATE_DOING || statePage == STATE_NEXT) {
            ReportUtils.report("31001")
            advancePlan()
        }
    }

    /**
     * 经穴按摩
     */
    private fun updateMassagePage(pageType: Int, statePage: Int) {
        // Shares the therapy container with moxibustion and gua sha; only the title and the banner
        // data differ.
        getBinding().llMassageAllContainer.setVisible()
        getBinding().countDownView.setVisible()
        getBinding().ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        getBinding().tvMassageTitle.setText("按摩疗法")
        if (statePage == STATE_START) {
            // Banner data is set only on START, so it stays the same through DOING and NEXT.
            getBinding().bannerQrcode.refreshData(getViewModel().therapyType3.value)
            stateStartTime = System.currentTimeMillis()
            getBinding().countDownView.updateShow(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.start_step)

        } else if (statePage == STATE_DOING) {
            getBinding().countDownView.start(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.long_click_finish)
        } else if (statePage == STATE_NEXT) {
            getBinding().actionBtn.text = getString(R.string.next_helper)
        }
    }

    /**
     * 艾灸疗法
     */
    private fun updateMoxibustionPage(pageType: Int, statePage: Int) {
        getBinding().llMassageAllContainer.setVisible()
        getBinding().countDownView.setVisible()
        getBinding().ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        getBinding().tvMassageTitle.setText("艾灸疗法")
        if (statePage == STATE_START) {
            getBinding().bannerQrcode.refreshData(getViewModel().therapyType4.value)
            //上报多几个步骤的类型埋点
            if (hasMultiStepTherapy()) {
                try {
                    val item = getViewModel().therapyType4.value
                    ReportUtils.report("31018", mapOf("type" to item!![0].id.toString()))
                } catch (e: Throwable) {
                    //ignore
                }
            }
            stateStartTime = System.currentTimeMillis()
            getBinding().countDownView.updateShow(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.start_step)
        } else if (statePage == STATE_DOING) {
            getBinding().countDownView.start(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.long_click_finish)
        } else if (statePage == STATE_NEXT) {
            getBinding().actionBtn.text = getString(R.string.next_helper)
        }
    }

    /**
     * 刮痧疗法
     */
    private fun updateGuaShaPage(pageType: Int, statePage: Int) {
        getBinding().llMassageAllContainer.setVisible()
        getBinding().countDownView.setVisible()
        getBinding().ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        getBinding().tvMassageTitle.setText("刮痧疗法")
        if (statePage == STATE_START) {
            getBinding().bannerQrcode.refreshData(getViewModel().therapyType5.value)
            //上报多几个步骤的类型埋点
            if (hasMultiStepTherapy()) {
                try {
                    val item = getViewModel().therapyType5.value
                    ReportUtils.report("31022", mapOf("type" to item!![0].id.toString()))
                } catch (e: Throwable) {
                    //ignore
                }
            }
            stateStartTime = System.currentTimeMillis()
            getBinding().countDownView.updateShow(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.start_step)
        } else if (statePage == STATE_DOING) {
            getBinding().countDownView.start(getCurrentPlanDuration())
            getBinding().actionBtn.text = getString(R.string.long_click_finish)
        } else if (statePage == STATE_NEXT) {
            getBinding().actionBtn.text = getString(R.string.next_helper)
        }
    }

    /**
     * 禅修
     */
    private fun updateMeditationPage(pageType: Int, statePage: Int) {
        // Uses a higher countdown position and hides the music bar, because this page plays its
        // own track rather than the collection.
        setCountdownVerticalBias(0.13f)
        getBinding().countDownView.setVisible()
        getBinding().llMeditationContainer.setVisible()
        getBinding().ivPageBg.setImageResource(R.mipmap.sleep_page_bg_2)
        getBinding().clMusicContainer.setGone()
        updateMeditationInfo()
        if (statePage == STATE_START) {
            getBinding().tvBtnMore.setVisible()
            stateStartTime = System.currentTimeMillis()
            val music = getViewModel().findMusic()
            // The duration comes from the track in seconds, or 300 s when no track is found, and
            // is converted to ms. For example, a 600 s track shows 600000 ms.
            getBinding().countDownView.updateShow((music?.duration ?: defaultDurationSec) * countdownStep)
            getBinding().actionBtn.text = getString(R.string.start_step)
        } else if (statePage == STATE_DOING) {
            //自动播放
            val music = getViewModel().findMusic()
            if (music != null) {
                // Starting the countdown replaces the playlist with this single track and plays it
                // from index 0.
                StarrySkyMusicHelper.playSongList(mutableListOf(music.toSongInfo()), 0)
            }
            //隐藏更多
            getBinding().tvBtnMore.setInvisible()
            val music2 = getViewModel().findMusic()

            getBinding().countDownView.start((music2?.duration ?: defaultDurationSec) * countdownStep)
            getBinding().actionBtn.text = getString(R.string.long_click_finish)

        } else if (statePage == STATE_NEXT) {
            getBinding().actionBtn.text = getString(R.string.next_helper)
        }

        // Re-attached on every state change; it opens the meditation music list with the view
        // model's current list.
        getBinding().tvBtnMore.setOnSingleClickListener {
            ReportUtils.report("31028")
            CanXiuMusicActivity.start(context, getViewModel().musicList.value)
        }

    }

    /**
     * 更新当前禅修详情
     */
    private fun updateMeditationInfo() {
        // With no meditation track, the labels get placeholders and playback stops, so the
        // collection does not keep playing under this page.
        if (getViewModel().findMusic() == null) {
            ToastUtils.showShort("未获取到禅修音乐数据")
            getBinding().tvMeditationName.text = "未知"
            getBinding().tvMeditationTime.text = "-- --"
            StarrySkyMusicHelper.stopMusic()
        } else {
            val info = getViewModel().findMusic()
            if (info != null) {
                getBinding().tvMeditationName.text = info.name
                // The duration is in seconds and is formatted for display.
                getBinding().tvMeditationTime.text = info.duration.toLong().formatSecondsDuration()
            }
        }

    }

    private fun loadPlanList() {
        // When no stored plan list exists, planList is left unchanged.
        val globalPlans = SleepSettingsStore.getGlobalConfigPlanList()
        if (globalPlans != null) {
            // Only enabled plans are kept, in their stored order, and that order is the order the
            // flow walks.
            val filterEnable = globalPlans.filter { it.haveEnable() }
            planList.clear()
            // The id-100 placeholder is then inserted at index 0, so planIndex 0 always points at
            // the sleep-environment page.
            planList.addAll(filterEnable)

            //设置默认页
            planList.add(0, GlobalConfigPlan(100, "", "", "", "", "", "", null, 1))

            // The view model receives the list with the placeholder included.
            getViewModel().dispatchEnabledPlans(planList)
        }
    }

    /**
     * 推进到下一计划
     */
    @Synchronized
    private fun advancePlan() {
        // Past the last plan, music stops, this page closes and DoSleepActivity starts. For
        // example, two enabled plans give 3 entries, and index 3 ends the flow.
        planIndex++
        if (planIndex < planList.size) {
            switchPage(planList[planIndex].id, STATE_START)
        } else {
            StarrySkyMusicHelper.stopMusic()
            finish()
            DoSleepActivity.start(context)
        }
    }

    /**
     * 推进到当前计划的下一状态（开始 -> 倒计时 -> 下一计划）
     */
    @Synchronized
    private fun advanceState() {
        // statePage goes from START 0 to DOING 1 to NEXT 2. Incrementing from NEXT gives 3, which
        // moves to the next plan instead of switching pages.
        statePage++
        if (statePage > STATE_NEXT) advancePlan() else switchPage(planList[planIndex].id, statePage)
    }

    private fun getCurrentPlanDuration(): Long {
        // Finds the first plan with the current pageType and converts its minutes to ms, using 15
        // minutes when no plan matches. For example, duration 20 gives 20 * 60 * 1000 = 1200000
        // ms.
        val planId = pageType
        val plan = planList.firstOrNull { it.id == planId }
        return (plan?.duration ?: 15) * 60 * 1000L
    }

    /**
     * 调整倒计时位置
     */
    private fun setCountdownVerticalBias(i: Float) {
        // The layout params are assigned back so the ConstraintLayout applies the new bias.
        val layoutParams = getBinding().countDownView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.verticalBias = i
        getBinding().countDownView.layoutParams = layoutParams
    }

    fun recordPlanExit(planId: Int, statePage: Int) {
        // Time since this plan's START state, covering the waiting, the countdown and any time
        // spent at NEXT.
        val consumeTime = System.currentTimeMillis() - stateStartTime
        //记录退出操作
        getViewModel().reportHelpSleep(planId, consumeTime)
        // Each plan id has its own exit event; the placeholder id reports only the time.
        when (planId) {
            PAGE_BATHE -> {
                ReportUtils.report("31008")
            }

            PAGE_FOOT -> {
                ReportUtils.report("31011")
            }

            PAGE_MASSAGE -> {
                ReportUtils.report("31015")
            }

            PAGE_MOXIBUSTION -> {
                ReportUtils.report("31019")
            }

            PAGE_GUASHA -> {
                ReportUtils.report("31023")
            }

            PAGE_MEDITATION -> {
                ReportUtils.report("31025")
            }
        }
    }

    /** 上报计划各状态下的单击埋点 */
    fun reportPlanEvent(planId: Int, statePage: Int) {
        // Only START and NEXT clicks produce events, since onCancel already blocks clicks during a
        // countdown.
        when (planId) {
            PAGE_BATHE -> {
                if (statePage == STATE_START) {
                    ReportUtils.report("31007")
                } else if (statePage == STATE_DOING) {
                    //do nothing
                } else if (statePage == STATE_NEXT) {
                    ReportUtils.report("31009")
                }
            }

            PAGE_FOOT -> {
                if (statePage == STATE_START) {
                    ReportUtils.report("31010")
                } else if (statePage == STATE_DOING) {
                    //do nothing
                } else if (statePage == STATE_NEXT) {
                    ReportUtils.report("31012")
                }
            }

            PAGE_MASSAGE -> {
                if (statePage == STATE_START) {
                    ReportUtils.report("31013")
                } else if (statePage == STATE_DOING) {
                    //do nothing
                } else if (statePage == STATE_NEXT) {
                    ReportUtils.report("31016")
                }
            }

            PAGE_MOXIBUSTION -> {
                if (statePage == STATE_START) {
                    ReportUtils.report("31017")
                } else if (statePage == STATE_DOING) {
                    //do nothing
                } else if (statePage == STATE_NEXT) {
                    ReportUtils.report("31020")
                }
            }

            PAGE_GUASHA -> {
                if (statePage == STATE_START) {
                    ReportUtils.report("31021")
                } else if (statePage == STATE_DOING) {
                    //do nothing
                } else if (statePage == STATE_NEXT) {
                    ReportUtils.report("31024")
                }
            }

            PAGE_MEDITATION -> {
                if (statePage == STATE_START) {
                    ReportUtils.report("31038")
                } else if (statePage == STATE_DOING) {
                    //do nothing
                } else if (statePage == STATE_NEXT) {
                    ReportUtils.report("31026")
                }
            }
        }
    }

    /**
     * Binds each therapy item's picture URL into the big image layout; the item must not be null.
     */
    class ImageAdapter : BaseBannerAdapter<TheRapyInfo>() {

        override fun bindData(
            holder: BaseViewHolder<TheRapyInfo>,
            data: TheRapyInfo?,
            position: Int,
            pageSize: Int
        ) {
            val view = holder.itemView.findViewById<ImageView>(R.id.iv_image)
            view.loadImageUrl(data!!.picUrl)
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_qrcode_result_big
        }

    }

    companion object Launcher {
        /** 启动入口：进入疗法流程页。 */
        fun launch(context: Context) {
            // The music manager gets the current collection before the activity starts, so the
            // player bar has it when the page loads.
            MusicPlayManager.updateSongList(SongCollectHelper.getCurrentMusicList())
            context.startActivity(Intent(context, HelpSleepActivity::class.java))
        }
    }

}
