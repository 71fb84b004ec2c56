/*
 * Backs a map location picker: it checks that a chosen point lies in the same city as the user's
 * own position, reverse-geocodes accepted points, loads nearby places, and holds screen state.
 * StateFlows keep current values (selected location, bottom sheet, loading), while SharedFlows
 * carry one-off events (geocode results, errors, empty region). checkSelectedRegion is the entry
 * that leads to reverseGeocode, and only when both city codes match. Every use-case call runs
 * inside launchWithCatching.
 */
package locationselect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel
import app.channel.GetReverseGeocodeUseCase
import app.place.nearby.NearbyPlaceUseCase
import app.resource.ResourceHelper
import app.resource2.Resource
import app.ride.RideByLatLngUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.isInvalidLocation
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class LocationSelectViewModel(
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val getPoisUseCase: NearbyPlaceUseCase,
    private val getRegionUseCase: RideByLatLngUseCase,
    private val resourceProvider: ResourceHelper,
) : BaseViewModel() {

    /**
     * Replaced whole each time loadPois completes, so observers see only the latest Resource.
     */
    private val _poisLiveData = MutableLiveData<Resource<*>>()
    val poisLiveData: LiveData<Resource<*>>
        get() = _poisLiveData
    /**
     * No replay buffer: a result emitted while nothing collects is dropped, not kept for later
     * subscribers.
     */
    private val reverseGeocodeFlow = MutableSharedFlow<Resource<*>>()
    val reverseGeocodeStates: Flow<Resource<*>> = reverseGeocodeFlow.asSharedFlow()

    private val selectedLocationFlow = MutableStateFlow<LocationInfoModel?>(null)
    val selectedLocationState: StateFlow<LocationInfoModel?> = selectedLocationFlow

    private val errorEventFlow = MutableSharedFlow<LocationSelectState>()
    val errorEvents: Flow<LocationSelectState> = errorEventFlow.asSharedFlow()

    /**
     * Null means hidden; a non-null BottomSheetState carries the smooth flag from showBottomSheet,
     * or false from the region checks.
     */
    private val bottomSheetStateFlow = MutableStateFlow<BottomSheetState?>(null)
    val bottomSheetState: StateFlow<BottomSheetState?> = bottomSheetStateFlow.asStateFlow()

    private val loadingFlow = MutableStateFlow(false)
    val isLoadingState: StateFlow<Boolean> = loadingFlow.asStateFlow()

    /**
     * Fires when the user's own region has no city code, including when that lookup did not
     * succeed.
     */
    private val emptyRegionFlow = MutableSharedFlow<Unit>()
    val emptyRegionEvents: Flow<Unit> = emptyRegionFlow.asSharedFlow()

    fun checkSelectedRegion(
        myLocationLatLng: TadaLatLng,
        selectedLocationLatLng: TadaLatLng
    ) {
        // Both points must be valid; otherwise nothing runs and no event or state change follows.
        if (!myLocationLatLng.isInvalidLocation() && !selectedLocationLatLng.isInvalidLocation()) {
            launchWithCatching {
                // The two lookups run one after the other in one coroutine; the second still runs
                // when the first fails.
                val myRegion = getRegionUseCase.executeSafely(
                    RideByLatLngUseCase.LatLngParam(
                        myLocationLatLng
                    )
                )
                val selectedRegion = getRegionUseCase.executeSafely(
                    RideByLatLngUseCase.LatLngParam(
                        selectedLocationLatLng
                    )
                )

                // Any non-success result for the user's position leaves the model null, which the
                // next check treats like an empty city code.
                val myRegionModel = (myRegion as? Resource.SuccessState<*>)?.data as RegionModel?
                val myRegionCityCode = myRegionModel?.cityCode
                if (myRegionCityCode.isNullOrEmpty()) {
                    emptyRegionFlow.emit(Unit)
                } else {
                    when (selectedRegion) {
                        is Resource.SuccessState<*> -> {
                            val regionModel = selectedRegion.data as RegionModel
                            // E.g. codes "A" and "A" go on to reverseGeocode; "A" and "B" emit an
                            // error event and set a non-smooth sheet.
                            if (myRegionCityCode == regionModel.cityCode) {
                                reverseGeocode(selectedLocationLatLng)
                            } else {
                                errorEventFlow.emit(LocationSelectState.Loading)
                                bottomSheetStateFlow.value = BottomSheetState(false)
                            }
                        }

                        is Resource.ErrorState -> {
                            // The error code unsupported_region maps to Loading; any other error
                            // becomes a Message with the server's text.
                            val state = if (selectedRegion.errorModel?.code == "unsupported_region") {
                                LocationSelectState.Loading
                            } else {
                                LocationSelectState.Message(selectedRegion.errorModel?.message ?: "")
                            }

                            errorEventFlow.emit(state)

                            bottomSheetStateFlow.value = BottomSheetState(false)
                        }

                        // A loading result produces neither an event nor a sheet change.
                        Resource.LoadingState -> {

                        }
                    }
                }
            }
        }
    }

    fun loadPois(position: TadaLatLng) {
        launchWithCatching {
            // Stores the result as is, success or error, for the observer to inspect.
            _poisLiveData.value = getPoisUseCase.executeSafely(
                NearbyPlaceUseCase.NearbyParam(
                    position.latitude,
                    position.longitude,
                    resourceProvider.getFallbackString()
                )
            )
        }
    }

    fun reverseGeocode(latLng: TadaLatLng) {
        launchWithCatching {
            // Checked inside the coroutine, so an invalid point returns without calling the use
            // case or emitting anything.
            if (latLng.isInvalidLocation()) return@launchWithCatching
            // The point is always sent as a non-start point, with the same fallback string that
            // loadPois passes.
            val reverseGeocodeState = getReverseGeocodeUseCase.executeSafely(
                GetReverseGeocodeUseCase.GetReverseGeocodeParam(
                    lat = latLng.latitude,
                    lng = latLng.longitude,
                    locationPrecision = resourceProvider.getFallbackString(),
                    isStartPoint = false
                )
            )
            reverseGeocodeFlow.emit(reverseGeocodeState)
        }
    }

    fun showLoading() {
        setLoading(true)
    }

    fun showBottomSheet(smooth: Boolean) {
        // Loading is cleared before the sheet is published, so the sheet appears with loading
        // already off.
        loadingFlow.value = false
        bottomSheetStateFlow.value = BottomSheetState(smooth)
    }

    fun hideBottomSheet() {
        // Null is the hidden value that bottomSheetState starts with.
        bottomSheetStateFlow.value = null
    }

    fun setLoading(isLoading: Boolean) {
        loadingFlow.value = isLoading
    }

    fun setSelectedLocation(model: LocationInfoModel?) {
        selectedLocationFlow.value = model
    }
}
