package app.channel

import io.cyvenor.tada.common.models.LocationPoint
import io.cyvenor.tada.common.models.PlaceApiDto

// The place answer under the names the reverse geocode use cases read it by.

/** The sub-place nearest to the point asked for, or null. */
internal val PlaceApiDto.nearestPlace get() = getNearestPlace()

/** The place with its location point replaced. */
internal fun PlaceApiDto.copy(location: LocationPoint) = copy(locationPoint = location)
