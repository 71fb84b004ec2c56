/*
 * Routes a WebView's navigation and downloads: page start and finish events go straight to the
 * WebNavigationDelegate, and every URL load request goes through handleUrl. handleUrl first lets
 * the delegate intercept the URL. It then handles the app's deep-link scheme, intent: URIs,
 * market:, tg: and abamobilebank URLs by launching activities, and returns false for anything else
 * so the WebView loads it itself. Downloads are accepted only from hosts whose last two labels are
 * in trustedHosts. They are queued with DownloadManager into the public Downloads folder, carrying
 * the page's cookies and user agent. The delegate supplies the Context for both paths.
 */
package app.util

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.config.BuildConfig
import logging.Logger

import com.facebook.FacebookSdk

import java.net.URI
import java.net.URISyntaxException

import kotlin.system.exitProcess

/**
 * One instance serves as both WebViewClient and DownloadListener, so it can be set on a WebView
 * for both roles. It holds no state besides the delegate.
 */
open class BrowserWebViewClient(private val delegate: WebNavigationDelegate) : WebViewClient(), DownloadListener {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        delegate.notifyPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        delegate.notifyPageStarted(view, url)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Certificate errors are handled by the platform default, which cancels the load
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Both overloads funnel into handleUrl. A null request gives a null URL, which handleUrl
     * answers with false, so the WebView loads normally. Returning true stops the WebView from
     * loading the URL.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        return handleUrl(view, url, delegate.getContext())
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleUrl(view, url, delegate.getContext())
    }

    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimeType: String,
        contentLength: Long
    ) {
        // Without a context from the delegate the download is dropped silently, with no message to
        // the user.
        val context = delegate.getContext() ?: return
        // An untrusted or unparseable host also ends here silently: nothing is queued and no toast
        // appears.
        if (!isTrustedHost(url)) {
            return
        }
        val request = DownloadManager.Request(Uri.parse(url))

        // The overridden type also feeds URLUtil.guessFileName below, so the saved file name gets
        // an extension that matches it.
        var newMimeType = mimeType
        if (url.contains("ababank.com/export/receipt/pdf")) {
            //Override mimetype for ABA receipt
            newMimeType = "application/pdf"
        }

        request.setMimeType(newMimeType)
        // DownloadManager fetches the file outside the WebView session, so the WebView's cookies
        // for this URL are copied onto the request. Without them, downloads that need a session
        // would fail.
        val cookies: String? = CookieManager.getInstance().getCookie(url)
        if (cookies != null) {
            request.addRequestHeader("cookie", cookies)
        }
        request.addRequestHeader("User-Agent", userAgent)
        request.setDescription("Downloading file...")
        // Title and destination file name come from the same guessFileName call with the same
        // arguments, so they match.
        request.setTitle(
            URLUtil.guessFileName(
                url,
                contentDisposition,
                newMimeType
            )
        )
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            URLUtil.guessFileName(
                url,
                contentDisposition,
                newMimeType
            )
        )
        // If the system service is unavailable the method returns before enqueuing, and no toast
        // is shown.
        val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java) ?: return
        downloadManager.enqueue(request)
        // The toast only confirms that the request was queued, not that the download succeeded.
        FacebookSdk.getApplicationContext().showToastText("Downloading File", Toast.LENGTH_LONG)
    }

    /**
     * Return true if the [url] is in the list of trusted hosts.
     * @see [trustedHosts]
     */
    private fun isTrustedHost(url: String?): Boolean {
        // A null URL, a URL that java.net.URI cannot parse, or a URI with no host all count as
        // untrusted. Parse failures are also logged.
        if (url == null) {
            return false
        }
        val host = try {
            URI(url).host ?: return false
        } catch (e: Exception) {
            Logger.logError(e)
            return false
        }
        // Keeps only the last two dot-separated labels. For example, host
        // "a.b.trusted-one.example" splits into [a, b, trusted-one, example] and becomes
        // "trusted-one.example", which matches. A single-label host stays as it is.
        val topLevelDomain = host.split(".")
            .takeLast(2)
            .joinToString(".")
        return trustedHosts.contains(topLevelDomain)
    }

    /**
     * Returns true when the URL was consumed here, either by the delegate or by launching an
     * activity. Returns false when the WebView should load it itself. The close_app branch never
     * returns.
     */
    private fun handleUrl(view: WebView?, url: String?, context: Context?): Boolean {
        if (url == null) {
            return false
        }
        // The delegate is asked before any scheme handling, so it can override every case below.
        if (delegate.shouldInterceptUrl(view, url)) {
            return true
        }
        // The prefix check includes "://" and ignores case. Only such URLs are parsed for the
        // host-based commands that follow.
        if (url.startsWith("${BuildConfig.DEEP_LINK_SCHEME}://", ignoreCase = true)) {
            val uri = Uri.parse(url)
            // A host that matches none of these commands falls through to the generic ACTION_VIEW
            // launch below.
            uri.host?.let { host ->
                when (host) {
                    "close_webview" -> {
                        // Closing is only done from an Activity context. Otherwise false lets the
                        // WebView try to load the URL itself.
                        return if (context is Activity) {
                            delegate.closeWebView()
                            true
                        } else {
                            false
                        }
                    }
                    "close_app" -> {
                        if (context is Activity) {
                            context.moveTaskToBack(true)
                        }
                        // Sends the task to the background when possible, then kills the process.
                        // exitProcess follows so the branch cannot fall through to later code.
                        android.os.Process.killProcess(android.os.Process.myPid())
                        exitProcess(1)
                    }
                    "close_webview_agree" -> {
                        return if (context is Activity) {
                            // onAgree runs before closeWebView, so the host records agreement
                            // while the WebView is still open.
                            delegate.onAgree()
                            delegate.closeWebView()
                            true
                        } else {
                            false
                        }
                    }
                }
            }
            //Open deep link for company app.
            try {
                // With a non-Activity context nothing is launched, and the method ends at the
                // final return false. A failed launch is logged and also ends there.
                if (context is Activity) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    return true
                }
            } catch (e: Exception) {
                Logger.logError(e)
            }
        } else if (!url.startsWith("http", ignoreCase = true)
            && !url.startsWith("https", ignoreCase = true)
        ) {
            // Non-http URLs starting with "intent" are parsed as intent URIs. Any other non-http
            // scheme is checked against the known prefixes in the else branch.
            if (url.startsWith("intent", ignoreCase = true)) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    // Adding BROWSABLE and clearing component and selector removes any explicit
                    // target named in the URI. The intent is then resolved only through browsable
                    // activity filters.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    val packageName = intent.`package`
                    // An intent URI with no package, or a null context, launches nothing and falls
                    // through to return false.
                    if (packageName != null && context != null) {
                        val packageManager = context.packageManager
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable entry. That case is treated as not installed.
                        if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                            context.startActivity(intent)
                            return true
                        } else {
                            // The page's browser_fallback_url extra takes priority over sending
                            // the user to the store listing.
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                delegate.openFallbackUrl(fallbackUrl)
                                return true
                            } else {
                                // With no fallback URL, a market: details link for the same
                                // package is opened instead.
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=$packageName")
                                    )
                                )
                                return true
                            }
                        }
                    }
                } catch (e: URISyntaxException) {
                    Logger.logError(e)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            } else {
                if (url.startsWith("market://", ignoreCase = true)) {
                    try {
                        // Any exception from the launch, such as having no store app, is logged
                        // and gives false.
                        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    } catch (e: Exception) {
                        Logger.logError(e)
                        return false
                    }
                } else if (url.startsWith("tg:", ignoreCase = true)) {
                    try {
                        // Only ActivityNotFoundException is caught for this first launch. In that
                        // case the store listing for a fixed package is tried next.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        context?.startActivity(intent)
                        return true
                    } catch (e: ActivityNotFoundException) {
                        try {
                            val intent =
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=org.telegram.messenger")
                                )
                            context?.startActivity(intent)
                            return true
                        } catch (e: Exception) {
                            Logger.logError(e)
                            return false
                        }
                    }
                } else if (url.startsWith(
                        "abamobilebank",
                        ignoreCase = true
                    )
                ) {
                    //Open ABA mobile app if has an installed
                    try {
                        // The URL is launched only when its host ends with the domain in the code.
                        // Any other host falls through to return false.
                        val host = Uri.parse(url).host
                        if (host != null && host.endsWith("ababank.com", ignoreCase = true)) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context?.startActivity(intent)
                            return true
                        }
                    } catch (e: ActivityNotFoundException) {//do not alert if user not install ABA
                        return true
                    } catch (e: Exception) {
                        Logger.logError(e)
                        return false
                    }
                }
            }
        }
        // Plain http(s) URLs, including those starting with "https", reach this line and are
        // loaded by the WebView.
        return false
    }

    companion object {
        /**
         * Entries are compared for exact, case-sensitive equality with the last two host labels. A
         * differently cased host or a deeper suffix will not match.
         */
        private val trustedHosts: Array<String> = arrayOf(
            "trusted-one.example",
            "trusted-two.example",
            "trusted-three.example",
            "ababank.com"
        )
    }
}
