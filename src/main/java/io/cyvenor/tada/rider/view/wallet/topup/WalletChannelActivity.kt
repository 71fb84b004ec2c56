/*
 * Shows a screen where the user picks a wallet top-up channel and returns that choice to the
 * screen that opened it. A tap on one of the four channel buttons calls TopUpViewModel.startTopUp.
 * The view model answers through a UI event stream. AllowTopUp ends the activity with RESULT_OK
 * and the channel name as an extra, and Maintenance shows a dialog with the quoted parts of its
 * message in bold. A successful uiState attaches promotion links to the visible buttons, and a
 * loading-count LiveData drives the progress indicator.
 */
package io.cyvenor.tada.rider.view.wallet.topup

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.TopUpChannelsBinding
import app.dialog2.MessageDialog
import extensions.isPackageInstalled
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.TopUpPromotionResponse
import io.cyvenor.tada.rider.model.type.WalletTopUpChannel
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.wallet.TopUpChannelButton
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource

class WalletChannelActivity : BaseTopUpActivity() {
    /**
     * Thread-unsafe lazy init is enough here because the binding is first read on the main thread
     * in onCreate and only used from UI callbacks afterwards.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { TopUpChannelsBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<TopUpViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the icon, listener and observer setup below, since
        // all of them touch views from the binding.
        setContentView(binding.root)
        setChannelIcons()
        setupClickListeners()
        observeViewModel()
    }

    private fun setChannelIcons() {
        binding.firstChannelButton.setImageDrawable(R.drawable.ic_aba_khqr)
        binding.secondChannelButton.setImageDrawable(R.drawable.ic_other_banks)
        binding.thirdChannelButton.setImageDrawable(R.drawable.ic_pipay)
        binding.fourthChannelButton.setImageDrawable(R.drawable.ic_wallet_top_up_shinhan)
    }

    private fun observeViewModel() {
        // The loading count is passed straight to updateProgressVisibility, so the progress
        // indicator follows however many loads the view model reports as running.
        viewModel.getLoadingCountLiveData().observe(this) { loadingCount ->
            updateProgressVisibility(loadingCount)
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity stops and restarts it on
            // start, so promotions are never bound to a stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { resource ->
                    if (resource is Resource.Success) {
                        // Only the Success state is handled, so loading and error states leave the
                        // buttons as they are.
                        bindPromotions(resource.data)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are collected only while started, so a tap result arriving while stopped
                // is not acted on until collection resumes.
                viewModel.observeUiEvents().collect { uiEvent ->
                    when (uiEvent) {
                        is TopUpUiEvent.AllowTopUp -> {
                            selectChannel(uiEvent)
                        }

                        is TopUpUiEvent.Maintenance -> {
                            showFormattedDialog(uiEvent)
                        }
                    }
                }
            }
        }
    }

    private fun showFormattedDialog(uiEvent: TopUpUiEvent.Maintenance) {
        val originalMessage = uiEvent.popUpMessage
        // The dialog text is the message with every single quote removed, while the bold ranges
        // are found in the original, which still has its quotes.
        val finalMessage = originalMessage.replace("'", "")

        val spannableString = SpannableString(finalMessage)
        val pattern = "'([^']*)'".toRegex()
        // The pattern matches each quoted run, for example "Channel 'A' down" yields one match
        // "'A'".
        val matchResults = pattern.findAll(originalMessage)

        for (matchResult in matchResults) {
            // Получаем текст внутри одиночных кавычек и удаляем кавычки
            val boldPart = matchResult.value.substring(1, matchResult.value.length - 1)
            // The span position comes from the unquoted text: for "Channel 'A' down" the final
            // text is "Channel A down", boldPart is "A", start is 8 and end is 9.
            val start = spannableString.indexOf(boldPart)
            val end = start + boldPart.length

            // Применяем стиль жирного текста к найденной подстроке
            spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
        }

        MessageDialog(
            activityOrContext = this,
            title = getString(R.string.payment_terminal_is_under_maintenance),
            bodyText = spannableString,
            okText = getString(R.string.ok),
            negativeText = getString(R.string.cancel),
            cancelable = true
        ).show()
    }

    private fun selectChannel(uiEvent: TopUpUiEvent.AllowTopUp) {
        // Every channel except SHINHAN is returned at once. SHINHAN is returned only if its app is
        // installed, and otherwise the user is sent to that package's store listing and the
        // activity stays open.
        when (uiEvent.channel) {
            WalletTopUpChannel.SHINHAN -> {
                if (isPackageInstalled(packageManager, SHINHAN_BANK_PACKAGE)) {
                    returnSelectedChannel(uiEvent.channel)
                } else {
                    val uri = Uri.parse("market://details?id=com.shinhan.global.kh.bank")
                    openUri(uri)
                }
            }

            else -> returnSelectedChannel(uiEvent.channel)
        }
    }

    private fun openUri(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // If no activity can handle the URI, the exception is only logged and the user stays
            // on this screen.
            asContext().startActivity(intent)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    private fun returnSelectedChannel(channel: WalletTopUpChannel) {
        val resultIntent = Intent().apply {
            // The enum is passed by its name string, so the caller must turn it back into a
            // WalletTopUpChannel using the same key.
            putExtra(EXTRA_SELECTED_CHANNEL, channel.name)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun setupClickListeners() {
        setupBackButton()
        binding.apply {
            thirdChannelButton.setChannelListener {
                viewModel.startTopUp(WalletTopUpChannel.PIPAY)
            }

            firstChannelButton.setChannelListener {
                viewModel.startTopUp(WalletTopUpChannel.ABAPAY)
            }

            secondChannelButton.setChannelListener {
                viewModel.startTopUp(WalletTopUpChannel.CARDS)
            }

            fourthChannelButton.setChannelListener {
                viewModel.startTopUp(WalletTopUpChannel.SHINHAN)
            }
        }
    }

    private fun bindPromotions(promotionList: List<TopUpPromotionResponse>) {
        // Entries with a null channel are ignored. The WING channel has no button on this screen,
        // so its promotion is skipped.
        promotionList.forEach { promotionPoint ->
            promotionPoint.channel?.let { channel ->
                val channelButton: TopUpChannelButton = when (channel) {
                    WalletTopUpChannel.PIPAY -> binding.thirdChannelButton
                    WalletTopUpChannel.ABAPAY -> binding.firstChannelButton
                    WalletTopUpChannel.CARDS -> binding.secondChannelButton
                    WalletTopUpChannel.SHINHAN -> binding.fourthChannelButton
                    WalletTopUpChannel.WING -> return@forEach
                }

                // Only visible buttons get an action view. Tapping it opens promotionUrl in
                // CustomWebViewActivity.
                if (channelButton.visibility == View.VISIBLE) {
                    channelButton.showActionView {
                        startActivity(
                            CustomWebViewActivity.createUrlIntent(
                                asContext(),
                                promotionPoint.promotionUrl,
                                true
                            )
                        )
                    }
                }
            }
        }
    }
    companion object {
        /**
         * The key is private, so only code in this class can read the result extra by this name.
         */
        private const val EXTRA_SELECTED_CHANNEL = "_WalletChannelActivity/EXTRA_SELECTED_CHANNEL"
        private const val SHINHAN_BANK_PACKAGE = "com.shinhan.global.kh.bank"

        /**
         * The caller must start this intent for a result, because the choice comes back only
         * through setResult.
         */
        fun createIntent(packageContext: Context): Intent {
            return Intent(packageContext, WalletChannelActivity::class.java)
        }
    }
}
