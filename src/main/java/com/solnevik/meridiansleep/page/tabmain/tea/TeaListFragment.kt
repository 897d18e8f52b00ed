/*
 * Shows a paged list of health tea items for one secondary type id taken from the fragment
 * arguments. Refresh sets page to 1 and load-more increments it, and both call
 * getMedicatedFoodList, which fetches on the IO dispatcher and then replaces or appends the
 * adapter data. Tapping a row reports an event with the item name and opens TeaDetailsActivity
 * with the item id. The page counter is shared by both listeners and is stepped back whenever a
 * later page fails, comes back empty or is cancelled.
 */
package com.solnevik.meridiansleep.page.tabmain.tea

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
import com.solnevik.meridiansleep.bean.HealthTeaInfo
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

class TeaListFragment : BaseFragment() {
	
	companion object {
		
		/**
		 * 添加一个key
		 */
		private val dataKey = "DATA_ID"
		
		/**
		 * 默认的构建方法
		 */
		fun newInstance(data: Int): TeaListFragment {
			// The id is kept in the fragment arguments, where initData reads it back and falls
			// back to 0 if it is missing.
			val bundle = Bundle()
			bundle.putInt(dataKey, data)
			val fragment = TeaListFragment()
			fragment.arguments = bundle
			return fragment
		}
	}
	
	var dataId = 0
	
	private val binding by lazy {
		FragmentHomenRecommendListBinding.inflate(layoutInflater)
	}
	
	private var page = 1
	private val adapter by lazy { ListAdapter() }
	
	override fun bindingRoot(
		inflater: LayoutInflater,
		container: ViewGroup?,
		attachToRoot: Boolean
	): View {
		return binding.root
	}
	
	override fun initData(context: Context?) {
		// The id is read before autoRefresh so that the first request already uses it.
		dataId = arguments?.getInt(dataKey, 0) ?: 0
		binding.refreshLayout.autoRefresh()
	}
	
	override fun initView(container: View?) {
		binding.refreshLayout.setEnableRefresh(true)
		binding.refreshLayout.setEnableLoadMore(true)
		binding.refreshLayout.setOnLoadMoreListener {
			// The page is advanced before the request, and getMedicatedFoodList undoes this if
			// that page yields nothing.
			page++
			getMedicatedFoodList()
		}
		binding.refreshLayout.setOnRefreshListener {
			page = 1
			getMedicatedFoodList()
		}
		adapter.setOnItemClickListener { _, _, position ->
			val item = adapter.getItem(position)
			ReportUtils.report("23001", mapOf("type" to item.name))
			TeaDetailsActivity.start(requireContext(),item.id)
		}
		binding.recycler.layoutManager = LinearLayoutManager(requireContext())
		binding.recycler.adapter = adapter
	}
	
	inner class ListAdapter :
		BaseQuickAdapter<HealthTeaInfo, BaseViewHolder>(R.layout.item_home_recommend_list) {
		
		override fun convert(holder: BaseViewHolder, item: HealthTeaInfo) {
			val binding = ItemHomeRecommendListBinding.bind(holder.itemView)
			
			binding.tvTitle.text = item.name
			binding.tvDesc.text = item.effect
			
		}
	}
	
	private fun getMedicatedFoodList(
	
	
	) {
		lifecycleScope.launchWhenCreated {
			val result = try { withContext(Dispatchers.IO) {
				val result = try {
					ApiConfig.apiGateway.getHealthTeaList(secondTypeId = dataId, pageNum = page)
				} catch (ex: Throwable) {
					Log.e("ApiCaller", "request error", ex)
					// Request exceptions are turned into a response object instead of being
					// thrown, so the returnCode check below still handles them.
					return@withContext ApiException.fromThrowable(ex).toResponse()
				}
				when (result.returnCode) {
					"SUCCESS", "ERROR" -> {
					
					}
					
					"LOGIN_ERROR" -> {
						// Cancelling sends control to the CancellationException handler below, and
						// the login error runnable is only posted when
						// SessionState.tryStartRunning returns true.
						cancel()
						if (SessionState.tryStartRunning()) {
							ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
						}
					}
					
					else -> {
						Log.e("ApiCaller", "request auth invalid")
						cancel()
					}
				}
				result
			} } catch (ex: CancellationException) {
				// Both loading indicators are stopped and any load-more page is rolled back before
				// the cancellation is rethrown, so a cancelled page 3 leaves page at 2.
				binding.refreshLayout.finishRefresh()
				binding.refreshLayout.finishLoadMore()
				if (page > 1) {
					page--
				}
				throw ex
			}
			binding.refreshLayout.finishRefresh()
			binding.refreshLayout.finishLoadMore()
			if (result.returnCode == "SUCCESS") {
				// For null or empty data, page 1 clears the list while later pages step the
				// counter back, so an empty page 4 leaves page at 3 and the next load-more asks
				// for page 4 again.
				if (result.data?.isEmpty() != false) {
					if (page == 1) {
						adapter.setList(arrayListOf())
					}else{
						page--
					}
				} else {
					result.data?.let {
						if (page == 1) {
							adapter.setList(it)
						}else{
							adapter.addData(it)
						}
					}
				}
			} else {
				// Any result other than SUCCESS follows the same clear-or-step-back rule as empty
				// data.
				if (page == 1) {
					adapter.setList(arrayListOf())
				}else{
					page--
				}
			}
		}
	}
	
	
}
