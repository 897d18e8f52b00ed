/*
 * Shows a paged list of medicated food entries for one category id, which is passed in through
 * newInstance and sent as secondTypeId. Pulling down to refresh resets pageNo to 1, and loading
 * more advances it; both then call getMedicatedFoodList. That method fetches on the IO dispatcher
 * and then replaces or appends the adapter's data. A failed or empty page rolls pageNo back, so
 * the next load-more asks for the same page again.
 */
package com.solnevik.meridiansleep.page.tabmain.tonic

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseFragment
import com.solnevik.meridiansleep.R
import com.solnevik.meridiansleep.bean.MedicatedFoodInfo
import com.solnevik.meridiansleep.databinding.FragmentHomenRecommendListBinding
import com.solnevik.meridiansleep.databinding.ItemHomeRecommendListBinding
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import com.solnevik.meridiansleep.utils.ReportUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class TonicListFragment : BaseFragment() {

    /**
     * Binds each row's title to the item's name and its description to its effect text.
     */
    inner class ListAdapter : BaseQuickAdapter<MedicatedFoodInfo, BaseViewHolder>(R.layout.item_home_recommend_list) {
        override fun convert(holder: BaseViewHolder, item: MedicatedFoodInfo) {
            ItemHomeRecommendListBinding.bind(holder.itemView).apply {
                tvTitle.text = item.name
                tvDesc.text = item.effect
            }
        }
    }

    companion object {

        private val dataIdKey = "DATA_ID"

        /**
         * The page argument becomes the category id read back in initData, not a page number.
         */
        fun newInstance(page: Int): TonicListFragment {
            return TonicListFragment().apply {
                arguments = Bundle().apply {
                    putInt(dataIdKey, page)
                }
            }
        }
    }

    /**
     * bindingRoot returns this same lazily inflated binding and every callback uses it, so all of
     * them act on one view tree.
     */
    private val binding by lazy { FragmentHomenRecommendListBinding.inflate(layoutInflater) }
    private val adapter by lazy { ListAdapter() }

    var page = 0
    /**
     * One-based page for the next request; it is moved before fetching and rolled back on failure.
     */
    private var pageNo = 1

    override fun bindingRoot(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): View = binding.root

    override fun initData(context: Context?) {
        page = arguments?.getInt(dataIdKey, 0) ?: 0
        // autoRefresh fires the refresh listener, which loads page 1.
        binding.refreshLayout.autoRefresh()
    }

    override fun initView(view: View?) = binding.run {
        refreshLayout.run {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            // The listeners are crossed with the method names: load-more calls onRefresh, which
            // advances the page, and refresh calls onLoadMore, which resets it to 1.
            setOnLoadMoreListener {
                onRefresh()
            }
            setOnRefreshListener {
                onLoadMore()
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        binding.recycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@TonicListFragment.adapter
        }
    }.run { }

    /**
     * pageNo++ increments the field before the block runs, so the request uses the new page: for
     * example, 2 becomes 3 and page 3 is fetched.
     */
    private fun onRefresh() = pageNo++.run {
        getMedicatedFoodList()
    }

    private fun onLoadMore() = 1.also {
        pageNo = it
    }.run {
        getMedicatedFoodList()
    }

    /**
     * Reports event "22001" with the tapped item's name, then opens its detail screen by id.
     */
    private fun onItemClick(position: Int) = adapter.getItem(position).run {
        ReportUtils.report("22001", mapOf("type" to name))
        TonicDetailsActivity.start(requireContext(), id)
    }

    private fun getMedicatedFoodList() {
        lifecycleScope.launchWhenCreated {
            // A thrown request error is turned into a response object instead of propagating, so
            // it reaches the non-success branch below.
            val response = try { withContext(Dispatchers.IO) {
                val r = try {
                    ApiConfig.apiGateway.getMedicatedFoodList(secondTypeId = page, pageNum = pageNo)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Cancelling the withContext scope makes withContext throw CancellationException,
                // which the catch below handles.
                if (r.returnCode != "SUCCESS" && r.returnCode != "ERROR" && r.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                // An expired login cancels the request and shows the login error only once
                if (r.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                r
            } } catch (e: CancellationException) {
                binding.refreshLayout.run {
                    finishRefresh()
                    finishLoadMore()
                }
                if (pageNo != 1) pageNo--
                throw e
            }
            binding.refreshLayout.run {
                finishRefresh()
                finishLoadMore()
            }
            if (response.returnCode == "SUCCESS") {
                // An empty first page clears the list; an empty later page means no more data, so
                // pageNo drops back, for example from 4 to 3.
                if (response.data.isNullOrEmpty()) {
                    if (pageNo == 1) adapter.setList(arrayListOf())
                    else pageNo--
                } else {
                    if (pageNo == 1) adapter.setList(response.data!!)
                    else adapter.addData(response.data!!)
                }
            } else {
                // Any non-success code is treated like an empty page.
                if (pageNo == 1) adapter.setList(arrayListOf())
                else pageNo--
            }
        }
    }
}
