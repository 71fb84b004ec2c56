package placesearch

import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import place.selection.ExpandableItem

/** The search result merge ([mergeSearchResults]) under the name the spot search calls it by. */
object SearchResultMerger {
    fun mergeSearchResults(selectedSpot: SpotModel?, otherSpot: SpotModel?, searchItem: List<PlaceApiDto>): List<ExpandableItem> =
        placesearch.mergeSearchResults(selectedSpot, otherSpot, searchItem)
}
