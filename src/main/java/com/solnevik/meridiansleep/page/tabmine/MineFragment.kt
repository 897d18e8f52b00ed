/*
 * Builds the "mine" tab: it shows the user's day count and membership state from the server, shows
 * the size of stored snoring audio, and wires each row to an analytics report followed by a screen
 * launch. initData fetches the user detail and measures the audio folder. initView restores the
 * background-music switch and attaches the listeners. onResume measures the folder again, so the
 * size is current after returning from other screens, and a bus event tagged "reload_user_info"
 * fetches the user again.
 */
package com.solnevik.meridiansleep.page.tabmine

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.FragmentMineBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.openMarketOrPlayStore
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.apiCall
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.page.tabmain.report.pop.PopDeleteAudio
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.clock.ClockSettingActivity
import com.solnevik.meridiansleep.store.AudioNames
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import app.sleep.config.PageTitles
import java.io.File
import java.text.SimpleDateFormat

class MineFragment : com.solnevik.baselib.base.BaseFragment() {

    /**
     * Inflated once, on first access; bindingRoot hands back its root, so the same view tree
     * serves the whole fragment.
     */
    private val binding by lazy { FragmentMineBinding.inflate(layoutInflater) }

    override fun bindingRoot(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Boolean
    ): View {
        return binding.root
    }

    override fun initData(context: Context) {
        fetchUserDetail()
        showAudioSize()
    }

    @SuppressLint("SetTextI18n")
    private fun fetchUserDetail() {
        // With no unique code nothing is requested, and the membership views keep their layout
        // defaults.
        UserHelper.getUniqueCode()?.let {
            // The request runs in the fragment's lifecycle scope, so it is cancelled when the
            // fragment is destroyed and waits while the fragment is below CREATED.
            lifecycleScope.launchWhenCreated {
                val response = apiCall {
                    ApiConfig.apiGateway.fetchUserDetail(it)
                }
                // Any other return code, or null data, leaves every view unchanged and shows no
                // error.
                if (response.returnCode == "SUCCESS") {
                    // The user is stored first because the expiry lookup below reads it back
                    // through UserHelper.getUser().
                    response.data?.let { user ->
                        UserHelper.putUser(user)
                        binding.apply {
                            tvDayCount.text = user.day.toString()
                            // Each branch shows one of the open and renew buttons and hides the
                            // other, so exactly one of them is visible after a successful fetch.
                            if (UserHelper.isVip()) {
                                ftVipTime.setVisible()
                                // A null end time blanks the label; otherwise the millisecond
                                // value is formatted with the year-month-day pattern.
                                if (UserHelper.getUser()?.vipEndTime != null) {
                                    ftVipTime.text =
                                        "到期时间：${TimeUtils.millis2String(
                                            UserHelper.getUser()?.vipEndTime!!,
                                            SimpleDateFormat("yyyy年MM月dd日")
                                        )}"
                                } else {
                                    ftVipTime.text = ""
                                }
                                ivVipIcon.setImageResource(R.mipmap.vip_enable_icon)
                                ftVipName.text = "子午觉会员股东"
                                ivBtnRenewalVip.setVisible()
                                ivBtnOpenVip.setGone()
                            } else {
                                ivVipIcon.setImageResource(R.mipmap.vip_not_icon)
                                ftVipTime.setGone()
                                ftVipName.text = "子午觉非会员股东"
                                ivBtnOpenVip.setVisible()
                                ivBtnRenewalVip.setGone()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initView(view: View?) {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        binding.apply {
            // The checked state is set before the listener is attached further down, so restoring
            // it does not upload, report or start playback.
            switchBackgroundMusic.isChecked = UserHelper.isOpenMusic()
            // 设置按钮点击
            llSettingBtn.setOnSingleClickListener {
                ReportUtils.report("50000")
                SettingActivity.start(requireContext())
            }
            // 联系我们
            llContactContainer.setOnSingleClickListener {
                ReportUtils.report("50001")
                ContactUsActivity.start(requireContext())
            }
            // 意见反馈
            llFeedbackContainer.setOnSingleClickListener {
                ReportUtils.report("50011")
                FeedbackActivity.start(requireContext())
            }
            // 助眠闹钟
            llClockContainer.setOnSingleClickListener {
                ReportUtils.report("50013")
                ClockSettingActivity.start(
                    context,
                    PageTitles.mineTitle
                )
            }
            //账号管理
            llAccountContainer.setOnSingleClickListener {
                ReportUtils.report("50014")
                AccountManagerActivity.start(requireContext())
            }
            //去评价
            goViewTv.setOnSingleClickListener {
                ReportUtils.report("50020")
                requireContext().openMarketOrPlayStore()
            }
            // The review label is replaced by the explainName of the first item whose signName is
            // "go_review"; a null list or no match keeps the layout's text.
            SleepSettingsStore.getAppThroughInfoList()?.let {
                it.filter { item ->
                    item.signName == "go_review"
                }.takeIf { items ->
                    items.isNotEmpty()
                }?.first()?.let { thr ->
                    goViewTv.text = thr.explainName
                }
            }
            //打开背景音乐
            switchBackgroundMusic.setOnCheckedChangeListener { _, isChecked ->
                val flag = if (isChecked) 0 else 1
                // The flag is inverted: checked gives 0 (on) and unchecked gives 1 (off), as
                // uploadMusicFlag documents. The upload is not awaited, so the local flag and
                // playback change whatever the server answers.
                uploadMusicFlag(flag)
                ReportUtils.report("50002", hashMapOf("type" to if (isChecked) "打开" else "关闭"))
                UserHelper.putMusicFlag(flag)
                if (isChecked) {
                    MusicPlayManager.playBackgroundMusic()
                } else {
                    MusicPlayManager.stopBackgroundMusicIfPlaying()
                }
            }
            // 删除打鼾音频
            llDeleteSleepAudio.setOnSingleClickListener {
                ReportUtils.report("50021")
                // Whether any audio exists is judged from the size text last written by
                // showAudioSize, not by querying the database.
                val total = tvDeleteSleepAudioTotal.text
                if (total.isNullOrEmpty()) {
                    ToastUtils.showShort("您当前还没有音频")
                    return@setOnSingleClickListener
                } else {
                    PopupUtils.showPopup(PopDeleteAudio(requireActivity(), message = "您确认要删除所有打鼾音频吗？") {
                        ReportUtils.report("50022")
                        // Once the deletion is confirmed, the folder size is read again so the row
                        // reflects the result.
                        SleepAudioDatabase.getInstance().openDatabase().deleteAllAudio()
                        showAudioSize()
                    })
                }
            }
            // 去开通会员
            ivBtnOpenVip.setOnSingleClickListener {
                ReportUtils.report("40026")
                // Opening and renewing lead to the same member screen with the same source label;
                // only the report code differs.
                MemberManagerActivity.start2(requireContext(), "我的")
            }
            // 去续费
            ivBtnRenewalVip.setOnSingleClickListener {
                ReportUtils.report("40027")
                MemberManagerActivity.start2(requireContext(), "我的")
            }
        }
    }

    /**
     * 打开背景音乐
     * 0:打开  1：关闭
     */
    private fun uploadMusicFlag(flag: Int) {
        // Runs only when a unique code exists; the request is sent in the lifecycle scope and its
        // result changes nothing on screen.
        UserHelper.getUniqueCode()?.let {
            lifecycleScope.launchWhenCreated {
                val response = apiCall {
                    ApiConfig.apiGateway.setBackgroundMusic(it, flag)
                }
                if (response.returnCode == "SUCCESS") {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-measures on every return to the fragment, so changes made on other screens appear
        // here.
        showAudioSize()
    }

    /**
     * BusUtils invokes this when the "reload_user_info" tag is posted, refreshing the membership
     * block.
     */
    @BusUtils.Bus(tag = "reload_user_info")
    fun reloadUserinfo() {
        fetchUserDetail()
    }

    private fun showAudioSize() {
        // Shows the formatted size of the AudioNames.folderName folder inside the app's internal
        // files directory, as returned by FileUtils.getSize.
        binding.tvDeleteSleepAudioTotal.text =
            FileUtils.getSize(File(App.instance.filesDir, AudioNames.folderName))
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its state is loaded in initData and
         * initView.
         */
        fun newInstance() = MineFragment()
    }

}
