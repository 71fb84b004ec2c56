package booking.map

import app.domain.model.AvailableLocationDomainModel
import app.domain.model.SubLocationDomainModel

// The restricted area's place and its entrances under the names the location picker reads.

/** The entrances (sub-places) of the place the map shows. */
internal val AvailableLocationDomainModel.subPlaces: List<SubLocationDomainModel> get() = subLocations

internal val SubLocationDomainModel.imageUrl: String? get() = image

internal val SubLocationDomainModel.name: String get() = subName

/** Whether the place offers any entrance. */
internal fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
