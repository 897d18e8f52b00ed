/*
 * Shows health labels as a horizontal tab strip above a ViewPager2 with one TeaListFragment page
 * per label. initData calls loadHealthLabels, which fetches the labels off the main thread and
 * passes them to populateTabs, or passes null when the call did not succeed. populateTabs rebuilds
 * the fragments, picks the recommended label and sets up the pager. selectedLabelId is shared
 * state: populateTabs and tab clicks write it, and ListAdapter.convert reads it to style each tab.
 * Swiping is disabled, so tab clicks are the only way to change pages.
 */
package com.solnevik.meridiansleep.page.tabmain.tea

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
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.store.UserHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.ReportUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class TeaListActivity: BaseActivity() {
    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context, TeaListActivity::class.java))
        }
    }
    private val binding: ActivityHomeRecommendListBinding by lazy {
        ActivityHomeRecommendListBinding.inflate(layoutInflater)
    }
    private val adapter by lazy { ListAdapter() }
    /**
     * Zero means no label is chosen yet; populateTabs treats 0 as unset and falls back to the
     * first label.
     */
    private var selectedLabelId = 0//选中标签的id
    /**
     * Each index here matches the label at the same position in the adapter, and the pager adapter
     * reads this list directly.
     */
    var fragments:ArrayList<Fragment> = arrayListOf()

    /**
     * 【生命周期-initData-加载taLabels数据】
     */
    private fun loadHealthLabels() {
        // The block waits until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            // 切换线程请求标签数据
            val dataResponse = withContext(Dispatchers.IO) {
                // Failures are caught and turned into a response through ApiException, so the
                // also-block still sees a returnCode. The arguments are 6 and the result id, or 0
                // when there is none.
                try {
                    ApiConfig.apiGateway.fetchHealthLabel(6, UserHelper.getResultId()?:0)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }.also { r ->
                    // 系统错误，协程结束
                    if (!(r.returnCode == "SUCCESS" || r.returnCode == "ERROR" || r.returnCode == "LOGIN_ERROR")) {
                        Log.e("ApiCaller", "request auth invalid")
                        // Cancelling the withContext scope ends it with cancellation instead of a
                        // value, so the code below, including populateTabs, does not run for
                        // unrecognised codes.
                        cancel()
                    }
                    // 登录失效，协程结束，只提示一次
                    if (r.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // The SessionState gate stops several failing requests from each showing a
                        // login-error prompt; the prompt is posted to the UI thread.
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                }
            }
            // 请求成功时更新数据列表
            if (dataResponse.returnCode == "SUCCESS") {
                populateTabs(dataResponse.data)
            }else{
                // Passing null leaves the current tabs and pager unchanged, because populateTabs
                // ignores null or empty lists.
                populateTabs(null)
            }
        }
    }

    /**
     * 【更新数据列表】
     */
    private fun populateTabs(taLabels: List<HealthLabel>?) {
        // A null or empty list changes nothing.
        if(!taLabels.isNullOrEmpty()){
            fragments.clear()
            var inputTypeIndex = 0
            taLabels.forEachIndexed { index, healthLabel ->
                fragments.add(TeaListFragment.newInstance(healthLabel.id))
                // If several labels have the recommend flag, the last one wins; flags [0,1,1] give
                // index 2.
                if (healthLabel.recommendFlag == 1) {
                    inputTypeIndex = index
                    selectedLabelId = healthLabel.id
                }
            }
            // If no label was recommended, the first label is selected; flags [0,0] give index 0.
            if (selectedLabelId == 0) {
                selectedLabelId = taLabels[0].id
                inputTypeIndex = 0
            }
            adapter.setList(taLabels)
            // With swiping disabled, only tab clicks change the page, which keeps the highlighted
            // tab and the shown page in step.
            binding.vp2Content.isUserInputEnabled = false
            // Setting the limit to the page count keeps every fragment alive once it is created.
            binding.vp2Content.offscreenPageLimit = fragments.size
            binding.vp2Content.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = fragments.size
                // Returns the fragment that was already built rather than a new one.
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
            // Index 0 is already the pager's default page, so the pager only moves for later
            // positions.
            if (inputTypeIndex > 0) {
                // 选中推荐标签所在的页面
                binding.vp2Content.currentItem = inputTypeIndex
                binding.recyclerClassify.scrollToPosition(inputTypeIndex)
            }
        }
    }

    /**
     * 【生命周期-bindingRoot-指定根视图为控制器显示】
     */
    override fun bindingRoot(): View {
        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    /**
     * 【生命周期-initData-请求标签数据】
     */
    override fun initData() {
        loadHealthLabels()
    }

    /**
     * 【生命周期-initView-视图事件绑定】
     * 【元素-单选标签】
     */
    override fun initView() {
        binding.titleBar.setTitle("养生茶")
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            ReportUtils.report("23000")
            selectedLabelId = item.id
            binding.vp2Content.currentItem = position
            // A full refresh lets convert restyle both the old tab and the new tab from the
            // updated selectedLabelId.
            adapter.notifyDataSetChanged()
            binding.recyclerClassify.smoothScrollToPosition(position)
        }
        binding.recyclerClassify.layoutManager = LinearLayoutManager(this@TeaListActivity, RecyclerView.HORIZONTAL, false)
        binding.recyclerClassify.adapter = adapter
    }

    inner class ListAdapter: BaseQuickAdapter<HealthLabel, BaseViewHolder>(R.layout.item_home_recommend_tab){
        override fun convert(holder: BaseViewHolder, item: HealthLabel) {
            // Binds to the recycled item view on every call.
            val itemBinding = ItemHomeRecommendTabBinding.bind(holder.itemView)
            if (item.recommendFlag == 1) {
                itemBinding.ivRecommend.setVisible()
            } else {
                itemBinding.ivRecommend.setGone()
            }
            // The selected tab gets the highlighted background and bold white text; all other tabs
            // get the normal background and medium grey text.
            if (selectedLabelId == item.id) {
                itemBinding.ivBg.setBackgroundResource(R.mipmap.bg_tab_classify)
                SpanUtils.with(itemBinding.tvTitle).append(item.name)
                    .setTypeface(context.getTypeface("SourceHanSerifCN-Bold"))
                    .setForegroundColor(Color.parseColor("#ffffff")).create()
            } else {
                itemBinding.ivBg.setBackgroundResource(R.mipmap.bg_tab_classify_normal)
                SpanUtils.with(itemBinding.tvTitle).append(item.name)
                    .setTypeface(context.getTypeface("SourceHanSerifCN-Medium"))
                    .setForegroundColor(Color.parseColor("#999999")).create()
            }
        }
    }
}
