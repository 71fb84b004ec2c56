package io.cyvenor.tada.rider.view.main

import analytics.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.RideEtaViewModel
import booking.BookingRepository
import booking.PaymentRepository
import booking.UpdateCodStatusUseCase
import bookinginfo.BookingInfoSource
import bookingparam.BookingParamStore
import event.Event
import favorites.FavoritesRepository
import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.CodStatus
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideDestination
import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.RideOptionType
import io.cyvenor.tada.rider.model.RiderOptionType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.view.booking.BookingInfo
import io.cyvenor.tada.rider.view.booking.BookingParam
import io.cyvenor.tada.rider.view.booking.CancelType
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import io.cyvenor.tada.rider.view.order.PaymentMethod
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import location.LocationRepository
import preference.Preference
import price.PriceVisibility
import region.Region
import resource.ResourceProvider
import result.Result
import ridedata.PayRepository
import ridedata.RideRepository
import search.LocationSearchRepository
import usecase.GetProxyPhoneUseCase
import util.isDestinationUnavailable
import util.toDestinationList
import wallet.WalletRepository
import java.util.concurrent.TimeUnit

class MapViewModel : RideEtaViewModel() {

    private var locationJob: Job? = null
    private var currentLocation: LocationInfoModel? = null
    private var rideStatusDisposable: gs.b_2? = null
    private var productType: ProductType? = null
    private lateinit var analytics: Logger
    private lateinit var rideRepository: RideRepository
    private lateinit var addressResolver: Preference
    private lateinit var payRepository: PayRepository
    private lateinit var locationRepository: LocationRepository
    private lateinit var bookingRepository: BookingRepository
    private lateinit var resourceProvider: ResourceProvider
    private lateinit var getProxyPhoneUseCase: GetProxyPhoneUseCase
    private lateinit var paymentRepository: PaymentRepository
    private lateinit var driverCardInfoUseCase: GetDriverCardInfoUseCase
    private lateinit var locationSearchRepository: LocationSearchRepository
    private lateinit var favoritesRepository: FavoritesRepository
    private lateinit var walletRepository: WalletRepository
    private lateinit var bookingInfoSource: BookingInfoSource
    private lateinit var compositeDisposable: gs.a_2
    private lateinit var _rideLiveData: MutableLiveData<Event<MapAlert>>
    private lateinit var pendingOrders: MutableList<Long>
    private lateinit var uiEvents: SharedFlow<Any?>
    private lateinit var _fareFlow: MutableStateFlow<LocationInfoModel?>
    private lateinit var _mapStateFlowOut: MutableStateFlow<LocationInfoModel?>
    private lateinit var _cancelFlow: MutableStateFlow<LocationInfoModel?>
    private lateinit var _progressLiveData: MutableLiveData<Any?>
    private lateinit var paymentMethodFlow: StateFlow<PaymentMethod?>
    private lateinit var sheetVisible: MutableStateFlow<Boolean>
    private lateinit var bookingParamHolder: MutableStateFlow<BookingParam?>
    private lateinit var _errorLiveData: MutableLiveData<Any?>
    private lateinit var _infoLiveData: MutableLiveData<Any?>
    private lateinit var _arrivalLiveData: MutableLiveData<Event<String>>
    private lateinit var routeFlow: MutableStateFlow<Any?>
    private lateinit var _popupLiveData: MutableLiveData<Any?>
    private lateinit var pickupSearchFlow: MutableStateFlow<MainEvent?>
    private lateinit var etaState: StateFlow<Any?>
    private lateinit var rideStatus: StateFlow<MapRideState?>
    private lateinit var rideUpdates: Flow<Any?>
    private lateinit var rideState: StateFlow<Any?>
    private lateinit var bookingParamStore: BookingParamStore
    private var cache: Map<Any?, Any?>? = null
    private lateinit var bannerState: StateFlow<Any?>
    private lateinit var noticeFlow: MutableStateFlow<Any?>

    companion object

    fun applyRide(ride: RideModel) {
        updateRide(ride)
        loadDriverCardInfo(ride)
        _fareFlow.value = ride.pickUpPoint
        // When the destination is unavailable, a NotAvailable marker is published instead of the
        // destination point.
        _cancelFlow.value = if (ride.isDestinationUnavailable()) SelectedPlace.NotAvailable.NA_DESTINATION else ride.destinationPoint
        // A null or empty target list publishes null here and turns searching off below.
        _mapStateFlowOut.value = ride.targetPointList?.firstOrNull()
        setSearching(!ride.targetPointList.isNullOrEmpty())
    }

    fun getPopupLiveData(): LiveData<Any?> = _popupLiveData

    fun getProductType(): ProductType? = productType

    fun updateCodStatus(ride: RideModel, codStatus: CodStatus) {
        viewModelScope.launch {
            updateCodStatusUseCase.execute(UpdateCodStatusUseCase.Params(ride.id, codStatus))
        }
    }

    fun getUiEvents(): SharedFlow<Any?> = uiEvents

    fun getRideState(): StateFlow<Any?> = rideState

    fun setPriceVisible(visible: Boolean) {
        viewModelScope.launch {
            priceVisibility.execute(PriceVisibility.Params(visible))
        }
    }

    /**
     * Callers get a read-only view, so only this class can set the route.
     */
    fun getRouteFlow(): StateFlow<Any?> = routeFlow.asStateFlow()

    fun buildBookingParam(destination: RideDestination? = null, adultCount: Int? = null, childCount: Int? = null, notes: String? = null, isAdvanceOn: Boolean? = null, cancelType: CancelType? = null, bookingOrder: BookingInfo? = null, scheduledTo: RiderOptionType? = null) {
        viewModelScope.launch {
            // The ride is read once, before the booking info call, so all branches see the same
            // ride even if it changes meanwhile.
            val ride = currentRide
            val result = bookingInfoSource.execute(Unit)
            // A non-success result or missing data leaves bookingInfo null, so the ride-based
            // branches below are used instead.
            val bookingInfo = (result as? Result.Success)?.data?.let { bookingInfoMapper.map(it) }
            // Precedence: an explicit bookingOrder wins; otherwise stored booking info is reused
            // with the new cancelType; otherwise an advance-booking no-show is rebuilt from its
            // own ride; otherwise a cancel rebuilds from the current ride; with no cancelType the
            // result is null.
            val info = bookingOrder ?: if (cancelType != null && bookingInfo != null) {
                bookingInfo.copy(cancelType = cancelType)
            } else if (cancelType is CancelType.AdvBookingNoShow) {
                val noShowRide = cancelType.ride
                // Only the first waypoint and the destination are carried over, and listOfNotNull
                // drops whichever is absent. Smart call is true when any option has type
                // SMART_CALL.
                BookingInfo(
                    noShowRide.pickUpPoint,
                    listOfNotNull(noShowRide.wayPointList?.firstOrNull(), noShowRide.destinationPoint).toDestinationList(),
                    noShowRide.couponCode,
                    noShowRide.options?.firstOrNull { it.type == RideOptionType.SMART_CALL } != null,
                    getPaymentMethod().value,
                    noShowRide.riderNote ?: "",
                    false,
                    noShowRide.product?.code,
                    cancelType,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    emptyList(),
                    null,
                )
            } else if (cancelType != null && ride != null) {
                // Same mapping as the no-show branch, taken from the current ride instead of the
                // ride inside cancelType.
                BookingInfo(
                    ride.pickUpPoint,
                    listOfNotNull(ride.wayPointList?.firstOrNull(), ride.destinationPoint).toDestinationList(),
                    ride.couponCode,
                    ride.options?.firstOrNull { it.type == RideOptionType.SMART_CALL } != null,
                    getPaymentMethod().value,
                    ride.riderNote ?: "",
                    false,
                    ride.product?.code,
                    cancelType,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    emptyList(),
                    null,
                )
            } else {
                null
            }

            val locationParameter = buildLocationParameter(LocationSelectResultContract.Parameter.SearchMap.EntryPoint.Home)
            val region = addressResolver.getRegion()?.country.orEmpty()
            val cityCode = addressResolver.getRegion()?.cityCode.orEmpty()

            // Destination validation applies only in Cambodia, without a preset destination and outside advance booking
            val isValidateDestination = when (Region.fromCountry(region)) {
                Region.CAMBODIA -> true
                else -> false
            } && destination == null && isAdvanceOn != true
            // If the location parameter is not SearchMap, bookingParam is null and the holder
            // below is cleared rather than left unchanged.
            val bookingParam = (locationParameter as? LocationSelectResultContract.Parameter.SearchMap)?.let { parameter ->
                BookingParam(
                    region,
                    cityCode,
                    parameter.searchPlaceType,
                    parameter.initialLocation,
                    childCount,
                    isAdvanceOn == true,
                    notes,
                    adultCount,
                    scheduledTo,
                    destination,
                    info,
                    isValidateDestination,
                )
            }
            bookingParamHolder.value = bookingParam
        }
    }

    /**
     * RefreshEvent is emitted only after freshInvoke returns, in the same coroutine.
     */
    fun refreshEvState() {
        viewModelScope.launch {
            freshInvoke()
            pickupSearchFlow.emit(MainEvent.RefreshEvent)
        }
    }

    /**
     * A null id is ignored. Duplicate ids are kept, since the list is not checked first.
     */
    fun addPendingRideId(rideId: Long?) {
        if (rideId != null) {
            pendingOrders.add(rideId)
        }
    }

    fun getRideUpdates(): Flow<Any?> = rideUpdates

    fun refreshMap() {
        viewModelScope.launch {
            freshInvoke()
            pickupSearchFlow.emit(MainEvent.RefreshEvent)
        }
    }

    /**
     * Any earlier poll is disposed before the checks below, so a call that returns early still
     * leaves no poll running.
     */
    fun startRideStatusPolling() {
        rideStatusDisposable?.dispose()
        if (!isPollingEnabled()) {
            return
        }
        val id = currentRide?.id
        if (id.isNullOrBlank()) {
            return
        }
        // Only rides in one of these states are refreshed
        if (!listOf<MapRideState?>(MapRideState.Requested, MapRideState.Accepted, MapRideState.Arrived).contains(rideStatus.value)) {
            return
        }
        prepareRidePolling(id)
        // The ride id is captured once here with a 5000 ms period, so a later change of
        // currentRide is not polled until this method is called again.
        rideStatusDisposable = cs.h_2.A(5000L, TimeUnit.MILLISECONDS, ws.a_2.a())
            .O(ws.a_2.a())
            .K { postLocationRequest(id) }
    }

    /**
     * Both disposable groups, the location subscription, polling and the location job are all
     * released, so no callback outlives this view model.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.d()
        compositeDisposable.d()
        disposeLocationSubscription()
        stopPolling()
        locationJob?.cancel()
    }

    fun getArrivalLiveData(): LiveData<Event<String>> = _arrivalLiveData

    fun getPaymentMethod(): StateFlow<PaymentMethod?> = paymentMethodFlow

    /**
     * emitNavigation always runs. The analytics event and the alert follow only when the region
     * has an emergency number.
     */
    fun showEmergencyNumber() {
        emitNavigation()
        addressResolver.getRegion()?.meta?.emergency_number?.let {
            analytics.logEmergencyCall()
            _rideLiveData.value = Event(MapAlert.EmergencyNumber(it))
        }
    }

    fun getCancelFlow(): StateFlow<LocationInfoModel?> = _cancelFlow.asStateFlow()

    fun getSelectedPaymentId(): Long? = payRepository.getSelectedPaymentId()

    fun saveRideId(rideId: String) {
        addressResolver.saveRideId(rideId)
    }

    fun clearRideData() {
        rideRepository.clear()
    }

    fun getNoticeFlow(): StateFlow<Any?> = noticeFlow.asStateFlow()

    fun getEtaState(): StateFlow<Any?> = etaState

    fun showCutOffAlert() {
        _arrivalLiveData.value = Event(resourceProvider.getString(R.string.alert_tuktuk_will_be_arranged))
    }

    fun loadDriverCardInfo(ride: RideModel) {
        viewModelScope.launch {
            driverCardInfoUseCase(ride)
        }
    }

    fun getRideStatus(): StateFlow<MapRideState?> = rideStatus

    /**
     * Clear only resets the booking parameter. It does not change sheetVisible.
     */
    fun onSheetAction(type: SheetAction) {
        when (type) {
            is SheetAction.Show -> sheetVisible.value = true
            is SheetAction.Clear -> bookingParamHolder.value = null
        }
    }

    fun getBannerState(): StateFlow<Any?> = bannerState

    fun getRideLiveData(): LiveData<Event<MapAlert>> = _rideLiveData
}
