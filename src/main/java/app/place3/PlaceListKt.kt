/*
 * Turns raw search results into list rows and uses matchRecentPlace to swap in recent locations.
 * Results are filtered twice by place type, so results of any other type are dropped, and each
 * type keeps its order from searchItem. expandMap is only read, never changed, and favorite flags
 * come from comparing place or sub place ids with recentPlaces.
 */
package app.place3

import app.base2.getPlaceId
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.common.models.PlaceType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

/**
 * Builds the search result list: Tada places with their shown sub places first, then Google places.
 * A place that matches a recent location is shown as a [RecentPlace] instead.
 */
fun mergeSearchResults(
    recentFromLocation: SpotModel?,
    syroLix: SpotModel?,
    searchItem: List<PlaceApiDto>,
    recentPlaces: List<SpotModel>?,
    expandMap: HashMap<String, PlaceExpandState>,
): List<ListItem> {
    val tadaItems = ArrayList<ListItem>()

    // 1. Handle Tada Places
    run {
        searchItem.filter { it.getPlaceType() == PlaceType.TADA_PLACE }.forEach { tadaPlace ->
            val recentMatch = tadaPlace.matchRecentPlace(recentFromLocation, syroLix, recentPlaces)

            // A matched Tada place becomes a single RecentPlace row, and none of its sub places
            // are listed.
            if (recentMatch != null) {
                tadaItems.add(recentMatch)
            } else {
                // No recent match, create a new group.
                val expandState = expandMap[tadaPlace.placeId] ?: PlaceExpandState.HalfExpanded
                val isParentFavorite = recentPlaces?.any { it.locationInfo.getPlaceId() == tadaPlace.placeId } ?: false
                val parentItem = TadaSearchPlace(tadaPlace, expandState, isParentFavorite)
                tadaItems.add(parentItem)

                // Example: with 5 sub places, HalfExpanded shows the first 3 and then a toggle
                // row, Expanded shows all 5, and Collapsed shows none and no toggle.
                val displayedSubPlaces = when (expandState) {
                    PlaceExpandState.Expanded -> tadaPlace.subPlace
                    PlaceExpandState.HalfExpanded -> tadaPlace.subPlace.take(3)
                    PlaceExpandState.Collapsed -> emptyList()
                }

                val subItems = displayedSubPlaces.map { subPlaceDto ->
                    val locationInfoModel = subPlaceDto.toLocationInfoModel(tadaPlace)
                    // A sub place is a favorite when its sub place id matches one in recentPlaces,
                    // and a null list counts as not a favorite.
                    val isFavorite = recentPlaces?.any { it.locationInfo.subPlaceId == locationInfoModel.subPlaceId } ?: false
                    // This compares with ==, so any entry equal to the final one is also marked
                    // last. When no sub places are shown, the map body never runs, so last() is
                    // never called on an empty list.
                    val isLastItem = displayedSubPlaces.last() == subPlaceDto
                    SubPoi(locationInfoModel, isFavorite, isLastItem)
                }

                tadaItems.addAll(subItems)

                // The toggle is added only when HalfExpanded has actually hidden some sub places.
                if (expandState == PlaceExpandState.HalfExpanded && tadaPlace.subPlace.size > 3) {
                    tadaItems.add(ExpandToggleItem(parentItem))
                }
            }
        }
    }

    // 2. Handle Google Places
    val googleItems = run {
        searchItem.filter { it.getPlaceType() == PlaceType.GOOGLE_PLACE }
            .map { googlePlaceApiDto ->
                googlePlaceApiDto.matchRecentPlace(recentFromLocation, syroLix, recentPlaces)
                    ?: GoogleSearchPlace(
                        placeApiDto = googlePlaceApiDto,
                        isFavorite = recentPlaces?.any { it.locationInfo.getPlaceId() == googlePlaceApiDto.placeId } == true
                    )
            }
    }

    // 3. Merge and return
    return ArrayList<ListItem>().apply {
        // Tada rows always come before Google rows, whatever their order in searchItem.
        addAll(tadaItems)
        addAll(googleItems)
    }.toList()
}

fun PlaceApiDto.matchRecentPlace(
    recentFromLocation: SpotModel?,
    syroLix: SpotModel?,
    recentPlaces: List<SpotModel>?
): RecentPlace? {
    // recentFromLocation is checked before syroLix, so when both share this place id, the row is
    // built from recentFromLocation. When neither matches, the caller builds its normal row
    // instead.
    return when {
        placeId == recentFromLocation?.locationInfo?.getPlaceId() -> {
            // The matched spot counts as a favorite only when recentPlaces holds an entry with the
            // same place id.
            val isFavorite = recentPlaces?.any { it.locationInfo.getPlaceId() == recentFromLocation.locationInfo.getPlaceId() } ?: false
            RecentPlace(SelectedPlace.WithSpot(recentFromLocation), isFavorite = isFavorite)
        }
        placeId == syroLix?.locationInfo?.getPlaceId() -> {
            val isFavorite = recentPlaces?.any { it.locationInfo.getPlaceId() == syroLix.locationInfo.getPlaceId() } ?: false
            RecentPlace(SelectedPlace.WithSpot(syroLix), isFavorite = isFavorite)
        }
        else -> null
    }
}
