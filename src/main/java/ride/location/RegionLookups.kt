package ride.location

import app.domain.model.Country
import app.mapper2.RegionMapper
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

/** The country of the address lookup's answer; no answer fails as an unknown region does. */
internal fun RegionMapper.toRegion(input: RegionModel?): Country =
    toRegion(input ?: error("No region at this location"))

/** A point by its latitude and longitude, named as the ride location lookups pass them. */
internal fun TadaLatLng(latitude: Double, longitude: Double) = io.cyvenor.tada.rider.model.map.TadaLatLng(latitude, longitude)
