/*
 * Shows a list of alarm or wake-up tracks, plays the one tapped, and hands the last played track
 * back to the rest of the app when the user leaves. start() puts the screen type and a preselected
 * music id into the intent. initView reads them, sets the title and wires up the list. initData
 * reads type and currentMusicId, which initView sets, then loads the matching list from
 * SleepSettingsStore and auto-plays one track. Every playback callback refreshes the adapter, so
 * each row redraws its play or pause state from StarrySkyMusicHelper.
 */
package com.solnevik.meridiansleep.page.tabsleep.wakeup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.bean.WakeUpMusicRecord
import com.solnevik.meridiansleep.databinding.ActivityWakeClockMusicBinding
import com.solnevik.meridiansleep.databinding.ItemMusicListBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.view.CustomToolBar

@SuppressLint("NotifyDataSetChanged")
class WakeClockMusicActivity : BaseActivity() {

    companion object {
        const val EXTRA_MUSIC_ID = "music_id"
        const val EXTRA_PARAM = "param"

        const val TYPE_CLOCK = 1
        const val TYPE_WAKE_UP = 2
        /**
         * TYPE_RECORD shows the wake-up list, but on back it saves a WakeUpMusicRecord instead of
         * posting a bus event.
         */
        const val TYPE_RECORD = 3

        /**
         * Any type other than TYPE_CLOCK gets the wake-up list and title. Only the three TYPE_
         * constants have their own back behaviour.
         */
        fun start(context: Context, type: Int, musicId: Int) {
            val intent = Intent(context, WakeClockMusicActivity::class.java)
            intent.putExtra(EXTRA_PARAM, type)
            intent.putExtra(EXTRA_MUSIC_ID, musicId)
            context.startActivity(intent)
        }
    }

    private val binding: ActivityWakeClockMusicBinding by lazy {
        ActivityWakeClockMusicBinding.inflate(layoutInflater)
    }

    private val adapter: MusicAdapter by lazy {
        MusicAdapter()
    }

    /**
     * Holds TYPE_CLOCK until initView overwrites it from the intent.
     */
    var type = TYPE_CLOCK

    /**
     * Is 0 when the extra is missing; initData then finds no matching id and uses its fallback.
     */
    var currentMusicId = 0

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    /**
     * When this is null, initData skips both filling the list and auto-play.
     */
    var musicList: List<MusicInfo>? = null

    override fun initData() {
        musicList =
            if (type == TYPE_CLOCK) SleepSettingsStore.getClockMusicList() else SleepSettingsStore.getWakeUpMusicList()
        musicList?.let { adapter.setList(it) }

        // Non-VIP users fall back to the first free track when the chosen one needs VIP
        musicList?.let { list -> list.find { it.id == currentMusicId }?.takeIf { !it.isNeedVip || UserHelper.isVip() }
            ?: let {
                // Example: list [A (VIP), B (free)], a non-VIP user and currentMusicId 0 gives no
                // match, so B plays. If every track needs VIP, a non-VIP user still gets A. A VIP
                // user with no match also gets the first track.
                if (!UserHelper.isVip()) list.firstOrNull { !it.isNeedVip } ?: list.first() else list.first()
            }}?.let { music ->
            StarrySkyMusicHelper.playSongWithCallbacks(music.toSongInfo(), { _, _ -> }, {
                runOnUiThread {
                    adapter.notifyDataSetChanged()
                }
            }, tag = TAG)
        }
    }


    override fun initView() {
        type = intent.getIntExtra(EXTRA_PARAM, TYPE_CLOCK)
        currentMusicId = intent.getIntExtra(EXTRA_MUSIC_ID, 0)
        binding.titleBar.setTitle(if (type == TYPE_CLOCK) "闹钟音乐" else "醒脑音乐")
        binding.titleBar.setEvenListener(object : CustomToolBar.BackClickListener {
            override fun onBackClick() {
                onBackPressed()
            }
        })


        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItem(position)
            // Locked tracks never start playback from a tap; only the audition popup opens.
            // TYPE_RECORD skips the BusUtils.post call but still gets the popup.
            if (data.isNeedVip && !UserHelper.isVip()) {
                if (type == TYPE_CLOCK) {
                    BusUtils.post("clock_music_change", data.id.toString())
                }
                else if(type == TYPE_WAKE_UP) {
                    BusUtils.post("wake_up_music_change", data.id.toString())
                }
                PopupUtils.showPopup(
                    AuditionMusicPop(context,
                        data.toSongInfo(),
                        if (type == TYPE_CLOCK) "40021" else "40022")
                )
                return@setOnItemClickListener
            }
            // Tapping the track that is already loaded toggles it: it pauses if playing, otherwise
            // it plays again.
            if (StarrySkyMusicHelper.currentSongId == data.id.toString()) {
                // 当前歌曲
                if (StarrySkyMusicHelper.isPlaying) {
                    // 正在播放
                    StarrySkyMusicHelper.pauseMusic()
                } else {
                    // The whole adapter list is converted so that songInfo[position] is the track
                    // that was tapped.
                    val songInfo = StarrySkyMusicHelper.toSongInfos(adapter.data)
                    StarrySkyMusicHelper.playSongWithCallbacks(songInfo[position], { _, _ -> }, {
                        runOnUiThread {
                            adapter.notifyDataSetChanged()
                        }
                    }, tag = TAG)
                }
            } else {
                // The report fires only when switching to a different track, not when toggling the
                // current one.
                ReportUtils.report(if (type == TYPE_CLOCK) "31043" else "31047", mapOf("type" to data.name))
                val songInfo = StarrySkyMusicHelper.toSongInfos(adapter.data)
                StarrySkyMusicHelper.playSongWithCallbacks(songInfo[position], { _, _ -> }, {
                    runOnUiThread {
                        adapter.notifyDataSetChanged()
                    }
                }, tag = TAG)
            }
        }

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
    }


    override fun onBackPressed() {
        // The current song is read before stopMusic runs further down. With no current song,
        // nothing is posted or saved.
        val songInfo = StarrySkyMusicHelper.currentSongInfo
        if (songInfo != null) {
            if (type == TYPE_CLOCK) {
                BusUtils.post("clock_music_change", songInfo.songId)
            }
            else if(type == TYPE_WAKE_UP) {
                BusUtils.post("wake_up_music_change", songInfo.songId)
            }
            else if(type == TYPE_RECORD) {
                // Keeps the stored repeatModel and changes only the track fields. songId is parsed
                // back to Int because it was built from the Int MusicInfo.id.
                SleepSettingsStore.setWakeUpMusicRecord(WakeUpMusicRecord(
                    37,
                    songInfo.artist,
                    songInfo.songName,
                    songInfo.songId.toInt(),
                    SleepSettingsStore.getWakeUpMusicRecord().repeatModel
                ))
            }
        }
        StarrySkyMusicHelper.stopMusic()
        // Posted on every back press, whether or not a track was chosen.
        BusUtils.post("back_wake_clock_music_update_song")
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the player callbacks registered under TAG, so they no longer refresh this adapter
        // after the screen is gone.
        StarrySkyMusicHelper.removePlayerEventListener(TAG)
    }

    /**
     * The row whose id matches StarrySkyMusicHelper.currentSongId is highlighted and shows a pause
     * icon only while it is playing. Every other row shows the start icon on the plain background.
     */
    inner class MusicAdapter : BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.item_music_list) {

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: MusicInfo) {
            // Binds the recycled item view again on every convert call, so each view state below
            // must be set in both branches.
            val binding: ItemMusicListBinding = ItemMusicListBinding.bind(holder.itemView)

            // The collection flag is hidden on every row of this screen.
            binding.ivCollectionFlag.setGone()
            if (StarrySkyMusicHelper.currentSongId == item.id.toString()) {
                if (StarrySkyMusicHelper.isPlaying) {
                    binding.ivPlayBtn.setImageResource(R.mipmap.music_pause_1)
                }
                else {
                    binding.ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                }

                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_526784_r10dp)
            }
            else {
                binding.ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_3e4a5b_r10dp)
            }

            if (item.isNeedVip) {
                binding.ivMusicFlag.setImageResource(R.mipmap.music_vip_icon)
            }
            else {
                binding.ivMusicFlag.setImageResource(R.mipmap.music_normal_icon)
            }

            binding.tvMusicName.text = item.name
        }
    }
}
