/*
 * An attached bubble popup that shows a text note, its width capped at two thirds of the screen.
 * getBindingRoot inflates the binding into bubbleContainer and sets mBinding, which onCreate needs
 * to have been set before it copies note into tvContent; a null note shows empty text.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseAttachPopup
import com.solnevik.meridiansleep.databinding.PopXiangXunBinding

class XiangXunPop(context: Context, var note: String?) : BaseAttachPopup(context) {

    lateinit var mBinding: PopXiangXunBinding

    override fun getBindingRoot(): View {
        mBinding = PopXiangXunBinding.inflate(LayoutInflater.from(context), bubbleContainer,false)
        return mBinding.root
    }

    override fun getMaxWidth(): Int {
        // For example, 1080 from ScreenUtils.getScreenWidth() caps the width at 720.
        return ScreenUtils.getScreenWidth() * 2 / 3
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvContent.text = note
    }
}
