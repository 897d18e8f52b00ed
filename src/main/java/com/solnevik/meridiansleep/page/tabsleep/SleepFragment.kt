/*
 * Shows the user's enabled sleep plans and lets them start guided sleep help. Plans are read from
 * SleepSettingsStore into the shared plans list and pushed to the adapter, and the screen switches
 * to an empty state when there is nothing to show. The help button requests a sleep id on the IO
 * dispatcher, stores it and opens HelpSleepActivity. initData does the first load, and a
 * "refresh_plan" bus event reloads the list later.
 */
package com.solnevik.meridiansleep.page.tabsleep

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseFragment
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.databinding.FragmentSleepBinding
import com.solnevik.meridiansleep.databinding.ItemSleepPlanBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.observeLifecycleCreateDestroy
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.page.leading.CustomPlanActivity
import com.solnevik.meridiansleep.page.tabsleep.help.HelpSleepActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.DoSleepActivity
import com.solnevik.meridiansleep.page.tabsleep.sleep.pop.PopNoPlanForSleep
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SleepFragment : BaseFragment() {

    /**
     * Lazy inflation makes bindingRoot and every later binding access share one inflated view
     * tree.
     */
    private val bindingLazy = lazy { FragmentSleepBinding.inflate(layoutInflater) }
    private val binding: FragmentSleepBinding by bindingLazy
    private val adapterLazy = lazy { SleepTimeAdapter() }
    private val adapter: SleepTimeAdapter by adapterLazy
    /**
     * Filled in place by loadPlans and handed to the adapter; the help click reads it to decide
     * whether any plan exists.
     */
    var plans = mutableListOf<GlobalConfigPlan>()


    override fun bindingRoot(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): View {
        return binding.root
    }

    private fun loadPlans() {
        val globalPlans = SleepSettingsStore.getGlobalConfigPlanList()
        // With no stored list, only the empty state is shown; plans and the adapter keep whatever
        // they held before.
        if (globalPlans == null) {
            showEmptyState(true)
            return
        }
        // Only plans whose haveEnable() is true are kept; for example, three stored plans with one
        // enabled give a one-row list and the empty state stays hidden.
        val result = globalPlans.filter { it.haveEnable() }
        plans.clear()
        plans.addAll(result)
        showEmptyState(result.isEmpty())
        adapter.setList(plans)
    }


    override fun initView(view: View?) {
        lifeCycleOwner.observeLifecycleCreateDestroy()
        binding.tvHelpSleep.setOnSingleClickListener {
            ReportUtils.report("30001")
            if (plans.isEmpty()) {
                PopupUtils.showPopup(PopNoPlanForSleep(context))
                return@setOnSingleClickListener
            }
            // Without a unique code the click ends silently, before the hud is shown.
            val code = UserHelper.getUniqueCode() ?: return@setOnSingleClickListener
            showHud(true)
            lifecycleScope.launch {
                // The inner catch turns any thrown error into a response through ApiException, so
                // res is always a response; the outer finally hides the hud whether the block
                // returns or is cancelled.
                val res = try { withContext(Dispatchers.IO) {
                    val response = try {
                        ApiConfig.apiGateway.fetchSleepId(code)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.fromThrowable(e).toResponse()
                    }
                    // Any status other than success or error means the session is no longer valid
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // Cancelling here cancels the launched coroutine, so nothing after this
                        // withContext runs for that response except the finally that hides the
                        // hud: no toast is shown.
                        cancel()
                    }
                    response
                } } finally {
                    showHud(false)
                }
                // A SUCCESS with data saves the id with a time and opens the help screen, and a
                // SUCCESS without data shows a fixed toast; "ERROR" responses, including converted
                // exceptions, toast their errorMsg.
                if (res.returnCode == "SUCCESS") {
                    res.data?.let {
                        SleepSettingsStore.saveSleepIdWithTime(it.id)
                        HelpSleepActivity.launch(requireContext())
                    } ?: ToastUtils.showShort("未获取到助眠数据！")
                } else {
                    ToastUtils.showShort(res.errorMsg)
                }
            }
        }
        // Both this button and tvChange open CustomPlanActivity with the same argument 1.
        binding.tvSetting.setOnSingleClickListener {
            ReportUtils.report("30005")
            CustomPlanActivity.start(requireContext(), 1)
        }
        // Unlike the other buttons, this one uses a plain click listener.
        binding.tvDoSleep.setOnClickListener {
            ReportUtils.report("30002")
            DoSleepActivity.start(requireContext())
        }
        binding.tvChange.setOnSingleClickListener {
            ReportUtils.report("30003")
            CustomPlanActivity.start(requireContext(), 1)
        }
        binding.rl.layoutManager = LinearLayoutManager(binding.rl.context)
        binding.rl.adapter = adapter
    }

    override fun initData(context: Context?) {
        loadPlans()
    }

    /**
     * The empty container and the list with its change button are shown as opposites, so exactly
     * one of the two groups is visible.
     */
    fun showEmptyState(isEmpty: Boolean) {
        binding.run {
            if (isEmpty) {
                llEmptyContainer.setVisible()
                tvChange.setGone()
                rl.setGone()
            } else {
                llEmptyContainer.setGone()
                tvChange.setVisible()
                rl.setVisible()
            }
        }
    }


    /**
     * Runs when a bus event with the "refresh_plan" tag is posted and reloads the list from the
     * store.
     */
    @BusUtils.Bus(tag = "refresh_plan")
    fun refreshPlan() {
        loadPlans()
    }


    /**
     * Binds each plan row to its name, a duration label and a divider mark.
     */
    class SleepTimeAdapter : BaseQuickAdapter<GlobalConfigPlan, BaseViewHolder>(R.layout.item_sleep_plan) {
        override fun convert(holder: BaseViewHolder, item: GlobalConfigPlan) {
            val binding = ItemSleepPlanBinding.bind(holder.itemView)
            binding.tvName.text = item.name
            // A null duration, or one equal to CustomPlanActivity.selectedDuration, shows the
            // recommended label; otherwise the minutes are shown, so a duration of 30 that differs
            // from the selection reads "30分钟".
            if (item.duration != null) {
                if (item.duration == CustomPlanActivity.selectedDuration) {
                    binding.tvTime.text = "推荐时长"
                } else {
                    binding.tvTime.text = "${item.duration}分钟"
                }
            } else {
                binding.tvTime.text = "推荐时长"
            }
            // The mark is hidden only on the last row: with three items, position 2 hides it and
            // positions 0 and 1 show it.
            if (data.size - 1 == holder.absoluteAdapterPosition) {
                binding.ivMark.setGone()
            } else {
                binding.ivMark.setVisible()
            }
        }
    }

    companion object {
        fun createInstance() = SleepFragment()
    }
}
