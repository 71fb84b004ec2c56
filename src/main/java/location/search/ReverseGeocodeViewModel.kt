/*
 * Turns a coordinate into a location through the reverse-geocode use case and holds a small UI
 * state for the my-location button. reverseGeocode launches a request and posts the outcome on
 * result as a Resource wrapped in Optional. On success only the location from the response is
 * kept, an error keeps its error model, and loading passes through unchanged. Calls are never
 * cancelled, so result ends with whichever request finishes last.
 */
package location.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.channel.GetReverseGeocodeUseCase
import resource.Resource
import resource.data2
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.cyvenor.tada.rider.model.map.TadaLatLng
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReverseGeocodeViewModel @Inject constructor(
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase
) : BaseViewModel() {

    companion object {}

    private val _state = MutableStateFlow(
        UiState()
    )
    private val uiState: StateFlow<UiState> = _state.asStateFlow()

    /**
     * A read-only view of the UiState, which only setMyLocationButtonVisible changes.
     */
    val state
        get() = uiState

    private val resultLiveData = MutableLiveData<Optional<Resource<*>>>()
    val result: LiveData<Optional<Resource<*>>>
        get() = resultLiveData


    fun reverseGeocode(
        latLng: TadaLatLng,
        language: String
    ) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            resultLiveData.value =
                when (val resource = getReverseGeocodeUseCase.executeSafely(
                    GetReverseGeocodeUseCase.GetReverseGeocodeParam(
                        latLng.latitude,
                        latLng.longitude,
                        language
                    )
                )) {
                    is Resource.SuccessState<*> -> {
                        // Only the location is kept.
                        val result = resource.data2
                        Resource.SuccessState(
                            result.location
                        )
                    }
                    is Resource.ErrorState -> {
                        Resource.ErrorState(
                            resource.errorModel
                        )
                    }
                    is Resource.LoadingState -> {
                        Resource.LoadingState
                    }
                }.let {
                    Optional(it)
                }
        }
    }

    fun setMyLocationButtonVisible(visible: Boolean) {
        // update applies copy to the current value, so any other UiState fields are kept as they
        // are.
        _state.update {
            it.copy(
                isMyLocationButtonVisible = visible
            )
        }
    }
}
