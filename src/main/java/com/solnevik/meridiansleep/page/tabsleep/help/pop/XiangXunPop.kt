/*
 * Shows a popup displaying the note text, no wider than two thirds of the screen.
 */
package com.solnevik.meridiansleep.page.tabsleep.help.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseAttachPopup
import com.solnevik.meridiansleep.databinding.PopXiangXunBinding

class XiangXunPop(context: Context, var note: String?) : BaseAttachPopup(context) {

    lateinit var mBinding: PopXiangXunBinding

    override fun getBindingRoot(): View {
        // Assigns mBinding, which onCreate reads, and inflates against bubbleContainer for layout
        // params without attaching.
        mBinding = PopXiangXunBinding.inflate(LayoutInflater.from(context), bubbleContainer, false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // Multiplying before dividing keeps precision, e.g. a 1080-pixel-wide screen gives 720.
        return ScreenUtils.getScreenWidth() * 2 / 3
    }


    override fun onCreate() {
        super.onCreate()
        // A null note leaves the text empty.
        mBinding.tvContent.text = note
    }
}
