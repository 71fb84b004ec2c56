package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prisania.easiway.ewsharedlibrary.Models.CorporateReasonModel
import com.prisania.easiway.ewsharedlibrary.Models.LatestDriverLocationModel
import com.prisania.easiway.ewsharedlibrary.Models.PurposeType
import di.BaseViewModel
import du.SyncLock
import el.VehicleType
import gs.SubscriptionGroup
import gs.SubscriptionHandle
import h8.ValueEvent
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.CouponWrapper
import io.cyvenor.tada.rider.model.DeepLinkRideInfo
import io.cyvenor.tada.rider.model.FirebaseMaintenanceModel
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.response.GetRideResponse
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import io.cyvenor.tada.rider.view.main.settime.SetTimeActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nm.Event
import resource.Resource
import nq.SearchPlaceType
import org.joda.time.DateTime
import qk.LocationRepository
import tl.Preference
import vl.RideRepository
import vl.UserRepository
import wt.MutableSharedFlow
import wt.MutableStateFlow
import wt.SharedFlow
import wt.StateFlow
import wt.asSharedFlow
import wt.update
import xp.MapUiState
import xp.SwitchToOnionTukTuk
import xp.SwitchToRemorque
import zk.GetAvailableConfigUseCase

class MapViewModel(
    private val userRepository: UserRepository,
    private val preference: Preference,
    private val mapSessionRepository: RideRepository,
    private val locationRepository: LocationRepository,
) : BaseViewModel() {

    private var storedFlag: Boolean? = null
    private var handledFlag: Boolean = false
    private var pendingJob: Job? = null
    private var savedPickupLocation: LocationInfoModel? = null
    private var savedWayPointLocation: LocationInfoModel? = null
    private var savedDestinationLocation: LocationInfoModel? = null
    private var scheduledRide: Boolean? = null
    private var savedSearchType: SetTimeActivity.SearchType? = null
    private var subscription: SubscriptionHandle? = null
    private var scheduledTime: DateTime? = null
    private var selectedProduct: ProductModel? = null
    private var vehicleType: VehicleType? = null
    private var productType: ProductType? = null
    private var rideFlag: Boolean = false
    private var isBusiness: Boolean = false
    private var primaryOptionSelected: Boolean = false
    private var secondaryOptionSelected: Boolean = false
    private var corporateReason: CorporateReasonModel? = null
    private var pickupTime: DateTime? = null

    private val subscriptions: SubscriptionGroup
    private val eventLiveData: MutableLiveData<Any?>
    private val products: MutableList<ProductModel>
    private val pickupLocationFlow: MutableStateFlow<LocationInfoModel?>
    private val destinationLocationFlow: MutableStateFlow<LocationInfoModel?>
    private val wayPointLocationFlow: MutableStateFlow<LocationInfoModel?>
    private val optionEnabled: MutableLiveData<Boolean>
    private val statusLiveData: MutableLiveData<Any?>
    private val uiEventFlow: MutableSharedFlow<Any?>
    private val selectedItemLiveData: MutableLiveData<Any?>
    private val searchKeywordLiveData: MutableLiveData<ValueEvent<String?>>
    private val messageLiveData: MutableLiveData<Any?>
    private val loadState: MutableStateFlow<Resource<*>>
    private val isBookingFlow: MutableStateFlow<Boolean>
    private val screenStateFlow: StateFlow<Any?>
    private val progressStateFlow: MutableStateFlow<Any?>
    private val noticeLiveData: MutableLiveData<Any?>
    private val commandFlow: MutableSharedFlow<Any?>
    private val rideStateFlow: StateFlow<Any?>
    private val configStateFlow: StateFlow<Any?>
    private val sessionStateFlow: StateFlow<Any?>
    private val offerListLiveData: MutableLiveData<List<*>>
    private val purposeType: MutableLiveData<PurposeType>
    private val setTimeCallback: MutableLiveData<SetTimeActivity.SearchType>
    private val eventSharedFlow: SharedFlow<Any?>
    private val mapUiState: MutableStateFlow<MapUiState>
    private val codStateFlow: StateFlow<Any?>
    private val notificationFlow: MutableSharedFlow<Any?>
    private val isLoading: MutableStateFlow<Boolean>
    private val rejectOfferFlow: StateFlow<Any?>
    private val statusStateFlow: StateFlow<Any?>
    private var processedFlag: Boolean = false
    private val syncLock: SyncLock

    // Shows the maintenance notice only when both rides and the app are blocked
    fun checkMaintenance() {
        viewModelScope.launch {
            val result = maintenanceUseCase(Unit)
            // Any non-success result is dropped, and no maintenance event is posted.
            if (result !is Resource.Success) return@launch

            val model: FirebaseMaintenanceModel = result.data
            // Comparing with true treats a null flag as false, so the notice needs both flags to
            // be explicitly true.
            if (model.block_ride == true && model.block_app == true) {
                maintenanceEvent.value = Event(model)
            }
        }
    }

    fun getRideTime(): DateTime = mapSessionRepository.getRideTime()

    fun triggerUpdate() {
        viewModelScope.launch {
            // The result of the use case is ignored.
            updateUseCase(Unit)
        }
    }

    // Notifies when the selected TukTuk differs from the vehicle type reported by the server
    fun updateVehicleType(evType: VehicleType?) {
        viewModelScope.launch {
            val result = getVehicleTypeUseCase(Unit)
            if (result !is Resource.Success) return@launch

            val current: VehicleType = result.data
            // Only a TukTuk selection can trigger a notice. For example, TukTuk against a server
            // type of Remorque emits SwitchToRemorque, while any other pair, including a null
            // selection, returns without emitting.
            val notice = if (evType == VehicleType.TukTuk && current == VehicleType.OnionTukTuk) {
                SwitchToOnionTukTuk
            } else if (evType == VehicleType.TukTuk && current == VehicleType.Remorque) {
                SwitchToRemorque
            } else {
                return@launch
            }
            vehicleNoticeFlow.emit(notice)
        }
    }

    fun getEvents(): SharedFlow<Any?> = eventSharedFlow

    fun setLoading(isLoading: Boolean) {
        this.isLoading.value = isLoading
    }

    fun getNotifications(): SharedFlow<Any?> = notificationFlow.asSharedFlow()

    fun setSearchQuery(query: String?) {
        mapSessionRepository.setSearchQuery(query)
    }

    fun loadOngoingRide() {
        launchInScope(viewModelScope) {
            val result = getRideUseCase(Unit)
            // Only a Resource.Error that carries a message reaches the user. Any other non-success
            // result returns silently.
            if (result !is Resource.Success) {
                if (result is Resource.Error) {
                    result.error?.message?.let { setMessage(it) }
                }
                return@launchInScope
            }

            val ride: GetRideResponse = result.data
            // The whole response is published first, even when it has neither an ongoing nor an
            // unrated ride.
            cancelFlow.value = ride
            // confirmCod runs only when there is an ongoing ride and it has a COD status. A null
            // at either level skips it.
            ride.ongoing?.codStatus?.let { codStatus ->
                confirmCod(ride.ongoing, codStatus)
            }

            // The unrated ride is wrapped in an Event, so observers see it as a one-time
            // notification.
            ride.unrated?.let { unratedRideLiveData.value = Event(it) }
        }
    }

    fun getLocationFor(searchPlaceType: SearchPlaceType): LocationInfoModel? {
        return when (searchPlaceType) {
            SearchPlaceType.PICKUP -> getPickupFlow().value
            SearchPlaceType.WAY_POINT -> getWayPointFlow().value
            SearchPlaceType.DESTINATION -> getDestinationFlow().value
            // POI reports have no stored location, so this always returns null for them.
            SearchPlaceType.POI_REPORT -> null
        }
    }

    fun clearProductType() {
        vehicleType = null
        productType = null
    }

    fun buildSearchParameter(
        entryPoint: LocationSelectResultContract.Parameter.SearchMap.EntryPoint,
        searchPlaceType: SearchPlaceType,
        location: LocationInfoModel?,
    ): LocationSelectResultContract.Parameter {
        return LocationSelectResultContract.Parameter.SearchMap(
            searchPlaceType, location, entryPoint, productType,
            primaryOptionSelected || secondaryOptionSelected, isBusiness,
            getSelectedProduct().value
        )
    }

    fun setOptionEnabled(enabled: Boolean) {
        optionEnabled.value = enabled
    }

    /**
     * Returns the booking session to its defaults. vehicleType and productType are not touched
     * here; clearProductType clears those.
     */
    fun reset() {
        products.clear()
        selectedProduct = null
        rideFlag = false
        isBusiness = false
        primaryOptionSelected = false
        secondaryOptionSelected = false
        corporateReason = null
        purposeType.value = PurposeType.Personal
        pickupTime = null
        setTimeCallback.value = SetTimeActivity.SearchType.Normal
        loadState.value = Resource.Loading
        clearRideCache()
        setSearchKeyword(null)
        updateCoupon(CouponWrapper.None)

        // Observers of all three location flows receive null.
        listOf(pickupLocationFlow, wayPointLocationFlow, destinationLocationFlow).forEach { flow -> flow.value = null }
        optionEnabled.value = false
        selectedItemLiveData.value = null
        isBookingFlow.value = false
        savedPickupLocation = null
        savedWayPointLocation = null
        savedDestinationLocation = null
        scheduledRide = null
        savedSearchType = null
        scheduledTime = null
        // isLoading ends as true after a reset, not false.
        isLoading.value = true

        // The UI state is replaced with a fresh default instance, so no earlier field survives.
        mapUiState.update { MapUiState() }
    }

    fun setAutoRefresh(flag: Boolean) {
        mapSessionRepository.setAutoRefresh(flag)
    }

    fun clearWayPoint() {
        // This clears only the live flow, not savedWayPointLocation.
        wayPointLocationFlow.value = null
    }

    fun setRideFlag(rideFlag: Boolean) {
        this.rideFlag = rideFlag
    }

    /**
     * This clears only the saved copy. The matching location flow keeps its value, and other place
     * types are ignored.
     */
    fun clearLocation(searchPlaceType: SearchPlaceType) {
        when (searchPlaceType) {
            SearchPlaceType.PICKUP -> savedPickupLocation = null
            SearchPlaceType.WAY_POINT -> savedWayPointLocation = null
            SearchPlaceType.DESTINATION -> savedDestinationLocation = null
            else -> {}
        }
    }

    fun getCodState(): StateFlow<Any?> = codStateFlow

    fun updateDriverLocation(locationModel: LatestDriverLocationModel?) {
        // The driver location is written to preference rather than kept in this ViewModel, and
        // null is passed through as given.
        preference.setDriverLocation(locationModel)
    }

    fun resetMapScreenState() {
        // emit suspends, so it runs inside viewModelScope.
        viewModelScope.launch {
            mapScreenState.emit(MapScreenState.Default)
        }
    }

    fun getOfferList(): LiveData<List<*>> = offerListLiveData

    fun setRideTime(time: DateTime?) {
        mapSessionRepository.setRideTime(time)
    }

    fun openDeepLinkRide(deepLinkRideInfo: DeepLinkRideInfo) {
        viewModelScope.launch {
            loadDeepLinkRide(deepLinkRideInfo)
        }
    }

    fun getStatusState(): StateFlow<Any?> = statusStateFlow

    fun loadAvailableConfig(options: List<*>?) {
        // A null list posts an empty offer list and skips the config request. An empty list still
        // goes on to fetch config.
        if (options == null) {
            offerListLiveData.value = emptyList<Any>()
            return
        }

        launchInScope(viewModelScope) {
            val result = getAvailableConfigUseCase(GetAvailableConfigUseCase.Params(locationProvider))
            // On failure the offer list, the config and mapStateFlowOut are all left unchanged.
            if (result !is Resource.Success) return@launchInScope

            val config: AvailableConfigResponse = result.data
            // The config is applied and the reservation checked before the options are published
            // below.
            setAvailableConfig(config)
            checkReservation()
            evAvailableLiveData.value = config.evAvailable

            // The options reach mapStateFlowOut only after a successful config fetch.
            mapStateFlowOut.value = options
        }
    }

    fun selectPlace(selectedPlace: SelectedPlace) {
        // The resolved place is written to selectedPlaceFlow from the callback.
        resolvePlace(selectedPlace) { selectedPlaceFlow.value = it }
    }

    fun getScreenState(): StateFlow<Any?> = screenStateFlow

    fun setSearchKeyword(keyword: String?) {
        searchKeywordLiveData.value = ValueEvent(keyword)
    }

    fun triggerRefresh() {
        viewModelScope.launch {
            refreshUseCase(Unit)
        }
    }

    fun getConfigState(): StateFlow<Any?> = configStateFlow

    fun setPickupLocation(locationInfoModel: LocationInfoModel) {
        pickupLocationFlow.value = locationInfoModel
    }
}
