package io.cyvenor.tada.rider.view.main

import account.CheckRemindEmailVerificationUseCase
import account.GetHelpCenterUriUseCase
import account.SetRemindEmailVerificationSkipDateUseCase
import analytics.TadaEventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import booking.GetLastBookingInfoUseCase
import com.prisania.easiway.ewsharedlibrary.Models.DriverLocationModel
import com.prisania.easiway.ewsharedlibrary.Models.PurposeType
import coupon.GetCouponDetailUseCase
import destination.CancelChangeOfDestinationUseCase
import destination.StartChangingDestinationUseCase
import extension.isTimeBooking
import favorite.FavoriteSpotsCheckUseCase
import formatter.PriceFormatter
import insider.ChangeInsiderIdUseCase
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.core.common.map.TadaLatLng
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.CouponWrapper
import io.cyvenor.tada.rider.model.PayStatus
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.main.settime.SetTimeActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import location.LocationProviderClient
import maintenance.CheckMaintenanceUseCase
import mapper.BookingInfoDomainToDataMapper
import modal.GetActionableModalsUseCase
import preference.Preference
import promotion.UpdatePromotionEventUseCase
import repository.PayRepository
import repository.RideRepository
import repository.UserRepository
import resource.ResourceProvider
import ride.CheckCodEndEventHandledUseCase
import ride.CheckWaitingFeeConfigUseCase
import ride.GetAvailableConfigUseCase
import ride.GetCurrentRideUseCase
import ride.GetGoogleRouteUseCase
import ride.GetOngoingDriverCarTypeUseCase
import ride.GetRideUseCase
import ride.RideTimerUseCase
import ride.UpdateCodEndEventHandledUseCase
import search.AutoCompleteSearchDetailUseCase
import share.GetRideShareLinkUseCase
import state.MapState
import tracking.GetProxyPhoneUseCase
import tracking.GetReverseGeocodeUseCase
import tracking.RequestLiveLocationUseCase
import tracking.UpdateRideLiveLocationUseCase
import uistate.DriverRideLocation
import uistate.PriceState
import uistate.RoutePoint
import uistate.RouteType
import uistate.SelectedPaymentMethodState

/**
 * Map screen state for the rider's current ride: route points, payment notice, ride status events
 * and the various one-off UI event streams.
 */
class MapViewModel(
    private val tadaEventLogger: TadaEventLogger,
    private val payRepository: PayRepository,
    private val preference: Preference,
    private val rideRepository: RideRepository,
    private val userRepository: UserRepository,
    private val updatePromotionEventUseCase: UpdatePromotionEventUseCase,
    private val getActionableModalsUseCase: GetActionableModalsUseCase,
    private val getAvailableConfigUseCase: GetAvailableConfigUseCase,
    private val getOngoingDriverCarTypeUseCase: GetOngoingDriverCarTypeUseCase,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val startChangingDestinationUseCase: StartChangingDestinationUseCase,
    private val cancelChangeOfDestinationUseCase: CancelChangeOfDestinationUseCase,
    private val resourceProvider: ResourceProvider,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val checkWaitingFeeConfigUseCase: CheckWaitingFeeConfigUseCase,
    private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
    private val checkMaintenanceUseCase: CheckMaintenanceUseCase,
    private val getGoogleRouteUseCase: GetGoogleRouteUseCase,
    private val checkCodEndEventHandledUseCase: CheckCodEndEventHandledUseCase,
    private val updateCodEndEventHandledUseCase: UpdateCodEndEventHandledUseCase,
    private val favoriteSpotsCheckUseCase: FavoriteSpotsCheckUseCase,
    private val fusedLocationProviderClient: LocationProviderClient,
    private val getDriverInfoUseCase: GetDriverCardInfoUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val requestLiveLocationUseCase: RequestLiveLocationUseCase,
    private val updateRideLiveLocationUseCase: UpdateRideLiveLocationUseCase,
    private val rideTimerUseCase: RideTimerUseCase,
    private val checkRemindEmailVerificationUseCase: CheckRemindEmailVerificationUseCase,
    private val setRemindEmailVerificationSkipDateUseCase: SetRemindEmailVerificationSkipDateUseCase,
    private val getCouponDetailUseCase: GetCouponDetailUseCase,
    private val getRideShareLinkUseCase: GetRideShareLinkUseCase,
    private val getHelpCenterUriUseCase: GetHelpCenterUriUseCase,
    private val changeInsiderIdUseCase: ChangeInsiderIdUseCase,
    private val getLastBookingInfoUseCase: GetLastBookingInfoUseCase,
    private val bookingInfoDomainToDataMapper: BookingInfoDomainToDataMapper,
    private val priceFormatter: PriceFormatter
) : BaseViewModel() {
    companion object

    // Starts as RefreshEvent so collectors get a refresh state right away.
    private val _engineState = MutableStateFlow<MainEvent>(MainEvent.RefreshEvent)
    private val engineState = _engineState.asStateFlow()

    // Starts on the default layer until another layer is set.
    private val _mapInfoLayer = MutableStateFlow<MapLayer>(MapLayer.MapLayerDefault)
    private val mapInfoLayer = _mapInfoLayer.asStateFlow()

    private val compositeDisposable = gs.a_2()

    private val _navigationPattern = MutableLiveData<Any>()

    // No replay or buffer: an emit with no active collector is dropped, so a refresh sent before
    // the init collector starts is lost.
    private val _rideRefreshEvent = MutableSharedFlow<Any>()
    private val rideRefreshEvent = _rideRefreshEvent.asSharedFlow()

    private val pendingItems: MutableList<Any> = ArrayList()

    private val _navigationEvent = MutableSharedFlow<Any>()
    private val navigationEvent = _navigationEvent.asSharedFlow()

    private val _dialogEvent = MutableSharedFlow<Any>()
    private val dialogEvent = _dialogEvent.asSharedFlow()

    // Null means no point has been chosen yet.
    private val _pickupState = MutableStateFlow<Any?>(null)
    private val _destinationState = MutableStateFlow<Any?>(null)
    private val _waypointState = MutableStateFlow<Any?>(null)

    private val _errorEvent = MutableSharedFlow<Any>()
    private val errorEvent = _errorEvent.asSharedFlow()

    private val _rideInfo = MutableLiveData<Any>()
    private val _rideStatus = MutableLiveData<RideStatus>()
    private val _payStatus = MutableLiveData<PayStatus>()

    private val _messageEvent = MutableSharedFlow<Any>()
    private val messageEvent = _messageEvent.asSharedFlow()

    private val _pickupAddress = MutableLiveData<Any>()
    private val _dropOffAddress = MutableLiveData<Any>()
    private val _estimatedTime = MutableLiveData<Any>()
    private val _carTypeName = MutableLiveData<Any>()
    private val _rideProgress = MutableLiveData<Any>()

    private val _mapState = MutableStateFlow(MapState.Type.IDLE)

    private val selectedPaymentMethod = payRepository.paymentMethodFlow

    private val _isForcedPrepay = MutableStateFlow(false)

    private val _paymentMethodMessage = MutableStateFlow<String?>(null)

    // Branch order sets priority: a method under maintenance outranks a custom message, which
    // outranks the selectable notice. A null product leaves both lists empty, so the result is
    // None unless a message is set. Eager sharing keeps this computed even with no collector.
    private val paymentMethodFlow: StateFlow<PaymentMethodFlowState> = combine(
        selectedPaymentMethod,
        selectedProduct.asFlow(),
        _paymentMethodMessage,
        _isForcedPrepay
    ) { paymentMethod, product, paymentMethodMessage, isForcedPrepay ->
        val unavailableMethods = product?.paymentMethodsUnderMaintenance?.map {
            PaymentMethods.fromValue(it)
        } ?: emptyList()
        val availableMethods = product?.availablePaymentMethods?.map {
            PaymentMethods.fromValue(it)
        } ?: emptyList()
        val method = paymentMethod.paymentMethod
        when {
            // Checked first so a method under maintenance is always shown as blocked, even when a
            // message is also set.
            unavailableMethods.contains(method) ->
                PaymentMethodFlowState.Visible(
                    PaymentMethodNotice.Blocked(resourceProvider.getString(R.string.desc_unavailable_default_pm))
                )

            paymentMethodMessage != null ->
                PaymentMethodFlowState.Visible(PaymentMethodNotice.Blocked(paymentMethodMessage))

            // A forced prepay hides the selectable notice even when the method is available.
            !isForcedPrepay && availableMethods.contains(method) && method.isSelectable() ->
                PaymentMethodFlowState.Visible(PaymentMethodNotice.Selectable(method))

            else ->
                PaymentMethodFlowState.None
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PaymentMethodFlowState.None)

    // Starts as CouponWrapper.None rather than null, so readers never need a null check.
    private val _couponWrapper = MutableStateFlow<CouponWrapper>(CouponWrapper.None)
    private val couponWrapper: StateFlow<CouponWrapper> = _couponWrapper

    private val _updatePaymentObserver = MutableLiveData<Any>()
    private val _tipUpEventHandler = MutableLiveData<Any>()
    private val _tipUpEventInitHandler = MutableLiveData<Any>()
    private val _driverLocationEvent = MutableLiveData<DriverLocationModel>()
    private val _popupOpenCount = MutableLiveData<Any>()
    private val _carTypeLiveEvent = MutableLiveData<Any>()

    private val _promotionComponentVisibleFlow = MutableStateFlow<Any?>(null)

    private val _promotionPrice = MutableLiveData<Any>()
    private val _promotionInsiderId = MutableLiveData<Any>()
    private val _priceStateEvent = MutableLiveData<Any>()

    private val _holdRequestEvent = MutableSharedFlow<Any>()
    private val holdRequestEvent = _holdRequestEvent.asSharedFlow()

    private val _dropOffVisibleFlow = MutableSharedFlow<Any>()
    private val dropOffVisibleFlow = _dropOffVisibleFlow.asSharedFlow()

    private val _waitingFeeNoticeFlow = MutableStateFlow(false)
    private val waitingFeeNoticeFlow = _waitingFeeNoticeFlow.asStateFlow()

    private val _googleRouteResponseEvent = MutableSharedFlow<Any>()
    private val googleRouteResponseEvent = _googleRouteResponseEvent.asSharedFlow()

    // Starts at None, which the route point flows below read on their first emission.
    private val _mapFocusState = MutableStateFlow<MapFocusState>(MapFocusState.None)
    private val mapFocusState = _mapFocusState.asStateFlow()

    // First route leg; hidden while the focus state hides routes
    private val driverRoutePoint = combine(
        rideResponse.map { it?.ongoing },
        driverLocation,
        mapFocusState
    ) { ride, location, state ->
        var routePoint: RoutePoint? = null
        if (!isRouteHidden(state)) {
            val latLng: TadaLatLng? = location?.toLatLng()
            val statusValue = ride?.rideStatus?.value ?: 0
            // A missing ride or status counts as 0, so it is compared with INUSE like a ride that
            // has not started.
            val routeType = if (statusValue < RideStatus.INUSE.value) RouteType.RouteOneCurrent else RouteType.RouteOne
            // Without a driver location no point is drawn, even when routes are not hidden.
            if (latLng != null) {
                routePoint = RoutePoint(latLng, routeType)
            }
        }
        routePoint
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // First target point of the ride
    private val driverRidingRoutePoint = combine(
        rideResponse.map { it?.ongoing },
        pickupLocation,
        mapFocusState
    ) { ride, _, state ->
        val isIntermediateDestinationPassed = ride?.headingToWayPoint ?: false
        var routePoint: RoutePoint? = null
        if (!isRouteHidden(state) && ride != null) {
            // Only the first target point is drawn; a null or empty list gives no point.
            val firstDestination = ride.targetPointList?.firstOrNull()
            if (firstDestination != null) {
                routePoint = RoutePoint(
                    firstDestination.toLatLng(),
                    if (isIntermediateDestinationPassed) RouteType.RouteTwoDropOff else RouteType.RouteTwo
                )
            }
        }
        routePoint
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Final destination; leg three when target points exist, else leg two
    private val driverToPickupPoint = combine(
        rideResponse.map { it?.ongoing },
        pickupLocation,
        mapFocusState
    ) { ride, _, state ->
        var routePoint: RoutePoint? = null
        val targetLocation = ride?.targetLocation
        if (ride != null) {
            val destinationPoint = ride.destinationPoint
            // No destination point for a time booking or for a destination whose place id is
            // "SG_TAXI_NA".
            if (destinationPoint != null && !isRouteHidden(state) &&
                destinationPoint.googlePlaceId != "SG_TAXI_NA" && !isTimeBooking(ride)
            ) {
                val latLng = destinationPoint.toLatLng()
                // With target points present the destination is the third leg, otherwise the
                // second. The DropOff variant is used when the current target equals the
                // destination under equals().
                val routeType = if (!ride.targetPointList.isNullOrEmpty()) {
                    if (targetLocation == destinationPoint) RouteType.RouteThreeDropOff else RouteType.RouteThree
                } else {
                    if (targetLocation == destinationPoint) RouteType.RouteTwoDropOff else RouteType.RouteTwo
                }
                routePoint = RoutePoint(latLng, routeType)
            }
        }
        routePoint
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Last focus state seen. Kept apart from the flow above so it can be read without collecting.
    private var lastMapFocusState: MapFocusState = MapFocusState.None

    private val _focusedWayPoint = MutableStateFlow<Any?>(null)

    private val _checkPaymentFreeEvent = MutableLiveData<Any>()

    // combine emits only after every source has emitted once; a LiveData source emits only once it
    // holds a value. Ride status and the driver location event only trigger a recompute; their
    // values are not used.
    private val driverLocationOnRide = combine(
        _rideStatus.asFlow(),
        _driverLocationEvent.asFlow(),
        driverLocationLiveData.asFlow(),
        rideResponse
    ) { _, _, location, response ->
        val isTracking = isDriverTracking() || isDriverTracking()
        val ongoing = response?.ongoing
        // Yields null unless the driver is being tracked and there is an ongoing ride.
        if (isTracking && ongoing != null) DriverRideLocation(location, ongoing) else null
    }

    private val _bearing = MutableStateFlow<Any?>(null)
    private val bearing = _bearing.asStateFlow()

    private val _editOrderPolyLineFlow = MutableSharedFlow<Any>()
    private val editOrderPolyLineFlow: SharedFlow<Any> = _editOrderPolyLineFlow

    private val _waypointFlow = MutableStateFlow<Any?>(null)
    private val waypointFlow: StateFlow<Any?> = _waypointFlow

    private val _bookingParams = xs.a_2.T<Any>()

    private var polylineHashMap: MutableMap<Any, Any> = LinkedHashMap()

    // Booking mode starts as personal.
    private val _bookingModeFlow = MutableLiveData(PurposeType.Personal)

    // The time search type starts as Normal.
    private val _timeRdvMinutesEvent = MutableLiveData(SetTimeActivity.SearchType.Normal)

    private val _inputRegionFlow = MutableStateFlow(false)

    private val _checkPaymentFlow = MutableStateFlow(false)

    private val _checkChangeDestinationEvent = MutableLiveData<Any>()

    private val _searchToEditFlow = MutableSharedFlow<Any>()
    private val searchToEditFlow = _searchToEditFlow.asSharedFlow()

    private val _editToSearchFlow = MutableStateFlow<Any?>(null)
    private val editToSearchFlow = _editToSearchFlow.asStateFlow()

    private val _selectedPaymentMethodState = MutableStateFlow(SelectedPaymentMethodState())

    private val _priceState = MutableStateFlow(PriceState())
    private val priceState = _priceState.asStateFlow()

    private val _rideTimerEvent = MutableSharedFlow<Any>()

    // Starts true, so the promotion check is applied until cleared.
    private val _applyPromotionCheckState = MutableStateFlow(true)
    private val applyPromotionCheckState = _applyPromotionCheckState.asStateFlow()

    private val _initiateChatFlow = MutableStateFlow<Any?>(null)
    private val initiateChatFlow = _initiateChatFlow.asStateFlow()

    // True until the first pass that uses it resets it.
    private var firstTime = true

    private val registeredItemLiveEvent: LiveData<Any?>

    init {
        // Merges ride status, ride progress and payment status changes into one stream
        val mediator = MediatorLiveData<Any?>()
        // A status equal to whatever the mediator last emitted is mapped to null and dropped
        // below. That last value may be a progress or ride result, so the status is not always
        // being compared with an earlier status.
        val rideStatusSource = _rideStatus.map { status -> status.takeIf { it != mediator.value } }
        mediator.addSource(rideStatusSource) { status ->
            if (status != null) {
                mediator.value = status
            }
        }
        // Progress is forwarded every time, repeats included.
        mediator.addSource(_rideProgress) { progress ->
            mediator.value = progress
        }
        mediator.addSource(_payStatus) { status ->
            if (status == null) {
                return@addSource
            }
            when (status) {
                // These statuses trigger a refetch of the current ride; the fetched result, not
                // the pay status, becomes the mediator value. Other statuses are ignored.
                PayStatus.PAYING,
                PayStatus.PAID,
                PayStatus.CANCELED,
                PayStatus.FINISHED,
                PayStatus.REFUNDED,
                PayStatus.ERROR_UNPAID,
                PayStatus.ERROR_PAYMENT,
                PayStatus.PARTIAL_ERROR_PAYMENT -> {
                    val ride = currentRide
                    if (ride != null) {
                        // A ride without an id is not refetched.
                        val id = ride.id ?: return@addSource
                        fetchRide(id) { result -> mediator.value = result }
                    }
                }
                else -> Unit
            }
        }
        // Observers get the latest value among status, progress and refetched ride.
        registeredItemLiveEvent = mediator

        viewModelScope.launch {
            // Adjacent equal signals are dropped, so two identical refresh values in a row reload
            // only once. collectLatest cancels a still-running block when a newer signal arrives.
            merge(rideRepository.observeRideUpdates(), rideRefreshEvent)
                .distinctUntilChanged()
                .collectLatest {
                    loadCurrentRide()
                }
        }
        // The first load runs at once instead of waiting for a repository update or refresh
        // signal.
        loadCurrentRide()
        initState()
    }

    // Property initializers and init blocks run in declaration order, so this and the channel
    // below are only assigned after the init block above has finished.
    private val mutex = Mutex()

    // Conflated, so only the most recent unsent action is kept; an older one not yet received is
    // replaced.
    private val _actionChannel = Channel<Any>(Channel.CONFLATED)
    private val actionChannel = _actionChannel.receiveAsFlow()
}
