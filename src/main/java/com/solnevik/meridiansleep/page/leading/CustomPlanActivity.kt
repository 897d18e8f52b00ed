/*
 * Shows the stored sleep plans in a list. Tapping a row calls revert on that plan, and tapping its
 * time opens a picker that rewrites the plan's duration in minutes. Every edit goes into the
 * activity's plans list, and the adapter is given that list again after each change so the rows
 * redraw. Edits are written to SleepSettingsStore only when the continue button is pressed. The
 * mode extra decides what follows: mode 1 saves, posts refresh_plan and closes, while any other
 * mode opens the main screen's help page.
 */
package com.solnevik.meridiansleep.page.leading

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.GlobalConfigPlan
import com.solnevik.meridiansleep.databinding.ActivityCustomPlanBinding
import com.solnevik.meridiansleep.databinding.ItemCustomPlanBinding
import com.solnevik.meridiansleep.ext.SleepSettingsStore
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.page.leading.pop.PlanTimeSelectPop
import com.solnevik.meridiansleep.page.main.MainActivity
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils

/**
 * @className：CustomPlanActivity
 * @description：自定义方案
 */
class CustomPlanActivity : BaseActivity() {

    companion object {
        var planParamsKey = "PARMAS"
        // 等于该值的时长显示为“推荐时长”，且不可修改
        var selectedDuration = -1

        /**
         * The mode value is stored under planParamsKey and read back in initView.
         */
        fun start(context: Context, mode: Int) {
            val intent = Intent(context, CustomPlanActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // the existing task is cleared only for modes other than 1.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (mode != 1) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(planParamsKey, mode)
            context.startActivity(intent)
        }
    }

    private val binding by lazy {
        ActivityCustomPlanBinding.inflate(layoutInflater)
    }
    val adapter by lazy {
        CustomPlanAdapter()
    }
    var plans: MutableList<GlobalConfigPlan> = mutableListOf()
    var mode = 1

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return binding.root
    }

    override fun initData() {
        // If the store returns null, the list stays as it is and the adapter is not given any
        // data.
        SleepSettingsStore.getGlobalConfigPlanList()?.apply {
            plans.clear()
            plans.addAll(this)
            adapter.setList(plans)
        }
    }

    override fun initView() {
        // A missing extra falls back to 1, the save flow.
        mode = intent.getIntExtra(planParamsKey, 1)

        binding.run {
            if(mode == 1){
                ivContinue.setImageResource(R.mipmap.btn_save)
            }else{
                ivContinue.setImageResource(R.mipmap.go_on_btn)
            }
            ivBack.setOnSingleClickListener {
                finish()
            }
            rl.layoutManager = LinearLayoutManager(rl.context)
            rl.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                ReportUtils.report("10015")
                plans[position].revert()
                // Passing the list again makes the adapter rebind the rows, so the flag image
                // reflects the plan's haveEnable result after revert.
                adapter.setList(plans)
            }

            adapter.addChildClickViewIds(R.id.tv_time)
            adapter.setOnItemChildClickListener { _, v, position ->
                if (v.id == R.id.tv_time) {
                    plans[position].duration?.apply {
                        // A duration equal to selectedDuration opens no picker. A null duration
                        // also skips the picker, because ?.apply does not run.
                        if (this == selectedDuration) return@setOnItemChildClickListener
                        // The minutes are split for the picker; for example, 90 becomes 1 hour and
                        // 30 minutes.
                        PopupUtils.showPopup(
                            PlanTimeSelectPop(
                                context,
                                this / 60,
                                this % 60,
                                TimePickCallback(this@CustomPlanActivity, position)
                            )
                        )
                    }
                }
            }
            ivContinue.setOnSingleClickListener {
                // The list is saved before the branch, so both modes keep the edits.
                SleepSettingsStore.setPlanListOnly(plans)
                if (mode == 1) {
                    //保存按钮使用
                    ReportUtils.report("30004")
                    BusUtils.post("refresh_plan")
                    finish()
                } else {
                    MainActivity.start(context, true, MainActivity.PAGE_INDEX_HELP)
                }
            }
        }
    }

    /**
     * Keeps the row index captured when the picker opened and writes the result straight into the
     * activity's plans list.
     */
    class TimePickCallback(val activity: CustomPlanActivity, private val index: Int) :
        PlanTimeSelectPop.TimeCallback {
        override fun callback(hour: Int, min: Int) {
            // A zero total is rejected with a toast, and the old duration stays.
            if (hour == 0 && min == 0) {
                ToastUtils.showShort("时间设置不能为0！")
                return
            }
            // Converts back to minutes: 1 hour and 30 minutes gives 90.
            activity.plans[index].duration = hour * 60 + min
            ReportUtils.report(
                "10016",
                mapOf("type" to (activity.plans[index].name + ":" + activity.plans[index].duration))
            )

            activity.adapter.setList(activity.plans)

        }
    }

    class CustomPlanAdapter :
        BaseQuickAdapter<GlobalConfigPlan, BaseViewHolder>(R.layout.item_custom_plan) {
        override fun convert(holder: BaseViewHolder, item: GlobalConfigPlan) {
            val binding = ItemCustomPlanBinding.bind(holder.itemView)
            binding.run {
                tvTitle.text = item.name
                tvContent.text = item.verse
                if (item.haveEnable()) {
                    ivFlag.setImageResource(R.mipmap.btn_enable)
                } else {
                    ivFlag.setImageResource(R.mipmap.btn_unselect)
                }
                // Shows the minute count only when a duration is set and differs from
                // selectedDuration. A null or matching duration shows 推荐时长 instead.
                if (item.duration != null &&
                    (item.duration == null || item.duration != selectedDuration)
                ) {
                    tvTime.text = "${item.duration}分钟"
                } else {
                    tvTime.text = "推荐时长"
                }
            }
        }
    }
}
