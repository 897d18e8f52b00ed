/*
 * Plays the wake-up music list and gives play/pause, seek, repeat-mode and song-list controls. On
 * data load, loadPlaylist reads the saved record and list from SleepSettingsStore and registers
 * musicStateListener. It then either starts playback at the last song with the saved repeat mode,
 * or shows an audition popup for a VIP song a non-VIP user cannot play. Both listeners push player
 * state back into the views, and the SWITCH stage and the repeat-mode button write the record that
 * the next load reads. The shouldReport flag from the launch intent decides what leaving the
 * screen does.
 */
package com.solnevik.meridiansleep.page.tabsleep.wakeup

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.LogUtils
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.control.RepeatMode
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicPlayModel
import com.solnevik.meridiansleep.bean.WakeUpMusicRecord
import com.solnevik.meridiansleep.databinding.ActivityWakeUpBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.formatSecondsDuration
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.page.tabmain.report.SleepReportActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.clock.ClockSettingActivity
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.PlaybackStageListener
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.CustomToolBar
import app.sleep.config.PageTitles
import com.lzx.starrysky.OnPlayProgressListener

class WakeUpActivity : BaseActivity() {

    /**
     * Inflated on first access; bindingRoot triggers it, and every later view access reuses the
     * same instance.
     */
    private val binding by lazy { ActivityWakeUpBinding.inflate(layoutInflater) }

    /**
     * Read from the launch intent in initView and false when the extra is absent; both
     * onBackPressed and onDestroy branch on it.
     */
    var shouldReport = false

    companion object {
        /**
         * The intent extra key that start writes and initView reads back into shouldReport.
         */
        val extraKey = "param"

        /**
         * Pass true to have leaving the screen resume background music and open the sleep report.
         */
        fun start(context: Context, shouldReport: Boolean) {
            context.startActivity(Intent(context, WakeUpActivity::class.java).apply {
                putExtra(extraKey, shouldReport)
            })
        }
    }

    /**
     * The list order sets the loop button's cycle and decides which icon matches a saved mode;
     * each entry pairs a RepeatMode with an icon and a label.
     */
    private var musicModels = listOf(
        MusicPlayModel(
            RepeatMode.REPEAT_MODE_ONE, R.mipmap.music_single_loop_1, "单曲循环"
        ), MusicPlayModel(
            RepeatMode.REPEAT_MODE_NONE, R.mipmap.music_list_loop_1, "顺序播放"
        ), MusicPlayModel(
            RepeatMode.REPEAT_MODE_SHUFFLE, R.mipmap.music_radom_loop_1, "随机播放"
        )
    )

    override fun bindingRoot(): View {
        // Switches the status bar to light mode before the layout is handed back as the content
        // root.
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initView() {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        shouldReport = intent.getBooleanExtra(extraKey, false)
        binding.titleBar.setRightListener(object : CustomToolBar.RightClickListener {
            override fun onRightClick() {
                ReportUtils.report("31040", mapOf("type" to PageTitles.wakeMusicTitle))
                ClockSettingActivity.start(context, PageTitles.wakeMusicTitle)
            }
        })
        binding.titleBar.setEvenListener(object : CustomToolBar.BackClickListener {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        binding.seekbarMusic.setOnProgressChangedListener(SeekBarListener())
        binding.ivPlayOrPause.setOnSingleClickListener(block = PlayPauseClickListener)
        binding.ivMusicList.setOnSingleClickListener {
            // Opens the music list on the last recorded song id, or on 0 when none is saved.
            val musicRecord = SleepSettingsStore.getWakeUpMusicRecord()
            WakeClockMusicActivity.start(
                this@WakeUpActivity, WakeClockMusicActivity.TYPE_RECORD, musicRecord.lastMusicId ?: 0
            )
        }
        binding.ivMusicLoop.setOnSingleClickListener {
            kotlin.runCatching {
                // Looks up the player's current mode in the cycle; a mode outside the three
                // entries gives -1, which only logs an error and changes nothing.
                val findModelIndex = musicModels.indexOfFirst {
                    it.model == StarrySkyMusicHelper.repeatMode
                }
                if (findModelIndex != -1) {
                    // 切换到下一个播放模式，已是最后一个时回到第一个
                    val nextIndex = findModelIndex + 1
                    // Example: from index 0 (200) a tap selects 100; from index 2 (300) the next
                    // index is 3, equal to the size, so it goes round to 200.
                    val model = if (nextIndex < musicModels.size) {
                        StarrySkyMusicHelper.setRepeatMode(musicModels[nextIndex].model)
                        binding.ivMusicLoop.setImageResource(musicModels[nextIndex].icon)
                        musicModels[nextIndex]
                    } else {
                        StarrySkyMusicHelper.setRepeatMode(musicModels.first().model)
                        binding.ivMusicLoop.setImageResource(musicModels.first().icon)
                        musicModels.first()
                    }
                    // The chosen mode is reported, then saved in the wake-up record so the next
                    // loadPlaylist starts with it.
                    ReportUtils.report("31051", mapOf("type" to model.modelName.toString()))
                    val musicRecord = SleepSettingsStore.getWakeUpMusicRecord()
                    musicRecord.repeatModel = model.model
                    SleepSettingsStore.setWakeUpMusicRecord(musicRecord)
                } else LogUtils.e("音乐播放模式数据出错")
            }
        }
    }

    override fun initData() {
        loadPlaylist()
    }

    private val playProgressListener = object : OnPlayProgressListener {
        // Positions are divided by 1000 before formatting, and the bar gets a percentage: currPos
        // 30000 with duration 120000 shows 30 and 120 and sets progress 25.
        override fun onPlayProgress(currPos: Long, duration: Long) {
            LogUtils.dTag("playProgressListener", "currPos=$currPos duration=$duration")
            runCatching {
                // The view updates are posted with runOnUiThread, so they run on the main thread
                // whatever thread the player calls back on.
                binding?.let { binding ->
                    runOnUiThread {
                        binding.tvPlayTime.text =
                            (currPos / 1000).formatSecondsDuration()
                        binding.tvTotalTime.text =
                            (duration / 1000).formatSecondsDuration()
                        binding.seekbarMusic.setProgress(currPos * 1.0f / duration * 100)
                    }
                }
            }
        }
    }

    private val musicStateListener = object : PlaybackStageListener {
        // Every stage change first refreshes the title and artist from the stage's song, if it has
        // one, and then handles the stage itself.
        override fun onStageChanged(stage: PlaybackStage) {
            binding?.let { binding ->
                runOnUiThread {
                    stage.songInfo?.let { metaInfo ->
                        binding.tvMusicName.text = metaInfo.songName
                        binding.tvMusicClassify.text = metaInfo.artist
                    }
                    // Only PLAYING shows the pause icon; SWITCH leaves the icon as it was, and any
                    // other stage shows the play icon.
                    when (stage.stage) {
                        "SWITCH" -> {
                            ReportUtils.report("20025", mapOf("type" to "醒脑音乐"))
                            // On a song switch, the new song is matched by id against the stored
                            // wake-up list and saved as the last played song along with the
                            // current repeat mode.
                            stage.songInfo?.let { metaInfo ->
                                val playModels = SleepSettingsStore.getWakeUpMusicList()
                                // A song missing from the stored list (the background music's "bg"
                                // id too) leaves the saved record unchanged.
                                val find =
                                    playModels?.find { it.id.toString() == metaInfo.songId } ?: return@let
                                SleepSettingsStore.setWakeUpMusicRecord(
                                    WakeUpMusicRecord(
                                        37,
                                        find.getSecondTypeName(),
                                        find.name,
                                        find.id,
                                        StarrySkyMusicHelper.repeatMode,
                                    )
                                )
                            }
                        }

                        "PLAYING" -> {
                            ReportUtils.report("20025", mapOf("type" to "醒脑音乐"))
                            binding.ivPlayOrPause.setImageResource(R.mipmap.icon_wake_up_pause)
                        }

                        else -> binding.ivPlayOrPause.setImageResource(R.mipmap.icon_wake_up_play)
                    }
                }
            }
        }
    }

    /**
     * With shouldReport, background music resumes and the sleep report opens; otherwise a bus
     * event signals that the screen was left without a report. Either way, super handles the back
     * press afterwards.
     */
    override fun onBackPressed() {
        if (shouldReport) {
            MusicPlayManager.resumeBackgroundMusic()
            SleepReportActivity.start(context)
        } else BusUtils.post("back_wake_up_no_report")
        super.onBackPressed()
    }

    /**
     * 返回时默认选中上次选择的音乐
     */
    fun indexOfLastMusic(songList: List<SongInfo>): Int {
        // The match is made on strings, comparing each songId with lastMusicId.toString(); when no
        // song matches, the result falls back to the first song at index 0.
        return songList.indexOfFirst {
            it.songId == SleepSettingsStore.getWakeUpMusicRecord().lastMusicId.toString()
        }
            .let { id -> if (id != -1) id else 0 }
    }

    /**
     * 清晨闹钟音乐列表发生变化时触发播放新的音乐
     */
    @BusUtils.Bus(tag = "back_wake_clock_music_update_song")
    fun backWakeClockUpdateSong() {
        // Re-runs the whole load, so a changed list restarts playback from the recorded last song.
        loadPlaylist()
    }

    private fun loadPlaylist() {
        // The record supplies both the start song and the repeat mode used below.
        val musicRecord = SleepSettingsStore.getWakeUpMusicRecord()
        val musicModels = SleepSettingsStore.getWakeUpMusicList()
        // Without a stored list nothing loads and the stage listener is not registered; with one,
        // the listener is added before the list is converted to songs.
        musicModels?.let { models ->
            StarrySkyMusicHelper.addStageListener(musicStateListener)
            StarrySkyMusicHelper.toSongInfos(models)?.let { songList ->
                val lastIndex = indexOfLastMusic(songList)
                // A VIP song is not played for a non-VIP user; an audition popup for that song
                // opens instead, and the repeat icon is left as it is.
                if (MusicPlayManager.isVipSong(songList[lastIndex]) && !UserHelper.isVip()) {
                    PopupUtils.showPopup(
                        AuditionMusicPop(
                            context, songList[lastIndex], "40023"
                        )
                    )
                } else {
                    // Playback starts at the recorded song with the recorded repeat mode; the
                    // progress listener is registered under the tag WakeUp, which onDestroy
                    // removes.
                    StarrySkyMusicHelper.playList(
                        songList, lastIndex, repeatMode = musicRecord.repeatModel,
                        playProgressListener = playProgressListener,
                        tag = "WakeUp"
                    )
                    // this.musicModels is the repeat-mode list, not the local song models; the
                    // loop icon is synced to the saved mode, and an unknown mode keeps the current
                    // icon.
                    val index = this.musicModels.indexOfFirst { it.model == musicRecord.repeatModel }
                    if (index != -1) {
                        binding?.let { binding ->
                            if (index < this.musicModels.size) {
                                binding.ivMusicLoop.setImageResource(this.musicModels[index].icon)
                            } else binding.ivMusicLoop.setImageResource(this.musicModels.last().icon)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the stage listener and the WakeUp-tagged progress listener added in
        // loadPlaylist, so the player stops calling back into this screen.
        StarrySkyMusicHelper.removeStageListener(musicStateListener)
        StarrySkyMusicHelper.removeProgressListener("WakeUp")
        // Only when launched with shouldReport does leaving pause the player and resume
        // background music.
        if (shouldReport) {
            StarrySkyMusicHelper.pauseMusic()
            MusicPlayManager.resumeBackgroundMusic()
        }
    }

}
