/*
 * Shows a two-level browser of music categories with a track list, and plays, pauses or collects
 * tracks through MusicPlayManager. initView reads the launch extras (falling back to the saved
 * music history), wires the three lists and registers a player callback. initData fetches the top
 * categories and picks one via selectType, which may pick a child category before loadMusicList
 * fetches the tracks. Both write the shared id, typeId and firstTypeId fields that the adapters
 * read to draw highlights and that are saved as history on playback. Every network call goes
 * through apiCall on the IO dispatcher, and in create mode leaving the page posts the last tapped
 * track on the bus.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.music

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.manager.PlaybackStage
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicClassType
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.ActivityMusicMainBinding
import com.solnevik.meridiansleep.databinding.ItemMusicListNewBinding
import com.solnevik.meridiansleep.databinding.ItemMusicTitleBinding
import com.solnevik.meridiansleep.databinding.ItemMusicTypeChildrenBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.findAppCompatActivity
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.music.AuditionMusicPop
import com.solnevik.meridiansleep.page.tabsleep.pop.MusicCollectionPop
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import app.sleep.config.AppConfig
import unnamed.AttentionInfoPop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class MusicMainActivity : BaseActivity() {

    /**
     * Builds launch intents; the key getters let other code read the same extras that initView
     * reads.
     */
    companion object Navigator {

        private const val PARAM_PAGE_TYPE = "param_page_type"

        private const val PARAM_FORM_PAGE_NAME = "PARAMS_FORM_PAGE_NAME"
        private const val PARAM_TYPE_ID = "param.typeId"
        private const val PARAM_SECOND_TYPE_ID = "param.secondTypeId"

        //创建播放列表type 1 普通type 0

        const val PAGE_TYPE_CREATE = 1
        private const val DEFAULT_PAGE_TYPE = 0


        /**
         * Launches with only a page type, so initView falls back to the saved music history for
         * the category ids.
         */
        public fun start(context: Context, pageType: Int = DEFAULT_PAGE_TYPE) {
            val intent = Intent(context, MusicMainActivity::class.java)
            intent.putExtra(PARAM_PAGE_TYPE, pageType)
            context.startActivity(intent)
        }


        public fun getTypeIdKey() = PARAM_TYPE_ID

        public fun getSecondTypeIdKey() = PARAM_SECOND_TYPE_ID

        /**
         * Passes explicit category ids plus the launching activity's simple class name: a class
         * name ending in .ClockActivity becomes "ClockActivity". The name is null when
         * findAppCompatActivity yields nothing.
         */
        public fun startWithIds(context: Context, typeId: Int, secondId: Int) {
            val intent = Intent(context, MusicMainActivity::class.java)
            intent.putExtra(PARAM_FORM_PAGE_NAME, context.findAppCompatActivity()?.componentName?.className?.split(".")?.last())
            intent.putExtra(PARAM_TYPE_ID, typeId)
            intent.putExtra(PARAM_SECOND_TYPE_ID, secondId)
            context.startActivity(intent)
        }

        public fun getFormPageNameKey() = PARAM_FORM_PAGE_NAME

        public fun getPageTypeKey() = PARAM_PAGE_TYPE

        public fun getCreateType() = PAGE_TYPE_CREATE

        public fun getDefaultPageType() = DEFAULT_PAGE_TYPE

    }

    /**
     * Adapters for the top categories, the track list and the child categories, created lazily on
     * first use in initView.
     */
    private val typeAdapter by lazy { TypeNameAdapter() }
    private val musicAdapter by lazy { MusicAdapter() }
    private val childrenAdapter by lazy { ChildrenAdapter() }


    lateinit var mBinding: ActivityMusicMainBinding


    /**
     * Children of the selected top category; the child click handler indexes into it by position,
     * so it must match what childrenAdapter shows.
     */
    var childrenList: List<MusicClassType>? = null


    /**
     * Tracks of the last successfully loaded category; click handlers index into it by adapter
     * position, so it is kept equal to musicAdapter's data.
     */
    private var musicList: List<MusicInfo>? = null

    /**
     * Last tapped track, including one that only opened the audition popup; chooseMusic hands it
     * back in create mode.
     */
    private var selectedMusic: MusicInfo? = null


    /**
     * Simple class name of the launching activity, compared in reportMusicSelect.
     */
    var pageName: String? = null


    /**
     * Prompt and description of the selected top category, kept so a child tap can show the
     * parent's texts.
     */
    var numberPrompt: String = ""
    var describe: String = ""

    /**
     * Category ids, with -1 meaning unset. id is the category whose tracks are shown, typeId comes
     * from that category, and firstTypeId is the parent's id while a child is shown, or -1 when
     * the top category has no children. All three are saved by SongCollectHelper.saveHistoryType
     * on playback.
     */
    var typeId: Int = -1


    var id: Int = -1

    var firstTypeId: Int = -1

    /**
     * Either PAGE_TYPE_CREATE or the default; it decides whether the create button and collection
     * hearts show and whether leaving posts a track.
     */
    var pageType: Int = 0

    fun isCreateMode() = pageType == PAGE_TYPE_CREATE

    var topTypes: List<MusicClassType>? = null

    /**
     * Only playback changes are acted on: each one rebinds the track list so the play icon and
     * highlighted name follow the player.
     */
    private val musicListener = object : MusicPlayManager.PlayerCallback {

        override fun onPlayStart() {
        }


        override fun onBufferUpdate(bufferingState: Int, percent: Int, bufferedPosition: Long) {

        }

        override fun onProgress(position: Long, duration: Long) {

        }


        override fun onPlayChanged(songInfoPs: SongInfo, stage: PlaybackStage, isPlaying: Boolean) {
            // Switches to the main thread for the view update; setList rebinds the rows from
            // musicList.
            runOnUiThread { musicAdapter.setList(musicList) }
        }

        override fun onRelease() {

        }
    }

    // 在 IO 线程请求接口，统一处理异常与登录失效
    private suspend inline fun <T> apiCall(crossinline request: suspend () -> ApiResponse<T>): ApiResponse<T> =
        withContext(Dispatchers.IO) {
            // A thrown error never reaches the caller: it is logged and turned into a response by
            // ApiException.fromThrowable, so callers branch only on returnCode. request is
            // crossinline because it runs inside the withContext lambda.
            val rsp = try {
                request()
            } catch (e: Throwable) {
                Log.e("ApiCaller", "request error", e)
                return@withContext ApiException.fromThrowable(e).toResponse()
            }
            // Any code other than SUCCESS, ERROR or LOGIN_ERROR cancels the scope of this IO
            // block, so the caller is cancelled rather than left to treat the response as an
            // ordinary error.
            if (rsp.returnCode != "SUCCESS" && rsp.returnCode != "ERROR" && rsp.returnCode != "LOGIN_ERROR") {
                Log.e("ApiCaller", "request auth invalid")
                cancel()
            }
            if (rsp.returnCode == "LOGIN_ERROR") {
                cancel()
                // The login-error runnable is posted to the UI thread only when tryStartRunning
                // returns true, so several failing requests do not each post it.
                if (SessionState.tryStartRunning()) {
                    ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                }
            }
            rsp
        }

    override fun initData() {
        lifecycleScope.launchWhenCreated {
            // 先获取第一层type 获取完毕后 恰好可以根据有id的回调选中第一层type 然后获取第二层ui
            val resultId = UserHelper.getResultId()
            // Without a result id nothing is fetched and all lists stay empty.
            if (resultId != null) {
                val result = apiCall { ApiConfig.apiGateway.fetchPentatonicMusic(resultId.toString()) }
                if (result.returnCode == "SUCCESS") {
                    result.data?.let {
                        topTypes = it
                        typeAdapter.setList(topTypes)
                    }

                    // 选中与二级 id 或一级 id 匹配的分类，找不到则选第一个
                    topTypes?.let { types ->
                        if (types.isNotEmpty()) {
                            // Matches on either saved id. With top ids 3, 5, 8, id 42 and
                            // firstTypeId 5, index 1 is picked. A top category without children
                            // matches on id directly.
                            val index = types.indexOfFirst {
                                it.id == id || it.id == firstTypeId
                            }
                            val findIndex = if (index != -1) index else 0
                            selectType(types[findIndex])
                        }
                    }
                } else {
                    // On failure the server message is shown and no category is selected.
                    ToastUtils.showShort(result.errorMsg)
                }

            }

        }
    }

    override fun initView() {

        // Missing extras read as -1 (or the default page type), the same unset marker the rest of
        // the class checks.
        typeId = intent.getIntExtra(PARAM_TYPE_ID, -1)
        id = intent.getIntExtra(PARAM_SECOND_TYPE_ID, -1)
        pageName = intent.getStringExtra(PARAM_FORM_PAGE_NAME)
        pageType = intent.getIntExtra(PARAM_PAGE_TYPE, DEFAULT_PAGE_TYPE)
        // Registered under TAG and removed under the same key in onDestroy.
        MusicPlayManager.addCallback(TAG, musicListener)

        // 先从缓存中找二级音乐id
        if (id == -1) {
            // With no explicit child id, all three ids are restored from the saved history, using
            // -1 for any missing value. An explicit id leaves firstTypeId at -1, so selectType
            // then starts from the first child.
            id = SleepSettingsStore.getMusicHistory().id ?: (-1)
            typeId = SleepSettingsStore.getMusicHistory().typeId ?: (-1)
            firstTypeId = SleepSettingsStore.getMusicHistory().typeFirstId ?: (-1)
        }

        // 创建播放列表模式下不显示创建按钮
        if (isCreateMode()) {
            mBinding.tvCreate.setInvisible()
        } else {
            mBinding.tvCreate.setVisible()
        }


        // The back arrow runs chooseMusic before finishing, the same as onBackPressed.
        mBinding.ivBack.setOnSingleClickListener {
            chooseMusic()
            finish()
        }

        mBinding.tvCreate.setOnSingleClickListener {
            ReportUtils.report("30049")
            CreateMusicActivity.launch(context)
        }

        mBinding.ivAttention.setOnSingleClickListener {
            ReportUtils.report("30020")
            // Fetches an info story by a fixed id and shows it in a popup; on error the server
            // message is shown.
            lifecycleScope.launchWhenCreated {
                val result = apiCall { ApiConfig.apiGateway.fetchStory(38) }
                if (result.returnCode == "SUCCESS") {
                    result.data?.let {
                        PopupUtils.showPopup(AttentionInfoPop(context, it))
                    }
                } else {
                    ToastUtils.showShort(result.errorMsg)
                }
            }

        }
        // 一级 Adapter
        mBinding.rlTitle.layoutManager = LinearLayoutManager(mBinding.rlTitle.context)
        mBinding.rlTitle.adapter = typeAdapter
        // Refreshes the rows so the highlight, which TypeNameAdapter derives from id and
        // firstTypeId, is redrawn, then selectType loads the tapped category.
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            topTypes?.let { topTypes ->
                val type = topTypes[position]
                ReportUtils.getMusicReport(type.id)?.let {
                    ReportUtils.report(it.reportHelp)
                }

                typeAdapter.setList(this.topTypes)
                selectType(type)
            }
        }

        // 音乐 Adapter
        mBinding.rlContent.layoutManager = LinearLayoutManager(mBinding.rlContent.context)
        mBinding.rlContent.adapter = musicAdapter

        // 二级 Adapter
        mBinding.rlChildren.layoutManager = LinearLayoutManager(mBinding.rlChildren.context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rlChildren.adapter = childrenAdapter
        // A child tap keeps the parent's prompt and description and loads that child's tracks;
        // loadMusicList updates id, which moves the child highlight.
        childrenAdapter.setOnItemClickListener { adapter, view, position ->
            childrenList?.let { childrenList ->
                val type = childrenList[position]
                ReportUtils.getMusicReport(type.id)?.let {
                    ReportUtils.report(it.reportHelp)
                }
                childrenAdapter.setList(this.childrenList)
                loadMusicList(type, numberPrompt, describe)
            }
        }


        // The report reads musicAdapter.data while the rest reads musicList; both hold the same
        // list after a successful load.
        musicAdapter.setOnItemClickListener { adapter, view, position ->

            ReportUtils.report20024(
                context,
                "20024",
                musicAdapter.data[position].getSecondTypeName().toString()
            )
            musicList?.let { musicList ->
                if (musicList.isNotEmpty()) {
                    selectedMusic = musicList[position]
                    // 如果需要会员 且用户不是会员
                    if (musicList[position].isNeedVip && !UserHelper.isVip()) {
                        SongCollectHelper.saveHistoryType(firstTypeId, typeId, id)
                        MusicPlayManager.preparePlayList(musicAdapter.data, position)
                        val songInfo = musicAdapter.getItem(position).toSongInfo()
                        val report = if (isCreateMode()) {
                            "40046"
                        } else {
                            ReportUtils.getMusicReport(id)?.reportVipPop
                        } ?: ""
                        PopupUtils.showPopup(AuditionMusicPop(context, songInfo, report))
                    } else {
                        // Tapping the current track toggles it: pause when playing, otherwise
                        // restart the list from this position. Any other track starts the list
                        // from here, and each start saves the current ids as history.
                        if (MusicPlayManager.isCurrentMusic(musicList[position])) {
                            if (MusicPlayManager.isPlaying()) {
                                MusicPlayManager.pausePlayback()
                            } else {
                                reportMusicSelect(musicList[position])
                                SongCollectHelper.saveHistoryType(firstTypeId, typeId, id)
                                MusicPlayManager.playSongList(musicList, position)
                            }
                        } else {
                            reportMusicSelect(musicList[position])
                            SongCollectHelper.saveHistoryType(firstTypeId, typeId, id)
                            MusicPlayManager.playSongList(musicList, position)
                        }

                    }
                }
            }

        }

        musicAdapter.addChildClickViewIds(R.id.iv_collection_flag)
        // Only the heart icon is a child click target. A collected track is removed from the
        // collection on the server; otherwise the collection popup opens and its callback marks
        // the track.
        musicAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (musicAdapter.data[position].haveStore()) {
                //取消收藏
                ReportUtils.report("32001")
                // 已收藏
                UserHelper.getUniqueCode()?.let { code ->
                    showHud(true)
                    lifecycleScope.launchWhenCreated {
                        val result = try { apiCall {
                            val music = musicAdapter.data[position]
                            ApiConfig.apiGateway.storeMusic(code, 1, null, music.id, music.collectMusicId)
                        } } finally {
                            showHud(false)
                        }
                        if (result.returnCode == "SUCCESS") {
                            // Updates the local flag and redraws instead of reloading the whole
                            // list.
                            musicList?.get(position)?.storeFlag = AppConfig.storeFlagNotCollected
                            musicAdapter.setList(musicList)
                        } else {
                            // 提示错误信息
                            ToastUtils.showShort(result.errorMsg)
                        }
                    }
                }
            } else {
                //收藏
                ReportUtils.report("32000")
                // When the popup reports completion, the callback sets storeFlag to 0, posts
                // create_combination_music with false on the bus and redraws the list.
                PopupUtils.showPopup(MusicCollectionPop(context, musicAdapter.data[position], "音乐列表") {
                    musicList?.let {
                        musicList?.get(position)?.storeFlag = 0
                    }
                    BusUtils.post("create_combination_music", false)
                    musicAdapter.setList(musicList)
                })
            }
        }

    }

    /**
     * Copies the prompt texts and picks what to load. With no children, firstTypeId becomes -1 and
     * the category itself loads. With children, the child whose id equals id is chosen when
     * firstTypeId was set, otherwise the first. For children 11, 12, 13 and id 12, index 1 is
     * chosen; after a tap on another top category, id still names the old child, so index 0 is
     * chosen. firstTypeId then becomes this category's id.
     */
    private fun selectType(musicClassType: MusicClassType) {

        // 提示语 与 描述
        numberPrompt = musicClassType.verse
        describe = musicClassType.describe

        this.childrenList = musicClassType.children
        if (childrenList.isNullOrEmpty()) {
            firstTypeId = -1
            mBinding.rlChildren.setGone()
            loadMusicList(musicClassType, numberPrompt, describe)
        } else {
            val firstIndex = if (firstTypeId != -1) {
                childrenList!!.indexOfFirst { it.id == id }
            } else 0
            val findIndex = if (firstIndex != -1) firstIndex else 0
            firstTypeId = musicClassType.id
            childrenAdapter.setList(childrenList)
            if (childrenList!![findIndex] != null) {
                mBinding.rlChildren.setVisible()
                loadMusicList(childrenList!![findIndex], numberPrompt, describe)
            } else {
                mBinding.rlChildren.setGone()
                loadMusicList(musicClassType, numberPrompt, describe)
            }
        }
    }

    /**
     * Shows the given texts, makes the category current by copying its typeId and id, then fetches
     * its tracks. On failure musicList and the list keep the previous tracks.
     */
    private fun loadMusicList(musicClassType: MusicClassType, prompt: String, describe: String) {
        mBinding.ftDes.text = prompt
        mBinding.ftDesAll.text = describe
        typeId = musicClassType.typeId
        id = musicClassType.id
        lifecycleScope.launchWhenCreated {
            // The HUD is hidden in finally, so a cancelled or failing call does not leave it
            // showing.
            showHud(true)
            val result = try { apiCall {
                ApiConfig.apiGateway.fetchFootBathMusicByType(typeId, id, UserHelper.getUniqueCode()!!)
            } } finally {
                showHud(false)
            }
            if (result.returnCode == "SUCCESS") {
                // 接口返回成功
                musicList = result.data
                musicAdapter.setList(result.data)
            } else {
                // 提示错误信息
                ToastUtils.showShort(result.errorMsg)
            }
        }
    }


    /**
     * Highlights the child whose id equals the activity's id with the bold font and its own
     * background; other children get the semi-bold font, dimmed text and the plain background.
     */
    inner class ChildrenAdapter : BaseQuickAdapter<MusicClassType, BaseViewHolder>(R.layout.item_music_type_children) {
        override fun convert(holder: BaseViewHolder, item: MusicClassType) {
            ItemMusicTypeChildrenBinding.bind(holder.itemView).run {
                if (item.id == id) {
                    SpanUtils.with(tvTitle)
                        .append(item.name ?: "").setTypeface(
                            context.getTypeface("SourceHanSerifCN-Bold")
                        ).setForegroundColor(
                            Color.parseColor("#333333")
                        )
                        .create()
                    tvTitle.setBackgroundResource(R.drawable.shape_bg_e3bb80_r16)
                } else {
                    SpanUtils.with(tvTitle)
                        .append(item.name ?: "").setTypeface(
                            context.getTypeface("SourceHanSerifCN-SemiBold")
                        ).setForegroundColor(
                            Color.parseColor("#80e8e8e8")
                        )
                        .create()
                    tvTitle.setBackgroundResource(R.drawable.shape_bg_2d3949_r16)
                }
            }
        }

    }

    /**
     * Binds one track from the shared player state. Hearts are hidden in create mode, and the
     * current track gets the accent name color plus a pause icon while playing. Other tracks show
     * the start icon, and a separate icon marks tracks that need membership.
     */
    inner class MusicAdapter : BaseQuickAdapter<MusicInfo, BaseViewHolder>(R.layout.item_music_list_new) {
        override fun convert(holder: BaseViewHolder, item: MusicInfo) {
            ItemMusicListNewBinding.bind(holder.itemView).run {
                // 控制收藏是否显示
                if (isCreateMode()) {
                    ivCollectionFlag.setInvisible()
                } else {
                    ivCollectionFlag.setVisible()
                    if (item.haveStore()) {
                        ivCollectionFlag.setImageResource(R.mipmap.music_collection_en_heart)
                    } else {
                        ivCollectionFlag.setImageResource(R.mipmap.music_collection_disable_heart)
                    }
                }
                //选中音乐 UI 切换
                if (MusicPlayManager.isCurrentMusic(item)) {
                    if (MusicPlayManager.isPlaying()) {
                        // 在播放
                        ivPlayBtn.setImageResource(R.mipmap.music_pause_1)
                    } else {
                        ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                    }
                    tvMusicName.setTextColor(Color.parseColor("#E3BB80"))
                } else {
                    ivPlayBtn.setImageResource(R.mipmap.music_start_1)
                    tvMusicName.setTextColor(Color.parseColor("#E8E8E8"))
                }

                //isVip 显示需要会员
                if (item.isNeedVip) {
                    ivMusicFlag.setImageResource(R.mipmap.music_vip_icon)
                } else {
                    ivMusicFlag.setImageResource(R.mipmap.music_normal_icon)
                }
                tvMusicName.text = item.name


            }
        }
    }


    /**
     * A top row counts as selected when its id equals id or firstTypeId, so it stays highlighted
     * while one of its children is shown. Row 0 uses its own background drawables, the name line
     * hides when empty, and the recommend icon shows only for recommendFlag 1.
     */
    inner class TypeNameAdapter : BaseQuickAdapter<MusicClassType, BaseViewHolder>(R.layout.item_music_title) {
        override fun convert(holder: BaseViewHolder, item: MusicClassType) {
            ItemMusicTitleBinding.bind(holder.itemView).run {
                if (item.id == id || item.id == firstTypeId) {
                    if (holder.absoluteAdapterPosition == 0) {
                        holder.itemView.setBackgroundResource(R.drawable.shape_3e4a5b_r20dp_top_left)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.shape_3e4a5b)
                    }
                    title1.setTextColor(Color.parseColor("#E3BB80"))
                    title2.setTextColor(Color.parseColor("#E3BB80"))

                } else {
                    if (holder.absoluteAdapterPosition == 0) {
                        holder.itemView.setBackgroundResource(R.drawable.shape_bg_2d3949_r20dp_top)
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.shape_bg_2d3949)
                    }
                    title1.setTextColor(Color.parseColor("#80e8e8e8"))
                    title2.setTextColor(Color.parseColor("#80e8e8e8"))

                }
                if (item.name.isNullOrEmpty()) {
                    title1.setGone()
                } else {
                    title1.text = item.name
                    title1.setVisible()
                }
                title2.text = item.way
                if (item.recommendFlag == 1) {
                    ivRecommend.setVisible()
                } else {
                    ivRecommend.setGone()
                }
            }
        }
    }


    /**
     * The status depends on whether pageName, as passed by startWithIds, is ClockActivity.
     */
    private fun reportMusicSelect(musicInfo: MusicInfo?) {
        val status = if (pageName == "ClockActivity") "子午流注钟" else "其他"
        ReportUtils.report(
            "31002",
            mapOf("type" to musicInfo?.name.toString(), "status" to status)
        )
    }

    /**
     * super finishes the page first; chooseMusic still posts the selection in create mode
     * afterwards.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        //返回按钮 进行选中歌曲的 type 回调
        chooseMusic()
    }

    /**
     * Acts only in create mode with a tapped track: it posts the track on the
     * choose_music_for_create bus channel and stops the player. In every other case it does
     * nothing.
     */
    private fun chooseMusic() {
        if (isCreateMode()) {
            ReportUtils.report("33014")
            // 创建播放列表使用
            selectedMusic?.let {
                BusUtils.post(
                    "choose_music_for_create",
                    it
                )
                // 停止播放
                MusicPlayManager.stopPlayer()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback added in initView so player events no longer reach this activity.
        MusicPlayManager.removeCallback(TAG)
    }

    /**
     * mBinding is assigned here; every view access elsewhere depends on this having run first.
     */
    override fun bindingRoot(): View {
        mBinding = ActivityMusicMainBinding.inflate(layoutInflater)
        return mBinding.root
    }
}
