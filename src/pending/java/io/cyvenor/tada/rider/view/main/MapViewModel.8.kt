package io.cyvenor.tada.rider.view.main

import analytics.FirebaseAnalyticsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import booking.BookingInfoSource
import com.prisania.easiway.ewsharedlibrary.Models.RegionModel
import com.prisania.easiway.ewsharedlibrary.Models.SendBirdDataModel
import destination.CancelChangeOfDestinationUseCase
import di.BaseViewModel
import domain.DriverCardInfo
import domain.DriverCardMode
import domain.DriverCardState
import domain.GetProxyPhoneUseCase
import format.CurrencyFormatter
import holder.EventValue
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.MyRemoteMessage
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.RideOption
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.response.GetRideResponse
import io.cyvenor.tada.rider.model.response.ProductSearchResponse
import io.cyvenor.tada.rider.model.response.RouteBodyModel
import io.cyvenor.tada.rider.view.main.settime.SetTimeActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import preference.Preference
import region.SelectedRegion
import reload.ReloadUseCase
import repository.PaymentRepository
import repository.RideRepository
import repository.UserRepository
import resource.Event
import resource.Resource
import search.LocationSearchRepository
import usecase.BookingRepository
import usecase.GetAvailableConfigUseCase
import usecase.PickUpTimeUseCase
import usecase.SearchProductsUseCase
import wallet.WalletRepository

class MapViewModel : BaseViewModel {

    companion object

    private var hasPendingRide = false
    private var locationJob: Job? = null
    private var setTimeCallback: SetTimeActivity.SearchType? = null
    private var compositeDisposable2: Disposable? = null
    private var scheduledTime: DateTime? = null
    private var pollingDisposable: Disposable? = null
    private var etaJob: Job? = null
    private var isBookingInProgress = false
    private var mapInteractor: SelectedRegion? = null
    private var productType: ProductType? = null
    private var isFareLoading = false
    private var availableConfig: AvailableConfigResponse? = null

    private val analytics: FirebaseAnalyticsManager
    private val rideRepository: PaymentRepository
    private val addressResolver: Preference
    private val mapSessionRepository: RideRepository
    private val featureFlags: UserRepository
    private val reloadUseCase: ReloadUseCase
    private val cancelChangeOfDestinationUseCase: CancelChangeOfDestinationUseCase
    private val codStatusUseCase: GetProxyPhoneUseCase
    private val bookingRepository: BookingRepository
    private val driverCardInfoUseCase: GetDriverCardInfoUseCase
    private val driverMatchStore: PickUpTimeUseCase
    private val couponRepository: LocationSearchRepository
    private val changeInsiderIdUseCase: WalletRepository
    private val bookingInfoSource: BookingInfoSource
    private val priceFormatter: CurrencyFormatter

    private val rideStatusFlow: StateFlow<Any?>
    private val loadingEvent: MutableLiveData<Event<MapEvent>>
    private val routeFlow: SharedFlow<Any?>
    private val pendingOrders: List<Any?>
    private val sharedFlowEvents: SharedFlow<Any?>
    private val ridePreviewState: MutableStateFlow<Any?>
    private val messageFlow: SharedFlow<Any?>
    private val bannerLiveData: MutableLiveData<Any?>
    private val rideStatusLiveData: MutableLiveData<RideStatus?>
    private val focusFlow: MutableSharedFlow<Any?>
    private val selectedProductModel: MutableLiveData<ProductModel>
    private val rideOptionLiveData: MutableLiveData<EventValue<RideOption?>>
    private val productSearchState: MutableStateFlow<Resource<ProductSearchResponse>?>
    private val pickUpAddressState: MutableLiveData<Any?>
    private val dropOffState: MutableLiveData<Any?>
    private val driverStatusLiveData: MutableLiveData<Any?>
    private val codStatusLiveData: MutableLiveData<Any?>
    private val arrivalLiveData: MutableLiveData<Any?>
    private val driverLocationFlow: MutableSharedFlow<Any?>
    private val searchEventFlow: SharedFlow<Any?>
    private val etaEstimateState: StateFlow<Any?>
    private val cancelFlow: SharedFlow<Any?>
    private val confirmFlow: MutableStateFlow<Any?>
    private val currentRideState: StateFlow<RideState?>
    private val rideStateChange: MutableStateFlow<Pair<Any?, RideState>?>
    private val rideStateFlow: StateFlow<Any?>
    private val bookingInfoLiveData: MutableLiveData<Any?>
    private val popupState: MutableLiveData<Any?>
    private val deepLinkFlow: MutableStateFlow<Any?>
    private val selectedRide: MutableStateFlow<RideModel?>
    private val pollingFlow: Flow<Any?>

    fun fetchRideDetails() {
        viewModelScope.launch {
            val result = getRideUseCase.execute(Unit)

            // Failures are ignored, and the last successful response stays in place. Both the
            // state and a one-shot event receive the same response.
            if (result is Resource.Success) {
                val response: GetRideResponse = result.data
                reservationState.value = response
                checkReservationEvent.value = Event(response)
            }
        }
    }

    fun hasPendingRide(): Boolean {
        return hasPendingRide
    }

    fun onProductSelected(product: ProductModel) {
        val regionModel: RegionModel? = addressResolver.getRegionModel()
        val showTollFee = regionModel?.region?.showsTollFee() == true

        // The toll fee is looked up by the product's car group. A missing route or a fee of zero
        // or less shows nothing, and a null query clears any earlier fee.
        if (showTollFee) {
            val carGroup = product.carGroup.toString()
            val tollInfo: RouteBodyModel? = getProductSearchState().value?.getOrNull()?.routes?.get(carGroup)
            val display = if (tollInfo?.tollFee != null && tollInfo.tollFee > 0.0) {
                priceFormatter.format(tollInfo.tollFee, product.currencyModel).toString()
            } else null
            setSearchQuery(display)
        } else {
            setSearchQuery(null)
        }

        selectedProductModel.value = product

        // Selecting a taxi resets the ride option by posting a null event.
        if (product.productType == ProductType.Taxi) {
            rideOptionLiveData.value = EventValue(null)
        }

        onProductChanged(product)
        ArrayList<Any?>().addAll(product.availablePaymentMethods)

        // The config is loaded on the first selection only. Once loaded, later selections clear
        // the selection instead.
        if (getAvailableConfig() == null) {
            loadAvailableConfig()
        } else {
            clearSelection()
        }
    }

    fun searchProducts(
        locations: List<RidePoint>,
        scheduledAt: Int?,
        searchKey: String?,
        regionId: Int?
    ) {
        viewModelScope.launch {
            val result = searchProductsUseCase.execute(
                SearchProductsUseCase.Params(locations, scheduledAt, searchKey, regionId, true)
            )
            // Only successful searches are emitted, so a failed search leaves listeners with the
            // previous result.
            if (result is Resource.Success) {
                productSearchEvents.emit(result.data)
            }
        }
    }

    fun getRidePreviewFlow(): StateFlow<Any?> = ridePreviewState.asStateFlow()

    fun setRideOption(option: RideOption?) {
        rideOptionLiveData.value = EventValue(option)
    }

    fun getRideStateFlow(): StateFlow<Any?> = rideStateFlow

    fun setSelectedRegion(region: SelectedRegion?) {
        mapInteractor = region
    }

    fun updateLocations(locations: List<RidePoint>) {
        viewModelScope.launch {
            loadRoute(locations)
        }
    }

    fun getRouteFlow2(): LiveData<ProductModel> = selectedProductModel

    fun setSelectedProductType(type: ProductType?) {
        productType = type
    }

    fun getProductSearchState(): StateFlow<Resource<ProductSearchResponse>?> = productSearchState.asStateFlow()

    fun setMessageId(messageId: Long?) {
        mapSessionRepository.setLastMessageId(messageId)
    }

    fun getCancelFlow(): SharedFlow<Any?> = cancelFlow

    fun getPollingFlow(): Flow<Any?> = pollingFlow

    fun getSearchEventFlow(): SharedFlow<Any?> = searchEventFlow

    fun setRideFlag(flag: Boolean) {
        isFareLoading = flag
    }

    fun emitReloadEvent() {
        viewModelScope.launch {
            // Every emission of the reload flow triggers a full ride fetch.
            reloadUseCase.execute(Unit).collect { fetchRideDetails() }
        }
    }

    fun getDropOffState(): LiveData<Any?> = dropOffState

    fun setRide(ride: RideModel) {
        selectedRide.value = ride
    }

    fun getSharedFlowEvents(): SharedFlow<Any?> = sharedFlowEvents

    fun getPopupState(): LiveData<Any?> = popupState

    // Shows the loading state once, then hides it again after two seconds.
    fun showLoadingThenHide() {
        // The flag is set only after the two-second delay, so a second call within that window
        // still shows the loading state again.
        if (isBookingInProgress) return
        loadingEvent.value = Event(MapEvent.Loading(true))
        cancelMatchJob()
        etaJob = viewModelScope.launch {
            delay(2000L)
            loadingEvent.value = Event(MapEvent.Loading(false))
            isBookingInProgress = true
        }
    }

    fun loadAvailableConfig() {
        launchSafely(viewModelScope) {
            val result = getAvailableConfigUseCase.execute(GetAvailableConfigUseCase.Params(locationStore))
            if (result is Resource.Success) {
                // The config is stored before checkReservation runs. On failure nothing is stored,
                // so the next product selection tries again.
                setAvailableConfig(result.data)
                checkReservation()
                evAvailableState.value = result.data.evAvailable
            }
        }
    }

    fun getRouteFlow(): SharedFlow<Any?> = routeFlow

    // Refreshes the ride every 30 seconds while it is in one of the active states.
    fun startRidePolling(rideId: String?) {
        // The previous poll is disposed before the checks, so calling this with a null or blank id
        // also stops polling.
        pollingDisposable?.dispose()
        if (rideId.isNullOrBlank()) return

        val validStates = listOf(
            RideState.Matched,
            RideState.Arrived,
            RideState.Riding,
            RideState.Searching
        )
        // Polling starts only if the ride is already Matched, Arrived, Riding or Searching at call
        // time. The state is not checked again on later ticks, so only dispose() or a new call
        // stops it.
        if (!validStates.contains(currentRideState.value)) return

        // The first tick fires 30 seconds after subscribing, not immediately.
        pollingDisposable = Observable.interval(30L, TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe {
                val ride = getCurrentRide()
                val rideStatus: RideStatus?
                if (ride != null) {
                    // The tick is skipped when the current ride has no status or belongs to
                    // another id. This keeps a stale poll from refreshing a ride that is no longer
                    // shown.
                    if (ride.rideStatus == null || ride.id != rideId) return@subscribe
                    rideStatus = ride.rideStatus
                } else {
                    // With no current ride the baseline is null, so any refreshed ride that has a
                    // status triggers a reload.
                    rideStatus = null
                }
                // A full reload runs only when the refreshed status differs from the one seen at
                // the start of this tick.
                refreshRide(rideId) { updated: RideModel? ->
                    if (updated?.rideStatus != rideStatus) {
                        fetchRideDetails()
                    }
                }
            }
    }

    fun getAvailableConfig(): AvailableConfigResponse? = availableConfig

    /**
     * An unpaid ride takes precedence over an ongoing one.
     */
    fun getCurrentRide(): RideModel? = getRideResponseState().value?.let { it.unpaid ?: it.ongoing }

    fun getMessageFlow(): SharedFlow<Any?> = messageFlow

    fun checkRegionAndFetchRide(ride: RideModel) {
        val isMultiRegion = ride.region?.isMultiRegion() == true

        viewModelScope.launch {
            loadRide(isMultiRegion, ride)
        }
    }

    fun observePushMessage() {
        mapSessionRepository.pushMessages()
            .filter { it.value != null }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { push ->
                val message: MyRemoteMessage? = push.value
                // The value is read again after the filter, so it is checked once more before use.
                if (message != null) {
                    pushMessageEvent.value = Event(message)
                }
            }
            .addTo(compositeDisposable)
    }

    fun observePickUpTime() {
        // The earlier collector is cancelled so that only one flow writes the pick-up field. The
        // pick-up time is read once here and may be null.
        locationJob?.cancel()
        locationJob = driverMatchStore.execute(PickUpTimeUseCase.Params(getCurrentRide()?.pickUpTime))
            .onEach { result ->
                if (result is Resource.Success) {
                    val pickUpTime: String = result.data
                    mapUiState.update { it.copy(pickUpAddress = pickUpTime) }
                }
            }
            .launchIn(viewModelScope)
    }

    fun getPickUpAddressState(): LiveData<Any?> = pickUpAddressState

    /**
     * A value posted to the LiveData wins over the status of the current ride.
     */
    fun getRideStatus(): RideStatus? = rideStatusLiveData.value ?: getCurrentRide()?.rideStatus

    fun stopPolling() {
        // The field is kept after disposal. startRidePolling disposes it again before starting a
        // new poll, which is harmless.
        pollingDisposable?.dispose()
    }

    fun isFeatureEnabled(): Boolean = featureFlags.isEnabled(true)

    fun getRideStatusFlow(): StateFlow<Any?> = rideStatusFlow

    fun disposeLocationSubscription() {
        // The field is cleared so that a repeated call does nothing.
        compositeDisposable2?.dispose()
        compositeDisposable2 = null
    }

    fun hasActiveRide(): Boolean = mapSessionRepository.hasActiveRide()

    fun getDriverCardInfo(): DriverCardInfo {
        val state = rideStateChange.value?.second
        // Searching and a missing state both fall back to Default. The card's enabled state comes
        // from the repository alone and does not follow this mode.
        val mode = when (state) {
            RideState.Matched, RideState.Arrived, RideState.Riding -> DriverCardMode.Ride
            else -> DriverCardMode.Default
        }
        val cardState = if (hasActiveRide()) DriverCardState.ENABLED else DriverCardState.DISABLED
        return DriverCardInfo(cardState, mode)
    }

    fun observeSendBirdMessages() {
        mapSessionRepository.sendBirdMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pushData: SendBirdDataModel? ->
                pushData ?: return@subscribe
                val messageId = pushData.messageId
                val lastId = getLastRideTimestamp()
                // Only a message id equal to the last stored one is suppressed. The id is stored
                // before the event is emitted, so a later copy of the same message is dropped.
                if (lastId == null || messageId != lastId) {
                    setMessageId(pushData.messageId)
                    sendBirdMessageEvent.value = Event(pushData)
                }
            }
            .addTo(compositeDisposable)
    }
}
