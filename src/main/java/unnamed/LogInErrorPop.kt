/*
 * Shows a login-error notice whose single button ends the session and sends the user back to the
 * login screen. The click reports an event, stops music playback, logs the user out, marks the
 * session as not running, closes the popup, finishes the activities and then starts LoginActivity.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.databinding.PopLoginErrorBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.page.login.LoginActivity
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.store.music.MusicPlayManager
import com.solnevik.meridiansleep.utils.ReportUtils

class LogInErrorPop(context: Context) : BaseCenterPopup(context) {

    private lateinit var binding: PopLoginErrorBinding
    override fun getBindingRoot(): View {
        binding = PopLoginErrorBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer, false
        )
        return binding.root
    }

    /**
     * Max width is ScreenUtils.getScreenWidth() minus 60dp.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - 60.dpToPxInt()

    override fun onCreate() {
        super.onCreate()
        binding.ivAgreeAndContinue.setOnSingleClickListener {
            ReportUtils.report("60003")
            // Both background music and the main player are stopped before logout.
            MusicPlayManager.run {
                stopBackgroundMusicIfPlaying()
                stopPlayer()
            }
            UserHelper.logout()
            SessionState.running = false
            dismiss()
            // Activities are finished before LoginActivity starts, so the login screen is not
            // closed along with them.
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
            LoginActivity.start(context)
        }
    }
}
