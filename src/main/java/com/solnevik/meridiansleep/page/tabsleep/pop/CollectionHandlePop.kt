/*
 * Shows a bottom sheet of actions for one music collection: one button logs a report event and
 * closes, rename swaps this sheet for NewOrChangeCollectionPop, and delete asks for confirmation
 * through DeleteCollectPop. A confirmed delete calls the delete endpoint on the IO dispatcher
 * while a progress HUD is shown on the hosting BaseActivity. On success the collection is also
 * dropped from the list kept in SleepSettingsStore, then onCollectionEvent.onDelete() runs and the
 * sheet closes. Any other result shows the response's error message.
 */
package com.solnevik.meridiansleep.page.tabsleep.pop

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.databinding.PopCollectionHandleBinding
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

class CollectionHandlePop(
    context: Context,
    var musicCollectionInfo: MusicCollectionInfo,
    var tabSize : Int,
    var onCollectionEvent: SongCollectHelper.OnCollectionEvent
) :
    BaseBottomPopup(context) {

    lateinit var mBinding: PopCollectionHandleBinding

    override fun getBindingRoot(): View {
        // Inflated against bottomPopupContainer without attaching it, so the container supplies
        // the layout params.
        mBinding = PopCollectionHandleBinding.inflate(LayoutInflater.from(context),bottomPopupContainer,false)

        return mBinding.root
    }


    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            ivFun.setOnSingleClickListener {
                ReportUtils.report(
                    "32009",
                    mapOf("type" to "更多列表")
                )
                dismiss()
            }
            rlRenameContainer.setOnSingleClickListener {
                // The sheet is dismissed before the rename popup opens, so the two are not left
                // open together.
                dismiss()
                PopupUtils.showPopup(NewOrChangeCollectionPop(context,musicCollectionInfo,onCollectionEvent))
            }
            rlDeleteContainer.setOnSingleClickListener {
                // A tabSize of 0 or 1 is refused with a toast, so the confirm dialog never opens
                // in that case.
                if(tabSize < 2){
                    ToastUtils.showShort("这是唯一的收藏夹，无法删除!")
                }else{
                    PopupUtils.showPopup(DeleteCollectPop(context){
                        // only delete when the user confirmed
                        if (!it) return@DeleteCollectPop
                        //删除
                        var uniqueCode = UserHelper.getUniqueCode()?:return@DeleteCollectPop
                        (context.findAppCompatActivity() as BaseActivity).showHud(true)
                        // The HUD shown just above must be hidden on every exit path, including
                        // the two paths that cancel inside the IO block.
                        lifecycleScope.launchWhenCreated {
                            val d = withContext(Dispatchers.IO) {
                                val response = try {
                                    ApiConfig.apiGateway.deleteOrRenameMusicDir(
                                        uniqueCode,
                                        musicCollectionInfo.id,
                                        AppConfig.dirTypeDelete,
                                        null
                                    )
                                } catch (e: Throwable) {
                                    Log.e("ApiCaller", "request error", e)
                                    // Any thrown error is turned into a response object, so the
                                    // code after withContext still gets a response to inspect.
                                    return@withContext ApiException.fromThrowable(e).toResponse()
                                }
                                // Only SUCCESS, ERROR and LOGIN_ERROR are handled normally. Any
                                // other code cancels this block's scope, so withContext ends by
                                // cancellation and the code after it never runs. That is why the
                                // HUD is hidden here.
                                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                                    Log.e("ApiCaller", "request auth invalid")
                                    ThreadUtils.runOnUiThread { (context.findAppCompatActivity() as BaseActivity).showHud(false) }
                                    cancel()
                                }
                                if (response.returnCode == "LOGIN_ERROR") {
                                    ThreadUtils.runOnUiThread { (context.findAppCompatActivity() as BaseActivity).showHud(false) }
                                    // cancel() does not stop this block at once because no
                                    // suspension point follows, so the login-error check below
                                    // still runs.
                                    cancel()
                                    // show the login error only once
                                    if (SessionState.tryStartRunning()) {
                                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                                    }
                                }
                                response
                            }

                            (context.findAppCompatActivity() as BaseActivity).showHud(false)
                            if(d.returnCode == "SUCCESS"){
                                //删除成功
                                var customCollect = SleepSettingsStore.getCustomCollect()
                                if (customCollect != null) {
                                    // Removes only the first entry with the deleted id. With
                                    // stored ids [a, b, c] and id b, index 1 is removed, giving
                                    // [a, c]. If the id is absent, -1 becomes null through takeIf
                                    // and nothing is removed.
                                    customCollect.indexOfFirst { item -> item.id == musicCollectionInfo.id }
                                        .takeIf { it != -1 }
                                        ?.let { customCollect.removeAt(it) }
                                    // The list is written back whether or not an entry was
                                    // removed.
                                    SleepSettingsStore.setCustomCollect(customCollect)
                                }
                                // The listener is told only on success, and before the sheet
                                // closes.
                                onCollectionEvent.onDelete()
                                this@CollectionHandlePop.dismiss()
                            }else{
                                // ERROR results, and any other non-SUCCESS code that gets this
                                // far, end here with the HUD already hidden.
                                ToastUtils.showShort(d.errorMsg)
                            }
                        }
                    })
                }

            }
        }
    }



}
