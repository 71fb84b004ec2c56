/*
 * A bottom-sheet dialog shows a product info web page whose URL arrives in the fragment arguments,
 * with a Compose close button below it. onCreateDialog sets the binding as content first, then
 * setupBottomSheet and setupWebView run; the sheet behavior is taken from the root's parent, which
 * exists only after setContentView. The page's script reports its scroll position through the
 * "android" bridge into the scrolled flag, which the sheet callback reads to decide whether a drag
 * may move the sheet. Page start and finish callbacks show and hide the host activity's progress
 * dialog, link taps leave the WebView through ACTION_VIEW intents, and the back key walks the
 * WebView history before it closes the sheet.
 */
package io.cyvenor.tada.rider.view.order

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import io.cyvenor.tada.rider.view.BaseActivity
import app.fare.display.dpToPx
import app.fare.display.runOnBaseActivityScope
import app.ui.binding.OrderSheetBinding
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.util.BrowserWebViewClient
import app.util.WebNavigationDelegate
import app.util.showMessageRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.cyvenor.tada.rider.R

class ProductInfoBottomSheet : BottomSheetDialogFragment(), WebNavigationDelegate {

    /**
     * The page's script calls this through the object registered under the name "android"; the
     * annotation is what makes the method callable from JavaScript.
     */
    interface ScrollBridge {
        @JavascriptInterface
        fun getIsScrollTop(isScrollTop: Boolean)
    }

    /**
     * Inflated on first use, which happens in onCreateDialog; NONE skips locking, so every access
     * has to come from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { OrderSheetBinding.inflate(layoutInflater) }
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * True while the page is not at its top. It is written by the bridge, which WebView calls off
     * the main thread, and read by the sheet callback.
     */
    private var scrolled = false
    /**
     * Lazy because requireContext only works once the fragment is attached; 30 dp becomes 90 px at
     * a density of 3.
     */
    private val topInset by lazy { computeTopInset() }

    private fun computeTopInset(): Int = 30.dpToPx(requireContext())
    override val hostContext: Context get() = requireContext()
    override fun onAttach(context: Context) { super.onAttach(context) }

    companion object Factory {
        /**
         * The URL travels in the arguments so it survives fragment recreation; setupWebView reads
         * it back under the same key.
         */
        fun newInstance(productInfoUrl: String): ProductInfoBottomSheet {
            val instance = ProductInfoBottomSheet()
            val fragArgs = bundleOf("RIDE_PRODUCT_INFO_URL" to productInfoUrl)
            instance.arguments = fragArgs
            return instance
        }

        // The product screen opens the sheet with the product info Uri its view model emits.
        fun newInstance(productInfoUri: Uri?): ProductInfoBottomSheet =
            newInstance(productInfoUri?.toString().orEmpty())
    }

    private fun setupWebView() {
        val containerParams = binding.root.layoutParams
        // The sheet fills the screen except the top inset, e.g. 2400 px minus 90 px gives 2310 px;
        // the host must be a BaseActivity or the cast throws.
        containerParams.height = (activity as BaseActivity).screenHeight - topInset
        binding.root.layoutParams = containerParams

        val targetWebView = binding.webView

        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(targetWebView, true)
        targetWebView.webViewClient =
            object : BrowserWebViewClient(this@ProductInfoBottomSheet) {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    // Only a failed main page closes the sheet; failures of images or scripts
                    // inside the page are ignored.
                    if (request?.isForMainFrame == true)
                        this@ProductInfoBottomSheet.runOnBaseActivityScope {
                            binding.webView.visibility = View.INVISIBLE
                            this@ProductInfoBottomSheet.activity?.showMessageRes(R.string.ERROR_NETWORK)
                            // Clears the progress dialog that notifyPageStarted showed, since no
                            // finish callback will hide it after the error.
                            dismissProgressDialog()
                            dismiss()
                        }
                }
            }
        // Keeps the WebView from passing its scroll on to the sheet behavior, so drags are judged
        // only by the scrolled flag.
        targetWebView.isNestedScrollingEnabled = false
        targetWebView.addJavascriptInterface(object : ScrollBridge {
            @JavascriptInterface
            override fun getIsScrollTop(isScrollTop: Boolean) {
                scrolled = !isScrollTop
            }
        }, "android")

        // With no arguments or no URL under this key, the sheet opens with an empty page.
        arguments?.getString("RIDE_PRODUCT_INFO_URL")?.let {
            binding.webView.loadUrl(it)
        }

        binding.composeView.setContent {
            GradientButton(
                text = stringResource(id = R.string.CLOSE),
                size = ButtonSize.Large,
                onClick = { dismiss() }
            )
        }
    }

    private fun setupBottomSheet() {
        // The parent is the container BottomSheetDialog created in setContentView, so this must
        // run after it.
        behavior = BottomSheetBehavior.from(binding.root.parent as View)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With collapsing skipped, a downward drag goes from expanded straight to hidden, which
        // the callback turns into dismiss.
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // While the page is scrolled down, dragging scrolls the page instead of collapsing the sheet
                if (newState == BottomSheetBehavior.STATE_DRAGGING && scrolled) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val view = binding.root
        dialog.setContentView(view)

        setupBottomSheet()
        setupWebView()

        installBackKeyHandler()

        return dialog
    }

    override fun onDestroyView() {
        // Releases the WebView's resources before the view is torn down.
        binding.webView.destroy()
        super.onDestroyView()
    }

    // WebNavigationDelegate implementation
    override fun shouldInterceptUrl(view: WebView?, targetUrl: String): Boolean {
        val uri = Uri.parse(targetUrl) ?: return false
        // Returning true marks the URL as handled, so the WebView does not load it itself. If no
        // app handles the URI, the tap is ignored.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            // No installed app can open this URI.
        }
        return true
    }

    override fun notifyPageStarted(view: WebView?, url: String?) {
        // The host's progress dialog stays up from page start until notifyPageFinished or a
        // main-frame error hides it.
        runOnBaseActivityScope { navigateHostScope(this) }
    }

    override fun notifyPageFinished(view: WebView?, url: String?) {
        runOnBaseActivityScope { closeHostScope(this) }
    }

    private fun navigateHostScope(host: BaseActivity) = host.showProgressDialog()

    private fun closeHostScope(host: BaseActivity) = host.dismissProgressDialog()

    override fun onLoadError() {}

    override fun closeWebView() {
        dismiss()
    }

    // The product page asks for no agreement, so there is nothing to accept.
    override fun onAgree() {}

    /**
     * The fallback page loads in this same WebView, so back navigation can return from it.
     */
    override fun openFallbackUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun installBackKeyHandler() {
        binding.webView.setOnKeyListener { _, keyCode, event -> handleBackKey(keyCode, event) }
    }

    private fun handleBackKey(keyCode: Int, event: KeyEvent): Boolean {
        // A back press is consumed on both key down and key up while there is history, so the
        // dialog stays open; with no history it returns false and back closes the sheet.
        val isHandled = keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()
        // Going back only on key up moves back one page per press instead of two.
        if (isHandled && event.action == KeyEvent.ACTION_UP) {
            binding.webView.goBack()
        }
        return isHandled
    }

}
