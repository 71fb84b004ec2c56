/*
 * Runs the create-delivery-order screen: it collects the pickup location, the recipients, a
 * payment method and a coupon, then asks use cases for ride products and their estimated prices,
 * and exposes the results as read-only StateFlows plus one LiveData. A typical sequence loads the
 * sender payment methods, which also picks a selected method, then calls requestEstimatedPrices or
 * refreshEstimatedPrices to fetch the available products and choose one. loadEstimatedPrices,
 * refreshSelectedRideProduct and applyCoupon then re-price within that set. No estimate request is
 * sent until a location, a selected payment method and at least one recipient with an address
 * exist. Coupon changes go through emitCouponState, which also sets the isNormalDelivery flag that
 * later requests send.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder

import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.evvito.CheckCorpOnetimeCodeUseCase
import app.data.DeliveryRepository2
import app.data.PaymentMethodRepository
import app.data.UserRepository
import app.delivery.DeliveryCountByRegionUseCase
import app.delivery.EstimatedPriceParameter
import app.delivery.EstimatedPriceUseCase
import app.delivery.GetDeliveryPaymentMethods
import app.delivery.MapRecipientParcelTags
import app.delivery.RideProductsByPriceUseCase
import display.getPaymentMethodName
import payment3.PaymentMethod2
import app.location4.FusedLocationProviderClient2
import app.pay.usecase.DefaultPaymentMethodUseCase
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import resource.Resource
import resource.errorModel
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice as EstimationPrice
import util.isNotBlankString
import util.isNotEmptyCollection
import io.cyvenor.tada.rider.core.domain.delivery.GetAvailableRideProductsByEstimatedPriceParameters
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPriority
import io.cyvenor.tada.rider.data.legacy.app.DeliverySize
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.PaymentMethodListItem
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderInfoUiModel
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Keeps screen state in private mutable flows and hands out asStateFlow views, so only this class
 * writes them. Most work is launched in viewModelScope, which cancels it when the view model is
 * cleared.
 */
class CreateDeliveryOrderViewModel(
    private val preference: PreferenceStorage,
    private val userRepository: UserRepository,
    private val deliveryRepository: DeliveryRepository2,
    private val payRepository: PaymentMethodRepository,
    private val getAvailableRideProductsByEstimatedPriceUseCase: RideProductsByPriceUseCase,
    private val getEstimatedPriceForAvailableRideProductsUseCase: EstimatedPriceUseCase,
    private val getSenderPaymentMethodsUseCase: GetDeliveryPaymentMethods,
    private val getAvailableDeliveryCountByRegionUseCase: DeliveryCountByRegionUseCase,
    private val getTagTranslatedRecipientListUseCase: MapRecipientParcelTags,
    private val checkCorpOneTimeCodeUseCase: CheckCorpOnetimeCodeUseCase,
    private val getDefaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
    private val resourceProvider: ResourceHelper,
    private val fusedLocationProviderClient: FusedLocationProviderClient2
) : BaseViewModel() {

    /**
     * Pickup point for every estimate. It is set by setSelectedLocation and written to the
     * repository only by saveSelectedLocation.
     */
    private var selectedLocation: Location? = null
    /**
     * Its oneTimeCode is the only input that lets checkCorpOneTimeCode run.
     */
    private var corporateReason: CorporateReasonModel? = null
    /**
     * Has three values. It becomes false after NonePromotion and null after a coupon or implicit
     * promotion, and InvalidPromotion leaves it unchanged. Products requests send it as
     * allowAutoApply, and estimate requests send it as isNormalDelivery.
     */
    private var isNormalDelivery: Boolean? = null

    /**
     * Returns null when the user has no corporate account, and checkCorpOneTimeCode then does
     * nothing.
     */
    fun getCorporateModel(): CorporateModel? = userRepository.getCorporate()

    enum class ParcelValidationResult { PARCEL_COUNT_INVALID, PARCEL_SIZE_INVALID, VALID}

    /**
     * The product shown as chosen. It stays null until a fetch or selectRideProduct sets it, and
     * handleEstimatePriceResult changes nothing while it is null.
     */
    private val selectedRideProductPrice =
        MutableStateFlow<RideProductPriceModel?>(null)

    /**
     * Filled by fetchAvailableRideProducts. handleEstimatePriceResult keeps only ids already
     * present here, so re-pricing through that path can only shrink this list.
     */
    private val availableRideProducts =
        MutableStateFlow<List<RideProductPriceModel>>(emptyList())

    private val senderPaymentMethods =
        MutableStateFlow<List<PaymentMethodListItem>>(arrayListOf())

    /**
     * While this is null, buildEstimationPrices returns an empty list and every estimate path
     * stops with a warning.
     */
    private val selectedPaymentMethod =
        MutableStateFlow<PaymentMethodType?>(null)

    /**
     * Null means no promotion decision has been made yet. Only CouponPromotion sends its code as
     * the referral code.
     */
    private val couponState =
        MutableStateFlow<PromotionState?>(null)

    /**
     * Stays at -1 until the region count request succeeds, so -1 means the count is unknown.
     */
    private val availableDeliveryCount = MutableStateFlow(-1)

    private val deliveryOrderInfos =
        MutableStateFlow<List<DeliveryOrderInfoUiModel>>(emptyList())

    /**
     * Set with value from viewModelScope, which runs on the main dispatcher, as LiveData.setValue
     * requires.
     */
    private val estimateResult = MutableLiveData<Resource<Any>>()

    /**
     * On success it emits the list first and then the method resolved against it. An error is only
     * logged and Loading is ignored, so both flows keep their previous values.
     */
    private suspend fun fetchSenderPaymentMethodsOnce() {
        val paymentResource = getSenderPaymentMethodsUseCase.executeSafely(Unit)
        when (paymentResource) {
            is Resource.ErrorState -> {
                Logger.error(paymentResource.errorModel?.message ?: "Failed!")
            }
            Resource.Loading -> {}
            is Resource.SuccessState -> {
                val paymentMethods = paymentResource.data
                senderPaymentMethods.emit(paymentMethods)
                val selected = resolvePaymentMethod(paymentMethods)
                selectedPaymentMethod.emit(selected)
            }
        }
    }

    /**
     * The country serves as the order key and is sent as the region of the products request.
     */
    private fun getDeliveryOrderKey(): String {
        return deliveryRepository.getCountry()
    }

    fun getEstimateResult(): LiveData<Resource<Any>> {
        return estimateResult
    }
    fun getCorporateReason(): CorporateReasonModel? {
        return corporateReason
    }

    /**
     * Chooses by priority. First comes the stored current method, if the sender list offers that
     * kind. Next comes the use case's default, which is also saved to payRepository. Otherwise
     * cash is used. For example, if the stored method is not offered but the default is, the
     * default becomes both the stored and the returned method.
     */
    private suspend fun resolvePaymentMethod(paymentMethods: List<PaymentMethodListItem>): PaymentMethodType {

        // Requested on every call, even when the stored method wins and the default goes unused.
        val defaultMethodResult = getDefaultPaymentMethodUseCase
            .executeSafely(
                DefaultPaymentMethodUseCase.Param(
                    fusedLocationProviderClient = fusedLocationProviderClient
                )
            )

        // A failed or loading default lookup counts as no default, which leads to cash when the
        // stored method is also not offered.
        val defaultMethod = if (defaultMethodResult is Resource.SuccessState) {
            defaultMethodResult.data?.defaultPaymentMethod
        } else {
            null
        }
        // Compares only the PaymentMethod2 kind, not the specific card or item.
        if (paymentMethods.any { it.payment == getCurrentPaymentMethod().paymentMethod }) {
            return PaymentMethodModel.toUiModel(getCurrentPaymentMethod(), resourceProvider)
        } else {
            if(defaultMethod != null && paymentMethods.any { it.payment == defaultMethod.paymentMethod }){
                setPaymentMethod(defaultMethod)
                return PaymentMethodModel.toUiModel(defaultMethod, resourceProvider)
            } else {

                return PaymentMethodType.Others(
                    paymentMethod = PaymentMethod2.CASH,
                    displayName = PaymentMethod2.CASH.getPaymentMethodName(
                        resProvider = resourceProvider,
                    )
                )
            }
        }
    }

    /**
     * Builds one entry per recipient that has an address, and recipients without one are dropped.
     * For example, three recipients with one address missing give two entries. It returns an empty
     * list when there are no recipients, no selected method or no location, and every caller
     * treats empty as "cannot estimate".
     */
    private fun buildEstimationPrices(): List<DeliveryEstimationPrice> {
        if (getRecipients().isEmpty()) return emptyList()

        val paymentMethod = selectedPaymentMethod.value?.paymentMethod ?: return emptyList()
        val senderLocation = selectedLocation ?: return emptyList()

        return getRecipients()
            .filter { it.addressLocation != null }
            .map { recipient ->
                val recipientLocation = recipient.addressLocation
                    ?: throw RuntimeException(
                        "Address of recipient's location cannot be null " +
                                "for getAvailableRideProductsByEstimatedPrice()!"
                    )

                // Priority is always ONDEMAND. The method code is uppercased with Locale.ENGLISH
                // so that a device locale such as Turkish cannot change letters like "i".
                DeliveryEstimationPrice(
                    size = DeliverySize.fromStringRes(recipient.sizeRes).str,
                    priority = DeliveryPriority.ONDEMAND.priorityId,
                    pickupLatitude = senderLocation.latitude,
                    pickupLongitude = senderLocation.longitude,
                    destinationLatitude = recipientLocation.latitude,
                    destinationLongitude = recipientLocation.longitude,
                    paymentMethod = paymentMethod.apiName.uppercase(Locale.ENGLISH)
                )
            }
    }

    /**
     * Maps the UI payment type back to a model and returns that model's id. It is null when no
     * method is selected.
     */
    private fun buildPaymentMethodLabel(): String? =
        selectedPaymentMethod.value
            ?.let { PaymentMethodType.PaymentItemCodec.toPaymentMethodModel(it) }
            ?.let { PaymentMethodModel.getModelId(it) }

    // Runs in its own coroutine; the caller does not wait for the result.
    private suspend fun fetchAvailableRideProducts(
        estimationPrices: List<DeliveryEstimationPrice>,
        selectedRideProductId: Long?
    ) {
        // The work runs in a separate child coroutine, so callers continue before products arrive
        // and before the selection changes.
        viewModelScope.launch {
            // Only an explicit coupon sends a code, and implicit promotions send none.
            val referralCode = (couponState.value as? PromotionState.CouponPromotion)?.code
            val hasReferral = referralCode.isNotBlankString()

            val parameter = GetAvailableRideProductsByEstimatedPriceParameters(
                deliveryOrderKey = getDeliveryOrderKey(),
                priorityId = DeliveryPriority.ONDEMAND.priorityId.toString(),
                deliveryEstimationPriceList = estimationPrices,
                referralCode = referralCode,
                isNormalDelivery = isNormalDelivery,
                deliveryPaymentMethod = buildPaymentMethodLabel()
            )

            val response = getAvailableRideProductsByEstimatedPriceUseCase.executeSafely(parameter)
            // A failed or empty response returns early and leaves the earlier products and
            // selection in place.
            if (response !is Resource.SuccessState) return@launch

            val products = response.data.takeIf { it.isNotEmptyCollection() } ?: return@launch

            availableRideProducts.emit(products)

            // With a referral code, the requested id is ignored and the cheapest eligible
            // discounted product is chosen. Without one, the requested id must appear in the list,
            // or nothing is selected even though the new list was already emitted.
            val targetProduct = if (selectedRideProductId != null && !hasReferral) {
                products.find { it.rideProduct.id == selectedRideProductId } ?: return@launch
            } else {
                selectCheapestRideProduct(products, hasReferral)
            }

            targetProduct?.let {
                selectedRideProductPrice.emit(it)
                updateCouponState(it)
            }

            // The referral found no eligible discounted product. The member count comes from the
            // previously selected product, or 0 if none was selected.
            if (hasReferral && targetProduct == null) {
                val noOfMembers = selectedRideProductPrice.value
                    ?.availableCouponCount ?: 0
                emitCouponState(PromotionState.InvalidPromotion(noOfMembers))
            }
        }
    }

    /**
     * Re-applies an estimate result. Non-success results are ignored. Products are limited to ids
     * already available and then emitted, and a selection is updated only if one already exists.
     */
    private fun handleEstimatePriceResult(result: Resource<List<RideProductPriceModel>>) {
        viewModelScope.launch {
            val data = result as? Resource.SuccessState<List<RideProductPriceModel>> ?: return@launch
            val referralCode = (couponState.value as? PromotionState.CouponPromotion)?.code
            val hasReferral = referralCode.isNotBlankString()
            val availableIds = availableRideProducts.value.map { it.rideProduct.id }.toSet()
            val products = data.data.filter { it.rideProduct.id in availableIds }
            availableRideProducts.emit(products)

            // With no current selection, only the list is updated and coupon state is left alone.
            val currentProductId = selectedRideProductPrice.value?.rideProduct?.id ?: return@launch
            val cheapest = selectCheapestRideProduct(products, hasReferral)
            // The cheapest eligible product wins, and the current product's new price is used only
            // when none is eligible.
            val updatedProduct = cheapest ?: products.firstOrNull { it.rideProduct.id == currentProductId }

            when {
                updatedProduct != null -> {
                    selectedRideProductPrice.emit(updatedProduct)
                    updateCouponState(updatedProduct)
                }
                hasReferral -> {
                    val noOfMembers = selectedRideProductPrice.value?.availableCouponCount ?: 0
                    emitCouponState(PromotionState.InvalidPromotion(noOfMembers))
                }
            }
        }
    }

    /**
     * Sets isNormalDelivery before emitting, so collectors reacting to the new state see the
     * matching flag.
     */
    private fun emitCouponState(state: PromotionState) {
        viewModelScope.launch {
            when (state) {
                is PromotionState.NonePromotion -> isNormalDelivery = false
                is PromotionState.CouponPromotion, is PromotionState.ImplicitPromotion -> isNormalDelivery = null
                is PromotionState.InvalidPromotion -> Unit
            }
            couponState.emit(state)
        }
    }

    fun checkCorpOneTimeCode() {
        // Returns silently without a non-blank one-time code, a corporate id or a selected
        // product, and then nothing is posted to estimateResult.
        val code = corporateReason?.oneTimeCode?.takeIf { !it.isNullOrBlank() } ?: return
        val corporateCode = getCorporateModel()?.id ?: return
        val productPrice = selectedRideProductPrice.value ?: return

        viewModelScope.launch {
            val params = CheckCodeAvailableParam(
                oneTimecode = code,
                groupCode = corporateCode,
                userUuid = preference.getUuid2(),
                amount = productPrice.price.value,
                currency = productPrice.price.currency,
                carType = productPrice.rideProduct.carType.code,
                fareType = productPrice.rideProduct.fareType?.value
            )
            // The whole Resource, error or success, goes to estimateResult for the screen to
            // interpret.
            estimateResult.value = checkCorpOneTimeCodeUseCase.executeSafely(params)
        }
    }

    /**
     * Only downgrades an explicit coupon when the given product has no discount. The member count
     * comes from the currently selected product, not the argument.
     */
    fun validateCouponForProduct(productPriceModel: RideProductPriceModel) {
        if (couponState.value is PromotionState.CouponPromotion && productPriceModel.priceDiscount == null) {
            val noOfMembers = selectedRideProductPrice.value?.availableCouponCount ?: 0
            emitCouponState(PromotionState.InvalidPromotion(noOfMembers))
        }
    }

    private fun fetchDeliveryCountByRegion() {
        viewModelScope.launch {
            // Only success is emitted, so a failure leaves the count at its previous value, or -1.
            val result = getAvailableDeliveryCountByRegionUseCase.executeSafely(getRegion())
            if (result is Resource.SuccessState) {
                availableDeliveryCount.emit(result.data)
            }
        }
    }

    /**
     * Derives the promotion for a product in this order: coupon code with title gives
     * CouponPromotion, and promotion code with title gives ImplicitPromotion. If neither applies,
     * an earlier explicit coupon becomes InvalidPromotion, and anything else becomes
     * NonePromotion. For example, a product with promotionCode and discountTitle but no couponCode
     * yields ImplicitPromotion.
     */
    private fun updateCouponState(productPrice: RideProductPriceModel) {
        val newState = when {
            productPrice.couponCode != null && productPrice.discountTitle != null -> {
                PromotionState.CouponPromotion(
                    code = productPrice.couponCode ?: "",
                    title = productPrice.discountTitle ?: ""
                )
            }

            productPrice.promotionCode != null && productPrice.discountTitle != null -> {
                PromotionState.ImplicitPromotion(
                    title = productPrice.discountTitle ?: "",
                    code = productPrice.promotionCode ?: ""
                )
            }

            couponState.value is PromotionState.CouponPromotion -> {
                PromotionState.InvalidPromotion(
                    noOfMembers = productPrice.availableCouponCount
                )
            }

            else -> {
                PromotionState.NonePromotion(productPrice.availableCouponCount)
            }
        }
        // Emits only when the state changes by equality, so repeating the same product does not
        // re-run emitCouponState.
        if (couponState.value != newState) emitCouponState(newState)
    }

    /** The coupon state for the product the screen shows. */
    fun refreshCouponState(productPrice: RideProductPriceModel) = updateCouponState(productPrice)

    /**
     * A product qualifies when its delivery count limit covers the recipient count and its size
     * limit level covers the largest parcel. With a referral, it also needs a discount. For
     * example, three parcels with levels 1, 2 and 1 need count ≥ 3 and level ≥ 2, and of two
     * qualifying products priced 100 and 80, the one at 80 is returned. It returns null when none
     * qualify.
     */
    private fun selectCheapestRideProduct(
        products: List<RideProductPriceModel>,
        hasReferral: Boolean
    ): RideProductPriceModel? {

        val recipients = getRecipients()
        val deliveryCount = recipients.size
        // With no recipients, maxSize is 0, so any size limit qualifies.
        val maxSize = recipients.maxOfOrNull { it.size.level } ?: 0

        val eligibleProducts = products.filter { product ->
            deliveryCount <= product.deliveryCountLimit &&
                    product.deliverySizeLimit.level >= maxSize &&
                    (!hasReferral || product.priceDiscount != null)
        }
        return eligibleProducts.minByOrNull { it.price.value }
    }

    fun getAvailableDeliveryCount(): StateFlow<Int> {
        return availableDeliveryCount.asStateFlow()
    }

    fun fetchSenderPaymentMethods() {
        viewModelScope.launch {
            fetchSenderPaymentMethodsOnce()
        }
    }

    fun getAvailableRideProducts(): StateFlow<List<RideProductPriceModel>> = availableRideProducts.asStateFlow()

    /**
     * First fetch of products for the current inputs. The id, if given, is kept as the selection
     * unless a referral code forces the cheapest discounted product.
     */
    fun requestEstimatedPrices(selectedRideProductId: Long?) {
        viewModelScope.launch {
            val estimationPrices = buildEstimationPrices()
            if (estimationPrices.isEmpty()) {
                Logger.warn("Estimated prices cannot perform without recipient information!")
                return@launch
            }
            fetchAvailableRideProducts(estimationPrices, selectedRideProductId)
        }
    }

    fun getSender(): Sender {
        return deliveryRepository.getSender()
    }

    fun getCouponState(): StateFlow<PromotionState?> = couponState.asStateFlow()

    fun getSelectedPaymentMethod(): StateFlow<PaymentMethodType?> {
        return selectedPaymentMethod.asStateFlow()
    }

    fun getSelectedRideProductPrice(): StateFlow<RideProductPriceModel?> {
        return selectedRideProductPrice.asStateFlow()
    }

    /**
     * Reloads payment methods first so that the selected method, and therefore the estimate
     * entries, match the sender's current list before fetching products.
     */
    fun refreshEstimatedPrices(selectedRideProductId: Long?) {
        launchSafely(viewModelScope) {
            fetchSenderPaymentMethodsOnce()

            val estimationPrices = buildEstimationPrices()
            if (estimationPrices.isEmpty()) {
                Logger.warn("Estimated prices cannot perform without recipient information!")
                return@launchSafely
            }
            fetchAvailableRideProducts(estimationPrices, selectedRideProductId)
        }
    }

    /**
     * Re-prices the already available products with the current coupon and flag. The result goes
     * through handleEstimatePriceResult, which limits it to existing ids.
     */
    fun loadEstimatedPrices() {
        viewModelScope.launch {
            val estimationPrices = buildEstimationPrices()

            if (estimationPrices.isEmpty()) {
                Logger.warn("Estimated prices cannot perform without recipient information!")
                return@launch
            }

            val referralCode = (couponState.value as? PromotionState.CouponPromotion)?.code

            val parameter = EstimatedPriceParameter(
                referralCode = referralCode,
                isNormalDelivery = isNormalDelivery,
                paymentItemUuid = buildPaymentMethodLabel(),
                deliveryInfos = estimationPrices
            )

            val response2 = getEstimatedPriceForAvailableRideProductsUseCase.executeSafely(
                input = parameter
            )

            handleEstimatePriceResult(response2)
        }
    }

    fun getRecipients(): List<RecipientItemModel> {
        return deliveryRepository.getRecipients()
    }

    fun getDeliveryOrderInfos(): StateFlow<List<DeliveryOrderInfoUiModel>> {
        return deliveryOrderInfos.asStateFlow()
    }

    fun getCurrentPaymentMethod(): PaymentMethodModel {
        return payRepository.getPaymentMethodFlow().value
    }
    fun getSenderPaymentMethods(): StateFlow<List<PaymentMethodListItem>> {
        return senderPaymentMethods.asStateFlow()
    }

    /**
     * Translates the recipients' parcel tags, writes the translated list back to the repository,
     * and emits one row per recipient. If translation fails, no rows are emitted and the
     * repository is unchanged.
     */
    fun loadDeliveryOrderInfos() {

        launchSafely(viewModelScope) {
            val recipients = getRecipients()

            val param = MapRecipientParcelTags.ItemsParam(
                items = recipients
            )

            val result = getTagTranslatedRecipientListUseCase.executeSafely(param)
            if (result is Resource.SuccessState) {

                val updatedRecipients = result.data
                deliveryRepository.setRecipients(updatedRecipients)

                val infos = updatedRecipients
                    .map { recipient ->
                        DeliveryOrderInfoUiModel(
                            model = recipient
                        )
                    }
                deliveryOrderInfos.emit(infos)
            }
        }

        // Started separately, so the region count loads without waiting for the tag translation.
        fetchDeliveryCountByRegion()
    }

    fun getRegion(): Region {
        return deliveryRepository.getRegion()
    }

    /** The delivery region, read as a property by the booking confirmation dialog. */
    val region: Region
        /**
         * A property getter would compile to getRegion(), which clashes with the function above,
         * so the getter is given another JVM name.
         */
        @JvmName("regionValue") get() = getRegion()

    /**
     * Changes the selection without re-pricing, so prices stay stale until an estimate call runs.
     */
    fun setSelectedPayment(payment: PaymentMethodType) {
        selectedPaymentMethod.value = payment
    }

    /**
     * A credit card choice reloads the sender methods, which may change the selected method,
     * before re-pricing. The estimate entries are built here only to check that they are not
     * empty, and loadEstimatedPrices builds them again.
     */
    fun selectPaymentMethod(currentPaymentMethod: PaymentMethodModel) {
        viewModelScope.launch {
            if (currentPaymentMethod.paymentMethod == PaymentMethod2.CREDITCARD) {
                fetchSenderPaymentMethodsOnce()
            }

            val estimationPrices = buildEstimationPrices()
            if (estimationPrices.isEmpty()) {
                Logger.warn("Estimated prices cannot perform without recipient information!")
                return@launch
            }

            loadEstimatedPrices()
        }
    }

    fun getSelectedLocation(): Location? {
        return selectedLocation
    }

    fun setSelectedLocation(selectedLocation: Location) {
        this.selectedLocation = selectedLocation
    }

    /**
     * Re-prices without any referral code. If the selected product is still offered, its fresh
     * price becomes the selection and the whole fresh list replaces the available list without
     * filtering. Otherwise the result goes through handleEstimatePriceResult.
     */
    fun refreshSelectedRideProduct() {
        viewModelScope.launch {
            val estimationPrices = buildEstimationPrices()
            if (estimationPrices.isEmpty()) {
                Logger.warn("Estimated prices cannot perform without recipient information!")
                return@launch
            }

            val parameter = EstimatedPriceParameter(
                referralCode = null,
                isNormalDelivery = isNormalDelivery,
                paymentItemUuid = buildPaymentMethodLabel(),
                deliveryInfos = estimationPrices
            )

            val freshPriceResult = getEstimatedPriceForAvailableRideProductsUseCase
                .executeSafely(parameter)
            val freshPriceData = (freshPriceResult as? Resource.SuccessState)
                ?.data
                ?: return@launch

            val currentId = selectedRideProductPrice.value
                ?.rideProduct?.id

            val refreshedProduct = freshPriceData.find {
                // A null current id matches nothing, so the fallback path handles the case where
                // no product is selected.
                currentId != null && it.rideProduct.id == currentId
            }

            if (refreshedProduct == null) {
                handleEstimatePriceResult(freshPriceResult)
                return@launch
            }

            selectedRideProductPrice.emit(refreshedProduct)
            availableRideProducts.emit(freshPriceData)
            updateCouponState(refreshedProduct)
        }
    }

    /**
     * A null model removes the coupon and becomes NonePromotion, with the member count from the
     * selected product or 0. Prices are then reloaded with the new state.
     */
    fun applyCoupon(model: CouponModel?) {
        val noOfMembers = selectedRideProductPrice.value
            ?.availableCouponCount ?: 0

        val newState = when {
            model != null -> PromotionState.CouponPromotion(model)
            else -> PromotionState.NonePromotion(noOfMembers)
        }
        emitCouponState(newState)

        loadEstimatedPrices()
    }

    fun updateParcelInfo(index: Int, onUpdated: () -> Unit) {
        // Removes the recipient at index. The repository receives onUpdated and controls when it
        // runs.
        deliveryRepository.removeRecipient(index, onUpdated)
    }

    fun clearDeliveryInfo() {
        deliveryRepository.clearRecipients()
    }

    fun saveSelectedLocation() {
        deliveryRepository.setLocation(selectedLocation)
    }

    fun setCorporateReason(reason: CorporateReasonModel?) {
        corporateReason = reason
    }

    fun setPaymentMethod(value: PaymentMethodModel) {
        payRepository.setPaymentMethod(value)
    }

    /**
     * The emission is launched, but the coupon state is derived right away from the argument, not
     * from the flow.
     */
    fun selectRideProduct(rideProductPriceModel: RideProductPriceModel) {
        viewModelScope.launch {
            selectedRideProductPrice.emit(rideProductPriceModel)
        }
        updateCouponState(rideProductPriceModel)
    }
}

/** The payment method's code, as the estimate request names it. */
private val PaymentMethod2.apiName: String get() = code

/** The sender, loaded when the pickup screen opened this one. */
private fun DeliveryRepository2.getSender(): Sender = sender!!

/** One drop-off of the estimate under the names this screen gives its parts. */
private fun DeliveryEstimationPrice(
    size: String,
    priority: Int,
    pickupLatitude: Double,
    pickupLongitude: Double,
    destinationLatitude: Double,
    destinationLongitude: Double,
    paymentMethod: String,
) = EstimationPrice(
    size = size,
    priority = priority,
    locationFromLat = pickupLatitude,
    locationFromLng = pickupLongitude,
    locationToLat = destinationLatitude,
    locationToLng = destinationLongitude,
    senderPaymentMethod = paymentMethod,
)

/**
 * The products request under this screen's names: the order key is the region, the coupon the
 * referral code, and a normal delivery (no promotion chosen) allows no automatic coupon.
 */
private fun GetAvailableRideProductsByEstimatedPriceParameters(
    deliveryOrderKey: String,
    priorityId: String,
    deliveryEstimationPriceList: List<EstimationPrice>,
    referralCode: String?,
    isNormalDelivery: Boolean?,
    deliveryPaymentMethod: String?,
) = GetAvailableRideProductsByEstimatedPriceParameters(
    region = deliveryOrderKey,
    deliveryPriority = priorityId,
    deliveryInfos = deliveryEstimationPriceList,
    rideCouponCode = referralCode,
    allowAutoApply = isNormalDelivery,
    paymentItemUuid = deliveryPaymentMethod,
)

/** The one-time code check under this screen's names. */
private fun CheckCodeAvailableParam(
    oneTimecode: String,
    groupCode: Long,
    userUuid: String,
    amount: Double,
    currency: String,
    carType: Int,
    fareType: Int?,
) = CheckCodeAvailableParam(
    code = oneTimecode,
    corporateId = groupCode,
    userId = userUuid,
    ridePrice = amount,
    currency = currency,
    carType = carType,
    fareType = fareType,
)

/** A recipient row of the order list. */
private fun DeliveryOrderInfoUiModel(model: RecipientItemModel) = DeliveryOrderInfoUiModel(parcel = model)
