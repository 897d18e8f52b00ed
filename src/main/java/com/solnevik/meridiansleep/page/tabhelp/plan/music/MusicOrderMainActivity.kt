/*
 * Shows two music pages in a ViewPager2 that cannot be swiped, and switches between them with two
 * tabs whose background marks the active one. Launch extras pick the starting tab and a value
 * passed to FiveFragment. initView reads these extras before it builds the page list, then wires
 * the clicks and selects the first page. The attention button fetches a story off the main thread
 * and shows it in a popup, or shows its error text in a toast.
 */
package com.solnevik.meridiansleep.page.tabhelp.plan.music

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.StoryRsp
import com.solnevik.meridiansleep.databinding.ActivityMusicOrderBinding
import com.solnevik.meridiansleep.ext.setOnSingleClickListener
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.music.SongCollectHelper
import com.solnevik.meridiansleep.ext.getTypeface
import com.solnevik.meridiansleep.utils.PopupUtils
import com.solnevik.meridiansleep.utils.ReportUtils
import com.solnevik.meridiansleep.utils.ViewModelProviderUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import unnamed.AttentionInfoPop

class MusicOrderMainActivity : BaseActivity() {

    /**
     * start() sends no extras, so initView falls back to its defaults for both keys.
     */
    companion object {
        val TYPE_ID_KEY = "param.typeId"
        val SECOND_TYPE_ID_KEY = "param.secondTypeId"

        fun start(context: Context) {
            context.startActivity(Intent(context, MusicOrderMainActivity::class.java))
        }

        fun startWithTypes(context: Context, typeId: Int, secondTypeId: Int) {
            val intent = Intent(context, MusicOrderMainActivity::class.java).apply {
                putExtra(TYPE_ID_KEY, typeId)
                putExtra(SECOND_TYPE_ID_KEY, secondTypeId)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Index 0 holds FiveFragment and index 1 holds MusicListFragment, matching the fixed positions
     * used by showFiveTab and showNatureTab.
     */
    var fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * The isEmpty guard stops a repeat call from adding duplicate pages. It reads pendingTab, so
     * it must run after initView has set that field.
     */
    private fun initFragments() {
        if (fragments.isEmpty()) {
            fragments.add(FiveFragment.newInstance(pendingTab))
            fragments.add(MusicListFragment.newInstance(SongCollectHelper.natureTypeId, null))
        }
    }

    private val bindingLazy = lazy {
        ActivityMusicOrderBinding.inflate(layoutInflater)
    }

    private val mBinding by bindingLazy


    private val viewModelLazy = lazy {
        ViewModelProviderUtils.getViewModel(this, MusicMasajiModel::class.java)
    }

    val mViewModel by viewModelLazy

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, false)
        return mBinding.root
    }

    /**
     * Only decides the page shown at launch; tab clicks do not update it.
     */
    var selectedTab = SongCollectHelper.fiveTypeId()
    var pendingTab = -1

    override fun initView() {
        mViewModel.getFootBathMusic()


        // A missing extra reads as -1 and falls back to defaultTypeId(). For example,
        // startWithTypes(ctx, 7, 3) gives selectedTab 7 and pendingTab 3, while start() gives
        // defaultTypeId() and -1.
        selectedTab = intent.getIntExtra(TYPE_ID_KEY, -1).takeIf {
            it != -1
        } ?: SongCollectHelper.defaultTypeId()
        pendingTab = intent.getIntExtra(SECOND_TYPE_ID_KEY, -1)

        initFragments()
        mBinding.apply {

            ivBack.setOnSingleClickListener {
                finish()
            }

            rdFive.typeface = context.getTypeface("SourceHanSerifCN-Bold")
            rdNature.typeface = context.getTypeface("SourceHanSerifCN-Bold")


            rdFive.setOnSingleClickListener {
                ReportUtils.report("31005", mapOf("type" to "五音乐曲"))
                ReportUtils.report("30030")
                showFiveTab(this)
            }

            rdNature.setOnSingleClickListener {
                ReportUtils.report("31005", mapOf("type" to "自然声乐"))
                ReportUtils.report("30031")
                showNatureTab(this)
            }

            ivAttention.setOnSingleClickListener {
                ReportUtils.report("30020")
                lifecycleScope.launchWhenCreated {
                    val response: ApiResponse<StoryRsp> = withContext(Dispatchers.IO) {
                        val result = try {
                            ApiConfig.apiGateway.fetchStory(38)
                        } catch (e: Throwable) {
                            Log.e("ApiCaller", "request error", e)
                            // A thrown error becomes an error response, so the toast branch below
                            // handles it like a failed returnCode.
                            return@withContext ApiException.fromThrowable(e).toResponse()
                        }
                        // Any status other than SUCCESS or ERROR means the authorization is no longer valid
                        if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR") {
                            Log.e("ApiCaller", "request auth invalid")
                            // Cancelling the scope of this withContext block makes withContext
                            // throw CancellationException instead of returning, so neither the
                            // popup nor the toast appears.
                            cancel()
                        }
                        result
                    }
                    // A popup needs both SUCCESS and non-null data; SUCCESS with null data does
                    // nothing, and every other code shows errorMsg.
                    if (response.returnCode == "SUCCESS") {
                        if (response.data != null) {
                            PopupUtils.showPopup(AttentionInfoPop(context, response.data!!))
                        }
                    } else {
                        ToastUtils.showShort(response.errorMsg)
                    }
                }
            }

            vp2Content.isSaveEnabled = false
            // With swiping off, the page changes only through the tab clicks. An offscreen limit
            // equal to the page count keeps both pages alive instead of recreating them.
            vp2Content.isUserInputEnabled = false
            vp2Content.offscreenPageLimit = fragments.size
            vp2Content.adapter =
                object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                    // Returns the prebuilt instances rather than new ones, so each position always
                    // maps to the same fragment object.
                    override fun createFragment(position: Int): Fragment {
                        return fragments[position]
                    }

                    override fun getItemCount(): Int {
                        return fragments.size
                    }
                }


            // Any selectedTab other than fiveTypeId() opens the second page, including
            // defaultTypeId() when the two differ.
            if (selectedTab == SongCollectHelper.fiveTypeId()) {
                showFiveTab(this)
            } else {
                showNatureTab(this)
            }
        }
    }

    /**
     * Checks the tab, moves the highlight by clearing the other tab's background with resource 0,
     * and jumps to page 0 without animation.
     */
    private fun showFiveTab(binding: ActivityMusicOrderBinding) {
        binding.rdFive.isChecked = true
        binding.rdFive.setBackgroundResource(R.mipmap.bg_tab_classify_yellow)
        binding.rdNature.setBackgroundResource(0)
        binding.vp2Content.setCurrentItem(0, false)
    }

    /**
     * Mirror of showFiveTab for page 1; both tabs' backgrounds are set again so only one highlight
     * remains.
     */
    private fun showNatureTab(binding: ActivityMusicOrderBinding) {
        binding.rdNature.isChecked = true
        binding.rdFive.setBackgroundResource(0)
        binding.rdNature.setBackgroundResource(R.mipmap.bg_tab_classify_yellow)
        binding.vp2Content.setCurrentItem(1, false)
    }

    /**
     * Left empty; the music request is started at the top of initView instead.
     */
    override fun initData() {
    }

}
