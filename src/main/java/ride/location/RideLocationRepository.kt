package ride.location

import app.data.RideApi
import app.location4.CurrentLocationProvider
import app.mapper2.LocationMapper
import app.mapper2.RegionMapper
import app.repository.LocationRepository
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * Location and region lookups for the ride domain
 */
class RideLocationRepository(
    private val locationProvider: CurrentLocationProvider,
    private val rideDataSource: RideApi,
    private val locationDataToDomainMapper: LocationMapper,
    private val regionDataToDomainMapper: RegionMapper
) : LocationRepository {

    // Current location from the location provider, mapped to the domain model
    override suspend fun currentLocation() = locationProvider.currentLocation().run {
        // run passes the provider's result as this, and the mapped domain value becomes the return
        // value.
        locationDataToDomainMapper.map(this)
    }

    // Region for the given lat lng, mapped to the domain model
    override suspend fun regionFor(lat: Double, lng: Double) = rideDataSource.getLocationAddress(
        location = TadaLatLng(latitude = lat, longitude = lng)
    ).run {
        // The address lookup takes a TadaLatLng, so lat and lng are wrapped first, and the
        // response is then turned into a region.
        regionDataToDomainMapper.toRegion(this)
    }

}
