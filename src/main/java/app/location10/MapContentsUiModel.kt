/*
 * Groups an optional polygon and image with locations keyed by PoiType; every field defaults to
 * null or empty.
 */
package app.location10

import app.ride2.PoiType
import io.cyvenor.tada.common.models.LocationInfoModel

data class MapContentsUiModel(
    val polygonUiModel: PolygonUiModel? = null,
    val imageUiModel: ImageUiModel? = null,
    val poiTypes: Map<PoiType, List<LocationInfoModel>> = emptyMap(),
)
