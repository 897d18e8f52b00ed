/*
 * Shows the note in an attached bubble popup with capped width; getBindingRoot must run before
 * onCreate, since it fills mBinding, which onCreate writes the note into.
 */
package com.solnevik.meridiansleep.page.tabmain.personal.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseAttachPopup
import com.solnevik.meridiansleep.databinding.PopPersonalFileVerseBinding

class PersonalFileVersePop(context: Context, var note: String?) : BaseAttachPopup(context) {

    lateinit var mBinding: PopPersonalFileVerseBinding

    override fun getBindingRoot(): View {
        // Inflated without attaching to bubbleContainer; the root is returned for the caller to
        // place.
        val root: LinearLayout = PopPersonalFileVerseBinding.inflate(LayoutInflater.from(getContext()), bubbleContainer, false).apply {
            mBinding = this
        }.root
        return root
    }

    // Limit the popup to two thirds of the screen width
    override fun getMaxWidth(): Int {
        // Multiplies before dividing, so a 1080-pixel screen gives 720.
        return ScreenUtils.getScreenWidth() * 2 / 3
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvContent.text = note
    }

}
