/*
 * Implements LocationRepository by pulling device location, reverse-geocoded addresses, restricted
 * areas, airport POIs and available regions from the injected sources, and passing each response
 * through its matching mapper to get domain types. Only restricted areas keep state: a map keyed
 * by country code that is filled on the first request for a code, or when a refresh is forced, and
 * reused after that. Airport POIs go through the globalErrorHandlingApi instance, while restricted
 * areas and available regions use tadaApi.
 */
package app.place.repository

import app.data.RideApi
import app.domain.model.City2
import app.domain.model.Coordinates
import app.domain.model.Country
import app.domain.model.Place
import app.domain.model.RestrictedAreaDomainModel
import app.location.LocationRepository
import app.location4.FusedLocationProviderClient2
import app.mapper2.AvailableRegionMapper
import app.mapper2.LocationMapper
import app.mapper2.PlaceMapper
import app.mapper2.RegionCodeMapper
import app.mapper2.RegionMapper
import app.mapper2.RestrictedAreaDomainMapper
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.network.legacy.api.TadaApi

class RegionRepository(
    private val regionDataToDomainMapper: RegionMapper,
    private val cityDataToDomainMapper: RegionCodeMapper,
    private val availableRegionDataToDomainMapper: AvailableRegionMapper,
    private val locationProvider: FusedLocationProviderClient2,
    private val locationDataToDomainMapper: LocationMapper,
    private val restrictedAreaDataToDomainMapper: RestrictedAreaDomainMapper,
    private val airportPoiListDataToDomainMapper: PlaceMapper,
    private val tadaApi: TadaApi,
    private val globalErrorHandlingApi: TadaApi,
    private val rideDataSource: RideApi
): LocationRepository {
    companion object

    // Restricted areas cached per region code.
    private var restrictedAreasByRegion: Map<String, List<RestrictedAreaDomainModel>> = mapOf()

    /**
     * Reads the fused provider's location and converts it into domain Coordinates.
     */
    override suspend fun getCurrentCoordinates(): Coordinates {
        return locationDataToDomainMapper.map(locationProvider.getLocation())
    }

    /**
     * getCountry and getCityAt make the same address lookup and differ only in the mapper, so a
     * caller that needs both makes two requests.
     */
    override suspend fun getCountry(lat: Double, lng: Double): Country {
        return rideDataSource.getLocationAddress(TadaLatLng(lat, lng)).let(regionDataToDomainMapper::toRegion)
    }

    override suspend fun getCityAt(lat: Double, lng: Double): City2 {
        return rideDataSource.getLocationAddress(TadaLatLng(lat, lng)).let(cityDataToDomainMapper::map)
    }

    /**
     * Example: the first call for "KR" fetches and stores the list, later calls for "KR" return it
     * with no request, and forceRefresh = true fetches again and replaces the entry.
     */
    override suspend fun getRestrictedAreas(region: Country, forceRefresh: Boolean): List<RestrictedAreaDomainModel> {
        if (forceRefresh || !restrictedAreasByRegion.containsKey(region.countryCode)) {
            // If this call throws, the exception propagates before the assignment below, so the
            // cache stays as it was.
            val restrictedAreas = tadaApi.getRestrictedAreas(region.countryCode)
                .map { restrictedAreaDataToDomainMapper.toDomain(it, region) }
            // Builds a fresh map and reassigns the field instead of changing the existing one, so
            // a map read earlier keeps its old contents.
            restrictedAreasByRegion = restrictedAreasByRegion.toMutableMap()
                .apply {
                    this[region.countryCode] = restrictedAreas
                }
        }
        return restrictedAreasByRegion[region.countryCode]
            ?: listOf()
    }

    /**
     * Coordinates are passed as strings, with the fixed type "AIRPORT" as the third argument.
     */
    override suspend fun getAirportPois(latitude: String, longitude: String): List<Place> {
        return globalErrorHandlingApi.getAirportPoiList(
            latitude,
            longitude,
            "AIRPORT"
        ).let(airportPoiListDataToDomainMapper::toPlaces)
    }

    /**
     * Not cached: every call makes a request and maps the result into countries, each with its
     * list of cities.
     */
    override suspend fun getAvailableRegion(): Map<Country, List<City2>> {
        return tadaApi.getAvailableRegion().let(availableRegionDataToDomainMapper::map)
    }
}
