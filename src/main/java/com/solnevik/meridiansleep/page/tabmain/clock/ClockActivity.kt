/*
 * Shows a sleep clock screen. The header shows the configured clock entry whose hour range holds
 * the current hour, and a list below shows every entry, with at most one expanded to its
 * suggestion. When the current entry has music, the tracks of that music's category are fetched in
 * the background into musicList, and the play button plays, pauses or first fetches them. The
 * header, the fetch, playback and the adapter all share selectedMusic, musicList, autoPlay and
 * selectedId. Playback needs musicList to be loaded first.
 */
package com.solnevik.meridiansleep.page.tabmain.clock

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GlobalConfigClock
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.ActivityClockBinding
import com.solnevik.meridiansleep.databinding.ItemClockListBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicMainActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 时钟界面
 */
class ClockActivity : BaseActivity() {

    /**
     * Opens this screen from any context.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, ClockActivity::class.java))
        }
    }


    /**
     * This is set only from the current clock entry's musicInfo. playCurrentList matches its id to
     * pick the start index, and the play and name buttons do nothing while it is null.
     */
    private var selectedMusic: MusicInfo? = null

    private val binding by lazy {
        ActivityClockBinding.inflate(layoutInflater)
    }

    /**
     * This list is cleared at the start of every fetch and refilled only on SUCCESS. While it is
     * empty, the play button fetches instead of playing.
     */
    private var musicList = mutableListOf<MusicInfo>()
    private var autoPlay = true
    /**
     * This is the id of the expanded list entry; -1 means no entry is expanded.
     */
    private var selectedId = -1
    private val adapter by lazy { ListAdapter() }

    inner class ListAdapter :
        BaseQuickAdapter<GlobalConfigClock, BaseViewHolder>(R.layout.item_clock_list) {
        override fun convert(holder: BaseViewHolder, item: GlobalConfigClock) {
            with(ItemClockListBinding.bind(holder.itemView)) {
                tvTime.text = "${item.name}："
                tvTimeSub.text = "${item.startTime}-${item.endTime}点"
                tvContent.text = "${item.suggestion}"
                tvTimeDesc.text = "${item.meridian}：${item.science}"
                // Only the entry matching selectedId shows its suggestion. That is why changing
                // selectedId must be followed by notifyDataSetChanged.
                if(selectedId == item.id){
                    tvContent.setVisible()
                }else{
                    tvContent.setGone()
                }
            }
        }
    }

    /**
     * The list is cleared before any check, so stale tracks are dropped even when an id is -1 or
     * there is no unique code. A thrown error is turned into an error response, so result is
     * always a response object.
     */
    private fun fetchMusic(isPlay: Boolean, firstId: Int, secondId: Int) {
        musicList.clear()
        if (firstId == -1 || secondId == -1) return
        val uniqueCode = UserHelper.getUniqueCode() ?: return

        lifecycleScope.launchWhenCreated {
            val result = withContext(Dispatchers.IO) {
                try {
                    ApiConfig.apiGateway.fetchFootBathMusicByType(
                        firstId,
                        secondId,
                        uniqueCode,
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }.also {
                    // Any return code other than the three known ones cancels the coroutine, so
                    // the result is not handled.
                    if (it.returnCode != "SUCCESS" && it.returnCode != "ERROR" && it.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    // A login error also cancels the coroutine. tryStartRunning guards the prompt
                    // so it is posted to the UI thread only when that call succeeds.
                    if(it.returnCode == "LOGIN_ERROR"){
                        cancel()
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                }
            }

            when {
                // Only SUCCESS with non-null data fills musicList, so on ERROR the list stays
                // empty. Playback starts only when isPlay is true and tracks arrived.
                result.returnCode == "SUCCESS" -> {
                    result.data?.let {
                        musicList.clear()
                        musicList.addAll(it)
                        if (isPlay && musicList.isNotEmpty()) {
                            playCurrentList()
                        }
                    }

                }
            }
        }
    }


    /**
     * An entry matches when the current hour is at or after its start and before its end. Take
     * hour 0: an entry from 23 to 1 has start greater than end, and 0 < 1, so it matches. Take
     * hour 3: an entry from 1 to 3 fails 3 < 3, so the end hour is excluded.
     */
    private fun updateCurrentClock() {
        val calendar = Calendar.getInstance()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        val list = SleepSettingsStore.getGlobalConfigClockList() ?: return
        val currentList = mutableListOf<GlobalConfigClock>()
        list.forEach {
            val startTime = it.startTime
            val endTime = it.endTime
            //开始时间大于结束时间，例如晚上 20点到7点
            if (startTime > endTime) {
                if (currentHour >= startTime || currentHour < endTime) {
                    currentList.add(it)
                }
            } else {
                if (currentHour >= startTime && currentHour < endTime) {
                    currentList.add(it)
                }
            }
        }
        // If no entry matches, the header is left as it was. If several match, the first in stored
        // order wins.
        if (currentList.isNotEmpty()) {
            // 取第一个
            currentList.first().let {
                with(binding) {
                    tvTime.text = "${it.name}"
                    tvTimeSub.text = "${it.startTime}-${it.endTime}点（${it.meridian}）"
                    tvTimeContent.text = "${it.suggestion}"
                    tvTrackTitle.text = "${it.trackTitle}"
                    // An entry without music shows the go-sleep button instead of the music row.
                    if (it.musicInfo == null) {
                        llMusic.setGone()
                        ivGoSleep.setVisible()
                    } else {
                        llMusic.setVisible()
                        ivGoSleep.setGone()
                        it.musicInfo?.let { musicInfo ->
                            selectedMusic = musicInfo
                            tvMusicName.text = musicInfo.name
                            // This prefetches with isPlay false, so the tracks are ready for the
                            // play button but nothing starts.
                            fetchMusic(false, musicInfo.typeId, musicInfo.secondTypeId)
                        }
                    }
                }
            }
        }
    }

    /**
     * The index stays 0 when selectedMusic is not in the list, and the last match wins on
     * duplicate ids. songList[index] throws on an empty list, but both callers only reach this
     * with a non-empty musicList.
     */
    private fun playCurrentList() {
        var index = 0
        val songList = musicList
        songList.forEachIndexed { i, m ->
            if (m.id == selectedMusic?.id) {
                index = i
            }
        }
        val isMusicNeedVip = songList[index].isNeedVip
        // For a VIP-only track and a non-VIP user, the playlist is prepared and an audition popup
        // is shown instead. The early return leaves autoPlay and the play icon unchanged.
        if (isMusicNeedVip && !UserHelper.isVip()) {
            // 预加载音乐
            MusicPlayManager.preparePlayList(
                songList,
                index
            )
            val firstSong = songList[index].toSongInfo()
            val pop = AuditionMusicPop(context, firstSong, "40012")
            PopupUtils.showPopup(pop)
            return
        }
        autoPlay = true
        ReportUtils.report(
            "20026",
            hashMapOf("type" to selectedMusic?.name.toString())
        )
        // The list is saved as the default played music before playback starts.
        SleepSettingsStore.setDefaultPlayedMusics(songList)
        MusicPlayManager.playSongList(
            songList,
            index
        )
        // Once playing, the button shows the pause icon.
        binding.ivPlayOrPause.setImageResource(R.mipmap.icon_clock_pause_normal)

    }

    override fun bindingRoot(): View {
        // Light status bar mode is set before the root view is handed over.
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initData() {
        // This may start a background music fetch before the list is filled.
        updateCurrentClock()
        adapter.setList(SleepSettingsStore.getGlobalConfigClockList())
    }

    override fun initView() {
        with(binding) {
            adapter.setOnItemClickListener { _, _, position ->
                val item = this@ClockActivity.adapter.getItem(position)
                ReportUtils.report("20002", hashMapOf("type" to item.name))
                // Tapping the expanded entry collapses it. Tapping another entry expands that one
                // and collapses the previous one.
                selectedId = if (selectedId == item.id) -1 else item.id
                this@ClockActivity.adapter.notifyDataSetChanged()
            }
            recycler.layoutManager = LinearLayoutManager(this@ClockActivity)
            recycler.adapter = adapter

            clockView.setOnSingleClickListener {
                ReportUtils.report("20019")
            }
            ivPlayOrPause.setOnSingleClickListener {
                // With no tracks loaded, the button fetches with isPlay true, so playback starts
                // when the tracks arrive.
                if (musicList.isEmpty()) {
                    selectedMusic?.let {
                        fetchMusic(true, it.typeId, it.secondTypeId)
                    }
                } else {
                    // It pauses only while the selected music is the track currently playing.
                    // Otherwise, for example when paused or when another track plays, it plays
                    // this list again from the selected track.
                    if (autoPlay && MusicPlayManager.isPlaying() && MusicPlayManager.isCurrentMusic(
                            selectedMusic
                        )
                    ) {
                        ReportUtils.report(
                            "20021",
                            hashMapOf("type" to MusicPlayManager.getCurrentSong()?.songName.toString())
                        )

                        MusicPlayManager.pausePlayback()
                        ivPlayOrPause.setImageResource(R.mipmap.icon_clock_play_normal)
                    } else {
                        ReportUtils.report20024(context, "20024", "子午流注钟")
                        playCurrentList()
                    }
                }
            }
            tvMusicName.setOnSingleClickListener {
                ReportUtils.report("20022")
                selectedMusic?.let {
                    // Opens the music page for the selected music's category ids.
                    MusicMainActivity.startWithIds(
                        this@ClockActivity,
                        it.typeId,
                        it.secondTypeId
                    )
                }
            }
            ivGoSleep.setOnSingleClickListener {
                ReportUtils.report("20023")
                // Posts the go_sleep event on the bus, then closes this screen.
                BusUtils.post(
                    "go_sleep",
                )
                finish()
            }
        }
    }
}
