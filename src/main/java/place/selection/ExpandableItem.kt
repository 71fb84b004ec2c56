package place.selection

import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.model.SelectedPlace

/**
 * A row of the place list (PlaceListAdapter): a searched place, a Google place, a place the rider
 * already picked, or one of the fixed rows.
 */
sealed interface ExpandableItem

/** A Google place found by the search. */
data class FavoritePlaceItem(val placeApiDto: PlaceApiDto) : ExpandableItem

/** A found place that is the rider's picked origin or destination. */
data class SelectedPlaceItem(val place: SelectedPlace) : ExpandableItem {
    /** The picked place, under the name the search screens read. */
    val selectedPlace: SelectedPlace get() = place
}

object AddRowItem : ExpandableItem

object ActionRowItem : ExpandableItem

object NotAvailableItem : ExpandableItem

object LoadingItem : ExpandableItem
