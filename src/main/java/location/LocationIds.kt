package location

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * The id a location is stored under.
 */
val LocationInfoModel.locationId: String?
    get() = id
