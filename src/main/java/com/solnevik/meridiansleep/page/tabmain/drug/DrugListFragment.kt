/*
 * Shows a paged, pull-to-refresh list of ChinesePatent entries filtered by an id passed in the
 * fragment arguments, and opens a detail screen when an entry is tapped. newInstance stores the id
 * in the arguments, initData reads it back and starts a refresh, and initView wires the refresh
 * layout, click handling and recycler. Refresh resets page to 1 and load-more increments it, then
 * both call getChinesePatentList, which fetches on the IO dispatcher and either replaces or
 * appends the adapter data. page is shared state: a failed, cancelled or empty load past the first
 * page steps it back, so the next load-more asks for the same page again.
 */
package com.solnevik.meridiansleep.page.tabmain.drug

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
import com.solnevik.meridiansleep.bean.ChinesePatent
import com.solnevik.meridiansleep.databinding.FragmentHomenRecommendListBinding
import com.solnevik.meridiansleep.databinding.ItemHomeRecommendListBinding
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import com.scwang.smart.refresh.layout.api.RefreshLayout

class DrugListFragment : BaseFragment() {

    companion object {
        // 快速创建实例的方法
        fun newInstance(acuPointId: Int): DrugListFragment {
            val fragment = DrugListFragment()
            val args = Bundle()
            args.putInt(ARG_KEY, acuPointId)
            fragment.arguments = args
            return fragment
        }

        private const val ARG_KEY = "DATA_ID"
    }

    override fun bindingRoot(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return binding.root
    }

    var dataId = 0
    private val binding by lazy { FragmentHomenRecommendListBinding.inflate(layoutInflater) }
    private var page = 1
    private val adapter by lazy { ListAdapter() }

    override fun initData(context: Context?) {
        // Falls back to 0 when the fragment was created without arguments, for example through the
        // constructor instead of newInstance.
        dataId = arguments?.getInt(ARG_KEY, 0) ?: 0
        binding.refreshLayout.autoRefresh()
    }

    override fun initView(view: View?) {
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnLoadMoreListener { onLoadMore(it) }
            setOnRefreshListener { onRefresh(it) }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DrugListFragment.adapter
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position comes from the adapter's click listener, and only the item's id is handed
        // to the detail screen.
        val item = this.adapter.getItem(position)
        DrugDetailsActivity.start(requireContext(), item.id)
    }

    private fun onRefresh(it: RefreshLayout) {
        page = 1
        getChinesePatentList()
    }

    private fun onLoadMore(it: RefreshLayout) {
        // page is raised before the request is made, and getChinesePatentList undoes this if that
        // page fails or comes back empty.
        page++
        getChinesePatentList()
    }

    private fun getChinesePatentList() {
        // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled along with
        // that scope.
        lifecycleScope.launchWhenCreated {
            val resp = try { withContext(Dispatchers.IO) {
                val response = try {
                    ApiConfig.apiGateway.getChinesePatentList(secondTypeId = dataId, pageNum = page)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Network or parsing errors become a response object instead of an exception,
                    // so the code below handles them as a non-SUCCESS result.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }
                // Any status other than the known ones means the session is no longer valid
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // cancel() marks the coroutine as cancelled, so withContext ends with a
                    // CancellationException that the catch below handles.
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // Show the login prompt only once
                    if (SessionState.tryStartRunning()) {
                        // This block runs on the IO dispatcher, so the prompt is posted to the UI
                        // thread.
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            } } catch (e: CancellationException) {
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                // The page is rolled back before rethrowing, so the coroutine still ends as
                // cancelled.
                if (page != 1) page--
                throw e
            }
            // Both indicators are finished because this one method serves both refresh and
            // load-more.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()

            if (resp.returnCode == "SUCCESS") {
                if (resp.data.isNullOrEmpty()) {
                    // An empty first page clears the list. An empty later page only undoes the
                    // increment, so page 3 coming back empty sets page back to 2.
                    if (page == 1) adapter.setList(arrayListOf())
                    else page--
                } else {
                    if (page == 1) adapter.setList(resp.data!!)
                    else adapter.addData(resp.data!!)
                }
            } else {
                // Any non-SUCCESS code is handled like an empty page: the first page clears the
                // list and later pages roll back the counter.
                if (page == 1) adapter.setList(arrayListOf())
                else page--
            }
        }
    }


    inner class ListAdapter : BaseQuickAdapter<ChinesePatent, BaseViewHolder>(
        R.layout.item_home_recommend_list,
    ) {
        override fun convert(holder: BaseViewHolder, item: ChinesePatent) {
            // Binds views to the item view the adapter has already inflated, so no new layout is
            // created here.
            val binding = ItemHomeRecommendListBinding.bind(holder.itemView)
            binding.tvTitle.text = item.name
            binding.tvDesc.text = item.indication
        }
    }
}
