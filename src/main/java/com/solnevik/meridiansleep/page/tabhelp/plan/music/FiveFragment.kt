/*
 * Shows a tabbed pager of music lists, one page per category supplied by MusicMasajiModel. Each
 * non-null list the model emits becomes index-aligned lists of MusicListFragment pages and titles.
 * Those lists feed a ViewPager2 adapter, and TabLayoutMediator links the pager to the TabLayout
 * with a custom view inflated for each tab. Once the pages exist, one tab is preselected from the
 * argument type, the stored last type or the recommend flags. TabSelectedListener then recolors
 * tabs and reports each selection.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.music

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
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

class FiveFragment : BaseVBFragment<FragmentFiveBinding>() {
    lateinit var mBinding: FragmentFiveBinding
    /**
     * Pages and titles stay index-aligned with the labels passed to setupTabs; both are cleared
     * and refilled on every rebuild, and the adapter reads fragments directly.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    /**
     * Fetched with the host activity passed as the owner, so the same model can be reached from
     * other parts of that activity.
     */
    private var viewModel: MusicMasajiModel? = null
    /**
     * -1 means no type was requested; it stays -1 only when the fragment has no arguments, as with
     * getInstance(), because Bundle.getInt returns 0 for a missing or null value.
     */
    private var initialType: Int = -1

    override fun onViewBindingCreated(binding: FragmentFiveBinding) {
        this.mBinding = binding
        this.viewModel = ViewModelProviderUtils.getViewModel(
            requireActivity(), MusicMasajiModel::class.java
        )
        // The observer is bound to this fragment's view lifecycle, not the activity's. Every
        // non-null emission rebuilds all tabs and pages.
        viewModel?.typesLiveData?.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                setupTabs(it)
            }
        })
        initialType = arguments?.getInt(ARG_TYPE) ?: -1
    }

    private fun setupTabs(labels: List<FirstType>) {
        val binding = mBinding
        fragments.clear()
        titles.clear()
        labels.forEachIndexed { _, type ->
            fragments.add(MusicListFragment.newInstance(SongCollectHelper.getMusicSource(), type.id))
            titles.add(type.name)
        }
        // With state saving off, the pager does not restore an old position or page state onto the
        // freshly built list.
        binding.vp2AlbumContent.isSaveEnabled = false
        // Hands out the prebuilt fragments instead of creating new ones, so page count and order
        // follow the fragments list exactly.
        val mPageAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        binding.vp2AlbumContent.adapter = mPageAdapter
        binding.tabLayout.addOnTabSelectedListener(TabSelectedListener())

        // Select the requested or saved type; without one, the last recommended tab or the first tab
        runCatching {
            val defaultType = if (initialType == -1) {
                SongCollectHelper.getLastTypeId()
            } else {
                initialType
            }

            // If a requested or stored type matches no label, the pager stays on its current page.
            if (defaultType != null) {
                val position = labels.indexOfFirst { it.id == defaultType }
                if (position != -1) {
                    binding.vp2AlbumContent.setCurrentItem(position, false)
                }
            } else {
                // Example: recommend flags 0, 1, 1, 0 with no stored type give indexOfLast = 2,
                // the last recommended tab; with no flag at 1, page 0 is chosen.
                val defaultPosition = labels.indexOfLast { it.recommendFlag == 1 }
                if (defaultPosition != -1) {
                    binding.vp2AlbumContent.setCurrentItem(defaultPosition, false)
                } else {
                    binding.vp2AlbumContent.setCurrentItem(0, false)
                }
            }

        }

        // Runs once per page on attach; the inflated view shows the title and shows the recommend
        // flag for any nonzero recommendFlag, and its tabTextView and line_flag are what
        // TabSelectedListener restyles.
        TabLayoutMediator(binding.tabLayout, binding.vp2AlbumContent) { tab, position ->
            val customView =
                LayoutInflater.from(context).inflate(R.layout.custom_tab_layout_music, null)
            val tabTextView = customView.findViewById<FTextView>(R.id.tabTextView)
            val flagIv = customView.findViewById<ImageView>(R.id.iv_recommend_flag)
            if (labels[position].recommendFlag == 0) {
                flagIv.setGone()
            } else {
                flagIv.setVisible()
            }
            tabTextView.text = titles[position]
            tab.customView = customView
        }.attach()
    }

    /**
     * Selected tabs get the gold text color and a visible underline view; unselected tabs go back
     * to translucent grey, and their underline is hidden but keeps its space.
     */
    class TabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Reports the tab title under the key type; runCatching absorbs the exception thrown
            // when the tab has no custom view.
            runCatching {
                ReportUtils.report("31006", mapOf("type" to  tab?.customView?.findViewById<TextView>(R.id.tabTextView)!!.text.toString()))
            }
            tab?.customView?.findViewById<FTextView>(R.id.tabTextView)?.setTextColor(Color.parseColor("#E3BB80"))
            tab?.customView?.findViewById<View>(R.id.line_flag)?.setVisible()
        }
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<FTextView>(R.id.tabTextView)?.setTextColor(Color.parseColor("#88E8E8E8"))
            tab?.customView?.findViewById<View>(R.id.line_flag)?.setInvisible()
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            tab?.customView?.findViewById<FTextView>(R.id.tabTextView)?.setTextColor(Color.parseColor("#88E8E8E8"))
        }
    }

    companion object{

        /**
         * getInstance() returns this one lazily created instance on every call; it has no
         * arguments, so its initialType is -1.
         */
        private  val lazyInstance = lazy{
            FiveFragment()
        }
        fun getInstance(): FiveFragment {
            return lazyInstance.value
        }
        private const val ARG_TYPE = "SECOND_PARAM_TYPE"

        /**
         * The type is stored under ARG_TYPE and read back in onViewBindingCreated.
         */
        fun newInstance(type: Int?) =
            FiveFragment().apply {
                arguments = bundleOf(
                    ARG_TYPE to type
                )
            }
    }
}
