package app.place

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * A remark targets either an id or a full location. A when over this sealed type must handle both.
 */
sealed interface RemarkTarget {

    class IdTarget(val id: String) : RemarkTarget {
        val placeId: String get() = id
    }

    class LocationTarget(val locationInfo: LocationInfoModel) : RemarkTarget

    // The names the place request form uses.
    typealias Place = IdTarget
    typealias Location = LocationTarget

    // The names the place report detail pages use.
    typealias ById = IdTarget
    typealias ByLocation = LocationTarget
    typealias Default = IdTarget

    // The target whose location the rider picked and may change, as the location picker names it.
    typealias Editable = LocationTarget
}
