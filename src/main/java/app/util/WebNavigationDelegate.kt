package app.util

import android.content.Context
import android.webkit.WebView

interface WebNavigationDelegate {
    fun shouldInterceptUrl(view: WebView?, targetUrl: String): Boolean = false

    fun notifyPageStarted(view: WebView?, url: String?)

    fun notifyPageFinished(view: WebView?, url: String?)

    fun closeWebView()

    fun getContext(): Context?

    fun onAgree()

    fun openFallbackUrl(url: String)

    /** The context the page is shown in; hosts that hold one give it here. */
    val hostContext: Context? get() = getContext()

    /** The page failed to load; hosts that show it otherwise override this. */
    fun onLoadError() {}
}
