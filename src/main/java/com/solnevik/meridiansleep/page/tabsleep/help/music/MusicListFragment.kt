/*
 * Loads a list of music items for a pair of type parameters from the API gateway, shows them in a
 * RecyclerView, and lets the user play or pause a track and change its collection state. Arguments
 * become firstParam and secondParam, which feed the fetch on the IO dispatcher; the result is kept
 * in musicList and handed to the adapter. Rows are drawn from the global player and collection
 * helpers on every bind, so any change is shown by re-submitting musicList. The playback listener
 * posts a type id to an activity-scoped view model, and every fragment of this class observes it
 * and refreshes when the id equals its firstParam.
 */
package com.solnevik.meridiansleep.page.tabsleep.help.music

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ToastUtils
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.FragmentMusicListBinding
import com.solnevik.meridiansleep.databinding.ItemMusicListBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.page.tabsleep.pop.MusicCollectionPop
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.store.music.PlaybackStageListener
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.ext.formatSecondsDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 音乐 列表
 */
class MusicListFragment : BaseVBFragment<FragmentMusicListBinding>() {

    /**
     * Assigned in onViewBindingCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentMusicListBinding
    /**
     * Obtained with requireActivity(), so fragments in the same activity share one instance and
     * its resultIdEvent.
     */
    private var viewModel: MusicMasajiModel? = null
    private var firstParam: Int = -1
    private var secondParam: Int = -1
    /**
     * Stays null until a fetch returns SUCCESS; while null, item clicks do nothing and
     * refreshAdapter clears the rows.
     */
    private var musicList: List<MusicInfo>? = null

    companion object {
        private const val FIRST_PARAM_KEY = "FIRST_PARAM_TYPE"
        private const val SECOND_PARAM_KEY = "SECOND_PARAM_TYPE"

        /**
         * secondParam may be null. bundleOf stores the null, and Bundle.getInt returns 0 for a
         * null value, so newInstance(3, null) is read back as firstParam 3 and secondParam 0.
         */
        fun newInstance(
            firstParam: Int,
            secondParam: Int?
        ): MusicListFragment {
            return MusicListFragment().apply {
                arguments = bundleOf(
                    FIRST_PARAM_KEY to firstParam,
                    SECOND_PARAM_KEY to secondParam,
                )
            }
        }
    }

    /**
     * The adapter is attached before the fetch starts, so a result can be shown as soon as it
     * arrives.
     */
    override fun onViewBindingCreated(binding: FragmentMusicListBinding) {
        mBinding = binding
        viewModel = ViewModelProviderUtils.getViewModel(
            requireActivity(),
            MusicMasajiModel::class.java
        )
        // The -1 fallbacks apply only when arguments is null; a missing key or a null value yields
        // 0 from getInt.
        firstParam = arguments?.getInt(FIRST_PARAM_KEY) ?: -1
        secondParam = arguments?.getInt(SECOND_PARAM_KEY) ?: -1
        mBinding.recycler.layoutManager = LinearLayoutManager(context)
        mBinding.recycler.adapter = adapter
        // Without a unique code no request is made and the list stays empty.
        val unCode = UserHelper.getUniqueCode()
        if (unCode != null) {
            lifecycleScope.launchWhenCreated {
                val response = withContext(Dispatchers.IO) {
                    // Any exception from the call is logged and turned into a response object by
                    // ApiException, so the code after withContext always receives a response
                    // rather than an exception.
                    val ret = try {
                        ApiConfig.apiGateway.fetchFootBathMusicByType(firstParam, secondParam, unCode)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // Only SUCCESS and ERROR pass through normally; any other return code logs an
                    // auth message and cancels the scope of withContext.
                    when (ret.returnCode) {
                        "SUCCESS", "ERROR" -> {
                        }//正常
                        else -> {
                            Log.e("ApiCaller", "request auth invalid")
                            cancel()
                        }
                    }
                    ret
                }
                // Every code other than SUCCESS, including ERROR and converted exceptions, shows
                // errorMsg as a toast.
                if (response.returnCode == "SUCCESS") {
                    musicList = response.data
                    adapter?.setList(musicList)
                } else {
                    showToast(response.errorMsg)
                }
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Child clicks are reported only for the collection flag view; other taps on a row go to
        // the item click listener.
        adapter.addChildClickViewIds(R.id.iv_collection_flag)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        // Tied to viewLifecycleOwner, so events stop once the view is destroyed. post runs the
        // rebind on the view's next message-queue pass, outside the observer callback.
        viewModel?.resultIdEvent?.observe(viewLifecycleOwner) {
            if (it != null && it == firstParam) {
                mBinding.recycler.post {
                    refreshAdapter()
                }
            }
        }
    }

    /**
     * Created once per fragment on first access, so the getter below always returns the same
     * adapter.
     */
    private val adapterHolder by lazy {
        MusicAdapter()
    }

    private val adapter get() = adapterHolder

    /**
     * No per-row state is kept; play state, highlight and collection icon are read from the
     * helpers each time a row binds.
     */
    inner class MusicAdapter : BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.item_music_list) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: MusicInfo) {
            val musicItemBinding = ItemMusicListBinding.bind(holder.itemView)
            if (SongCollectHelper.isCollected(item.id)) {
                musicItemBinding.ivCollectionFlag.setImageResource(R.mipmap.music_collection_en)
            } else {
                musicItemBinding.ivCollectionFlag.setImageResource(R.mipmap.music_collection_disable)
            }
            // The player stores the id as a string, so item id 42 matches currentSongId "42".
            val playerIsCurrent = StarrySkyMusicHelper.currentSongId == item.id.toString()
            if (playerIsCurrent) {
                if (StarrySkyMusicHelper.isPlaying) {
                    musicItemBinding.ivPlayBtn.setImageResource(R.mipmap.music_pause)
                } else {
                    musicItemBinding.ivPlayBtn.setImageResource(R.mipmap.music_start)
                }
                musicItemBinding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_526784_r10dp)
            } else {
                musicItemBinding.ivPlayBtn.setImageResource(R.mipmap.music_start)
                musicItemBinding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_3e4a5b_r10dp)
            }
            // The shown index is 1-based: the first item shows "1", the third "3".
            musicItemBinding.tvIndex.text = (getItemPosition(item) + 1).toString()
            musicItemBinding.tvMusicName.text = item.name
            musicItemBinding.tvMusicTime.text = item.duration.toLong().formatSecondsDuration()
        }
    }

    /**
     * Registered through playList. On each stage change it rebinds rows on the main thread and
     * posts the other type id: when firstParam equals primaryTypeId it posts alternateTypeId,
     * otherwise primaryTypeId, so the list with that firstParam refreshes too.
     */
    private val playerListener = object : PlaybackStageListener {
        override fun onStageChanged(stage: PlaybackStage) {
            // requireActivity throws once the fragment is detached, so callbacks arriving after
            // that are ignored.
            if (isAdded) {
                requireActivity().runOnUiThread {
                    refreshAdapter()
                    if (firstParam == SongCollectHelper.primaryTypeId()) {
                        viewModel?.postResultId(SongCollectHelper.alternateTypeId())
                    } else {
                        viewModel?.postResultId(SongCollectHelper.primaryTypeId())
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the progress and stage listeners stops player callbacks from reaching this
        // fragment after it is gone.
        StarrySkyMusicHelper.removeProgressListener(TAG)
        StarrySkyMusicHelper.removeStageListener(playerListener)
    }

    /**
     * Re-submits the same list to force every row to rebind against the current player and
     * collection state.
     */
    private fun refreshAdapter() {
        adapter.setList(musicList)
    }

    /**
     * position indexes musicList directly, which lines up with the rows because the adapter is
     * filled from musicList.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        musicList?.let {
            if (it.isNotEmpty()) {
                // The type pair is recorded before playback starts.
                SongCollectHelper.setPlayParams(firstParam, secondParam)
                val playerIsCurrent =
                    StarrySkyMusicHelper.currentSongId == it[position].id.toString()
                // Tapping the current song while it plays pauses it; tapping it while paused, or
                // tapping any other song, plays the whole list again starting at position.
                if (playerIsCurrent) {
                    if (StarrySkyMusicHelper.isPlaying) {
                        //播放中
                        StarrySkyMusicHelper.pauseMusic()
                    } else {
                        val songs = StarrySkyMusicHelper.toSongInfos(it)
                        StarrySkyMusicHelper.playList(
                            songs, position, false,
                            playbackStageListener = playerListener,
                            tag = TAG
                        )
                    }
                } else {
                    val songs = StarrySkyMusicHelper.toSongInfos(it)
                    StarrySkyMusicHelper.playList(
                        songs, position, false,
                        playbackStageListener = playerListener,
                        tag = TAG
                    )
                }
            }
        }
    }

    /**
     * The collection flag toggles by state: an already collected item goes through a storeMusic
     * request, and one that is not collected opens the collection popup.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (SongCollectHelper.isCollected(this@MusicListFragment.adapter.data[position].id)) {
            ReportUtils.report("32001")
            val uniCode = UserHelper.getUniqueCode()
            if (uniCode != null) {
                // The HUD is shown before the request, and the finally below hides it whether
                // withContext returns, throws or is cancelled.
                showHud(true)
                lifecycleScope.launchWhenCreated {
                    val response = try { withContext(Dispatchers.IO) {
                        val ret = try {
                            ApiConfig.apiGateway.storeMusic(
                                uniCode,
                                1,
                                null,
                                this@MusicListFragment.adapter.data[position].id,
                                null
                            )
                        } catch (e: Throwable) {
                            Log.e("ApiCaller", "request error", e)
                            return@withContext ApiException.fromThrowable(e).toResponse()
                        }
                        when (ret.returnCode) {
                            "SUCCESS", "ERROR" -> {
                            }//正常
                            else -> {
                                Log.e("ApiCaller", "request auth invalid")
                                cancel()
                            }
                        }
                        ret
                    } } finally {
                        showHud(false)
                    }
                    // On SUCCESS the helper is updated through addToCollection with the item id
                    // and rows are rebound; otherwise errorMsg is shown as a toast.
                    if (response.returnCode == "SUCCESS") {
                        SongCollectHelper.addToCollection(this@MusicListFragment.adapter.data[position].id, null)
                        this@MusicListFragment.adapter.setList(musicList)
                    } else {
                        ToastUtils.showShort(response.errorMsg)
                    }
                }
            }

        } else {
            // Not collected: a popup lets the user choose a custom collection for this item.
            ReportUtils.report("32000")

            val id = this@MusicListFragment.adapter.data[position].id
            val name = this@MusicListFragment.adapter.data[position].name

            PopupUtils.showPopup(
                MusicCollectionPop(
                    context,
                    id,
                    name,
                    "音乐列表",
                    { collectionId ->
                        // 把该曲目插到所选收藏夹的最前面并保存
                        val collections = SleepSettingsStore.getCustomCollect()
                        // With no stored collections nothing is saved, but the rows are still
                        // rebound.
                        if (collections != null) {
                            collections.forEach {
                                if (it.id == collectionId) {
                                    if (it.groupMusics == null) {
                                        it.groupMusics = mutableListOf()
                                    }
                                    // The tapped song goes to index 0 of every collection whose id
                                    // matches. A missing groupMusics list is created first.
                                    it.groupMusics!!.add(0, this@MusicListFragment.adapter.data[position].toGroupItem())
                                }
                            }
                            // The whole list is written back, including collections that did not
                            // change.
                            SleepSettingsStore.setCustomCollect(collections)
                        }
                        this@MusicListFragment.adapter.setList(musicList)
                    }
                )
            )
        }
    }


}
