/*
 * Shows a web page in a NiceWebView under a title bar, using the URL and title that start() puts
 * into the intent extras. View setup adds a JavaScript bridge and a client whose URL hook passes
 * each URL to handleExternalUrl(). That method sends payment results, app schemes and certain
 * links to other apps; every other URL loads in the same view. Back presses walk the page history
 * first, and the web view is released when the activity is destroyed.
 */
package com.solnevik.meridiansleep.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.BusUtils
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.meridiansleep.databinding.WebActivityBinding

class WebActivity : BaseActivity() {
    private val binding by lazy {
        WebActivityBinding.inflate(LayoutInflater.from(this))
    }
    private val urlSupplier by lazy {
        intent.getStringExtra(EXTRA_URL)
    }
    private val titleSupplier by lazy {
        intent.getStringExtra(EXTRA_TITLE)
    }
    /**
     * Each activity gets a fresh instance, not obtain()'s shared one, and onDestroy() destroys it.
     */
    private val webViewSupplier by lazy {
        NiceWebView(this)
    }
    private val webViewClient =
        object : BaseWebViewClient() {
            // Empty URLs get the default handling. Any other URL is consumed: either sent out by
            // handleExternalUrl() or loaded in this view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return if (url.isNullOrEmpty()) {
                    super.shouldOverrideUrlLoading(view, url)
                } else if (handleExternalUrl(url)) {
                    true
                } else {
                    view.loadUrl(url)
                    true
                }
            }

            @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
            ): Boolean {
                // The framework's default passes the request's URL to the String overload above.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

    override fun bindingRoot(): View {
        BarUtils.setStatusBarLightMode(this, true)
        return binding.root
    }

    override fun initData() {

        if (urlSupplier.isNullOrEmpty()) {
            return
        }

        webViewSupplier.loadUrl(urlSupplier!!)
    }

    override fun initView() {
        binding.titleBar.setTitle(titleSupplier ?: "")
        // Pages reach this bridge through the JavaScript object named android.
        webViewSupplier.addJavascriptInterface(JsBridge(), "android")
        webViewSupplier.setWebViewClient(webViewClient)
        webViewSupplier.attachTo(binding.webContainer)

        // 0 is fully transparent ARGB, so the container shows through until the page paints.
        webViewSupplier.setBackgroundColor(0)
    }

    private fun onShare() {}

    inner class JsBridge {
        @JavascriptInterface
        fun openShare() {
            onShare()
        }
    }

    /**
     * 启动其他app
     */
    private fun openExternalApp(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打开whatsapp
     */
    fun openWhatsApp(url: String) {
        runCatching {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            // The intent is limited to this package. If no matching activity exists, startActivity
            // throws and runCatching discards the error.
            intent.setPackage("com.whatsapp")
            startActivity(intent)
        }
    }

    /**
     * Cases are tried in order and the first match wins. Apart from the payment case, the checks
     * are plain substring or prefix tests, so a URL that merely contains one of these words, even
     * in its query, is also sent out.
     */
    fun handleExternalUrl(url: String): Boolean {
        Log.d("shouldOverrideUrl=>", url)
        return when {
            // A payment result posts the reload_purchase_members bus event and closes this screen
            // instead of showing the page.
            url.contains("payApi/notifyUrl") && url.contains("payresult=") -> {
                BusUtils.post("reload_purchase_members")
                finish()
                return true
            }

            url.run { startsWith("alipays:") || startsWith("alipay") } -> {
                try {
                    // If no app can open the URL, startActivity throws and a short toast is shown.
                    // The URL is consumed either way.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    ToastUtils.showShort("未检测到支付宝客户端，请安装后重试。")
                }
                true
            }

            url.contains("sinaweibo") ||
                    url.contains("weixin") ||
                    url.contains("xhs") ||
                    url.contains("pinme") -> {
                // openExternalApp() catches launch failures, so the URL stays consumed even when
                // nothing opens it.
                openExternalApp(url)
                return true
            }

            url.run { startsWith("whatsapp://") || startsWith("https://wa.me/message") } -> {
                openWhatsApp(url)
                return true
            }

            else -> {
                return false
            }
        }
    }

    override fun onBackPressed() {
        // Steps back through the page history first; the activity only handles the press once the
        // history is empty.
        if (webViewSupplier.canGoBack()) {
            webViewSupplier.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The web view is detached and destroyed before the activity's own teardown runs.
        webViewSupplier.release()
        super.onDestroy()
    }


    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * title may be null or left at its default; initView() shows a null title as an empty one.
         */
        fun start(
            context: Context,
            url: String, title: String? = ""
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }

}
