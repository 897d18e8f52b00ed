/*
 * Shows and edits the wake-up alarm settings: time, on/off switch, vibration, volume, alarm music
 * and the refresh wake-up music. initView calls loadConfig to copy the stored values into this
 * activity's fields and then binds the views. Edits stay in those fields until Save writes them to
 * SleepSettingsStore and posts a bus event. Music picked in WakeClockMusicActivity returns through
 * two BusUtils tags that update the fields and labels. The volume slider can start a preview,
 * which onDestroy pauses before restoring the player volume.
 */
package com.solnevik.meridiansleep.page.tabsleep.sleep.clock

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.ClockWakeUpConfig
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.ActivityClockSettingBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.page.tabsleep.sleep.ClockTimeHelper
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.SleepTimeSelectPop
import com.solnevik.meridiansleep.page.tabsleep.wakeup.WakeClockMusicActivity
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils

class ClockSettingActivity : BaseActivity() {
    private val binding by lazy { ActivityClockSettingBinding.inflate(layoutInflater) }

    lateinit var mClockConfig: ClockWakeUpConfig
    /**
     * Slider progress, divided by 100 before it goes to the player, so progress 40 becomes volume
     * 0.4f; saved as volumeRate.
     */
    var volume: Int = 0
    /**
     * Read from the player when the activity is constructed, before the slider changes anything,
     * so onDestroy can hand the earlier volume back.
     */
    var originalVolume: Float = StarrySkyMusicHelper.volume
    var hour: Int = 8
    var minute: Int = 0
    lateinit var mClockMusic: MusicInfo
    lateinit var mWakeUpMusic: MusicInfo
    /**
     * Set to true on the first slider touch and never cleared in this class, so at most one
     * preview is started per screen.
     */
    var auditioning = false
    var fromPageParams: String? = ""

    @BusUtils.Bus(tag = "clock_music_change")
    fun updateClockSong(musicId: String) {
        val info = SongCollectHelper.findMusicById(musicId.toInt())
        mClockMusic = info
        binding.tvClockMusicName.text = info.name
    }

    @BusUtils.Bus(tag = "wake_up_music_change")
    fun updateWakeUpSong(musicId: String) {
        val info = SongCollectHelper.findRefreshMusicById(musicId.toInt())
        mWakeUpMusic = info
        binding.tvRefreshMusicName.text = info.name
    }

    companion object {
        const val FROM_PAGE_PARAMS_KEY = "FROM_PAGE_PARAMS"

        /**
         * The page name is stored as an extra, read back by loadConfig and sent as "frompage" in
         * every report that includes it.
         */
        fun start(context: Context, fromPage: String) {
            Intent(context, ClockSettingActivity::class.java).apply {
                putExtra(FROM_PAGE_PARAMS_KEY, fromPage)
                context.startActivity(this)
            }
        }
    }

    override fun bindingRoot(): View = binding.root

    override fun initData() {}

    /**
     * loadConfig has to run first because the later calls read the lateinit fields, and reading
     * one before it is set throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        loadConfig()
        updateClockEnabledState(mClockConfig.clockEnable)
        bindClockSection()
        bindRefreshSection()

        binding.ivBack.setOnSingleClickListener { finish() }

        binding.llTimeContainer.setOnSingleClickListener {
            // The time can only be changed while the alarm is enabled
            if (!binding.swClockWakeUp.isChecked) {
                return@setOnSingleClickListener
            }
            val callback = object : SleepTimeSelectPop.TimeSelectCallback {
                override fun callback(selectedHour: Int, selectedMinute: Int) {
                    // A time of 0:00 is rejected with a toast, and hour and minute keep their
                    // earlier values.
                    if (selectedHour == 0 && selectedMinute == 0) {
                        ToastUtils.showShort("时间设置不能为0！")
                        return
                    }
                    hour = selectedHour
                    minute = selectedMinute
                    // The report's type is the next trigger time computed from the new hour and
                    // minute; when the extra was absent, fromPageParams.toString() gives "null".
                    ReportUtils.report(
                        "31030", mapOf(
                            "type" to ClockTimeHelper.nextTriggerMillis(
                                hour,
                                minute
                            ).toString(), "frompage" to fromPageParams.toString()
                        )
                    )
                    setTimeDisplay(hour, minute)
                    binding.tvOldTimeName.text = ClockTimeHelper.findClockConfig(hour)?.name
                }
            }
            PopupUtils.showPopup(SleepTimeSelectPop(context, hour, minute, callback))
        }

        binding.tvSave.setOnSingleClickListener {
            ReportUtils.report("31041", mapOf("frompage" to fromPageParams.toString()))
            // Saving is blocked while a chosen track needs VIP and the user is not VIP. The clock
            // music is checked first, so the wake-up music popup only appears once the clock music
            // passes. Nothing is written in either case, and the screen stays open.
            if (mClockMusic.isNeedVip && !UserHelper.isVip()) {
                val playSongInfo = mClockMusic.toSongInfo()
                PopupUtils.showPopup(
                    AuditionMusicPop(
                        context,
                        playSongInfo,
                        "40020"
                    )
                )
                return@setOnSingleClickListener
            }
            if (mWakeUpMusic.isNeedVip && !UserHelper.isVip()) {
                val playSongInfo = mWakeUpMusic.toSongInfo()
                PopupUtils.showPopup(
                    AuditionMusicPop(
                        context,
                        playSongInfo,
                        "40020"
                    )
                )
                return@setOnSingleClickListener
            }

            // Edits are copied into the config object loaded by loadConfig, and that object is
            // then written back whole.
            mClockConfig.clockEnable = binding.swClockWakeUp.isChecked
            mClockConfig.vibrateEnable = binding.swVibrator.isChecked
            mClockConfig.refreshEnable = binding.swRefreshSelf.isChecked
            mClockConfig.volumeRate = volume
            mClockConfig.clockMusicId = mClockMusic.id
            mClockConfig.refreshMusicId = mWakeUpMusic.id

            // Both flags must be computed before the writes below, because after them the store
            // holds the new time and config.
            val timeChanged = hour != SleepSettingsStore.hourSleepClock ||
                    minute != SleepSettingsStore.minuteSleepClock
            // True whenever the stored config had the clock off, whatever the switch shows now.
            val clockTurnedOn = !SleepSettingsStore.getClockWakeUpConfig().clockEnable

            SleepSettingsStore.hourSleepClock = hour
            SleepSettingsStore.minuteSleepClock = minute
            SleepSettingsStore.setClockWakeUpConfig(mClockConfig)

            // Read, change and write back, so fields of the record not set here keep their stored
            // values.
            SleepSettingsStore.setWakeUpMusicRecord(SleepSettingsStore.getWakeUpMusicRecord().apply {
                lastMusicId = mWakeUpMusic.id
                lastMusicName = mWakeUpMusic.name
                lastSecondTypeId = 0x25
                lastSecondTypeName = mWakeUpMusic.getSecondTypeName()
            })

            // This is posted only after the store has been written, so receivers read the new time
            // and config. The flag tells them whether hour or minute differs from what was stored,
            // or the clock was off before, so a running sleep schedules its alarms again.
            BusUtils.post("toggleSleepClock", timeChanged || clockTurnedOn)
            finish()
        }
    }

    private fun loadConfig() {
        fromPageParams = intent.getStringExtra(FROM_PAGE_PARAMS_KEY)
        mClockConfig = SleepSettingsStore.getClockWakeUpConfig()
        volume = mClockConfig.volumeRate
        hour = SleepSettingsStore.hourSleepClock
        minute = SleepSettingsStore.minuteSleepClock
        mClockMusic = SongCollectHelper.findPlayableMusic()
        mWakeUpMusic = SongCollectHelper.findRefreshPlayableMusic()
    }

    private fun setTimeDisplay(hour: Int, minute: Int) {
        // Each value is split into two digit views: 7:05 shows "0","7","0","5" and 14:30 shows
        // "1","4","3","0". Values 10 to 99 take both characters of the string.
        binding.tvHour1.text = if (hour > 9) hour.toString()[0].toString() else "0"
        binding.tvHour2.text = if (hour > 9) hour.toString()[1].toString() else hour.toString()
        binding.tvMinute1.text = if (minute > 9) minute.toString()[0].toString() else "0"
        binding.tvMinute2.text = if (minute > 9) minute.toString()[1].toString() else minute.toString()

        val clockConfig = ClockTimeHelper.findClockConfig(hour)
        binding.tvOldTimeName.text = clockConfig?.name
    }

    /**
     * When the alarm is disabled only the placeholder text is shown and the digit views are not
     * refreshed; enabling it redraws them from the current hour and minute.
     */
    private fun updateClockEnabledState(enabled: Boolean) {
        if (enabled) {
            binding.llTimeContainerEnable.setVisible()
            binding.tvClockDisable.setGone()
            setTimeDisplay(hour, minute)
        } else {
            binding.llTimeContainerEnable.setGone()
            binding.tvClockDisable.setVisible()
        }
    }

    private fun bindClockSection() {
        binding.swClockWakeUp.isChecked = mClockConfig.clockEnable
        // Sets the state again with no listener attached, then attaches the listener, so setting
        // the initial state does not send a report or redraw the time area.
        binding.swClockWakeUp.setSwitchChecked(mClockConfig.clockEnable, ClockEnableListener())

        // Uses the same lookup as loadConfig, so the label matches mClockMusic until a bus update
        // changes both.
        binding.tvClockMusicName.text = SongCollectHelper.findPlayableMusic().name
        binding.swVibrator.isChecked = mClockConfig.vibrateEnable
        binding.swVibrator.setSwitchChecked(mClockConfig.vibrateEnable, VibrateListener())

        // Setting progress from code passes fromUser as false, so the player volume is not changed
        // at startup.
        binding.musicSeekBar.progress = mClockConfig.volumeRate

        binding.tvClockMusicName.setOnSingleClickListener {
            WakeClockMusicActivity.start(
                this,
                WakeClockMusicActivity.TYPE_CLOCK,
                mClockMusic.id
            )
        }

        binding.musicSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Dividing by a float keeps the fraction; integer division would turn 55 / 100
                    // into 0.
                    StarrySkyMusicHelper.setVolume(progress / 100.toFloat())
                    volume = progress
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {
                // Start a preview of the alarm music the first time the slider is touched
                if (!auditioning) {
                    auditioning = true
                    // The player volume is set before playback so the preview starts at the
                    // slider's current level; both playback callbacks ignore their arguments.
                    StarrySkyMusicHelper.setVolume(volume / 100.toFloat())
                    StarrySkyMusicHelper.playSongWithCallbacks(
                        mClockMusic.toSongInfo(),
                        { _, _ -> },
                        { _ -> }
                    )
                }
            }

            override fun onStopTrackingTouch(bar: SeekBar?) {
                // Reports the final slider position once the drag ends; a null bar is reported as
                // "null".
                ReportUtils.report(
                    "31045", mapOf("type" to bar?.progress.toString())
                )
            }
        })
    }

    private fun bindRefreshSection() {
        binding.swRefreshSelf.isChecked = mClockConfig.refreshEnable
        binding.swRefreshSelf.setSwitchChecked(mClockConfig.refreshEnable, RefreshListener())
        binding.tvRefreshMusicName.text =
            SongCollectHelper.findRefreshPlayableMusic().name

        binding.tvRefreshMusicName.setOnSingleClickListener {
            WakeClockMusicActivity.start(
                this,
                WakeClockMusicActivity.TYPE_WAKE_UP,
                mWakeUpMusic.id
            )
        }
    }

    /**
     * Only reports the switch change; the vibrate setting is read from the switch on Save.
     */
    inner class VibrateListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            ReportUtils.report("31044", mapOf("type" to if (isChecked) "开启" else "关闭"))
        }
    }

    /**
     * Only reports the switch change; the refresh setting is read from the switch on Save.
     */
    inner class RefreshListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            ReportUtils.report("31046", mapOf("type" to if (isChecked) "开启" else "关闭"))
        }
    }

    inner class ClockEnableListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            ReportUtils.report("31042", mapOf("type" to if (isChecked) "开启" else "关闭"))
            // When the alarm is switched off during a preview, a playing preview is paused with
            // pauseMusic.
            if (auditioning && !isChecked) {
                if (StarrySkyMusicHelper.isPlaying) {
                    StarrySkyMusicHelper.pauseMusic()
                }
            }
            // Only the display changes here; the stored clockEnable changes only when Save is
            // pressed.
            updateClockEnabledState(isChecked)
        }
    }

    // Sets the checked state without notifying the listener
    private fun SwitchCompat.setSwitchChecked(
        checked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener?
    ) {
        // The listener must be removed before isChecked is set, or setting it would call the old
        // listener.
        this.setOnCheckedChangeListener(null)
        this.isChecked = checked
        this.setOnCheckedChangeListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is paused only if this screen started a preview. The value captured at
        // construction is passed back to setVolume either way.
        if (auditioning) {
            StarrySkyMusicHelper.pauseMusic()
        }
        // Runs whether or not a preview was started, so any volume set from the slider is replaced
        // by the value captured at construction.
        StarrySkyMusicHelper.setVolume(originalVolume)
    }
}
