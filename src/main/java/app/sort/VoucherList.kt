/*
 * Shows paged voucher cards in a full-size white lazy column, or a white empty state when the
 * paging list has no items. A click on a card passes that card's model back to the caller. The
 * private helper adds one row for each paging slot and skips slots whose item has not loaded yet.
 */
package app.sort

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.theme.white

@Composable
fun VoucherList(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    list: LazyPagingItems<VoucherCardUiModel>,
    onClicked: (VoucherCardUiModel) -> Unit
) {
    // LazyPagingItems reports zero items before the first page arrives, so the empty state also
    // appears while the first page is loading.
    if (list.itemCount == 0) {
        EmptyState(
            modifier = modifier.fillMaxSize(1f).background(
                color = white
            )
        )
    } else {
        // Cards sit 16 dp apart and 16 dp from the sides, and the bottom padding lets the last
        // card scroll 104 dp past the end of the list.
        LazyColumn(
            modifier = modifier.fillMaxSize(1f).background(
                color = white
            ),
            state = state,
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                bottom = 104.dp
            ),
            verticalArrangement = Arrangement.spacedBy(
                space = 16.dp
            )
        ) {
            // The list's scope is passed as an argument rather than used as a receiver, and the
            // helper reenters it with with.
            lazyContent(
                list = list,
                onClicked = onClicked,
                lazyListScope = this
            )
        }
    }
}

/**
 * The opt-in is needed for animateItemPlacement, which animates a card when its position in the
 * list changes.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun lazyContent(
    list: LazyPagingItems<VoucherCardUiModel>,
    onClicked: (VoucherCardUiModel) -> Unit,
    lazyListScope: LazyListScope
) {
    with(lazyListScope) {
        // Indexing the paging list also tells Paging which row is being shown, which lets it load
        // more pages near the end. Null placeholder slots render nothing.
        items(
            count = list.itemCount
        ) { index ->
            list[index]?.let { item ->
                ItemButton(
                    modifier = Modifier.animateItemPlacement(),
                    item = item,
                    onClicked = {
                        onClicked(item)
                    }
                )
            }
        }
    }
}
