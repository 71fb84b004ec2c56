package app.place

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * A remark targets either an id or a full location. A when over this sealed type must handle both.
 */
sealed interface RemarkTarget {

    class IdTarget(val id: String) : RemarkTarget

    class LocationTarget(val locationInfo: LocationInfoModel) : RemarkTarget
}
