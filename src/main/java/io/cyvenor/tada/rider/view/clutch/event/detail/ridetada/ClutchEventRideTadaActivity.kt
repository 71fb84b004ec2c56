/*
 * Hosts an event page in a WebView and shows native controls whose visibility follows the state
 * held by RideTadaViewModel. Intent extras built by the Launcher carry the event id, page address
 * and remaining type, which are read back through getters whenever they are needed. onCreate wires
 * the WebView callbacks before loading the page, and onResume asks the view model to fetch state
 * again each time the screen returns. Two coroutines collect view-model state and links while the
 * screen is at least STARTED: one toggles the buttons and one opens external links.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import extensions.logError
import extensions.setOnSafeClickListener
import app.ui.binding.ClutchEventRideTadaBinding
import app.util.BrowserWebViewClient
import app.util.FileChooserHandler
import app.util.WebDialogChromeClient
import app.util.WebNavigationDelegate
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history.ClutchEventRideTadaHistoryActivity
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity
import io.cyvenor.tada.rider.view.main.MapActivity
import java.net.URI
import app.dialog.DialogType
import logging.Logger
import util.showMessage
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ClutchEventRideTadaActivity : ClutchEventRideTadaActivityBase(), WebNavigationDelegate, FileChooserHandler {
    /**
     * The key constants are private, so createIntent is the only way these extras get written.
     */
    companion object Launcher {
        private const val EVENT_ID = "EVENT_ID"
        private const val WEB_VIEW_URI = "WEB_VIEW_URI"
        private const val REMAINING_TYPE = "REMAINING_TYPE"

        fun createIntent(
            context: Context,
            eventId: String,
            webViewUri: String,
            remainingType: Int,
        ) = Intent(
            context,
            ClutchEventRideTadaActivity::class.java,
        ).apply {
            putExtra(EVENT_ID, eventId)
            putExtra(WEB_VIEW_URI, webViewUri)
            putExtra(REMAINING_TYPE, remainingType)
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ClutchEventRideTadaBinding.inflate(layoutInflater)
    }

    private val viewModel: RideTadaViewModel by viewModels()

    override fun getContext(): Context = this
    /**
     * The progress dialog stays up from the start of each page load until that load finishes.
     */
    override fun notifyPageStarted(view: WebView?, url: String?) { showProgressDialog() }

    override fun notifyPageFinished(view: WebView?, url: String?) { dismissProgressDialog() }

    override fun onAgree() {}
    /**
     * A missing extra reads as an empty string, and loadWebView then skips loading the page.
     */
    private val eventId: String get() = intent.getStringExtra(EVENT_ID).orEmpty()
    private val webViewUri: String get() = intent.getStringExtra(WEB_VIEW_URI).orEmpty()
    /**
     * When the extra is missing it defaults to 0 before fromValue maps it.
     */
    private val remainingType
        get() =
            RemainingType.fromValue(
                intent.getIntExtra(REMAINING_TYPE, 0),
            )

    private fun bindClickListeners() {
        setupBackButton()

        // Each button goes through setOnSafeClickListener rather than a plain click listener.
        binding.connectButton.setOnSafeClickListener(::openConnectDialog)

        binding.rideTadaButton.setOnSafeClickListener(::openMap)

        binding.claimRewardButton.setOnSafeClickListener(::claimReward)

        binding.historyButtonCard.setOnSafeClickListener(::openHistory)
    }

    private fun openConnectDialog(view: View) {
        startActivity(
            GlobalDialogActivity.createIntent(
                asContext(),
                DialogType.CLUTCH_CONNECT,
                eventId,
            ),
        )
    }

    private fun openMap(view: View) {
        startActivity(
            MapActivity.newIntent(this),
        )
    }

    private fun claimReward(view: View) {
        viewModel.claimReward(eventId)
    }

    private fun openHistory(view: View) {
        startActivity(
            ClutchEventRideTadaHistoryActivity.createIntent(this),
        )
    }

    private fun loadWebView() {
        // The locale query is merged into any query the page address already has.
        val query = "locale=$locale"
        if (webViewUri.isNotEmpty()) {
            binding.webView.loadUrl(append(webViewUri, query))
        }
    }

    // Merges the given "&"-separated queries into the uri's query, dropping duplicates.
    fun append(uri: String, queries: String): String {
        var result = uri
        try {
            // Spaces are escaped and newlines removed first, because the URI constructor throws on
            // either.
            val parsedUri = URI(uri.replace(" ", "%20").replace("\n", ""))
            // A missing query starts an empty ordered set, so the order of the entries is kept
            // either way.
            val querySet = parsedUri.rawQuery?.split("&")?.toMutableSet() ?: LinkedHashSet<String>()
            querySet.addAll(URI(null, null, null, queries, null).rawQuery.split("&"))
            // This constructor decodes nothing further and quotes illegal characters, so the
            // decoded path comes back encoded. The query and fragment are appended in raw form.
            result = URI(
                parsedUri.scheme,
                parsedUri.authority,
                parsedUri.path,
                null,
                null,
            ).toString() + "?" + querySet.joinToString("&") + (parsedUri.rawFragment?.let { "#$it" } ?: "")
        } catch (e: Exception) {
            // On any parse failure the error is logged and the input uri is returned unchanged.
            e.logError()
        }
        return result
    }

    private fun observeState() {
        viewModel.errorMessage.observe(this) {
            showMessage(it.content)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops work for a stale state when a newer one arrives.
                viewModel.uiState.collectLatest { uiState ->
                    binding.ButtonLayout.isVisible = uiState != RideTadaUiState.Waiting
                    binding.ClutchConnectDescLayout.isVisible = uiState == RideTadaUiState.Hidden
                    binding.ClutchHistoryDescLayout.isVisible = uiState != RideTadaUiState.Hidden
                    binding.rideTadaButton.isVisible = uiState is RideTadaUiState.RideTada
                    binding.claimRewardButton.isVisible = uiState is RideTadaUiState.ClaimReward
                    // valueText is only written for ClaimReward and RideTada, so other states
                    // leave the last count on screen.
                    if (uiState is RideTadaUiState.ClaimReward) {
                        binding.claimRewardButton.isEnabled = uiState.isEnabled
                        binding.valueText.text = uiState.count
                    }
                    if (uiState is RideTadaUiState.RideTada) {
                        binding.valueText.text = uiState.count
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted string is treated as a link to open in another app.
                viewModel.events.collectLatest { uriString ->
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uriString.toUri()))
                    } catch (e: ActivityNotFoundException) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=com.example.wallet".toUri()))
                        } catch (e: Exception) {
                            Logger.d(e)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Third-party cookies are enabled before any page loads so the first request already
        // carries them.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        val webViewClient = BrowserWebViewClient(this)
        val webChromeClient = WebDialogChromeClient(this, this)
        // The clients are attached before loadWebView so the first load triggers the progress
        // callbacks.
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = webChromeClient
        // BrowserWebViewClient also serves as the download listener.
        binding.webView.setDownloadListener(webViewClient)

        loadWebView()
        bindClickListeners()
        observeState()
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume refreshes the state after returning from the map, history or
        // dialog screens.
        viewModel.fetchRideTada(remainingType)
    }

    override fun onFileChooser(
        webView: WebView?,
        valueCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ): Boolean = true

    override fun openFallbackUrl(url: String) {
        // Fallback addresses load in the same WebView, without the locale query.
        binding.webView.loadUrl(url)
    }

    override fun closeWebView() {
        finish()
        // finish and the transition override run together so the exit animation applies to this
        // close.
        overridePendingTransition(2130771986, 2130771983)
    }
}
