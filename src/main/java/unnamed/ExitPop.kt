/*
 * Asks the user to confirm exiting and reports the choice through func: true for exit, false for
 * cancel. Both buttons close the popup before calling func, and only the exit path reports an
 * event.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopAreSureExitBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.utils.ReportUtils

class ExitPop(context: Context, var func: (Boolean) -> Unit) : BaseCenterPopup(context) {

    private lateinit var binding: PopAreSureExitBinding
    override fun getBindingRoot(): View {
        binding = PopAreSureExitBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer, false
        )
        return binding.root
    }

    /**
     * For example, a 720 px screen at density 2 turns 80dp into 160 px, giving 560 px.
     */
    override fun getMaxWidth(): Int {
        // Max width is ScreenUtils.getScreenWidth() minus 80dp.
        return ScreenUtils.getScreenWidth() - 80.dpToPxInt()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = binding

        // The popup is dismissed before func runs, so the caller acts after it has closed.
        binding.exit.setOnSingleClickListener {
            ReportUtils.report("31035")
            dismiss()
            func(true)
        }
        binding.cancel.setOnSingleClickListener {
            dismiss()
            func(false)
        }
    }
}
