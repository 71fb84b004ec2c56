package app.location

import app.domain.model.City2
import app.domain.model.Coordinates
import app.domain.model.Country
import app.domain.model.Place
import app.domain.model.RestrictedAreaDomainModel

/**
 * The rider's position and what lies there (country, city, restricted areas, airports), as
 * app.place.repository.RegionRepository serves it.
 */
interface LocationRepository {

    suspend fun getCurrentCoordinates(): Coordinates

    suspend fun getCountry(lat: Double, lng: Double): Country

    suspend fun getCityAt(lat: Double, lng: Double): City2

    /** The city at the position, in the call form the city page lookup uses. */
    suspend fun getCity(lat: Double, lng: Double): City2 = getCityAt(lat, lng)

    suspend fun getRestrictedAreas(region: Country, forceRefresh: Boolean): List<RestrictedAreaDomainModel>

    suspend fun getAirportPois(latitude: String, longitude: String): List<Place>

    suspend fun getAvailableRegion(): Map<Country, List<City2>>
}
