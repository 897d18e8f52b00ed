/*
 * Shows a popup anchored to the bottom with a single confirm image. Tapping the image runs the
 * conf callback and then closes the popup.
 */
package com.solnevik.meridiansleep.page.tabmine.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.solnevik.baselib.base.pop.BaseBottomPopup
import com.solnevik.meridiansleep.databinding.PopRequireSaveBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

class PopRequireSave(context: Context, var conf: () -> Unit) : BaseBottomPopup(context) {
    lateinit var mBinding: PopRequireSaveBinding

    override fun getBindingRoot(): View {
        mBinding = PopRequireSaveBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        // dismiss comes after conf, so a throwing callback leaves the popup showing.
        mBinding.ivConfirm.setOnSingleClickListener {
            conf.invoke()
            dismiss()
        }
    }

}
