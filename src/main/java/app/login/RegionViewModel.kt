/*
 * Turns the device's current location into a region code and publishes it as a state flow.
 * requestLocation gets the location, then fetchRegion looks up the region for those coordinates in
 * its own coroutine and writes the result to regionState. observeRegion exposes that state as
 * read-only. The value starts as null.
 */
package app.login

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import resource.Resource
import app.ride.RideByLatLngUseCase
import app.usecase2.GetCurrentLocation
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RegionViewModel(
    private val getRegionUseCase: RideByLatLngUseCase,
    private val getLocationUseCase: GetCurrentLocation
) : BaseViewModel() {

    private val regionState = MutableStateFlow<String?>(null)

    private fun fetchRegion(latLng: TadaLatLng) {
        viewModelScope.launchSafely {
            when (
                val result = getRegionUseCase.executeSafely(
                    RideByLatLngUseCase.LatLngParam(
                        latLng = latLng
                    )
                )
            ) {
                is Resource.Success -> {
                    // Only a country code that Region.fromCode recognises is kept. A null country
                    // or an unmatched code stores null.
                    regionState.value = (result.data as RegionModel).country?.let { code ->
                        Region.fromCode(code)?.code
                    }
                }

                is Resource.DataResultError -> {
                    // An error result clears any earlier region instead of keeping a stale one.
                    regionState.value = null
                }

                Resource.Loading -> {}
            }
        }
    }

    fun requestLocation() {
        // Failures while getting the location are ignored
        launchWithCatching(errorHandler = { _, _ -> }) {
            val latLng = getLocationUseCase.execute(Unit)
            // Runs only after the location call returns, so a failed location lookup never reaches
            // the region query.
            fetchRegion(latLng)
        }
    }

    fun observeRegion(): StateFlow<String?> = regionState.asStateFlow()
}
