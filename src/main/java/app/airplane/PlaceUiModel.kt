/*
 * Pairs a place name and location with its sub-points, which are LocationInfoModel under an alias.
 */
package app.airplane

import io.cyvenor.tada.common.models.LocationInfoModel as LocationInfo
import io.cyvenor.tada.common.models.LocationInfoModel

data class PlaceUiModel(
    val name: String,
    val location: LocationInfoModel,
    val subPoiList: List<LocationInfo>
)
