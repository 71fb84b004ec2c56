package place.selection

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * A sub place of a searched place (a terminal of an airport), shown under its parent.
 */
data class SubPlaceItem(val locationInfo: LocationInfoModel) : ExpandableItem
