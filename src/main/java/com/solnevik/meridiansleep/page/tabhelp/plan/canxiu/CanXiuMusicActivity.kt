/*
 * Shows a list of tracks passed in as JSON through the launching intent and lets the user play,
 * pause or audition them. A row tap records the pick in SleepSettingsStore, posts a bus event and
 * a report, then either opens the audition popup for a VIP-only track when the user is not a
 * member or hands the track to startPlayback. PlayerListener is registered with
 * StarrySkyMusicHelper, and on each playback stage change it resets the adapter list on the UI
 * thread so every row's icon and highlight are recomputed from the player's state. On destroy the
 * listener is removed, the player is stopped only if the user picked a track here, and background
 * music resumes.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.canxiu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.ActivityCanxiuMusicBinding
import com.solnevik.meridiansleep.databinding.ItemMusicListBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.PlaybackStageListener
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils

class CanXiuMusicActivity: BaseActivity() {

    companion object {

        val EXTRA_PARAMS: String = "PARAMS"

        /**
         * A null list adds no extra, so initData leaves the adapter empty and musicList null.
         */
        fun start(context: Context, list:List<MusicInfo>?) {
            val i = Intent(context, CanXiuMusicActivity::class.java)
            if (list != null) {
                i.putExtra(EXTRA_PARAMS, GsonUtils.toJson(list))
            }
            context.startActivity(i)
        }
    }

    private val binding by lazy { ActivityCanxiuMusicBinding.inflate(layoutInflater) }

    val adapter: MusicAdapter by lazy { MusicAdapter() }

    val playerListener: PlayerListener by lazy {
        PlayerListener()
    }

    /**
     * Set on the first row tap, so a screen closed without any tap never calls stopPlayer in
     * onDestroy.
     */
    var userSelected = false

    /**
     * Kept apart from the adapter data so the pause path and the listener can reset the adapter
     * from it; it stays null when no extra was passed, and containsMusic then returns false.
     */
    var musicList: List<MusicInfo>? = null

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initData() {
        intent.getStringExtra(EXTRA_PARAMS)?.let {
            // GsonUtils.getListType builds a parameterised List<MusicInfo> type so Gson yields
            // MusicInfo elements rather than generic maps.
            musicList = GsonUtils.fromJson(it, GsonUtils.getListType(MusicInfo::class.java))
            adapter.setList(musicList)
        }

        adapter.setOnItemClickListener { _, _, p1 ->
            userSelected = true
            // Saved before playback starts so convert highlights this row on the next redraw.
            SleepSettingsStore.lastCanXiuId = adapter.getItem(p1).id
            BusUtils.post("can_xiu_music_change")
            ReportUtils.report("31029", mapOf("type" to "${adapter.getItem(p1).name}"))
            val item = adapter.getItem(p1)
            //VIP音乐且非会员时弹出试听弹窗
            if (adapter.getItem(p1).isNeedVip && !UserHelper.isVip()) {
                // Registered here so stage changes started from the audition popup also redraw the
                // list.
                StarrySkyMusicHelper.addStageListener(playerListener)
                PopupUtils.showPopup(AuditionMusicPop(context,adapter.getItem(p1).toSongInfo(),"40019"))
            } else {
                startPlayback(item.id,p1)
            }
        }
    }

    override fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
    }

    //开始循环的时候，检测当前播放的是哪首歌，更新 adapter data
    private fun startPlayback(musicId: Int, position: Int) {
        // Only one case pauses: a song is playing, it belongs to this list, and its id equals the
        // tapped one; every other case plays the tapped row. For example, with id 7 playing,
        // tapping id 7 pauses and tapping id 9 plays 9.
        if (StarrySkyMusicHelper.isPlaying) {
            //需要判断当前的音乐是否是循环列表中的，如果是，给点逻辑,如果不是就播放当前的音乐
            if (containsMusic(StarrySkyMusicHelper.currentSongId)) {
                // Tapping the track that is already playing pauses it instead of restarting it. The
                // list is then reset so the row icons redraw.
                if (StarrySkyMusicHelper.currentSongId == musicId.toString()) {
                    StarrySkyMusicHelper.pauseMusic()
                    adapter.setList(musicList)
                } else {
                    StarrySkyMusicHelper.playSong(
                        StarrySkyMusicHelper.toSongInfos(adapter.data)[position],
                        stageListener = playerListener
                    )
                }
            } else {
                StarrySkyMusicHelper.playSong(
                    StarrySkyMusicHelper.toSongInfos(adapter.data)[position],
                    stageListener = playerListener
                )
            }
        } else {
            StarrySkyMusicHelper.playSong(
                StarrySkyMusicHelper.toSongInfos(adapter.data)[position],
                stageListener = playerListener
            )
        }
    }

    /**
     * Ids are compared as strings because currentSongId is a String while MusicInfo.id is an Int,
     * so id 12 matches "12"; a null list gives -1 and so false.
     */
    fun containsMusic(id: String): Boolean {
        val isContains = (musicList?.indexOfFirst {
            it.id.toString() == id
        } ?: -1) != -1
        return isContains
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the listener stops later stage callbacks from resetting the adapter of this
        // destroyed activity.
        StarrySkyMusicHelper.removeStageListener(playerListener)
        if (userSelected) {
            MusicPlayManager.stopPlayer()
        }
        // Runs whether or not stopPlayer ran.
        MusicPlayManager.resumeBackgroundMusic()
    }

    inner class MusicAdapter(): BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.item_music_list,null) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: MusicInfo) {
            val binding = ItemMusicListBinding.bind(holder.itemView)
            // The start icon is set first because view holders are reused; without it a recycled
            // row could keep a pause icon from an earlier item.
            binding.ivPlayBtn.setImageResource(R.mipmap.music_start_1)
            if (StarrySkyMusicHelper.isPlaying && StarrySkyMusicHelper.currentSongId == item.id.toString()) {
                binding.ivPlayBtn.setImageResource(R.mipmap.music_pause_1)
            }
            // Only the last picked row is highlighted. A row shows the pause icon only while its
            // own song is playing.
            if (SleepSettingsStore.lastCanXiuId == item.id) {
                if (StarrySkyMusicHelper.isPlaying) {
                    if (StarrySkyMusicHelper.currentSongId == item.id.toString()) {
                        binding.ivPlayBtn.setImageResource(R.mipmap.music_pause_1)
                    } else {
                        binding.ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                    }
                } else {
                    binding.ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                }
                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_526784_r10dp)
            } else {
                // Every row other than the last picked one gets the plain background.
                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_3e4a5b_r10dp)
            }
            // The flag icon depends only on the VIP requirement, not on playback state.
            if (item.isNeedVip) {
                binding.ivMusicFlag.setImageResource(R.mipmap.music_vip_icon)
            } else {
                binding.ivMusicFlag.setImageResource(R.mipmap.music_normal_icon)
            }
            binding.tvMusicName.text = item.name
        }
    }

    inner class PlayerListener: PlaybackStageListener {

        override fun onStageChanged(stage: PlaybackStage) {
            // runOnUiThread keeps the adapter update on the main thread; setList with the stored
            // list rebinds every row.
            runOnUiThread {
                adapter.setList(musicList)
            }
        }
    }
}
