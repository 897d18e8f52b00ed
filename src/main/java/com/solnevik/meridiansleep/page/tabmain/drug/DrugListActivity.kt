/*
 * Shows a horizontal strip of health-label tabs above a ViewPager2 holding one DrugListFragment
 * per label. initData fetches the labels on the IO dispatcher, and showLabels builds the
 * fragments, picks the starting tab and attaches the pager adapter. A tab click sets selectedId,
 * switches the page and rebinds the strip. ListAdapter reads selectedId to style each tab, so
 * selectedId and the fragments list are the state the fetch, the pager and the tabs share.
 */
package com.solnevik.meridiansleep.page.tabmain.drug

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.HealthLabel
import com.solnevik.meridiansleep.databinding.ActivityHomeRecommendListBinding
import com.solnevik.meridiansleep.databinding.ItemHomeRecommendTabBinding
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.ReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class DrugListActivity : BaseActivity() {

    /**
     * Zero means no tab is chosen yet; otherwise it holds a label id, compared against each item
     * id when tabs are bound.
     */
    private var selectedId: Int = 0

    private val binding by lazy { ActivityHomeRecommendListBinding.inflate(layoutInflater) }

    /**
     * Indexes line up with the label list, so a tab position is also the pager page index.
     */
    var fragments: ArrayList<Fragment> = arrayListOf()

    private val classifyAdapter by lazy { ListAdapter() }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initData() {
        loadHealthLabels()
    }

    override fun initView() {
        binding.titleBar.setTitle("中成药")
        binding.tvTips.setVisible()

        // notifyDataSetChanged rebinds every tab, so both the old and the new selection pick up
        // their new styling.
        classifyAdapter.setOnItemClickListener { _, _, position ->
            val healthLabel = classifyAdapter.getItem(position)
            ReportUtils.report("22000")
            selectedId = healthLabel.id
            binding.vp2Content.currentItem = position
            classifyAdapter.notifyDataSetChanged()
            binding.recyclerClassify.smoothScrollToPosition(position)
        }

        binding.recyclerClassify.apply {
            layoutManager = LinearLayoutManager(this@DrugListActivity, RecyclerView.HORIZONTAL, false)
            adapter = classifyAdapter
        }

    }


    private fun loadHealthLabels() {
        lifecycleScope.launchWhenCreated {
            val response: ApiResponse<List<HealthLabel>> = withContext(Dispatchers.IO) {
                val result: ApiResponse<List<HealthLabel>> = try {
                    // A null result id is sent as 0.
                    ApiConfig.apiGateway.fetchHealthLabel(8, UserHelper.getResultId() ?: 0)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // This response goes through the same SUCCESS check below, so any other code
                    // reaches showLabels(null).
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // An unrecognised return code cancels the withContext scope; withContext then ends
                // with cancellation, so showLabels is not reached.
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    // LOGIN_ERROR also cancels, and SessionState.tryStartRunning lets only the
                    // first caller post the login-error runnable to the UI thread.
                    cancel()
                    // only show the login error once
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                result
            }
            if (response.returnCode == "SUCCESS") {
                showLabels(response.data)
            } else {
                // showLabels ignores null, so a failed fetch leaves the tabs and pager empty.
                showLabels(null)
            }
        }
    }

    private fun showLabels(data: List<HealthLabel>?) {
        data?.let { labels ->
            fragments.clear()
            // If several labels have recommendFlag 1, the last one wins. For flags [0,1,0,1],
            // selectedId becomes the id at index 3 and position becomes 3.
            var position = 0
            labels.forEachIndexed { index, healthLabel ->
                fragments.add(DrugListFragment.newInstance(healthLabel.id))
                if (healthLabel.recommendFlag == 1) {
                    selectedId = healthLabel.id
                    position = index
                }
            }
            //没有默认botton,默认选中第一个
            if (selectedId == 0 && data.isNotEmpty()) {
                // This only applies when no label was flagged and no earlier tap set selectedId.
                selectedId = data[0].id
                position = 0
            }

            classifyAdapter.setList(labels)
            // Swiping is off, so pages change only through tab clicks, which keeps selectedId and
            // the visible page in step.
            binding.vp2Content.isUserInputEnabled = false
            // Keeps every page alive. The floor of 1 matters for an empty list, because ViewPager2
            // rejects a limit of 0.
            binding.vp2Content.offscreenPageLimit = fragments.size.coerceAtLeast(1);
            binding.vp2Content.adapter = object :
                FragmentStateAdapter(this) {
                override fun getItemCount(): Int = fragments.size

                override fun createFragment(position: Int): Fragment {
                    // Returns the instance built in showLabels instead of creating a new one.
                    return fragments[position]
                }
            }
            // Page 0 is already shown after the adapter is set, so only a later position needs
            // moving.
            if (position > 0) {
                binding.vp2Content.currentItem = position
                binding.recyclerClassify.scrollToPosition(position)
            }

        }
    }

    inner class ListAdapter :
        BaseQuickAdapter<HealthLabel, BaseViewHolder>(R.layout.item_home_recommend_tab) {
        /**
         * The selected tab gets the highlighted background with bold white text. The others get
         * the normal background with medium grey text, and a recommended label also shows its
         * marker icon.
         */
        override fun convert(helper: BaseViewHolder, item: HealthLabel) {
            with(ItemHomeRecommendTabBinding.bind(helper.itemView)) {
                if (item.recommendFlag == 1) {
                    ivRecommend.setVisible()
                } else {
                    ivRecommend.setGone()
                }
                if (selectedId == item.id) {
                    ivBg.setBackgroundResource(R.mipmap.bg_tab_classify)
                    SpanUtils.with(tvTitle)
                        .append(item.name)
                        .setTypeface(context.getTypeface("SourceHanSerifCN-Bold"))
                        .setForegroundColor(Color.parseColor("#ffffff"))
                        .create()
                } else {
                    ivBg.setBackgroundResource(R.mipmap.bg_tab_classify_normal)
                    SpanUtils.with(tvTitle)
                        .append(item.name)
                        .setTypeface(
                            context.getTypeface("SourceHanSerifCN-Medium")
                        )
                        .setForegroundColor(Color.parseColor("#999999"))
                        .create()
                }
            }
        }

    }

    companion object {
        fun start(context: Context) {
            // The activity is started with a plain Intent that carries no extras.
            context.startActivity(Intent(context, DrugListActivity::class.java))
        }
    }
}
