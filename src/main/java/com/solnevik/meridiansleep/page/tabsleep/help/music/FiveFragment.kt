/*
 * Builds a tab bar and a ViewPager2 of MusicListFragment pages from the category list published by
 * the shared MusicMasajiModel. onViewBindingCreated gets the activity-scoped model and observes
 * firstTypesEvent. Each non-null emission calls setupTabs, which detaches the previous mediator
 * and rebuilds fragments and titles in list order. It then installs a new adapter and tab
 * listener, chooses the starting page and attaches a new TabLayoutMediator. fragments, titles and
 * the category list share indices, and both the pager adapter and the mediator rely on that.
 */
package com.solnevik.meridiansleep.page.tabsleep.help.music

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.FirstType
import com.solnevik.meridiansleep.databinding.FragmentFiveBinding
import com.solnevik.meridiansleep.ext.setGone
import com.solnevik.meridiansleep.ext.setInvisible
import com.solnevik.meridiansleep.ext.setVisible
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import com.solnevik.meridiansleep.view.FTextView

class FiveFragment() : BaseVBFragment<FragmentFiveBinding>() {
    lateinit var binding: FragmentFiveBinding
    /**
     * Obtained with requireActivity(), so the model instance is shared with the host activity.
     */
    private var viewModel: MusicMasajiModel? = null
    private var tabMediator: TabLayoutMediator? = null


    companion object {

        /**
         * One lazily created instance, shared by every caller of INSTANCE.
         */
        val INSTANCE by lazy { FiveFragment() }
    }

    /**
     * Element i of fragments and element i of titles both belong to category i of the last list
     * passed to setupTabs.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun onViewBindingCreated(binding: FragmentFiveBinding) {
        this.binding = binding
        viewModel = ViewModelProviderUtils.getViewModel(
            requireActivity(),
            MusicMasajiModel::class.java
        )
        // Bound to viewLifecycleOwner, so a recreated view observes again and rebuilds its tabs;
        // null emissions are ignored.
        viewModel?.firstTypesEvent?.observe(viewLifecycleOwner) {
            it?.let {
                setupTabs(it)
            }
        }

    }

    private fun setupTabs(list: List<FirstType>) {
        // Without the detach and the listener clear, the previous mediator and listener would keep
        // reacting to the pager, and the listeners would pile up with each rebuild.
        tabMediator?.detach()
        binding.tabLayout.clearOnTabSelectedListeners()
        fragments.clear()
        titles.clear()
        list.forEach {
            // Every page gets the same collect type from SongCollectHelper, together with its own
            // category id.
            fragments.add(MusicListFragment.newInstance(SongCollectHelper.getCollectType(), it.id))
            titles.add(it.name)
        }
        // Turns off saved state for the pager, so the rebuilt adapter is not handed pages restored
        // from an earlier state.
        binding.vp2AlbumContent.setSaveEnabled(false)
        binding.vp2AlbumContent.adapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                // Returns the already built instance at that index rather than creating a new one.
                override fun createFragment(position: Int): Fragment = fragments[position]
                override fun getItemCount(): Int = fragments.size
            }

        binding.tabLayout.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener{
            override fun onTabSelected(p0: TabLayout.Tab?) {
                // runCatching stops a failed lookup or report from skipping the selected-tab styling
                // below.
                runCatching {
                    // The !! throws when the tab or its custom view is null; runCatching then
                    // drops only the report.
                    ReportUtils.report(
                        "31006",
                        mapOf(
                            "type" to p0?.customView?.findViewById<TextView>(R.id.tabTextView)!!.text.toString()
                        )
                    )
                }
                //处理tab切换 选中tab逻辑
                    p0?.let {
                        p0.customView?.let {
                            // Selected tabs get gold text and a visible line_flag, and
                            // onTabUnselected reverses both with translucent grey text and an
                            // invisible line.
                            it.findViewById<FTextView>(R.id.tabTextView)?.setTextColor(Color.parseColor("#E3BB80"))
                            it.findViewById<View>(R.id.line_flag)?.setVisible()
                        }
                    }

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                //处理tab切换 未选中tab逻辑
                p0?.let {
                    p0.customView?.let {
                        it.findViewById<FTextView>(R.id.tabTextView)?.setTextColor(Color.parseColor("#88E8E8E8"))
                        it.findViewById<View>(R.id.line_flag)?.setInvisible()
                    }
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
                p0?.let {
                    p0.customView?.let {
                        it.findViewById<FTextView>(R.id.tabTextView)?.setTextColor(Color.parseColor("#88E8E8E8"))
                    }
                }
            }

        })

        // 有已选分类则定位到该分类，否则定位到最后一个推荐分类
        runCatching{
            // This holds a category id matched against FirstType.id. If it is not in the list, no
            // page is set here.
            val selectedIndex = SongCollectHelper.getSelectedTypeId()
            if(selectedIndex != null) {
                val index = list.indexOfFirst {
                    it.id == selectedIndex
                }
                if(index != -1) {
                    // Passing false jumps straight to the page without a scroll animation, before
                    // the mediator is attached below.
                    binding.vp2AlbumContent.setCurrentItem(index, false)
                }
            } else {
                // With no stored id, the last recommended category wins. For example,
                // recommendFlag values [1,0,1,0] give page 2, and a list with no flag of 1 falls
                // back to page 0.
                val index = list.indexOfLast {
//                    recommendFlag	是否推荐，0：否， 1：是
                    it.recommendFlag == 1
                }
                if(index != -1) {
                    binding.vp2AlbumContent.setCurrentItem(index, false)
                }  else {
                    binding.vp2AlbumContent.setCurrentItem(0, false)
                }
            }

        }
        // Runs once per position and reads list[position] and titles[position] by the same index.
        // A recommendFlag of 0 hides the badge, and any other value shows it.
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.vp2AlbumContent) { tab, position ->
            val root: View =
                LayoutInflater.from(context).inflate(R.layout.custom_tab_layout_music, null)
            val view: FTextView = root.findViewById(R.id.tabTextView)
            val flagImg: ImageView = root.findViewById(R.id.iv_recommend_flag)
//        recommendFlag	是否推荐，0：否， 1：是
            if(list[position].recommendFlag == 0) {
                flagImg.setGone()
            } else {
                flagImg.setVisible()
            }
            view.text = titles[position]
            tab.customView = root
        }.attach()
    }


}
