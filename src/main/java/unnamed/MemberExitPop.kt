/*
 * Shows a centered popup with a remotely loaded image and two actions, reports the user's choice
 * through func, then closes. getBindingRoot inflates the layout and stores mBinding, and onCreate
 * wires the image and both buttons, so mBinding must be set before onCreate runs.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.databinding.PopExitMemberBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.loadImageUrlWithPlaceholder
import com.solnevik.meridiansleep.ext.setOnSingleClickListener

class MemberExitPop(
    context: Context,
    val imageUrl:String,
    var func: (Boolean) -> Unit
) : BaseCenterPopup(context) {
    private lateinit var mBinding: PopExitMemberBinding

    override fun getMaxWidth(): Int {
        // If 64.dpToPxInt() gives 192, a 1080-pixel-wide screen limits the popup to 888 pixels.
        return ScreenUtils.getScreenWidth() - 64.dpToPxInt()
    }

    override fun getBindingRoot(): View {
        mBinding = PopExitMemberBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false)
        return mBinding.root
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.apply {
            ivImage.apply {
                loadImageUrlWithPlaceholder(imageUrl,R.mipmap.image_menber_exit_pop)
            }
            // Cancel passes true and confirm passes false. func runs before dismiss, so the caller
            // gets the choice while the popup is still showing.
            tvCancel.setOnSingleClickListener {
                func.invoke(true)
                dismiss()
            }
            tvConfirm.setOnSingleClickListener {
                func.invoke(false)
                dismiss()
            }
        }


    }



}
