/*
 * Books an on-demand delivery batch for the stored sender and the given recipients, then follows
 * the resulting ride until it reaches pickup or expires. createDelivery turns each recipient into
 * a DeliveryCreate, waits for the chat connection attempt and hands the batch to
 * createBulkDelivery. When that booking succeeds, the new ride id is stored in rideIdState. The
 * screen then passes an id to observeRide, which turns live ride status into ridePhaseEvents.
 * stateAndRideId and rideIdChanges both read rideIdState at the moment they emit. Cancel outcomes
 * go out through the result LiveData, and booking errors go out through errorMessages.
 */
package io.cyvenor.tada.rider.view.delivery.findingdriverpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.chat.ChatManager
import app.delivery.CreateAndBookDeliveryUseCase
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPriority
import io.cyvenor.tada.rider.data.legacy.app.DeliverySize
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.Location
import io.cyvenor.tada.rider.data.legacy.app.PriceType
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryCreate
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.delivery.asFlow
import payment3.PaymentMethod2
import provider.ResourceProvider
import app.data.DeliveryRepository2
import app.data.RideRepositoryImpl2
import resource.Resource
import resource.data2
import resource.errorModel
import app.ride.CancelRideParameters
import app.ride.CancelRideUseCase
import java.util.Locale

class FindingDriverViewModel(
    private val deliveryRepository: DeliveryRepository2,
    private val rideRepository: RideRepositoryImpl2,
    private val cancelRideUseCase: CancelRideUseCase,
    private val createAndBookDeliveryUseCase: CreateAndBookDeliveryUseCase,
    private val chatManager: ChatManager,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {
    /**
     * Null until a booking succeeds, then holds the latest ride id, which createDelivery reuses as
     * the previous ride id when withRideId is true. As a StateFlow it keeps only the newest value
     * and ignores an emit equal to the current one.
     */
    private val rideIdState = MutableStateFlow<String?>(null)
    val rideId = rideIdState.asStateFlow()

    /**
     * This flow has no replay, so a message emitted while nothing collects is dropped, and emit
     * suspends until the current collectors have taken it.
     */
    private val _errorMessages = MutableSharedFlow<String>()
    val errorMessages = _errorMessages.asSharedFlow()

    /**
     * The event carries no data; its collectors get whatever rideIdState holds when the event
     * passes, which is null before any booking has succeeded.
     */
    private val _unitEvents = MutableSharedFlow<Unit>()

    // Emits the current ride id each time triggerUnit() fires
    val rideIdChanges = _unitEvents.map { rideIdState.value }

    /**
     * Keeps the last cancel outcome, so an observer that subscribes later still receives it right
     * away, unlike the shared flows in this class.
     */
    private val _result = MutableLiveData<Resource<Any>>()
    val result: LiveData<Resource<Any>>
        get() = _result

    /**
     * Only observeRide feeds this flow, and it has no replay, so a phase reached before the page
     * collects stateAndRideId is lost.
     */
    private val ridePhaseEvents = MutableSharedFlow<FindingDriverState>()

    /**
     * Each phase is paired with the ride id current when it passes through the map, so a Pickup
     * that arrives after a booking stored id "a" comes out as (Pickup, "a").
     */
    val stateAndRideId: Flow<Pair<FindingDriverState, String?>> =
        ridePhaseEvents.map { it to rideIdState.value }

    fun getSender(): Sender? = deliveryRepository.getSender()
    /**
     * This default location is the pickup place for every delivery in the batch; when it is null,
     * every pickup field goes out null.
     */
    fun getLocation(): Location? = deliveryRepository.getDefaultLocation()

    /**
     * viewModelScope runs on the main dispatcher, so assigning _result.value directly is allowed;
     * the ride id comes from the caller, not from rideIdState.
     */
    fun cancelRide(rideId: String, param: CancelRideParam) {
        viewModelScope.launch {
            val result = cancelRideUseCase.executeSafely(CancelRideParameters(rideId = rideId, param = param))
            _result.value = result
        }
    }

    /**
     * Only delegates to the repository; it leaves rideIdState and any booking already in flight
     * untouched.
     */
    fun clearRecipients() {
        deliveryRepository.clearRecipients()
    }

    fun createDelivery(
        recipientList: ArrayList<RecipientItemModel>,
        paymentMethod: PaymentMethod2,
        promoId: Long?,
        note: String?,
        corporateReason: CorporateReasonModel?,
        paymentToken: String?,
        withRideId: Boolean,
    ) {
        // Without a stored sender the call returns silently: nothing is booked and no error
        // message is emitted.
        val sender = getSender() ?: return
        // Read before booking, so when withRideId is true the earlier ride's id, or null if no
        // booking has succeeded yet, travels as the previous ride id.
        val noteToDriver = if (withRideId) rideId.value else null
        val location = getLocation()
        // Builds one DeliveryCreate per recipient in list order; an empty list still goes on to
        // book an empty batch.
        val deliveryCreateList = recipientList.map { recipient ->
            val region = Region.fromCode(sender.region)?.code ?: Region.CAMBODIA.code
            val size = DeliverySize.fromStringRes(recipient.sizeRes).str
            val priority = DeliveryPriority.ONDEMAND.priorityId
            val amountToReceive = recipient.amountToReceive
            val currency = recipient.amountCurrency?.code
            // Only a positive amount makes the recipient pay: 12.5 gives RECEIVER_PAYING, while
            // null, 0.0 or a negative amount gives RECEIVER_PREPAID.
            val priceType = if (amountToReceive != null && amountToReceive > 0.0) {
                PriceType.RECEIVER_PAYING.id
            } else {
                PriceType.RECEIVER_PREPAID.id
            }
            // The sender side always uses SENDER_PAY_ON_PICKUP, whatever price type the recipient
            // gets.
            val sendPrepaid = PriceType.SENDER_PAY_ON_PICKUP.id
            // Locale.ENGLISH keeps the upper-casing independent of the device locale, whose rules
            // (such as Turkish dotted and dotless i) could otherwise change letters.
            val paymentMethodCode = paymentMethod.code.uppercase(Locale.ENGLISH)
            val addressLocation = recipient.addressLocation
            DeliveryCreate(
                region = region,
                size = size,
                priority = priority,
                amountToReceive = amountToReceive,
                currencyAmountToReceive = currency,
                receiverPriceType = priceType,
                prepaidPriceType = sendPrepaid,
                paymentMethod = paymentMethodCode,
                senderId = sender.id,
                senderName = sender.name,
                senderPhoneNumber = sender.phone,
                receiverName = recipient.name,
                receiverPhoneNumber = recipient.phoneNumber,
                saveRecipient = false,
                pickupLocationId = location?.id,
                pickupName = location?.name,
                pickupAddress = location?.address,
                pickupLatitude = location?.latitude,
                pickupLongitude = location?.longitude,
                pickupGooglePlaceId = location?.googlePlaceId,
                pickupAddressDetails = sender.locationDetail,
                deliveryName = addressLocation?.name,
                deliveryAddress = addressLocation?.address,
                deliveryLatitude = addressLocation?.latitude,
                deliveryLongitude = addressLocation?.longitude,
                deliveryGooglePlaceId = addressLocation?.googlePlaceId,
                deliveryAddressDetails = recipient.addressDetailLocation,
                deliveryNote = recipient.noteToDriver,
                tagging = recipient.tagging
            )
        }
        // The batch is built before the chat step, so sender and location are read at call time.
        // The booking itself starts from the chat manager's callback, not on this line.
        chatManager.runWithChat(
            whatIf = {
                createBulkDelivery(deliveryCreateList, promoId, note, corporateReason, noteToDriver, paymentToken)
            })
    }

    private fun createBulkDelivery(
        deliveryCreate: List<DeliveryCreate>,
        promoId: Long?,
        note: String?,
        corporateReason: CorporateReasonModel?,
        noteToDriver: String?,
        paymentToken: String?,
    ) {
        // The corporate reason, code and tag all go out null when corporateReason is null, and
        // noteToDriver fills the previous-ride slot of the param.
        val deliveryBulkCreateAndBookParam = DeliveryBulkCreateAndBookParam(deliveryCreate,
                promoId, note = note, tripReason = corporateReason?.tripReason,
                oneTimeCode = corporateReason?.oneTimeCode, tripTag = corporateReason?.tripTag,
                noteToDriver = noteToDriver, paymentToken = paymentToken)

        // Runs asynchronously after createDelivery has returned, so a second call can start a
        // second booking alongside the first.
        viewModelScope.launch {
            // A success only updates rideIdState, so the screen learns of the booking through
            // rideId; a Loading result changes nothing.
            when (val result = createAndBookDeliveryUseCase.executeSafely(deliveryBulkCreateAndBookParam)) {
              is Resource.SuccessState<*> -> rideIdState.emit(result.data2.rideId)
              is Resource.Loading -> { }
              is Resource.ErrorState -> {
                  // Falls back to a generic string resource when the error has no model or its
                  // message is null.
                  val errorMessage = result.errorModel?.message ?: resourceProvider.getStringById(R.string.label_something_went_wrong)
                  _errorMessages.emit(errorMessage)
              }
            }
        }
    }

    /**
     * Each call launches a separate collection in viewModelScope, which runs until the flow ends
     * or the scope is cleared.
     */
    fun observeRide(rideId: String) {
        viewModelScope.launch {

            // Only status updates matter here; any other ride variant that the flow delivers is
            // ignored.
            rideRepository.observeFirebaseRide(FireBaseRide.FirebaseRideStatus(uuid = rideId))
                .asFlow()
                .collect { firebaseRide ->
                    when(firebaseRide){
                        is FireBaseRide.FirebaseRideStatus -> {
                            // Only PICKUP and EXPIRED reach the page, and every other status is
                            // dropped. Because emit waits for the page's collectors, a slow
                            // collector holds back the next ride update.
                            when (firebaseRide.status){
                                RideStatus.PICKUP -> ridePhaseEvents.emit(FindingDriverState.Pickup)
                                RideStatus.EXPIRED -> ridePhaseEvents.emit(FindingDriverState.Expired)
                                else -> Unit
                            }
                        }

                        else -> Unit
                    }
                }
        }

    }

    /**
     * emit is a suspend call on a flow with no replay, so it runs in a coroutine, and only
     * collectors subscribed at that moment receive the signal.
     */
    fun triggerUnit() {
        viewModelScope.launch {
            _unitEvents.emit(Unit)
        }
    }
}

/**
 * One delivery of the booking under the names this page gives its parts: the parcel price the
 * recipient pays and its type, the sender's price type and payment method, the sender and the
 * recipient, and the pickup (the sender's default location) and drop-off places.
 */
private fun DeliveryCreate(
    region: String,
    size: String?,
    priority: Int,
    amountToReceive: Double?,
    currencyAmountToReceive: String?,
    receiverPriceType: Int?,
    prepaidPriceType: Int?,
    paymentMethod: String,
    senderId: String,
    senderName: String?,
    senderPhoneNumber: String?,
    receiverName: String,
    receiverPhoneNumber: String,
    saveRecipient: Boolean,
    pickupLocationId: String?,
    pickupName: String?,
    pickupAddress: String?,
    pickupLatitude: Double?,
    pickupLongitude: Double?,
    pickupGooglePlaceId: String?,
    pickupAddressDetails: String?,
    deliveryName: String?,
    deliveryAddress: String?,
    deliveryLatitude: Double?,
    deliveryLongitude: Double?,
    deliveryGooglePlaceId: String?,
    deliveryAddressDetails: String?,
    deliveryNote: String?,
    tagging: io.cyvenor.tada.rider.data.legacy.app.param.Tagging?,
) = DeliveryCreate(
    region = region,
    size = size,
    priority = priority,
    priceParcel = amountToReceive,
    priceParcelCurrency = currencyAmountToReceive,
    priceParcelType = receiverPriceType,
    priceDeliveryType = prepaidPriceType,
    senderPaymentMethod = paymentMethod,
    userFromUUID = senderId,
    userFromName = senderName,
    userFromPhone = senderPhoneNumber,
    userToName = receiverName,
    userToPhone = receiverPhoneNumber,
    // The pickup is the sender's default location (getLocation). No field carries saveRecipient.
    locationFromDefault = true,
    locationFromUUID = pickupLocationId,
    locationFromName = pickupName,
    locationFromAddress = pickupAddress,
    locationFromLat = pickupLatitude,
    locationFromLng = pickupLongitude,
    locationFromGooglePlaceId = pickupGooglePlaceId,
    locationFromDetail = pickupAddressDetails,
    locationToName = deliveryName,
    locationToAddress = deliveryAddress,
    locationToLat = deliveryLatitude,
    locationToLng = deliveryLongitude,
    locationToGooglePlaceId = deliveryGooglePlaceId,
    locationToDetail = deliveryAddressDetails,
    commentToDriver = deliveryNote,
    tagging = tagging,
)

/**
 * The booking under the names this page gives its parts: the chosen ride product, the coupon code
 * (note), the corporate reason, code and tag, the ride a retry follows (noteToDriver) and the
 * payment item (paymentToken).
 */
private fun DeliveryBulkCreateAndBookParam(
    deliveries: List<DeliveryCreate>,
    rideProductId: Long?,
    note: String?,
    tripReason: String?,
    oneTimeCode: String?,
    tripTag: String?,
    noteToDriver: String?,
    paymentToken: String?,
) = DeliveryBulkCreateAndBookParam(
    deliveries = deliveries,
    rideProductId = rideProductId,
    rideCouponCode = note,
    corpTripReason = tripReason,
    corpOnetimeCode = oneTimeCode,
    corpTripTag = tripTag,
    previousRideId = noteToDriver,
    paymentItemUuid = paymentToken,
)

/** Runs [whatIf] once the chat connection is ensured, or when it can't be; the booking goes on either way. */
private fun ChatManager.runWithChat(whatIf: () -> Unit) = ensureConnected(success = whatIf, error = whatIf)

/**
 * A thin alias over getString, which the error path uses to read a string resource by id.
 */
private fun ResourceProvider.getStringById(resId: Int): String = getString(resId)

/**
 * Reads the repository's sender property; when it is null, no sender is stored and createDelivery
 * returns without booking.
 */
private fun DeliveryRepository2.getSender(): Sender? = sender

/** A base ride cancel under the argument names this page passes. */
private fun CancelRideParameters(rideId: String, param: CancelRideParam) =
    CancelRideParameters(rideId = rideId, cancelParam = param)

/** The currency's ISO code. */
private val app.locale.Currency2.code: String get() = code()
