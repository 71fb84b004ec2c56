/*
 * Shows the rider's payment methods in one of three modes (MAP, SETTINGS or ERROR), chosen by an
 * ordinal stored in the launching intent. The intent extras are read lazily. Each time the screen
 * resumes, handleFromWhere asks PaymentOrderViewModel to load data for the current mode. The view
 * model's flows are collected in lifecycle-bound coroutines that update the views, show dialogs,
 * launch a wallet top-up or finish the screen. Each emitted list of PaymentMethodUiModel becomes a
 * header plus one row per method in the adapter. Row clicks are routed by mode: MAP returns the
 * chosen method as the activity result, SETTINGS opens a detail dialog, and ERROR selects and
 * confirms a method for paying an existing ride.
 */
package io.cyvenor.tada.rider.view.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PaymentMethodScreenBinding
import app.dialog2.ConfirmationDialog2
import app.dialog2.MessageDialog
import extensions.getDrawableCompat
import extensions.isPackageInstalled
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.IconType
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel
import io.cyvenor.tada.rider.data.legacy.app.PaymentMethodListItem
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel.PaymentHeader
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel.PaymentItem
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.RideOptionsIntentProvider
import observers.observeResult
import payment.ui.PaymentMethodDialog
import payment.ui.isSupportedMethod
import app.inject.PaymentListAdapter
import app.inject.PaymentMethodUiModel
import app.inject.ViewState
import payment3.PaymentMethod2
import paymentmethod.isWalletType
import tooltip.Tooltip

class PaymentMethodActivity : HiltPaymentMethodActivity() {
    companion object {
        /**
         * Holds a ViewState ordinal, not a name; readFromWhere indexes ViewState.values() with it
         * and falls back to SETTINGS when the extra is absent, which is the only way the SETTINGS
         * mode is reached, since neither factory below writes it.
         */
        internal const val KEY_FROM_WHERE = "PaymentMethodActivity/KEY_FROM_WHERE"
        private const val EXTRA_PAYMENT_METHODS = "PaymentMethodActivity/EXTRA_PAYMENT_METHODS"
        private const val EXTRA_COUPON_AVAILABLE_PAYMENT_METHODS = "PaymentMethodActivity/EXTRA_COUPON_AVAILABLE_PAYMENT_METHODS"
        private const val EXTRA_RIDE = "PaymentMethodActivity/EXTRA_RIDE"
        private const val EXTRA_STUDENT_FLEET = "PaymentMethodActivity/EXTRA_STUDENT_FLEET"
        private const val EXTRA_SELECTED_PAYMENT_METHOD = "PaymentMethodActivity/EXTRA_SELECTED_PAYMENT_METHOD"
        private const val EXTRA_PRODUCT_MODEL = "PaymentMethodActivity/EXTRA_PRODUCT_MODEL"
        /**
         * Result extra carrying the value returned by PaymentMethodType.encode for the method the
         * user picked; it is set only on the MAP selection paths, not on paymentCompleted.
         */
        private const val RESULT_SELECTED_PAYMENT_METHOD = "PaymentMethodActivity/RESULT_SELECTED_PAYMENT_METHOD"

        /**
         * Builds the MAP-mode intent. A null paymentMethod list is stored as a null extra, which
         * readPaymentMethods turns into an empty list. The coupon ids are copied into an ArrayList
         * because putStringArrayListExtra accepts only that type.
         */
        fun createIntent(
            context: Context,
            paymentMethod: ArrayList<PaymentMethodListItem>?,
            selectedPaymentMethod: PaymentMethodModel,
            isStudentFleet: Boolean,
            productModel: ProductModel?,
            couponAvailablePaymentMethods: List<String>
        ): Intent {
            return Intent(context, PaymentMethodActivity::class.java).apply {
                putExtra(KEY_FROM_WHERE, ViewState.MAP.ordinal)
                putExtra(EXTRA_PAYMENT_METHODS, paymentMethod)
                putStringArrayListExtra(EXTRA_COUPON_AVAILABLE_PAYMENT_METHODS, ArrayList(couponAvailablePaymentMethods))
                putExtra(EXTRA_SELECTED_PAYMENT_METHOD, selectedPaymentMethod)
                putExtra(EXTRA_STUDENT_FLEET, isStudentFleet)
                putExtra(EXTRA_PRODUCT_MODEL, productModel)
            }
        }

        /**
         * Builds the ERROR-mode intent, which carries only the ride. All other readers therefore
         * fall back to their defaults: the selection becomes cash, the lists are empty, the
         * student flag is false and the product is null.
         */
        fun createErrorIntent(context: Context, ride: RideModel): Intent {
            return Intent(context, PaymentMethodActivity::class.java).apply {
                putExtra(KEY_FROM_WHERE, ViewState.ERROR.ordinal)
                putExtra(EXTRA_RIDE, ride)
            }
        }

        /** The screen's binding, for the collectors that update its views. */
        internal fun getBindingOf(activity: PaymentMethodActivity): PaymentMethodScreenBinding = activity.binding
    }

    internal val viewModel: PaymentOrderViewModel by viewModels()
    /**
     * Thread-unsafe lazy is enough because the binding is first touched on the main thread in
     * onCreate.
     */
    private val binding: PaymentMethodScreenBinding by lazy(LazyThreadSafetyMode.NONE) {
        PaymentMethodScreenBinding.inflate(layoutInflater)
    }
    /**
     * Extras are read on first use rather than at construction, because the activity's intent is
     * only available once the activity has been created.
     */
    private val fromWhere by lazy { readFromWhere() }
    private val ride by lazy { readRide() }
    private val paymentMethods by lazy { readPaymentMethods() }
    private val availablePaymentMethodIds by lazy { readCouponPaymentMethods() }
    private val selectedPaymentMethod by lazy { readSelectedPaymentMethod() }
    private val isStudentFleet by lazy { readStudentFleet() }
    private val productModel by lazy { readProduct() }
    private val adapter = PaymentListAdapter(this)
    /**
     * Set by each row's onTooltipStateChange callback, so it holds the tooltip that reported most
     * recently; the dismissTooltip collector closes only that one.
     */
    private var lastTooltip: Tooltip? = null

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the activity reaches STARTED. After a successful top-up, it pays the ride with the
     * wallet method; it does nothing when there is no ride (MAP mode) or the ride has no id.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            ride?.let { ride ->
                val rideId = ride.id ?: return@let
                viewModel.payRide(rideId, PaymentMethodModel.TadaWallet())
            }
        }
    }
    @Inject lateinit var mainNavigator: RideOptionsIntentProvider

    /**
     * The content view must be set before the recycler and click listeners are wired. The
     * observers are attached last, so the first emissions find the adapter and views ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupRecycler()
        bindViews()
        observeViewModel()
    }

    /**
     * The load runs on every resume, not only on creation, so returning from the top-up screen or
     * another activity reloads the list.
     */
    override fun onResume() {
        super.onResume()
        handleFromWhere(fromWhere)
    }

    /**
     * In MAP mode the coupon ids arrive as strings and are converted with
     * PaymentMethodTypeMapper.fromJson before reaching the view model; SETTINGS fetches from
     * scratch, and ERROR loads the methods usable for the ride.
     */
    private fun handleFromWhere(from: ViewState) {
        when (from) {
            ViewState.MAP -> {
                viewModel.loadPaymentMethods(
                    paymentMethods = paymentMethods,
                    productModel = productModel,
                    isStudentFleet = isStudentFleet,
                    selectedPaymentMethod = selectedPaymentMethod,
                    availablePaymentMethodIds = availablePaymentMethodIds.map { PaymentMethod2.PaymentMethodTypeMapper.fromJson(it) }
                )
            }
            ViewState.SETTINGS -> viewModel.fetchPaymentMethodList()
            ViewState.ERROR -> viewModel.loadAvailablePaymentMethods(ride)
        }
    }

    /**
     * The pay button passes the possibly null ride straight to the view model; the add-card icon
     * only asks the view model to refresh its card menu.
     */
    private fun bindViews() {
        setupBackButton()
        binding.run {
            addCardIcon.setOnSafeClickListener { _ ->
                viewModel.refreshCardMenuList()
            }
            payButton.setOnSafeClickListener { _ ->
                viewModel.processRidePayment(ride)
            }
        }
    }

    private fun setupRecycler() = binding.recyclerView.run {
        adapter = this@PaymentMethodActivity.adapter
    }

    /**
     * errorCode is LiveData, and events goes through observeResult, which reloads the current
     * mode. Every flow collector uses flowWithLifecycle with its default STARTED state, so it
     * collects only while the screen is at least started and restarts when the screen is shown
     * again.
     */
    private fun observeViewModel() = viewModel.run {
        errorCode.observe(this@PaymentMethodActivity) { errorCode ->
            showError(errorCode)
        }

        observeResult(events, true) {
            handleFromWhere(fromWhere)
        }

        // Each emission rebuilds the whole list with a header for the current mode and hands it to
        // the adapter.
        lifecycleScope.launch {
            paymentOptions.flowWithLifecycle(lifecycle).collect { selectedItems ->
                submitItems(fromWhere, selectedItems)
            }
        }
        lifecycleScope.launch {
            addCardIconVisible.flowWithLifecycle(lifecycle).collect { visible ->
                binding.addCardIcon.isVisible = visible
            }
        }
        lifecycleScope.launch {
            payButtonVisible.flowWithLifecycle(lifecycle).collect { visible ->
                binding.payButton.isVisible = visible
            }
        }
        lifecycleScope.launch {
            payButtonEnabled.flowWithLifecycle(lifecycle).collect { enabled ->
                binding.payButton.isEnabled = enabled
            }
        }
        lifecycleScope.launch {
            dismissTooltip.flowWithLifecycle(lifecycle).collect {
                lastTooltip?.dismiss()
            }
        }
        lifecycleScope.launch {
            errorMessage.flowWithLifecycle(lifecycle).collect { message ->
                showErrorDialog(message)
            }
        }
        // Emits the fare to top up; the top-up screen's RESULT_OK comes back through
        // resultLauncher, which then pays the ride.
        lifecycleScope.launch {
            walletTopUp.flowWithLifecycle(lifecycle).collect { fare ->
                resultLauncher.launch(mainNavigator.walletTopUpIntent(this@PaymentMethodActivity, fare))
            }
        }
        // Only confirming clears the fare info in the view model; cancelling just closes the
        // dialog.
        lifecycleScope.launch {
            fareInfo.flowWithLifecycle(lifecycle).collect { message ->
                ConfirmationDialog2(
                    context = this@PaymentMethodActivity,
                    title = getString(R.string.warning),
                    message = message,
                    onCancel = { },
                    onConfirm = { viewModel.hideFareInfo() },
                    shouldAutoDismiss = true
                ).show()
            }
        }
        lifecycleScope.launch {
            refreshEvent.flowWithLifecycle(lifecycle).collect {
                handleFromWhere(fromWhere)
            }
        }
        // The screen finishes with RESULT_OK and no data, unlike the selection paths, which attach
        // the encoded method.
        lifecycleScope.launch {
            paymentCompleted.flowWithLifecycle(lifecycle).collect {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * A null message falls back to the generic order-payment error string.
     */
    private fun showErrorDialog(errorMessage: String?) {
        ConfirmationDialog2 (
            context = this,
            title = getString(R.string.warning),
            message = errorMessage ?: getString(R.string.err_payment_for_order),
            onCancel = { },
            onConfirm = { },
            shouldAutoDismiss = true
        ).show()
    }

    /**
     * The header is always added first, so position 0 in the adapter is the header and the method
     * rows follow in the order the view model emitted them.
     */
    private fun submitItems(from: ViewState, items: List<PaymentMethodUiModel>) {
        val list = mutableListOf<PaymentListModel>().apply {
            add(buildHeader(from))
            addAll(buildPaymentItems(from, items))
        }

        adapter.submitItems(list)
    }

    /**
     * MAP and ERROR use the same booking header and callout strings; only SETTINGS uses its own
     * pair.
     */
    private fun buildHeader(from: ViewState): PaymentHeader {
        fun fromRes() = when (from) {
            ViewState.MAP -> PaymentHeader(R.string.book_header_payment_mode, R.string.book_wallet_converting_to_cash)
            ViewState.SETTINGS -> PaymentHeader(R.string.payment_header_payment_method, R.string.payment_callout_wallet_converting_to_cash)
            ViewState.ERROR -> PaymentHeader(R.string.book_header_payment_mode, R.string.book_wallet_converting_to_cash)
        }

        return fromRes()
    }

    /**
     * Maps each PaymentMethodUiModel to one PaymentItem, keeping the order. The icon type depends
     * on the mode and on support: for example, a supported method shows ARROW in SETTINGS and
     * DETAIL in MAP or ERROR, while an unsupported method shows INVISIBLE in every mode.
     */
    private fun buildPaymentItems(from: ViewState, items: List<PaymentMethodUiModel>): List<PaymentItem> {
        fun resolveIconType(from: ViewState, paymentMethod: PaymentMethodType) = when {
            from == ViewState.SETTINGS && paymentMethod.paymentMethod.isSupportedMethod() -> IconType.ARROW
            from in listOf(ViewState.MAP, ViewState.ERROR) && paymentMethod.paymentMethod.isSupportedMethod() -> IconType.DETAIL
            else -> IconType.INVISIBLE
        }
        // The bank-account variant is expired only when its nested account exists and is flagged
        // expired, so a null account counts as not expired. Cards report their own flag, and every
        // other type is never expired.
        fun isExpired(paymentMethodWithReport: PaymentMethodUiModel): Boolean {
            val paymentMethod = paymentMethodWithReport.paymentMethod

            return when {
                paymentMethod is PaymentMethodType.AbaPay && paymentMethod.abaAccount?.isExpired == true -> true

                paymentMethod is PaymentMethodType.Card -> paymentMethod.isExpired
                else -> false
            }
        }

        return items.map { item ->
            val paymentMethod = item.paymentMethod
            val id = paymentMethod.id
            val paymentLabel = paymentLabel(paymentMethod)
            val details = paymentMethod.detailText()
            val subText = paymentMethod.subText
            val paymentStatus = paymentMethod.status
            val isExpired = isExpired(item)
            val iconRes = getDrawableCompat(paymentMethod.iconRes())
            val isAutoPay = paymentMethod.isDefault
            val tooltip = item.tooltipText
            val iconType = resolveIconType(from, paymentMethod)
            // OCBC cards get an extra logo when paying for a failed ride
            val overlayDrawable = when {
                fromWhere == ViewState.ERROR && paymentMethod is PaymentMethodType.Card
                        && paymentMethod.card.issuer?.uppercase() == "OCBC"
                -> getDrawableCompat(R.drawable.ocbc_logo)
                else -> null
            }

            // The row click is routed by mode through dispatchPaymentAction, while the icon click
            // always goes to showPaymentDetail, which returns early for unsupported methods. The
            // tooltip callback keeps the latest tooltip so the view model can dismiss it later.
            PaymentItem(
                id = id,
                iconRes = iconRes,
                paymentLabel = paymentLabel,
                details = details,
                subText = subText,
                overlayDrawable = overlayDrawable,
                status = paymentStatus,
                isExpired = isExpired,
                isDefault = isAutoPay,
                iconType = iconType,
                onClick = { dispatchPaymentAction(from, paymentMethod) },
                onIconClick = { showPaymentDetail(paymentMethod) },
                tooltipText = tooltip,
                onTooltipStateChange = { lastTooltip = it }
            )
        }
    }

    /**
     * In ERROR mode the adapter marks the row as selected before the view model confirms it, so
     * the highlight shows at once.
     */
    private fun dispatchPaymentAction(from: ViewState, paymentMethod: PaymentMethodType) {
        when (from) {
            ViewState.MAP -> handlePaymentClick(paymentMethod)
            ViewState.SETTINGS -> showPaymentDetail(paymentMethod)
            ViewState.ERROR -> {
                adapter.selectPaymentMethod(paymentMethod)
                viewModel.confirmSelectedPayment(paymentMethod)
            }
        }
    }

    /**
     * The CMCB method first needs its banking app to be installed; wallet types finish at once;
     * every other method goes through finishWithResult, which may keep the screen open.
     */
    private fun handlePaymentClick(paymentMethod: PaymentMethodType) {
        when {
            paymentMethod.paymentMethod == PaymentMethod2.CMCB -> {
                payWithMobileBanking(paymentMethod)
                return
            }
            paymentMethod.paymentMethod.isWalletType -> finishWithSelection(paymentMethod)
            else -> finishWithResult(paymentMethod)
        }
    }

    /**
     * Used only for wallet types, which skip the gateway-status check done in finishWithResult.
     */
    private fun finishWithSelection(paymentMethod: PaymentMethodType) {
        val encoded = PaymentMethodType.encode(paymentMethod)
        val data = Intent().apply {
            putExtra(RESULT_SELECTED_PAYMENT_METHOD, encoded)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * When the method's gateway is unavailable, the screen stays open and the view model is asked
     * to update the region for the product. Otherwise the encoded method is returned and the
     * screen finishes.
     */
    private fun finishWithResult(paymentMethod: PaymentMethodType) {
        if (paymentMethod.status == PaymentStatus.GatewayUnavailable) {
            viewModel.updateRegion(productModel)
        } else {
            val encoded = PaymentMethodType.encode(paymentMethod)
            val data = Intent().apply {
                putExtra(RESULT_SELECTED_PAYMENT_METHOD, encoded)
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Does nothing for unsupported methods. Otherwise it opens the detail dialog with three
     * callbacks: a dialog callback that reloads the current mode, a saver that submits the edited
     * method to the view model, and a detail action that re-dispatches the method using this
     * screen's mode. The refresh is requested right after show() and does not wait for the dialog
     * to close.
     */
    private fun showPaymentDetail(paymentMethod: PaymentMethodType) {
        if (!paymentMethod.paymentMethod.isSupportedMethod()) return

        val dialogCallback = { handleFromWhere(fromWhere) }
        val paymentSaver = { card: PaymentMethodType, isMockTap: Boolean ->
            viewModel.submitPaymentMethod(card, isMockTap)
        }
        val onPaymentDetailClickedAction = {
            dispatchPaymentAction(fromWhere, paymentMethod)
        }

        PaymentMethodDialog.newInstance(fromWhere, paymentMethod, dialogCallback, paymentSaver, onPaymentDetailClickedAction)
            .show(supportFragmentManager, null)
        viewModel.requestRefresh()
    }

    /**
     * If the app named by the package string is installed, the method is handled like any other
     * non-wallet choice. If not, a message dialog explains this and the screen stays open.
     */
    private fun payWithMobileBanking(card: PaymentMethodType) {
        val isInstalled = context.packageManager.isPackageInstalled("com.chipmongbank.mobileappproduction")
        if (isInstalled) {
            finishWithResult(card)
        } else {
            MessageDialog(
                activity = this,
                title = getString(R.string.pay_error_mbe_not_installed_title),
                message = getString(R.string.pay_error_mbe_not_installed_message),
                buttonText = getString(R.string.ok),
                shouldAutoDismiss = true
            ).show()
        }
    }

    /**
     * The safe cast means a missing extra, or a parcelable of another type, falls back to the cash
     * method.
     */
    private fun readSelectedPaymentMethod(): PaymentMethodModel {
        return intent.getParcelableExtra<Parcelable>(EXTRA_SELECTED_PAYMENT_METHOD) as? PaymentMethodModel
            ?: PaymentMethodModel.Others(PaymentMethod2.CASH)
    }

    /**
     * An ordinal outside ViewState.values() would throw an index exception, so the sender must
     * write an ordinal from this same enum.
     */
    private fun readFromWhere(): ViewState {
        return ViewState.values()[intent.getIntExtra(KEY_FROM_WHERE, ViewState.SETTINGS.ordinal)]
    }

    private fun readRide(): RideModel? {
        return intent.getParcelableExtra(EXTRA_RIDE)
    }

    /**
     * Copies the extra into a read-only list; a missing extra gives an empty list, so MAP mode
     * then converts no coupon ids.
     */
    private fun readCouponPaymentMethods(): List<String> {
        return intent.getStringArrayListExtra(EXTRA_COUPON_AVAILABLE_PAYMENT_METHODS)?.toList() ?: emptyList()
    }

    /**
     * A missing or null extra, as in ERROR mode, yields an empty list, not null.
     */
    private fun readPaymentMethods(): List<PaymentMethodListItem> {
        return intent.getParcelableArrayListExtra<PaymentMethodListItem>(EXTRA_PAYMENT_METHODS)?.toList() ?: emptyList()
    }

    private fun readStudentFleet(): Boolean {
        return intent.getBooleanExtra(EXTRA_STUDENT_FLEET, false)
    }

    /**
     * Null in ERROR mode and whenever createIntent was given a null product; it is passed
     * unchanged to loadPaymentMethods and updateRegion.
     */
    private fun readProduct(): ProductModel? {
        return intent.getParcelableExtra(EXTRA_PRODUCT_MODEL)
    }
}
