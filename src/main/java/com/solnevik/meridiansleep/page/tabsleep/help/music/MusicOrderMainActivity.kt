/*
 * Shows a two-page music screen: a pentatonic page and a list page built from SongCollectHelper's
 * songs. The pages sit in a ViewPager2 that only the two radio buttons can switch. initView starts
 * the category request on the view model and restores the last tab. It then builds the fragment
 * list once and attaches an adapter that returns those stored instances. The selected radio button
 * and the page index are set together.
 */
package com.solnevik.meridiansleep.page.tabsleep.help.music

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.BarUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.databinding.ActivityMusicOrderBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils

class MusicOrderMainActivity : BaseActivity() {
    /**
     * Position matters: index 0 is the pentatonic page and index 1 is the list. The buttons and
     * the initial selection use these indexes.
     */
    var fragments = ArrayList<Fragment>()
    var selectedTab = SongCollectHelper.defaultTab()

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return mBinding.root
    }

    /**
     * The emptiness check keeps a second initView call from adding duplicate pages.
     */
    private fun addFragmentsIfEmpty() {
        if (fragments.isEmpty()) {
            // A shared instance is reused here, unlike the list page, which is created anew.
            fragments.add(FiveFragment.INSTANCE)
            fragments.add(MusicListFragment.newInstance(SongCollectHelper.songList(), null))
        }
    }

    override fun initView() {
        mViewModel.getFootBathMusic()
        // Replaces the default value set at construction with the stored tab.
        selectedTab = SongCollectHelper.currentTab()
        addFragmentsIfEmpty()

        mBinding.ivBack.setOnSingleClickListener {
            finish()
        }
        mBinding.rdFive.typeface = context.getTypeface("SourceHanSerifCN-Bold")
        mBinding.rdNature.typeface = context.getTypeface("SourceHanSerifCN-Bold")
        mBinding.rdFive.setOnSingleClickListener {
            // Reports which tab was tapped, using the tab's own label as the type value.
            ReportUtils.report("31005", mapOf("type" to "五音乐曲"))
            mBinding.vp2Content.setCurrentItem(0, false);
        }
        mBinding.rdNature.setOnSingleClickListener {
            ReportUtils.report("31005", mapOf("type" to "自然声乐"))
            mBinding.vp2Content.setCurrentItem(1, false);
        }

        // With saving off, the pager does not restore its page on recreation; the page is chosen
        // again below.
        mBinding.vp2Content.isSaveEnabled = false
        // Swiping is off, so only the two buttons change pages.
        mBinding.vp2Content.isUserInputEnabled = false

        // This equals the page count (two), so both pages stay alive once created.
        mBinding.vp2Content.offscreenPageLimit = fragments.size
        mBinding.vp2Content.adapter = object : FragmentStateAdapter(this.supportFragmentManager, lifecycle) {

            override fun getItemCount() = fragments.size

            // Returns the stored instance, so each position always gets the same fragment object.
            override fun createFragment(position: Int) = fragments[position]
        }
        // Any stored tab other than the default opens page 1.
        if (selectedTab == SongCollectHelper.defaultTab()) {
            mBinding.rdFive.isChecked = true
            mBinding.vp2Content.setCurrentItem(0, false);
        } else {
            mBinding.rdNature.isChecked = true
            mBinding.vp2Content.setCurrentItem(1, false);
        }
    }

    override fun initData() {}

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MusicOrderMainActivity::class.java))
        }
    }

    /**
     * Inflated on first access, which happens in bindingRoot.
     */
    private val mBinding by lazy {
        ActivityMusicOrderBinding.inflate(layoutInflater)
    }

    /**
     * Created on first access in initView through ViewModelProviderUtils.
     */
    val mViewModel by lazy {
        ViewModelProviderUtils.getViewModel(this, MusicMasajiModel::class.java)
    }
}
