/*
 * Turns map coordinates into a location through reverse geocoding and keeps a small map UI state.
 * reverseGeocode runs the use case in viewModelScope and posts the mapped outcome, wrapped in a
 * new ValueEvent, to mapResult. getMapState and updateLoading read and change the MapState flow,
 * which starts from a default MapState.
 */
package io.cyvenor.tada.rider.view.delivery.searchfragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import event.ValueEvent
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapstate.MapState
import resource.Resource
import usecase.ReverseGeocodeUseCase

class MapSearchViewModel(
    private val getReverseGeocodeUseCase: ReverseGeocodeUseCase,
) : BaseViewModel() {

    companion object {}

    /**
     * Only this class writes the state; callers get the read-only view through getMapState.
     */
    private val mutableMapState = MutableStateFlow(MapState())
    private val mapState = mutableMapState.asStateFlow()

    private val mapResult = MutableLiveData<ValueEvent<Resource<*>>>()

    fun reverseGeocode(latLng: TadaLatLng, language: String) {
        viewModelScope.launch {
            val response = getReverseGeocodeUseCase.execute(
                ReverseGeocodeUseCase.ReverseGeocodeRequest(
                    latLng.latitude,
                    latLng.longitude,
                    language
                )
            )

            // Success keeps only the response's location, through the result extension below; an
            // error passes its data on unchanged and Loading is returned as is.
            val result = when (response) {
                is Resource.Success -> Resource.Success(response.data.result)
                Resource.Loading -> Resource.Loading
                is Resource.DataResultError -> Resource.DataResultError(response.data)
            }
            mapResult.value = ValueEvent(result)
        }
    }

    fun getMapResult(): LiveData<ValueEvent<Resource<*>>> {
        return mapResult
    }

    fun getMapState(): StateFlow<MapState> {
        return mapState
    }

    fun updateLoading(isLoading: Boolean) {
        // update applies the copy atomically, changing only loading and keeping every other
        // MapState field.
        mutableMapState.update { it.copy(loading = isLoading) }
    }
}

/** The location found at the requested coordinates. */
private val ReverseGeocodeUseCase.ReverseGeocodeResponse.result: LocationInfoModel
    get() = location
