/*
 * Looks up the rider's region from the device's last known location and publishes the outcome on a
 * shared flow. loadRegion turns the location into coordinates, passes them to GetRegionUseCase,
 * and emits the region data on success. It emits null when reading the location throws or the use
 * case returns an error.
 */
package io.cyvenor.tada.rider.view.login

import androidx.lifecycle.viewModelScope

import app.base2.BaseViewModel

import io.cyvenor.tada.rider.model.toLatLng

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import app.location4.FusedLocationProviderClient2 as CurrentLocationProvider

import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase

import resource.Resource

class OAuthLoginViewModel(private val getRegionUseCase: GetRegionUseCase,
                          private val fusedLocationProviderClient: CurrentLocationProvider): BaseViewModel() {
    /**
     * Created with no replay or buffer, so a result emitted while nothing collects regionResult is
     * dropped.
     */
    private val _regionResults = MutableSharedFlow<Any?>()
    val regionResult get() = _regionResults.asSharedFlow()

    fun loadRegion() {
        runInScope(viewModelScope) {
            val latLng = try {
                fusedLocationProviderClient.getLastLocation().toLatLng()
            } catch (e: Exception) {
                // user location not available: emit null
                _regionResults.emit(null)
                return@runInScope
            }
            when (val resource = getRegionUseCase.execute(GetRegionUseCase.Param(latLng = latLng))) {
                is Resource.Success -> _regionResults.emit(resource.data)
                is Resource.DataResultError -> _regionResults.emit(null)
                // Loading emits nothing, so collectors see no value for it.
                Resource.Loading -> {
                }
            }
        }
    }
}
