/*
 * Shows the details of one medicated food item, identified by an integer id passed in the
 * launching Intent. `start` puts the id into the extras, and `initData` reads it back and starts
 * the request. `getMedicatedFoodDetail` fetches the item on the IO dispatcher and shows a loading
 * HUD during the call. It turns failures and session errors into an early exit, and hands a
 * successful payload to `bindInfo`, which fills the text views.
 */
package com.solnevik.meridiansleep.page.tabmain.drug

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

class DrugDetailsActivity : BaseActivity() {
    companion object {
        private val EXTRA_DATA_KEY: String = "DATA_KEY"

        /**
         * The id is stored under `EXTRA_DATA_KEY`, the same key `initData` reads.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, DrugDetailsActivity::class.java)
            intent.putExtra(EXTRA_DATA_KEY, id)
            context.startActivity(intent)
        }
    }

    private val mBinding by lazy {
        ActivityHomeRecommendDetailBinding.inflate(layoutInflater)
    }

    var drugId: Int? = null

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return mBinding.root
    }

    override fun initData() {
        // `getIntExtra` returns 0 when the extra is absent, so 0 acts as "no id" and skips the
        // request.
        drugId = intent.getIntExtra(EXTRA_DATA_KEY, 0)
        if (drugId != null && drugId != 0) {
            getMedicatedFoodDetail()
        }
    }

    override fun initView() {
        mBinding
    }

    private fun getMedicatedFoodDetail() {
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val result = try { withContext(Dispatchers.IO) {
                val response = try {
                    // The `!!` relies on `initData` launching this only after storing a non-zero
                    // id.
                    ApiConfig.apiGateway.getMedicatedFoodDetail(id = drugId!!)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    val exception = ApiException.fromThrowable(e)
                    // Exceptions become a response through `ApiException`, so the checks below
                    // only see a `returnCode`.
                    return@withContext exception.toResponse<MedicatedFoodInfo>()
                }
                // Any status other than the known ones is treated as an invalid session
                if (response.returnCode != "SUCCESS"
                    && response.returnCode != "ERROR"
                    && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // Cancelling makes `withContext` end with a `CancellationException` instead of
                    // returning, so nothing is bound.
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // The login prompt is posted only when `SessionState.tryStartRunning` returns
                    // true.
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }
                response
            } } finally {
                // The `finally` hides the HUD on success, failure or cancellation alike.
                showHud(false)
            }
            // "ERROR" and converted exceptions stop here and leave the views untouched.
            if (result.returnCode != "SUCCESS") {
                return@launchWhenCreated
            }
            bindInfo(result.data)
        }
    }


    private fun bindInfo(info: MedicatedFoodInfo?) {
        info?.let {
            mBinding.titleBar.setTitle(info.name)
            mBinding.tvMaterialTitle.text = "食材"
            // Each null field falls back to the same placeholder text.
            mBinding.tvMaterial.text = it.foodIngredients ?: "无"
            mBinding.tvEffect.text = it.effect ?: "无"
            mBinding.tvMake.text = it.practice ?: "无"
            mBinding.tvDose.text = it.course ?: "无"
            mBinding.tvTaboo.text = it.taboo ?: "无"
            mBinding.tvProvenance.text = it.source ?: "无"
        }
    }
}
