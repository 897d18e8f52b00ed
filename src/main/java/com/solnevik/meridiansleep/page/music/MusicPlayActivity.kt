/*
 * Full-screen music player that mirrors the shared MusicPlayManager state and sends user actions
 * back to it. initView calls initPlayback, which registers a PlayerListener under TAG and fills
 * progress, play mode, play/pause state, song text and the sleep countdown from the manager and
 * SessionState. From then on the listener pushes progress, song changes and timer updates into the
 * views, until onDestroy removes it under the same TAG. Favourite changes go through the API
 * gateway and are followed by refreshCollectionList. The background asset and colour come from the
 * current song's header JSON, through resolveBackgroundType and then updateBackground.
 */
package com.solnevik.meridiansleep.page.music

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.transition.Slide
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.iwgang.countdownview.DynamicConfig
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.bean.MusicPlayModel
import com.solnevik.meridiansleep.databinding.ActivityMusicPlayBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.formatSecondsDuration
import com.solnevik.meridiansleep.ext.findAppCompatActivity
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.apiCall
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicMainActivity
import com.solnevik.meridiansleep.page.tabsleep.pop.MusicCollectionPop
import com.solnevik.meridiansleep.page.tabsleep.pop.SongListPop
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.CustomToolBar
import com.solnevik.meridiansleep.view.MusicPlayerControlView
import app.player.PlayerControlHelper
import app.sleep.config.AppConfig
import com.zhouyou.view.seekbar.SignSeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.libpag.PAGFile

/**
 * 音乐播放界面
 */
class MusicPlayActivity : BaseActivity() {
    /**
     * Assigned in bindingRoot. Every other method reads it, so it must be set before initView,
     * onResume or any listener runs, or the lateinit access throws.
     */
    lateinit var binding: ActivityMusicPlayBinding

    /** 手指按下时的 y 坐标 */
    private var touchY = 0F

    /**
     * Ordered list that the play-mode button steps through. The current mode is the entry whose
     * model equals SleepSettingsStore.playerModelForCommon.
     */
    var models: List<MusicPlayModel> = MusicPlayerControlView.alternatePlayModels

    /**
     * Chooses the icon set in updateCountDown: only STYLE_DEFAULT uses the unsuffixed countdown
     * icons, and any other value, including this STYLE_ALT default, uses the "_1" variants.
     */
    var countDownType = MusicPlayerControlView.STYLE_ALT

    /**
     * One builder is reused for the whole screen. initPlayback sets its colours once and
     * updateCountDown changes only setShowHour before each build, so the colour settings carry
     * into every later build.
     */
    val countDownHelper by lazy { DynamicConfig.Builder() }

    override fun bindingRoot(): View {
        // Set before inflating and returning the root so the slide applies when the window first
        // appears, including when opened through startWithTransition.
        window.enterTransition = Slide()
        binding = ActivityMusicPlayBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // initPlayback runs first so the listener is registered and the views are filled before
        // the background, gesture and click handlers are attached.
        with(binding) {

            /** 初始化播放器 */
            initPlayback()
            /** 初始化背景 */
            updateBackground(resolveBackgroundType(
                MusicPlayManager.getCurrentSong()
            ))
            /** 处理下滑手势 */
            bindTouchListener()
            /** 返回 */
            titleBar.setEvenListener(object : CustomToolBar.BackClickListener {
                override fun onBackClick() {
                    ReportUtils.report("20028")
                    finish()
                }
            })
            /** 点击更多音乐 */
            rlMoreContainer.setOnSingleClickListener {
                ReportUtils.report("20033")
                MusicMainActivity.start(context)
            }
            /** 收藏列表 */
            rlSaveListContainer.setOnSingleClickListener {
                ReportUtils.report("20034")
                PopupUtils.showPopup(SongListPop(context))
            }
            /** 播放或暂停音乐 */
            ivPlayOrPause.setOnSingleClickListener {
                ReportUtils.report("20031")
                /** 处理列表外部的音乐播放 */
                if (!MusicPlayManager.isPlaying()) {
                    // The extra report is sent only when the tap starts playback from a
                    // non-playing state; the play/pause decision itself is left to onPlayRequest.
                    ReportUtils.report20024(context, "20024", "音乐播放页面")
                }
                MusicPlayManager.onPlayRequest(context)
            }
            /** 设置倒计时 */
            ivMusicCountDown.setOnSingleClickListener {
                ReportUtils.report("20035")
                // The hours, minutes and play time chosen in the timer pop are passed on unchanged
                // to MusicPlayManager.notifyBufferProgress.
                SongCollectHelper.showSleepTimerPop(context) { hours, minute, playTime ->
                    MusicPlayManager.notifyBufferProgress(hours, minute, playTime)
                }
            }
            /** 收藏或取消收藏 */
            ivCollection.setOnSingleClickListener {
                ReportUtils.report("20032")
                // Leaves without doing anything if the current song has no matching MusicInfo. On
                // the removal path a missing unique code also ends the click before the HUD is
                // shown.
                val musicInfo = MusicPlayManager.findMusicInfo(MusicPlayManager.getCurrentSong())?: return@setOnSingleClickListener
                if (SongCollectHelper.isMusicCollected(musicInfo)) {
                    val mUniqueCode = UserHelper.getUniqueCode()?: return@setOnSingleClickListener
                    showHud(true)

                    // Removal path: storeMusic runs on the IO dispatcher with action 1 and both
                    // the music id and collect id. Back on the lifecycle scope the HUD is hidden.
                    // SUCCESS reloads the collection and shows the empty heart; any other code
                    // only toasts errorMsg, and the icon is left as it was.
                    lifecycleScope.launchWhenCreated {
                        val stateRet = withContext(Dispatchers.IO) {
                            apiCall {
                                ApiConfig.apiGateway.storeMusic(mUniqueCode, 1, null, musicInfo.id, musicInfo.collectMusicId)
                            }
                        }

                        showHud(false)
                        if (stateRet.returnCode == "SUCCESS") {
                            refreshCollectionList()
                            ivCollection.setImageResource(R.mipmap.music_collection_disable_heart)
                        } else {
                            ToastUtils.showShort(stateRet.errorMsg)
                        }
                    }
                } else {
                    // Adding is done inside MusicCollectionPop. Its callback then reloads the
                    // collection list and shows the filled heart.
                    PopupUtils.showPopup(MusicCollectionPop(context, musicInfo, "音乐播放页面") {
                        refreshCollectionList()
                        ivCollection.setImageResource(R.mipmap.music_collection_en_heart)
                    })
                }
            }
            /** 音乐播放模式 */
            ivMusicPlayModel.setOnSingleClickListener {
                try {
                    val currentPosition = models.indexOfFirst {
                        it.model == SleepSettingsStore.playerModelForCommon
                    }

                    val playModel: MusicPlayModel

                    // The mode steps forward one entry; pressing on the last mode wraps to the
                    // first.
                    if (currentPosition != -1) {
                        // Example with three models and the stored mode at index 2: 2 + 1 = 3 is
                        // not below 3, so the else branch wraps to models.first().
                        if (currentPosition + 1 < models.size) {
                            StarrySkyMusicHelper.setRepeatMode(models[currentPosition + 1].model)
                            SleepSettingsStore.playerModelForCommon = models[currentPosition + 1].model
                            ivMusicPlayModel.setImageResource(models[currentPosition + 1].icon)
                            playModel = models[currentPosition + 1]
                        } else {
                            StarrySkyMusicHelper.setRepeatMode(models.first().model)
                            SleepSettingsStore.playerModelForCommon = models.first().model
                            ivMusicPlayModel.setImageResource(models.first().icon)
                            playModel = models.first()
                        }
                        // After the new repeat mode is applied and stored, the player is released
                        // and the same mode is copied into the wake-up music record, so that
                        // record repeats the same way.
                        MusicPlayManager.releasePlayer()
                        ReportUtils.report("20036", mapOf("type" to playModel.modelName))
                        val wakeUpMusicRecord = SleepSettingsStore.getWakeUpMusicRecord()
                        wakeUpMusicRecord.repeatModel = playModel.model
                        SleepSettingsStore.setWakeUpMusicRecord(wakeUpMusicRecord)
                    } else {
                        // If the stored mode is not in models, nothing is changed and only an
                        // error is logged.
                        LogUtils.e("音乐播放模式数据出错")
                    }
                }catch (e: Throwable) {

                }
            }
            /** 设置音乐进度 */
            seekbarMusic.setOnProgressChangedListener(object : SignSeekBar.OnProgressChangedListener {
                override fun onProgressChanged(seekBar: SignSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                }

                override fun getProgressOnFinally(seekBar: SignSeekBar?, progress: Int, progressFloat: Float, fromUser: Boolean) {
                }

                // Seeks only when the finger lifts, so dragging does not issue a seek for every
                // intermediate value.
                override fun getProgressOnActionUp(seekBar: SignSeekBar?, progress: Int, progressFloat: Float) {
                    try {
                        MusicPlayManager.getCurrentSong()?.let {
                            // The song duration is in seconds, so it is scaled to milliseconds
                            // before the percentage is applied. Example: 240 s at progress 25
                            // gives 240 × 1000 × 25 / 100 = 60000 ms, which is stored as the start
                            // position and passed to seekTo.
                            val position = it.duration * 1000 * progress / 100L
                            MusicPlayManager.setStartPosition(position)
                            StarrySkyMusicHelper.seekTo(position)
                        }
                    } catch (e: Throwable) {

                    }
                }

            })
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ReportUtils.report("20029")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addCallback(TAG, …) in initPlayback. Without it the manager would keep
        // calling a listener that writes into this destroyed activity's binding.
        MusicPlayManager.removeCallback(TAG)
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            // Re-reads the favourite state each time the screen returns to the foreground, so the
            // heart matches whatever the stored collection now says.
            updateCollectionIcon()
        }
    }

    /**
     * 更新收藏图标
     */
    private fun updateCollectionIcon() {
        with(binding) {
            // When no MusicInfo matches the current song, the heart keeps whatever image it
            // already had.
            MusicPlayManager.findMusicInfo(MusicPlayManager.getCurrentSong())?.let {
                if (SongCollectHelper.isMusicCollected(it)) {
                    ivCollection.setImageResource(R.mipmap.music_collection_en_heart)
                } else {
                    ivCollection.setImageResource(R.mipmap.music_collection_disable_heart)
                }
            }
        }
    }

    /**
     * 初始化播放信息
     */
    private fun initPlayback() {
        with(binding) {
            // The listener is keyed by TAG so onDestroy can remove exactly this registration.
            MusicPlayManager.addCallback(TAG, PlayerListener())

            countDownHelper
                    .setTimeTextColor(Color.parseColor("#E3BB80"))
                    .setSuffixTextColor(Color.parseColor("#E3BB80"))
            cdMusicCountDown.dynamicShow(countDownHelper.build())

            /** 更新当前进度 */
            MusicPlayManager.getProgressAndDuration()?.let {
                // Manager values are in milliseconds and are divided by 1000 before being
                // formatted as seconds.
                tvPlayTime.text = (it.first() / 1000).formatSecondsDuration()
                tvTotalTime.text = (it.last() / 1000).formatSecondsDuration()
                // Example: 90000 of 180000 ms gives 90000 / 180000 × 100 = 50. With no progress
                // pair available, the bar is reset to 0.
                seekbarMusic.progress = (it.first() * 1F / it.last()) * 100
            }?: run {
                seekbarMusic.progress = 0F
            }

            /** 获取播放模式 */
            val model = models.indexOfFirst {
                it.model == SleepSettingsStore.playerModelForCommon
            }
            // The icon and repeat mode are applied only when the stored mode is found in models;
            // otherwise both stay as they are.
            if (model != -1) {
                if (model < models.size) {
                    ivMusicPlayModel.setImageResource(models[model].icon)
                } else {
                    ivMusicPlayModel.setImageResource(models.last().icon)
                }
                /** 重新设置缓冲大小 */
                StarrySkyMusicHelper.setRepeatMode(models[model].model)
            }
            
            /** 初始化播放暂停状态 */
            if (MusicPlayManager.isPlaying()) pgBg.play() else pgBg.stop()
            // The icon shows the action a tap will take, so playing shows the pause image. The
            // background animation runs only while playing.
            ivPlayOrPause.setImageResource(getPlayIcon(MusicPlayManager.isPlaying()))

            /** 初始化歌曲信息、倒计时展示 */
            updateSongInfo(MusicPlayManager.getCurrentSong())
            // Converts the remaining milliseconds to whole hours for the hour field. Example:
            // 5400000 ms / 3600000 = 1, so the countdown shows hours; 1800000 ms gives 0 and hides
            // them.
            if (SessionState.getRemainingMillis() > 0) {
                val remainingMillis = SessionState.getRemainingMillis()
                updateCountDown((remainingMillis / (1000 * 60 * 60)).toInt(), remainingMillis)
            }
        }
    }

    /**
     * 监听播放状态
     */
    inner class PlayerListener : MusicPlayManager.PlayerCallback {
        /**
         * Re-syncs the mode icon after a release. If the stored mode is not found, the last
         * model's icon is shown.
         */
        override fun onRelease() {
            with(binding) {
                val model = models.indexOfFirst {
                    it.model == SleepSettingsStore.playerModelForCommon
                }
                if (model == -1) {
                    ivMusicPlayModel.setImageResource(models.last().icon)
                } else {
                    ivMusicPlayModel.setImageResource(models[model].icon)
                }
            }
        }

        /**
         * Turns millisecond progress into the two time labels and a 0–100 bar value. Example:
         * 30000 of 120000 ms gives 25.
         */
        override fun onProgress(progress: Long, duration: Long) {
            /** 监听异常 */
            try {
                if (progress.equals("NaN") || duration.equals("NaN")) return
                if (progress.equals("Infinity") || duration.equals("Infinity")) return

                binding.let {
                    // The view writes are posted with runOnUiThread, so they run on the main
                    // thread whatever thread delivers the callback.
                    runOnUiThread {
                        it.tvPlayTime.text = (progress / 1000).formatSecondsDuration()
                        it.tvTotalTime.text = (duration / 1000).formatSecondsDuration()
                        it.seekbarMusic.progress = (progress * 1F / duration) * 100
                    }
                }
            }catch (e: Throwable) {

            }
        }

        /**
         * Despite its name, this callback carries the timer's hours and remaining time straight
         * into updateCountDown.
         */
        override fun onBufferUpdate(hours: Int, minute: Int, time: Long) {
            updateCountDown(hours, time)
        }

        override fun onPlayChanged(songInfo: SongInfo, state: PlaybackStage, play: Boolean) {
            with(binding) {
                // The UI work is posted through tvMusicName so it runs on the main thread. When
                // play is true, the song text is refreshed and the animation and icon follow
                // whether the stage is "PLAYING". When play is false, only the icon switches to
                // play and the animation is left as it is.
                tvMusicName.post {
                    if (play) {
                        updateSongInfo(MusicPlayManager.getCurrentSong())
                        if (state.stage == "PLAYING") {
                            pgBg.play()
                            ivPlayOrPause.setImageResource(getPlayIcon(true))
                        } else {
                            pgBg.stop()
                            ivPlayOrPause.setImageResource(getPlayIcon(false))
                        }
                    } else {
                        ivPlayOrPause.setImageResource(getPlayIcon(false))
                    }
                }
                // Runs right away rather than inside the post, so the heart is re-checked for the
                // current song on every state change.
                updateCollectionIcon()
            }
        }

        /**
         * Refreshes the name, copy text and background as soon as a new track starts.
         */
        override fun onPlayStart() {
            with(binding) {
                updateSongInfo(MusicPlayManager.getCurrentSong())
            }
        }
    }

    /**
     * 刷新收藏列表
     */
    fun refreshCollectionList() {
        // Does nothing without a unique code. On SUCCESS with non-null data, the stored custom
        // collection is replaced by the returned list; any other outcome leaves it unchanged.
        val uniqueCode = UserHelper.getUniqueCode()?: return
        lifecycleScope.launchWhenCreated {
            val ret = withContext(Dispatchers.IO) {
                apiCall {
                    ApiConfig.apiGateway.fetchMusicDirs(uniqueCode)
                }
            }
            if (ret.returnCode == "SUCCESS") {
                ret.data?.let {
                    SleepSettingsStore.setCustomCollect(it.toMutableList())
                }
            }
        }
    }


    /**
     * 获取播放或暂停状态
     */
    private fun getPlayIcon(play: Boolean): Int {
        // Returns the icon for the action a tap will take: pause while playing, play otherwise.
        return if (play) R.mipmap.icon_wake_up_pause else R.mipmap.icon_wake_up_play
    }

    /**
     * 更新背景
     */
    private fun updateBackground(musicType: Int) {
        // Any type other than AppConfig.bgStyleGuzheng gets the same asset and colour as
        // AppConfig.bgStylePipa.
        val bgAsset = if (musicType == AppConfig.bgStyleGuzheng) { // 古筝
            "player_bmp_guzheng.pag"
        } else if (musicType == AppConfig.bgStylePipa) {
            "player_bmp_pipa.pag"
        } else {
            "player_bmp_pipa.pag"
        }
        // The asset is loaded from the application's assets, so it does not depend on this
        // activity's context.
        val composition = PAGFile.Load(App.instance.assets, bgAsset)
        binding.pgBg.setComposition(composition)
        // libpag treats a repeat count of zero or less as unlimited, so the background loops until
        // it is stopped.
        binding.pgBg.setRepeatCount(-1)

        // E1E5E9 古筝
        // F1EDE9 琵琶
        binding.clContainer.setBackgroundColor(
                if (musicType == AppConfig.bgStyleGuzheng) {
                    Color.parseColor("#E1E5E9")
                } else if (musicType == AppConfig.bgStylePipa) {
                    Color.parseColor("#F1EDE9")
                } else {
                    Color.parseColor("#F1EDE9")
                }
        )
    }

    /**
     * 更新歌曲名称与歌词
     */
    @SuppressLint("SetTextI18n")
    fun updateSongInfo(songInfo: SongInfo?) {
        // A null song leaves every view unchanged. Missing headers give null first copy and empty
        // specific copy, which clears both specific lines.
        songInfo?.let {
            /** 获取文案信息 */
            val firstCopywriting = it.headData?.get("firstCopywriting")
            val specificCopywriting = it.headData?.get("specificCopywriting") ?: ""
            with(binding) {
                tvTotalTime.text = songInfo.duration.formatSecondsDuration()
                // The name is wrapped in the vertical bracket characters before display.
                tvMusicName.text = "︽${it.songName}︾"
                tvFirstCopywriting.text = firstCopywriting
                tvSpecificCopywritingTop.text = ""
                tvSpecificCopywritingBottom.text = ""
                if (specificCopywriting.isNotEmpty()) {
                    // The text is split on single spaces, and only the first two pieces are used.
                    // Example: "a b c" puts "a" on top and "b" below, and "c" is not shown. Text
                    // with no space goes entirely on the top line.
                    val specList = specificCopywriting.split(" ")
                    if (specList.size > 1) {
                        tvSpecificCopywritingTop.text = specList[0]
                        tvSpecificCopywritingBottom.text = specList[1]
                    } else {
                        tvSpecificCopywritingTop.text = specificCopywriting
                    }
                }
            }
            /** 按专辑类型更新背景 */
            updateBackground(resolveBackgroundType(it))
        }
    }

    /**
     * 通过专辑类型获取到背景
     */
    private fun resolveBackgroundType(songInfo: SongInfo?): Int {
        // A null song, a combined song, a missing header, or unparsable header JSON all fall back
        // to AppConfig.bgStylePipa.
        if (songInfo == null) {
            // A null song, a combined song, an empty header or a parse failure all give
            // bgStylePipa.
            return AppConfig.bgStylePipa
        }
        return if (PlayerControlHelper.isCombineSong(songInfo)) {
            AppConfig.bgStylePipa
        } else {
            try {
                // The music info is read as JSON from the HEADER_MUSIC_INFO header. Its
                // secondTypeId is mapped to a background style by
                // SleepSettingsStore.getPlayerBgImageModel.
                val musicInfoJson = songInfo.headData?.get("HEADER_MUSIC_INFO")?: ""
                if (musicInfoJson.isNotEmpty()) {
                    val musicInfo: MusicInfo = GsonUtils.fromJson(musicInfoJson, GsonUtils.getType(MusicInfo::class.java))
                    SleepSettingsStore.getPlayerBgImageModel(musicInfo.secondTypeId)
                } else {
                    AppConfig.bgStylePipa
                }
            }catch (e: Exception) {
                AppConfig.bgStylePipa
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchListener() {
        // Tracks a vertical drag on the container: the y position is saved on down and compared on
        // up.
        binding.clContainer.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchY = event.y
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        // A drop of more than 100 pixels between down and up only sends report
                        // 20030. The activity stays open.
                        if (event.y - touchY > 100) {
                            ReportUtils.report("20030")
                        }
                    }
                }
                // Every event reaching the container is consumed, including those that are neither
                // down nor up.
                return true
            }
        })
    }

    /**
     * 更新倒计时信息
     */
    private fun updateCountDown(hours: Int, time: Long) {
        with(binding) {
            // A remaining time of zero shows the idle countdown icon, then stops and hides the
            // countdown view. Any other value shows the running icon, rebuilds the config and
            // restarts the countdown from time.
            if (time == 0L) {
                if (countDownType == MusicPlayerControlView.STYLE_DEFAULT) {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down)
                } else {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down_1)
                }
                cdMusicCountDown.stop()
                cdMusicCountDown.setGone()
            } else {
                // The hour field appears only when at least one whole hour remains. Example: 45
                // minutes arrives as hours 0, so the countdown shows minutes and seconds only.
                if (hours > 0) {
                    countDownHelper.setShowHour(true)
                } else {
                    countDownHelper.setShowHour(false)
                }
                if (countDownType == MusicPlayerControlView.STYLE_DEFAULT) {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down_ing)
                } else {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down_ing_1)
                }
                cdMusicCountDown.setVisible()
                cdMusicCountDown.dynamicShow(countDownHelper.build())
                cdMusicCountDown.start(time)
            }
        }
    }

    companion object {
        /**
         * 跳转入口
         */
        fun start(context: Context) {
            // Plain launch with no scene transition; the Slide set in bindingRoot still serves as
            // the enter transition.
            context.startActivity(Intent(context, MusicPlayActivity::class.java))
        }

        fun startWithTransition(context: Context, activity: Activity, shareView: View) {
            // The transition options are built from the AppCompatActivity found through context,
            // and the activity is started from that same context.
            context.startActivity(Intent(context, MusicPlayActivity::class.java), ActivityOptions.makeSceneTransitionAnimation(context.findAppCompatActivity()).toBundle())
        }
    }
}
