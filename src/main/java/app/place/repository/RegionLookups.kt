package app.place.repository

import android.location.Location
import app.domain.model.City2
import app.domain.model.Coordinates
import app.domain.model.Country
import app.mapper2.LocationMapper
import app.mapper2.RegionCodeMapper
import app.mapper2.RegionMapper
import io.cyvenor.tada.rider.core.location.LocationFailureException
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

/** The country of the address lookup's answer; no answer fails as an unknown region does. */
internal fun RegionMapper.toRegion(input: RegionModel?): Country =
    toRegion(input ?: error("No region at this location"))

/** The city of the address lookup's answer; no answer fails as an unknown city does. */
internal fun RegionCodeMapper.map(input: RegionModel?): City2 =
    map(input ?: error("No region at this location"))

/** The coordinates of the device's fix; no fix fails with [LocationFailureException]. */
internal fun LocationMapper.map(input: Location?): Coordinates = map(input ?: throw LocationFailureException())
