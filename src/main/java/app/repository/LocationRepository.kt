package app.repository

import app.domain.model.Coordinates
import app.domain.model.Country

/** The rider's position and the country at a point (ride.location.RideLocationRepository). */
interface LocationRepository {
    suspend fun currentLocation(): Coordinates

    suspend fun regionFor(lat: Double, lng: Double): Country

    /** The position, under the name the coupon update reads it by. */
    suspend fun getCoordinates(): Coordinates = currentLocation()

    /** The country at the point, under the name the coupon update reads it by. */
    suspend fun getCountry(lat: Double, lng: Double): Country = regionFor(lat, lng)
}
