/*
 * Works out the rider's region. It takes a location from the parameter or from the location
 * repository, asks the ride repository for the region at that latitude and longitude, and maps the
 * reply to a RegionDomainModel. API failures coded as an unsupported region are rethrown as their
 * own exception type, so callers can catch them apart from other API errors.
 */
package io.cyvenor.tada.rider.domain.common.usecase

import location.LocationRepository
import app.coroutine2.CoroutineScopedTask
import app.mapper5.toRideModel
import app.usecase2.toLatLng
import android.location.Location
import repository.RideRepository
import io.cyvenor.tada.rider.core.kotlin.exception.ApiException
import app.service.model.RegionDomainModel

class GetRegionUseCase(
    private val locationRepository: LocationRepository,
    private val rideRepository: RideRepository,
) : CoroutineScopedTask<GetRegionUseCase.Param, RegionDomainModel>() {

    data class Param(
        val shouldFetch: Boolean,
        val initialLocation: Location? = null,
    )

    // The parameter under the name its callers give it; useCache asks for no fresh fetch.
    typealias RegionParam = Param

    companion object {
        /**
         * With useCache true this gives shouldFetch false, and initialLocation stays null, so
         * execute reads the location from the location repository.
         */
        fun RegionParam(useCache: Boolean): Param = Param(shouldFetch = !useCache)
    }

    class UnsupportedRegionException(
        override val errorCode: String?,
        override val message: String?,
        override val throwable: Throwable?
    ): ApiException(errorCode, message, throwable)

    /**
     * Only the error code unsupported_region is rewrapped, and the wrapper keeps the code, message
     * and cause; any other ApiException comes back as the same object.
     */
    private fun mapUnsupportedRegion(e: ApiException): ApiException {
        return if (e.errorCode == "unsupported_region")
            UnsupportedRegionException(e.errorCode, e.message, e.throwable)
        else
            e
    }

    override suspend fun execute(param: Param): RegionDomainModel {
        return try {
            // Fall back to the repository's location when no usable initial location was given
            val currLocation =
                param.initialLocation?.toLatLng() ?: locationRepository.getCurrentLocation()
            rideRepository.getRegion(currLocation.latitude, currLocation.longitude).toRideModel()
        } catch (e: ApiException) {
            throw mapUnsupportedRegion(e)
        }
    }
}
