/*
 * Shows a paged news list inside a pull-to-refresh container and turns gestures and paging load
 * states into NewsAction events. NewsList reads the LazyPagingItems load states to choose between
 * the empty Content view and a LazyColumn of item cards. It shows a bottom indicator while a page
 * is appended and reports paging errors through the actions callback. A local refreshing flag is
 * cleared by an effect once the refresh load stops loading or the caller passes refreshDone.
 * RefreshContainer wraps showRefreshContainer so the content is laid out in a box.
 */
package app.news.feed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.button.showRefreshContainer
import androidx.compose.foundation.layout.BoxScope
import app.news.Content
import app.loading.LoadingIndicator
import app.voucher.ui.VoucherItemContent
import app.ui2.createImageLoader
import io.cyvenor.tada.common.base.Actions
import util.isPreviewMode

// Sample news items
private val sampleNews = listOf(
    NewsScreenState.NewsUiModel(
        id = "1",
        imageUrl = "https://cdn.imweb.me/thumbnail/20220517/01eafaff0f98a.jpg",
        title = "News Title1",
        summary = "News Description News Description News Description News Description News Description News Description News Description",
        dateTime = "2023.06.03",
        showNewBadge = true
    ),
    NewsScreenState.NewsUiModel(
        id = "2",
        imageUrl = "https://cdn.imweb.me/thumbnail/20220517/01eafaff0f98a.jpg",
        title = "News Title2",
        summary = "News Description News Description News Description News Description News Description News Description News Description",
        dateTime = "2023.06.03",
        showNewBadge = true
    ),
    NewsScreenState.NewsUiModel(
        id = "3",
        imageUrl = "",
        title = "News Title3",
        summary = "News Description News Description News Description News Description News Description News Description News Description",
        dateTime = "2023.06.03",
        showNewBadge = false
    ),
    NewsScreenState.NewsUiModel(
        id = "4",
        imageUrl = "https://cdn.imweb.me/thumbnail/20220517/01eafaff0f98a.jpg",
        title = "News Title4",
        summary = "News Description News Description News Description News Description News Description News Description News Description",
        dateTime = "2023.06.03",
        showNewBadge = false
    )
)

/**
 * refreshDone lets the caller end the refresh spinner even while the refresh load still reports
 * Loading; the opt-in covers animateItemPlacement on each row.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewsList(
    // Nested scroll connection for scroll handling
    nestedScrollConnection: NestedScrollConnection,
    // Paged news items
    newsList: LazyPagingItems<NewsScreenState.NewsUiModel>,
    // Receives the screen's actions
    actions: Actions = Actions,
    refreshDone: Boolean,
) {
    val lazyListState = rememberLazyListState()
    val context = LocalContext.current
    // remember keeps one image loader across recompositions, so every row shares it instead of a
    // new loader being built on each pass.
    val imageLoader = remember { createImageLoader(context) }
    val isPreview: Boolean = isPreviewMode(LocalContext.current)
    // Local spinner state: onRefresh sets it to true only in preview mode, and the effect below
    // clears it.
    var isRefreshing by remember { mutableStateOf(false) }

    // Report a paging error when either the append or the refresh load failed
    val hasPagingError =
        newsList.loadState.append is LoadState.Error || newsList.loadState.refresh is LoadState.Error

    // Used as an effect key, so the spinner check runs again each time a refresh load starts or
    // ends.
    val lodingAfterRefresh = newsList.loadState.refresh is LoadState.Loading
    val isLodingAppend = newsList.loadState.append is LoadState.Loading

    // True only when neither append nor refresh is loading or failed, so a count of zero then
    // means an empty result rather than a pending first load.
    val isLoadFinished =
        newsList.loadState.append is LoadState.NotLoading && newsList.loadState.refresh is LoadState.NotLoading

    // Runs whenever either key changes; for example, refresh moving from Loading to NotLoading
    // makes lodingAfterRefresh false and clears the spinner, and refreshDone turning true clears
    // it even mid-load.
    LaunchedEffect(key1 = lodingAfterRefresh, key2 = refreshDone) {
        if (!lodingAfterRefresh || refreshDone) {
            isRefreshing = false
        }
    }

    Box(modifier = Modifier) {
        // A pull sends InvalidateNews with showLoading = false; outside preview mode this lambda
        // does not touch the spinner flag.
        RefreshContainer(
            isRefreshing = isRefreshing,
            onRefresh = {
                if (isPreview) isRefreshing = true
                actions.invoke(NewsAction.InvalidateNews(showLoading = false))
            }
        ) {
            when {
                // The empty view appears only after loading has finished with zero items; while
                // any load is Loading or Error the list branch is taken, even with no items.
                newsList.itemCount == 0 && isLoadFinished -> {
                    Content()
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .nestedScroll(nestedScrollConnection),
                        state = lazyListState,
                        contentPadding = PaddingValues(16.dp, 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Reading newsList[index] returns the item and lets the paging library
                        // load more as rows near the end are shown; a null placeholder draws
                        // nothing for that row.
                        items(
                            count = newsList.itemCount,
                            itemContent = { index ->
                                newsList[index]?.let { news ->
                                    VoucherItemContent(
                                        modifier = Modifier
                                            .animateItemPlacement(),
                                        imageUrl = news.imageUrl,
                                        imageLoader = imageLoader,
                                        title = news.title,
                                        description = news.summary,
                                        isChecked = news.showNewBadge,
                                        onClick = { actions.invoke(NewsAction.OnItemClick(news)) },
                                    )
                                }
                            }
                        )
                    }
                }
            }

            // Placed after the list in the same box, so the indicator is drawn over the bottom of
            // the content while the next page loads.
            if (isLodingAppend) {
                LoadingIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 16.dp),
                )
            }
        }
        // Keyed on hasPagingError, so NewsPagingError is sent once each time either load state
        // becomes Error.
        LaunchedEffect(key1 = hasPagingError) {
            // The effect also restarts when the error clears, and this guard keeps that change
            // from sending an event.
            if (hasPagingError) {
                actions.invoke(NewsAction.NewsPagingError)
            }
        }
    }
}

/** Pull to refresh around [content], which is laid out in a box. */
@Composable
private fun RefreshContainer(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) = showRefreshContainer(onRefresh, isRefreshing) { Box { content() } }
