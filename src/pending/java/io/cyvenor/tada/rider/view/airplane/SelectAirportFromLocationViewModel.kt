/*
 * Loads airports and their gates for a language and keeps only those whose names pass the validity
 * check. It then lets the screen pick one, which becomes a success or failure selection in the
 * state flow. The search mode and entry point are read once from saved state when the view model
 * is built, and both are copied into every successful selection. clearSelection sets the selection
 * back to null.
 */
package io.cyvenor.tada.rider.view.airplane

import airport.GetAirportPoiListUseCase
import airportlocation.AirportLocationItem
import app.mapper2.LocationInfoMapper
import airportlocation.SelectAirportState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.GoogleMaps.PoisGateModel
import domain.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import util.ErrorCodeChecker

class SelectAirportFromLocationViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAirportPoiListUseCase: GetAirportPoiListUseCase,
) : BaseViewModel() {

    companion object {}

    private val mutableState = MutableStateFlow(SelectAirportState())
    val state = mutableState.asStateFlow()

    /**
     * The stored int is used as an index into SearchPlaceType's constants, so 1 picks the second
     * constant, and a missing key falls back to PICKUP.
     */
    private val mode = savedStateHandle.get<Int>("ETTING_MODE")?.let {
        SearchPlaceType.values()[it]
    } ?: SearchPlaceType.PICKUP
    /**
     * A missing entry point falls back to OrderLocation.
     */
    private val entryPoint = savedStateHandle.get<SelectAirportLocationActivity.EntryPoint>("KEY_ENTRY_POINT")
        ?: SelectAirportLocationActivity.EntryPoint.OrderLocation

    fun loadAirportPois(language: String) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(isLoading = true)
            }
            val result = getAirportPoiListUseCase(GetAirportPoiListUseCase.Params(language))
            // Loading is cleared before the result is checked, so a failed load ends with
            // isLoading false and the previous pois list.
            mutableState.update {
                it.copy(isLoading = false)
            }
            if (result is Result.Success) {
                val airportPois = result.data.items.filter {
                    ErrorCodeChecker.isValid(it.airport.name)
                }.map {
                    // A null name falls back to an empty string.
                    val airportName = it.airport.name ?: ""
                    val arrivalLocation = LocationInfoMapper.toModel(it.airport)
                    // Each gate is mapped separately, so the gates list is as long as the
                    // airport's gates.
                    val poiList = it.gates.map(LocationInfoMapper::toModel)
                    AirportLocationItem(airportName, arrivalLocation, poiList)
                }
                mutableState.update { model ->
                    model.copy(
                        pois = airportPois
                    )
                }
            }
        }
    }

    fun clearSelection() {
        mutableState.update { it.copy(selection = null) }
    }

    fun selectLocation(item: AirportLocationItem) {
        // An airport with gates yields Success with all of them in one PoisGateModel, while an
        // airport with no gates yields Failed with its name.
        val selection = if (item.pois.isNotEmpty()) {
            AirportSelection.Success(PoisGateModel(item.pois), mode, entryPoint)
        } else {
            AirportSelection.Failed(item.name)
        }

        mutableState.update {
            it.copy(selection = selection)
        }
    }
}
