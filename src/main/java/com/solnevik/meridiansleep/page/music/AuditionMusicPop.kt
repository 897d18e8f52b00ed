/*
 * Shows a bottom popup that plays a preview of one song, capped at TOTAL_TIME seconds, with a seek
 * bar, a play/pause button and a button that opens the member page. getBindingRoot inflates the
 * binding, and onCreate then uses it: it styles the views, starts playback and wires the click and
 * seek listeners. Playback callbacks registered under TAG move the bar and label and flip
 * isPlayerIng, which decides what a tap does. MusicPlayManager.isProgressSuspended is set true
 * when playback starts and false in onDismiss, which also removes the TAG listeners.
 */
package com.solnevik.meridiansleep.page.music

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.PopAuditionMusicBinding
import com.solnevik.meridiansleep.ext.findAppCompatActivity
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.page.tabmine.member.MemberManagerActivity
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.ReportUtils
import com.zhouyou.view.seekbar.SignSeekBar
import app.player.PlayerControlHelper
import android.content.Context

/**
 * evenName is reported only when non-empty, combineEventName only when non-null and non-empty, and
 * needRePlayer decides whether background music resumes on dismiss.
 */
class AuditionMusicPop(
    context: Context,
    var songInfo: SongInfo,
    var evenName: String,
    var combineEventName: String? = null,
    var needRePlayer: Boolean = true
) : BaseBottomPopup(context) {

    /**
     * Assigned in getBindingRoot, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: PopAuditionMusicBinding

    /**
     * Changed only by the state callback in playSong; it picks the tap action and whether
     * onDismiss pauses.
     */
    var isPlayerIng = false

    /**
     * Key used both to register the playback callbacks and to remove them in onDismiss, so the two
     * must match.
     */
    val TAG = "AuditionMusicPop"

    // 试听时长（秒）
    val TOTAL_TIME = 20

    @SuppressLint("SetTextI18n")
    private fun playSong() {
        MusicPlayManager.isProgressSuspended = true
        // Each call registers both callbacks under TAG; onDismiss removes them by the same key.
        StarrySkyMusicHelper.playSongWithCallbacks(songInfo, { currPos: Long, duration: Long ->
            LogUtils.dTag(TAG, "currPos = $currPos, duration = $duration")
            // currPos is in milliseconds and TOTAL_TIME is in seconds, so the cap is 20 * 1000 =
            // 20000 ms. Past it, the bar and label are pinned at 20 and "00:20", and pauseMusic is
            // called.
            if (currPos >= TOTAL_TIME * 1000) {
                // 试听时间结束
                mBinding.seekbarMusic.progress = TOTAL_TIME.toFloat()
                mBinding.tvPlayTime.text = "00:" + String.format("%02d", TOTAL_TIME)
                StarrySkyMusicHelper.pauseMusic()
            } else {
                // Example: currPos 12345 gives progress 12.345f, and toInt truncates the label to
                // "00:12".
                mBinding.seekbarMusic.progress = currPos * 1.0f / 1000
                mBinding.tvPlayTime.text = "00:" + String.format("%02d", (currPos * 1.0f / 1000).toInt())
            }
        }, {
            // Stages other than PLAYING and PAUSE leave the flag and the icon unchanged.
            when (it.stage) {
                "PLAYING" -> {
                    isPlayerIng = true
                    mBinding.ivPlayOrPause
                        .setImageResource(R.mipmap.icon_wake_up_pause)
                }
                "PAUSE" -> {
                    isPlayerIng = false
                    mBinding.ivPlayOrPause
                        .setImageResource(R.mipmap.icon_wake_up_play)
                }
            }
        }, TAG)
    }

    private fun setupViews() {
        // If no AppCompatActivity is found, the whole block is skipped, so the song name and the
        // bar's maximum are not set.
        context.findAppCompatActivity()?.let {
            // Keeps the simple class name, for example "a.b.ClockActivity" becomes
            // "ClockActivity".
            var pageName = it.componentName.className.split(".").last()
            mBinding.ftMusicName.text = songInfo.songName
            // A maximum of TOTAL_TIME makes the bar's units seconds, matching the conversions in
            // playSong and the seek handler.
            mBinding.seekbarMusic.configBuilder.apply {
                max(TOTAL_TIME.toFloat())
                build()
            }
            if (pageName == "ClockActivity" || pageName == "MusicPlayActivity") {
                // 从闹钟页或播放页打开时使用浅色样式
                mBinding.outContainer
                    .setBackgroundResource(R.drawable.shape_bg_fcfcf3_top_20)
                mBinding.ftMusicName.setTextColor(Color.parseColor("#333333"))
                mBinding.ftNote.setTextColor(Color.parseColor("#666666"))
                mBinding.tvPlayTime.setTextColor(Color.parseColor("#cc999999"))
                mBinding.tvTotalTime.setTextColor(Color.parseColor("#cc999999"))
                mBinding.seekbarMusic
                    .configBuilder
                    .apply {
                        secondTrackColor(Color.parseColor("#49999A"))
                        thumbColor(Color.parseColor("#49999A"))
                        trackColor(Color.parseColor("#e7e7e2"))
                        // The range is passed again with the colours, so this build also keeps it
                        // at TOTAL_TIME.
                        max(TOTAL_TIME.toFloat())
                        build()
                    }
            }
        }
    }

    override fun getBindingRoot(): View {
        // attachToRoot is false, and the root is returned for the base popup to place.
        mBinding = PopAuditionMusicBinding.inflate(
            LayoutInflater.from(context), bottomPopupContainer, false
        )
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            setupViews()
            // setupViews runs first so the bar's maximum is set before any progress arrives.
            playSong()
            // 播放暂停
            llPlayOrPause.setOnSingleClickListener {
                // While playing, a tap calls pauseMusic. Otherwise the bar is reset to 0 and
                // playSong starts the song again.
                if (isPlayerIng) {
                    StarrySkyMusicHelper.pauseMusic()
                } else {
                    // 播放当前song
                    seekbarMusic.progress = 0f
                    playSong()
                }
            }
            // 上报并跳转会员页
            ivOpenMusic.setOnSingleClickListener {
                if (evenName.isNotEmpty()) {
                    ReportUtils.report(
                        evenName,
                        mapOf("type" to songInfo.songName)
                    )
                }
                // A null or empty combineEventName skips this report.
                combineEventName?.let {
                    if (it.isNotEmpty()) {
                        ReportUtils.report(
                            it,
                            mapOf("type" to if (PlayerControlHelper.isCombineSong(songInfo)) "组合音" else "其他")
                        )
                    }
                }
                // Opens the member page even when both reports were skipped.
                MemberManagerActivity.start2(context, "试听弹窗")
            }
            // 设置进度条监听器
            seekbarMusic.setOnProgressChangedListener(object :
                SignSeekBar.OnProgressChangedListener {
                override fun onProgressChanged(
                    signSeekBar: SignSeekBar?,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                    // The integer progress is in seconds. Reaching TOTAL_TIME calls pauseMusic,
                    // alongside the check in the playback callback.
                    if (progress >= TOTAL_TIME) {
                        LogUtils.dTag(TAG, "progress = $progress, progressFloat = $progressFloat")
                        StarrySkyMusicHelper.pauseMusic()
                    }
                }

                // Left empty; only the progress change and the release of the thumb are handled.
                override fun getProgressOnFinally(
                    signSeekBar: SignSeekBar?,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                }

                override fun getProgressOnActionUp(signSeekBar: SignSeekBar?, progress: Int, progressFloat: Float) {
                    // The bar value is in seconds, so releasing at 7 seeks to 7000 ms. Any
                    // exception is swallowed, and no seek happens when currentSongInfo is null.
                    runCatching {
                        if (StarrySkyMusicHelper.currentSongInfo != null) {
                            StarrySkyMusicHelper.seekTo(
                                progress * 1000L
                            )
                        }
                    }
                }

            })
        }
    }

    /**
     * On close, pauseMusic is called if playing, then the position goes back to 0, progress is
     * resumed and the tag's player event and progress listeners are removed. Background music
     * comes back only when needRePlayer is true.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (isPlayerIng) {
            StarrySkyMusicHelper.pauseMusic()
        }
        StarrySkyMusicHelper.seekTo(0, false)
        MusicPlayManager.isProgressSuspended = false
        StarrySkyMusicHelper.removePlayerEventListener(TAG)
        StarrySkyMusicHelper.removeProgressListener(TAG)
        if (needRePlayer) {
            MusicPlayManager.resumeBackgroundMusic()
        }
    }
}
