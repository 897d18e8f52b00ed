/*
 * Common base type for this package's WebView clients; it adds no behaviour.
 */
package com.solnevik.meridiansleep.web

import android.webkit.WebViewClient

abstract class BaseWebViewClient : WebViewClient()
