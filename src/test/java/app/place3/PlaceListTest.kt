/*
 * These tests exercise mergeSearchResults on the plain JVM, with no Robolectric runner. It takes a
 * recent origin spot, a second spot, the found places, the favourites, and a map from place id to
 * PlaceExpandState. It returns typed rows: TadaSearchPlace, SubPoi, ExpandToggleItem,
 * GoogleSearchPlace and RecentPlace. The helpers build fixtures that set only the fields the merge
 * reads.
 */
package app.place3

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.LocationPoint
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.common.models.PlaceType
import io.cyvenor.tada.common.models.SubPlaceApiDto
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.model.SelectedPlace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The list the place search shows for the places found: Tada places with their sub places before
 * Google places, recent origins in place of a result, favourites marked.
 */
class PlaceListTest {

    /**
     * Sub place ids are built as the parent id, a dash and an index, such as "mall-2". Both the
     * shown-subs check and the favourite matching compare on these ids.
     */
    private fun sub(id: String) =
        SubPlaceApiDto(id = id, name = "Gate $id", nameWithMainPlace = "Mall Gate $id", locationPoint = LocationPoint(11.55, 104.92))

    /**
     * The place type goes in as its code, and the sub places are numbered from 1 up to subs.
     */
    private fun place(id: String, type: PlaceType, subs: Int = 0) = PlaceApiDto(
        placeId = id,
        _placeType = type.code,
        placeName = null,
        address = "$id street",
        name = id,
        locationPoint = LocationPoint(11.56, 104.93),
        postalCode = null,
        subPlace = (1..subs).map { sub("$id-$it") },
    )

    /**
     * A spot carries a placeId and an optional subPlaceId, which are the fields the favourite and
     * origin matching compare.
     */
    private fun spot(placeId: String, subPlaceId: String? = null) =
        SpotModel(alias = null, type = SpotType.FAVORITE, locationInfo = LocationInfoModel(placeId = placeId, subPlaceId = subPlaceId))

    @Test
    fun tadaPlacesComeFirstWithTheirSubPlacesAndAToggleWhenHalfExpanded() {
        val google = place("g1", PlaceType.GOOGLE_PLACE)
        val mall = place("mall", PlaceType.TADA_PLACE, subs = 5)
        val station = place("station", PlaceType.TADA_PLACE, subs = 2)

        // Mall has no entry in the map, and station is Collapsed. The result is: mall, three of
        // its five subs, a toggle, then station with no subs, then the Google place last, although
        // it came first in the input.
        val list = mergeSearchResults(null, null, listOf(google, mall, station), null, hashMapOf("station" to PlaceExpandState.Collapsed))

        assertEquals(
            listOf(TadaSearchPlace::class, SubPoi::class, SubPoi::class, SubPoi::class, ExpandToggleItem::class,
                TadaSearchPlace::class, GoogleSearchPlace::class),
            list.map { it::class },
        )
        val shown = list.filterIsInstance<SubPoi>()
        assertEquals(listOf("mall-1", "mall-2", "mall-3"), shown.map { it.locationInfo.subPlaceId })
        // Only the last shown sub has its divider visible.
        assertEquals(listOf(false, false, true), shown.map { it.isDividerVisible })
        // Index 5 is station: mall is at 0, its subs at 1 to 3, the toggle at 4.
        assertEquals(PlaceExpandState.Collapsed, (list[5] as TadaSearchPlace).expandType)

        // An Expanded place shows all five subs and no toggle.
        val expanded = mergeSearchResults(null, null, listOf(mall), null, hashMapOf("mall" to PlaceExpandState.Expanded))
        assertEquals(5, expanded.filterIsInstance<SubPoi>().size)
        assertFalse(expanded.any { it is ExpandToggleItem })
    }

    @Test
    fun recentOriginReplacesTheResultAndFavouritesAreMarked() {
        val mall = place("mall", PlaceType.TADA_PLACE, subs = 2)
        val airport = place("airport", PlaceType.GOOGLE_PLACE)
        val cafe = place("cafe", PlaceType.GOOGLE_PLACE)
        val origin = spot("airport")
        val favourites = listOf(spot("elsewhere", subPlaceId = "mall-2"), spot("cafe"), spot("airport"))

        // The origin's placeId matches the airport result, so that result comes back as a
        // RecentPlace instead of a GoogleSearchPlace.
        val list = mergeSearchResults(origin, null, listOf(cafe, airport, mall), favourites, hashMapOf())

        val recent = list.filterIsInstance<RecentPlace>().single()
        assertEquals(SelectedPlace.WithSpot(origin), recent.selectedPlace)
        assertTrue(recent.isFavorite)
        assertFalse(list.filterIsInstance<TadaSearchPlace>().single().isFavorite)
        // The favourite with subPlaceId "mall-2" marks that sub even though its placeId is
        // "elsewhere". The mall row itself stays unmarked.
        assertEquals(listOf(false, true), list.filterIsInstance<SubPoi>().map { it.isFavorite })
        assertTrue(list.filterIsInstance<GoogleSearchPlace>().single { it.placeApiDto.placeId == "cafe" }.isFavorite)
    }

    @Test
    fun nothingFoundGivesAnEmptyList() {
        // With no places found, the list is empty even with an origin and favourites, so the
        // recent row appears only in place of a matching result.
        assertTrue(mergeSearchResults(spot("home"), spot("work"), emptyList(), listOf(spot("home")), hashMapOf()).isEmpty())
    }
}
