/*
 * Shows a four-column grid of sleep-help plans loaded from the API, sends taps on them to the
 * right screen, and offers an attention popup and a one-time newbie guide. getData fetches the
 * plans on the IO dispatcher and fills PlanAdapter. A tap on plan ids 1 to 6 stores selectedPlan
 * and asks the activity-scoped MainViewModel for a help-sleep id, and its sleepIdEvent then opens
 * HelpPlanActivity with that stored plan. Id 38 opens music playback directly. Both fetch helpers
 * wrap one gateway call in the same error and return-code handling.
 */
package com.solnevik.meridiansleep.page.tabhelp

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.bean.StoryRsp
import com.solnevik.meridiansleep.databinding.FragmentHelpSleepBinding
import com.solnevik.meridiansleep.databinding.ItemHelpSleepPlanBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.ext.dpToPxInt
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.page.main.MainViewModel
import com.solnevik.meridiansleep.page.music.MusicPlayActivity
import com.solnevik.meridiansleep.page.tabhelp.plan.HelpPlanActivity
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.view.floatWindow.FloatWindowManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.AttentionInfoPop

class HelpSleepMainFragment : BaseVBFragment<FragmentHelpSleepBinding>() {
    companion object Companion {
        fun create(): HelpSleepMainFragment {
            return HelpSleepMainFragment()
        }
    }

    /**
     * Assigned in onViewBindingCreated; onResume checks isInitialized before using it, because a
     * resume can run before the binding exists.
     */
    lateinit var mBinding: FragmentHelpSleepBinding
    val adapter: PlanAdapter by lazy {
        PlanAdapter()
    }

    /**
     * Holds the last list from a successful fetch and stays null until one arrives; a failed fetch
     * keeps the previous value.
     */
    var plans: List<GlobalConfigPlan>? = null
    /**
     * Set only by taps on ids 1 to 6 and read by the sleepIdEvent observer; it is never cleared,
     * so a later event reuses the last tapped plan.
     */
    var selectedPlan: GlobalConfigPlan? = null
    /**
     * Scoped to the host activity through requireActivity, so the fragment shares this
     * MainViewModel with the activity; the first access must come after the fragment is attached.
     */
    val mViewModel by lazy {
        ViewModelProviderUtils.getViewModel(
            requireActivity(),
            MainViewModel::class.java
        )
    }

    /**
     * Every tap first reports 30009 with the plan name, then a per-id event; ids other than 1 to 6
     * and 38 get only that report and no navigation.
     */
    private fun onPlanItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var item = this.adapter.data[position]
        ReportUtils.report("30009", mapOf("type" to item.name))

        reportPlanClick(item.id)


        // Plans 1 to 6 do not open a screen here; they wait for sleepIdEvent, which uses the
        // selectedPlan set on the line below.
        when (item.id) {
            1, 2, 3, 4, 5, 6 -> {
                selectedPlan = item
                mViewModel.requestHelpSleepId()
            }
            38 -> {
                MusicPlayActivity.start(requireContext())
            }
        }

    }

    /**
     * Maps a plan id to its own report code, for example id 5 reports 30023 and id 38 reports
     * 30029; null or any other id reports nothing.
     */
    private fun reportPlanClick(id: Int?) {
        when (id) {
            1, 2, 3, 4, 5, 6 -> {
                when (id) {
                    6 -> {
                        ReportUtils.report("30027")
                    }
                    5 -> {
                        ReportUtils.report("30023")
                    }
                    4 -> {
                        return ReportUtils.report("30024")
                    }
                    1 -> {
                        return ReportUtils.report("30025")
                    }
                    2 -> {
                        return ReportUtils.report("30026")
                    }
                    3 -> {
                        return ReportUtils.report("30028")
                    }
                }
            }
            38 -> {
                ReportUtils.report("30029")
            }
        }
    }

    /**
     * Loading starts before the adapter is attached to the grid; adapter is lazy, so getData and
     * the grid use the same instance.
     */
    override fun onViewBindingCreated(binding: FragmentHelpSleepBinding) {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        this.mBinding = binding

        getData()

        binding.rl.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@HelpSleepMainFragment.adapter
        }

        binding.ivAttention.setOnSingleClickListener {
            ReportUtils.report("30013")
            // Tied to the fragment's lifecycle rather than the view's, so the request can outlive
            // a destroyed view.
            lifecycleScope.launchWhenCreated {
                val storyRsp = fetchStoryResponse()
                val resp = storyRsp.data
                // The popup needs both SUCCESS and non-null data; a SUCCESS with null data shows
                // nothing, and any other code shows errorMsg as a toast.
                if (storyRsp.returnCode == "SUCCESS") {
                    if (resp != null) {
                        PopupUtils.showPopup(AttentionInfoPop(context, resp))
                    }
                } else {
                    ToastUtils.showShort(storyRsp.errorMsg)
                }
            }

        }
        // The observer is tied to the fragment view's lifecycle. It relies on
        // selectedPlan having been set by a click before requestHelpSleepId fires the event.
        mViewModel.sleepIdEvent.observe(viewLifecycleOwner) {
            selectedPlan?.let {
                HelpPlanActivity.start(context, it)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onPlanItemClick(adapter, view, position)
        }
    }

    override fun onResume() {
        super.onResume()

        // runCatching discards any exception from showing the float window, so a failure there
        // does not stop the guide check below.
        runCatching { FloatWindowManager.floatWindow.show(requireActivity()) }

        // The flag is set before the guide is shown, so it appears once per stored flag; if the
        // binding is not ready yet, the flag stays false and the next resume tries again.
        if (!SleepSettingsStore.haveLeadIngForHelp) {
            if (this::mBinding.isInitialized) {
                SleepSettingsStore.haveLeadIngForHelp = true
                // alwaysShow(true) makes the library ignore its own record for the label, leaving
                // SleepSettingsStore as the only once-only gate.
                NewbieGuide.with(requireActivity())
                    .setLabel("guid1")
                    .alwaysShow(true)
                    .addGuidePage(
                        GuidePage.newInstance()
                            .addHighLight(mBinding.rl, HighLight.Shape.RECTANGLE, 10.dpToPxInt())
                            .setBackgroundColor(Color.parseColor("#99333333"))
                            .setLayoutRes(R.layout.guide_fragment_help_sleep)
                    )
                    .setOnGuideChangedListener(object : OnGuideChangedListener {
                        override fun onRemoved(controller: Controller?) {
                            // Reports 30008 when the user dismisses the guide.
                            ReportUtils.report("30008")
                        }

                        override fun onShowed(controller: Controller?) {
                        }

                    })
                    .show()
            }
        }

    }

    inner class PlanAdapter : BaseQuickAdapter<GlobalConfigPlan, BaseViewHolder>(
        R.layout.item_help_sleep_plan
    ) {
        /**
         * The icon is set through a view binding on the recycled item view and the name through
         * the holder, both by plan id and name.
         */
        override fun convert(holder: BaseViewHolder, item: GlobalConfigPlan) {
            val binding = ItemHelpSleepPlanBinding.bind(holder.itemView)
            binding.ivItem.setImageResource(iconResId(item.id))
            holder.setText(R.id.tv_plan_name, item.name)
        }

        /**
         * Maps a plan id to its icon, for example 38 gives the music icon; an unknown id returns
         * 0.
         */
        private fun iconResId(i: Int): Int {
            when (i) {
                6 -> {
                    return R.mipmap.meditation_helper_icon
                }
                5 -> {
                    return R.mipmap.guasha_helper_icon
                }
                4 -> {
                    return R.mipmap.moxibution_helper_icon
                }
                38 -> {
                    return R.mipmap.music_helper_icon
                }
                1 -> {
                    return R.mipmap.bathe_helper_icon
                }
                2 -> {
                    return R.mipmap.foot_helper_icon
                }
                3 -> {
                    return R.mipmap.massage_helper_icon
                }
                else -> {
                    return 0
                }
            }
        }
    }

    fun getData() {
        // The list is replaced only on SUCCESS with non-null data; otherwise plans and the grid
        // keep their current contents.
        lifecycleScope.launchWhenCreated {
            val response = fetchPlanResponse()
            val data = response.data
            if (response.returnCode == "SUCCESS" && data != null) {
                plans = data
                adapter.setList(plans)
            }
        }
    }

    private suspend fun fetchPlanResponse(): ApiResponse<List<GlobalConfigPlan>> {
        // Runs the network call off the main thread; the caller resumes on its own dispatcher with
        // the result.
        return withContext(Dispatchers.IO) {
            val response = try {
                // A thrown exception does not propagate; ApiException turns it into a response,
                // which returns before any return-code check.
                ApiConfig.apiGateway.fetchCustomizedSolutions()
            } catch (throwable: Throwable) {
                Log.e("ApiCaller", "request error", throwable)
                return@withContext ApiException.fromThrowable(throwable).toResponse()
            }
            // Unknown return codes and login errors cancel the request scope
            if (response.returnCode != "SUCCESS"
                && response.returnCode != "ERROR"
                && response.returnCode != "LOGIN_ERROR"
            ) {
                Log.e("ApiCaller", "request auth invalid")
                // cancel() here cancels the job of this withContext block, not only logs; the
                // response is still the block's last expression.
                cancel()
            }
            if (response.returnCode == "LOGIN_ERROR") {
                cancel()
                // Only the first LOGIN_ERROR posts ShowLoginErrorRunnable. Later ones are skipped
                // while SessionState.running stays true, and nothing here sets it back to false.
                if (SessionState.tryStartRunning()) {
                    ThreadUtils.runOnUiThread(
                        ShowLoginErrorRunnable
                    )
                }
            }
            response
        }
    }

    private suspend fun fetchStoryResponse(): ApiResponse<StoryRsp> {
        // Same structure as fetchPlanResponse, applied to the story request used by the attention
        // popup.
        return withContext(Dispatchers.IO) {
            val response = try {
                // A thrown exception becomes a response through ApiException and returns early,
                // skipping the checks below.
                ApiConfig.apiGateway.fetchStory(-1)
            } catch (throwable: Throwable) {
                Log.e("ApiCaller", "request error", throwable)
                return@withContext ApiException.fromThrowable(throwable).toResponse()
            }
            // Unknown return codes and login errors cancel the request scope
            if (response.returnCode != "SUCCESS"
                && response.returnCode != "ERROR"
                && response.returnCode != "LOGIN_ERROR"
            ) {
                Log.e("ApiCaller", "request auth invalid")
                // A code outside SUCCESS, ERROR and LOGIN_ERROR is logged and cancels this
                // withContext job.
                cancel()
            }
            if (response.returnCode == "LOGIN_ERROR") {
                cancel()
                // Uses the same SessionState gate as the plan fetch, so one login-error prompt
                // covers both requests.
                if (SessionState.tryStartRunning()) {
                    ThreadUtils.runOnUiThread(
                        ShowLoginErrorRunnable
                    )
                }
            }
            response
        }
    }

}
