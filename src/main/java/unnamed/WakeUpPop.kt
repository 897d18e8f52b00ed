package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopWakeUpBinding
import com.solnevik.meridiansleep.ext.dpToPx
import com.solnevik.meridiansleep.ext.tooClick

/**
 * func gets true when closed with ivClose and false from the go-wake-up button. Both then dismiss.
 */
class WakeUpPop(
    context: Context, var func: (Boolean) -> Unit
) : BaseCenterPopup(context) {

    private lateinit var mBinding: PopWakeUpBinding

    override fun getMaxWidth(): Int {
        // Maximum width is ScreenUtils.getScreenWidth() less 64dp, converted to pixels.
        return ScreenUtils.getScreenWidth() - 64.dpToPx()
    }

    override fun getBindingRoot(): View {
        mBinding = PopWakeUpBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            ivClose.tooClick {
                func.invoke(true)
                dismiss()
            }
            tvGoWakeUp.tooClick {
                func.invoke(false)
                dismiss()
            }
        }


    }

}
