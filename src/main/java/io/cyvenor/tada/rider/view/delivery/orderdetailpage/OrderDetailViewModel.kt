/*
 * Loads and shows the detail of one order, either a received delivery (looked up by delivery id)
 * or a sent ride (looked up by ride id), and publishes it through LiveData: the order itself, the
 * driver, the info rows and a list of detail entities. The screen starts separate Rx streams for
 * delivery status, driver position, ride changes, chat messages and ride detail; each subscription
 * is added to the base class getDisposables(). The bottom sheet state in uiState decides how much
 * of the detail list is shown. In Collapse, the list is cut to start at a status header; in every
 * other state it is shown whole. orderType must be set before a load, because the list builders
 * and the payment auth-hold check read it. For a sent ride, a failed payment hold exposes a
 * drop-off time through dropOffTimeFlow until setPaymentAuthHoldFailed submits one.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.chat.ChatManager
import app.data.DeliveryRepository2
import app.delivery.getSender
import app.data.RideRepositoryImpl2 as RideRepository
import app.delivery.DeliveryDetailsUseCase
import app.delivery.ExpiredDeliveryRideUseCase
import app.delivery.GetDeliveryRideAndRideParameter
import app.delivery.GetDeliveryRideUseCase
import app.delivery.GetRideParcelLocations
import app.delivery.GetSenderMe
import app.delivery.IsSameRegionParameters
import app.delivery.IsSameRegionUseCase
import app.delivery.ParcelLocationParameters
import app.delivery.ParcelLocationUseCase
import app.delivery.RideParcelLocationsParameters
import app.delivery.SenderMeParameters
import app.delivery.StubDeliveryUseCase
import app.delivery.SubmitRideDateTime
import app.delivery.map.AuthHoldFailedUiModel
import app.delivery.map.buildDetailList
import app.delivery.map.buildRideDetailList
import app.fare.display.formatDistance
import app.fare.display.toCurrency
import app.fare.display.toDisplayText
import app.locale.Currency2
import payment3.PaymentMethod2
import app.location4.FusedLocationProviderClient2 as FusedLocationClient
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import resource.Resource
import resource.data2
import com.sendbird.android.GroupChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import com.sendbird.android.SendBirdException
import inbox.usecase.MarkAsReadInboxParameters
import inbox.usecase.MarkAsReadUseCase
import io.cyvenor.tada.rider.core.domain.rate.GetLegitRateInfoUseCase
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryDetailEntity
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatus
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseDelivery
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.FirebaseDeliveryPureRideModel
import io.cyvenor.tada.rider.data.legacy.app.FirebaseDeliveryStatusModel
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.headerList
import io.cyvenor.tada.rider.data.legacy.app.response.GetParcelLocationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideParcelLocationsResponse
import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import io.cyvenor.tada.rider.model.util.displayingDeliveryRideStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class OrderDetailViewModel(
    private val applicationScope: CoroutineScope,
    private val deliveryRepository: DeliveryRepository2,
    private val rideRepository: RideRepository,
    private val chatManager: ChatManager,
    private val senderMeUseCase: GetSenderMe,
    private val validateDeliveryRegionUseCase: IsSameRegionUseCase,
    private val getDeliveryRideAndRideUseCase: GetDeliveryRideUseCase, // For Sender Delivery
    private val getDeliveryAndRideToRideModelUseCase: DeliveryDetailsUseCase, // For Receive Delivery
    private val getParcelLocationUseCase: ParcelLocationUseCase,
    private val getRideParcelLocationsUseCase: GetRideParcelLocations,
    private val buildMessageTemplateUseCase: StubDeliveryUseCase,
    private val markAsReadInboxUseCase: MarkAsReadUseCase,
    private val getLegitRateInfoUseCase: GetLegitRateInfoUseCase,
    private val checkPaymentAuthHoldFailedDeliveryUseCase: ExpiredDeliveryRideUseCase,
    private val setPaymentAuthHoldFailedDeliveryUseCase: SubmitRideDateTime,
    private val resourceProvider: ResourceHelper,
    private val priceFormatter: PriceFormatter,
) : BaseViewModel() {

    /**
     * Written only by setOrderType. Loads started through loadOrderDetail or normRequestRide keep
     * whatever value was set last, and the detail list builders and
     * checkPaymentAuthHoldFailedDelivery read that value.
     */
    private var orderType: OrderType? = null
    /**
     * Status of the last loaded order. findHeaderIndex reads it, and while it is null a collapsed
     * sheet shows the whole detail list.
     */
    private var displayingDeliveryRideStatus: DisplayingDeliveryRideStatus? = null

    private val deliveryRideResponseLive = MutableLiveData<DeliveryRideResponse>()
    private val rideModelLive = MutableLiveData<RideModel>()
    private val driverInfoLive = MutableLiveData<RideDriverInfo>()
    private val deliveryLive = MutableLiveData<Delivery>()
    private val legitRateInfoLive = MutableLiveData<Resource<*>>()
    private val driverLocationLive = MutableLiveData<DriverLocationModel>()
    private val displayItems = MutableLiveData<List<DeliveryDetailEntity>>()
    private val infoItems = MutableLiveData<List<Pair<String, String>>>()
    private val chatMessage = MutableLiveData<SendBirdDataModel>()
    private val firebaseDeliveryRide = MutableLiveData<FirebaseDeliveryPureRideModel>()
    private val deliveryStatusMap = MutableLiveData<Map<String, FirebaseDeliveryStatusModel>>()
    private val _rideDetailLive = MutableLiveData<app.resource2.Resource<DeliveryRideResponse?>>()
    private val senderMeResultLive = MutableLiveData<Resource<*>>()
    private val locationEnabled = MutableLiveData<Boolean>()
    private val liveDeliveryStatus = MutableLiveData<GetParcelLocationResponse?>()
    private val rideParcelLocationsLive = MutableLiveData<GetRideParcelLocationsResponse?>()
    private val eventLive = MutableLiveData<Any>()

    /**
     * Starts as Initial. setExpanded leaves Initial only once, and toggleUiState only swaps
     * Collapse and Expanded, so Hidden is never left by these methods.
     */
    private val mutableUiState: MutableStateFlow<BottomSheetState> =
        MutableStateFlow(BottomSheetState.Initial())

    val uiState: StateFlow<BottomSheetState> = mutableUiState.asStateFlow()
    /**
     * Full detail list from the last load; displayItems holds a suffix of it chosen by
     * updateDisplayedItems.
     */
    private var deliveryList: List<DeliveryDetailEntity> = emptyList()
    /**
     * Id of the last chat message passed to chatMessage, kept so a repeated emission of the same
     * message is dropped.
     */
    private var lastMessageId: Long? = null

    /**
     * Non-null while a sent ride's payment hold has failed and still waits for a drop-off time
     * from the user.
     */
    private val mutableDropOffTime = MutableStateFlow<AuthHoldFailedUiModel?>(null)
    val dropOffTimeFlow: StateFlow<AuthHoldFailedUiModel?> = mutableDropOffTime.asStateFlow()

    val displayItemsLive: LiveData<List<DeliveryDetailEntity>> get() = displayItems
    val deliveryStatusMapLive: LiveData<Map<String, FirebaseDeliveryStatusModel>> get() = deliveryStatusMap
    val driverInfo: LiveData<RideDriverInfo> get() = driverInfoLive
    val rideDetailLive: LiveData<app.resource2.Resource<DeliveryRideResponse?>> get() = _rideDetailLive
    val driverLocation: LiveData<DriverLocationModel> get() = driverLocationLive
    val delivery: LiveData<Delivery> get() = deliveryLive
    val deliveryRideResponse: LiveData<DeliveryRideResponse> get() = deliveryRideResponseLive
    val parcelLocation: LiveData<GetParcelLocationResponse?> get() = liveDeliveryStatus
    val rideModel: LiveData<RideModel> get() = rideModelLive
    val infoItemsLive: LiveData<List<Pair<String, String>>> get() = infoItems
    val firebaseDeliveryRideLive: LiveData<FirebaseDeliveryPureRideModel> get() = firebaseDeliveryRide
    val senderMeResult: LiveData<Resource<*>> get() = senderMeResultLive
    val event: LiveData<Any> get() = eventLive
    val chatMessageLive: LiveData<SendBirdDataModel> get() = chatMessage

    fun getSender(): Sender? {
        return deliveryRepository.getSender()
    }

    fun setOrderType(orderType: OrderType) {
        // Stored before loading because the loaders read this.orderType when they build the detail
        // list.
        this.orderType = orderType
        loadOrderDetail(orderType)
    }

    /**
     * A ride change pushed by Firebase: the order is loaded again.
     */
    fun normRequestRide(orderType: OrderType) = loadOrderDetail(orderType)

    /**
     * Receive loads by delivery id and Sent by ride id; both run in coroutines, so results arrive
     * later on the LiveData fields.
     */
    fun loadOrderDetail(orderType: OrderType) {
        when (orderType) {
            is OrderType.Receive -> loadDelivery(orderType.deliveryId)
            is OrderType.Sent -> loadRide(orderType.rideId)
        }
    }

    fun checkLocationEnabled(fusedLocationProviderClient: FusedLocationClient) {
        viewModelScope.launch {
            val result = validateDeliveryRegionUseCase.executeSafely(
                IsSameRegionParameters(fusedLocationProviderClient),
            )
            // Only a success is posted, so a failed check leaves the previous value and
            // isLocationEnabled keeps returning false until one succeeds.
            if (result is Resource.SuccessState) {
                val isSameRegion: Boolean = result.data2
                locationEnabled.postValue(isSameRegion)
            }
        }
    }

    fun markInboxItemAsRead(topicIdentifier: String?, inboxItemId: String?) {
        // At least one identifier is needed; with both null the call only logs a warning.
        if (topicIdentifier == null && inboxItemId == null) {
            Timber.w("Either topicIdentifier or inboxItemId should not be null.")
            return
        }
        // Launched on the injected applicationScope instead of viewModelScope, so clearing this
        // ViewModel does not cancel the mark-as-read call.
        applicationScope.launch {
            markAsReadInboxUseCase.executeSafely(
                MarkAsReadInboxParameters(
                    topicIdentifier = topicIdentifier,
                    inboxItemId = inboxItemId,
                )
            )
        }
    }

    fun observeDeliveryFromSender(senderId: String, rideId: String) {
        // Work runs on the io scheduler and results come back on the main thread, so
        // handleDeliveryUpdate can assign LiveData.value directly.
        val disposable = deliveryRepository.observeDelivery(
            FireBaseDelivery.DeliveryRideFromSender(senderId = senderId, rideId = rideId),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                handleDeliveryUpdate(event)
            }
        disposable.addTo(getDisposables())
    }

    private fun handleDeliveryUpdate(event: FireBaseDelivery) {
        if (event !is FireBaseDelivery.DeliveryRideFromSender) return
        // The map is assigned only when it differs from the current one, so an identical snapshot
        // does not wake observers.
        if (event.value != this.deliveryStatusMap.value) {
            this.deliveryStatusMap.value = event.value
        }
    }

    fun observeDriverPosition(rideId: String) {
        // With no schedulers set here, handleDriverPosition assigns LiveData.value on whatever
        // thread the stream emits on, and that must be the main thread.
        val disposable = rideRepository.observeRide(FireBaseRide.DriverPosition(uuid = rideId))
            .subscribe { event ->
                handleDriverPosition(event)
            }
        disposable.addTo(getDisposables())
    }

    private fun handleDriverPosition(event: FireBaseRide) {
        if (event !is FireBaseRide.DriverPosition) return
        // A null position is skipped, so the last known driver location stays on screen.
        if (event.getPosition() == null) return
        event.getPosition()?.let { driverLocationLive.value = it }
    }

    fun observeRideUpdates(rideId: String) {
        val disposable = rideRepository.observeRide(FireBaseRide.DeliveryRide(uuid = rideId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                handleDeliveryRide(event)
            }
        disposable.addTo(getDisposables())
    }

    private fun handleDeliveryRide(event: FireBaseRide) {
        if (event !is FireBaseRide.DeliveryRide) return
        // Same equality guard as handleDeliveryUpdate: an unchanged ride model is not emitted
        // again.
        if (event.value != this.firebaseDeliveryRide.value)
            this.firebaseDeliveryRide.value = event.value
    }

    fun observeChatMessages() {
        val disposable = rideRepository.observeSendBirdMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { chatMessage ->
                handleSendBirdMessage(chatMessage)
            }
        disposable.addTo(getDisposables())
    }

    private fun handleSendBirdMessage(sendBirdMessage: SendBirdDataModel) {
        val newMessageId = sendBirdMessage.messageId
        // A message is passed on only when its id differs from the previous one. For ids 5, 5, 6
        // observers get message 5 once, then 6.
        if (lastMessageId == null || newMessageId != lastMessageId) {
            lastMessageId = sendBirdMessage.messageId
            chatMessage.value = sendBirdMessage
        }
    }

    /**
     * On success it publishes the delivery ride and ride model, then rebuilds the list, status,
     * chat, info rows and driver info. It then starts the parcel-location load and runs the
     * auth-hold check inside the same coroutine; on a failed result nothing changes.
     */
    private fun loadRide(rideId: String) =
        launchSafely(viewModelScope) {
            val result = getDeliveryRideAndRideUseCase.executeSafely(
                GetDeliveryRideAndRideParameter(
                    rideId,
                    true,
                ),
            )
            if (result is Resource.SuccessState) {
                val (deliveryRideResponse, rideModel) = result.data2
                deliveryRideResponseLive.value = deliveryRideResponse
                rideModelLive.value = rideModel
                // Built with the current orderType, which setOrderType has already stored.
                val list = deliveryRideResponse.buildRideDetailList(orderType)
                deliveryList = list
                updateDisplayedItems()
                val status = deliveryRideResponse.displayingDeliveryRideStatus
                displayingDeliveryRideStatus = status
                // The chat channel is opened only when the ride carries a chat URL.
                rideModel.chatUrl?.let { connectChannel(it) }
                buildRideInfoItems(deliveryRideResponse, rideModel)
                updateDriverInfo(
                    rideModel.driverInfo,
                    deliveryRideResponse.deliveries,
                    status,
                )
                // Runs in its own coroutine; its result arrives separately on
                // rideParcelLocationsLive.
                loadRideParcelLocations(rideModel.id)
                // Suspends this coroutine until the expiry check returns.
                checkPaymentAuthHoldFailedDelivery(deliveryRideResponse)
            }
        }

    private suspend fun checkPaymentAuthHoldFailedDelivery(data: DeliveryRideResponse) {
        // Copied into a local so the smart cast to OrderType.Sent holds; received deliveries skip
        // the check.
        val orderType = orderType
        if (orderType !is OrderType.Sent) return

        // The current instant in UTC milliseconds is the now the expiry use case compares against.
        val now = DateTime.now().withZone(DateTimeZone.UTC).millis
        when (val result = checkPaymentAuthHoldFailedDeliveryUseCase.executeSafely(
            ExpiredDeliveryRideUseCase.ExpiryCheckParam(
                data,
                now,
            ),
        )) {
            is Resource.ErrorState -> Unit
            is Resource.LoadingState -> Unit
            is Resource.SuccessState<*> -> {
                val expiredData = result.data2

                // A null result clears any shown drop-off time; otherwise the model takes the ride
                // id and the ride detail's drop-off time.
                mutableDropOffTime.value = expiredData?.let { data ->
                    AuthHoldFailedUiModel(
                        data.rideId,
                        data.rideDetail.dropOffTime,
                    )
                }
            }
        }
    }

    fun setPaymentAuthHoldFailed(rideId: String, dateTime: DateTime?) {
        viewModelScope.launch {
            // With no time given, the current UTC instant is submitted.
            val time = dateTime ?: DateTime.now().withZone(DateTimeZone.UTC)
            setPaymentAuthHoldFailedDeliveryUseCase.executeSafely(
                SubmitRideDateTime.Parameters(rideId, time.millis),
            )
            // Cleared whatever the submit returned, so the drop-off prompt goes away after any
            // attempt.
            mutableDropOffTime.value = null
        }
    }

    private fun connectChannel(channelUrl: String) {
        // The channel is opened only after a successful reconnect; with error = null a failed
        // reconnect does nothing here.
        chatManager.reconnect(success = {
            openChannel(channelUrl)
        }, error = null)
    }

    private fun openChannel(channelUrl: String) {
        // getChannel answers through a callback; onChannelConnected gets the channel together with
        // any Sendbird error.
        GroupChannel.getChannel(channelUrl) { channel, e ->
            onChannelConnected(channel, e)
        }
    }

    private fun onChannelConnected(
        channel: GroupChannel,
        e: SendBirdException?,
    ) {
        // Handle error.
        if (e != null) {
            // On a lookup error the chat connection is dropped and no refresh is attempted.
            chatManager.disconnect()
            return
        }
        // After the refresh, onChannelLoaded disconnects whether or not it failed.
        channel.refresh { error ->
            onChannelLoaded(error)
        }
    }

    private fun onChannelLoaded(e: SendBirdException?) {
        // Handle error.
        if (e != null) {
            chatManager.disconnect()
            return
        }
        chatManager.disconnect()
    }

    fun getParcelLocationRecords(): LiveData<GetRideParcelLocationsResponse?> = rideParcelLocationsLive

    private fun formatTotalPrice(data: DeliveryRideResponse, priceFormatter: PriceFormatter): String {
        // Sums pricePromptPayOnPickupForSender over all deliveries. For example, 2.5 and 3.0 give
        // 5.5, formatted in the first delivery's currency.
        var totalPrice = 0.0
        data.deliveries.forEach { delivery ->
            totalPrice += delivery.pricePromptPayOnPickupForSender.value
        }
        // first() needs at least one delivery; an unknown currency code falls back to USD.
        val currency = data.deliveries.first().pricePromptPayOnPickupForSender.currency
        return priceFormatter.format(
            totalPrice,
            Currency2.fromCode(currency, Currency2.USD),
        )
            .toString()
    }

    // Position of the header that precedes the current status, so the collapsed sheet starts there.
    private fun findHeaderIndex(): Int {
        // With no status or no header list for it, index 0 is returned and the whole list is
        // shown.
        val status = displayingDeliveryRideStatus ?: return 0
        val headers = status.headerList ?: return 0
        val displayingItem = headers.indexOf(status)
        // Picks the header just before the current status in headerList, or the status itself when
        // it is first. With headers [A, B, C], status C gives B and status A gives A.
        val header = headers[if (displayingItem != 0) displayingItem - 1 else displayingItem] ?: return 0

        // Position in deliveryList of the first header entity for that status; if none matches, 0
        // is used.
        val index = deliveryList.indexOf(
            deliveryList.filterIsInstance<DeliveryDetailEntity.DeliveryDetailHeader>()
                .firstOrNull { it.status == header } ?: return 0,
        )
        return index
    }

    fun updateDisplayedItems() {
        // Only Collapse trims the list; Initial, Hidden and Expanded all show it from index 0.
        val displayingIndx = when (uiState.value) {
            is BottomSheetState.Collapse -> findHeaderIndex()
            is BottomSheetState.Initial,
            is BottomSheetState.Hidden,
            is BottomSheetState.Expanded -> 0
        }
        // A view from the chosen index to the end: with 8 items and index 3, items 3 to 7 are
        // shown.
        displayItems.value =
            deliveryList.subList(displayingIndx, deliveryList.size)
    }

    fun saveDeliveries(newList: List<Delivery>) {
        deliveryRepository.saveDeliveries(newList)
    }

    fun observeRideDetail(rideId: String) {
        val disposable = deliveryRepository.observeRideDetail(rideId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { r ->
                _rideDetailLive.value = r
            }
        disposable.addTo(getDisposables())
    }

    fun updateRiderOnline(refresh: Boolean = true) {
        viewModelScope.launch {
            // The loading markers wrap only the use case call; the result is published whatever
            // its state.
            startLoading2()
            val result = senderMeUseCase.executeSafely(
                SenderMeParameters(refresh),
            )
            endLoading2()
            senderMeResultLive.value = result
        }
    }

    /**
     * Only changes the sheet state. displayItems is not recomputed here, so updateDisplayedItems
     * must be called for the list to follow the new state.
     */
    fun toggleUiState() {
        viewModelScope.launch {
            when (uiState.value) {
                is BottomSheetState.Collapse -> mutableUiState.emit(
                    BottomSheetState.Expanded(),
                )

                is BottomSheetState.Hidden -> Unit

                is BottomSheetState.Expanded -> mutableUiState.emit(
                    BottomSheetState.Collapse(),
                )

                is BottomSheetState.Initial -> Unit
            }
        }
    }

    fun setExpanded(visible: Boolean) {
        // Checked before launching, so once the sheet has left Initial, later calls do nothing.
        if (uiState.value !is BottomSheetState.Initial) return

        viewModelScope.launch {
            val state = if (visible) {
                BottomSheetState.Collapse()
            } else {
                BottomSheetState.Hidden()
            }
            mutableUiState.emit(state)
        }
    }

    private fun buildDeliveryInfoItems(delivery: Delivery, rideModel: RideModel) {
        val infoItems = mutableListOf<Pair<String, String?>>()
        // The receiver's pay-on-finish price. A zero amount gives null, which removes both the
        // fare row and the payment method row; the currency falls back to KHR.
        val totalFareFormatted =
            delivery.pricePromptPayOnFinishForReceiver.value
                .takeIf { it != 0.0 }
                ?.let {
                    priceFormatter.formatAmount(
                        it,
                        delivery.pricePromptPayOnFinishForReceiver.currency.toCurrency(Currency2.KHR),
                    )
                }

        totalFareFormatted?.let {
            infoItems += resourceProvider.getStringById(2131821708) to totalFareFormatted
        }

        infoItems += resourceProvider.getStringById(2131821663) to
                formatDistance(rideModel, resourceProvider)

        // The payment method row is added only when the receiver has a fare to pay.
        if (totalFareFormatted != null) {
            infoItems += resourceProvider.getStringById(2131821889) to
                    PaymentMethod2.fromValue(delivery.senderPaymentMethod).toDisplayText(resourceProvider)
        }

        this.infoItems.value = infoItems.toList().filterIsInstance<Pair<String, String>>()
    }

    private fun buildRideInfoItems(response: DeliveryRideResponse, rideModel: RideModel) {
        val infoItems = mutableListOf<Pair<String, String?>>()
        val totalPrice =
            formatTotalPrice(
                response,
                priceFormatter,
            )

        // The total always comes first and is taken from formatTotalPrice, so the response needs
        // at least one delivery.
        infoItems += resourceProvider.getStringById(2131821706) to totalPrice

        // The system fee row appears only for a positive fee, and a positive tax adds a bracketed
        // suffix to its label; with a fee of 1.2 and a tax of 0.1, the label gets " (" + tax text
        // + ")".
        if (rideModel.creatorSystemFee > 0.0) {
            val systemFeeTax = rideModel.creatorSystemFeeTax

            val systemFeeTaxType =
                if (systemFeeTax > 0.0) {
                    " (" + resourceProvider.getStringById(
                        2131821810,
                    ) + ")"
                } else {
                    ""
                }

            infoItems +=
                resourceProvider.getStringById(2131822324) + systemFeeTaxType to priceFormatter.format(
                    rideModel.creatorSystemFee,
                    rideModel.currency,
                ).toString()
        }
        infoItems +=
            resourceProvider.getStringById(
                2131821664,
            ) to formatDistance(rideModel, resourceProvider)

        // The payment method is read from the first delivery; with no deliveries the row is left
        // out.
        val firstDelivery = response.deliveries.firstOrNull()
        if (firstDelivery != null) {
            infoItems += resourceProvider.getStringById(2131821889) to
                    PaymentMethod2.fromValue(firstDelivery.senderPaymentMethod).toDisplayText(resourceProvider)
        }

        this.infoItems.value = infoItems.toList().filterIsInstance<Pair<String, String>>()
    }

    private fun updateDriverInfo(
        driverInfo: RideDriverInfo?,
        deliveries: List<Delivery>,
        deliveryRideStatus: DisplayingDeliveryRideStatus?,
    ) {
        // Without a driver nothing is posted, so any earlier driver info stays.
        if (driverInfo == null) return
        when (deliveryRideStatus) {
            // For a cancelled order the driver info is not updated.
            DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED, DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED -> return
            DisplayingDeliveryRideStatus.RETURNED -> {
                // For a returned order the driver is shown only when no delivery is still waiting
                // to be returned.
                if (deliveries.none { it.statusEnum == DeliveryStatus.WAITING_TO_RETURN }) {
                    driverInfoLive.value = driverInfo
                }
            }
            else -> driverInfoLive.value = driverInfo
        }
    }

    private fun loadParcelLocation(deliveryId: String) {
        viewModelScope.launch {
            // Only a success is posted; error and loading results leave the last parcel location
            // in place.
            when (val result = getParcelLocationUseCase.executeSafely(ParcelLocationParameters(deliveryId))) {
                is Resource.ErrorState -> Unit
                is Resource.LoadingState -> Unit
                is Resource.SuccessState<*> -> {
                    val data = result.data2
                    liveDeliveryStatus.postValue(data)
                }
            }
        }
    }

    private fun loadRideParcelLocations(rideId: String) {
        viewModelScope.launch {
            // Same rule as loadParcelLocation, but keyed by ride id and written to
            // rideParcelLocationsLive.
            when (val result = getRideParcelLocationsUseCase.executeSafely(RideParcelLocationsParameters(rideId))) {
                is Resource.ErrorState -> Unit
                is Resource.LoadingState -> Unit
                is Resource.SuccessState<*> -> {
                    val data = result.data2
                    rideParcelLocationsLive.postValue(data)
                }
            }
        }
    }

    /**
     * false until a successful region check has posted a value.
     */
    fun isLocationEnabled(): Boolean = locationEnabled.value ?: false

    fun loadLegitRateInfo(uuid: String) {
        viewModelScope.launch {
            val result = getLegitRateInfoUseCase.executeSafely(
                GetLegitRateInfoUseCase.Param(uuid),
            )
            // Stored whatever the result state is, so observers see errors as well.
            legitRateInfoLive.value = result
        }
    }

    fun getLegitRateInfoLive(): LiveData<Resource<*>> = legitRateInfoLive

    /** The assigned driver's rating info, as the ride observer asks for it by the driver's uuid. */
    fun requestDriverInfo(driverUuid: String) = loadLegitRateInfo(driverUuid)

    private fun loadDelivery(deliveryId: String) =
        launchSafely(viewModelScope) {
            val result = getDeliveryAndRideToRideModelUseCase.executeSafely(deliveryId)
            if (result is Resource.SuccessState) {
                val (delivery, rideModel) = result.data2
                deliveryLive.value = delivery

                // Reads the stored orderType, which setOrderType sets before calling here.
                val list = buildDetailList(delivery, orderType)
                deliveryList = list
                updateDisplayedItems()

                val status = delivery.displayingDeliveryRideStatus
                displayingDeliveryRideStatus = status

                // Without a ride model the load stops after the list and status, so there are no
                // driver info, info rows or parcel location.
                rideModel ?: return@launchSafely
                rideModelLive.value = rideModel
                updateDriverInfo(
                    rideModel.driverInfo,
                    listOf(delivery),
                    delivery.displayingDeliveryRideStatus,
                )
                buildDeliveryInfoItems(delivery, rideModel)
                // The parcel location is looked up by the delivery's own id, not the ride id.
                loadParcelLocation(delivery.id)
            }
        }
}

/** The deliveries of the order kept as the recipients of a new one. */
private fun DeliveryRepository2.saveDeliveries(newList: List<Delivery>) =
    setRecipients(app.delivery.ride.RecipientMapper.toRecipientItems(newList))

/**
 * The delivery ride with its status times as a resource stream: loading, then the ride or the
 * error. The request runs on the thread the caller subscribes on.
 */
private fun DeliveryRepository2.observeRideDetail(rideId: String) =
    object : io.cyvenor.tada.rider.network.core.NetworkBoundResource<DeliveryRideResponse?>() {
        // Each subscription makes the request again through this call.
        override fun createCall(): io.reactivex.Observable<DeliveryRideResponse?> =
            io.reactivex.Observable.fromCallable<DeliveryRideResponse?> {
                // runBlocking blocks the subscribing thread until the suspend call returns;
                // observeRideDetail subscribes on the io scheduler, so that is the thread it
                // holds.
                kotlinx.coroutines.runBlocking { getDeliveryRideAsSuspend(rideId, true) }
            }
    }.asObservable()
