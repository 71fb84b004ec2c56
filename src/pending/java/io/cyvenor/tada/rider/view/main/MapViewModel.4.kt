package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import booking.BookingInfoSource
import com.prisania.easiway.ewsharedlibrary.Models.CorporateReasonModel
import com.prisania.easiway.ewsharedlibrary.Models.DriverLocationModel
import coupon.GetCouponDetailUseCase
import destination.CancelChangeOfDestinationUseCase
import device.LocationClient
import favorites.FavoritesRepository
import insider.ChangeInsiderIdUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.CodStatus
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.response.GetRideResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import location.LocationRepository
import maintenance.CheckMaintenanceUseCase
import mapper.BookingInfoMapper
import org.joda.time.DateTime
import payment.PayRideUseCase
import preference.Preference
import region.RegionConfig
import result.Event
import resource.Resource
import ride.BookingRepository
import ride.DriverMatchStore
import ride.GetActionableModalsUseCase
import ride.GetCurrentRideUseCase
import ride.GetGoogleRouteUseCase
import ride.GetRideUseCase
import search.AutoCompleteSearchDetailUseCase
import store.BookingParamStore
import support.GetHelpCenterUriUseCase
import support.SupportRepository
import usecase.GetProxyPhoneUseCase
import usecase.GetReverseGeocodeUseCase
import wallet.WalletRepository

class MapViewModel(
    private val preference: Preference,
    private val locationRepository: LocationRepository,
    private val getActionableModalsUseCase: GetActionableModalsUseCase,
    private val bookingRepository: BookingRepository,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val cancelChangeOfDestinationUseCase: CancelChangeOfDestinationUseCase,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
    private val checkMaintenanceUseCase: CheckMaintenanceUseCase,
    private val getGoogleRouteUseCase: GetGoogleRouteUseCase,
    private val changeInsiderIdUseCase: ChangeInsiderIdUseCase,
    private val locationClient: LocationClient,
    private val driverCardInfoUseCase: GetDriverCardInfoUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val driverMatchStore: DriverMatchStore,
    private val supportRepository: SupportRepository,
    private val getCouponDetailUseCase: GetCouponDetailUseCase,
    private val favoritesRepository: FavoritesRepository,
    private val getHelpCenterUriUseCase: GetHelpCenterUriUseCase,
    private val walletRepository: WalletRepository,
    private val bookingInfoSource: BookingInfoSource,
    private val bookingInfoDomainToDataMapper: BookingInfoMapper
) : BaseViewModel() {
    private var selectedProduct: ProductModel? = null
    private var isBookingInProgress = false
    private var regionConfig: RegionConfig? = null
    private var productType: ProductType? = null
    private var isMapReady = false
    private var isRideLoaded = false
    private var isFirstLocationReceived = false
    private var isPollingStarted = false
    private var corporateReason: CorporateReasonModel? = null
    @Volatile
    private var payRideUseCase: PayRideUseCase? = null
    private var pickupTime: DateTime? = null
    private var availableConfig: AvailableConfigResponse? = null
    private val rideState: MutableStateFlow<Any?>
    private val disposables: gs.a_2
    private val toastEvent: MutableLiveData<Any?>
    private val _navigationEvent: MutableSharedFlow<Any?>
    private val navigationEvent: SharedFlow<Any?>
    private val mapLayers: List<Any?>
    private val _dialogEvent: MutableSharedFlow<Any?>
    private val dialogEvent: SharedFlow<Any?>
    private val _bookingEvent: MutableSharedFlow<Any?>
    private val bookingEvent: SharedFlow<Any?>
    private val rideResponse: MutableStateFlow<GetRideResponse?>
    private val driverCardState: MutableStateFlow<Any?>
    private val fareState: MutableStateFlow<Any?>
    private val errorEvent: MutableLiveData<Event<ErrorKind>>
    private val rideLiveData: MutableLiveData<Any?>
    private val destinationLiveData: MutableLiveData<Any?>
    private val _cameraEvent: MutableSharedFlow<Any?>
    private val cameraEvent: SharedFlow<Any?>
    private val pickupLiveData: MutableLiveData<Any?>
    private val routeLiveData: MutableLiveData<Any?>
    private val etaLiveData: MutableLiveData<Any?>
    private val rideStatusState: StateFlow<Any?>
    private val bannerState: MutableStateFlow<Any?>
    private val productLiveData: MutableLiveData<Any?>
    private val couponLiveData: MutableLiveData<Any?>
    private val driverLocation: MutableLiveData<DriverLocationModel>
    private val bookingInfoLiveData: MutableLiveData<Any?>
    private val _sosEvent: MutableSharedFlow<Any?>
    private val sosState: MutableStateFlow<Any?>
    private val _supportEvent: MutableSharedFlow<Any?>
    private val callCenterState: StateFlow<Any?>
    private val reservationState: StateFlow<Any?>
    private val tipState: StateFlow<Any?>
    private var currentMapMode: MapLayer? = null
    private val loadingState: MutableStateFlow<Any?>
    private val walletLiveData: MutableLiveData<Any?>
    private val insiderState: MutableStateFlow<Any?>
    private val insiderFlow: StateFlow<Any?>
    private val maintenanceState: MutableStateFlow<Any?>
    private val bookingParamStore: BookingParamStore
    private var fareMap: Map<String, Any?>
    private val noticeLiveData: MutableLiveData<Any?>
    private val modalLiveData: MutableLiveData<Any?>
    private val helpState: MutableStateFlow<Any?>
    private val uiState: MutableStateFlow<Any?>
    private val alertState: MutableStateFlow<Any?>
    private val _alertEvent: MutableSharedFlow<Any?>
    private val alertEvent: StateFlow<Any?>
    private val rideChannel: vt.d_2

    companion object

    /**
     * onResult is called only on Resource.Success. On any other result it is never called, so
     * callers must not wait on it. It runs later inside viewModelScope and is dropped if the scope
     * is cancelled.
     */
    private fun fetchRideByKey(key: String, onResult: (RideModel?) -> Unit) {
        viewModelScope.launch {
            val res = getRideUseCase(GetRideUseCase.Params(key))
            if (res is Resource.Success) {
                onResult(res.data)
            }
        }
    }

    // Resolves the location of a selected place; autocomplete entries need a detail lookup first.
    private fun resolvePlace(place: SelectedPlace, onResolved: (LocationInfoModel?) -> Unit) {
        // MyLocation and Empty never call onResolved. Every other branch calls it with the place's
        // own location, except WithAutocomplete, which calls it later from a coroutine.
        when (place) {
            is SelectedPlace.AfterSelected -> onResolved(place.locationInfo)
            is SelectedPlace.AfterSelectedMyLocation -> onResolved(place.locationInfo)
            is SelectedPlace.MyLocation,
            is SelectedPlace.Empty -> Unit

            is SelectedPlace.WithAutocomplete -> viewModelScope.launch {
                val res =
                    autoCompleteSearchDetailUseCase(
                        AutoCompleteSearchDetailUseCase.Params(place.autoCompleteDto)
                    )
                // Only a successful detail lookup resolves the place. A DataResultError posts a
                // network error instead, and any other result ends silently without calling
                // onResolved.
                if (res is Resource.Success) {
                    onResolved(res.data.locationInfo)
                } else if (res is Resource.DataResultError) {
                    errorEvent.postValue(Event(ErrorKind.Network))
                }
            }

            is SelectedPlace.NotAvailable -> onResolved(place.NA_DESTINATION)
            is SelectedPlace.WithAirport -> onResolved(place.locationInfo)
            is SelectedPlace.WithLocationInfo -> onResolved(place.locationInfo)
            is SelectedPlace.WithMapLocation -> onResolved(place.locationInfo)
            is SelectedPlace.WithSpot -> onResolved(place.spot.locationInfo)
        }
    }

    private fun observeRideStatusState() {
        viewModelScope.launch {
            // collectLatest cancels a handleRideStatus call that is still suspended when a newer
            // status arrives, so only the most recent status is fully handled.
            getRideStatusFlow().collectLatest { status ->
                handleRideStatus(status)
            }
        }
    }

    // Shows the driver at the assigned point until a live driver location arrives.
    private fun syncAssignedDriverLocation() {
        val ride = getCurrentRide() ?: return
        // Skips the update once any driver location is known, so a live position is never replaced
        // by the assigned point. PICKUP_ARRIVED is not included here, unlike isDriverAssigned.
        if (driverLocation.value == null &&
            arrayOf(RideStatus.ASSIGNED, RideStatus.PICKUP).contains(ride.rideStatus)
        ) {
            // Without an assigned point, nothing is posted and the marker stays empty.
            val point = ride.assignedPoint ?: return
            driverLocation.postValue(
                DriverLocationModel(
                    point.latitude,
                    point.longitude,
                    point.heading ?: 0.0
                )
            )
        }
    }

    /**
     * Fetches the current ride again instead of using the cached rideResponse. If there is no
     * ongoing ride, nothing is stored and the COD status is not confirmed.
     */
    private fun submitCodStatus(status: CodStatus) {
        viewModelScope.launch {
            val res = getCurrentRideUseCase(Unit)
            if (res is Resource.Success) {
                val response = res.data as GetRideResponse
                val ongoing = response.ongoing ?: return@launch
                // The fresh response is stored before confirmCod runs, so anything that reads
                // rideResponse during confirmation sees this ride.
                rideResponse.value = response
                confirmCod(ongoing, status)
            }
        }
    }

    private fun isDriverAssigned(): Boolean {
        // This is true only when the status is ASSIGNED, PICKUP or PICKUP_ARRIVED and a driver
        // location is already known. A matching status with no location yet returns false.
        val status = getRideStatus()
        val value = driverLocation.value
        return status != null && value != null &&
            listOf(RideStatus.ASSIGNED, RideStatus.PICKUP, RideStatus.PICKUP_ARRIVED).contains(status)
    }

    /**
     * A route layer counts as the default view. Null does not, so an unset map mode is not treated
     * as default.
     */
    private fun isDefaultLayer(layer: MapLayer?): Boolean =
        layer == MapLayer.Default || layer is MapLayer.Route

    fun cancelChangeOfDestination() {
        safeLaunch(viewModelScope) {
            // Refreshes only after a successful cancel. On failure the current destination state
            // is left as it is.
            if (cancelChangeOfDestinationUseCase(Unit) is Resource.Success) {
                refresh()
            }
        }
    }

    /**
     * Exposed as StateFlow so callers only read it. Updates go through uiState inside this class.
     */
    fun getUiState(): StateFlow<Any?> = uiState
}
