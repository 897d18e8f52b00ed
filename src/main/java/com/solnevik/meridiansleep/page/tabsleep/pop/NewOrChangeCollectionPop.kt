/*
 * A centred dialog that names a music collection. With no info it creates a new collection;
 * otherwise it renames the given one. onCreate sets the title and prefills the input up to
 * maxNameLength, a TextWatcher keeps the counter in step and cuts off extra text, and confirm
 * passes the trimmed name to save. save calls the server first, and only on SUCCESS does it update
 * the list kept in SleepSettingsStore, notify onCollectionEvent and dismiss; any other code leaves
 * the dialog open and toasts the server's message.
 */
package com.solnevik.meridiansleep.page.tabsleep.pop

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.bean.MusicCollectionInfo
import com.solnevik.meridiansleep.databinding.PopNewChangeCollectionBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.findAppCompatActivity
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.apiCall
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.SongCollectHelper

/**
 * Creates a collection (musicCollectionInfo null) or renames the given one, on the server and then in the
 * locally stored list; tells onCollectionEvent with onAdd or onRename.
 */
class NewOrChangeCollectionPop(
    context: Context,
    var musicCollectionInfo: MusicCollectionInfo?,
    var onCollectionEvent: SongCollectHelper.OnCollectionEvent
) : BaseCenterPopup(context) {

    /**
     * Limit in characters as counted by String.length, applied both to the prefilled name and to
     * typing.
     */
    private val maxNameLength = 8

    /** delOrRenameMusicDir type that renames (AppConfig.dirTypeDelete deletes). */
    private val renameType = 1

    /**
     * Assigned in getBindingRoot, so it cannot be read before the popup has built its content.
     */
    lateinit var mBinding: PopNewChangeCollectionBinding

    override fun getBindingRoot(): View {
        mBinding = PopNewChangeCollectionBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            tvTitle.text = if (musicCollectionInfo == null) "新建收藏夹" else "重命名收藏夹"
            // A longer existing name is cut to the limit here; the watcher is added only
            // afterwards, so it never sees this text.
            etInput.setText(musicCollectionInfo?.name.orEmpty().take(maxNameLength))
            etInput.setSelection(etInput.text.length)
            tvCount.text = "${etInput.text.length}/$maxNameLength"
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Text past the limit is cut off, which calls this again with a valid length.
                    if (s.length > maxNameLength) {
                        ToastUtils.showShort("名字不可太长哦~")
                        s.delete(maxNameLength, s.length)
                        return
                    }
                    tvCount.text = "${s.length}/$maxNameLength"
                }
            })
            cancel.setOnSingleClickListener { dismiss() }
            confirm.setOnSingleClickListener {
                // Trimmed, so a name of only spaces counts as empty; the length limit is applied
                // to the untrimmed text.
                val name = etInput.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtils.showShort("请输入收藏夹名称")
                    return@setOnSingleClickListener
                }
                save(name)
            }
        }
    }

    private fun save(name: String) {
        // Without a stored unique code, save returns silently before the HUD is shown, and the
        // dialog stays open.
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        // The cast requires the popup's context to resolve to a BaseActivity, which showHud needs.
        val activity = context.findAppCompatActivity() as BaseActivity
        // Captured once, so the branch taken and the id sent stay fixed for this save even if
        // musicCollectionInfo is reassigned.
        val info = musicCollectionInfo
        activity.showHud(true)
        lifecycleScope.launchWhenCreated {
            if (info == null) {
                // The finally hides the HUD whether the call returns or throws.
                val response = try { apiCall { ApiConfig.apiGateway.insertMusicDir(uniqueCode, name) } } finally {
                    activity.showHud(false)
                }
                val created = response.data
                if (response.returnCode == "SUCCESS" && created != null) {
                    // When no list is stored, a new list is started that holds just the created
                    // entry.
                    val customCollect = SleepSettingsStore.getCustomCollect() ?: mutableListOf()
                    customCollect.add(created)
                    SleepSettingsStore.setCustomCollect(customCollect)
                    onCollectionEvent.onAdd()
                    dismiss()
                } else {
                    ToastUtils.showShort(response.errorMsg)
                }
            } else {
                val response = try { apiCall {
                    ApiConfig.apiGateway.deleteOrRenameMusicDir(uniqueCode, info.id, renameType, name)
                } } finally {
                    activity.showHud(false)
                }
                if (response.returnCode == "SUCCESS") {
                    // The passed-in object is renamed as well, so a caller holding the same
                    // instance sees the new name without reloading.
                    info.name = name
                    // When no list is stored, only the server and info are renamed; when the id is
                    // not in the list, the list is written back unchanged.
                    SleepSettingsStore.getCustomCollect()?.let { customCollect ->
                        customCollect.firstOrNull { it.id == info.id }?.name = name
                        SleepSettingsStore.setCustomCollect(customCollect)
                    }
                    onCollectionEvent.onRename()
                    dismiss()
                } else {
                    ToastUtils.showShort(response.errorMsg)
                }
            }
        }
    }
}
