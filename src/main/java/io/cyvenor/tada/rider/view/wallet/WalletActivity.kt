/*
 * Runs the rider's wallet screen: it shows the balance, lists balance items in a sliding panel and
 * drives top-up and PIN checks through WalletViewModel. A top-up starts with a channel picker
 * (request 100). Its result opens a full-screen amount popup whose form depends on that channel,
 * and a confirmed amount is then sent to the view model or to a web view. When
 * PaymentMethodActivity starts the screen for a result, the balance is compared with the remaining
 * fare and the main button returns RESULT_OK instead of topping up. View-model flows are collected
 * only while STARTED, and onResume reloads the data.
 */
package io.cyvenor.tada.rider.view.wallet

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import components.ShowTermsText
import config.ApiConfig
import app.locale.Currency2
import app.ui.binding.WalletTopUpFormBinding
import app.ui.binding.WalletBinding
import extensions.dismissPopup
import extensions.hideKeyboard
import extensions.logError
import extensions.resolveCurrency
import extensions.setGoneOrInvisible
import extensions.setOnSafeClickListener
import extensions.show
import display.textChangesFlow
import extensions.toSpannableText
import app.di.fragment.HistoryFilterPopup
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem
import io.cyvenor.tada.rider.data.legacy.app.BalanceMeModel
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterData
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterType
import io.cyvenor.tada.rider.data.legacy.app.type.PinStatus
import io.cyvenor.tada.rider.model.type.WalletTopUpChannel
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.order.PaymentMethodActivity
import io.cyvenor.tada.rider.view.wallet.topup.WalletChannelActivity
import io.cyvenor.tada.rider.view.wallet.walletconfirmpin.WalletConfirmPinActivity
import io.cyvenor.tada.rider.view.wallet.walletdetail.WalletDetailActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.livedata.observeResource
import app.util.showErrorMessageRes
import util.showSnackbar as showErrorSnackbar
import app.preferences.PreferenceStorage
import app.pricing.PriceFormatter
import statusbar.setupStatusBar as setLightStatusBar
import wallet.BalanceItemAdapter
import wallet.BalanceItemClickListener

/**
 * Acts as the adapter's BalanceItemClickListener, so a tap on a balance row comes back to
 * onBalanceItemClick.
 */
class WalletActivity : BaseWalletActivity(), BalanceItemClickListener {

    @Inject
    lateinit var priceFormatter: PriceFormatter

    @Inject
    lateinit var preference: PreferenceStorage

    @Inject
    lateinit var helper: AnalyticsTracker

    /**
     * Both bindings are inflated lazily without locking because they are only touched from the
     * main thread; the top-up form root later becomes the popup's content.
     */
    internal val mainBinding by lazy(LazyThreadSafetyMode.NONE) { WalletBinding.inflate(layoutInflater) }
    internal val topUpBinding by lazy(LazyThreadSafetyMode.NONE) { WalletTopUpFormBinding.inflate(layoutInflater) }

    /**
     * Stays PIPAY until a picker result replaces it; setupTopUpForm and postTopUpRequest both read
     * it, so it must be set before the form is built.
     */
    private var topUpChannel = WalletTopUpChannel.PIPAY

    /**
     * Holds the amount watcher so that a later channel pick can cancel it; otherwise every pick
     * would add one more collector checking limits against an earlier currency.
     */
    private var amountLimitJob: Job? = null

    internal val viewModel: WalletViewModel by viewModels()
    internal val listAdapter by lazy { BalanceItemAdapter(priceFormatter, this) }

    /**
     * Full-screen popup that shows the top-up form; it is built on first use, and onDestroy
     * dismisses it.
     */
    private val amountPopupWindow by lazy {
        PopupWindow(
            topUpBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Read once and cached; with no extra it is 0.0, so any non-negative balance counts as enough.
     */
    private val remainingFare by lazy {
        intent.getDoubleExtra("EXTRA_REMAINING_FARE", 0.0)
    }

    // When set, the PIN is verified first and the result comes back with request code 502.
    internal var pinResultPending = false

    /**
     * With pinResultPending set, the PIN screen always gets VERIFY. Otherwise it is opened with
     * the view model's pinStatus, falling back to VERIFY, plus whatever pinBeforeData the 502
     * result supplied.
     */
    private fun launchPinConfirm(pinBeforeData: String? = null) {
        if (pinResultPending) {
            startActivityForResult(
                WalletConfirmPinActivity.createIntent(
                    this,
                    PinStatus.VERIFY,
                ), 502
            )
        } else {
            startActivity(
                WalletConfirmPinActivity.createIntent(
                    this,
                    viewModel.pinStatus ?: PinStatus.VERIFY,
                    pinBeforeData
                )
            )
        }
    }

    /**
     * callingActivity is only non-null when this screen was started for a result, so a plain start
     * always yields false.
     */
    private val calledFromPaymentMethod by lazy {
        callingActivity?.className == PaymentMethodActivity::class.java.name
    }

    /**
     * A null model leaves every view untouched. Otherwise the bank info is saved first and the
     * local balance is shown spanned, with KHR used when the local currency can't be resolved.
     */
    private fun bindBalance(model: BalanceMeModel?) {
        if (model == null) return

        preference.setBankInfo(model.bankInfo)

        mainBinding.titleText.text = priceFormatter.format(
            model.localAvailableBalance,
            model.localCurrency.resolveCurrency(Currency2.KHR),
            applyPriceFormat = { toSpannableText() }
        )
        mainBinding.firstText.text = model.bankInfo?.walletID.orEmpty()

        if (calledFromPaymentMethod) {
            // Equal amounts count as enough. For example, a fare of 5000 with 4000 available shows
            // the error and disables the button, while 5000 available hides the error.
            val isEnoughBalance = remainingFare <= model.localAvailableBalance
            mainBinding.paymentErrorMessage.visibility = if (isEnoughBalance) View.GONE else View.VISIBLE
            mainBinding.walletTopUpButton.isEnabled = isEnoughBalance
        }

        // The global total appears in parentheses only when a global currency is present. A null
        // or blank currency hides the text instead.
        if (model.globalCurrency.isNullOrBlank()) {
            mainBinding.cardGlobalAmountAvailableText.setGoneOrInvisible()
        } else {
            mainBinding.cardGlobalAmountAvailableText.show()
            mainBinding.cardGlobalAmountAvailableText.text =
                "(${
                    priceFormatter.format(
                        model.globalTotalBalance,
                        model.globalCurrency.resolveCurrency(Currency2.KHR)
                    )
                })"
        }
    }

    /**
     * Buttons use the safe-click helper. Each topUpDialogState emission replaces the top Compose
     * content, and collection pauses below STARTED.
     */
    private fun setupClickListeners() {
        mainBinding.topUpInfoButton.setOnSafeClickListener { onTopUpClick(it) }
        mainBinding.walletTopUpButton.setOnSafeClickListener { onWalletTopUpClick(it) }
        mainBinding.topUpSmallButton.setOnSafeClickListener { onTopUpSmallClick(it) }
        mainBinding.walletFilterImage.setOnSafeClickListener { onFilterClick(it) }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topUpDialogState.collect { mainBinding.composeTop.setContent(ActionsDialogContent(it)) }
            }
        }
    }

    /** The screen that opened this one for a result, null when it was simply started. */
    private fun getSourceScreen(): String? = callingActivity?.className

    /**
     * Passes the caller's class name to the view model, or null when the screen was not started
     * for a result.
     */
    private fun onTopUpClick(view: View) {
        viewModel.onTopUpClicked(getSourceScreen())
    }

    /**
     * Coming from payment, this button says "wallet balance" and is only enabled when the balance
     * covers the fare. Pressing it returns RESULT_OK to the payment screen.
     */
    private fun onWalletTopUpClick(view: View) {
        if (calledFromPaymentMethod) {
            setResult(Activity.RESULT_OK)
            finish()
        } else openChannelPicker()
    }

    private fun onTopUpSmallClick(view: View) {
        openChannelPicker()
    }

    private fun onFilterClick(view: View) {
        showHistoryFilter()
    }

    private fun setupComposeContent() {
        mainBinding.composeBottom.apply {
            setContent {
                ShowTermsText(
                    onClick = { viewModel.onTermsClicked() },
                )
            }
        }
    }

    /**
     * Runs after each channel pick. The header, the hint's currency symbol and the currency
     * captured by the watcher and the confirm lambda all come from the current topUpChannel.
     */
    private fun setupTopUpForm() {
        topUpBinding.headerText.text = getString(topUpChannel.resId)

        val currency = topUpChannel.topUpCurrency

        topUpBinding.inputContainer.hint =
            getString(R.string.item_form_hint_topup_amount, currency.symbol)

        amountLimitJob?.cancel()
        amountLimitJob = topUpBinding.topupAmountEdit.textChangesFlow()
            .onEach { text ->
                viewModel.checkAmountLimit(text, currency)
            }
            .launchIn(lifecycleScope)

        // Tapping outside the field hides the keyboard and drops focus without closing the popup.
        topUpBinding.mainLayout.setOnSafeClickListener { onMainLayoutClick(it) }

        topUpBinding.topupAmountPopupLayout.setOnSafeClickListener { onPopupLayoutClick(it) }

        topUpBinding.topupConfirmButton.setOnSafeClickListener {
            onTopUpConfirmClick(currency, it)
        }
    }

    private fun onMainLayoutClick(view: View) {
        topUpBinding.root.hideKeyboard()
        topUpBinding.topupAmountEdit.clearFocus()
    }

    private fun onPopupLayoutClick(view: View) {
        topUpBinding.root.hideKeyboard()
        amountPopupWindow.dismissPopup()
    }

    /**
     * Unparseable or too-small amounts are ignored silently, and too-large ones show a snackbar.
     * With no table entry for the currency the limits are 1.0 and 50.0, so 0.5 does nothing, 60
     * warns and 20 is sent.
     */
    private fun onTopUpConfirmClick(currency: Currency2, view: View) {
        val amount = topUpBinding.topupAmountEdit.text.toString().toDoubleOrNull()
        if (amount == null || amount < WalletViewModel.minAmounts[currency] ?: 1.0) {
            return
        } else if (amount > WalletViewModel.maxAmounts[currency] ?: 50.0) {
            showErrorSnackbar(message = getString(R.string.tip_topup_limit))
            return
        }
        // The request runs on the main looper 400 ms after the tap, not immediately.
        Handler(Looper.getMainLooper()).postDelayed({
            postTopUpRequest(currency, amount)
        }, 400L)
    }

    /**
     * The channel name is lowercased with an English locale so the URL path does not vary with the
     * device locale. The currency code is the enum name.
     */
    private fun postTopUpRequest(currency: Currency2, amount: Double) {
        val channel = topUpChannel.name.lowercase(Locale.ENGLISH)
        val currencyCode = currency.name
        // BigDecimal.valueOf goes through Double.toString, so 12.5 at scale 2 becomes "12.50".
        // Extra digits are rounded half up, for example 12.345 at scale 2 becomes "12.35".
        val amountString = BigDecimal.valueOf(amount)
            .setScale(currency.scale, RoundingMode.HALF_UP).toPlainString()

        // The popup closes before any branch runs, so it is gone whichever route the request
        // takes.
        amountPopupWindow.dismissPopup()

        // ABAPAY and SHINHAN go through the view model, with Shinhan getting no currency. Every
        // other channel opens a posting web view. For PIPAY and 12.5 at scale 2, the URL ends
        // /paysvc/topup/pipay with amount=12.50.
        when (topUpChannel) {
            WalletTopUpChannel.ABAPAY -> {
                viewModel.requestAbaPayTopUp(amountString, currencyCode)
            }

            WalletTopUpChannel.SHINHAN -> {
                viewModel.requestShinHanTopUpUri(amountString)
            }

            else -> {
                val url =
                    "${ApiConfig.baseUrl}/paysvc/topup/$channel?currency=$currencyCode&amount=$amountString"
                startActivity(
                    CustomWebViewActivity.createUrlIntent(
                        this,
                        url,
                        usePostData = true,
                        requestTopUp = CustomWebViewActivity.AndroidBridge.RequestTopUp(amount)
                    )
                )
            }
        }
    }

    /**
     * The small top-up button is shown only when coming from payment, because there the main
     * button returns to payment instead of opening the channel picker.
     */
    private fun setupSlidingPanel() {
        mainBinding.walletTopUpButton.text =
            if (calledFromPaymentMethod) getString(R.string.wallet_balance)
            else getString(R.string.wallet_title)

        mainBinding.topUpSmallButton.isVisible = calledFromPaymentMethod
        mainBinding.listView.adapter = listAdapter

        val slidingLayout = mainBinding.root
        slidingLayout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // Above 0.4 the panel counts as open: the filter icon shows and the background
                // turns white. At 0.3 it stays grey and the filter is hidden.
                if (slideOffset > 0.4f) {
                    mainBinding.walletFilterImage.show()
                    mainBinding.detailsLayout.setBackgroundColor(
                        ContextCompat.getColor(asContext(), R.color.bg_white)
                    )
                    mainBinding.photoImage.setImageResource(R.drawable.bg_top_rounded_white)
                } else {
                    mainBinding.walletFilterImage.setGoneOrInvisible()
                    mainBinding.detailsLayout.setBackgroundColor(
                        ContextCompat.getColor(asContext(), R.color.bg_grey_f3)
                    )
                    mainBinding.photoImage.setImageResource(R.drawable.bg_grey_f3_top_rounded)
                }
            }

            override fun onPanelStateChanged(
                panel: View,
                previousState: SlidingUpPanelLayout.PanelState,
                newState: SlidingUpPanelLayout.PanelState
            ) {
            }
        })
        // Tapping the faded area collapses the panel.
        slidingLayout.setFadeOnClickListener {
            slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
        setupComposeContent()
    }

    /**
     * The popup opens with the view model's current filter, and its result goes back through
     * applyHistoryFilter.
     */
    private fun showHistoryFilter() {
        HistoryFilterPopup(
            asContext(),
            mainBinding.root,
            HistoryFilterType.Wallet.INSTANCE,
            viewModel.historyFilterData
        ).apply {
            setResultListener { applyHistoryFilter(it) }
        }.show()
    }

    private fun applyHistoryFilter(historyFilterApplyData: HistoryFilterData) {
        viewModel.applyHistoryFilter(historyFilterApplyData)
    }

    override fun onBalanceItemClick(balanceItem: BalanceItem) {
        // Each balance row opens its own detail screen, built from that BalanceItem.
        startActivity(WalletDetailActivity.createIntent(asContext(), balanceItem))
    }

    /**
     * The panel setup attaches the adapter before the observers start submitting items. All
     * observers are registered before the PIN check below starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mainBinding.root)

        setLightStatusBar()

        setupSlidingPanel()
        setupClickListeners()
        observeViewModel()
        // The rider's wallet PIN is checked once the wallet opens; PinStatusResultObserver takes the answer.
        viewModel.checkPinRegister()
    }

    /**
     * Flow collectors restart each time the screen reaches STARTED and stop below it, while
     * LiveData observers follow the activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.getMessageResource().observe(this) { onMessageResource(it) }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getFlowError()
                    .onEach {
                        showErrorMessageRes(it.messageRes)
                    }
                    .launchIn(this)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect { items ->
                    listAdapter.submitList(items)
                }
            }
        }
        // Starts WalletLinkCollector with this activity and STARTED inside the activity's
        // coroutine scope.
        lifecycleScope.launch { WalletLinkCollector(this@WalletActivity, Lifecycle.State.STARTED) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { FlowEventCollector(this@WalletActivity)() }
        }
        viewModel.balanceLiveData.observe(this) { onBalanceUpdated(it) }
        viewModel.getLoadingState().observeResource(this, true) { }
        // A PIN status result opens the PIN screen with no pinBeforeData.
        viewModel.getPinStatusResult().observeResource(this, true) { launchPinConfirm() }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getFlowErrorRes()
                    .onEach {
                        showErrorMessageRes(it)
                    }
                    .launchIn(this)
            }
        }

        viewModel.deeplinkLiveData.observeResource(this, false, DeeplinkResultObserver(false, this, arrayOf(), this))
        // The top-up result goes to PinStatusResultObserver, which is also the observer the PIN
        // check in onCreate relies on.
        viewModel.topUpLiveData.observeResource(this, true, PinStatusResultObserver(true, this, arrayOf(), this))

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission opens the channel picker, the same as the top-up buttons.
                viewModel.getOpenChannelFlow().collect {
                    openChannelPicker()
                }
            }
        }

    }

    /**
     * Drops null balances before binding.
     */
    private fun onBalanceUpdated(model: BalanceMeModel?) {
        if (model == null) return

        bindBalance(model)
    }

    /**
     * Message resources only toggle the progress indicator.
     */
    private fun onMessageResource(@StringRes messageRes: Int) {
        updateProgressVisibility(messageRes)
    }

    /**
     * Adjust-resize lets the keyboard shrink the popup, and focusable lets the amount field take
     * input. Any earlier amount is cleared, so each top-up starts empty.
     */
    private fun showAmountPopup() {
        amountPopupWindow.apply {
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            isFocusable = true
            update()
            showAtLocation(mainBinding.root, Gravity.BOTTOM, 0, 0)

            val amount = topUpBinding.topupAmountEdit.text
            if (!amount.isNullOrBlank()) {
                topUpBinding.topupAmountEdit.setText(null)
            }
        }
    }

    /**
     * Request code 100 is matched in onActivityResult, where the chosen channel is read.
     */
    private fun openChannelPicker() {
        startActivityForResult(
            WalletChannelActivity.createIntent(this),
            100
        )
    }

    /**
     * Any result other than RESULT_OK is ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // The popup is shown first. topUpChannel is updated before setupTopUpForm so the
            // header and currency match the pick, and an unrecognised channel name returns before
            // the form is rebuilt. Exceptions are logged rather than thrown.
            100 -> {
                try {
                    // show input
                    runOnUiThread { showAmountPopup() }

                    // select channel
                    val channel = WalletTopUpChannel.fromName(
                        data?.getStringExtra("_WalletChannelActivity/EXTRA_SELECTED_CHANNEL")
                    ) ?: return
                    topUpChannel = channel

                    // setup topup form
                    setupTopUpForm()
                } catch (e: Exception) {
                    e.logError()
                }
            }
            // Once the phone is verified (501), the wallet secret is fetched and the PIN screen opens
            // with the status the PIN check set.
            501 -> {
                viewModel.observeWallet()
            }
            // A blank or missing pinBeforeData shows a generic error. Otherwise the pending flag
            // is cleared, so launchPinConfirm takes its normal branch and passes the data on.
            502 -> {
                val pinBeforeData =
                    data?.getStringExtra("_WalletConfirmPinActivity/PIN_BEFORE_DATA")

                if (pinBeforeData.isNullOrBlank()) {
                    showErrorMessageRes(R.string.error_something_went_wrong)
                    return
                }
                pinResultPending = false
                launchPinConfirm(pinBeforeData)
            }
        }
    }

    /**
     * Back first collapses an expanded or anchored panel; only a collapsed panel lets back leave
     * the screen.
     */
    override fun onBackPressed() {
        if (mainBinding.root.panelState == SlidingUpPanelLayout.PanelState.EXPANDED
            || mainBinding.root.panelState == SlidingUpPanelLayout.PanelState.ANCHORED
        )
            mainBinding.root.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        else super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent see the new one, but remainingFare keeps whatever it read first,
        // because it is lazy.
        setIntent(intent)
    }

    /**
     * Refreshes the list and reloads the data on every return to the screen, for example after a
     * top-up web view closes.
     */
    override fun onResume() {
        super.onResume()
        listAdapter.refresh()
        viewModel.loadData()
    }

    override fun onDestroy() {
        // The popup is dismissed before destruction so its window does not stay attached to a
        // destroyed activity.
        amountPopupWindow.dismissPopup()
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, WalletActivity::class.java)

        /**
         * The remaining fare is read back as EXTRA_REMAINING_FARE for the balance check in
         * bindBalance.
         */
        fun createIntentWithRemainingFare(context: Context, remainingFare: Double?) =
            Intent(context, WalletActivity::class.java).apply {
                putExtra("EXTRA_REMAINING_FARE", remainingFare)
            }
    }
}

// The calls the wallet screen makes under names its collaborators don't have.

/** The rider's bank details are kept with the preferences. */
private fun PreferenceStorage.setBankInfo(model: io.cyvenor.tada.rider.data.legacy.app.BankInfoModel?) = saveBankInfo(model)

/** The price text, passed through [applyPriceFormat] (the balance shows it spanned). */
private fun PriceFormatter.format(
    amount: Double,
    currency: Currency2,
    applyPriceFormat: CharSequence.() -> CharSequence,
): CharSequence = format(amount, currency).applyPriceFormat()
