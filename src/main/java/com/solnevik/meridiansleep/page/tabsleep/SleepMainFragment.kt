/*
 * Runs the sleep tab: a tap on the action button starts a session, and a completed long press,
 * opening the drawer or a sleepOnEvent while sleeping ends it. The shared MainViewModel supplies
 * the sleep id, end time and events, and SleepSettingsStore holds the clock settings, the start
 * time and the last sleep id. Starting goes onCancel, then requestSleepId, then endTimeEvent, then
 * startSleepCountdown, which schedules alarms and starts audio classification. Ending goes through
 * handleSleepEnd, which uploads the session on the IO dispatcher through apiCall, and then
 * finishSleep, which resets the screen and picks the wake-up flow. The sleeping flag decides which
 * branch several handlers take.
 */
package com.solnevik.meridiansleep.page.tabsleep

import android.app.AlarmManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseFragment
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.EndSleepReq
import com.solnevik.meridiansleep.databinding.FragmentDoSleepBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.requestAudioPermission
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.main.MainViewModel
import com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.ClockTimeHelper
import com.solnevik.meridiansleep.page.tabsleep.sleep.clock.ClockSettingActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.SleepTimeSelectPop
import com.solnevik.meridiansleep.page.tabsleep.wakeup.WakeUpActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.AudioClassificationHelper
import com.solnevik.meridiansleep.store.AudioClassificationService
import com.solnevik.meridiansleep.store.LogReportHelper
import com.solnevik.meridiansleep.store.PlaybackState
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.SleepAudioDatabase
import com.solnevik.meridiansleep.store.SleepClockAlarm
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.view.ActionBtnView
import app.sleep.config.PageTitles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.AttentionInfoPop
import unnamed.WakeUpPop

class SleepMainFragment : BaseFragment() {
    companion object {
        fun newInstance(): SleepMainFragment {
            return SleepMainFragment()
        }
    }

    /**
     * Inflated lazily from the fragment's own layoutInflater and returned by bindingRoot, so every
     * view access below goes through this single binding.
     */
    private val binding: FragmentDoSleepBinding by lazy { FragmentDoSleepBinding.inflate(layoutInflater) }

    /**
     * Obtained against the host activity rather than this fragment, so the events observed in
     * initData come from the activity-level MainViewModel.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProviderUtils.getViewModel(requireActivity(), MainViewModel::class.java)
    }


    override fun bindingRoot(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Boolean): View {
        return binding.root
    }

    /**
     * 警示闹钟用的AlarmManager
     */
    private val alarmManager by lazy { requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager }

    /**
     * True from startSleepCountdown until finishSleep. sleepOnEvent and toggleSleepClock act on
     * it, and the attention and clock-setting clicks use it to pick what they report.
     */
    var sleeping = false

    /**
     * 请求接口，统一处理异常、鉴权失效和登录失效
     */
    private inline fun <T> CoroutineScope.apiCall(block: () -> ApiResponse<T>): ApiResponse<T> {
        // Every Throwable from the request is turned into a response through ApiException, so
        // callers always get a ApiResponse back and only need to check returnCode.
        val response = try {
            block()
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            return ApiException.fromThrowable(e).toResponse()
        }
        // Any returnCode other than the three known values is treated as invalid authorisation and
        // cancels the receiver scope. The response is still returned to the caller.
        if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
            Log.e("ApiCaller", "request auth invalid")
            cancel()
        }
        // A login error also cancels the scope, but the login error runnable is posted to the UI
        // thread only when SessionState.tryStartRunning returns true.
        if (response.returnCode == "LOGIN_ERROR") {
            cancel()
            if (SessionState.tryStartRunning()) {
                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
            }
        }
        return response
    }

    override fun initData(context: Context?) {
        // The view model emits a sleep id here after requestSleepId succeeds, which switches the
        // page into the sleeping layout.
        viewModel.endTimeEvent.observe(this) { sleepId ->
            startSleepCountdown(sleepId)
        }

        // The Boolean is passed on as isForceExit. When no session is running the event is
        // ignored, so nothing is uploaded for an idle page.
        viewModel.sleepOnEvent.observe(this) {
            if (sleeping) {
                endSleepUi(it)
            }
        }

        viewModel.sleepStateEvent.observe(this) {
            if (it) {
                binding.tvChargeNote.setGone()
            } else {
                binding.tvChargeNote.setVisible()
            }
        }
        // Without a unique code nothing is fetched. A non-SUCCESS response or null data leaves the
        // stored custom collection as it was.
        UserHelper.getUniqueCode()?.let { uniqueCode ->
            lifecycleScope.launchWhenCreated {
                val response = withContext(Dispatchers.IO) {
                    apiCall {
                        ApiConfig.apiGateway.fetchMusicDirs(uniqueCode)
                    }
                }
                if (response.returnCode == "SUCCESS") {
                    val rsp = response.data
                    if (rsp != null) {
                        SleepSettingsStore.setCustomCollect(rsp)
                    }
                }
            }
        }
        refreshTimeDisplay()
    }

    /**
     * Chooses between the wake-up time row and the empty row from clockEnable, and fills the
     * digits from the stored hour and minute.
     */
    private fun refreshTimeDisplay() {
        val enable = SleepSettingsStore.getClockWakeUpConfig().clockEnable
        if (enable) {
            binding.llTimeContent.setVisible()
            binding.llTimeNone.setGone()
            setTimeDisplay(SleepSettingsStore.hourSleepClock, SleepSettingsStore.minuteSleepClock)
        } else {
            binding.llTimeContent.setGone()
            binding.llTimeNone.setVisible()
        }
    }

    /**
     * Counts the stored audio rows for this sleep id that are classified as speech and as snoring,
     * and reports each count as a string under its own event code. For example, three speech rows
     * report type "3".
     */
    private fun reportSleep(tempSleepId: Long) {
        try {
            lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.IO) {
                    val decibelData = SleepAudioDatabase.getInstance().openDatabase().queryBySleepIdAndClassify(tempSleepId, PlaybackState.speech)
                    val mapper = mapOf("type" to decibelData.size.toString())
                    ReportUtils.report("21010", mapper)
                    val silentData = SleepAudioDatabase.getInstance().openDatabase().queryBySleepIdAndClassify(tempSleepId, PlaybackState.snoring)
                    val mapper2 = mapOf("type" to silentData.size.toString())
                    ReportUtils.report("21011", mapper2)

                }
            }
        } catch (t: Throwable) {
            // 不处理
        }
    }

    override fun initView(view: View?) {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        bindDrawerListener()
        binding.actionBtn.text = getString(R.string.start_sleep)
        // The event code depends on whether a session is running. Story 0 is fetched off the main
        // thread, and on success it is shown in a popup; otherwise errorMsg is toasted.
        binding.ivAttention.setOnSingleClickListener {
            if (sleeping) {
                ReportUtils.report("30022")
            } else {
                ReportUtils.report("30021")
            }
            lifecycleScope.launchWhenCreated {
                val response = withContext(Dispatchers.IO) {
                    apiCall {
                        ApiConfig.apiGateway.fetchStory(0)
                    }
                }
                if (response.returnCode == "SUCCESS") {
                    response.data?.let { data ->
                        PopupUtils.showPopup(AttentionInfoPop(context, data))
                    }
                } else {
                    ToastUtils.showShort(response.errorMsg)
                }
            }
        }
        binding.llTimeContainer.setOnSingleClickListener {
            // Editing the wake-up time is ignored while the clock is disabled.
            if (!SleepSettingsStore.getClockWakeUpConfig().clockEnable) return@setOnSingleClickListener

            val hour = SleepSettingsStore.hourSleepClock
            val minute = SleepSettingsStore.minuteSleepClock
            PopupUtils.showPopup(
                SleepTimeSelectPop(context, hour, minute,
                    object : SleepTimeSelectPop.TimeSelectCallback {
                        override fun callback(hourPs: Int, minPs: Int) {
                            LogUtils.dTag(TAG, "hourPs = $hourPs, minPs = $minPs")
                            // 00:00 is rejected with a toast and nothing is stored. Any other time
                            // is saved and then read back from the store for the report and the
                            // display.
                            if (hourPs == 0 && minPs == 0) {
                                ToastUtils.showShort("时间设置不能为0！")
                                return
                            }
                            SleepSettingsStore.hourSleepClock = hourPs
                            SleepSettingsStore.minuteSleepClock = minPs
                            val hourX = SleepSettingsStore.hourSleepClock
                            val minuteX = SleepSettingsStore.minuteSleepClock
                            ReportUtils.report("31030", mapOf("type" to ClockTimeHelper.nextTriggerMillis(hourX, minuteX).toString()))
                            setTimeDisplay(hourX, minuteX)
                            val time = ClockTimeHelper.findClockConfig(hourX)
                            binding.tvOldTimeName.text = time?.name
                            // Posting with true reaches toggleSleepClock below, so a running
                            // session gets a new end time and rescheduled alarms.
                            BusUtils.post("toggleSleepClock", true)
                        }
                    }
                )
            )
        }

        //跳转到设置闹钟界面
        binding.ivSettingClock.setOnSingleClickListener {
            val page = requireActivity()
            // The source title passed to the settings page is the sleep title during a session and
            // the recommend title otherwise.
            val from = if (sleeping) PageTitles.sleepTitle else PageTitles.recommendTitle
            ReportUtils.report("31040", mapOf("type" to from))
            ClockSettingActivity.start(page, from)
        }

        binding.actionBtn.setListener(object : ActionBtnView.ActionBtnListener {
            override fun onPress() {
            }

            override fun onRelease() {
            }

            // A completed long press ends the current session and uploads it.
            override fun onComplete() {
                ReportUtils.report("31033")
                handleSleepEnd()
            }

            override fun onCancel() {
                val text = binding.actionBtn.text
                // During a session the button shows long_click_finish, so a plain tap is ignored
                // there. Otherwise, after audio permission is granted, a sleep id is requested
                // with the stored wake-up time, and the result comes back through endTimeEvent.
                if (text == context.getString(R.string.long_click_finish)) {
                    LogUtils.dTag(TAG, "当前处于倒计时，单击无效！")
                    return
                }
                ReportUtils.report("31031")
                val activity = requireActivity()
                activity.requestAudioPermission {
                    viewModel.requestSleepId(
                        SleepSettingsStore.hourSleepClock,
                        SleepSettingsStore.minuteSleepClock
                    )
                }
            }
        })
    }

    private fun setActionBtnBottomMargin(bottomMargin: Int) {
        // The cast requires the action button to sit in a LinearLayout.
        val layoutParams: LinearLayout.LayoutParams = binding.actionBtn.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, bottomMargin)
        binding.actionBtn.layoutParams = layoutParams
    }

    /**
     * Bus handler for the clock notification: starts ringing, swaps to the clock page when the
     * clock is enabled, and binds the re-sleep button.
     */
    @BusUtils.Bus(tag = "notification_clock_wake_up")
    fun onClockWakeUp() {
        startClockAlarm()

        //检测设置 闹钟，
        val enable = SleepSettingsStore.getClockWakeUpConfig().clockEnable
        if (enable) {
            binding.clSleepPage.setGone()
            binding.clClockPage.setVisible()
        }
        //重新睡眠container
        binding.reSleepContainer.setOnSingleClickListener {
            ReportUtils.report("31052")
            stopClockAlarm()
            binding.tvReSleepNote.setGone()
            binding.countDownView.setVisible()
            binding.countDownView.start(5 * 60 * 1000L)
            binding.countDownView.setOnCountdownEndListener {
                binding.tvReSleepNote.setVisible()
                binding.countDownView.setGone()
                startClockAlarm()
            }
        }
    }

    /**
     * Player volume saved before the alarm raises it, restored by stopClockAlarm. It stays null
     * until the first alarm.
     */
    var volumeRate: Float? = null

    private fun startClockAlarm() {
        val clockWakeUpConfig = SleepSettingsStore.getClockWakeUpConfig()
        if (clockWakeUpConfig.clockEnable) {
            volumeRate = StarrySkyMusicHelper.volume

            //按设置中的音量比例调整
            StarrySkyMusicHelper.setVolume(clockWakeUpConfig.volumeRate / 100.toFloat())

            ReportUtils.report("20025", mapOf("type" to "闹钟铃音"))

            // Progress and completion callbacks are left empty.
            StarrySkyMusicHelper.playSongWithCallbacks(SongCollectHelper.findPlayableMusic().toSongInfo(), { current: Long, total: Long ->
            }, {
            })

            //开启震动
            if (clockWakeUpConfig.vibrateEnable) {
                // Android pattern of 0 ms wait, 100 ms on, 1000 ms off, 200 ms on. Repeat index 0
                // loops it until VibrateUtils.cancel in stopClockAlarm.
                VibrateUtils.vibrate(longArrayOf(0L, 100L, 1000L, 200L), 0)
            }

        }
    }

    private fun stopClockAlarm() {
        val clockWakeUpConfig = SleepSettingsStore.getClockWakeUpConfig()
        // Music is stopped and the saved volume restored only while the clock is enabled.
        // Vibration is cancelled in either case.
        if (clockWakeUpConfig.clockEnable) {
            StarrySkyMusicHelper.stopMusic()
            volumeRate?.let {
                StarrySkyMusicHelper.setVolume(it)
            }
        }
        VibrateUtils.cancel()
    }

    /**
     * 设置睡眠增加倒计时界面
     */
    private fun startSleepCountdown(sleepId: Long) {
        binding.ivMark.setGone()
        // sleeping is set before postSleepOff so the view model receives the new state. The start
        // time stored below is what finishSleep later measures against.
        sleeping = true
        viewModel.postSleepOff(sleeping)
        binding.actionBtn.text = getString(R.string.long_click_finish)
        val layoutParams: LinearLayout.LayoutParams = binding.llTimeContainer.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(20.dpToPxInt(), 8.dpToPxInt(), 20.dpToPxInt(), 0)
        binding.llTimeContainer.layoutParams = layoutParams
        setActionBtnBottomMargin(170.dpToPxInt())
        SleepSettingsStore.setSleepStartTime(System.currentTimeMillis())

        //上报睡眠音乐
        val songId = MusicPlayManager.getCurrentSongId()
        // Only all-digit song ids are reported, so toInt does not meet a non-numeric id.
        if (!songId.isNullOrEmpty() && TextUtils.isDigitsOnly(songId)) {
            viewModel.reportMusic(songId.toInt())
        }

        // Uses viewModel.endTime rather than anything carried by the event.
        scheduleAlarm(viewModel.endTime)

        //开启声音检测
        AudioClassificationService.start(context, sleepId)
    }

    private fun scheduleAlarm(endTime: Long) {
        // The trailing lambda shows a toast asking the user to enable the alarm permission.
        SleepClockAlarm.scheduleAlarm(context, alarmManager, endTime) {
            ToastUtils.showShort("请打开闹钟权限！")
        }
        //结束时间3小时后再设置一次闹钟
        val additionalEndTime = viewModel.endTime + 3 * 60 * 60 * 1000
        SleepClockAlarm.scheduleAlarm(context, alarmManager, additionalEndTime, SleepClockAlarm.actionTimeToLong) {
            ToastUtils.showShort("请打开闹钟权限！")
        }
    }

    /**
     * Resets the snooze countdown and the clock page, stops ringing, and closes the drawer before
     * the session is uploaded, so the sleeping layout is restored first.
     */
    private fun endSleepUi(isForceExit: Boolean = false) {
        binding.tvReSleepNote.setVisible()
        binding.countDownView.setGone()
        //停止倒计时
        binding.countDownView.stop()
        binding.clSleepPage.setVisible()
        binding.clClockPage.setGone()
        stopClockAlarm()
        binding.drawer.close()
        handleSleepEnd(isForceExit)
    }

    private fun bindDrawerListener() {
        // Opening the drawer is one of the ways to end a session.
        binding.drawer.setOnDrawerOpenListener {
            ReportUtils.report("31053")
            endSleepUi()
        }
    }

    /**
     * 设置时间展示, 结束时间
     */
    private fun setTimeDisplay(hour: Int, minute: Int) {
        // Each value is split into two digit views. Hour 7 shows "0" and "7", and hour 14 shows
        // "1" and "4". The indexing assumes values below 100.
        binding.tvHour1.text = if (hour > 9) hour.toString()[0].toString() else "0"
        binding.tvHour2.text = if (hour > 9) hour.toString()[1].toString() else hour.toString()
        binding.tvMinute1.text = if (minute > 9) minute.toString()[0].toString() else "0"
        binding.tvMinute2.text = if (minute > 9) minute.toString()[1].toString() else minute.toString()
        val time = ClockTimeHelper.findClockConfig(hour)
        binding.tvOldTimeName.text = time?.name

    }

    @BusUtils.Bus(tag = "toggleSleepClock")
    fun toggleSleepClock(oldClockEnable: Boolean) {
        refreshTimeDisplay()
        val enable = SleepSettingsStore.getClockWakeUpConfig().clockEnable
        if (!enable) {
            SleepClockAlarm.cancelAll(context, alarmManager)
        } else {
            if (sleeping && oldClockEnable) {
                val newEndTime = ClockTimeHelper.nextTriggerMillis(SleepSettingsStore.hourSleepClock, SleepSettingsStore.minuteSleepClock)
                LogUtils.dTag("TAG", "修改后的结束时间： $newEndTime")
                viewModel.endTime = newEndTime
                scheduleAlarm(newEndTime)
                viewModel.changeEndSleepTime(newEndTime)
            }
        }
    }


    /**
     * 结束睡眠，上传睡眠数据
     */
    fun handleSleepEnd(isAuto: Boolean = false) {
        // Prefers the id from the current sleepIdRsp and falls back to the stored lastSleepId. The
        // value -1 is the reset marker that finishSleep writes.
        val sleepId = if (viewModel.sleepIdRsp?.id == null) SleepSettingsStore.lastSleepId
        else viewModel.sleepIdRsp?.id
        // With no usable id, an error is reported and the page is reset without any upload.
        if (sleepId == null || sleepId == -1L) {
            LogUtils.eTag("TAG", "数据出错了，没有找到对应的id, 这种情况基本不可能出现，因为睡眠id 也可能来自本地")
            val message = mutableMapOf<String, Any?>(
                "method" to "handleSleepEnd",
                "message" to "sleepId = $sleepId， SPConfig.lastSleepId = ${SleepSettingsStore.lastSleepId}"
            )
            LogReportHelper.reportError(message)
            finishSleep()
            return
        }
        // The value sent in the request is read from the store, keyed by this sleep id.
        val time = SleepSettingsStore.getLongById(sleepId)
        lifecycleScope.launchWhenCreated {
            // The progress HUD is shown around the upload and hidden whatever the result.
            showHud(true)
            val response = withContext(Dispatchers.IO) {
                apiCall {
                    val uniqueCode = UserHelper.getUniqueCode() ?: ""
                    val classIds = AudioClassificationHelper.loadClassIds(context, sleepId)
                    val request = EndSleepReq(uniqueCode, sleepId, time, 0, classIds)
                    ApiConfig.apiGateway.endSleepReport(request)
                }
            }
            showHud(false)
            if (response.returnCode == "SUCCESS") {
                // The stored id is cleared only after a successful upload and only if it still
                // equals this session's id.
                SleepSettingsStore.clearSleepIdIfEqual(sleepId) //上传成功，清除睡眠ID。
            }
            finishSleep(isAuto) //成功或者失败都返回睡眠起始页面
        }
    }

    /**
     * Undoes startSleepCountdown: the button margin goes back from 170dp to 88dp and the time
     * row's top margin from 8dp to 28dp, alarms are cancelled, classification stops, and
     * done_sleep is posted.
     */
    private fun finishSleep(isForceExit: Boolean = false) {
        sleeping = false
        viewModel.postSleepOff(sleeping)
        setActionBtnBottomMargin(88.dpToPxInt())
        binding.actionBtn.text = getString(R.string.start_sleep)
        binding.ivMark.setVisible()
        val layoutParams: LinearLayout.LayoutParams = binding.llTimeContainer.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(20.dpToPxInt(), 28.dpToPxInt(), 20.dpToPxInt(), 0)
        binding.llTimeContainer.layoutParams = layoutParams

        //取消闹钟
        SleepClockAlarm.cancelAll(context, alarmManager)

        AudioClassificationService.stop(context)

        //重置last sleepId
        SleepSettingsStore.lastSleepId = -1L

        BusUtils.post("done_sleep")

        refreshTimeDisplay()

        //唤醒页面
        if (SleepSettingsStore.getSleepStartTime() != -1L) {
            val sleepDuration = System.currentTimeMillis() - SleepSettingsStore.getSleepStartTime()
            val timeoutSeconds = ApiConfig.timeoutSeconds
            // The session counts as reportable when it is longer than timeoutSeconds converted to
            // ms. If timeoutSeconds were 600, a 540000 ms session would give false.
            val hasReport = sleepDuration > timeoutSeconds * 1000

            if (hasReport) {
                val rsp = viewModel.sleepIdRsp
                if (rsp != null) {
                    reportSleep(rsp.id)
                }
            }
            val refreshEnable = SleepSettingsStore.getClockWakeUpConfig().refreshEnable
            // With refresh enabled the wake-up page opens directly. Otherwise a popup asks first:
            // confirming opens the report after resuming background music, or shows the
            // not-enough-data note, and declining opens the wake-up page.
            if (refreshEnable) {
                WakeUpActivity.start(requireActivity(), hasReport)
            } else {
                val activity = requireActivity()
                PopupUtils.showPopup(WakeUpPop(activity) {
                    if (it) {
                        ReportUtils.report("31048")
                        if (hasReport) {
                            MusicPlayManager.resumeBackgroundMusic()
                            SleepReportActivity.start(context)
                        } else {
                            showSleepNotEnoughNote()
                        }
                    } else {
                        ReportUtils.report("31049")
                        WakeUpActivity.start(requireActivity(), hasReport)
                    }
                })
            }
        } else {
            val message = mutableMapOf<String, Any?>(
                "method" to "handleLocalSleepEnd",
                "message" to "SPConfig.sleepStartTime  = ${SleepSettingsStore.getSleepStartTime()}， SPConfig.lastSleepId = ${SleepSettingsStore.lastSleepId}"
            )
            LogReportHelper.reportError(message)
            LogUtils.eTag(TAG, "SPConfig.sleepStartTime = -1, 无睡眠开始时间，但是收到了睡眠结束的指令")
        }
    }


    @BusUtils.Bus(tag = "back_wake_up_no_report")
    fun backWakeUpNoReport() {
        //提示无数据信息
        showSleepNotEnoughNote()
        //停止
        if (StarrySkyMusicHelper.isPlaying) {
            StarrySkyMusicHelper.stopMusic()
        }
        //恢复循环的音乐
        MusicPlayManager.resumeBackgroundMusic()
    }

    /**
     * 显示数据不足的提示
     */
    private fun showSleepNotEnoughNote() {
        // The note replaces the charge note for 3000 ms, and then the two views swap back.
        binding.tvSleepNotEnoughNote.setVisible()
        binding.tvChargeNote.setGone()
        //3s后更新回去
        binding.tvSleepNotEnoughNote.postDelayed({
            hideNotEnoughNoteDelayed()
        }, 3000)
    }

    private fun hideNotEnoughNoteDelayed() {
        binding.tvSleepNotEnoughNote.setGone()
        binding.tvChargeNote.setVisible()
    }


    override fun onResume() {
        super.onResume()
    }
}
