/*
 * Shows one health tea's details. start() puts the tea id in the launching intent, and initData
 * reads it back. A nonzero id makes fetchHealthDetail request the record on the IO dispatcher
 * while a HUD is shown. Only a "SUCCESS" response reaches fillViews, which writes each text field
 * into the binding. A "LOGIN_ERROR" code also posts the login-error runnable, at most once while
 * SessionState reports it running.
 */
package com.solnevik.meridiansleep.page.tabmain.tea

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.bean.HealthTeaInfo
import com.solnevik.meridiansleep.databinding.ActivityHomeRecommendDetailBinding
import com.solnevik.meridiansleep.net.ApiException
import com.solnevik.meridiansleep.net.ApiResponse
import com.solnevik.meridiansleep.net.ShowLoginErrorRunnable
import com.solnevik.meridiansleep.store.ApiConfig
import com.solnevik.meridiansleep.store.SessionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 保健茶详情 页面
 */
class TeaDetailsActivity : BaseActivity() {

    // params
    var teaId: Int? = null

    /**
     * Inflated on first access, which is bindingRoot handing the root to BaseActivity.
     */
    private val binding by lazy { ActivityHomeRecommendDetailBinding.inflate(layoutInflater) }
    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initData() {
        // param
        teaId = intent.getIntExtra(dataKey, 0)
        // getIntExtra falls back to 0 when the extra is missing, so 0 means no id and no request
        // is made.
        if (teaId == null || teaId == 0) {
            return
        }

        fetchHealthDetail()
    }

    override fun initView() {
        binding
    }

    private fun fetchHealthDetail() {
        lifecycleScope.launchWhenCreated {
            showHud(true)

            // The finally block hides the HUD on every exit, including when the cancel() calls
            // below make withContext throw.
            val resp: ApiResponse<HealthTeaInfo> = try { withContext(Dispatchers.IO) {
                val result: ApiResponse<HealthTeaInfo>
                try {
                    result = ApiConfig.apiGateway.getHealthDetail(id = teaId!!)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // A network or parsing failure becomes an ordinary response instead of
                    // propagating, so the outer code still gets resp.
                    return@withContext ApiException.fromThrowable(e).toResponse()
                }

                // 未知的返回码视为鉴权失效
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    // cancel() stops this withContext block, so withContext throws
                    // CancellationException and the rest of the launched block never runs: no
                    // views are filled.
                    cancel()
                }

                // The login prompt still runs after cancel(), because cancel() only marks the
                // scope cancelled; withContext throws once the block returns.
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // 只处理一次登录失效
                    if (SessionState.tryStartRunning()) {
                        ThreadUtils.runOnUiThread(ShowLoginErrorRunnable)
                    }
                }

                result
            } } finally {
                showHud(false)
            }

            // "ERROR" responses fall through here and leave the views unfilled.
            if (resp.returnCode == "SUCCESS") {
                // success
                resp.data?.let { fillViews(it) }
            }
        }
    }

    // 填充内容到 view
    private fun fillViews(info: HealthTeaInfo?) {
        if (info == null) return

        with(binding) {
            titleBar.setTitle(info.name)

            // 分段填入
            tvMaterialTitle.text = "原料"
            // Each missing field shows "无" instead of being left blank.
            tvMaterial.text = info.rawMaterial ?: "无"
            tvEffect.text = info.effect ?: "无"
            tvMake.text = info.method ?: "无"
            tvDose.text = info.course ?: "无"
            tvTaboo.text = info.taboo ?: "无"
            tvProvenance.text = info.source ?: "无"
        }
    }

    companion object {

        /**
         * Shared by start() and initData, so the extra is written and read under the same key.
         */
        private val dataKey = "DATA_KEY"

        // launch
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, TeaDetailsActivity::class.java).apply {
                putExtra(dataKey, id)
            })
        }
    }
}
