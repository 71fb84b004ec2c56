package ride.location.repository

import android.location.Location
import app.domain.model.Coordinates
import app.domain.model.Country
import app.mapper2.LocationMapper
import app.mapper2.RegionCodeMapper
import app.mapper2.RegionMapper
import io.cyvenor.tada.rider.core.location.LocationFailureException
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

/** The device's position, as the ride domain reads it. */
typealias CurrentLocation = Coordinates

/** The country a position lies in, as the ride domain reads it. */
typealias Region = Country

/** The rider's position and the region and city at a point, for the ride domain. */
interface LocationRepository {
    suspend fun loadLocation(): CurrentLocation

    suspend fun loadRegion(lat: Double, lng: Double): Region

    /** The code of the city at the point. */
    suspend fun loadCity(lat: Double, lng: Double): String
}

internal fun RegionMapper.toRegion(input: RegionModel?): Country =
    toRegion(input ?: error("No region at this location"))

/** The city code of the address lookup's answer. */
internal fun RegionCodeMapper.map(input: RegionModel?): String =
    map(input ?: error("No region at this location")).code

internal fun LocationMapper.map(input: Location?): Coordinates = map(input ?: throw LocationFailureException())
