/*
 * A FrameLayout that inflates a music player bar and keeps it in step with MusicPlayManager. The
 * bar has play/pause, repeat-mode, sleep-countdown, save-list and more buttons. Construction only
 * inflates the layout and wires the click listeners. bindPlayer must be called afterwards: it sets
 * the style, picks the repeat-mode list, draws the current state and registers a StoreListener
 * under the given tag. The repeat mode is shared through SleepSettingsStore.playerModelForCommon,
 * which the mode button advances and the UI reads back, while countdown values arrive through
 * StoreListener and SessionState and are drawn by updateCountDown.
 */
package com.solnevik.meridiansleep.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.iwgang.countdownview.DynamicConfig
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.control.RepeatMode
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicPlayModel
import com.solnevik.meridiansleep.databinding.MusicPlayerViewBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.ReportUtils

class MusicPlayerControlView : FrameLayout {

    /**
     * STYLE_DEFAULT selects the default icons, background and colors; any other value, not only
     * STYLE_ALT, takes the alternate branch in every style check.
     */
    companion object {
        const val STYLE_DEFAULT = 0
        const val STYLE_ALT = 1

        /**
         * The list order is the cycle of the repeat-mode button: ONE, then NONE, then SHUFFLE,
         * then back to ONE; both lists share this order and differ only in icons.
         */
        var defaultPlayModels: List<MusicPlayModel> = listOf(
            MusicPlayModel(RepeatMode.REPEAT_MODE_ONE, R.mipmap.music_single_loop, "单曲循环"),
            MusicPlayModel(RepeatMode.REPEAT_MODE_NONE, R.mipmap.music_list_loop, "顺序播放"),
            MusicPlayModel(RepeatMode.REPEAT_MODE_SHUFFLE, R.mipmap.music_radom_loop, "随机播放")
        )

        var alternatePlayModels: List<MusicPlayModel> = listOf(
            MusicPlayModel(RepeatMode.REPEAT_MODE_ONE, R.mipmap.music_single_loop_1, "单曲循环"),
            MusicPlayModel(RepeatMode.REPEAT_MODE_NONE, R.mipmap.music_list_loop_1, "顺序播放"),
            MusicPlayModel(RepeatMode.REPEAT_MODE_SHUFFLE, R.mipmap.music_radom_loop_1, "随机播放")
        )
    }

    var mBinding: MusicPlayerViewBinding? = null
    private var mTag: String? = null
    /**
     * Assigned only in applyStyle, so updatePlayUi, onRelease and the mode button need bindPlayer
     * to have run first; the mode button's try block catches the uninitialized access and logs it.
     */
    private lateinit var mPlayModel: List<MusicPlayModel>
    private var playerTag: String = "PLAYER_TAG"
    private var mStyle: Int = STYLE_DEFAULT

    /**
     * One builder shared by applyStyle and updateCountDown, so the colors set by the style remain
     * when updateCountDown later toggles the hour field and rebuilds the config.
     */
    val mCountDownBuild: DynamicConfig.Builder by lazy { DynamicConfig.Builder() }

    /**
     * Every call goes through a safe call, so the more and save-list clicks do nothing while no
     * callback is bound.
     */
    var mPlayerCallBack: PlayerCallBack? = null

    interface PlayerCallBack {
        fun onStop()
        fun onMoreClick()
        fun onSaveListClick()
        fun onStageChanged(stage: PlaybackStage)
    }

    constructor(context: Context) : super(context) {
        initView(null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // Inflated without a parent, so the layout root's own layout params are not applied;
        // addView gives it FrameLayout's default ones.
        mBinding = MusicPlayerViewBinding.inflate(LayoutInflater.from(context))
        addView(mBinding?.root)
        // In the layout editor only the inflated layout is shown; listeners that touch the app
        // singletons are never attached.
        if (isInEditMode) return
        mBinding?.apply {
            // 更多
            ivMore.setOnSingleClickListener {
                mPlayerCallBack?.onMoreClick()
            }
            //倒计时
            ivMusicCountDown.setOnSingleClickListener {
                // The popup's chosen type, index and minutes are handed to
                // MusicPlayManager.notifyBufferProgress instead of starting the countdown view
                // directly.
                SongCollectHelper.showSleepTimerPop(context) { type, index, minute ->
                    MusicPlayManager.notifyBufferProgress(type, index, minute)
                }
            }
            // When the timer runs out on its own, this does the same reset as updateCountDown with
            // zero millis: idle icon for the style and hidden timer.
            cdMusicCountDown.setOnCountdownEndListener {
                if (mStyle == STYLE_DEFAULT) {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down)
                } else {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down_1)
                }
                cdMusicCountDown.setGone()
            }
            //播放 暂停
            ivPlayBtn.setOnClickListener {
                // Checked before onPlayRequest, so isPlaying is the state before the click:
                // playing means this click pauses.
                if (MusicPlayManager.isPlaying()) {
                    ReportUtils.report("30038", mapOf("type" to "暂停"))
                } else {
                    ReportUtils.report("30038", mapOf("type" to "播放"))
                    ReportUtils.report20024(context, "20024", "音乐播放器")
                }
                MusicPlayManager.onPlayRequest(context)
            }
            //收藏
            ivSaveList.setOnSingleClickListener {
                mPlayerCallBack?.onSaveListClick()
            }
            //播放模式
            ivMusicPlayModel.setOnSingleClickListener {
                // Moves to the entry after the stored mode, wrapping at the end; e.g. stored
                // SHUFFLE is at index 2, 2 + 1 = 3 is not below size 3, so ONE is chosen. If no
                // entry matches, only an error is logged. Player and store get the same value.
                try {
                    val findIndex =
                        mPlayModel.indexOfFirst { it.model == SleepSettingsStore.playerModelForCommon }
                    if (findIndex != -1) {
                        val index = findIndex + 1
                        if (index < mPlayModel.size) { //下一个播放模式
                            val next =
                                mPlayModel[index].model
                            StarrySkyMusicHelper.setRepeatMode(next)
                            SleepSettingsStore.playerModelForCommon = (next)
                        } else { //循环 单曲播放
                            StarrySkyMusicHelper.setRepeatMode(
                                mPlayModel.first().model
                            )
                            SleepSettingsStore.playerModelForCommon = (mPlayModel.first().model)
                        }
                    } else {
                        LogUtils.e("音乐播放模式数据出错")
                    }
                    // Runs after every click, even when no mode matched; the mode icon is not
                    // changed here, StoreListener.onRelease is where it is redrawn from the stored
                    // mode.
                    MusicPlayManager.releasePlayer()
                } catch (e: Throwable) {
                    LogUtils.e("音乐播放模式数据出错, ${e.message}")
                }
            }
        }
    }

    /**
     * Redraws from shared state: mode icon and repeat mode, play icon, song name and remaining
     * sleep time; relies on mPlayModel, so it is only called from bindPlayer after applyStyle.
     */
    private fun updatePlayUi() {
        //播放模式
        var index =
            mPlayModel.indexOfFirst { it.model == SleepSettingsStore.playerModelForCommon }
        if (index != -1) {
            mBinding?.apply {
                if (index in mPlayModel.indices) {
                    ivMusicPlayModel.setImageResource(mPlayModel[index].icon)
                } else {
                    ivMusicPlayModel.setImageResource(mPlayModel.first().icon)
                }
            }
            // Reapplies the stored mode to the player to match the icon; when no entry matches,
            // neither icon nor player mode changes.
            StarrySkyMusicHelper.setRepeatMode(mPlayModel[index].model)
        }

        mBinding?.apply {
            //播放/暂停
            ivPlayBtn.setImageResource(
                getPlayIcon(MusicPlayManager.isPlaying())
            )
            //歌曲名称
            tvMusicName.text = MusicPlayManager.getCurrentSong()?.songName
            // 剩余倒计时时间
            if (SessionState.getRemainingMillis() > 0L) {
                val remaining = SessionState.getRemainingMillis()
                val hour = remaining / 3600000
                updateCountDown(hour.toInt(), remaining)
            }
        }
    }

    /**
     * The alternate branch replaces the static icons, while the default branch keeps the layout's
     * own; the mode icon set here is overwritten by updatePlayUi when a stored mode matches.
     */
    private fun applyStyle() {
        if (mStyle == STYLE_DEFAULT) {
            mPlayModel = defaultPlayModels
            mBinding?.apply {
                root.setBackgroundResource(R.mipmap.media_player_bg)
                tvMusicName.setTextColor(Color.parseColor("#666666"))
                // Colors go into the shared builder, so later builds in updateCountDown keep them.
                mCountDownBuild.setTimeTextColor(Color.parseColor("#ff49999a"))
                    .setSuffixTextColor(Color.parseColor("#ff49999a"))
                (cdMusicCountDown).dynamicShow(mCountDownBuild.build())
            }
        } else {
            mPlayModel = alternatePlayModels
            mBinding?.apply {
                root.setBackgroundResource(R.drawable.shape_bg_1a181818_line_33e8e8e8_r10dp)
                ivMore.setImageResource(R.mipmap.music_more_1)
                ivSaveList.setImageResource(R.mipmap.music_save_list_1)
                ivMusicCountDown.setImageResource(R.mipmap.music_count_down_1)
                ivMusicPlayModel.setImageResource(R.mipmap.music_list_loop_1)
                tvMusicName.setTextColor(Color.parseColor("#CCE8E8E8"))
                mCountDownBuild.setTimeTextColor(Color.parseColor("#E3BB80"))
                    .setSuffixTextColor(Color.parseColor("#E3BB80"))
                (cdMusicCountDown).dynamicShow(mCountDownBuild.build())
            }
        }
    }

    fun bindPlayerCallBack(playerCallBack: PlayerCallBack) {
        mPlayerCallBack = playerCallBack
    }

    /**
     * Order matters: the style and mPlayModel must be set before updatePlayUi reads them. Each
     * call registers a new StoreListener under the tag.
     */
    fun bindPlayer(tag: String, style: Int) {
        mTag = tag
        mStyle = style
        applyStyle()
        updatePlayUi()
        MusicPlayManager.addCallback(tag, StoreListener())
    }

    /**
     * Zero millis resets the icon, stops and hides the timer; any other value, negative included,
     * takes the running branch, where hours above zero turn the hour field on before the builder
     * is re-applied and the timer starts from millis.
     */
    fun updateCountDown(hours: Int, millis: Long) {
        mBinding?.apply {
            if (millis == 0L) {
                if (mStyle == STYLE_DEFAULT) {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down)
                } else {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down_1)
                }
                cdMusicCountDown.stop()
                cdMusicCountDown.setGone()
            } else {
                if (hours > 0) {
                    mCountDownBuild.setShowHour(true);
                } else {
                    mCountDownBuild.setShowHour(false);
                }
                if (mStyle == STYLE_DEFAULT) {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down_ing)
                } else {
                    ivMusicCountDown.setImageResource(R.mipmap.music_count_down_ing_1)
                }
                cdMusicCountDown.setVisible()
                cdMusicCountDown.dynamicShow(mCountDownBuild.build())
                cdMusicCountDown.start(millis)
            }
        }
    }

    /**
     * Inner class so it can reach this view's binding, style and mode list.
     */
    inner class StoreListener : MusicPlayManager.PlayerCallback {
        override fun onBufferUpdate(bufferType: Int, bufferSize: Int, totalTime: Long) {
            // bufferType is passed as the hours argument and totalTime as the remaining millis.
            updateCountDown(bufferType, totalTime)
        }

        override fun onPlayStart() {
            mBinding?.tvMusicName?.text = MusicPlayManager.getCurrentSong()?.songName
        }

        override fun onProgress(progress: Long, duration: Long) {

        }

        override fun onPlayChanged(songInfo: SongInfo, stage: PlaybackStage, playWhenReady: Boolean) {
            mBinding?.apply {
                // Posted to the name view's queue, so the UI changes run on its thread whatever
                // thread calls back. The pause icon shows only when playWhenReady is true and the
                // stage string is "PLAYING"; the name is updated only when playWhenReady is true.
                tvMusicName.post {
                    if (!playWhenReady) {
                        ivPlayBtn.setImageResource(getPlayIcon(false))
                    } else {
                        tvMusicName.text = songInfo.songName
                        if (stage.stage == "PLAYING") {
                            ivPlayBtn.setImageResource(getPlayIcon(true))
                        } else {
                            ivPlayBtn.setImageResource(getPlayIcon(false))
                        }
                    }
                }

            }
        }

        override fun onRelease() {
            // Redraws the mode icon from the stored mode, or the first entry's icon if none
            // matches; unlike updatePlayUi it does not set the repeat mode.
            val indexOfFirst =
                mPlayModel.indexOfFirst { it.model == SleepSettingsStore.playerModelForCommon }
            mBinding?.apply {
                if (indexOfFirst != -1) {
                    ivMusicPlayModel.setImageResource(mPlayModel[indexOfFirst].icon)
                } else {
                    ivMusicPlayModel.setImageResource(mPlayModel.first().icon)
                }
            }
        }
    }

    /**
     * Returns the icon for the button's next action: pause while playing, start otherwise, from
     * the current style's set.
     */
    fun getPlayIcon(playing: Boolean): Int {
        return if (mStyle == STYLE_DEFAULT) {
            if (playing) R.mipmap.music_pause else R.mipmap.music_start
        } else {
            if (playing) R.mipmap.music_pause_1 else R.mipmap.music_start_1
        }
    }

    /**
     * The same request as the play button, but without the report calls.
     */
    fun togglePlay() {
        MusicPlayManager.onPlayRequest(context)
    }

}
