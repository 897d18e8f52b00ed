/*
 * A FrameLayout that inflates a small music player bar, sends its button clicks to a
 * PlayerCallBack and drives playback through StarrySkyMusicHelper. loadSongList stores the list in
 * songList and either shows a song name or starts playback. playSongList hands that list to the
 * helper together with this view's progress and stage listeners, registered under playerTag.
 * StageListener posts each playback stage onto the UI, updates the title and play icon, and
 * forwards the stage to the callback. The play-mode button cycles through playModels and saves the
 * choice in SleepSettingsStore, and onDetachedFromWindow unregisters both listeners.
 */
package com.solnevik.meridiansleep.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.lzx.starrysky.OnPlayProgressListener

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.control.RepeatMode
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicPlayModel
import com.solnevik.meridiansleep.databinding.MusicPlayerViewBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.store.music.MusicNotificationManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.store.music.PlaybackStageListener
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper

/**
 * 1.0.3 弃用
 */
@Deprecated(message = "1.0.3 弃用")
class MusicPlayerView : FrameLayout {

    //UI绑定变量
    var mBinding: MusicPlayerViewBinding? = null

    //外部交互
    var mPlayerCallBack: PlayerCallBack? = null

    //当前播放歌曲
    private var currentSong: SongInfo? = null

    //加载的歌单
    private var songList: List<SongInfo>? = null

    //暂停时记录的播放位置
    private var lastPosition = 0L

    /**
     * The same tag names the progress listener when playSongList registers it and when
     * onDetachedFromWindow removes it, so the two must match; it also serves as the log tag.
     */
    private var playerTag = "PLAYER_TAG"

    /**
     * The list order is the cycle order of the mode button: single loop, then sequential, then
     * shuffle, then back to single loop.
     */
    private var playModels = listOf(
        MusicPlayModel(RepeatMode.REPEAT_MODE_ONE, R.mipmap.music_single_loop, "单曲循环"),
        MusicPlayModel(RepeatMode.REPEAT_MODE_NONE, R.mipmap.music_list_loop, "顺序播放"),
        MusicPlayModel(RepeatMode.REPEAT_MODE_SHUFFLE, R.mipmap.music_radom_loop, "随机播放")
    )

    //进度条状态监听
    private val progressListener = ProgressListener()

    //音乐播放状态监听
    private val stageListener = StageListener()

    private inner class ProgressListener : OnPlayProgressListener {
        @SuppressLint("SetTextI18n")
        override fun onPlayProgress(currPos: Long, duration: Long) {
            LogUtils.dTag(playerTag, "currPos=$currPos duration=$duration")
            runCatching {
                // View.post runs the text update on the UI thread, and runCatching swallows any
                // exception thrown while posting.
                mBinding?.ivMore?.post {
                    mBinding?.tvProgress?.text = "$currPos/$duration"
                }
            }
        }
    }

    private inner class StageListener : PlaybackStageListener {
        override fun onStageChanged(stage: PlaybackStage) {
            mBinding?.apply {
                ivMore.post {
                    stage.songInfo?.let { song ->
                        songList?.let {
                            if (it.isNotEmpty()) {
                                val position = it.indexOfFirst { songInPS -> songInPS.songId == song.songId }
                                if (position != -1) {
                                    updateView(song, stage)
                                } else {
                                    //适配其他地方播放外部歌曲的情况
                                    if (stage.stage == "PLAYING") {
                                        ivPlayBtn.setImageResource(R.mipmap.music_start)
                                    }
                                }
                            } else {
                                updateView(song, stage)
                            }

                        }

                    }
                }
            }
        }

        /**
         * Only a "PLAYING" stage records currentSong and shows the pause icon; every other stage
         * shows the start icon. The callback receives the stage in every case.
         */
        fun updateView(songInfoPs: SongInfo, stage: PlaybackStage) {
            mBinding?.let {
                it.tvMusicName.text = songInfoPs.songName
                if (stage.stage == "PLAYING") {
                    currentSong = stage.songInfo
                    it.ivPlayBtn.setImageResource(R.mipmap.music_pause)
                } else {
                    it.ivPlayBtn.setImageResource(R.mipmap.music_start)
                }
            }
            mPlayerCallBack?.onStageUpdated(stage)
        }
    }

    /**
     * Returns false when songList is null or no item has the same songId.
     */
    private fun containsSong(info: SongInfo?): Boolean {
        val index = songList?.indexOfFirst { item ->
            item.songId == info?.songId
        }
        return index != null && index != -1
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    private fun init(attributes: AttributeSet?) {
        // The binding is inflated without a parent and then added as this layout's only child.
        mBinding = MusicPlayerViewBinding.inflate(LayoutInflater.from(context))
        addView(mBinding?.root)
        // In the layout editor, setup stops after inflation, so no settings are read and no click
        // handlers are attached.
        if (isInEditMode) {
            return
        }
        updateModelIcon()
        mBinding?.run {
            ivMore.setOnSingleClickListener { mPlayerCallBack?.onMoreClick() }
            ivMusicCountDown.setOnSingleClickListener { mPlayerCallBack?.onCountDownClick() }

            ivPlayBtn.setOnClickListener {
                // While playing a song from the list, a click saves the position, pauses and
                // refreshes the notification. While playing an outside song, it reloads the
                // collected music list and starts it at once.
                if (StarrySkyMusicHelper.isPlaying) {
                    if (containsSong(StarrySkyMusicHelper.currentSongInfo)) {
                        lastPosition = StarrySkyMusicHelper.currentPosition
                        StarrySkyMusicHelper.pauseMusic()
                        MusicNotificationManager.updateNotification()
                    } else {
                        loadSongList(StarrySkyMusicHelper.toSongInfos(SongCollectHelper.getCurrentMusicList()), true)
                        LogUtils.dTag(
                            playerTag,
                            "正在播放的不是内部歌曲，info = ${GsonUtils.toJson(StarrySkyMusicHelper.currentSongInfo)}"
                        )
                    }
                } else {
                    // When nothing is playing, a paused song from the list is resumed. Any other
                    // case starts the list from the history position.
                    if (containsSong(StarrySkyMusicHelper.currentSongInfo)) {
                        if (StarrySkyMusicHelper.isPaused) {
                            StarrySkyMusicHelper.restoreMusic()
                        } else {
                            playSongList()
                        }
                    } else {
                        playSongList()
                    }
                }

            }
            ivSaveList.setOnSingleClickListener { mPlayerCallBack?.onSaveClick() }
            ivMusicPlayModel.setOnSingleClickListener {
                runCatching {
                    // Example: the stored mode is shuffle at index 2, so 2 + 1 is not below the
                    // size of 3 and the mode wraps to single loop. The helper, the stored setting
                    // and the icon are changed together.
                    val currentIndex = playModels.indexOfFirst { it.model == SleepSettingsStore.playerModelForCommon }
                    if (currentIndex != -1) {
                        if (currentIndex + 1 < playModels.size) {
                            StarrySkyMusicHelper.setRepeatMode(playModels[currentIndex + 1].model)
                            SleepSettingsStore.playerModelForCommon = playModels[currentIndex + 1].model
                            ivMusicPlayModel.setImageResource(playModels[currentIndex + 1].icon)
                        } else {
                            StarrySkyMusicHelper.setRepeatMode(playModels.first().model)
                            SleepSettingsStore.playerModelForCommon = playModels.first().model
                            ivMusicPlayModel.setImageResource(playModels.first().icon)
                        }
                    } else {
                        // An unknown stored mode changes nothing, but onPlayModeChanged is still
                        // called afterwards.
                        LogUtils.e("音乐播放模式数据出错")
                    }
                    mPlayerCallBack?.onPlayModeChanged()
                }.onFailure {
                    LogUtils.e("音乐播放模式数据出错, ${it.message}")
                }
            }
        }
    }

    fun setPlayerCallBack(playerCallBack: PlayerCallBack) {
        this.mPlayerCallBack = playerCallBack
    }

    /**
     * Shows the icon of the stored play mode. If that mode is not in playModels, the icon is left
     * unchanged.
     */
    fun updateModelIcon() {
        val currentIndex = playModels.indexOfFirst {
            it.model == SleepSettingsStore.playerModelForCommon
        }
        if (currentIndex == -1) {
            return
        }
        mBinding?.let {
            if (currentIndex < playModels.size) {
                it.ivMusicPlayModel.setImageResource(playModels[currentIndex].icon)
            } else {
                it.ivMusicPlayModel.setImageResource(playModels.last().icon)
            }
        }
    }

    fun playSongList() {
        songList?.let {
            // The start index is the list position of the history's lastSongId, compared as a
            // string. Example: no match gives -1, so playback starts at 0. Nothing happens while
            // songList is null.
            val index = it.indexOfFirst { songInfo ->
                songInfo.songId == SleepSettingsStore.getMusicHistory().lastSongId.toString()
            }
            StarrySkyMusicHelper.playList(
                it,
                if (index != -1) index else 0,
                repeatMode = SleepSettingsStore.playerModelForCommon,
                playProgressListener = progressListener,
                playbackStageListener = stageListener,
                tag = playerTag
            )
        }

    }

    fun loadSongList(songList: List<SongInfo>, isPlayNow: Boolean = false) {
        // An empty list is ignored, and the previously loaded songList is kept.
        if (songList.isEmpty()) {
            return
        }
        this.songList = songList
        if (isPlayNow) {
            playSongList()
        } else {
            // Without playing, the view only shows the name of the history song, or of the first
            // song when there is no match.
            val index = songList.indexOfFirst { songInfo ->
                songInfo.songId == SleepSettingsStore.getMusicHistory().lastSongId.toString()
            }
            mBinding?.tvMusicName?.text = songList[if (index != -1) index else 0].songName
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing both listeners stops playback events from updating or calling back into a view
        // that is no longer attached.
        StarrySkyMusicHelper.removeStageListener(stageListener)
        StarrySkyMusicHelper.removeProgressListener(playerTag)
    }

    /**
     * Implemented by the host to handle the non-playback buttons. It is also told about mode
     * changes and stages of songs shown by this view.
     */
    interface PlayerCallBack {
        fun onSaveClick()
        fun onMoreClick()
        fun onCountDownClick()
        fun onPlayModeChanged()
        fun onStageUpdated(stage: PlaybackStage)
    }

}
