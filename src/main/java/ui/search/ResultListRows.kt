/*
 * Draws each kind of row in the place search result list. The rows for Google places, recent
 * places, Tada places and their sub places all go through the private PlaceRow. PlaceRow lays out
 * a title, an optional subtitle, an optional trailing control and a favourite star. The other rows
 * are a divider, an error with retry, an empty result, a spacer and the show all button. The rows
 * hold no state: expansion, favourites and dividers come from the list items, and every tap is
 * handed back through the caller's callbacks.
 */
package ui.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.place3.ExpandToggleItem
import app.place3.GoogleSearchPlace
import app.place3.ListItem
import app.place3.PlaceExpandState
import app.place3.RecentPlace
import app.place3.SubPoi
import app.place3.TadaSearchPlace
import app.place3.toLocationInfo
import app.theme.ThemeColors
import io.cyvenor.tada.rider.R

// The rows of the place search result list (ResultList), under the names it calls them by.

/** What the "show all" row of a half expanded Tada place hands on: the place whose sub places it opens. */
internal val ExpandToggleItem.toggleType: ListItem get() = place

/** The divider row. */
@Composable
internal fun MenuButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    HorizontalDivider(modifier.fillMaxWidth().padding(vertical = 8.dp), thickness = 1.dp, color = ThemeColors.divider)

/** The row shown when a search failed, with a retry button. */
@Composable
internal fun CloseButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Only the retry button reacts to a tap; the message above it does nothing.
    Column(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.error_generic_error_message), style = TextStyle(color = ThemeColors.gray700, fontSize = 14.sp))
        TextButton(onClick = onClick) { Text(stringResource(R.string.retry)) }
    }
}

/** The row shown when a search found nothing. */
@Composable
internal fun BackButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    Text(
        stringResource(R.string.no_result_found),
        modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 24.dp),
        style = TextStyle(color = ThemeColors.gray700, fontSize = 14.sp),
    )

/** The blank row. */
@Composable
internal fun IconOnlyButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    Spacer(modifier.fillMaxWidth().height(16.dp))

/** The "show all" row under a half expanded Tada place. */
@Composable
internal fun ShowAllPlacesButton(modifier: Modifier = Modifier, toggleType: ListItem, onClick: (ListItem) -> Unit) =
    TextButton(onClick = { onClick(toggleType) }, modifier = modifier.padding(start = 40.dp)) {
        // The button is indented 40 dp, like the sub places, so it lines up under them. A tap
        // passes toggleType back, which for an ExpandToggleItem is its parent place.
        Text(stringResource(R.string.view_more_places), style = TextStyle(color = ThemeColors.greenAccent, fontSize = 14.sp))
    }

/** A Google place. */
@Composable
internal fun PlaceCard(modifier: Modifier = Modifier, googlePlace: GoogleSearchPlace, onLoadPlaceClick: () -> Unit, toggleExpand: () -> Unit) =
    PlaceRow(
        modifier, googlePlace.placeApiDto.getPrimaryText(), googlePlace.placeApiDto.getSecondaryText(),
        googlePlace.isFavorite, onClick = toggleExpand, onFavoriteClick = onLoadPlaceClick,
    )

/** A result that matches a recent origin or destination. */
@Composable
internal fun SelectedPlaceRow(modifier: Modifier = Modifier, recentPlace: RecentPlace, onRemovePlaceClick: () -> Unit, onItemClick: () -> Unit) {
    // The location can be null, so the title falls back from name to placeName to address to
    // empty, and the address is the subtitle. For example, a null name, placeName "Mall" and
    // address "1 Main St" give the title "Mall" and the subtitle "1 Main St".
    val location = recentPlace.selectedPlace.toLocationInfo()
    PlaceRow(
        modifier, location?.name ?: location?.placeName ?: location?.address.orEmpty(), location?.address.orEmpty(),
        recentPlace.isFavorite, onClick = onItemClick, onFavoriteClick = onRemovePlaceClick,
    )
}

/** A sub place of a Tada place, indented under it; the last shown one carries a divider. */
@Composable
internal fun PlaceListItem(modifier: Modifier = Modifier, subPoi: SubPoi, onItemClicked: (ListItem) -> Unit, onRetryClicked: (ListItem) -> Unit) =
    Column(modifier) {
        // The title follows the same fallback as a recent place, but without a null check on the
        // location. Both callbacks hand back the sub place itself, and the star's tap goes through
        // onRetryClicked.
        val location = subPoi.locationInfo
        PlaceRow(
            Modifier, location.name ?: location.placeName ?: location.address.orEmpty(), location.address.orEmpty(),
            subPoi.isFavorite, onClick = { onItemClicked(subPoi) }, onFavoriteClick = { onRetryClicked(subPoi) }, indent = 40.dp,
        )
        // The divider shows only when the item says so, so the list decides which sub place closes
        // the group.
        if (subPoi.isDividerVisible) HorizontalDivider(thickness = 1.dp, color = ThemeColors.divider)
    }

/** A Tada place; one with sub places has an arrow that opens or closes them. */
@Composable
internal fun ExpandablePlaceItem(
    modifier: Modifier = Modifier,
    searchPlace: TadaSearchPlace,
    onLoadPlaceLike: (ListItem) -> Unit,
    onPlaceClicked: (ListItem) -> Unit,
    toggle: (ListItem) -> Unit,
) = PlaceRow(
    modifier, searchPlace.placeApiDto.getPrimaryText(), searchPlace.placeApiDto.getSecondaryText(),
    searchPlace.isFavorite, onClick = { onPlaceClicked(searchPlace) }, onFavoriteClick = { onLoadPlaceLike(searchPlace) },
) {
    // A place without sub places gets no arrow. The arrow points down while the place is Collapsed
    // and up in any other expand state. A tap only reports the place, and the list sets the new
    // state.
    if (searchPlace.placeApiDto.subPlace.isNotEmpty()) {
        IconButton(onClick = { toggle(searchPlace) }) {
            Icon(
                if (searchPlace.expandType == PlaceExpandState.Collapsed) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowUp,
                contentDescription = "Expand",
                tint = ThemeColors.gray600,
            )
        }
    }
}

/** One result row: name and address, the favourite star, and an optional trailing control. */
@Composable
private fun PlaceRow(
    modifier: Modifier,
    title: String,
    subtitle: String,
    isFavorite: Boolean,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    indent: Dp = 16.dp,
    trailing: @Composable () -> Unit = {},
) = Row(
    modifier.fillMaxWidth().clickable(onClick = onClick).padding(start = indent, end = 8.dp, top = 12.dp, bottom = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The text column takes the spare width, so the trailing control and the star keep their size
    // while long text ends in an ellipsis.
    Column(Modifier.weight(1f)) {
        Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = TextStyle(color = ThemeColors.black, fontSize = 16.sp, fontWeight = FontWeight.Medium))
        // The subtitle is left out when it is empty or equal to the title. For example, a place
        // whose title fell back to its address shows a single line.
        if (subtitle.isNotEmpty() && subtitle != title) {
            Text(subtitle, maxLines = 1, overflow = TextOverflow.Ellipsis, style = TextStyle(color = ThemeColors.gray600, fontSize = 13.sp))
        }
    }
    // The trailing control comes before the star, so an expand arrow sits to the left of the
    // favourite star.
    trailing()
    // The star has its own click, apart from the row's click. It is filled and green for a
    // favourite, and outlined and grey otherwise.
    IconButton(onClick = onFavoriteClick) {
        Icon(
            if (isFavorite) Icons.Filled.Star else Icons.Outlined.Star,
            contentDescription = "Favorite",
            tint = if (isFavorite) ThemeColors.greenAccent else ThemeColors.gray400,
        )
    }
}
