/*
 * Builds a delivery order from one pickup location and a list of recipients, then hands it to
 * FindingDriverActivity once the rider confirms. The activity owns a DeliveryOrderAdapter that
 * draws the sender header, the recipient rows and a footer for price, payment and voucher, and it
 * takes that adapter's clicks through the four listener interfaces it implements. Most clicks open
 * another screen through an activity result launcher, and the results are written into
 * CreateDeliveryOrderViewModel, which reloads order details or price estimates. The view model's
 * flows and LiveData are collected in observeViewModel and pushed back into the adapter, while
 * dialogs report back through listeners attached in onFragmentAttached.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder

import activities.setupBackButton
import activities.startActivitiesClearTask
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerScreenBinding3
import app.dialog2.ConfirmationDialog2
import editdelivery.EditDeliveryOrderParam
import extensions.clicks
import extensions.copyToArrayList
import extensions.isAtLeastOne
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPriority
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.convertLocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponDeliveryRide
import io.cyvenor.tada.rider.data.legacy.app.toNameAndFullAddressString
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderFooterUiModel
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderHeaderUiModel
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.DeliveryMainActivity
import io.cyvenor.tada.rider.view.delivery.deliverypurpose.CorpDeliveryPurposeResultContract
import io.cyvenor.tada.rider.view.delivery.editdeliveryorder.EditDeliveryOrderContract
import io.cyvenor.tada.rider.view.delivery.findingdriverpage.FindingDriverActivity
import io.cyvenor.tada.rider.view.delivery.parcelinfoformpage.ParcelInformationContract
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivity
import io.cyvenor.tada.rider.view.delivery.pickupmanagementpage.PickupActivityContract
import io.cyvenor.tada.rider.view.delivery.productselectionpage.ProductSelectionContract
import io.cyvenor.tada.rider.view.order.PaymentMethodContract
import io.cyvenor.tada.rider.view.voucher.VoucherContract
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.navigation.RideOptionsIntentProvider
import app.ui.dialog3.ConfirmBookingDialogFragment
import app.ui.dialog3.ConfirmOrderDialog
import app.ui.dialog3.RemoveItemDialogFragment
import orderlist.DeliveryFooterListener
import orderlist.DeliveryHeaderCallback
import orderlist.DeliveryInfoListener
import orderlist.DeliveryItemListener
import delivery.order.ui.DeliveryOrderAdapter
import org.joda.time.DateTime
import app.inject.PaymentMethodParams
import payment3.PaymentMethod2 as PaymentMethod
import app.locale.PaymentMethodTypeChecks
import app.preferences.PreferenceStorage
import app.pricing.PriceFormatter
import app.product.ProductSelectionParams
import resource.Resource
import resource.data2
import resource.errorModel
import androidx.lifecycle.LiveData
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponRide
import io.cyvenor.tada.rider.data.legacy.app.PaymentMethodListItem
import app.util.showToast
import app.util.showToastText
import coupon.voucher.VoucherChooserParams

/**
 * Row, header and footer clicks from DeliveryOrderAdapter land in the overrides below, because
 * this activity is passed as all four listeners when the adapter is built.
 */
@AndroidEntryPoint
class CreateDeliveryOrderActivity :
    CreateDeliveryOrderBaseActivity(),
    DeliveryInfoListener,
    DeliveryHeaderCallback,
    DeliveryItemListener,
    DeliveryFooterListener {
    /**
     * Handed to the adapter when it is built, which formats the prices it shows.
     */
    @Inject
    lateinit var priceFormatter: PriceFormatter

    /**
     * Read only in onVoucherClick, for the city code of the stored region.
     */
    @Inject
    lateinit var preference: PreferenceStorage

    /**
     * Supplies the first intent of the stack that navigateToMain starts.
     */
    @Inject
    lateinit var mainNavigator: RideOptionsIntentProvider

    private val viewModel by viewModels<CreateDeliveryOrderViewModel>()

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the binding must only be touched from
     * the main thread, as every use in this class is.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RecyclerScreenBinding3.inflate(layoutInflater)
    }

    /**
     * The extra uses -1 as its sentinel, so an absent id reads as -1 and becomes null here;
     * refreshEstimatedPrices and requestEstimatedPrices then receive null rather than -1.
     */
    private val rebookProductId by lazy {
        intent
            .getLongExtra("EXTRA_REBOOK_PRODUCT_ID", -1L)
            .takeIf { it != -1L }
    }

    /**
     * Assigned in setupRecipientList; the collectors in observeViewModel and the result callbacks
     * all read it, so setupRecipientList has to run before observeViewModel.
     */
    private lateinit var recipientListAdapter: DeliveryOrderAdapter

    private lateinit var productSelectionNavigator: ActivityResultLauncher<ProductSelectionParams>

    private lateinit var pickUpNavigator: ActivityResultLauncher<PickupActivityContract.PickupActivityParam>

    private lateinit var parcelInformationNavigator:
        ActivityResultLauncher<ParcelInformationContract.ParcelInformationParam>

    private lateinit var editDeliveryOrderNavigator: ActivityResultLauncher<EditDeliveryOrderParam>

    private lateinit var paymentMethodChooserNavigator: ActivityResultLauncher<PaymentMethodParams>

    private lateinit var voucherChooserNavigator: ActivityResultLauncher<VoucherChooserParams>

    /**
     * Launched from onCorpPurposeClick, either directly or when the payment chooser returns a
     * corporate method.
     */
    private lateinit var corpBrariVelNavigator: ActivityResultLauncher<CorpDeliveryPurposeResultContract.Param>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without a sender nothing else is set up: no launchers, list or observers. The early
        // return keeps the later steps from reading an adapter that was never created.
        if (viewModel.sender == null) {
            showToast(R.string.common_error, 1)
            finish()

            return
        }

        // An intent without a pickup extra leaves the view model's selected location as it was,
        // which the header then shows.
        intent.getParcelableExtra<Location>("EXTRA_PICKUP_LOCATION")?.let {
            viewModel.setSelectedLocation(it)
        }

        setupBackButton()
        // The Activity Result API requires launchers to be registered before the activity reaches
        // STARTED, so this call has to stay in onCreate.
        registerResultLaunchers()
        // Dialog listeners are lambdas that are not saved with the fragment. Wiring them on attach
        // covers later dialogs; those the fragment manager recreated after a configuration change
        // attached in super.onCreate, so they are wired here.
        registerFragmentListener()
        supportFragmentManager.fragments.forEach { onFragmentAttached(supportFragmentManager, it) }
        // Must come before observeViewModel, whose collectors write into the adapter this creates.
        setupRecipientList()
        observeChangeDragMode()
        observeViewModel()
        // Passes the rebook id, or null when the intent carried none.
        viewModel.refreshEstimatedPrices(rebookProductId)
    }

    override fun onBackPressed() {
        // Once any recipient exists, back asks first; the dialog's listener, wired in
        // onFragmentAttached, leaves through navigateToMain instead of simply finishing.
        if (viewModel.recipients.isNotEmpty()) {
            ConfirmOrderDialog
                .newInstance()
                .show(supportFragmentManager, null)
        } else {
            super.onBackPressed()
        }
    }

    private fun registerResultLaunchers() {
        productSelectionNavigator =
            registerForActivityResult(ProductSelectionContract()) { result ->
                if (result != null) {
                    viewModel.selectRideProduct(result)
                }
            }

        pickUpNavigator =
            registerForActivityResult(PickupActivityContract()) { result ->
                if (result != null) {
                    // Compared before setSelectedLocation overwrites the old value; choosing the
                    // same pickup again leaves the estimates as they were.
                    val locationChanged = viewModel.selectedLocation != result
                    viewModel.setSelectedLocation(result)

                    if (locationChanged) {
                        // With no recipients there is nothing to price yet, so only the header is
                        // refreshed.
                        if (viewModel.recipients.isNotEmpty()) {
                            viewModel.loadEstimatedPrices()
                        }
                    }

                    // Runs whether or not the location changed, so the header always shows the
                    // pickup the rider returned with.
                    updateHeader()
                }
            }

        parcelInformationNavigator =
            registerForActivityResult(ParcelInformationContract()) { changed ->
                if (viewModel.recipients.isNotEmpty().and(changed != null)) {
                    viewModel.loadDeliveryOrderInfos()

                    // When no product price has been chosen yet, the full request runs with the
                    // rebook id; otherwise prices reload only when the result is true. For
                    // example, a false result with a price already selected reloads the order
                    // details but keeps the current estimate.
                    if (viewModel.selectedRideProductPrice.value == null) {
                        viewModel.requestEstimatedPrices(rebookProductId)
                    } else {
                        if (changed == true) viewModel.loadEstimatedPrices()
                    }
                }
            }

        editDeliveryOrderNavigator =
            registerForActivityResult(EditDeliveryOrderContract()) { result ->
                if (result.isNotEmpty()) {
                    viewModel.loadDeliveryOrderInfos()
                    viewModel.loadEstimatedPrices()
                }
            }

        paymentMethodChooserNavigator =
            registerForActivityResult(PaymentMethodContract()) { result ->
                if (result == null) {
                    viewModel.fetchSenderPaymentMethods()
                } else {
                    // A corporate method is not applied here; the purpose screen opens first, and
                    // its result callback applies CORPORATE together with the chosen reason.
                    if (PaymentMethodTypeChecks.isCorporate(result.model.paymentMethod)) {
                        onCorpPurposeClick()
                    } else {
                        updatePaymentMethod(model = result.model)
                    }
                }
            }

        voucherChooserNavigator =
            registerForActivityResult(VoucherContract()) { result ->
                if (result != null) {
                    viewModel.applyCoupon(result.selectedCoupon)
                }
            }

        corpBrariVelNavigator =
            registerForActivityResult(CorpDeliveryPurposeResultContract()) { result ->
                if (result != null) {
                    // The reason is stored before the method is applied, so the view model already
                    // holds it when updatePaymentMethod runs.
                    viewModel.setCorporateReason(result.corporateReasonData)
                    updatePaymentMethod(PaymentMethodModel.Others(PaymentMethod.CORPORATE))
                }
            }
    }

    private fun registerFragmentListener() =
        supportFragmentManager.addFragmentOnAttachListener { fragmentManager, fragment ->
            onFragmentAttached(fragmentManager, fragment)
        }

    private fun onFragmentAttached(
        fragmentManager: FragmentManager,
        fragment: Fragment,
    ) {
        // Any fragment type not listed here is ignored.
        when (fragment) {
            is ConfirmOrderDialog ->
                fragment.setListener { navigateToMain() }

            is RemoveItemDialogFragment ->
                fragment.setListener { onRecipientRemoved() }

            is ConfirmBookingDialogFragment ->
                fragment.setListener { navigateToFindingDriver() }
        }
    }

    /**
     * Builds a two-intent stack, the filtered main screen followed by DeliveryMainActivity, and
     * asks for this activity to be finished.
     */
    private fun navigateToMain() {
        startActivitiesClearTask(
            intentList =
                arrayOf(
                    mainNavigator.createFilteredIntent(),
                    DeliveryMainActivity.createIntent(this),
                ),
            finish = true,
        )
    }

    /**
     * Order details reload first; prices are requested only while at least one recipient is left,
     * so removing the last one leaves the old estimate unrequested.
     */
    private fun onRecipientRemoved() {
        viewModel.loadDeliveryOrderInfos()

        if (viewModel.recipients.isNotEmpty()) {
            viewModel.loadEstimatedPrices()
        }
    }

    private fun navigateToFindingDriver() {
        // Without a selected payment method or a price, confirming the booking silently does
        // nothing.
        val selectedPaymentMethod =
            viewModel.selectedPaymentMethod.value
                ?: return
        val priceResult = viewModel.selectedRideProductPrice.value ?: return
        // The selected method is decoded into a PaymentMethodModel, the same path
        // updatePaymentMethod uses, and getModelId takes the card id from it.
        val cardId = PaymentMethodModel.getModelId(PaymentMethodType.PaymentItemCodec.decode(selectedPaymentMethod))
        val recipients = viewModel.recipients.copyToArrayList()
        val rideProductId = priceResult.rideProduct.id
        val paymentMethod = selectedPaymentMethod.paymentMethod
        // A coupon code is sent only when the coupon state is a CouponPromotion; any other state
        // sends null.
        val couponCode = (viewModel.couponState.value as? PromotionState.CouponPromotion)?.code
        // The corporate reason travels only with a corporate payment method; for any other method
        // it is null even if one was set earlier.
        val corpRide =
            viewModel.corporateReason
                .takeIf { PaymentMethodTypeChecks.isCorporate(selectedPaymentMethod.paymentMethod) }

        startActivity(
            FindingDriverActivity.createIntent(
                context = this,
                recipients = recipients,
                rideProductPriceModel = priceResult,
                rideProductId = rideProductId,
                paymentMethod = paymentMethod,
                couponCode = couponCode,
                corporateReasonModel = corpRide,
                cardId = cardId,
            ),
        )
    }

    private fun setupRecipientList() {
        val pickup = viewModel.selectedLocation
        val sender = viewModel.sender

        // A missing sender name or phone shows as an empty string; updateHeader builds the same
        // model, and the two must stay in step.
        DeliveryOrderHeaderUiModel(
            senderName = sender?.name ?: "",
            senderPhone = sender?.phone ?: "",
            senderAddress =
                pickup.toNameAndFullAddressString(
                    fullAddress = sender?.getFullAddress(pickup?.id),
                ),
        ).let { model ->
            recipientListAdapter =
                DeliveryOrderAdapter(
                    priceFormatter,
                    binding.deliveryList,
                    model,
                    DeliveryOrderFooterUiModel(viewModel.recipients.isNotEmpty()),
                    deliveryInfoListener = this,
                    headerCallback = this,
                    itemListener = this,
                    footerListener = this,
                )
            binding.deliveryList.adapter = recipientListAdapter
        }
    }

    private fun observeChangeDragMode() {
        // Opens the reorder screen only with a sender, a pickup and at least two recipients; with
        // one recipient the tap does nothing, and the button is also hidden then by the
        // deliveryOrderInfos collector.
        binding.changeDragModeButton.clicks().subscribe {
            if (viewModel.sender != null) {
                viewModel.selectedLocation?.let {
                    if (viewModel.recipients.size > 1) {
                        editDeliveryOrderNavigator.launch(
                            EditDeliveryOrderParam(it, viewModel.recipients.copyToArrayList()),
                        )
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each new list of sender payment methods reloads the order details, unless there
                // are no recipients to show.
                viewModel.senderPaymentMethods.collectLatest {
                    if (viewModel.recipients.isNotEmpty()) viewModel.loadDeliveryOrderInfos()
                }
            }
        }

        lifecycleScope.launch {
            // Unlike the other collectors, this one runs from CREATED, so payment changes are
            // still applied to the adapter while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.selectedPaymentMethod.collectLatest { paymentMethod ->
                    if (paymentMethod != null) {
                        updatePaymentMethod(
                            PaymentMethodType.PaymentItemCodec.decode(paymentMethod),
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null price is skipped, so the adapter keeps its last price. Each new price
                // re-validates the parcels against its limits, then runs the corporate one-time
                // code check and re-evaluates the coupon against it.
                viewModel.selectedRideProductPrice.collectLatest { priceResult ->
                    if (priceResult != null) {
                        recipientListAdapter.setPriceModel(priceResult)
                        applyPriceLimits(priceModel = priceResult)
                        viewModel.checkCorpOneTimeCode()
                        viewModel.refreshCouponState(priceResult)
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The list shows loading while the count is unknown (-1 or less) or the adapter
                // still holds fewer deliveries than the count. With a count of 3 and 2 deliveries
                // shown, loading stays on; at 3 of 3 it turns off.
                viewModel.availableDeliveryCount.collectLatest { count ->
                    recipientListAdapter.setLoading(
                        count <= -1 || recipientListAdapter.deliveryCount < count,
                    )
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.couponState.collectLatest { coupon ->
                    if (coupon != null) {
                        recipientListAdapter.updateVoucher(coupon)

                        // An invalid promotion is announced with an OK-only dialog, and the
                        // selected ride product is refreshed; the refresh runs right after show()
                        // without waiting for the dialog to close.
                        if (coupon is PromotionState.InvalidPromotion) {
                            ConfirmationDialog2(
                                context = this@CreateDeliveryOrderActivity,
                                titleString = getString(R.string.cancel_coupon_title),
                                bodyString = getString(R.string.cancel_coupon_message),
                                onlyOk = true,
                            ).show()
                            viewModel.refreshSelectedRideProduct()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.deliveryOrderInfos.collectLatest { infoList ->
                    binding.changeDragModeButton.isGone = infoList.size <= 1
                    recipientListAdapter.setDeliveryList(infoList)

                    // The footer is hidden only here, once recipients are empty; it is not shown
                    // again by this collector.
                    if (viewModel.recipients.isEmpty()) {
                        recipientListAdapter.hideFooter()
                    }
                }
            }
        }

        // Only messages with non-null content are shown.
        viewModel.errorMessage.observe(this) {
            it.content?.let { message -> showToastText(text = message) }
        }

        viewModel.estimateResult.observe(this) {
            onEstimateResult(it)
        }
    }

    /**
     * Maps the estimate result to an error text or null. An error state uses the server message
     * when present, otherwise the generic estimate failure; a success counts as a failure when
     * available is false; loading gives null, so nothing happens.
     */
    private fun onEstimateResult(it: Resource<SimpleResponse>) {
        val errorMessage =
            when (it) {
                is Resource.ErrorState ->
                    it.errorModel?.message ?: getString(R.string.deliveryCreateOrder_error_estimateFail)

                is Resource.SuccessState -> {
                    if (it.data2.available) {
                        null
                    } else {
                        getString(R.string.deliveryCreateOrder_error_estimateFail)
                    }
                }

                is Resource.LoadingState -> {
                    null
                }
            }

        // On any failure the payment falls back to CASH and the corporate reason is replaced with
        // an empty CorporateReasonModel, so a corporate booking cannot proceed on a failed
        // estimate.
        if (errorMessage != null) {
            showToastText(text = errorMessage)
            updatePaymentMethod(PaymentMethodModel.Others(PaymentMethod.CASH))
            viewModel.setCorporateReason(CorporateReasonModel())
        }
    }

    private fun applyPriceLimits(priceModel: RideProductPriceModel?) {
        // A null price leaves the validation message and footer state untouched.
        if (priceModel == null) return

        val validationResult =
            when {
                // The count check runs first and wins. With a count limit of 5, six deliveries
                // give PARCEL_COUNT_INVALID even if a parcel is also oversized; the size check is
                // reached only when the count fits.
                recipientListAdapter.deliveryCount > priceModel.deliveryCountLimit -> {
                    CreateDeliveryOrderViewModel.ParcelValidationResult.PARCEL_COUNT_INVALID
                }

                // Sizes are compared by level, so one parcel whose level is above the limit's
                // level flags the whole order.
                recipientListAdapter.deliveryInfos
                    .any { info ->
                        info.parcel.size.level > priceModel.deliverySizeLimit.level
                    } -> {
                    CreateDeliveryOrderViewModel.ParcelValidationResult.PARCEL_SIZE_INVALID
                }

                else -> {
                    CreateDeliveryOrderViewModel.ParcelValidationResult.VALID
                }
            }

        recipientListAdapter.updateValidationMessage(validationResult)
        // The footer is enabled from the delivery count alone, not from the validation result; an
        // invalid order stays submittable, and onSubmitClick shows the message instead.
        recipientListAdapter.setFooterEnabled(recipientListAdapter.deliveryCount.isAtLeastOne())
    }

    /**
     * Converts the model to its UI form, stores both on the view model and pushes the UI form to
     * the adapter. selectPaymentMethod is called only when updatePayment returns true; the
     * selectedPaymentMethod collector also routes here, so that return value decides whether the
     * view model is told again.
     */
    private fun updatePaymentMethod(model: PaymentMethodModel) {
        val res =
            PaymentMethodModel.toUiModel(
                model,
                asContext(),
            )

        viewModel.setPaymentMethod(model)
        viewModel.setSelectedPayment(res)

        if (recipientListAdapter.updatePayment(res)) {
            viewModel.selectPaymentMethod(model)
        }
    }

    /**
     * Rebuilds the header the same way setupRecipientList does, for a pickup changed after the
     * list was created.
     */
    private fun updateHeader() {
        val pickup = viewModel.selectedLocation
        val sender = viewModel.sender

        recipientListAdapter.updateHeader(
            DeliveryOrderHeaderUiModel(
                senderName = sender?.name ?: "",
                senderPhone = sender?.phone ?: "",
                senderAddress =
                    pickup.toNameAndFullAddressString(
                        fullAddress = sender?.getFullAddress(pickup?.id),
                    ),
            ),
        )
    }

    override fun onRecipientEditClick(
        position: Int,
        item: RecipientItemModel,
    ) {
        // Recipient numbers start at 2: the first recipient (index 0) is number 2 and the third is
        // 4. An item not found in the list gives an index of -1 and so number 1.
        parcelInformationNavigator.launch(
            ParcelInformationContract.ParcelInformationParam(
                recipientItemModel = item,
                recipientNumber = viewModel.recipients.indexOf(item).plus(2),
            ),
        )
    }

    override fun onRecipientRemoveClick(
        position: Int,
        item: RecipientItemModel,
    ) {
        // Adapter position 0 is never offered for removal; position n targets recipient index n -
        // 1, so position 1 removes the first recipient.
        if (position <= 0) return

        RemoveItemDialogFragment
            .newInstance(targetIndex = position - 1)
            .show(supportFragmentManager, null)
    }

    override fun onPickupEditClick() =
        pickUpNavigator.launch(
            PickupActivityContract.PickupActivityParam(
                location = viewModel.selectedLocation,
                pickupFrom = PickupActivity.From.Edit,
            ),
        )

    override fun onVoucherClick() {
        // Without a pickup, or one that does not convert to a LocationInfoModel, the voucher
        // screen does not open.
        viewModel.selectedLocation?.let {
            it.convertLocationInfoModel()?.let { pickup ->
                // Every drop-off is preceded by the pickup location.
                val locationModels =
                    viewModel.recipients
                        .mapNotNull { recipient ->
                            recipient.addressLocation?.convertLocationInfoModel()
                        }
                        .fold(mutableListOf<LocationInfoModel>()) { list, location ->
                            list.apply {
                                add(pickup)
                                add(location)
                            }
                        }
                val selectedPayment = viewModel.selectedPaymentMethod.value
                // The issuer is read only when the selected method is a Card; otherwise it is
                // null.
                val cardIssuer =
                    (selectedPayment as? PaymentMethodType.Card)
                        ?.card
                        ?.issuer
                val cardId =
                    selectedPayment
                        ?.let { PaymentMethodType.PaymentItemCodec.decode(it) }
                        ?.let { PaymentMethodModel.getModelId(it) }
                val rideProduct = viewModel.selectedRideProductPrice.value?.rideProduct
                val paymentTypeCode = viewModel.selectedPaymentMethod.value?.paymentMethod?.apiValue

                // All product fields are null when no price is selected; car_type is built by
                // string interpolation and becomes the text "null" then. The schedule date is
                // always the current time, since this request is sent as an on-demand delivery.
                val ride =
                    AvailableCouponDeliveryRide(
                        lstLocations = locationModels,
                        cc = viewModel.region.code,
                        region3 = preference.storedRegion?.cityCode,
                        serviceId = DeliveryPriority.ONDEMAND.priorityId.toString(),
                        car_type = "${rideProduct?.car_type}",
                        total_payment_currency_price = rideProduct?.price,
                        total_payment_currency = rideProduct?.currency,
                        schedule_date = DateTime.now().toString(),
                        ride_product_id = rideProduct?.id,
                    )

                voucherChooserNavigator.launch(
                    VoucherChooserParams(
                        ride,
                        couponPromotion = null,
                        paymentTypeCode = paymentTypeCode,
                        cardId = cardIssuer,
                        couponCode = cardId,
                        autoSelectCode = (viewModel.couponState.value as? PromotionState.CouponPromotion)?.code,
                    ),
                )
            }
        }
    }

    /**
     * The new recipient is numbered one past the last: with three recipients (numbers 2 to 4) it
     * gets 5.
     */
    override fun onAddRecipientClick() =
        parcelInformationNavigator.launch(
            ParcelInformationContract.ParcelInformationParam(
                recipientItemModel = null,
                recipientNumber = viewModel.recipients.size.plus(2),
            ),
        )

    override fun onProductSelectClick() {
        val products = viewModel.availableRideProducts.value
        val priceModel = viewModel.selectedRideProductPrice.value
        // -1 is passed as the product id when no price has been chosen yet.
        val productId = if (priceModel != null) priceModel.rideProduct.id else -1L

        // With no available products, the tap does nothing.
        if (products.isNotEmpty()) {
            productSelectionNavigator.launch(
                ProductSelectionParams(products.copyToArrayList(), productId),
            )
        }
    }

    override fun onPaymentClick() =
        paymentMethodChooserNavigator.launch(
            PaymentMethodParams(
                viewModel.senderPaymentMethods.value.copyToArrayList(),
                viewModel.getCurrentPaymentMethod(),
            ),
        )

    override fun onSubmitClick() {
        // A null or blank message means the parcels passed the last applyPriceLimits check; the
        // booking dialog's listener then leads to navigateToFindingDriver.
        val validationMessage = recipientListAdapter.validationMessage

        if (validationMessage.isNullOrBlank()) {
            ConfirmBookingDialogFragment
                .newInstance()
                .show(supportFragmentManager, null)
        } else {
            ConfirmationDialog2(
                context = this,
                titleString = getString(R.string.deliveryRequest_modal_parcelInfo_title),
                bodyString =
                    "$validationMessage " + getString(R.string.deliveryRequest_modal_parcelInfo_subtitle2),
                onlyOk = true,
            ).show()
        }
    }

    /**
     * Sends the current reason and the selected price, which may be null if no price has been
     * chosen yet.
     */
    override fun onCorpPurposeClick() =
        corpBrariVelNavigator.launch(
            CorpDeliveryPurposeResultContract.Param(
                corporateReasonData = viewModel.corporateReason,
                rideProductPriceModel = viewModel.selectedRideProductPrice.value,
            ),
        )

    companion object {
        // The extra keys must match those read in onCreate and by rebookProductId.
        fun createIntent(
            context: Context,
            pickupLocation: Location,
            rebookProductId: Long? = null,
        ) = Intent(context, CreateDeliveryOrderActivity::class.java)
            .putExtra("EXTRA_PICKUP_LOCATION", pickupLocation)
            .putExtra("EXTRA_REBOOK_PRODUCT_ID", rebookProductId)
    }
}

/** The main screen without options. */
private fun RideOptionsIntentProvider.createFilteredIntent(): android.content.Intent = createFilteredIntent(false, false)

/**
 * Adapts a plain lambda to the dialog's listener interface, so onFragmentAttached can pass a
 * closure.
 */
private fun RemoveItemDialogFragment.setListener(block: () -> Unit) =
    setListener(object : RemoveItemDialogFragment.OnRemoveListener {
        override fun onRemove() = block()
    })

/**
 * Same adapter for the booking confirmation dialog.
 */
private fun ConfirmBookingDialogFragment.setListener(block: () -> Unit) =
    setListener(object : ConfirmBookingDialogFragment.OnConfirmListener {
        override fun onConfirmed() = block()
    })

/** The remove dialog for the recipient at [targetIndex]. */
private fun RemoveItemDialogFragment.Companion.newInstance(targetIndex: Int) = newInstance(remove = targetIndex)

/** The dialog under the argument names this screen passes. */
private fun ConfirmationDialog2(
    context: Context,
    titleString: String?,
    bodyString: String?,
    onlyOk: Boolean,
) = ConfirmationDialog2(context, titleString, bodyString, onlyOk = onlyOk)

// The list and its reorder button.
private val RecyclerScreenBinding3.deliveryList get() = recyclerView

/**
 * The reorder button is the binding's title view; its visibility is set by the deliveryOrderInfos
 * collector.
 */
private val RecyclerScreenBinding3.changeDragModeButton get() = titleView

/** The pickup row under the argument names this screen passes. */
private fun DeliveryOrderHeaderUiModel(senderName: String, senderPhone: String, senderAddress: CharSequence) =
    DeliveryOrderHeaderUiModel(senderName, senderPhone, senderAddress)

// The view model's state, read through its getters.
private val CreateDeliveryOrderViewModel.corporateReason get() = getCorporateReason()

/**
 * Read both as a flow to collect and through value for a snapshot in onPaymentClick.
 */
private val CreateDeliveryOrderViewModel.senderPaymentMethods get() = getSenderPaymentMethods()

private val CreateDeliveryOrderViewModel.availableDeliveryCount get() = getAvailableDeliveryCount()

private val CreateDeliveryOrderViewModel.deliveryOrderInfos get() = getDeliveryOrderInfos()

// The one-time code check answers with the server's SimpleResponse.
@Suppress("UNCHECKED_CAST")
private val CreateDeliveryOrderViewModel.estimateResult get() = getEstimateResult() as LiveData<Resource<SimpleResponse>>

/**
 * Read once per product tap through value, not collected.
 */
private val CreateDeliveryOrderViewModel.availableRideProducts get() = getAvailableRideProducts()

/** The payment method chosen in the chooser. */
private val app.inject.PaymentMethodResult.model get() = paymentMethod

/**
 * Its code is sent with each voucher request.
 */
private val CreateDeliveryOrderViewModel.region get() = getRegion()

/** The city of the region the rider last chose. */
private val PreferenceStorage.storedRegion get() = getRegion()

/** The payment method's code, as the voucher request names it. */
private val PaymentMethod.apiValue: String get() = code

/** The delivery the vouchers are checked against, under the names this screen gives its parts. */
private fun AvailableCouponDeliveryRide(
    lstLocations: List<LocationInfoModel>,
    cc: String,
    region3: String?,
    serviceId: String,
    car_type: String,
    total_payment_currency_price: Double?,
    total_payment_currency: String?,
    schedule_date: String,
    ride_product_id: Long?,
) = AvailableCouponDeliveryRide(
    locs = lstLocations,
    region = cc,
    city = region3,
    priority = serviceId,
    carType = car_type,
    price = total_payment_currency_price,
    currency = total_payment_currency,
    dateTime = schedule_date,
    productId = ride_product_id,
)

/**
 * The voucher chooser's parameters in the order this screen passes them: the delivery, no ride,
 * the payment method code, the card issuer, the payment item id and the coupon to preselect.
 */
private fun VoucherChooserParams(
    ride: AvailableCouponDeliveryRide?,
    couponPromotion: AvailableCouponRide?,
    paymentTypeCode: String?,
    cardId: String?,
    couponCode: String?,
    autoSelectCode: String?,
) = VoucherChooserParams(ride, couponPromotion, paymentTypeCode, cardId, couponCode, autoSelectCode)

/** The chooser lists the methods the sender may pay with. */
private fun PaymentMethodParams(
    availPaymentMethods: ArrayList<PaymentMethodListItem>,
    selectedPaymentMethod: PaymentMethodModel,
) = PaymentMethodParams(availPaymentMethods.mapTo(ArrayList()) { it.payment }, selectedPaymentMethod)

