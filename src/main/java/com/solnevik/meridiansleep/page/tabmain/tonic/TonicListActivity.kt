/*
 * Shows a horizontal strip of health-label tabs above a ViewPager2 holding one TonicListFragment
 * per label. initView wires the strip's adapter and click handling, and initData starts the label
 * request on the IO dispatcher and passes the result to setupTabs. setupTabs builds the fragments,
 * picks the starting tab and attaches the pager adapter. The selected tab lives in
 * selectedLabelId, which the item adapter reads when styling each tab, so every change to it needs
 * a redraw of the strip.
 */
package com.solnevik.meridiansleep.page.tabmain.tonic

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.HealthLabel
import com.solnevik.meridiansleep.databinding.ActivityHomeRecommendListBinding
import com.solnevik.meridiansleep.databinding.ItemHomeRecommendTabBinding
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.ReportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TonicListActivity:BaseActivity() {
    companion object{
        fun start(context: Context){
            val intent= Intent(context, TonicListActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Zero means no label chosen yet; setupTabs relies on that to fall back to the first label.
     */
    private var selectedLabelId: Int =0
    private val binding by lazy {
        ActivityHomeRecommendListBinding.inflate( layoutInflater)
    }
    /**
     * Index-aligned with the adapter's label list, so tab position N and page N always refer to
     * the same label.
     */
    var fragments=ArrayList<Fragment>()
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this,true)
        return binding.root
    }
    private  fun loadHealthLabels() {
        lifecycleScope.launchWhenCreated {
            val data = withContext(Dispatchers.IO) { LabelFetchCall() }
            if (data.returnCode == "SUCCESS") {
                // A non-success code passes null, and setupTabs then changes nothing, leaving the
                // strip and pager empty.
                setupTabs(data.data)
            } else {
                setupTabs(null)
            }
        }
    }
    private fun setupTabs(list: List<HealthLabel>?) {
        var index=0
        list?.let {categoryList->
            fragments.clear()
            // If several labels have recommendFlag 1, the last one wins; with flags at positions 1
            // and 3, index ends as 3.
            categoryList.forEachIndexed { i,categoryItem ->
               fragments.add(TonicListFragment.newInstance(categoryItem.id))
                if (categoryItem.recommendFlag==1) {
                    selectedLabelId=categoryItem.id
                    index=i
                }
            }
            // no recommended label: select the first one
            if (selectedLabelId==0 && categoryList.isNotEmpty()) {
                selectedLabelId=categoryList.first().id
                index=0
            }
            adapter.setList(categoryList)
             // Swiping is disabled, so pages change only through tab clicks or the initial
             // setCurrentItem.
             binding.vp2Content.isUserInputEnabled=false
             // Keeps every label page alive instead of recreating it; coerceAtLeast(1) is needed
             // because ViewPager2 rejects a limit of 0, which an empty list would give.
             binding.vp2Content.offscreenPageLimit= fragments.size.coerceAtLeast(1)
            binding.vp2Content.adapter=object : FragmentStateAdapter(this@TonicListActivity) {
                override fun getItemCount() = fragments.size
                // Returns the prebuilt instances rather than creating new ones, so fragments must
                // already be filled before the pager asks for pages.
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
            // Position 0 is the pager's default, so moving is only needed for a later tab, such as
            // index 2 after a recommended third label.
            if (index>0) {
                binding.vp2Content.setCurrentItem(index)
                binding.recyclerClassify.scrollToPosition(index)
            }

        }
    }
    override fun initData() {
        loadHealthLabels()
    }

    override fun initView() {
        binding.run {
            titleBar.setTitle("药膳")

            adapter.setOnItemClickListener { _, _, position ->
                val item=adapter.getItem(position)
                ReportUtils.report("22000")
                // Must be updated before notifyDataSetChanged, because convert restyles each tab
                // by comparing against this id.
                selectedLabelId=item.id
                vp2Content.currentItem=position
                // A full refresh is used so the old selected tab loses its highlight and the new
                // one gains it.
                adapter.notifyDataSetChanged()
                binding.recyclerClassify.smoothScrollToPosition(position)
            }
            recyclerClassify.layoutManager= LinearLayoutManager(this@TonicListActivity, LinearLayoutManager.HORIZONTAL,false)

            recyclerClassify.adapter=adapter
        }
    }
    /**
     * Lazy so initView and setupTabs share one instance, whichever runs first.
     */
    private val adapter by lazy { ListAdapter() }

    /**
     * Inner class so convert can read the activity's selectedLabelId.
     */
    inner class ListAdapter: BaseQuickAdapter<HealthLabel,BaseViewHolder>(R.layout.item_home_recommend_tab) {
        public override fun convert(holder: BaseViewHolder, item: HealthLabel) {
            //item 的布局
            val binding = ItemHomeRecommendTabBinding.bind(holder.itemView)
            val activity =this@TonicListActivity
            if (item.recommendFlag==1) binding.ivRecommend.setVisible() else binding.ivRecommend.setGone()
            // Only the tab whose id matches selectedLabelId gets the bold white title and the
            // selected background; every other tab gets the medium grey style.
            if(activity.selectedLabelId==item.id){
                SpanUtils.with(binding.tvTitle)
                    .append(item.name)
                    .setTypeface(context.getTypeface("SourceHanSerifCN-Bold"))
                    .setForegroundColor(Color.parseColor("#ffffff"))
                    .create()
                binding.ivBg.setBackgroundResource(R.mipmap.bg_tab_classify)
            }else{
                SpanUtils.with(binding.tvTitle)
                    .append(item.name)
                    .setTypeface(context.getTypeface("SourceHanSerifCN-Medium"))
                    .setForegroundColor(Color.parseColor("#999999"))
                    .create()
                binding.ivBg.setBackgroundResource(R.mipmap.bg_tab_classify_normal)
            }
        }




    }
}
