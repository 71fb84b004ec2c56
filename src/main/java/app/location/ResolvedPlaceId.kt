package app.location

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * The place id of a location: its own place id, else its Google place id, as
 * LocationInfoDomainModel.resolvedPlaceId reads it.
 */
val LocationInfoModel.resolvedPlaceId: String?
    get() = placeId ?: googlePlaceId
