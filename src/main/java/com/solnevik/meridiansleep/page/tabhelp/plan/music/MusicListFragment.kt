/*
 * Shows a list of music tracks for a pair of type ids taken from the fragment arguments, and lets
 * the user play or pause a track and add it to or remove it from a collection.
 * onViewBindingCreated reads the arguments, registers a player callback, loads the list on the IO
 * dispatcher and hands it to the adapter. Row clicks go to MusicPlayManager, and collection-flag
 * clicks either call storeMusic or open MusicCollectionPop. Each playback change redraws the rows
 * and posts an id to the activity-scoped MusicMasajiModel. Fragments whose first type matches that
 * id redraw as well.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.music

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.FragmentMusicListBinding
import com.solnevik.meridiansleep.databinding.ItemMusicListBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.formatSecondsDuration
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.page.tabsleep.pop.MusicCollectionPop
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class MusicListFragment : BaseVBFragment<FragmentMusicListBinding>() {
    lateinit var mBinding: FragmentMusicListBinding

    /**
     * Stays null until a fetch returns SUCCESS. Every redraw passes this same list back to the
     * adapter, so its indexes match adapter positions.
     */
    private var musicList: MutableList<MusicInfo>? = null
    private val adapter by lazy { MusicAdapter() }

    /**
     * The -1 default applies only when arguments is null. A key that is missing or holds null
     * reads back as 0 from getInt.
     */
    private var firstParamType: Int = -1
    private var secondParamType: Int = -1

    private var musicModel: MusicMasajiModel? = null

    override fun onViewBindingCreated(binding: FragmentMusicListBinding) {
        this.mBinding = binding
        musicModel = ViewModelProviderUtils.getViewModel(requireActivity(), MusicMasajiModel::class.java)
        firstParamType = arguments?.getInt(firstParamKey) ?: -1
        secondParamType = arguments?.getInt(secondParamKey) ?: -1
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter

        // Keyed by this fragment's toString(). onDetach removes the callback with the same key
        // string, so the two calls must stay paired.
        MusicPlayManager.addCallback(toString(), playerListener)

        val uniqueCode = UserHelper.getUniqueCode()
        // Without a unique code no request is made, and musicList stays null.
        uniqueCode?.also {
            lifecycleScope.launchWhenCreated {
                val res = withContext(Dispatchers.IO) {
                    val response = try {
                        // Any exception is turned into an error response by ApiException. The code
                        // below then handles it like a failed reply instead of letting it crash
                        // the coroutine.
                        ApiConfig.apiGateway.fetchFootBathMusicByType(firstParamType, secondParamType, it)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // any status other than SUCCESS or ERROR means the login is no longer valid
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // Cancelling here cancels the coroutine, so withContext throws. The
                        // SUCCESS/ERROR handling below is then skipped and no toast is shown.
                        cancel()
                    }
                    response
                }
                if (res.returnCode == "SUCCESS") {
                    musicList = res.data?.toMutableList()
                    adapter.setList(musicList)
                } else {
                    // Covers ERROR replies and converted exceptions alike.
                    showToast(res.errorMsg)
                }
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Only the collection flag view raises child clicks. Any other tap in a row goes to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.iv_collection_flag)
        adapter.setOnItemChildClickListener { quickAdapter, view, i ->
            onItemChildClick(quickAdapter, view, i)
        }
        // Example: a list whose first type is collectionTypeId posts natureTypeId on a playback
        // change. The fragment whose firstParamType equals natureTypeId then redraws its rows.
        // recycler.post defers the redraw until after the current layout pass.
        musicModel?.idLiveData?.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it == firstParamType) {
                    binding.recycler.post {
                        adapter.setList(musicList)
                    }
                }
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (firstParamType == SongCollectHelper.natureTypeId) {
            ReportUtils.report("20024", mapOf("type" to "五音音乐列表"))
        } else
            ReportUtils.report("20024", mapOf("type" to "自然音乐列表"))
        // Guards against a click before the list has loaded.
        val list = musicList ?: return
        if (list.isEmpty()) return
        //保存一二级标签id
        SongCollectHelper.saveTypes(firstParamType, secondParamType)
        // Ids are compared as strings. Tapping the current song pauses it if it is playing, and
        // otherwise starts the whole list again from this position.
        if (MusicPlayManager.getCurrentSongId() == list[position].id.toString()) {
            if (MusicPlayManager.isPlaying())MusicPlayManager.pausePlayback()
            else {
                MusicPlayManager.playSongList(list, position)
            }
        } else {
            MusicPlayManager.playSongList(list, position)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads collected state from SongCollectHelper, the same check convert uses to choose the
        // flag icon.
        if (SongCollectHelper.isMusicCollected(this.adapter.data[position])) {
            //取消收藏
            ReportUtils.report("32001")
            // Returns before the HUD is shown, so no spinner is left on screen.
            val uniqueCode = UserHelper.getUniqueCode() ?: return
            showHud(true)
            lifecycleScope.launchWhenCreated {
                // The finally block hides the HUD on every path, including the cancellation from
                // an invalid login.
                val res = try { withContext(Dispatchers.IO) {
                    val response = try {
                        ApiConfig.apiGateway.storeMusic(
                            uniqueCode, 1, null, this@MusicListFragment.adapter.data[position].id, null
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // any status other than SUCCESS or ERROR means the login is no longer valid
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    response
                } } finally {
                    showHud(false)
                }
                if (res.returnCode == "SUCCESS") {
                    //取消收藏
                    SongCollectHelper.addCollect(this@MusicListFragment.adapter.data[position].id, null)
                    this@MusicListFragment.adapter.setList(musicList)
                } else ToastUtils.showShort(res.errorMsg)
            }

        } else {
            //添加收藏
            ReportUtils.report("32000")
            val context = context
            val musicId = this.adapter.data[position].id
            val musicName = this.adapter.data[position].name
            // The popup reports the chosen collection id. The row is then inserted at the front of
            // each stored custom collection with that id, and the whole list is saved back.
            val pop = MusicCollectionPop(requireContext(), this.adapter.data[position], "音乐列表") { collectionId ->
                val lists = SleepSettingsStore.getCustomCollect()
                if (lists != null) {
                    lists.forEach {
                        if (it.id == collectionId) {
                            // A collection with no groupMusics yet gets an empty list before the
                            // insert.
                            if (it.groupMusics == null) {
                                it.groupMusics = ArrayList()
                            }
                            it.groupMusics!!.add(0, this.adapter.data[position].toGroupItem())
                        }
                    }
                    SleepSettingsStore.setCustomCollect(lists)
                }
                // Runs even when no custom collections are stored, so the rows still redraw.
                this.adapter.setList(musicList)
            }
            PopupUtils.showPopup(pop)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Without this, MusicPlayManager would keep calling into a detached fragment.
        MusicPlayManager.removeCallback(toString())
    }

    private val playerListener = object : MusicPlayManager.PlayerCallback {
        override fun onPlayStart() {
        }

        // Only this playback event is handled here. The other callback methods are left empty.
        override fun onPlayChanged(songInfoPs: SongInfo, stage: PlaybackStage, playWhenReady: Boolean) {
            // Events can arrive after detach or off the main thread. isAdded prevents
            // requireActivity() from throwing, and runOnUiThread moves the adapter work to the UI
            // thread.
            if (isAdded) {
                requireActivity().runOnUiThread {
                    adapter.setList(musicList)
                    if (musicModel != null) {
                        // The posted id is the opposite of this list's role. A collection-type
                        // list posts natureTypeId, and every other list posts collectionTypeId.
                        // The idLiveData observer uses this to redraw another list.
                        if (firstParamType == SongCollectHelper.collectionTypeId) {
                            musicModel!!.postSelectedId(SongCollectHelper.natureTypeId)
                        } else {
                            musicModel!!.postSelectedId(SongCollectHelper.collectionTypeId)
                        }
                    }
                }
            }
        }

        override fun onProgress(position: Long, duration: Long) {
        }

        override fun onBufferUpdate(loadPercent: Int, bufferPercent: Int, totalLength: Long) {
        }

        override fun onRelease() {
        }
    }

    inner class MusicAdapter :
        BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.item_music_list) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: MusicInfo) {
            // Binds a view binding to the recycled row view on every convert, so the whole row is
            // redrawn from the item each time.
            val musicBinding = ItemMusicListBinding.bind(holder.itemView)

            //收藏状态
            if (SongCollectHelper.isMusicCollected(item)) {
                musicBinding.ivCollectionFlag.setImageResource(R.mipmap.music_collection_en)
            } else {
                musicBinding.ivCollectionFlag.setImageResource(R.mipmap.music_collection_disable)
            }

            //状态
            if (MusicPlayManager.getCurrentSongId() == item.id.toString()) {
                if (MusicPlayManager.isPlaying()) musicBinding.ivPlayBtn.setImageResource(R.mipmap.music_pause)
                else musicBinding.ivPlayBtn.setImageResource(R.mipmap.music_start)
                musicBinding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_526784_r10dp)
            } else {
                musicBinding.ivPlayBtn.setImageResource(R.mipmap.music_start)
                musicBinding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_3e4a5b_r10dp)
            }

            musicBinding.tvMusicName.text = item.name
            // duration is treated as seconds and formatted with formatSecondsDuration.
            musicBinding.tvMusicTime.text = item.duration.toLong().formatSecondsDuration()
        }
    }

    companion object {

        private const val firstParamKey = "FIRST_PARAM_TYPE"
        private const val secondParamKey = "SECOND_PARAM_TYPE"
        /**
         * secondParamType may be null. That null goes into the bundle and reads back as 0, not -1,
         * in onViewBindingCreated.
         */
        fun newInstance(firstParamType: Int, secondParamType: Int?): MusicListFragment {
            val fragment = MusicListFragment()
            fragment.arguments = bundleOf(
                firstParamKey to firstParamType,
                secondParamKey to secondParamType
            )
            return fragment
        }
    }
}
