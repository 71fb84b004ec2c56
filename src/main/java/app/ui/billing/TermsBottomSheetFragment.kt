package app.ui.billing

import io.cyvenor.tada.rider.R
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.base.BaseRiderActivity
import extensions.dpToPx
import app.fare.display.withHostActivity
import app.ui.binding.ComposeWebViewBinding
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.util.BrowserWebViewClient
import app.util.WebNavigationDelegate
import app.util.showMessageRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A modal bottom sheet that renders a terms-of-service page inside a [ComposeWebViewBinding].
 *
 * The sheet's height is the host activity's screen height minus a [SHEET_MARGIN] dp top offset.
 * Dragging snaps the sheet back to expanded while the WebView is not scrolled to the top, and the
 * sheet dismisses when it is hidden or the close button is tapped. The terms URL is passed via the
 * [TERM_OF_SERVICE_URL_KEY] argument.
 */
class TermsBottomSheetFragment :
    BottomSheetDialogFragment(),
    WebNavigationDelegate {
    /**
     * Controls the bottom‑sheet’s expanded/collapsed/hidden state.
     *
     * Initialized in [setupBottomSheet] after the sheet view is created.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Tracks whether the terms WebView is not at the top of its vertical scroll range.
     *
     * Updated via a JavaScript callback from [ScrollBridge]. When `true`, dragging the sheet
     * snaps it back to the expanded state.
     */
    private var notAtScrollTop = false

    /**
     * The vertical offset applied to the top of the bottom sheet, set to [SHEET_MARGIN] dips.
     *
     * Subtracted from the host activity's screen height to size the sheet.
     */
    private val topOffset by lazy {
        // This is lazy because requireContext throws until the fragment is attached.
        dpToPx(SHEET_MARGIN, requireContext())
    }

    /**
     * The binding for the terms WebView and its associated Compose views.
     *
     * Lazily initialized with [LazyThreadSafetyMode.NONE].
     */
    private val binding: ComposeWebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ComposeWebViewBinding.inflate(layoutInflater)
    }

    /**
     * Handles the back key press within the terms WebView.
     *
     * If the WebView can go back, navigates back; otherwise, passes the key event to the system.
     */
    private fun bindBackKey() {
        binding.webView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.webView.canGoBack()) {
                    // The key comes down and up; only the up goes back, so one press is one page.
                    if (event.action == KeyEvent.ACTION_UP) binding.webView.goBack()
                    // True only when history was consumed. Otherwise false lets the dialog handle
                    // back and close.
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    /**
     * Configures the WebView inside the bottom sheet.
     *
     * Sets the root view to use a custom height based on the hosting Activity’s screen height
     * minus [topOffset]. Assigns a [BrowserWebViewClient] that:
     *  - Dismisses the fragment on main‑frame error (with a network error message)
     *  - Otherwise delegates to the standard [BrowserWebViewClient] behavior
     * Disables nested scrolling on the WebView to allow the sheet to handle gestures.
     * Attaches a [ScrollBridge] JavaScript interface to track the WebView’s vertical scroll position.
     * Loads the terms URL from the fragment arguments (by [TERM_OF_SERVICE_URL_KEY]).
     * Sets the content of the two Compose views (the message UI and the Close button).
     */
    private fun setupWebView() {
        // Apply fixed height
        binding.root.layoutParams = binding.root.layoutParams.apply {
            // The host activity must be a BaseRiderActivity, or this cast throws. If topOffset
            // comes to 90 px on a 2400 px screen, the sheet is 2310 px tall.
            height = (activity as BaseRiderActivity).getScreenHeight() - topOffset
        }

        // Setup WebView and client
        val webView = binding.webView
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.apply {
            webViewClient = object : BrowserWebViewClient(this@TermsBottomSheetFragment) {
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    // Only a main-frame failure closes the sheet. Failed subresources such as
                    // images or scripts are ignored, so a partly loaded page still shows.
                    if (request == null || !request.isForMainFrame) return
                    withHostActivity {
                        binding.webView.visibility = View.INVISIBLE
                        this@TermsBottomSheetFragment.activity?.showMessageRes(R.string.network_error)
                        // The progress dialog is dismissed here as well as on page finish, so it
                        // does not stay up after the sheet closes.
                        dismissProgressDialog()
                        this@TermsBottomSheetFragment.dismiss()
                    }
                }
            }
            // With nested scrolling off, the sheet does not follow the WebView's scrolling. The
            // drag guard in setupBottomSheet relies on notAtScrollTop instead.
            isNestedScrollingEnabled = false
            // The page reaches this object as window.android and must call getIsScrollTop itself.
            // Until it does, notAtScrollTop stays false and the sheet can be dragged.
            addJavascriptInterface(object : ScrollBridge {
                @JavascriptInterface
                override fun getIsScrollTop(isScrollTop: Boolean) {
                    // The flag is stored inverted, so a true value means dragging should snap
                    // back.
                    notAtScrollTop = !isScrollTop
                }
            }, "android")
        }

        // Load the URL
        arguments?.getString(TERM_OF_SERVICE_URL_KEY)?.let {
            // With no URL argument, nothing is loaded and the sheet shows an empty WebView.
            binding.webView.loadUrl(it)
        }

        binding.secondComposeView.apply {
            setContent { FailedMessage() }
        }

        binding.firstComposeView.apply {
            setContent {
                GradientButton(
                    text = stringResource(R.string.close_this),
                    size = ButtonSize.Large,
                    onClick = { dismiss() }
                )
            }
        }
    }

    /**
     * Configures the bottom sheet behavior.
     *
     * Sets its initial state to expanded, skips the collapsed state, and adds a
     * [BottomSheetBehavior.BottomSheetCallback] that snaps the sheet back to expanded when it is
     * dragged while notAtScrollTop is `true`, and dismisses it when hidden.
     */
    private fun setupBottomSheet() {
        (binding.root.parent as View).let { sheet ->
            // Initialize the BottomSheetBehavior
            behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With the collapsed state skipped, a downward swipe goes straight from expanded to
            // hidden, which the callback turns into a dismiss.
            behavior.isSkipCollapsed = true
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Do not swipe the bottom sheet when the web view is not at the top scroll position
                    if (newState == BottomSheetBehavior.STATE_DRAGGING && notAtScrollTop) {
                        // Snap back to STATE_EXPANDED
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Dismiss the bottom sheet when it is hidden
                    } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        this@TermsBottomSheetFragment.dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    /**
     * @return this fragment’s non-null Context.
     */
    override val hostContext: Context
        // requireContext throws IllegalStateException when the fragment is not attached.
        get() = requireContext()

    /**
     * @param view the WebView that started loading.
     * @param url  the URL being loaded.
     */
    override fun notifyPageStarted(view: WebView?, url: String?) {
        withHostActivity { showProgressDialog() }
    }

    /**
     * @param view the WebView that finished loading; may be `null`.
     * @param url  the URL that finished loading.
     */
    override fun notifyPageFinished(view: WebView?, url: String?) {
        // The 20 px side padding is injected after every finished page, because each navigation
        // loads a fresh document.
        view?.loadUrl(
            """
            javascript:(function(){ document.body.style.paddingLeft = '20px'; document.body.style.paddingRight = '20px'; })();
            """.trimIndent()
        )
        withHostActivity { dismissProgressDialog() }
    }

    /**
     * @param url the URL to load in the terms WebView.
     */
    override fun openFallbackUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    /**
     * @param targetUrl the URL the WebView is attempting to load.
     * @return `true` if the interception was handled; `false` to allow the WebView to proceed.
     */
    override fun shouldInterceptUrl(view: WebView?, targetUrl: String): Boolean {
        // Launch an 3rd party app
        val uri: Uri? = Uri.parse(targetUrl)
        if (uri != null) {
            // Every URL handed here is opened by another app through ACTION_VIEW, and true keeps
            // the WebView from loading it. If no app handles the URI, the tap is ignored.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this URI.
            }
        } else {
            return false
        }
        return true
    }

    /**
     * @return the fragment’s theme, `R.style.TermsThemeOverlay.BottomSheetDialog`.
     */
    override fun getTheme() = R.style.TermsThemeOverlay_BottomSheetDialog

    /**
     * @param context the Context this fragment is being attached to.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * @param savedInstanceState if non-null, this fragment is being recreated from a previous state.
     * @return the newly created Dialog instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setContentView(binding.root)
        // setContentView must run first. The behavior is taken from binding.root.parent, and the
        // root's layoutParams are only set once the root sits in the dialog.
        setupBottomSheet()
        setupWebView()
        bindBackKey()

        return dialog
    }

    /**
     * Destroys the terms WebView before the view is torn down.
     */
    override fun onDestroyView() {
        // The WebView is destroyed before super tears the view down.
        binding.webView.destroy()
        super.onDestroyView()
    }

    /**
     * JavaScript interface that reports whether the WebView is at the top of its scroll area.
     *
     * Used to enable or disable dragging of the bottom sheet.
     */
    interface ScrollBridge {
        /**
         * @param isScrollTop `true` if the WebView is at the top of its scrollable content.
         */
        @JavascriptInterface
        fun getIsScrollTop(isScrollTop: Boolean)
    }

    /**
     * No-op.
     */
    fun notifyNavigationCancelled() {
        // Do nothing
    }

    /**
     * Dismisses the bottom sheet.
     */
    override fun closeWebView() {
        dismiss()
    }

    /** The terms page has no agree button of its own: nothing to do. */
    override fun onAgree() {}

    /** Runs block on the host activity, when it is a BaseRiderActivity. */
    private fun withHostActivity(block: BaseRiderActivity.() -> Unit) {
        (activity as? BaseRiderActivity)?.block()
    }

    /** The screen height in pixels of the host activity. */
    private fun BaseRiderActivity.getScreenHeight(): Int = resources.displayMetrics.heightPixels

    /** Whether a downward swipe skips the collapsed state, under its Kotlin property name. */
    private var BottomSheetBehavior<View>.isSkipCollapsed: Boolean
        get() = skipCollapsed
        set(value) {
            skipCollapsed = value
        }

    /** The text shown under the page when it fails to load. */
    @Composable
    private fun FailedMessage() {
        Text(text = stringResource(R.string.network_error))
    }

    companion object {
        private const val TERM_OF_SERVICE_URL_KEY = "TERM_OF_SERVICE_URL"
        private const val SHEET_MARGIN = 30

        fun newInstance(url: String): TermsBottomSheetFragment {
            val fragment = TermsBottomSheetFragment()
            // The URL travels in the arguments Bundle, so it is still there when the fragment is
            // recreated.
            fragment.arguments = bundleOf(
                TERM_OF_SERVICE_URL_KEY to url
            )
            return fragment
        }
    }
}
