/*
 * Lets the user build a two-track mix: each of two slots holds a track, its own player, and its
 * own volume and speed, and the pair can be saved under a name. initData either restores the last
 * pair from SleepSettingsStore or asks the server for one. refreshSlots redraws both slots and
 * writes the pair back to the store. saveBody is the shared state for volume, speed, name and ids,
 * and syncSeekBars copies it into the seek bars and players. App-wide playback is paused on entry
 * and resumed by releasePlayers on exit, except after a successful save.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.music

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicChangeRsp
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.bean.SaveCombinationMusicBody
import com.solnevik.meridiansleep.databinding.ActivityMusicCreateBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.IndicatorSeekBar
import app.player.PlayerControlHelper
import app.sleep.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Tracks chosen on another screen arrive through chooseMusicForCreate, and selectedSlot decides
 * which slot they fill.
 */
class CreateMusicActivity: BaseActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, CreateMusicActivity::class.java))
        }
    }

    /**
     * Each slot has its own player, created on first use. releasePlayers releases both, and lazy
     * never creates them again afterwards.
     */
    private val firstPlayer by lazy {
        PlayerControlHelper.createPlayer()
    }
    private val secondPlayer by lazy {
        PlayerControlHelper.createPlayer()
    }

    /**
     * Holds everything the save request sends. The two 50s and the two "1.0"s are the same values
     * the volume and speed reset buttons restore. The user id is read once, when this is first
     * touched.
     */
    private val saveBody by lazy {
        SaveCombinationMusicBody(
            -1, -1, UserHelper.getUser()?.id, "", -1, 50, 50, "1.0", "1.0",
            AppConfig.combineMusicType
        )
    }

    /**
     * Request type for the first load from initData. The refresh button sends firstType instead.
     */
    var defaultType = 0
    var maxNameLength = 8
    var firstType = 1
    /**
     * firstSlot (0) and secondType (1) are the slot ids that selectedSlot is compared against in
     * chooseMusicForCreate.
     */
    var firstSlot = 0
    var secondType = 1
    var firstMusic: MusicInfo? = null
    var secondMusic: MusicInfo? = null
    /**
     * Starts at -1, which matches neither slot id, so a chooser result that arrives before either
     * container is tapped is ignored.
     */
    var selectedSlot = -1
    /**
     * Set in initView when app-wide song or background playback was running on entry.
     * releasePlayers reads them to resume that playback.
     */
    var restoreFirst = false
    var restoreSecond = false

    lateinit var mBinding: ActivityMusicCreateBinding

    /**
     * A no-op base class, so the seek bar listeners below override only onProgressChanged.
     */
    open class SeekBarEmptyListener : IndicatorSeekBar.IndicatorSeekBarListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

        override fun onIndicatorProgress(seekBar: SeekBar?, progress: Int, value: Float) {}

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    }

    /**
     * The shown count is capped at maxNameLength. For example, 10 characters with a limit of 8
     * shows "8/8".
     */
    @SuppressLint("SetTextI18n")
    fun updateNameCounter(content: String) {
        val length = content.length
        mBinding.tvCount.text = "${if (length > maxNameLength) maxNameLength else length}/$maxNameLength"
    }

    /**
     * Shows the HUD, runs musicChange on the IO dispatcher, and turns any thrown error into a
     * response through ApiException so the code below always gets a response object. The finally
     * block hides the HUD on every path, including cancellation.
     */
    private fun requestMusics(mType: Int = defaultType) {
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val response = try { withContext(Dispatchers.IO) {
                try {
                    ApiConfig.apiGateway.musicChange(mType)
                } catch (ex: Throwable) {
                    Log.e("ApiCaller", "request error", ex)
                    val e = ApiException.fromThrowable(ex)
                    return@withContext e.toResponse()
                }.also {
                    // Any return code other than SUCCESS, ERROR or LOGIN_ERROR cancels the job.
                    // withContext then throws CancellationException on return, so only the
                    // finally's showHud(false) runs, not the result handling below.
                    if (it.returnCode != "SUCCESS"
                        && it.returnCode != "ERROR"
                        && it.returnCode != "LOGIN_ERROR"
                    ) {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (it.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // The login-error runnable is posted to the UI thread only when
                        // tryStartRunning returns true.
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                }
            } } finally {
                showHud(false)
            }
            // A SUCCESS response with null data changes nothing. Any other return code that
            // reaches this point only shows its errorMsg.
            if (response.returnCode == "SUCCESS") {
                response.data?.run {
                    firstMusic = this.natureMusic
                    secondMusic = this.pentatonicMusic
                    // Marks the response as a change before it is stored, so the next initData
                    // uses this cached pair instead of requesting again.
                    haveChange = true
                    SleepSettingsStore.setMusicChangeRsp(this)
                    refreshSlots()
                }
            } else {
                ToastUtils.showShort(response.errorMsg)
            }
        }
    }

    /**
     * 根据当前选择的两首音乐刷新界面
     */
    private fun refreshSlots(){
        // Runs on every redraw, so even two empty slots are stored with haveChange true. Reopening
        // the screen then shows the empty slots instead of fetching new tracks.
        SleepSettingsStore.setMusicChangeRsp(MusicChangeRsp(firstMusic,secondMusic,true))

        // An empty slot shows placeholder names, swaps each seek bar for its empty twin, and greys
        // out the add and reduce icons. A filled slot reverses all of that.
        firstMusic.let {
            if (it == null) {
                mBinding.llContainer1.setBackgroundResource(R.mipmap.choose_music_icon)
                mBinding.tvName1.text = ""
                mBinding.ftVName1.text = "- - - -"
                mBinding.ftSpName1.text = "- - - -"
                mBinding.seekbarMusic1.setGone()
                mBinding.seekbarMusicEmpty1.setVisible()
                mBinding.seekbarMusicSp1.setGone()
                mBinding.seekbarMusicSpEmpty1.setVisible()
                mBinding.ivVAdd1.setImageResource(R.mipmap.icon_add_jia_dis)
                mBinding.ivVReduce1.setImageResource(R.mipmap.icon_reduce_dis)
                mBinding.ivSpAdd1.setImageResource(R.mipmap.icon_add_jia_dis)
                mBinding.ivSpReduce1.setImageResource(R.mipmap.icon_reduce_dis)
            } else {
                mBinding.llContainer1.setBackgroundResource(R.mipmap.have_choose_bg)
                mBinding.tvName1.text = firstMusic!!.name
                // The labels beside the volume and speed bars show at most the first 4 characters
                // of the name. For example, "Rainfall" becomes "Rain".
                mBinding.ftVName1.text = if (firstMusic!!.name.length > 4) {
                    firstMusic!!.name.substring(0, 4)
                } else {
                    firstMusic!!.name
                }
                mBinding.ftSpName1.text = if (firstMusic!!.name.length > 4) {
                    firstMusic!!.name.substring(0, 4)
                } else {
                    firstMusic!!.name
                }
                mBinding.seekbarMusic1.setVisible()
                mBinding.seekbarMusicEmpty1.setGone()
                mBinding.seekbarMusicSp1.setVisible()
                mBinding.seekbarMusicSpEmpty1.setGone()
                mBinding.ivVAdd1.setImageResource(R.mipmap.icon_add_jia)
                mBinding.ivVReduce1.setImageResource(R.mipmap.icon_reduce)
                mBinding.ivSpAdd1.setImageResource(R.mipmap.icon_add_jia)
                mBinding.ivSpReduce1.setImageResource(R.mipmap.icon_reduce)
            }
        }
        secondMusic.let {
            if (it == null) {
                mBinding.llContainer2.setBackgroundResource(R.mipmap.choose_music_icon)
                mBinding.tvName2.text = ""
                mBinding.ftVName2.text = "- - - -"
                mBinding.ftSpName2.text = "- - - -"
                mBinding.seekbarMusic2.setGone()
                mBinding.seekbarMusicEmpty2.setVisible()
                mBinding.seekbarMusicSp2.setGone()
                mBinding.seekbarMusicSpEmpty2.setVisible()
                mBinding.ivVAdd2.setImageResource(R.mipmap.icon_add_jia_dis)
                mBinding.ivVReduce2.setImageResource(R.mipmap.icon_reduce_dis)
                mBinding.ivSpAdd2.setImageResource(R.mipmap.icon_add_jia_dis)
                mBinding.ivSpReduce2.setImageResource(R.mipmap.icon_reduce_dis)
            } else {
                mBinding.llContainer2.setBackgroundResource(R.mipmap.have_choose_bg)
                mBinding.tvName2.text = secondMusic!!.name
                mBinding.ftVName2.text = if (secondMusic!!.name.length > 4) {
                    secondMusic!!.name.substring(0, 4)
                } else {
                    secondMusic!!.name
                }
                mBinding.ftSpName2.text = if (secondMusic!!.name.length > 4) {
                    secondMusic!!.name.substring(0, 4)
                } else {
                    secondMusic!!.name
                }
                mBinding.seekbarMusic2.setVisible()
                mBinding.seekbarMusicEmpty2.setGone()
                mBinding.seekbarMusicSp2.setVisible()
                mBinding.seekbarMusicSpEmpty2.setGone()
                mBinding.ivVAdd2.setImageResource(R.mipmap.icon_add_jia)
                mBinding.ivVReduce2.setImageResource(R.mipmap.icon_reduce)
                mBinding.ivSpAdd2.setImageResource(R.mipmap.icon_add_jia)
                mBinding.ivSpReduce2.setImageResource(R.mipmap.icon_reduce)
            }
        }

        // A track that needs VIP, when the user is not VIP, gets both of its seek bars disabled
        // and the cover overlays shown. Taps on those overlays open the audition popup through
        // bindVipClicks. This block runs only for a slot that has a track.
        firstMusic?.run {
            if (this.isNeedVip && !UserHelper.isVip()) {
                mBinding.seekbarMusic1.isEnabled = false
                mBinding.seekbarMusicSp1.isEnabled = false
                mBinding.llConverV1.setVisible()
                mBinding.llConverP1.setVisible()
            } else {
                mBinding.seekbarMusic1.isEnabled = true
                mBinding.seekbarMusicSp1.isEnabled = true
                mBinding.llConverV1.setGone()
                mBinding.llConverP1.setGone()
            }
        }
        secondMusic?.run {
            if (this.isNeedVip && !UserHelper.isVip()) {
                mBinding.seekbarMusic2.isEnabled = false
                mBinding.seekbarMusicSp2.isEnabled = false
                mBinding.llConverV2.setVisible()
                mBinding.llConverP2.setVisible()
            } else {
                mBinding.seekbarMusic2.isEnabled = true
                mBinding.seekbarMusicSp2.isEnabled = true
                mBinding.llConverV2.setGone()
                mBinding.llConverP2.setGone()
            }
        }

    }

    /**
     * Counts playing or buffering as active; paused and idle do not count. Every read also logs
     * all four player states.
     */
    private val isFirstActive: Boolean
        get() {
            LogUtils.dTag("MusicPlayingState","FirstMusic->isBuffering=${firstPlayer.isBuffering()} isPlaying=${firstPlayer.isPlaying()} " +
                    "isIdle=${firstPlayer.isIdle()} isPaused=${firstPlayer.isPaused()}")
            return (firstPlayer.isPlaying() || firstPlayer.isBuffering())
        }

    private val isSecondActive: Boolean
        get() {
            LogUtils.dTag("MusicPlayingState","SecondMusic->isBuffering=${secondPlayer.isBuffering()} isPlaying=${secondPlayer.isPlaying()} " +
                    "isIdle=${secondPlayer.isIdle()} isPaused=${secondPlayer.isPaused()}")
            return (secondPlayer.isPlaying() || secondPlayer.isBuffering())
        }

    /**
     * Calls stopMusic only on a player that reads as active, then updates the button from the new state.
     */
    private fun pausePlayback() {
        if (isFirstActive){
            firstPlayer.stopMusic()
        }
        if (isSecondActive){
            secondPlayer.stopMusic()
        }
        updatePlayButton()
    }

    /**
     * The label comes from the live player state, so it is updated after each start, stop or track
     * change. "暂 停" means pause and "播 放" means play.
     */
    private fun updatePlayButton() {
        mBinding.ivPlay.text = if (isFirstActive || isSecondActive) "暂 停" else "播 放"
    }

    /**
     * Stops and releases both players. When clearOnly is true, it then resumes the playback that
     * initView paused. Because the when stops at its first true branch, restoreFirst wins if both
     * flags were set, and only playSong is called.
     */
    private fun releasePlayers(clearOnly: Boolean = true) {
        pausePlayback()
        firstPlayer.release()
        secondPlayer.release()
        if (clearOnly){
            when {
                restoreFirst -> MusicPlayManager.playSong(App.appContext)
                restoreSecond -> MusicPlayManager.playBackgroundMusic()
            }
        }
    }

    /**
     * Returns true after opening the audition popup when the first track is locked for this user;
     * every caller stops its action on true. The id passed to the popup names the action: 40047
     * save, 40048 play, 40049 volume, 40050 speed. The !! means firstMusic must be set; the add,
     * reduce, play and save paths check this first.
     */
    private fun checkFirstVip(id:String): Boolean {
        if (firstMusic!!.isNeedVip && !UserHelper.isVip()) {
            PopupUtils.showPopup(
                AuditionMusicPop(
                    this.context,
                    firstMusic!!.toSongInfo(),
                    id,
                    needRePlayer = false
                )
            )
            return true
        }
        return false
    }

    /**
     * The same check as checkFirstVip, applied to the second slot.
     */
    private fun checkSecondVip(id: String): Boolean {
        if (secondMusic!!.isNeedVip && !UserHelper.isVip()) {
            PopupUtils.showPopup(
                AuditionMusicPop(
                    this.context,
                    secondMusic!!.toSongInfo(),
                    id,
                    needRePlayer = false
                )
            )
            return true
        }
        return false
    }

    /**
     * Copies saveBody into both volume bars and both speed bars, and into the players of any
     * filled slot. The player volume is the stored value divided by 100; for example, 50 becomes
     * 0.5.
     */
    private fun syncSeekBars() {
        mBinding.seekbarMusic1.setProgress(saveBody.volume)
        mBinding.seekbarMusic2.setProgress(saveBody.secondVolume)

        // Maps speed from the range 0.5–2.0 onto progress 0–100. For example, 1.0 gives
        // 0.5/1.5*100 = 33, and 2.0 gives 100. If the bar passes 33 back through
        // onProgressChanged, ceil(4.95)/10+0.5 turns it into 1.0 again.
        mBinding.seekbarMusicSp1.setProgress(((saveBody.speed.toFloat() - 0.5) / 1.5 * 100).toInt())
        mBinding.seekbarMusicSp2.setProgress(((saveBody.secondSpeed.toFloat() - 0.5) / 1.5 * 100).toInt())

        if (firstMusic != null) {
            firstPlayer.setVolume(saveBody.volume / 100f)
            firstPlayer.onDerailleur(false, saveBody.speed.toFloat())
        }
        if (secondMusic != null) {
            secondPlayer.setVolume(saveBody.secondVolume / 100f)
            secondPlayer.onDerailleur(false, saveBody.secondSpeed.toFloat())
        }
    }

    /**
     * The add and reduce buttons step by 1 and clamp to the range 0–100; for example, 100+1 stays
     * 100. Reset sets both slots back to 50 even when a slot is empty or locked.
     */
    fun bindVolumeControls() {
        mBinding.tvVolumeReseat.setOnSingleClickListener {
            ReportUtils.report("33010")
            saveBody.volume = 50
            saveBody.secondVolume = 50
            syncSeekBars()
        }
        mBinding.ivVAdd1.setOnSingleClickListener {
            if (firstMusic == null) return@setOnSingleClickListener
            if (checkFirstVip("40049")) return@setOnSingleClickListener
            saveBody.volume = if (saveBody.volume + 1 > 100) 100 else saveBody.volume + 1
            ReportUtils.report("33009", mapOf("status" to saveBody.volume, "type" to (firstMusic?.name ?: "")))
            syncSeekBars()
        }
        mBinding.ivVAdd2.setOnSingleClickListener {
            if (secondMusic == null) return@setOnSingleClickListener
            if (checkSecondVip("40049")) return@setOnSingleClickListener
            saveBody.secondVolume = if (saveBody.secondVolume + 1 > 100) 100 else saveBody.secondVolume + 1
            ReportUtils.report("33009", mapOf("status" to saveBody.secondVolume, "type" to (secondMusic?.name ?: "") ))
            syncSeekBars()
        }
        mBinding.ivVReduce1.setOnSingleClickListener {
            if (firstMusic == null) return@setOnSingleClickListener
            if (checkFirstVip("40049")) return@setOnSingleClickListener
            saveBody.volume = if (saveBody.volume - 1 < 0) 0 else saveBody.volume - 1
            ReportUtils.report("33009", mapOf("status" to saveBody.volume, "type" to (firstMusic?.name ?: "")))
            syncSeekBars()
        }
        mBinding.ivVReduce2.setOnSingleClickListener {
            if (secondMusic == null) return@setOnSingleClickListener
            if (checkSecondVip("40049")) return@setOnSingleClickListener
            saveBody.secondVolume = if (saveBody.secondVolume - 1 < 0) 0 else saveBody.secondVolume - 1
            ReportUtils.report("33009", mapOf("status" to saveBody.secondVolume, "type" to (secondMusic?.name ?: "")))
            syncSeekBars()
        }
        // Drags write straight into saveBody and the player. Only changes with fromUser set are
        // reported, so programmatic progress changes from syncSeekBars are not reported.
        mBinding.seekbarMusic1.setOnSeekBarChangeListener(object : SeekBarEmptyListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                saveBody.volume = progress
                firstPlayer.setVolume(saveBody.volume / 100f)
                if (fromUser) {
                    ReportUtils.report("33008", mapOf("status" to saveBody.volume, "type" to (firstMusic?.name ?: "")))
                }
            }
        })
        mBinding.seekbarMusic2.setOnSeekBarChangeListener(object : SeekBarEmptyListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                saveBody.secondVolume = progress
                secondPlayer.setVolume(saveBody.secondVolume / 100f)
                if (fromUser) {
                    ReportUtils.report("33008", mapOf("status" to saveBody.secondVolume, "type" to (secondMusic?.name ?: "")))
                }
            }
        })
    }

    /**
     * The add and reduce buttons step by 0.1 and clamp to 0.5–2.0, and the speed is stored as a
     * Double string. Reset sets both speeds back to "1.0".
     */
    fun bindSpeedControls() {
        mBinding.tvSpeedReseat.setOnSingleClickListener {
            ReportUtils.report("33013")
            saveBody.speed = "1.0"
            saveBody.secondSpeed = "1.0"
            syncSeekBars()
        }
        mBinding.ivSpAdd1.setOnSingleClickListener {
            if (firstMusic == null) return@setOnSingleClickListener
            if (checkFirstVip("40050")) return@setOnSingleClickListener
            saveBody.speed = (saveBody.speed.toDouble() + 0.1).let { v -> if (v > 2.0) 2.0 else v }.toString()
            ReportUtils.report("33012", mapOf("status" to saveBody.speed, "type" to (firstMusic?.name ?: "")))
            syncSeekBars()
        }
        mBinding.ivSpAdd2.setOnSingleClickListener {
            if (secondMusic == null) return@setOnSingleClickListener
            if (checkSecondVip("40050")) return@setOnSingleClickListener
            saveBody.secondSpeed = (saveBody.secondSpeed.toDouble() + 0.1).let { v -> if (v > 2.0) 2.0 else v }.toString()
            ReportUtils.report("33012", mapOf("status" to saveBody.secondSpeed, "type" to (secondMusic?.name ?: "")))
            syncSeekBars()
        }
        mBinding.ivSpReduce1.setOnSingleClickListener {
            if (firstMusic == null) return@setOnSingleClickListener
            if (checkFirstVip("40050")) return@setOnSingleClickListener
            saveBody.speed = (saveBody.speed.toDouble() - 0.1).let { v -> if (v < 0.5) 0.5 else v }.toString()
            ReportUtils.report("33012", mapOf("status" to saveBody.speed, "type" to (firstMusic?.name ?: "")))
            syncSeekBars()
        }
        mBinding.ivSpReduce2.setOnSingleClickListener {
            if (secondMusic == null) return@setOnSingleClickListener
            if (checkSecondVip("40050")) return@setOnSingleClickListener
            saveBody.secondSpeed = (saveBody.secondSpeed.toDouble() - 0.1).let { v -> if (v < 0.5) 0.5 else v }.toString()
            ReportUtils.report("33012", mapOf("status" to saveBody.secondSpeed, "type" to (secondMusic?.name ?: "")))
            syncSeekBars()
        }
        // Turns progress into speed as ceil(progress*0.15)/10 + 0.5, so the speed moves in tenths.
        // For example, 0 gives 0.5, 50 gives ceil(7.5)=8, so 1.3, and 100 gives 2.0.
        mBinding.seekbarMusicSp1.setOnSeekBarChangeListener(object : SeekBarEmptyListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                saveBody.speed = ((kotlin.math.ceil(progress * 0.15f)/10)+ 0.5).toFloat().toString()
                firstPlayer.onDerailleur(false,saveBody.speed.toFloat())
                if (fromUser) {
                    ReportUtils.report("33011", mapOf("status" to saveBody.speed, "type" to (firstMusic?.name ?: "")))
                }
            }
        })
        mBinding.seekbarMusicSp2.setOnSeekBarChangeListener(object : SeekBarEmptyListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                saveBody.secondSpeed =((kotlin.math.ceil(progress * 0.15f)/10)+ 0.5).toFloat().toString()
                secondPlayer.onDerailleur(false,saveBody.secondSpeed.toFloat())
                if (fromUser) {
                    ReportUtils.report("33011", mapOf("status" to saveBody.secondSpeed, "type" to (secondMusic?.name ?: "")))
                }
            }
        })
    }

    /**
     * Tapping an overlay only opens the audition popup. It uses the volume id (40049) or the speed
     * id (40050), the same ids the add and reduce buttons use.
     */
    fun bindVipClicks() {
        mBinding.llConverV1.setOnSingleClickListener { checkFirstVip("40049") }
        mBinding.llConverP1.setOnSingleClickListener { checkFirstVip("40050") }
        mBinding.llConverV2.setOnSingleClickListener { checkSecondVip("40049") }
        mBinding.llConverP2.setOnSingleClickListener { checkSecondVip("40050") }
    }

    /**
     * The return inside each let exits startPlayback itself. A locked first track therefore also
     * keeps the second track from starting, and the play button label is not updated.
     */
    private fun startPlayback() {
        firstMusic?.let {
            if (checkFirstVip("40048")) return
            firstPlayer.playMusicByInfo(it.toSongInfo())
        }
        secondMusic?.let {
            if (checkSecondVip("40048")) return
            secondPlayer.playMusicByInfo(it.toSongInfo())
        }
        updatePlayButton()
    }

    /**
     * mBinding is lateinit and first assigned here, so every method that touches views must run
     * after this one.
     */
    override fun bindingRoot(): View {
        mBinding = ActivityMusicCreateBinding.inflate(layoutInflater)
        return mBinding.root
    }

    //拿到选择的音乐
    @BusUtils.Bus(
        tag = "choose_music_for_create", threadMode = BusUtils.ThreadMode.MAIN
    ) fun chooseMusicForCreate(song: MusicInfo?) {
        // A null song is ignored. The chosen track starts playing at once. If the other slot holds
        // a track this user can play, that track is restarted from position 0 so the two start
        // together.
        when (selectedSlot) {
            firstSlot -> {
                if (song != null) {
                    firstMusic = song
                    refreshSlots()
                    firstPlayer.playMusicByInfo(firstMusic!!.toSongInfo())

                    //第1首歌切换以后，如果第2首歌不需要VIP或用户是VIP，就让第2首从头播放
                    if (secondMusic != null && (!secondMusic!!.isNeedVip || UserHelper.isVip())){
                        secondPlayer.seekTo(0,true)
                    }
                    updatePlayButton()
                }
            }

            secondType -> {
                if (song != null) {
                    secondMusic = song
                    refreshSlots()
                    secondPlayer.playMusicByInfo(secondMusic!!.toSongInfo())
                    //第2首歌切换以后，如果第1首歌不需要VIP或用户是VIP，就让第1首从头播放
                    if (firstMusic != null && (!firstMusic!!.isNeedVip || UserHelper.isVip())){
                        firstPlayer.seekTo(0,true)
                    }
                    updatePlayButton()
                }
            }
        }
    }

    /**
     * Releases the players after the default back handling, which also resumes any app-wide
     * playback paused in initView.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        releasePlayers()
    }


    /**
     * Uses the stored pair only when it is marked haveChange. Otherwise it fetches a new pair with
     * defaultType.
     */
    override fun initData() {
        val musicChange = SleepSettingsStore.getMusicChangeRsp()
        if (musicChange == null || !musicChange.haveChange){
            requestMusics()
        }else{
            firstMusic = musicChange.natureMusic
            secondMusic = musicChange.pentatonicMusic
            refreshSlots()
        }
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        // Pauses app-wide song and background playback so they do not play over this screen's
        // players, and records which ones to resume in releasePlayers.
        if (MusicPlayManager.isPlaying()) {
            restoreFirst = true
            MusicPlayManager.pausePlayback()
        }
        if (MusicPlayManager.isBackgroundMusicPlaying()) {
            restoreSecond = true
            MusicPlayManager.stopBackgroundMusicIfPlaying()
        }
        mBinding.run {
            // Sets the counter for any text already in the field, before the watcher below is
            // attached.
            updateNameCounter(etInput.text.toString())
            ivBack.setOnSingleClickListener {
                ReportUtils.report("33000")
                releasePlayers()
                this@CreateMusicActivity.finish()
            }
            etInput.addTextChangedListener(object : TextWatcher {
                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(editAbleEditText: Editable) {
                    updateNameCounter(editAbleEditText.toString())
                }

                override fun beforeTextChanged(
                    versionText: CharSequence?,
                    action: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun onTextChanged(
                    versionText: CharSequence?,
                    action: Int, before: Int,
                    count: Int,
                ) {
                    // Cuts input longer than maxNameLength back to its first characters and moves
                    // the cursor to the end. For example, pasting 10 characters keeps 8. The
                    // setText call fires this watcher again, but the new length is within the
                    // limit, so it does not loop.
                    val contentEditTextLength =
                        versionText?.length ?: 0
                    if (contentEditTextLength > maxNameLength) {
                        ToastUtils.showShort("名字不可太长哦~")
                        etInput.setText(
                            versionText.toString().substring(0, maxNameLength)
                        )
                        etInput.setSelection(
                            versionText.toString().substring(
                                0,
                                maxNameLength
                            ).length
                        )
                    }
                }
            })
            // Stops playback before the new pair replaces the slots, and requests with firstType
            // rather than the defaultType used on first load.
            ivRefresh.setOnSingleClickListener {
                ReportUtils.report("33002")
                pausePlayback()
                requestMusics(firstType)
            }
            // Clears both slots and stores the empty pair marked as changed, so reopening the
            // screen does not fetch new tracks. The players are stopped but keep their loaded
            // tracks.
            ivDelete.setOnSingleClickListener {
                ReportUtils.report("33003")
                firstMusic = null
                secondMusic = null
                SleepSettingsStore.setMusicChangeRsp(MusicChangeRsp(null, null, true))
                refreshSlots()
                pausePlayback()
            }
            // Records the slot before opening the chooser, so the track it returns lands here. It
            // reports 33004 for an empty slot and 33005 for a filled one.
            llContainer1.setOnSingleClickListener {
                ReportUtils.report(if (firstMusic == null) "33004" else "33005")
                selectedSlot = firstSlot
                MusicMainActivity.let {
                    it.start(context, it.PAGE_TYPE_CREATE)
                }
            }
            llContainer2.setOnSingleClickListener {
                ReportUtils.report(if (secondMusic == null) "33004" else "33005")
                selectedSlot = secondType
                MusicMainActivity.let {
                    it.start(context, it.PAGE_TYPE_CREATE)
                }
            }
            // Decides play or pause from the live player state, not from the button text.
            ivPlay.setOnSingleClickListener {
                if (firstMusic == null && secondMusic == null) {
                    ToastUtils.showShort("音乐不可为空")
                    return@setOnSingleClickListener
                }

                if (isFirstActive || isSecondActive) {
                    ReportUtils.report("33007")
                    pausePlayback()
                }else {
                    ReportUtils.report("33006")
                    startPlayback()
                }
            }
            //1，2首音量
            bindVolumeControls()
            //1，2首速度
            bindSpeedControls()
            //同步UI
            syncSeekBars()
            //vip音乐遮罩点击弹出试听弹窗
            bindVipClicks()
            // Requires a non-empty name and two tracks. Both tracks must pass the VIP check with
            // id 40047 before any ids are written.
            tvCreate.setOnSingleClickListener {
                val contentName = etInput.text.toString()
                if (contentName.isEmpty()) {
                    ToastUtils.showShort("名称不可为空")
                    return@setOnSingleClickListener
                }
                saveBody.name = contentName
                if (firstMusic == null || secondMusic == null) {
                    ToastUtils.showShort("请添加两首歌曲！")
                } else {
                    if (firstMusic != null && secondMusic == null || secondMusic != null && firstMusic == null) {
                        ToastUtils.showShort("请添加第二首音乐！")
                        return@setOnSingleClickListener
                    }
                    ReportUtils.report("33001", mapOf("type" to saveBody.name))
                    val id = "40047"
                    if (checkFirstVip(id)) return@setOnSingleClickListener
                    if (checkSecondVip(id)) return@setOnSingleClickListener
                    saveBody.musicId = firstMusic!!.id
                    saveBody.secondMusicId = secondMusic!!.id
                    // Saves to folder 0 when no custom collection is stored. Otherwise it uses the
                    // id of the last collection, or 0 if none is found.
                    saveBody.dirId = if (SleepSettingsStore.getCustomCollect().isNullOrEmpty()) 0 else {
                        SongCollectHelper.findLastCollection()?.id?:0
                    }
                    // Uses the same request, error-conversion and cancel pattern as requestMusics.
                    lifecycleScope.launchWhenCreated {
                        showHud(true)
                        val response = try { withContext(Dispatchers.IO) {
                            try {
                                ApiConfig.apiGateway.saveCombinationMusic(saveBody)
                            } catch (ex: Throwable) {
                                Log.e("ApiCaller", "request error", ex)
                                val e = ApiException.fromThrowable(ex)
                                return@withContext e.toResponse()
                            }.also {
                                if (it.returnCode != "SUCCESS"
                                    && it.returnCode != "ERROR"
                                    && it.returnCode != "LOGIN_ERROR"
                                ) {
                                    Log.e("ApiCaller", "request auth invalid")
                                    cancel()
                                }
                                if (it.returnCode == "LOGIN_ERROR") {
                                    cancel()
                                    if (SessionState.tryStartRunning()) {
                                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                                    }
                                }
                            }
                        } } finally {
                            showHud(false)
                        }
                        if (response.returnCode == "SUCCESS") {
                            ToastUtils.showShort("已保存到收藏夹~")
                            // Passes false, so the app-wide playback paused on entry is not
                            // resumed after a save. The posted event then tells listeners that a
                            // mix was created.
                            releasePlayers(false)
                            BusUtils.post("create_combination_music", true)
                            this@CreateMusicActivity.finish()
                        } else {
                            ToastUtils.showShort(response.errorMsg)
                        }
                    }
                }
            }
        }
    }
}
