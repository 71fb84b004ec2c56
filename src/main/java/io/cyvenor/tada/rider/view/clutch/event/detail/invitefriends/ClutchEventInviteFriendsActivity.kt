/*
 * Shows an invite-friends event page in a WebView alongside native controls for a referral code
 * and one event button, all driven by InviteFriendsViewModel. onCreate wires the WebView clients,
 * loads the page URL from the intent with a locale query added, then registers click listeners and
 * starts collecting view-model state and one-shot events. Each onResume asks the view model to
 * reload reward state for the remaining type passed in the intent. What the button does depends on
 * the current UI state, and the WebView's page start and finish callbacks show and hide a progress
 * dialog.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import databinding.ClutchEventInviteFriendsBinding
import app.dialog.DialogType
import extensions.logError
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import io.cyvenor.tada.rider.view.dialogs.globalDialog.GlobalDialogActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.util.BrowserWebViewClient
import app.util.FileChooserHandler
import util.ToastType
import app.util.WebDialogChromeClient
import app.util.WebNavigationDelegate
import util.showMessageRes
import java.net.URI

class ClutchEventInviteFriendsActivity : ClutchEventInviteFriendsActivityBase(),
    WebNavigationDelegate, FileChooserHandler {

    /**
     * Created without synchronization because it is only touched on the main thread, and first
     * inflated when onCreate calls setContentView.
     */
    private val binding: ClutchEventInviteFriendsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ClutchEventInviteFriendsBinding.inflate(layoutInflater)
    }

    private val viewModel: InviteFriendsViewModel by viewModels()

    override fun getContext(): Context = this

    // ==================== Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Third-party cookies are turned on for this WebView only, so the embedded page can keep
        // cross-site cookies.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        // A single client instance handles page navigation and is also registered as the download
        // listener.
        val client = BrowserWebViewClient(this)
        val chromeClient = WebDialogChromeClient(this, this)
        binding.webView.webViewClient = client
        binding.webView.webChromeClient = chromeClient
        binding.webView.setDownloadListener(client)

        // The page starts loading before the observers exist; the first reward-state load comes
        // from onResume, which runs after onCreate.
        loadWebViewUrl()
        setupClickListeners()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the state is reloaded after returning from the share chooser or
        // an external app.
        viewModel.loadRewardState(getRemainingType())
    }

    // ==================== WebView ====================

    private fun getWebViewUri(): String = intent.getStringExtra(WEB_VIEW_URI) ?: ""

    private fun loadWebViewUrl() {
        val localeQuery = "locale=$locale"
        // With no WEB_VIEW_URI extra, or an empty one, nothing is loaded and the WebView stays
        // blank.
        if (getWebViewUri().isNotEmpty()) {
            binding.webView.loadUrl(appendQueryParams(getWebViewUri(), localeQuery))
        }
    }

    // Adds the extra "&"-separated params to the url's query, each param only once
    private fun appendQueryParams(url: String, extraQueryParams: String): String {
        return try {
            // Spaces are encoded and newlines removed first, because java.net.URI rejects both
            // with a URISyntaxException.
            val uri = URI(url.replace(" ", "%20").replace("\n", ""))
            val existingQuery = uri.rawQuery
            val mergedQuery: MutableSet<String> =
                existingQuery?.split("&")?.toMutableSet() ?: LinkedHashSet()
            // The multi-argument URI constructor quotes any illegal characters in the query, so
            // rawQuery returns the encoded form of the extra params.
            mergedQuery.addAll(URI(null, null, null, extraQueryParams, null).rawQuery.split("&"))
            // The scheme, authority, path and fragment are carried over and only the query is
            // replaced; the query and fragment are appended in raw form.
            URI(uri.scheme, uri.authority, uri.path, null, null).toString() +
                "?" + mergedQuery.joinToString("&") + (uri.rawFragment?.let { "#$it" } ?: "")
        } catch (e: Exception) {
            // On any parse failure the error is logged and the URL is returned unchanged, without
            // the locale param.
            e.logError()
            url
        }
    }

    private fun copyToClipboard(referralCode: String?) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
        // A null referral code and a missing clipboard service both end in the same failure toast.
        if (clipboard != null && referralCode != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", referralCode))
            showMessageRes(R.string.copied, type = ToastType.Success)
        } else {
            showMessageRes(R.string.common_share_fail)
        }
    }

    private fun shareText(text: String) {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // Opens the system chooser, titled with invite_via, so the user picks which app sends the
        // message.
        startActivity(Intent.createChooser(intent, getString(R.string.invite_via)))
    }

    private fun getEventId(): String = intent.getStringExtra(EVENT_ID) ?: ""

    /**
     * When the extra is missing, 0 is passed to RemainingType.fromValue.
     */
    private fun getRemainingType(): RemainingType =
        RemainingType.fromValue(intent.getIntExtra(REMAINING_TYPE, 0))

    // ==================== Click Listeners ====================

    private fun setupClickListeners() {
        finishAndCloseKeyboard()
        binding.eventButton.setOnSafeClickListener {
            // The state is read at click time. In any state other than InviteFriends or
            // ClaimReward, a click does nothing.
            val currentState = viewModel.uiState.value
            when (currentState) {
                is InviteFriendsUiState.InviteFriends -> viewModel.loadReferralMessage()
                is InviteFriendsUiState.ClaimReward -> viewModel.loadShareLink(getEventId())
                else -> Unit
            }
        }
        // The code comes back through claimStateEvents, whose collector copies it to the
        // clipboard.
        binding.myReferralCodeBox.setOnSafeClickListener {
            viewModel.loadReferralCode()
        }
    }

    // ==================== Observe ====================

    private fun observeViewModel() {
        // The loading count decides whether the progress indicator is shown.
        viewModel.loadingCountLiveData.observe(this) { count ->
            updateProgressVisibility(count)
        }

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts when it returns.
            // collectLatest cancels a handler that is still running when a newer value arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { state ->
                    binding.ButtonLayout.isVisible = state !is InviteFriendsUiState.Empty
                    binding.eventButton.isVisible =
                        state is InviteFriendsUiState.InviteFriends || state is InviteFriendsUiState.ClaimReward
                    binding.eventButton.text = when (state) {
                        is InviteFriendsUiState.InviteFriends -> getActivityContext().getString(state.buttonTextRes)
                        is InviteFriendsUiState.ClaimReward -> getActivityContext().getString(state.buttonTextRes)
                        else -> ""
                    }
                    // The referral code section appears only in the InviteFriends state.
                    binding.ReferralCodeLayout.isVisible = state is InviteFriendsUiState.InviteFriends

                    when (state) {
                        is InviteFriendsUiState.InviteFriends -> {
                            binding.referralCodeText.text = state.referralCode
                            binding.invitedByCountText.text = state.invitedByCount
                            binding.invitedCountText.text = state.invitedCount
                        }
                        is InviteFriendsUiState.ClaimReward -> {
                            binding.invitedByCountText.text = state.invitedByCount
                            binding.invitedCountText.text = state.invitedCount
                            // isEnabled is set only here, so in the InviteFriends state the button
                            // keeps whatever enabled flag it last had.
                            binding.eventButton.isEnabled = state.isEnabled
                        }
                        else -> Unit
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shareLinkEvents.collectLatest { url ->
                    try {
                        // If no app can open the link, the hard-coded store listing below is
                        // opened instead. A failure there is only logged.
                        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                    } catch (e: ActivityNotFoundException) {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "market://details?id=io.cyvenor.wallet".toUri()
                                )
                            )
                        } catch (e2: Exception) {
                            Logger.d(e2)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each dismiss event opens the CLUTCH_CONNECT global dialog for this activity's
                // event id.
                viewModel.dismissEvents.collectLatest {
                    startActivity(
                        GlobalDialogActivity.createIntent(
                            context = getActivityContext(),
                            dialogType = DialogType.CLUTCH_CONNECT,
                            eventId = getEventId()
                        )
                    )
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The code may be null. copyToClipboard turns that case into a failure message.
                viewModel.claimStateEvents.collectLatest { referralCode ->
                    copyToClipboard(referralCode)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each message is shared through the chooser in shareText.
                viewModel.referralMessageEvents.collectLatest { referralMessage ->
                    shareText(referralMessage)
                }
            }
        }
    }

    // ==================== WebView 콜백 ====================

    override fun notifyPageStarted(view: WebView?, url: String?) {
        // Paired with notifyPageFinished, which hides the same progress dialog.
        showProgressDialog()
    }

    override fun onAgree() {
        // NO-OP
    }

    override fun notifyPageFinished(view: WebView?, url: String?) {
        dismissProgressDialog()
    }

    override fun onFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Returning true claims the request, but no chooser is opened and filePathCallback is
        // never called.
        return true
    }

    override fun closeWebView() {
        // The transition is overridden right after finish, so these animations play when the
        // screen closes.
        finish()
        overridePendingTransition(R.anim.slide_in, R.anim.fade_out)
    }

    override fun openFallbackUrl(url: String) {
        // Loaded into the same WebView as given, without the locale param that loadWebViewUrl
        // adds.
        binding.webView.loadUrl(url)
    }

    companion object {
        /**
         * These keys are shared by createIntent and the getters that read the extras back.
         */
        private const val EVENT_ID: String = "EVENT_ID"
        private const val WEB_VIEW_URI: String = "WEB_VIEW_URI"
        private const val REMAINING_TYPE: String = "REMAINING_TYPE"

        /**
         * Builds the intent that fills the three extras read by getEventId, getWebViewUri and
         * getRemainingType.
         */
        fun createIntent(
            context: Context,
            eventId: String,
            webViewUri: String,
            remainingType: Int
        ): Intent {
            return Intent(context, ClutchEventInviteFriendsActivity::class.java).apply {
                putExtra(EVENT_ID, eventId)
                putExtra(WEB_VIEW_URI, webViewUri)
                putExtra(REMAINING_TYPE, remainingType)
            }
        }
    }

}
