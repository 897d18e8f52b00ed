/*
 * Shows one medicated food item fetched by numeric id. start stores the id as an intent extra, and
 * initData reads it back. If the id is not 0, loadFoodDetail requests the item on the IO
 * dispatcher while a HUD is shown. Only a SUCCESS response with data reaches bindFoodInfo, which
 * fills the lazily inflated layout.
 */
package com.solnevik.meridiansleep.page.tabmain.tonic

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.MedicatedFoodInfo
import com.solnevik.meridiansleep.databinding.ActivityHomeRecommendDetailBinding
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 药食详情界面
 */
class TonicDetailsActivity : BaseActivity() {
    companion object {
        private const val EXTRA_KEY = "DATA_KEY"

        /**
         * An id of 0 opens the screen without making any request.
         */
        fun start(context: Context, i: Int) {
            val intent = Intent(context, TonicDetailsActivity::class.java).apply {
                putExtra(EXTRA_KEY, i)
            }
            context.startActivity(intent)
        }
    }

    override fun bindingRoot(): View {
        // Sets a light status bar (dark icons) before the root view is returned as content.
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    private val binding: ActivityHomeRecommendDetailBinding by lazy {
        ActivityHomeRecommendDetailBinding.inflate(layoutInflater)
    }

    var dataId: Int? = null // 详情id

    override fun initData() {
        // A missing extra reads as 0, so dataId is never null here and 0 means "no item".
        dataId = intent.getIntExtra(EXTRA_KEY, 0)

        dataId?.let {
            if (0 != it) {
                loadFoodDetail()
            }
        }

    }

    override fun initView() {
        binding.run {
        }
    }

    /**
     * A null info leaves the views unchanged, and each null text field shows 无 instead.
     */
    private fun bindFoodInfo(info: MedicatedFoodInfo?) {
        info?.run {
            binding.titleBar.setTitle(this.name)

            binding.tvMaterialTitle.text = "食材"
            binding.tvMaterial.text = this.foodIngredients ?: "无"
            binding.tvEffect.text = this.effect ?: "无"
            binding.tvMake.text = this.practice ?: "无"
            binding.tvDose.text = this.course ?: "无"
            binding.tvTaboo.text = this.taboo ?: "无"
            binding.tvProvenance.text = this.source ?: "无"
        }
    }

    private fun loadFoodDetail() {
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val currentResponse = try { withContext(Dispatchers.IO) {
                try {
                    // dataId!! holds because initData calls this only after setting a non-zero id.
                    ApiConfig.apiGateway.getMedicatedFoodDetail(id = dataId!!)

                } catch (ex: Throwable) {
                    Log.e("ApiCaller", "request error", ex)
                    // A thrown error becomes a response built by ApiException, and
                    // return@withContext skips the return-code checks below for it.
                    val exception = ApiException.fromThrowable(ex)
                    return@withContext exception.toResponse<MedicatedFoodInfo>()
                }.also {
                    // Any other code cancels the coroutine, so withContext ends in cancellation
                    // and the detail is never bound.
                    if (it.returnCode != "SUCCESS" && it.returnCode != "ERROR" && it.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (it.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // The login prompt is posted to the UI thread only when tryStartRunning
                        // returns true.
                        if (SessionState.tryStartRunning()) {
                            ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                        }
                    }
                }
            }
            } finally {
                // Runs on success, error and cancellation alike, so the HUD is always hidden.
                showHud(false)
            }
            // An ERROR response, or SUCCESS without data, leaves the screen empty with no message.
            if ("SUCCESS" == currentResponse.returnCode && null != currentResponse.data) {

                bindFoodInfo(currentResponse.data!!)
            }
        }
    }
}
