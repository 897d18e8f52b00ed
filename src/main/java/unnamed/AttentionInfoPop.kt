/*
 * Shows a story title and its lines in a centered popup, plays a one-shot PAG animation, and
 * reports usage events. onCreate wires the list to storyAdapter, fills it from storyInfo and
 * starts the animation. The animation listener drives the progress view scView through the
 * animating flag, which onAnimationStart sets and onAnimationEnd clears so late countdown ticks
 * stop updating it. A scroll listener reports the first drag, and onDismiss removes that listener
 * and reports the close.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.App
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.StoryRsp
import com.solnevik.meridiansleep.databinding.ItemsStoryListBinding
import com.solnevik.meridiansleep.databinding.PopAttentionInfoBinding
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.countDownByFlow
import com.solnevik.meridiansleep.utils.ReportUtils
import org.libpag.PAGFile
import org.libpag.PAGView

class AttentionInfoPop(context: Context, var storyInfo: StoryRsp) :
    BaseCenterPopup(context) {

    /**
     * Set on the first drag, so the drag event is reported only while this stays false.
     */
    var haveReport = false
    /**
     * Read by the countdown ticks to decide whether they still mirror the animation's progress.
     */
    private var animating = false
    fun isAnimating() = animating
    fun setAnimator(animator: Boolean) {
        animating = animator
    }

    private lateinit var binding: PopAttentionInfoBinding

    override fun getBindingRoot(): View {
        binding = PopAttentionInfoBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer, false
        )
        return binding.root
    }

    /**
     * For example, a 1080 px screen at density 3 turns 30dp into 90 px, giving 990 px.
     */
    override fun getMaxWidth(): Int {
        // Max width is ScreenUtils.getScreenWidth() minus 30dp.
        return ScreenUtils.getScreenWidth() - 30.dpToPxInt()
    }


    override fun onCreate() {
        super.onCreate()
        val binding = binding
        // The animation is loaded from assets each time the popup is created.
        val file =
            PAGFile.Load(App.appContext.assets, "juanz_bmp.pag")
        binding.rl.layoutManager = LinearLayoutManager(binding.rl.context)
        binding.rl.adapter = storyAdapter

        binding.rl.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag counts; flings and settling do not trigger the report.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!haveReport) {
                        haveReport = true
                        ReportUtils.report("30011")
                    }
                }
            }
        })

        binding.title.setText(storyInfo.storyTitle)
        storyAdapter.setList(storyInfo.storyList)
        binding.pagView.composition = file
        // A single pass, so onAnimationEnd follows one run and finalises the progress view.
        binding.pagView.repeatCount = 1
        binding.pagView.play()
        binding.pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) {
                setAnimator(true)
                // Progress mirroring starts 560 ms after the animation begins, posted on the list
                // view.
                binding.rl.postDelayed({
                    binding.scView.setGone()
                    lifecycleScope.countDownByFlow(
                        200,
                        onTick = {
                            if (isAnimating()) {
                                view?.progress?.let {
                                    // Leads the animation by 0.2 and caps at 1: progress 0.5 shows
                                    // 0.7, while 0.9 gives 1.1 and is clamped to 1.0.
                                    val result = (it.toFloat() + 0.2).toFloat()
                                    binding.scView.setPercentage(if (result <= 1.0f) result else 1.0f)
                                }
                            }
                        }, onFinish = {

                        })
                }, 560)
            }

            override fun onAnimationEnd(view: PAGView?) {
                // Clearing the flag makes any remaining ticks skip their update, and the view is
                // then forced to full.
                setAnimator(false)
                binding.scView.setPercentage(1f)
            }

            override fun onAnimationCancel(view: PAGView?) {
            }

            override fun onAnimationRepeat(view: PAGView?) {
            }

        })
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removes the drag listener added in onCreate before the close is reported.
        binding.rl.clearOnScrollListeners()
        ReportUtils.report("30012")
    }

    /**
     * Created lazily on first access in onCreate; mAdapter returns this same instance.
     */
    private val storyAdapter: StoryAdapter by lazy { StoryAdapter() }

    val mAdapter: StoryAdapter
        get() = storyAdapter

    inner class StoryAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.items_story_list) {

        override fun convert(holder: BaseViewHolder, item: String) {
            // Binds the recycled item view on every call and sets its text to the story line.
            ItemsStoryListBinding.bind(holder.itemView).run {
                tvContent.setText(item)
            }
        }
    }
}
