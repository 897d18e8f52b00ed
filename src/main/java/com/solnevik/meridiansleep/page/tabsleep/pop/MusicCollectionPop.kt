/*
 * Shows a bottom popup, capped at half the screen height, that lists the user's custom collections
 * from SleepSettingsStore so that one MusicInfo can be saved into one of them. Tapping a row calls
 * the storeMusic gateway on the IO dispatcher while a loading HUD is shown. On SUCCESS it shows a
 * toast, passes the chosen collection id to onCollection and closes. The add button opens
 * NewOrChangeCollectionPop and each row's function icon opens CollectionHandlePop; their callbacks
 * reload the list from SleepSettingsStore, so the store, not the adapter, owns the list. onCreate
 * reads mBinding, so getBindingRoot must have run before it.
 */
package com.solnevik.meridiansleep.page.tabsleep.pop

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.bean.MusicInfo
import com.solnevik.meridiansleep.databinding.ItemMusicCollectionBinding
import com.solnevik.meridiansleep.databinding.PopMusicCollectionBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.findAppCompatActivity
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import app.sleep.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 我的收藏夹列表弹窗
 */
class MusicCollectionPop(context: Context, var musicInfo: MusicInfo, var fromPage: String, var onCollection: ((collectID: Int) -> Unit)) : BaseBottomPopup(context) {

    /**
     * Assigned only in getBindingRoot; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: PopMusicCollectionBinding

    override fun getBindingRoot(): View {
            // Inflated with attachToRoot false, so bottomPopupContainer supplies the layout params
            // but does not receive the view as a child.
            mBinding = PopMusicCollectionBinding.inflate(
                LayoutInflater.from(context),
                this.bottomPopupContainer, false
            )
            return mBinding.root
    }

    /**
     * Uses integer division, so a 2400 px tall screen gives a 1200 px cap and a 2401 px screen
     * also gives 1200 px.
     */
    public override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight() / 2
    }

    override fun onCreate() {
        super.onCreate()

        mBinding.ivClose.setOnSingleClickListener() {
            ReportUtils.report("32009", hashMapOf("type" to "我的收藏夹"))
            dismiss()
        }

        mBinding.ivAdd.setOnSingleClickListener() {
            ReportUtils.report("32002")
            // If customCollect is null, tapping add does nothing. Otherwise the count is checked
            // against AppConfig.maxCustomCollections before the create popup opens.
            SleepSettingsStore.getCustomCollect()?.let { customCollect ->
                if (customCollect.size >= AppConfig.maxCustomCollections) {
                    ToastUtils.showShort("曲库数量已达上限")
                } else {
                    PopupUtils.showPopup(
                        NewOrChangeCollectionPop(context, null, object :
                            SongCollectHelper.OnCollectionEvent {
                            override fun onAdd() {
                                mAdapter.setList(SleepSettingsStore.getCustomCollect())
                            }

                            override fun onDelete() {

                            }

                            override fun onRename() {

                            }

                        })
                    )
                }
            }
        }

        // This is the first access to the lazy mAdapter, so the adapter is created here; the
        // LinearLayoutManager lays the rows out in a vertical list.
        mBinding.rl.adapter = mAdapter
        mBinding.rl.layoutManager = LinearLayoutManager(mBinding.rl.context)

        // Loads the first rows; every later refresh repeats this same read from the store after a
        // child popup reports a change.
        mAdapter.setList(SleepSettingsStore.getCustomCollect())

        // Only taps on iv_collection_func inside a row reach the child listener; taps on the rest
        // of the row go to the item click listener below.
        mAdapter.addChildClickViewIds(R.id.iv_collection_func)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            ReportUtils.report(
                "32005",
                hashMapOf("type" to "我的收藏夹")
            )
            // Passes the tapped row and the current collection count to CollectionHandlePop, using
            // 0 when the store returns null.
            PopupUtils.showPopup(
                CollectionHandlePop(
                    context,
                    adapter.data[position] as MusicCollectionInfo,
                    SleepSettingsStore.getCustomCollect()?.size ?: 0,
                    object : SongCollectHelper.OnCollectionEvent {
                        override fun onAdd() {
                            mAdapter.setList(SleepSettingsStore.getCustomCollect())
                        }

                        override fun onDelete() {
                            ReportUtils.report("32006", hashMapOf("type" to "我的收藏夹"))
                            mAdapter.setList(SleepSettingsStore.getCustomCollect())
                        }

                        override fun onRename() {
                            ReportUtils.report("32007", hashMapOf("type" to "我的收藏夹"))
                            mAdapter.setList(SleepSettingsStore.getCustomCollect())
                        }

                    })
            )
        }

        // A row tap saves musicInfo into the tapped collection.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            // 在切换之前记录切换打点参数
            ReportUtils.report("32004", hashMapOf("status" to fromPage, "type" to musicInfo.name))
            // Reads the target before the coroutine starts, so the request and onCollection both
            // use the id of the row that was tapped.
            val targetCollection = mAdapter.data[position]
            // If there is no unique code, the tap only sends the report: no HUD is shown and no
            // request is made.
            UserHelper.getUniqueCode()?.let {
                (context.findAppCompatActivity() as BaseActivity).showHud(true)
                // launchWhenCreated ties the work to this popup's lifecycle and suspends it while
                // the lifecycle is below CREATED.
                lifecycleScope.launchWhenCreated {
                    val body = withContext(Dispatchers.IO) {
                        val storeMusicReq = try {
                            ApiConfig.apiGateway.storeMusic(
                                it,
                                0,
                                targetCollection.id,
                                musicInfo.id,
                                musicInfo.collectMusicId,
                            )
                        } catch (e: Throwable) {
                            Log.e("ApiCaller", "request error", e)
                            // Turns any thrown error into a response object, so a network failure
                            // ends in the else branch below and shows its errorMsg.
                            return@withContext ApiException.fromThrowable(e).toResponse()
                        }
                        // Any status other than SUCCESS, ERROR or LOGIN_ERROR cancels this
                        // coroutine. Once cancelled, withContext throws CancellationException
                        // instead of returning, so the code below never runs; the HUD is hidden
                        // here before cancelling.
                        if (storeMusicReq.returnCode != "SUCCESS" && storeMusicReq.returnCode != "ERROR" && storeMusicReq.returnCode != "LOGIN_ERROR") {
                            Log.e("ApiCaller", "request auth invalid")
                            ThreadUtils.runOnUiThread { (context.findAppCompatActivity() as BaseActivity).showHud(false) }
                            cancel()
                        }
                        if (storeMusicReq.returnCode == "LOGIN_ERROR") {
                            ThreadUtils.runOnUiThread { (context.findAppCompatActivity() as BaseActivity).showHud(false) }
                            // cancel() only marks the job as cancelled and does not throw, so the
                            // SessionState check below still runs inside this block.
                            cancel()
                            // 登录失效只处理一次
                            if (SessionState.tryStartRunning()) {
                                ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                            }
                        }
                        storeMusicReq
                    }
                    (context.findAppCompatActivity() as BaseActivity).showHud(false)
                    // ERROR responses and converted exceptions go to the else branch, which leaves
                    // the popup open so the user can try another row.
                    if (body.returnCode == "SUCCESS") {
                        ToastUtils.showShort("收藏成功")
                        onCollection.invoke(targetCollection.id)
                        dismiss()
                    } else {
                        ToastUtils.showShort(body.errorMsg)
                    }
                }
            }
        }
    }

    /**
     * Created on first access in onCreate; the add and handle callbacks refresh this same
     * instance.
     */
    val mAdapter by lazy { MyCollectionAdapter() }

    /**
     * Rebinds each row's existing itemView with view binding and sets only the collection name.
     */
    class MyCollectionAdapter : BaseQuickAdapter<MusicCollectionInfo, BaseViewHolder>
        (R.layout.item_music_collection) {

        override fun convert(holder: BaseViewHolder, item: MusicCollectionInfo) {
            val itemBinding = ItemMusicCollectionBinding.bind(holder.itemView)
            itemBinding.tvMusicName.text = item.name

        }
    }
}
