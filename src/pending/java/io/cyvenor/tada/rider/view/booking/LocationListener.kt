/*
 * Handles device location fixes for a booking whose chosen point is position. Empty fixes are
 * dropped, and so are updates when position is empty or is already the view model's current
 * position. Each other fix is stored with setSelectedLatLng. A coroutine in viewModelScope then
 * looks up the region of both the fix and position. Matching city codes lead to
 * updateCurrentLocation(position). A mismatch emits UnsupportedRegion and an error emits
 * UnsupportedRegion or Error. A missing or empty city code for the fix marks
 * currentRegionUnavailable.
 */
package io.cyvenor.tada.rider.view.booking

import android.location.Location
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import geo.isEmptyLocation
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import locator.LocationCallback
import resource.Resource
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase

internal class LocationListener(val position: TadaLatLng, val model: BookingViewModel) :
    LocationCallback {
    override fun onLocationChanged(location: Location?) {
        val latLng = location?.toLatLng() ?: return
        if (latLng.isEmptyLocation()) {
            return
        }
        if (position.isEmptyLocation()) {
            return
        }

        if (model.locationViewState.value.position == position) {
            return
        }

        model.setSelectedLatLng(latLng)
        model.viewModelScope.launch {

            val currentCity = model.carTypeRepository.execute(GetRegionUseCase.Param(latLng))
            val chosenCity = model.carTypeRepository.execute(GetRegionUseCase.Param(position))
            val currentCityCode = (currentCity as? Resource.Success<RegionModel>)?.data?.cityCode
            // In this case the chosen point's region result is not examined.
            if (currentCityCode.isNullOrEmpty()) {
                model._bookingState.update { it.copy(currentRegionUnavailable = true) }
            } else if (chosenCity is Resource.Success) {
                if (currentCityCode != chosenCity.data.cityCode) {
                    model.emitEffect(BookingEffect.UnsupportedRegion)
                    model.setLoading(false)
                } else {
                    model.updateCurrentLocation(position)
                }
            } else if (chosenCity is Resource.DataResultError) {
                val errorData = chosenCity.error
                val message = errorData?.message ?: ""
                // The error code decides between UnsupportedRegion and a generic Error, whose
                // message is empty when the error carries none.
                val unsupportedRegion = errorData?.code == "unsupported_region"

                model.emitEffect(
                    if (unsupportedRegion) BookingEffect.UnsupportedRegion
                    else BookingEffect.Error(message)
                )

                model.setLoading(false)
            } else if (chosenCity is Resource.Loading) {
                // do nothing
            }
        }
    }

}
