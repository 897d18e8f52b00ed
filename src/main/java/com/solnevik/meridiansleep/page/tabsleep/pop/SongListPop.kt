/*
 * Shows the user's saved music collections as a horizontal tab strip, with the songs of the
 * selected collection listed below. On creation it selects the collection recorded in play
 * history, or else the first one. Selection is held in mCollectionInfo, which both adapters read
 * when binding rows. Player callbacks, tab taps and server refreshes each end by calling setList
 * again, so rows are rebound with the current play state. The player callback is registered in
 * onCreate under TAG and removed in onDetachedFromWindow.
 */
package com.solnevik.meridiansleep.page.tabsleep.pop

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GroupMusicsItem
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.databinding.EmptyViewColloctionBinding
import com.solnevik.meridiansleep.databinding.ItemMusicCollectionTabBinding
import com.solnevik.meridiansleep.databinding.ItemMusicListBinding
import com.solnevik.meridiansleep.databinding.PopSongListBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.findAppCompatActivity
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.page.tabhelp.plan.music.MusicMainActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.store.music.StarrySkyMusicHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 当前播放音乐界面
 */
class SongListPop(context: Context) : BaseBottomPopup(context) {
    /**
     * Key used both to register musicListener with MusicPlayManager and to remove it again, so the
     * two calls must use the same value.
     */
    val TAG = "SongListPop"
    lateinit var mBinding: PopSongListBinding // 子布局vb
    /**
     * Null only when no collections are stored; TabListAdapter highlights the tab whose id equals
     * this one's id.
     */
    var mCollectionInfo: MusicCollectionInfo? = null // 当前选择到的收藏夹数据
    /**
     * Index into collectionList of the selected collection, kept in step with mCollectionInfo on
     * each selection change.
     */
    var mTabPosition = 0 // 收藏夹选择的tagPosition
    /**
     * Snapshot of SleepSettingsStore's custom collections, reloaded after each add, delete or
     * rename from CollectionHandlePop.
     */
    private var collectionList: List<MusicCollectionInfo>? = null // 收藏夹数据
    val mSongAdapter: MySongListAdapter by lazy {
        MySongListAdapter()
    }
    private val mTabAdapter: TabListAdapter by lazy {
        TabListAdapter()
    }
    /**
     * Inflated once on first use and handed to mSongAdapter as the view shown when the song list
     * is empty.
     */
    private val emptyBinding: EmptyViewColloctionBinding by lazy {
        EmptyViewColloctionBinding.inflate(LayoutInflater.from(context))
    }
    override fun getBindingRoot(): View {
        // mBinding is lateinit, so any access to it before this method runs throws
        // UninitializedPropertyAccessException.
        mBinding = PopSongListBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
        return mBinding.root
    }

    private val musicListener = object : MusicPlayManager.PlayerCallback {
        override fun onPlayStart() {
        }

        override fun onPlayChanged(songInfoPs: SongInfo, stage: PlaybackStage, restoredAfterProcessDeath: Boolean) {
            // View.post moves the refresh onto the main thread; re-setting the list rebinds every
            // row, so play/pause icons and the highlighted row follow the new track.
            mBinding.rl.post {
                mSongAdapter.setList(mCollectionInfo?.groupMusics)
            }
        }

        override fun onProgress(position: Long, duration: Long) {
        }

        override fun onRelease() {
        }

        override fun onBufferUpdate(bufferedType: Int, bufferedPercentage: Int, bufferedPosition: Long) {
        }
    }

    /**
     * Reloads the collections from the server, saves them, then looks the selected collection up
     * again by id so its song list shows server state; returns at once if there is no unique code.
     */
    fun refreshSaveList() {
        val uniqueID = UserHelper.getUniqueCode()?: return
        lifecycleScope.launchWhenCreated {
            val result = withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.fetchMusicDirs(uniqueID)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A thrown network error becomes a response object instead of escaping, so the
                    // result below is not SUCCESS and nothing is updated.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // 状态不是已知结果时取消当前请求
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // Only a caller for which SessionState.tryStartRunning returns true posts the
                    // login-error runnable to the UI thread.
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            }
            val data = result.data
            if (result.returnCode == "SUCCESS" && data != null) {
                SleepSettingsStore.setCustomCollect(data)
                // The id of the previous selection is used to find the collection again in the
                // newly stored data.
                mCollectionInfo?.let {
                    mCollectionInfo = SongCollectHelper.findCollectionById(it.id)
                }
                mSongAdapter.setList(mCollectionInfo?.groupMusics)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // 当前播放到的音乐的收藏夹所在的position
        collectionList = SleepSettingsStore.getCustomCollect()
        // Example: if history holds collectionId 7 and the stored ids are [3, 7, 9], index 1 is
        // chosen. An id that is missing, or no history at all, falls back to the first collection.
        // With an empty list, mCollectionInfo stays null.
        SleepSettingsStore.getMusicHistory().collectionId?.let { currentCollectionId ->
            val currentPositionInList = SleepSettingsStore.getCustomCollect()?.indexOfFirst {
                it.id == currentCollectionId
            }
            if (currentPositionInList != null && currentPositionInList != -1) {
                // 当前播放到的音乐的收藏夹存在
                mTabPosition = currentPositionInList
                // Reads the store again and uses !!, relying on it returning the same non-null
                // list as the indexOfFirst call above.
                mCollectionInfo = SleepSettingsStore.getCustomCollect()!![currentPositionInList]
            } else {
                // 当前播放到的音乐的收藏夹不存在
                collectionList?.let {
                    if (it.isNotEmpty()) {
                        mCollectionInfo = it.first()
                    }
                }
            }
        } ?: kotlin.run {
            // 初始进入播放界面
            collectionList?.let {
                if (it.isNotEmpty()) {
                    mCollectionInfo = it.first()
                }
            }
        }
        // Must pair with removeCallback(TAG) in onDetachedFromWindow.
        MusicPlayManager.addCallback(TAG, musicListener)
        mBinding.apply {
            mBinding.ivFun.setOnSingleClickListener {
                mCollectionInfo?.let { collection ->
                    ReportUtils.report("32005", mapOf("type" to collection.name))
                    // The pop receives the current collection count, and its event callbacks
                    // reload collectionList and redraw the tabs.
                    PopupUtils.showPopup(CollectionHandlePop(context, collection, this@SongListPop.collectionList?.size?:0, object : SongCollectHelper.OnCollectionEvent {
                        override fun onAdd() {
                            collectionList = SleepSettingsStore.getCustomCollect()
                            mTabAdapter.setList(collectionList)
                        }
                        override fun onDelete() {
                            ReportUtils.report("32006", mapOf("type" to collection.name))
                            collectionList = SleepSettingsStore.getCustomCollect()
                            mTabAdapter.setList(collectionList)
                            // After a delete, the selection resets to index 0 and the song list
                            // switches to that collection.
                            collectionList?.let { collectionList ->
                                mTabPosition = 0
                                mCollectionInfo = collectionList[mTabPosition]
                                mSongAdapter.setList(mCollectionInfo?.groupMusics)
                            }
                        }
                        override fun onRename() {
                            ReportUtils.report("32007", mapOf("type" to collection.name))
                            collectionList = SleepSettingsStore.getCustomCollect()
                            mTabAdapter.setList(collectionList)
                        }
                    }))
                }
            }
            mBinding.ivCancel.setOnSingleClickListener {
                dismiss()
            }
            tabRl.apply {
                layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
                adapter = mTabAdapter
            }
            rl.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mSongAdapter
            }
        }
        mSongAdapter.setEmptyView(emptyBinding.root)
        // The empty view's button closes this popup before opening MusicMainActivity.
        emptyBinding.tvCollection.setOnSingleClickListener {
            ReportUtils.report("32010")
            dismiss()
            MusicMainActivity.start(context)
        }
        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            ReportUtils.report("32008")
            // Re-setting the tab list is needed because each tab's highlight is computed in
            // convert from mCollectionInfo.
            mCollectionInfo = collectionList!![position]
            mTabPosition = position
            mTabAdapter.setList(collectionList)
            mSongAdapter.setList(mCollectionInfo?.groupMusics)
        }
        // 列表item的点击
        mSongAdapter.setOnItemClickListener { _, _, position ->
            ReportUtils.report20024(context, "20024", "收藏列表")
            if(mCollectionInfo != null) {
                // Records which collection playback came from.
                SongCollectHelper.setCollectionId(mCollectionInfo!!.id)
            }
            // For a VIP song and a non-VIP user, the queue is only prepared, not played, and an
            // audition popup is shown for the song's needVipMusic if it has one.
            if (mSongAdapter.data[position].isNeedVip && !UserHelper.isVip()) {
                // 更新上次播放的信息
                mCollectionInfo?.groupMusics?.let {
                    SongCollectHelper.saveLastSong(mSongAdapter.data[position].longMusicId, position)
                }
                MusicPlayManager.preparePlayList(StarrySkyMusicHelper.toMusicInfoList(mSongAdapter.data), position)
                mSongAdapter.setList(mCollectionInfo?.groupMusics)
                mSongAdapter.getItem(position).needVipMusic?.let {
                    val songInfo = it.toSongInfo()
                    PopupUtils.showPopup(AuditionMusicPop(context,songInfo, "40025", "40052"))
                }
            } else {
                // Tapping the current track toggles it: it pauses if playing, and otherwise
                // restarts the list at that position through playSongList.
                if (MusicPlayManager.isCurrentMusic(mSongAdapter.data[position].toMusic())) {
                    if (MusicPlayManager.isPlaying()) {
                        MusicPlayManager.pausePlayback()
                    } else {
                        MusicPlayManager.playSongList(StarrySkyMusicHelper.toMusicInfoList(mSongAdapter.data), position)
                    }
                } else {
                    // A different song is saved as the last song and played, but only when the
                    // selected collection has a non-null groupMusics.
                    mCollectionInfo?.groupMusics?.let {
                        SongCollectHelper.saveLastSong(mSongAdapter.data[position].longMusicId, position)
                        MusicPlayManager.playSongList(StarrySkyMusicHelper.toMusicInfoList(mSongAdapter.data), position)
                    }
                }
            }
        }
        // Registers the heart icon so its taps reach the child-click listener rather than the row
        // click.
        mSongAdapter.addChildClickViewIds(R.id.iv_collection_flag)
        mSongAdapter.setOnItemChildClickListener { adapter, view, position ->
            UserHelper.getUniqueCode()?.let {
                (context.findAppCompatActivity() as BaseActivity).showHud(true)
                lifecycleScope.launchWhenCreated {
                    val result = try { withContext(Dispatchers.IO) {
                        val response = try {
                            // Sends flag 1 with the selected collection's id, the song's
                            // longMusicId and the song's own collectionId.
                            ApiConfig.apiGateway.storeMusic(it, 1, mCollectionInfo?.id, mSongAdapter.data[position].longMusicId, mSongAdapter.data[position].collectionId)
                        } catch (e: Throwable) {
                            Log.e("ApiCaller", "request error", e)
                            return@withContext ApiException.fromThrowable(e).toResponse()
                        }
                        // 状态不是已知结果时取消当前请求
                        if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                            Log.e("ApiCaller", "request auth invalid")
                            cancel()
                        }
                        if (response.returnCode == "LOGIN_ERROR") {
                            cancel()
                            if (SessionState.tryStartRunning()) {
                                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                            }
                        }
                        response
                    } } finally {
                        (context.findAppCompatActivity() as BaseActivity).showHud(false)
                    }
                    // On success the collections are reloaded from the server, which refreshes
                    // this list; otherwise the server's errorMsg is toasted.
                    if (result.returnCode == "SUCCESS") {
                        refreshSaveList()
                    } else {
                        ToastUtils.showShort(result.errorMsg)
                    }
                }
            }
        }
        // Initial fill, after all listeners are set up.
        mTabAdapter.setList(collectionList)
        mSongAdapter.setList(mCollectionInfo?.groupMusics)
    }
    // tab适配器
    inner class TabListAdapter: BaseQuickAdapter<MusicCollectionInfo, BaseViewHolder>(R.layout.item_music_collection_tab) {
        override fun convert(holder: BaseViewHolder, item: MusicCollectionInfo) {
            val binding = ItemMusicCollectionTabBinding.bind(holder.itemView)
            binding.tvContent.text = item.name

            // Tabs are matched by id, not by position, so the highlight still holds after
            // collectionList is reloaded.
            if (mCollectionInfo != null && item.id == mCollectionInfo!!.id) {
                binding.clMusicContainer.setBackgroundResource(R.mipmap.tab_colletion_select)
                binding.tvContent.setTextColor(Color.parseColor("#333333"))
            } else {
                binding.clMusicContainer.setBackgroundResource(R.mipmap.tab_colletion_disable)
                binding.tvContent.setTextColor(Color.parseColor("#88e8e8e8"))
            }
        }
    }
    // list适配器
    class MySongListAdapter: BaseQuickAdapter<GroupMusicsItem, BaseViewHolder>(R.layout.item_music_list) {
        override fun convert(holder: BaseViewHolder, item: GroupMusicsItem) {
            val binding = ItemMusicListBinding.bind(holder.itemView)
            // The heart icon is set to the same image on every row.
            binding.ivCollectionFlag.setImageResource(R.mipmap.music_collection_en_heart)
            // Only the current track gets the highlighted background, and it shows the pause icon
            // while playing; every other row shows the play icon.
            if (MusicPlayManager.isCurrentMusic(item.toMusic())) {
                if (MusicPlayManager.isPlaying()) {
                    binding.ivPlayBtn.setImageResource(R.mipmap.music_pause_1)
                } else {
                    binding.ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                }
                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_526784_r10dp)
            } else {
                binding.ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                binding.clMusicContainer.setBackgroundResource(R.drawable.shape_bg_3e4a5b_r10dp)
            }
            /**
             * vip音乐处理
             */
            if (item.isNeedVip) {
                binding.ivMusicFlag.setImageResource(R.mipmap.music_vip_icon)
            } else {
                binding.ivMusicFlag.setImageResource(R.mipmap.music_normal_icon)
            }
            binding.tvMusicName.text = item.name
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this, MusicPlayManager would keep calling into a popup whose views are gone.
        MusicPlayManager.removeCallback(TAG)
    }
}
