/*
 * Turns device location and coordinate lookups into domain values: each method fetches raw data
 * from either the location provider or the ride API, then passes it through a single mapper.
 */
package ride.location.repository

import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import app.mapper2.LocationMapper
import app.mapper2.RegionCodeMapper
import app.mapper2.RegionMapper
import io.cyvenor.tada.rider.model.map.TadaLatLng

class LocationRegionRepository(
    private val locationProvider: FusedLocationProviderClient2,
    private val rideDataSource: RideApi,
    private val locationDataToDomainMapper: LocationMapper,
    private val regionDataToDomainMapper: RegionMapper,
    private val cityDataToDomainMapper: RegionCodeMapper,
) : LocationRepository {

    override suspend fun loadLocation(): CurrentLocation =
        locationProvider.getLocation().let(locationDataToDomainMapper::map)

    override suspend fun loadRegion(lat: Double, lng: Double): Region =
        rideDataSource.getLocationAddress(TadaLatLng(lat, lng)).let(regionDataToDomainMapper::toRegion)

    /**
     * Issues the same getLocationAddress request as loadRegion, so asking for both the region and
     * the city of one point makes two separate calls.
     */
    override suspend fun loadCity(lat: Double, lng: Double): String =
        rideDataSource.getLocationAddress(TadaLatLng(lat, lng)).let(cityDataToDomainMapper::map)
}
