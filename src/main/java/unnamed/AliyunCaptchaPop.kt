/*
 * Shows a captcha web page inside a centered popup and hands the verification result back to the
 * caller through func. onCreate builds a NiceWebView, registers VerifyResultBridge under the name
 * the page's script calls, mounts the view in webContainer and loads the page. The script then
 * calls getVerifyResult with a JSON string, which is parsed into AliYunCaptchaVerifyParam and
 * passed to func on the main thread before the popup closes. onDestroy releases the web view that
 * onCreate created.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.base.pop.BaseCenterPopup
import com.solnevik.meridiansleep.bean.AliYunCaptchaVerifyParam
import com.solnevik.meridiansleep.databinding.PopAliyunCaptchaBinding
import com.solnevik.meridiansleep.web.NiceWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

class AliyunCaptchaPop(context: Context, var func: (AliYunCaptchaVerifyParam) -> Unit) :
    BaseCenterPopup(context) {

    /**
     * Assigned in getBindingRoot and read in onCreate, so getBindingRoot must run first or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PopAliyunCaptchaBinding
    private lateinit var webView: NiceWebView

    override fun getBindingRoot(): View {
        binding = PopAliyunCaptchaBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer, false
        )
        return binding.root
    }

    override fun onCreate() {
        super.onCreate()
        val binding = binding
        webView = NiceWebView(context)
        // The script reaches the bridge by this exact name, so renaming it on either side stops
        // results from arriving.
        webView.addJavascriptInterface(VerifyResultBridge(), "testInterface")
        webView.attachTo(binding.webContainer)
        // Appends a random number from 0 to 999 as the query string, so successive opens usually
        // request differing URLs.
        val url = "https://static.example/MeridianSleep/aliyunCheck.html?" +
                Random.nextInt(1000)
        LogUtils.d("url = $url")
        webView.loadUrl(
            url
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // webView is only assigned in onCreate, so this needs onCreate to have run.
        webView.release()
    }

    /**
     * js sdk回调结果
     */
    inner class VerifyResultBridge {
        @JavascriptInterface
        fun getVerifyResult(verifyResult: String) {
            LogUtils.dTag("getVerifyResult", verifyResult)
            // A JSON parse failure is caught here and dropped, so func is not called and the popup
            // stays open.
            runCatching {
                val param = GsonUtils.fromJson<AliYunCaptchaVerifyParam>(
                    verifyResult,
                    GsonUtils.getType(AliYunCaptchaVerifyParam::class.java)
                )
                LogUtils.dTag("AliYunCaptchaVerifyParam", param.toString())
                GlobalScope.launch {
                    // func and dismiss touch UI, so they are moved to the main thread.
                    withContext(Dispatchers.Main) {
                        if (verifyResult != null) {
                            func(param)
                            dismiss()
                        }
                    }
                }
            }
        }
    }
}
