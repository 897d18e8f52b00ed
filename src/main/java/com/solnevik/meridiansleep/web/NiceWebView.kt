/*
 * Provides a WebView whose fixed settings are applied at construction, plus helpers to move it
 * between containers and tear it down. On API 21–22 it is built on a configuration context made
 * from an empty Configuration instead of the given context. obtain() returns one shared instance,
 * but callers may also construct their own.
 */
package com.solnevik.meridiansleep.web

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

class NiceWebView(context: Context) : WebView(
    wrapForLegacy(context)
) {
    init {
        configureSettings()
    }

    companion object {
        private var instance: NiceWebView? = null

        /**
         * Only the first call's context is used. Later calls return that same instance and ignore
         * their argument.
         */
        fun obtain(context: Context): NiceWebView =
            synchronized(this) {
                if (instance == null) {
                    instance = NiceWebView(context)
                }
                instance!!
            }

        fun wrapForLegacy(context: Context): Context =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ->
                    context.createConfigurationContext(Configuration())

                else -> context
            }
    }

    private fun configureSettings() {
        settings.apply {
            loadWithOverviewMode = false
            saveFormData = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            setAppCacheEnabled(true)
            // LOAD_NO_CACHE fetches each resource from the network rather than from the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            setAppCacheMaxSize(Long.MAX_VALUE)
            useWideViewPort = true
            javaScriptEnabled = true
            domStorageEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            textZoom = 100
            setInitialScale(100)
            setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * A view can have only one parent, so it is first removed from its current one. Otherwise
     * addView would throw IllegalStateException.
     */
    fun attachTo(layout: ViewGroup) {
        if (parent != null) {
            (parent as? ViewGroup)?.removeView(this)
        }
        layout.addView(this)
    }

    /**
     * Detaches the view before destroy(). The instance must not be used after this call.
     */
    fun release() {
        (parent as ViewGroup?)?.removeView(this)
        stopLoading()
        clearHistory()
        clearView()
        removeAllViews()
        destroy()
    }
}
