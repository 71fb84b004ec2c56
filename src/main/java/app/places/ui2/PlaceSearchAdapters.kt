package app.places.ui2

import androidx.compose.runtime.Composable
import app.domain.model.SpotType2
import app.domain.model.SubPlace
import io.cyvenor.tada.rider.model.map.TadaLatLng

// The place search screen (PlaceSearchScreen, SearchContent) names the favourite locations state,
// its rows and the screen content as below; these join those names to the ones that stand.

/** A row of the search results. */
typealias SearchResultItem = LocationItemModel

/** A row of the search results, as the location rows of app.location5 name it. */
typealias LocationItem = LocationItemModel

/** A result row from the names the search screen's sample list gives (the distance is not shown). */
internal fun SearchResultItem(
    placeId: String,
    title: String,
    address: String,
    distance: Double?,
    latLng: TadaLatLng,
    bookmarkType: SpotType2?,
    subPlaces: List<SubPlace>,
): SearchResultItem = LocationItemModel(
    placeId = placeId,
    name = title,
    address = address,
    placeName = null,
    latlng = latLng,
    spotType = bookmarkType,
    subPlaces = subPlaces,
)

/** Where the search goes next: nowhere yet, or to the map at the chosen location (none for a free pick). */
sealed interface NavTarget {
    object None : NavTarget

    data class OpenMap(val location: TadaLatLng?) : NavTarget
}

/** A chosen result opens the map; clearSpotTypes() sets it back to None. */
val UiState.navigation: NavTarget
    get() = when (val selected = selectedLocation) {
        SelectedLocation.None -> NavTarget.None
        is SelectedLocation.Selected -> NavTarget.OpenMap(selected.location?.let { TadaLatLng(it.latitude, it.longitude) })
    }

/** The text in the search field. */
val UiState.results: String get() = keyword

/** The found places, with their saved spot types. */
val UiState.placeTypes: List<SearchResultItem> get() = locations

/**
 * Picks the result at [type] and opens the map at it; with no index (the map button) the map opens
 * with nothing chosen. [name] is the language of the lookup.
 */
fun FavoriteLocationsViewModel.searchByType(type: Int? = null, name: String) = resolveLocation(type, null, name)

/** The search screen under the names PlaceSearchScreen passes. */
@Composable
internal fun PlaceSearchScreenContent(
    displayText: String,
    results: String,
    placeTypes: List<SearchResultItem>,
    onBack: () -> Unit,
    onClickMapButton: () -> Unit,
    search: (String) -> Unit,
    searchByType: (Int) -> Unit,
    resolveLocation: (Int, Int) -> Unit,
    selectedLocation: (Int, Int?) -> Unit,
) = SearchContent(
    placeHolderText = displayText,
    text = results,
    searchResultList = placeTypes,
    onBackButtonClicked = onBack,
    onMapButtonClicked = onClickMapButton,
    onTextChanged = search,
    onItemClicked = searchByType,
    onSubPlaceItemClicked = resolveLocation,
    onBookmarkClicked = selectedLocation,
)

/** A result without sub places, in the row of app.location5. */
@Composable
internal fun LocationItem(item: SearchResultItem, onClick: () -> Unit, onClickBookmark: () -> Unit) =
    app.location5.LocationItem(locationItemModel = item, onClick = onClick, onBookmarkClick = onClickBookmark)

/** A result with sub places, in the card of app.location5. */
@Composable
internal fun LocationItemCard(
    item: SearchResultItem,
    onClick: () -> Unit,
    onSubPlaceClick: (Int) -> Unit,
    onClickBookmark: (Int) -> Unit,
) = app.location5.LocationItemCard(
    locationItemModel = item,
    onItemClicked = onClick,
    onSubPlaceItemClicked = onSubPlaceClick,
    onBookmarkClick = onClickBookmark,
)
