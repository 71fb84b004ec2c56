/*
 * Loads airport places for a language and publishes them as UI models in a state flow, along with
 * a loading flag and the place last tapped. Tapping an airport yields a Multi result when it has
 * sub-locations, carrying those gates, the place type and the entry point; otherwise it yields a
 * Single result with its location. The tapped result stays in the state until the screen calls
 * onOpenEventConsumed, which sets it back to null.
 */
package io.cyvenor.tada.rider.view.airplane

import app.location10.LocationMapper
import app.airplane.PlaceUiModel
import app.airplane.UiState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.PoisGateModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.error.BookingOutcome
import app.place2.AirportPoiListUseCase
import util.isNotEmptyString

class SelectAirportLocationViewModel(
    savedStateHandle: SavedStateHandle,
    private val airportPoiListUseCase: AirportPoiListUseCase,
) : BaseViewModel() {

    /**
     * When the key is absent, the PICKUP ordinal is used as the index.
     */
    private val searchPlaceType: SearchPlaceType =
        SearchPlaceType.values()[savedStateHandle.get<Int>("ETTING_MODE") ?: SearchPlaceType.PICKUP.ordinal]

    private val entryPoint: SelectAirportLocationActivity.EntryPoint =
        savedStateHandle.get<SelectAirportLocationActivity.EntryPoint>("KEY_ENTRY_POINT")
            ?: SelectAirportLocationActivity.EntryPoint.OrderLocation

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    fun loadAirports(language: String) {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true) }
            val outcome = airportPoiListUseCase(AirportPoiListUseCase.Params(language))
            // isLoading is cleared before the outcome is checked, so it also resets when loading
            // fails.
            _state.update { it.copy(isLoading = false) }
            // Any non-success outcome returns here and leaves the previous list in place.
            if (outcome !is BookingOutcome.Success) return@launch

            // Places whose name fails isNotEmptyString are dropped, so three places with one
            // unnamed give a two-item list.
            val uiList = outcome.data.places
                .filter { it.locationInfo.name.isNotEmptyString() }
                .map { place ->
                    PlaceUiModel(
                        name = place.locationInfo.name.orEmpty(),
                        location = LocationMapper.toLocationInfoModel(place.locationInfo),
                        subPoiList = place.subLocationInfo.map(LocationMapper::toLocationInfoModel),
                    )
                }
            _state.update { it.copy(list = uiList) }
        }
    }

    /** The screen has opened: the airports are listed in [language]. */
    fun initialize(language: String) = loadAirports(language)

    /** Clears the pending clicked place. */
    fun hideLoading() {
        _state.update { it.copy(clickedPlace = null) }
    }

    fun selectItem(item: PlaceUiModel) {
        // An airport with two gates becomes Multi carrying both gates; one with no sub-locations
        // becomes Single with its own location.
        val result = if (item.subPoiList.isNotEmpty()) {
            SelectionResult.Multi(
                poiGate = PoisGateModel(item.subPoiList),
                searchPlaceType = searchPlaceType,
                type = entryPoint,
            )
        } else {
            SelectionResult.Single(item.location)
        }
        _state.update { it.copy(clickedPlace = result) }
    }

    /** A tapped place is selected. */
    fun onItemClicked(item: PlaceUiModel) = selectItem(item)

    /** The screen has opened the clicked place, so it is cleared. */
    fun onOpenEventConsumed() = hideLoading()

    companion object
}
