package place.selection

import io.cyvenor.tada.common.models.PlaceApiDto

/**
 * A searched place together with how far its sub places are expanded.
 */
data class PlaceItem(val placeApiDto: PlaceApiDto, var expendType: ExpandType) : ExpandableItem
