/*
 * Runs the screen shown while a delivery booking searches for a driver. On create it fills a
 * summary from the intent extras and asks the view model to create the delivery, then reacts to
 * the view model's streams. When a ride id arrives, the cancel button is enabled and the ride is
 * observed. An error shows a toast and closes the screen. The Pickup phase opens the order detail
 * screen, while Expired offers a retry. A finished cancel result sends the user back to the main
 * and delivery screens. Private extensions at the end map the names used here onto view model,
 * binding and activity members.
 */
package io.cyvenor.tada.rider.view.delivery.findingdriverpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import app.util.getRideTypeName
import util.showToast
import databinding.ConfirmBinding
import databinding.RecipientItemBinding
import databinding.RetryBinding
import app.ui.binding.ScrollLayoutBinding
import app.livedata.ActionEvent
import extensions.dismissPopup
import app.fare.display.formatDeliveryPrice
import extensions.logError
import extensions.setGoneOrInvisible
import extensions.setOnSafeClickListener
import extensions.show
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.toAddressString
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity
import io.cyvenor.tada.rider.view.delivery.orderdetailpage.OrderDetailActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.RideOptionsIntentProvider
import payment3.PaymentMethod2
import app.pricing.PriceFormatter
import resource.Resource
import resource.status
import app.resource2.ResourceStatus
import app.base.BaseRiderActivity
import io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverState

/**
 * Every booking input is read lazily from the extras that createIntent writes, so nothing is
 * parsed until first use; the recipient list and the price are required and throw
 * IllegalArgumentException on first access if absent.
 */
class FindingDriverActivity: FindingDriverBaseActivity() {
    @Inject lateinit var priceFormatter: PriceFormatter
    @Inject lateinit var mainNavigator: RideOptionsIntentProvider
    private val viewModel: FindingDriverViewModel by viewModels()

    /**
     * NONE skips locking; the binding is first touched by setContentView in onCreate on the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ScrollLayoutBinding.inflate(layoutInflater)
    }
    /**
     * First read in bindRideSummary, so a missing list makes onCreate throw before any ride
     * request is sent.
     */
    private val recipientList: ArrayList<RecipientItemModel> by lazy {
        intent.getParcelableArrayListExtra(EXTRA_RECIPIENT_LIST)
            ?: throw IllegalArgumentException("$EXTRA_RECIPIENT_LIST is null")
    }
    private val rideProductPrice: RideProductPriceModel by lazy {
        intent.getParcelableExtra(EXTRA_RIDE_PRODUCT_PRICE)
            ?: throw IllegalArgumentException("$EXTRA_RIDE_PRODUCT_PRICE is null")
    }
    /**
     * A missing extra reads as -1 and becomes null; a real id of -1 would also come back as null.
     */
    private val selectedProductId: Long? by lazy {
        intent.getLongExtra(EXTRA_SELECTED_PRODUCT_ID, -1).takeIf { it != -1L }
    }
    /**
     * createIntent stores the method's code string, which fromCode maps back to the value.
     */
    private val paymentMethod: PaymentMethod2 by lazy {
        PaymentMethod2.fromCode(intent.getStringExtra(EXTRA_PAYMENT_METHOD))
    }
    private val couponCode: String? by lazy {
        intent.getStringExtra(EXTRA_COUPON_CODE)
    }
    val corporateReason: CorporateReasonModel? by lazy {
        intent.getParcelableExtra(EXTRA_CORPORATE_REASON_DATA)
    }
    private val paymentItemUuid: String? by lazy {
        intent.getStringExtra(EXTRA_PAYMENT_ITEM_UUID)
    }

    /**
     * Inflated with the activity context on the first cancel request; the same view and popup are
     * reused for every later request.
     */
    private val confirmBinding by lazy {
        ConfirmBinding.inflate(LayoutInflater.from(activityContext))
    }
    /**
     * Full-screen popup, so while it shows it covers the whole layout.
     */
    private val cancelPopup by lazy {
        PopupWindow(
            confirmBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    private val retryBinding by lazy {
        RetryBinding.inflate(LayoutInflater.from(activityContext))
    }
    /**
     * Built the first time a ride expires and reused if it expires again.
     */
    private val retryPopup by lazy {
        PopupWindow(
            retryBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Read from the view model on each access rather than cached here.
     */
    private val pickupLocation
        get() = viewModel.pickupLocation

    private val sender
        get() = viewModel.sender

    /**
     * Back never closes the screen directly; it triggers the same cancel request as tapping the
     * cancel button.
     */
    override fun onBackPressed() {
        binding.cancelButton.performClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Keeps the display awake while the search runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        bindRideSummary()
        bindCancelButton()
        // Observers are registered before the ride request is made; the flow collectors only start
        // running once the activity reaches STARTED.
        observeViewModel()
        viewModel.requestRide(
            recipientList,
            paymentMethod,
            selectedProductId,
            couponCode,
            corporateReason,
            paymentItemUuid,
            isRetry = false
        )
    }

    private fun bindRideSummary() {
        binding.paymentTypeView.setPaymentType(paymentMethod)
        // With no else branch, this when expression must cover every PaymentMethod2 value, so
        // adding a new method requires a branch here.
        binding.descText.text = when (paymentMethod) {
            PaymentMethod2.CASH -> getString(R.string.payment_cash)
            PaymentMethod2.CREDITCARD -> getString(R.string.payment_creditcard)
            PaymentMethod2.ALIPAY_POST,
            PaymentMethod2.PIPAY_POST,
            PaymentMethod2.MOMOPAY_POST,
            PaymentMethod2.ALIPAY,
            PaymentMethod2.PIPAY,
            PaymentMethod2.CMCB,
            PaymentMethod2.WINGPAY -> getString(R.string.payment_alipay)
            // Two string resources joined onto two lines of the same text view.
            PaymentMethod2.PAO,
            PaymentMethod2.NETSQR -> getString(R.string.payment_alipay) + "\n" + getString(R.string.finding_driver_payment_paynow_desc)
            PaymentMethod2.OCBC_PAO -> getString(R.string.payment_alipay) + "\n" + getString(R.string.finding_driver_payment_ocbc_pao_desc)
            // These methods hide the description and return an empty string, so the view keeps no
            // stale text.
            PaymentMethod2.TADAPAY,
            PaymentMethod2.ABA_PAY,
            PaymentMethod2.CORPORATE,
            PaymentMethod2.CORPORATE_CARD -> {
                binding.descText.setGoneOrInvisible()
                ""
            }
        }
        binding.senderNameText.text = sender?.name ?: ""
        binding.senderAddressText.text = pickupLocation.toAddressString()
        // The first recipient fills the fixed rows below, and each later one gets an inflated row;
        // for 3 recipients, 2 rows are added. With a single recipient the container is left as the
        // layout defines it.
        if (recipientList.size >= 2) {
            binding.recipientContainer.removeAllViews()
            recipientList.drop(1).forEach { recipient ->
                val itemBinding = RecipientItemBinding.inflate(LayoutInflater.from(activityContext)).apply {
                    nameText.text = recipient.name
                    addressText.text = recipient.addressLocation.toAddressString()
                }
                binding.recipientContainer.addView(itemBinding.root)
            }
        }
        // first() throws NoSuchElementException if the list is empty.
        recipientList.first().let { recipient ->
            binding.recipientNameText.text = recipient.name
            binding.recipientAddressText.text = recipient.addressLocation.toAddressString()
        }
        binding.estimationPriceText.show()
        // The discounted price is shown when it is non-null; otherwise the full price is shown.
        binding.estimationPriceText.text =
            (rideProductPrice.priceDiscount ?: rideProductPrice.price).formatDeliveryPrice(priceFormatter)
        // The ride name uses fixed flags: no driving options, no sub-type mapping and no parcel
        // size.
        binding.rideTypeText.text = rideProductPrice.rideProduct.let { rideProduct ->
            getRideTypeName(
                resHelper = ResourceHelper(activityContext),
                productType = rideProduct.productType,
                carType = rideProduct.carType,
                isAllowedDriving = null,
                isUseSubProductTypeMapping = false,
                showParcelSize = false,
                region = rideProduct.region
            )
        }
    }

    /**
     * Each collector restarts whenever the activity reaches STARTED and stops below it;
     * collectLatest cancels a block that is still running when a newer value arrives.
     */
    private fun observeViewModel() {
        // Observe rideIdFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.rideIdFlow.collectLatest { rideId ->
                    rideId ?: return@collectLatest
                    // Cancelling needs a ride id, so the button is only enabled once one exists.
                    binding.cancelButton.isEnabled = true
                    viewModel.onRideIdReceived(rideId)
                }
            }
        }

        // Observe errorFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any error closes the screen; both popups are dismissed first so neither stays
                // attached to a finishing activity.
                viewModel.errorFlow.collectLatest { errorMsg ->
                    showToast(errorMsg)
                    cancelPopup.dismissPopup()
                    retryPopup.dismissPopup()
                    finish()
                }
            }
        }

        // Observe progressLiveData
        viewModel.progressLiveData.observe(this) { state -> handleState(state) }

        // Observe navigationFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Values are destructured into the ride phase and the ride id, and emissions with
                // a null id are ignored.
                viewModel.navigationFlow.collectLatest { (serviceLocator, rideId) ->
                    rideId ?: return@collectLatest
                    when (serviceLocator) {
                        FindingDriverState.Pickup -> {
                            viewModel.resetState()
                            // Clears this activity and those below it in the task, so back from
                            // order detail does not return to the search.
                            finishAffinity()
                            startActivity(
                                OrderDetailActivity.createIntent(
                                    this@FindingDriverActivity,
                                    rideId,
                                    isFromPastOrderPage = false,
                                )
                            )
                        }
                        FindingDriverState.Expired -> {
                            // Only one overlay should show, so a pending cancel confirmation is
                            // dismissed when the retry popup appears.
                            showRetryDialog()
                            cancelPopup.dismissPopup()
                        }
                    }
                }
            }
        }

        // Observe driverStatusFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.driverStatusFlow.collectLatest { rideId ->
                    rideId ?: return@collectLatest
                    // Opens the confirmation popup bound to this ride id.
                    showCancelDialog(rideId)
                }
            }
        }
    }

    /**
     * Examples: an ActionEvent wrapping Resource.Loading yields Loading, a plain Resource is used
     * as is, and a null state returns at once.
     */
    private fun handleState(state: Any?) {
        // An event may wrap the resource; otherwise the state itself is used
        val resultState = (state as? ActionEvent<*>)?.peekContent() as? Resource<*>
            ?: state
            ?: return
        val views = arrayOf<View>()
        if (resultState is Resource<*>) {
            // Progress is shown on the hosting activity while loading
            val owner: LifecycleOwner = this
            // The progress dialog is driven only when the owner resolves to a BaseActivity: shown
            // on Loading and hidden on Success or Error.
            val baseActivity = when {
                owner is BaseActivity -> owner
                owner is Fragment && owner.activity is BaseActivity -> owner.activity as BaseActivity
                else -> null
            }
            if (baseActivity != null) {
                when (resultState) {
                    is Resource.Success<*>, is Resource.Error<*> -> {
                        baseActivity.hideProgress()
                        views.forEach { it.isEnabled = true }
                    }
                    Resource.Loading -> {
                        baseActivity.showProgress()
                        views.forEach { it.isEnabled = false }
                    }
                }
            }
        }
        // resultState must be a Resource here; any other value fails this cast with
        // ClassCastException.
        when ((resultState as Resource<*>).status) {
            // Success and Error both end the flow: the state is reset and the task is rebuilt as
            // main screen plus delivery main screen. Loading changes nothing.
            ResourceStatus.SUCCESS, ResourceStatus.ERROR -> {
                viewModel.resetState()
                startActivities(
                    intents = arrayOf(
                        mainNavigator.mainIntent(),
                        DeliveryMainActivity.createIntent(this)
                    ), clearStack = true
                )
            }
            ResourceStatus.LOADING -> Unit
        }
    }

    private fun bindCancelButton() {
        // The tap only sends a request; the confirmation popup appears when driverStatusFlow emits
        // a ride id.
        binding.cancelButton.setOnSafeClickListener {
            viewModel.requestCancel()
        }
    }

    private fun showCancelDialog(rideId: String) {
        // Collectors run on lifecycleScope's main dispatcher, so runOnUiThread runs the show at
        // once instead of posting it.
        try {
            runOnUiThread {
                showCancelPopup()
            }
        } catch (e: Exception) {
            e.logError()
        }

        // Listeners are replaced on each call, so confirm always cancels the most recent ride id;
        // both reason fields are sent as null.
        confirmBinding.confirmButton.setOnSafeClickListener {
            cancelPopup.dismissPopup()
            viewModel.cancelRide(rideId, CancelRideParam(null, null))
        }
        confirmBinding.dismissButton.setOnSafeClickListener {
            cancelPopup.dismissPopup()
        }
    }

    private fun showCancelPopup() {
        // Shown over the root view at the bottom; at full size it fills the window.
        cancelPopup.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        cancelPopup.isTouchable = true
    }

    private fun showRetryDialog() {
        try {
            runOnUiThread {
                showRetryPopup()
            }
        } catch (e: Exception) {
            e.logError()
        }

        retryBinding.retryButton.setOnSafeClickListener {
            retryPopup.dismissPopup()
            // Cancel stays disabled until the retried request delivers a new ride id, which
            // re-enables it.
            binding.cancelButton.isEnabled = false
            // Sends the same inputs as onCreate, with isRetry set to true.
            viewModel.requestRide(
                recipientList,
                paymentMethod,
                selectedProductId,
                couponCode,
                corporateReason,
                paymentItemUuid,
                isRetry = true
            )
        }
        // Closing abandons the booking: the state is reset and the user returns to the main and
        // delivery screens with the task cleared.
        retryBinding.closeButton.setOnSafeClickListener {
            retryPopup.dismissPopup()
            viewModel.resetState()
            startActivities(
                intents = arrayOf(
                    mainNavigator.mainIntent(),
                    DeliveryMainActivity.createIntent(this)
                ),
                clearStack = true
            )
        }
    }

    private fun showRetryPopup() {
        retryPopup.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
        retryPopup.isTouchable = true
    }

    companion object {
        /**
         * Keys are prefixed with the class name so they do not clash with extras from other
         * screens.
         */
        private const val EXTRA_RECIPIENT_LIST = "FindingDriverActivity/EXTRA_RECIPIENT_LIST"
        private const val EXTRA_RIDE_PRODUCT_PRICE = "FindingDriverActivity/EXTRA_RIDE_PRODUCT_PRICE"
        private const val EXTRA_SELECTED_PRODUCT_ID = "FindingDriverActivity/EXTRA_SELECTED_PRODUCT_ID"
        private const val EXTRA_PAYMENT_METHOD = "FindingDriverActivity/EXTRA_PAYMENT_METHOD"
        private const val EXTRA_COUPON_CODE = "FindingDriverActivity/EXTRA_COUPON_CODE"
        private const val EXTRA_CORPORATE_REASON_DATA = "FindingDriverActivity/EXTRA_CORPORATE_REASON_DATA"
        private const val EXTRA_PAYMENT_ITEM_UUID = "FindingDriverActivity/EXTRA_PAYMENT_ITEM_UUID"

        fun createIntent(
            context: Context,
            recipientList: ArrayList<RecipientItemModel>,
            rideProductPrice: RideProductPriceModel,
            selectedProductId: Long?,
            paymentMethods: PaymentMethod2,
            couponCode: String?,
            corporateReason: CorporateReasonModel?,
            paymentItemUuid: String?
        ): Intent {
            // The payment method goes in as its code string; the nullable values are put in as
            // given.
            return Intent(context, FindingDriverActivity::class.java).apply {
                putExtra(EXTRA_RECIPIENT_LIST, recipientList)
                putExtra(EXTRA_RIDE_PRODUCT_PRICE, rideProductPrice)
                putExtra(EXTRA_SELECTED_PRODUCT_ID, selectedProductId)
                putExtra(EXTRA_PAYMENT_METHOD, paymentMethods.value)
                putExtra(EXTRA_COUPON_CODE, couponCode)
                putExtra(EXTRA_CORPORATE_REASON_DATA, corporateReason)
                putExtra(EXTRA_PAYMENT_ITEM_UUID, paymentItemUuid)
            }
        }

        /** The search screen under the argument names the order screen passes. */
        fun createIntent(
            context: Context,
            recipients: ArrayList<RecipientItemModel>,
            rideProductPriceModel: RideProductPriceModel,
            rideProductId: Long,
            paymentMethod: PaymentMethod2,
            couponCode: String?,
            corporateReasonModel: CorporateReasonModel?,
            cardId: String?,
        ): Intent = createIntent(
            context = context,
            recipientList = recipients,
            rideProductPrice = rideProductPriceModel,
            selectedProductId = rideProductId,
            paymentMethods = paymentMethod,
            couponCode = couponCode,
            corporateReason = corporateReasonModel,
            paymentItemUuid = cardId,
        )
    }
}

// The screen reads the view model under these names: the booked ride id, its errors, the result of
// a cancel, the ride phase with the ride id, and the ride id when cancel is asked for.
private val FindingDriverViewModel.pickupLocation get() = getLocation()

/**
 * Read on each access by the sender getter in the activity.
 */
private val FindingDriverViewModel.sender get() = getSender()

private val FindingDriverViewModel.rideIdFlow get() = rideId

private val FindingDriverViewModel.errorFlow get() = errorMessages

private val FindingDriverViewModel.progressLiveData get() = result

private val FindingDriverViewModel.navigationFlow get() = stateAndRideId

private val FindingDriverViewModel.driverStatusFlow get() = rideIdChanges

/**
 * Called each time a non-null ride id is collected.
 */
private fun FindingDriverViewModel.onRideIdReceived(rideId: String) = observeRide(rideId)

/**
 * Its result reaches the screen through driverStatusFlow, which opens the cancel confirmation.
 */
private fun FindingDriverViewModel.requestCancel() = triggerUnit()

/**
 * Called before every navigation away from this screen: on Pickup, on a finished result and when
 * retry is closed.
 */
private fun FindingDriverViewModel.resetState() = clearRecipients()

/**
 * Forwards every argument unchanged and in order to createDelivery.
 */
private fun FindingDriverViewModel.requestRide(
    recipientList: ArrayList<RecipientItemModel>,
    paymentMethod: PaymentMethod2,
    selectedProductId: Long?,
    couponCode: String?,
    corporateReason: CorporateReasonModel?,
    paymentItemUuid: String?,
    isRetry: Boolean,
) = createDelivery(recipientList, paymentMethod, selectedProductId, couponCode, corporateReason, paymentItemUuid, isRetry)

/**
 * Used to inflate the popups and the recipient rows.
 */
private val BaseRiderActivity.activityContext: Context get() = getActivityContext()

/**
 * Called on Loading by handleState; hideProgress is called on Success or Error.
 */
private fun BaseRiderActivity.showProgress() = showProgressDialog()

private fun BaseRiderActivity.hideProgress() = dismissProgressDialog()

/** The main screen without options. */
private fun RideOptionsIntentProvider.mainIntent(): Intent = createFilteredIntent(false, false)

/** Starts [intents] as one back stack; with [clearStack] they replace this task's screens. */
private fun android.app.Activity.startActivities(intents: Array<Intent>, clearStack: Boolean) {
    // Only the first intent gets the flags, and first() throws if the array is empty. Example:
    // [main, delivery main] clears the task, puts main at the bottom and shows delivery main on
    // top.
    if (clearStack) {
        intents.first().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    // Resolves to Activity's own startActivities(Intent[]), not back to this extension.
    startActivities(intents)
}

/**
 * The code string that createIntent stores and fromCode reads back.
 */
private val PaymentMethod2.value: String get() = code

// The screen's parts under the names it uses: cancel button, payment icon, the recipient rows'
// container and the summary texts.
private val ScrollLayoutBinding.cancelButton get() = btnScrollContent

private val ScrollLayoutBinding.paymentTypeView get() = iconPaymentMethod

/**
 * Receives one inflated row for each recipient after the first.
 */
private val ScrollLayoutBinding.recipientContainer get() = layoutScroll6

private val ScrollLayoutBinding.senderNameText get() = tvScrollContent

private val ScrollLayoutBinding.senderAddressText get() = tvScrollContent1

private val ScrollLayoutBinding.recipientNameText get() = tvScrollContent2

private val ScrollLayoutBinding.recipientAddressText get() = tvScrollContent3

private val ScrollLayoutBinding.estimationPriceText get() = tvScrollContent4

private val ScrollLayoutBinding.rideTypeText get() = tvScrollContent5

/**
 * Hidden, with empty text, for methods that have no description.
 */
private val ScrollLayoutBinding.descText get() = tvScrollContent6

/**
 * Accepts null, though this screen always passes the method read from the intent.
 */
private fun io.cyvenor.tada.rider.view.custom.CustomPaymentIcon.setPaymentType(type: PaymentMethod2?) {
    paymentType = type
}

/** The ride name under the argument names this screen passes. */
private fun getRideTypeName(
    resHelper: ResourceHelper,
    productType: app.locale.ServiceType,
    carType: el.CarType,
    isAllowedDriving: List<io.cyvenor.tada.rider.data.legacy.app.RideOption>?,
    isUseSubProductTypeMapping: Boolean,
    showParcelSize: Boolean,
    region: String?,
): String = app.util.getRideTypeName(resHelper, productType, carType, isAllowedDriving, isUseSubProductTypeMapping, showParcelSize, region)
