package app.booking.address

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

/**
 * Marker coordinates stay null until the map reports that marker's screen position.
 */
data class AddressLabelUiModel(
    val location: LocationInfoModel,
    val isAddVisible: Boolean,
    val address: String,
    val markerX: Int? = null,
    val markerY: Int? = null,
    val type: SearchPlaceType
) {
    /** The labelled place under the name the booking screen passes on. */
    val locationInfo: LocationInfoModel get() = location
}
