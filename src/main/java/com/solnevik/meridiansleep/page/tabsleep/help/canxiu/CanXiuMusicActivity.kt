/*
 * Shows a list of MusicInfo items received as JSON in the launching Intent and plays a tapped item
 * on its own. start serializes the list under the PARAMS extra, and initData parses it back into
 * musicList and the adapter. A tap stores the item id in SleepSettingsStore.lastCanXiuId, reports
 * it and starts playback with playListener. Each stage change re-submits musicList, so convert
 * redraws the rows from lastCanXiuId and StarrySkyMusicHelper.isPlaying. onDestroy stops playback.
 */
package com.solnevik.meridiansleep.page.tabsleep.help.canxiu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.ActivityCanxiuMusicBinding
import com.solnevik.meridiansleep.databinding.ItemMusicListBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.store.music.PlaybackStageListener
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.ext.formatSecondsDuration

class CanXiuMusicActivity: BaseActivity() {

    companion object {
        private val paramsKey: String = "PARAMS"

        fun getKey() = paramsKey

        /**
         * When list is null no extra is added, so initData finds nothing to parse and the list
         * stays empty.
         */
        fun start(context: Context, list:List<MusicInfo>?) {
            var intent = Intent(context, CanXiuMusicActivity::class.java)
            if (list != null) {
                intent.putExtra(getKey(), GsonUtils.toJson(list))
            }
            context.startActivity(intent)
        }
    }

    private val binding by lazy {
        ActivityCanxiuMusicBinding.inflate(layoutInflater)
    }

    val adapter by lazy {
        MusicAdapter()
    }

    /**
     * Kept so refreshList can re-submit the same data; stays null when the Intent carried no
     * extra.
     */
    var musicList: List<MusicInfo>? = null;

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }


    override fun initView() {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
    }

    override fun initData() {
        val param = intent.getStringExtra(getKey())
        if(param != null) {
            // A List<MusicInfo> type is needed so Gson builds MusicInfo elements from the JSON
            // array, not generic maps.
            val type = GsonUtils.getListType(MusicInfo::class.java)
            musicList = GsonUtils.fromJson(param, type)
            adapter.setList(musicList)
        }
        // The lambda's adapter parameter shadows the field, which is why onItemClicked reads items
        // through this.adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)

        }
    }

    @SuppressLint("CheckResult")
    private fun onItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The id is written before playback starts, so every later rebind marks this row as
        // current.
        SleepSettingsStore.lastCanXiuId = this.adapter.getItem(position).id //存储拿来当标志用

        ReportUtils.report("31029", mapOf("type" to this.adapter.getItem(position).name.toString()))
        // Plays a one-element list built from the tapped item; passing playListener makes each
        // stage change refresh the rows.
        StarrySkyMusicHelper.playList(
            mutableListOf(this.adapter.getItem(position).toSongInfo()),
            playbackStageListener = playListener
        )
    }

    /**
     * Each playback stage change rebinds every row, so the icons follow
     * StarrySkyMusicHelper.isPlaying. Posting to the UI thread allows the callback to arrive on
     * any thread.
     */
    private val playListener = object : PlaybackStageListener {
        override fun onStageChanged(stage: PlaybackStage) {
            runOnUiThread {
                refreshList()
            }
        }

    }

    private fun refreshList() {
        adapter.setList(musicList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered under the "playMultiple" key, then stops playback
        // through the helper.
        StarrySkyMusicHelper.removeProgressListener("playMultiple")
        StarrySkyMusicHelper.stopMusic()
    }

    inner class MusicAdapter : BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.item_music_list) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: MusicInfo) {
            val binding = ItemMusicListBinding.bind(holder.itemView)
            // The icon is reset first because row views are recycled. For example, if lastCanXiuId
            // equals item 3's id and music is playing, row 3 gets the pause icon and the 526784
            // background, and every other row gets the start icon and the 3e4a5b background.
            binding.ivPlayBtn.setImageResource(R.mipmap.music_start)
            if(SleepSettingsStore.lastCanXiuId == item.id) {
                if(StarrySkyMusicHelper.isPlaying) {
                    binding.ivPlayBtn.setImageResource(R.mipmap.music_pause)
                } else
                    binding.ivPlayBtn.setImageResource(R.mipmap.music_start)
                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_526784_r10dp)
            } else {

                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_3e4a5b_r10dp)
            }

            // The number shown is one-based, from the item's index in the adapter data, so the
            // first item shows "1".
            binding.tvIndex.text = (getItemPosition(item) + 1).toString()
            binding.tvMusicName.text = item.name
            // duration is converted to Long and formatted as a count of seconds.
            binding.tvMusicTime.text = item.duration.toLong().formatSecondsDuration()
        }



    }
}
