package io.cyvenor.tada.rider.viewmodel

import app.ride.RideByLatLngUseCase
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import resource.Resource

/**
 * The region at a position, as the location view model asks for it, looked up through
 * [RideByLatLngUseCase]. A position for which the server gives no region is an error without a body.
 */
class RegionAtPositionUseCase(private val rideByLatLngUseCase: RideByLatLngUseCase) {

    data class Request(val position: TadaLatLng)

    // The request under the name the idle screens' view models give it.
    typealias Params = Request

    suspend operator fun invoke(request: Request): Resource<RegionModel> = execute(request)

    suspend fun execute(request: Request): Resource<RegionModel> =
        when (val result = rideByLatLngUseCase.executeSafely(RideByLatLngUseCase.Param(request.position))) {
            is Resource.Success -> result.data?.let { Resource.Success(it) } ?: Resource.DataResultError()
            is Resource.DataResultError -> Resource.DataResultError(result.data)
            Resource.Loading -> Resource.Loading
        }
}
