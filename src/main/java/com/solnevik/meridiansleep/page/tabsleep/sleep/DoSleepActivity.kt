/*
 * Runs the sleep screen, where the user picks a wake-up hour and minute, starts a sleep session
 * and later ends it. Starting goes from the action button's onCancel, through a record-audio
 * permission check, to mViewModel.requestSleepId. The sleepIdEvent observer then calls
 * startSleepTimer, which schedules two alarms and starts AudioClassificationService. Ending comes
 * from onComplete, or from a new intent while sleeping, and runs handleSleepEnd, which sends the
 * end report and then calls resetToStartState. The hour, minute, isSleeping and songId fields
 * carry state between these callbacks.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.EndSleepReq
import com.solnevik.meridiansleep.bean.GlobalConfigClock
import com.solnevik.meridiansleep.databinding.ActivityDoSleepBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.requestPermissions
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicOrderMainActivity
import com.solnevik.meridiansleep.page.tabsleep.pop.SongListPop
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.SleepTimeSelectPop
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.AudioClassificationHelper
import com.solnevik.meridiansleep.store.AudioClassificationService
import com.solnevik.meridiansleep.store.SleepClockAlarm
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.view.ActionBtnView
import com.solnevik.meridiansleep.view.MusicPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class DoSleepActivity : BaseActivity() {

    private val mBinding by lazy {
        ActivityDoSleepBinding.inflate(layoutInflater)
    }

    val mViewModel by lazy {
        ViewModelProviderUtils.getViewModel(
            this@DoSleepActivity, DoSleepModel::class.java
        )
    }

    val alarmManager by lazy {
        getSystemService(ALARM_SERVICE) as AlarmManager
    }
    /**
     * Defaults to 8:00 and changes only through the time picker callback; refreshTime,
     * findCurrentClock, requestSleepId and the alarm scheduling all read it.
     */
    var hour = 8
    var minute = 0
    var isSleepStarted = false
    /**
     * True from startSleepTimer until resetToStartState; it blocks the back key, makes new intents
     * end the session and turns on song reporting.
     */
    var isSleeping = false
    /**
     * Holds the last song id seen while sleeping, so each song is reported only when playback
     * switches to a different id.
     */
    var songId: String? = ""

    companion object Launcher {
        /** DoSleepActivity启动的入口方法,统一管理跳转过程 */
        fun start(context: Context) {
            // Any exception from starting the current music list is swallowed, so the activity
            // still opens.
            runCatching {
                MusicPlayManager.playSongList(SongCollectHelper.getCurrentMusicList(), 0)
            }
            context.startActivity(Intent(context, DoSleepActivity::class.java))
        }
    }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return mBinding.root
    }

    override fun initData() {
        mViewModel.sleepIdEvent.observe(this) {
            startSleepTimer(it)
        }
        UserHelper.getUniqueCode()?.apply {
            lifecycleScope.launchWhenCreated {
                // A thrown request error becomes a response through ApiException, so it does not
                // escape the coroutine; a return code other than SUCCESS or ERROR cancels the
                // coroutine, and the store update below is then skipped.
                val result = withContext(Dispatchers.IO) {
                    val response = try {
                        ApiConfig.apiGateway.fetchMusicDirs(this@apply)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    response
                }
                // Only a SUCCESS with data replaces the stored custom collection; an ERROR leaves
                // the old one in place.
                if (result.returnCode == "SUCCESS" && result.data != null) {
                    SleepSettingsStore.setCustomCollect(result.data!!.toMutableList())
                }
            }
        }
        mBinding.clMusicContainer.loadSongList(StarrySkyMusicHelper.toSongInfos(SongCollectHelper.getCurrentMusicList()))
        mBinding.clMusicContainer.setPlayerCallBack(object : MusicPlayerView.PlayerCallBack {
            override fun onCountDownClick() {}
            override fun onPlayModeChanged() {}
            fun onIdle() {
            }

            fun onPlaylistClick() {
                PopupUtils.showPopup(SongListPop(context))
            }

            override fun onMoreClick() {
                MusicOrderMainActivity.start(context)
                ReportUtils.report("31004")
            }

            override fun onSaveClick() {
                SongCollectHelper.collect(context) { collect ->
                    ReportUtils.report("31032", mapOf("type" to collect.toString()))
                }
            }

            // Reports only PLAYING stages during sleep whose song id differs from songId, and only
            // non-empty all-digit ids; for example, repeated PLAYING updates for "1024" produce a
            // single report.
            override fun onStageUpdated(stage: PlaybackStage) {
                if (stage.stage == "PLAYING" && isSleeping) {
                    if (stage.songInfo?.songId != songId) {
                        songId = stage.songInfo?.songId
                        stage.songInfo?.songId?.let {
                            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                                mViewModel.reportMusic(it.toInt())
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        refreshTime()
        mBinding.actionBtn.text = getString(R.string.start_sleep)
        mBinding.llTimeContainer.setOnSingleClickListener {
            PopupUtils.showPopup(
                SleepTimeSelectPop(
                    context,
                    hour,
                    minute,
                    object : SleepTimeSelectPop.TimeSelectCallback {
                        override fun callback(hourPs: Int, minPs: Int) {
                            LogUtils.dTag(TAG, "hourPs = $hourPs, minPs = $minPs")
                            // A 00:00 pick is rejected with a toast, and hour and minute keep
                            // their previous values.
                            if (hourPs == 0 && minPs == 0) {
                                ToastUtils.showShort("时间设置不能为0！")
                                return
                            }
                            hour = hourPs
                            minute = minPs
                            ReportUtils.report("31030", mapOf("type" to ClockTimeHelper.nextTriggerMillis(hour, minute).toString()))
                            refreshTime()
                            // Shows the name of the configured clock whose hour range holds the
                            // new hour, or no name when no clock list is stored.
                            mBinding.tvOldTimeName.text = findCurrentClock()?.name // 点了之后，改变tv的文本与时光闹钟匹配
                        }
                    }
                )
            )
        }
        mBinding.ivBack.setOnSingleClickListener {
            finish()
        }
        mBinding.actionBtn.setListener(object : ActionBtnView.ActionBtnListener {
            // This callback starts the session: with the permission already granted it requests
            // the sleep id at once; otherwise the grant callback does the same and a denial only
            // shows a toast.
            override fun onCancel() {
                ReportUtils.report("31031")
                if (XXPermissions.isGranted(context, listOf(Manifest.permission.RECORD_AUDIO))) {
                    mViewModel.requestSleepId(hour, minute)
                    return
                }
                context.requestPermissions(
                    listOf(Manifest.permission.RECORD_AUDIO),
                    {
                        mViewModel.requestSleepId(hour, minute)
                    },
                    {
                        ToastUtils.showLong("请授予录音权限")
                    }
                )
            }

            // The long-press completion ends the session and sends the end report.
            override fun onComplete() {
                handleSleepEnd()
                ReportUtils.report("31033")
            }

            override fun onPress() {
            }

            override fun onRelease() {
            }
        })
    }

    /**
     * Ignores the back key while a session is running, so it can end only through the button or a
     * notification intent.
     */
    override fun onBackPressed() {
        // 睡眠中屏蔽返回键
        if (!isSleeping) {
            super.onBackPressed()
        }
    }

    /**
     * Clears the playlist every time the activity is destroyed, whether or not a session ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        StarrySkyMusicHelper.clearPlayList()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.e(TAG, "点击通知到来！")
        // While sleeping, any new intent ends the session; the extra value only decides whether
        // event 60000 is reported first. Outside a session, nothing happens beyond the log.
        if (isSleeping) {
            if (intent?.getStringExtra("DO_SLEEP_NOTIFY") == "DO_SLEEP_NOTIFY_VAL") {
                ReportUtils.report("60000")
            }
            handleSleepEnd()
        }
    }

    /**
     * Splits hour and minute into two digit views, padding single digits with a leading zero: hour
     * 8 gives "0" and "8", and 23 gives "2" and "3".
     */
    private fun refreshTime() {
        mBinding.tvHour1.text = if (hour > 9) hour.toString()[0].toString() else "0"
        mBinding.tvHour2.text = if (hour > 9) hour.toString()[1].toString() else "$hour"
        mBinding.tvMinute1.text = if (minute > 9) minute.toString()[0].toString() else "0"
        mBinding.tvMinute2.text = if (minute > 9) minute.toString()[1].toString() else "$minute"
    }

    /**
     * time is the value delivered by sleepIdEvent, and it is passed on to
     * AudioClassificationService. Setting isSleeping first makes the song reporting in
     * onStageUpdated active for the rest of the session.
     */
    private fun startSleepTimer(time: Long) {
        isSleeping = true
        mBinding.ivBack.setGone()
        mBinding.ivMark.setGone()
        mBinding.actionBtn.text = getString(R.string.long_click_finish)

        // 修改margin
        val lp = mBinding.llTimeContainer.layoutParams as LinearLayout.LayoutParams
        lp.setMargins(20.dpToPxInt(), 8.dpToPxInt(), 20.dpToPxInt(), 0)
        mBinding.llTimeContainer.layoutParams = lp
        // The start time must be stored before the wake alarm below, which is computed from it,
        // and before resetToStartState, which uses it to measure the session length.
        SleepSettingsStore.setSleepStartTime(System.currentTimeMillis())
        // The first alarm fires at the picked clock time; if it cannot be scheduled, the callback
        // asks for the alarm permission.
        SleepClockAlarm.scheduleAlarm(context, alarmManager, ClockTimeHelper.nextTriggerMillis(hour, minute)) {
            ToastUtils.showShort("请打开闹钟权限！")
        }

        // Reports the song already playing at start, because onStageUpdated reports only on later
        // PLAYING stages.
        StarrySkyMusicHelper.currentSongId
            .takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }?.let {
                mViewModel.reportMusic(it.toInt())
            }
        // 入睡三小时后的唤醒闹钟
        val wakeUpTime = SleepSettingsStore.getSleepStartTime() + 180 * 60 * 1000
        SleepClockAlarm.scheduleAlarm(context, alarmManager, wakeUpTime, SleepClockAlarm.actionTimeToLong) {
            ToastUtils.showShort("请打开闹钟权限！")
        }

        AudioClassificationService.start(context, time)
    }

    /**
     * The sleep id comes from the view model response, or from the stored lastSleepId after the
     * activity was recreated; null or -1 means no session to report, so the screen is reset
     * directly.
     */
    fun handleSleepEnd() {
        val sleepId = mViewModel.sleepIdRsp?.id ?: SleepSettingsStore.lastSleepId
        if (sleepId != null && sleepId != -1L) {
            val sleepTime = SleepSettingsStore.getLongById(sleepId)
            lifecycleScope.launchWhenCreated {
                // The finally block hides the HUD whether the request returns, fails or is
                // cancelled.
                showHud(true)
                val result = try { withContext(Dispatchers.IO) {
                    val response = try {
                        ApiConfig.apiGateway.endSleepReport(
                            EndSleepReq(
                                UserHelper.getUniqueCode() ?: "",
                                sleepId,
                                sleepTime,
                                0,
                                AudioClassificationHelper.loadClassIds(context, sleepId)
                            )
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    response
                } } finally {
                    showHud(false)
                }
                // Only SUCCESS clears the stored id, and only if it still equals this one; the
                // screen resets after either outcome.
                if (result.returnCode == "SUCCESS") {
                    SleepSettingsStore.clearSleepIdIfEqual(sleepId)
                }
                resetToStartState()
            }
        } else {
            LogUtils.eTag("TAG", "数据出错了，没有找到对应的id")
            resetToStartState()
        }
    }

    /**
     * Undoes startSleepTimer: it cancels both alarms by their request codes, stops classification
     * and music, clears lastSleepId and posts "done_sleep". It then picks the exit path from the
     * session length.
     */
    private fun resetToStartState() {
        isSleeping = false
        mBinding.actionBtn.text = getString(R.string.start_sleep)
        mBinding.ivBack.setVisible()
        mBinding.ivMark.setVisible()
        // 恢复marginTop
        val lp = mBinding.llTimeContainer.layoutParams as LinearLayout.LayoutParams
        lp.setMargins(20.dpToPxInt(), 28.dpToPxInt(), 20.dpToPxInt(), 0)
        mBinding.llTimeContainer.layoutParams = lp
        SleepClockAlarm.cancelAlarm(context, alarmManager, SleepClockAlarm.requestCodeSleep)
        SleepClockAlarm.cancelAlarm(context, alarmManager, SleepClockAlarm.requestCodeTimeToLong)
        AudioClassificationService.stop(context)
        SleepSettingsStore.lastSleepId = -1L
        BusUtils.post("done_sleep")
        StarrySkyMusicHelper.stopMusic()
        // -1 means no start time was stored, so the session length cannot be judged.
        if (SleepSettingsStore.getSleepStartTime() != -1L) {
            // 90 * 60 * 1000 = 5,400,000 ms. A 100-minute session clears the playlist, opens the
            // report and finishes the activity; a 45-minute one shows the too-short note and swaps
            // it for the charge note after 3000 ms.
            if (System.currentTimeMillis() - SleepSettingsStore.getSleepStartTime() > 90 * 60 * 1000) {
                StarrySkyMusicHelper.clearPlayList()
                SleepReportActivity.start(context)
                finish()
            } else {
                mBinding.tvSleepNotEnoughNote.setVisible()
                mBinding.tvChargeNote.setGone()
                mBinding.tvSleepNotEnoughNote.postDelayed({ switchSleepNotes() }, 3000L)
            }
        } else {
            LogUtils.eTag(TAG, "SPConfig.sleepStartTime = -1, 无睡眠开始时间，但是收到了睡眠结束的指令")
        }
    }

    private fun switchSleepNotes() {
        mBinding.tvSleepNotEnoughNote.setGone()
        mBinding.tvChargeNote.setVisible()
    }

    /**
     * Returns null when no clock list is stored. Otherwise it starts from the last clock and lets
     * every clock whose range [startTime, endTime) holds hour replace it, so the last match wins.
     * With a 6..10 clock, hour 8 matches and hour 10 does not. A clock whose start is after its
     * end never matches, so the last clock is used.
     */
    private fun findCurrentClock(): GlobalConfigClock? {
        val clockList = SleepSettingsStore.getGlobalConfigClockList() ?: return null
        var currentClock = clockList.last()
        clockList.forEach {
            if (it.startTime <= it.endTime && hour in it.startTime until it.endTime) {
                currentClock = it
            }
        }
        return currentClock
    }
}
