/*
 * Checks `mergeSearchResults`, which turns the home spot, the work spot and the places found into
 * the rows the search lists. `place` builds a PlaceApiDto with a chosen type and number of
 * sub-places, and `spot` builds a SpotModel tied to a place only by its place id. The asserted
 * lists fix both the row types and their order.
 */
package placesearch

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.LocationPoint
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.common.models.PlaceType
import io.cyvenor.tada.common.models.SubPlaceApiDto
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.model.SelectedPlace
import org.junit.Assert.assertEquals
import org.junit.Test
import place.selection.ExpandType
import place.selection.FavoritePlaceItem
import place.selection.PlaceItem
import place.selection.SelectedPlaceItem

/**
 * The rows the location search lists for the places found, with the rider's home and work spots.
 */
class SearchResultMergerTest {

    /**
     * Each sub-place n gets the id "<id>-n" and the name "Gate n". `subs` = 0 gives an empty
     * sub-place list.
     */
    private fun place(id: String, type: PlaceType, subs: Int = 0) = PlaceApiDto(
        placeId = id,
        _placeType = type.code,
        placeName = null,
        address = "$id street",
        name = id,
        locationPoint = LocationPoint(11.56, 104.93),
        postalCode = null,
        subPlace = (1..subs).map {
            SubPlaceApiDto(id = "$id-$it", name = "Gate $it", nameWithMainPlace = "$id Gate $it", locationPoint = LocationPoint(11.55, 104.92))
        },
    )

    /**
     * The place id is the only thing linking a spot to a search result.
     */
    private fun spot(type: SpotType, placeId: String) =
        SpotModel(alias = null, type = type, locationInfo = LocationInfoModel(placeId = placeId))

    @Test
    fun tadaPlacesComeFirstExpandedByTheirSubPlaceCountThenGooglePlaces() {
        val google = place("g1", PlaceType.GOOGLE_PLACE)
        val mall = place("mall", PlaceType.TADA_PLACE, subs = 4)
        val station = place("station", PlaceType.TADA_PLACE, subs = 3)

        // Google's result is given first but is expected last, after the two TADA places, which
        // keep their own order.
        val rows = mergeSearchResults(null, null, listOf(google, mall, station))

        // As asserted, 4 sub-places give HalfExpanded and 3 give Expanded, while the Google place
        // becomes a FavoritePlaceItem.
        assertEquals(
            listOf(
                PlaceItem(mall, ExpandType.HalfExpanded),
                PlaceItem(station, ExpandType.Expanded),
                FavoritePlaceItem(google),
            ),
            rows,
        )
    }

    @Test
    fun placesThatAreTheHomeOrWorkSpotShowAsThatSpot() {
        val home = spot(SpotType.HOME, "mall")
        val work = spot(SpotType.OFFICE, "g1")

        // Places are given work first, home second, but the rows come out home, then work, each as
        // its spot.
        val rows = mergeSearchResults(home, work, listOf(place("g1", PlaceType.GOOGLE_PLACE), place("mall", PlaceType.TADA_PLACE)))

        assertEquals(
            listOf(SelectedPlaceItem(SelectedPlace.WithSpot(home)), SelectedPlaceItem(SelectedPlace.WithSpot(work))),
            rows,
        )
        // When both spots are the same place, the first one given wins.
        val both = mergeSearchResults(home, spot(SpotType.OFFICE, "mall"), listOf(place("mall", PlaceType.TADA_PLACE)))
        // Home and work both point at "mall", and a single home row is expected.
        assertEquals(listOf(SelectedPlaceItem(SelectedPlace.WithSpot(home))), both)
    }
}
