package io.cyvenor.tada.rider.view.main.frommap

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.channel.GetReverseGeocodeUseCase
import app.place.nearby.NearbyPlaceUseCase
import app.resource.ResourceHelper
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.isInvalidLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The order-from-map screen's state: the place picked on the map, the address lookups of points
 * the map settles on, the places near them, and the requests to show the rider's own location.
 */
class OrderFromMapSelectionViewModel(
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val nearbyPlaceUseCase: NearbyPlaceUseCase,
    private val resourceHelper: ResourceHelper,
) : BaseViewModel() {

    private val selection = MutableStateFlow<LocationInfoModel?>(null)
    private val results = MutableSharedFlow<Resource<out Any>>()
    private val myLocationRequests = MutableSharedFlow<Boolean?>(replay = 1)
    private var lookup: Job? = null
    private var poisLoad: Job? = null
    private val pois = MutableLiveData<Resource<List<LocationInfoModel>>>()
    val loadPoisState: LiveData<Resource<List<LocationInfoModel>>> get() = pois

    fun setSelection(location: LocationInfoModel?) {
        selection.value = location
    }

    /** The map moved again: a lookup of the point it left is no longer wanted. */
    fun refresh() {
        lookup?.cancel()
    }

    /** Looks up the address of the point the map settled on; its result comes through [resultEvents]. */
    fun reverseGeocode(latLng: TadaLatLng) {
        if (latLng.isInvalidLocation()) return
        lookup?.cancel()
        lookup = viewModelScope.launch {
            results.emit(
                getReverseGeocodeUseCase.executeSafely(
                    GetReverseGeocodeUseCase.Param(latLng.latitude, latLng.longitude, language())
                )
            )
        }
    }

    /** Loads the places near the point the map settled on; they come through [loadPoisState]. */
    fun loadPois(latLng: TadaLatLng) {
        poisLoad?.cancel()
        poisLoad = viewModelScope.launch {
            pois.value = nearbyPlaceUseCase.executeSafely(NearbyPlaceUseCase.Param(latLng.latitude, latLng.longitude, language()))
        }
    }

    private fun language() = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        .ifBlank { resourceHelper.getStringById(R.string.locale) }

    /** Asks the map to centre on the rider's location (zoomed in when [zoomIn]). */
    fun showMyLocation(zoomIn: Boolean) {
        myLocationRequests.tryEmit(zoomIn)
    }

    fun locationInfoState(): StateFlow<LocationInfoModel?> = selection.asStateFlow()

    fun resultEvents(): SharedFlow<Resource<out Any>> = results.asSharedFlow()

    fun updateValueState(): SharedFlow<Boolean?> = myLocationRequests.asSharedFlow()
}
