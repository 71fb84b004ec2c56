/*
 * Shows a list of ListItem values as a lazily composed vertical column, picking one row composable
 * per item variant in a single when. Every row gets the same spring-based placement animation, so
 * rows slide into their new slots when items are added, removed or reordered. Clicks are routed to
 * four callbacks supplied by the caller, usually with the tapped item. The only state held here is
 * the list's scroll state.
 */
package ui.search

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import app.place3.DividerItem
import app.place3.EmptyItem
import app.place3.ErrorItem
import app.place3.ExpandToggleItem
import app.place3.GoogleSearchPlace as GooglePlaceItem
import app.place3.ListItem
import app.place3.RecentPlace as RecentPlaceItem
import app.place3.TadaSearchPlace as SearchPlaceItem
import app.place3.SpacerItem
import app.place3.SubPoi

/**
 * Shared by every row: medium bouncy damping with medium stiffness, typed to IntOffset because
 * item placement animates pixel offsets, and the IntOffset visibility threshold lets the motion
 * settle once the remaining offset is that small.
 */
private val expandSpec =
    spring(
        dampingRatio = Spring.DampingRatioMediumBouncy,
        stiffness = Spring.StiffnessMedium,
        visibilityThreshold = IntOffset.VisibilityThreshold,
    )

/**
 * The opt-in is needed because animateItemPlacement is experimental in Compose foundation.
 * onExpandClicked reaches only search-place rows and onFullyExpandClicked only the expand toggle
 * row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResultList(
    modifier: Modifier = Modifier,
    list: List<ListItem>,
    onFavoriteClicked: (ListItem) -> Unit,
    onItemClicked: (ListItem) -> Unit,
    onExpandClicked: (ListItem) -> Unit,
    onFullyExpandClicked: (ListItem) -> Unit,
) {
    // The remembered state keeps the scroll position across recompositions; items are given no
    // key, so rows are matched by their position in the list.
    LazyColumn(
        modifier = modifier,
        state = rememberLazyListState(),
        content = {
            items(
                items = list,
            ) { item ->
                when (item) {
                    // The four singleton items are matched by equality rather than by type, and
                    // each renders a button that passes the item itself to onItemClicked.
                    DividerItem -> {
                        MenuButton(
                            modifier = Modifier.animateItemPlacement(expandSpec),
                            onClick = { onItemClicked(item) },
                        )
                    }

                    // Same routing as the divider: the click goes to onItemClicked with the error
                    // item.
                    ErrorItem -> {
                        CloseButton(
                            modifier = Modifier.animateItemPlacement(expandSpec),
                            onClick = { onItemClicked(item) },
                        )
                    }

                    // The empty marker also reports its click through onItemClicked.
                    EmptyItem -> {
                        BackButton(
                            modifier = Modifier.animateItemPlacement(expandSpec),
                            onClick = { onItemClicked(item) },
                        )
                    }

                    is ExpandToggleItem -> ShowAllPlacesButton(
                        modifier = Modifier.animateItemPlacement(expandSpec),
                        toggleType = item.toggleType,
                        onClick = onFullyExpandClicked,
                    )

                    is GooglePlaceItem -> PlaceCard(
                        modifier = Modifier.animateItemPlacement(expandSpec),
                        googlePlace = item,
                        onLoadPlaceClick = { onFavoriteClicked(item) },
                        toggleExpand = { onItemClicked(item) },
                    )

                    // The spacer item is drawn as an icon-only button and forwards its click to
                    // onItemClicked.
                    SpacerItem -> IconOnlyButton(
                        modifier = Modifier.animateItemPlacement(expandSpec),
                        onClick = { onItemClicked(item) },
                    )

                    is RecentPlaceItem -> SelectedPlaceRow(
                        modifier = Modifier.animateItemPlacement(expandSpec),
                        recentPlace = item,
                        onRemovePlaceClick = { onFavoriteClicked(item) },
                        onItemClick = { onItemClicked(item) },
                    )

                    is SubPoi -> PlaceListItem(
                        modifier = Modifier.animateItemPlacement(expandSpec),
                        subPoi = item,
                        onItemClicked = onItemClicked,
                        onRetryClicked = onFavoriteClicked,
                    )

                    is SearchPlaceItem -> ExpandablePlaceItem(
                        modifier = Modifier.animateItemPlacement(expandSpec),
                        searchPlace = item,
                        onLoadPlaceLike = onFavoriteClicked,
                        onPlaceClicked = onItemClicked,
                        toggle = onExpandClicked,
                    )
                }
            }
        },
    )
}
