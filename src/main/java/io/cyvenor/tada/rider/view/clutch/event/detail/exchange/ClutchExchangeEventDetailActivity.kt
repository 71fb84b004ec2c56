/*
 * Shows an event detail web page next to a claim summary, both driven by ClaimableAmountViewModel.
 * onCreate configures the WebView, asks the view model for the detail URL, wires the buttons and
 * starts the observers. The URL arrives through detailPageUrlFlow and is loaded into the WebView
 * at that point. Each resume reloads the claimable amount, which rewrites the status text and the
 * exchange button title. The claim button makes the view model publish a ride id, and that id then
 * opens a dialog activity.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.exchange

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.claimable.ui.ClaimableAmountViewModel
import app.dialog.DialogType
import app.fare.display.boldSpan
import app.fare.display.setOnSafeClickListener
import app.fare.display.sizeSpan
import app.ui.binding.ClutchExchangeEventDetailBinding
import app.util.BrowserWebViewClient
import app.util.FileChooserHandler
import app.util.WebDialogChromeClient
import app.util.WebNavigationDelegate
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity
import io.cyvenor.tada.rider.view.incentive.IncentiveHistoryActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements WebNavigationDelegate and FileChooserHandler so the clients built in onCreate, which
 * receive this activity, can call back into it.
 */
class ClutchExchangeEventDetailActivity :
    ClutchExchangeEventDetailActivityBase(),
    WebNavigationDelegate,
    FileChooserHandler {

    companion object {

        fun createIntent(context: Context): Intent =
            Intent(context, ClutchExchangeEventDetailActivity::class.java)
    }

    private val viewModel: ClaimableAmountViewModel by viewModels()

    /**
     * Only touched from main-thread callbacks in this class, so no lazy synchronization is used.
     */
    private val binding: ClutchExchangeEventDetailBinding by lazy(LazyThreadSafetyMode.NONE) {
        ClutchExchangeEventDetailBinding.inflate(layoutInflater)
    }

    override fun asContext(): Context = this

    override fun getContext(): Context = this

    private fun activityContext(): Context = this

    override fun onAgree() {
    }

    /**
     * Paired with notifyPageFinished, so the progress dialog shown at page start is dismissed when
     * the page finishes.
     */
    override fun notifyPageStarted(view: WebView?, url: String?) {
        showProgressDialog()
    }

    override fun notifyPageFinished(view: WebView?, url: String?) {
        dismissProgressDialog()
    }

    override fun openFallbackUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun closeWebView() {
        // The transition override follows finish so that it applies to this activity's exit.
        finish()
        overridePendingTransition(2130771986, 2130771983)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Lets pages loaded in this WebView set and send third-party cookies, which WebView does
        // not accept by default.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        // One client instance serves as both the web view client and the download listener below.
        val webViewClient = BrowserWebViewClient(this)
        val webChromeClient = WebDialogChromeClient(this, this)
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                setSupportZoom(true)
                domStorageEnabled = true
                allowContentAccess = true
                allowFileAccess = true
            }

            setWebViewClient(webViewClient)
            setWebChromeClient(webChromeClient)
            setDownloadListener(webViewClient)
        }

        // Only requests the URL; the page is loaded later, when the collector started in
        // observeState receives it.
        loadEvent()
        setupButtons()
        observeState()
    }

    override fun onFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the amount is refreshed after returning from the history screen
        // or the dialog.
        viewModel.loadClaimableAmount()
    }

    private fun loadEvent() {
        viewModel.loadMvpDetailUrl()
    }

    private fun setupButtons() = with(binding) {
        finishAndCloseKeyboard()
        historyButton.setOnSafeClickListener { onHistoryClicked(it) }
        goToClaimButton.setOnSafeClickListener { onGoToClaimClicked(it) }
    }

    private fun onGoToClaimClicked(view: View) {
        // Does not navigate here; the dialog opens only when the view model emits on
        // rideIdEventFlow.
        viewModel.publishPendingRideId()
    }

    private fun onHistoryClicked(view: View) {
        startActivity(IncentiveHistoryActivity.createIntent(this))
    }

    private fun observeState() {
        viewModel.loadingCountLiveData.observe(this) { loadingCount ->
            updateProgressVisibility(loadingCount)
        }

        lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and restarts when it returns, so
            // nothing updates views while the activity is in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.detailPageUrlFlow.collect {
                    binding.webView.loadUrl(it)
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels work still running for an older amount when a newer one
                // arrives.
                viewModel.claimableAmountFlow.collectLatest { claimableAmount ->

                    val originText = getString(R.string.rider_ui_clutch_exchange_event_claim_status_text, claimableAmount.amount)
                    val spannable = SpannableString(originText).apply {
                        // The amount's string form is what sizeSpan and boldSpan receive, so the
                        // styling targets the amount inside the formatted text.
                        val amountString = claimableAmount.amount.toString()

                        sizeSpan(activityContext(), 20, amountString)
                        boldSpan(amountString)
                    }

                    binding.claimStatusTextView.text = spannable
                    // The price and currency code are joined with a space, so price 10 with code
                    // "USD" passes "10 USD" into the title string.
                    binding.exchangeMvlButton.text = getString(R.string.rider_ui_clutch_exchange_mvl_button_title, "${claimableAmount.price} ${claimableAmount.currency.code}")
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.rideIdEventFlow.collect {
                    // Each emitted ride id opens its own EXCHANGE_MVL dialog that carries that id.
                    startActivity(GlobalDialogActivity.createIntent(activityContext(), DialogType.EXCHANGE_MVL, it))
                }
            }
        }
    }
}
