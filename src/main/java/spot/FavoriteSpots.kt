package spot

import autocomplete.AutocompleteItem
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

/**
 * The search results with the rider's home and office spots (those that are set) as rows ahead of
 * them; a result that is one of the spots is not listed twice.
 */
fun mergeFavoriteSpots(home: SpotModel?, office: SpotModel?, results: List<AutocompleteItem>?): List<AutocompleteItem> {
    val favorites = listOfNotNull(home, office).map { AutocompleteItem.LocationInfo(it.locationInfo) }
    return (favorites + results.orEmpty()).distinct()
}
