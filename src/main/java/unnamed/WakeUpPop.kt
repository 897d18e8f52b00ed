/*
 * Shows a centered wake-up prompt with a close button and a go button; each reports through func
 * and then dismisses the popup. getBindingRoot must store mBinding before onCreate wires the
 * buttons.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopWakeUpBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

class WakeUpPop(
    context: Context, var func: (Boolean) -> Unit
) : BaseCenterPopup(context) {

    private lateinit var mBinding: PopWakeUpBinding

    override fun getMaxWidth(): Int {
        // Maximum width is ScreenUtils.getScreenWidth() less 64dp, converted to pixels.
        return ScreenUtils.getScreenWidth() - 64.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        mBinding = PopWakeUpBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            // Closing passes true and the go button passes false, so a caller that acts on the go
            // button must check for false.
            ivClose.setOnSingleClickListener {
                func.invoke(true)
                dismiss()
            }
            tvGoWakeUp.setOnSingleClickListener {
                func.invoke(false)
                dismiss()
            }
        }


    }

}
