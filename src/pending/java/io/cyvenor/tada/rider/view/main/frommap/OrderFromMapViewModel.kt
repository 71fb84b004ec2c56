/*
 * Backs a screen where a point is picked on the map, checking that it lies in the same region as
 * the user's own location before reverse-geocoding it. Both region lookups run in viewModelScope;
 * a match leads to reverseGeocode, whose result goes out on myLocationState, while mismatches and
 * errors go out on regionCheckState and end loading with an Event on loadingState. When the user's
 * own region has no city code, poiState fires instead. POI results for a position are posted to
 * the address LiveData, and the chosen LocationInfoModel is held in selectedLocationState.
 */
package io.cyvenor.tada.rider.view.main.frommap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.ActionEvent as Event
import di.BaseViewModel
import io.cyvenor.tada.rider.model.map.isInvalidLocation
import hm.ResourceProvider
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectEvent
import app.channel.GetReverseGeocodeUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource
import uk.GetPoisUseCase
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase

class OrderFromMapViewModel(
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val getPoisUseCase: GetPoisUseCase,
    private val getRegionUseCase: GetRegionUseCase,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    private val addressLiveData = MutableLiveData<Resource<*>>()
    val address: LiveData<Resource<*>>
        get() = addressLiveData

    /**
     * No replay, so a result emitted while nothing collects is dropped.
     */
    private val myLocationFlow = MutableSharedFlow<Resource<*>>()
    val myLocationState = myLocationFlow.asSharedFlow()

    private val selectedLocationFlow = MutableStateFlow<LocationInfoModel?>(null)
    val selectedLocationState: StateFlow<LocationInfoModel?> = selectedLocationFlow

    private val regionCheckFlow = MutableSharedFlow<LocationSelectEvent>()
    val regionCheckState = regionCheckFlow.asSharedFlow()

    /**
     * Null means no pending loading event; clearLoading returns it to null once the screen has
     * handled one.
     */
    private val loadingFlow = MutableStateFlow<Event<Boolean>?>(null)
    val loadingState = loadingFlow.asStateFlow()

    /**
     * A plain flag kept apart from loadingFlow; setLoading always resets it to false.
     */
    private val isLoadingFlow = MutableStateFlow(false)
    val isLoadingState = isLoadingFlow.asStateFlow()

    private val poiFlow = MutableSharedFlow<Unit>()
    val poiState = poiFlow.asSharedFlow()

    fun checkRegionAndSelect(
        myLocationLatLng: TadaLatLng,
        selectedLocationLatLng: TadaLatLng
    ) {
        // If either point is invalid nothing is launched, so no loading event or region result is
        // posted.
        if (!myLocationLatLng.isInvalidLocation() && !selectedLocationLatLng.isInvalidLocation()) {
            viewModelScope.launch {
                // The two lookups run one after the other in the same coroutine, the user's
                // location first.
                val myLocationRegionResult = getRegionUseCase.execute(
                    GetRegionUseCase.RegionRequest(myLocationLatLng)
                )
                val selectedRegionResult = getRegionUseCase.execute(
                    GetRegionUseCase.RegionRequest(selectedLocationLatLng)
                )

                // Any non-success result for the user's location counts as having no city code.
                val myLocationRegion = (myLocationRegionResult as? Resource.Success)?.data
                val cityName = myLocationRegion?.cityCode

                // A null or empty city code signals poiState and skips the comparison, leaving
                // loadingFlow unchanged.
                if (cityName.isNullOrEmpty()) {
                    poiFlow.emit(Unit)
                    return@launch
                }

                when (selectedRegionResult) {
                    is Resource.Success -> {
                        // Example: both points report the same cityCode, so the selected point is
                        // reverse-geocoded; different codes give RegionMismatch and end loading.
                        if (cityName == selectedRegionResult.data.cityCode) {
                            reverseGeocode(selectedLocationLatLng)
                        }
                        else {
                            regionCheckFlow.emit(LocationSelectEvent.RegionMismatch)
                            loadingFlow.value = Event(false)
                        }
                    }
                    is Resource.DataResultError -> {
                        // The unsupported_region code is treated as a mismatch; any other code, or
                        // a null error, becomes Failure with the message or an empty string.
                        when (selectedRegionResult.error?.code) {
                            "unsupported_region" -> {
                                regionCheckFlow.emit(LocationSelectEvent.RegionMismatch)
                                loadingFlow.value = Event(false)
                            }
                            else -> {
                                regionCheckFlow.emit(LocationSelectEvent.Failure(selectedRegionResult.error?.message ?: ""))
                                loadingFlow.value = Event(false)
                            }
                        }
                    }
                    // Loading and any other result emit nothing, so the loading state stays as it
                    // was.
                    Resource.Loading -> Unit
                    else -> Unit
                }
            }
        }
    }

    fun setIsLoading(isLoading: Boolean) {
        isLoadingFlow.value = isLoading
    }

    fun showLoading() {
        setIsLoading(true)
    }

    /**
     * Clears the plain flag and posts isLoading as a one-shot Event on loadingState.
     */
    fun setLoading(isLoading: Boolean) {
        isLoadingFlow.value = false
        loadingFlow.value = Event(isLoading)
    }

    fun clearLoading() {
        loadingFlow.value = null
    }

    /**
     * Passing null clears the selection.
     */
    fun setAddress(address: LocationInfoModel?) {
        selectedLocationFlow.value = address
    }

    /**
     * Each call launches its own coroutine, so overlapping requests overwrite the LiveData in the
     * order they finish; viewModelScope runs on the main dispatcher, which allows setting value
     * directly.
     */
    fun fetchPois(position: TadaLatLng) {
        viewModelScope.launch {
            addressLiveData.value = getPoisUseCase.execute(
                GetPoisUseCase.PoisRequest(
                    latitude = position.latitude,
                    longitude = position.longitude,
                    languageCode = resourceProvider.languageCode()
                )
            )
        }
    }

    fun reverseGeocode(latLng: TadaLatLng) {
        viewModelScope.launch {
            // Invalid points are skipped silently; otherwise whatever Resource executeSafely
            // returns, success or failure, is emitted on myLocationState.
            if(!latLng.isInvalidLocation()) {
                val result = getReverseGeocodeUseCase.executeSafely(
                    GetReverseGeocodeUseCase.ReverseGeocodeRequest(
                        latitude = latLng.latitude,
                        longitude = latLng.longitude,
                        languageCode = resourceProvider.languageCode(),
                        useGeo2Poi = false
                    )
                )
                myLocationFlow.emit(result)
            }
        }
    }
}
