/*
 * Draws the notice list screen. NoticeScreen takes the notices and a loading flag from its caller,
 * shows them inside a pull-to-refresh container, and sends refresh and click events back through
 * actions. A local isRefreshing flag is set when a refresh starts while online and cleared once
 * loading turns false, so the indicator follows the caller's loading state. Each notice is drawn
 * by the private NoticeBanner wrapper, which adapts the list's fields to the parameters of
 * app.notice2.NoticeBanner.
 */
package app.notice

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.button.showRefreshContainer
import app.util.initParamOf as isOnline
import app.news.Content
import app.notice.NoticeState.NoticeUiModel
import app.notice.NoticeAction
import app.notice2.NoticeBanner
import io.cyvenor.tada.common.base.Actions

// 더미 공지 리스트
private val noticeList: List<NoticeUiModel> = listOf(
    NoticeUiModel(
        id = "16373991-7220-4847-a9b8-288bd1e5ed5b",
        type = NoticeUiModel.Type.Tutorial,
        showNewBadge = true,
        dateTime = "18/07/31 17:00",
        text = "Your weekly statement is available for viewing " +
                "Your weekly statement is available for viewing",
        url = null,
        html = null,
    ),
    NoticeUiModel(
        id = "16373991-7220-4847-a9b8-288bd1e5ed5b",
        type = NoticeUiModel.Type.Announcement,
        showNewBadge = true,
        dateTime = "18/07/31 17:00",
        text = "Your weekly statement is available for viewing " +
                "Your weekly statement is available for viewing",
        url = null,
        html = null,
    ),
    NoticeUiModel(
        id = "16373991-7220-4847-a9b8-288bd1e5ed5b",
        type = NoticeUiModel.Type.PushMessage,
        showNewBadge = true,
        dateTime = "18/07/31 17:00",
        text = "Your weekly statement is available for viewing " +
                "Your weekly statement is available for viewing",
        url = null,
        html = null,
    ),
    NoticeUiModel(
        id = "16373991-7220-4847-a9b8-288bd1e5ed5b",
        type = NoticeUiModel.Type.Tutorial,
        showNewBadge = false,
        dateTime = "18/07/31 17:00",
        text = "Your weekly statement is available for viewing " +
                "Your weekly statement is available for viewing",
        url = null,
        html = null,
    ),
    NoticeUiModel(
        id = "16373991-7220-4847-a9b8-288bd1e5ed5b",
        type = NoticeUiModel.Type.Announcement,
        showNewBadge = true,
        dateTime = "18/07/31 17:00",
        text = "Your weekly statement is available for viewing " +
                "Your weekly statement is available for viewing",
        url = null,
        html = null,
    ),
    NoticeUiModel(
        id = "16373991-7220-4847-a9b8-288bd1e5ed5b",
        type = NoticeUiModel.Type.PushMessage,
        showNewBadge = true,
        dateTime = "18/07/31 17:00",
        text = "Your weekly statement is available for viewing " +
                "Your weekly statement is available for viewing",
        url = null,
        html = null,
    ),
    NoticeUiModel(
        id = "16373991-7220-4847-a9b8-288bd1e5ed5b",
        type = NoticeUiModel.Type.Tutorial,
        showNewBadge = true,
        dateTime = "18/07/31 17:00",
        text = "Your weekly statement is available for viewing " +
                "Your weekly statement is available for viewing",
        url = null,
        html = null,
    )
)

/**
 * The notices and the loading flag come from the caller, and the screen only raises
 * NoticeAction.Refresh and NoticeAction.NoticeClicked. The opt-in covers animateItemPlacement.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NoticeScreen(
    nestedScrollConnection: NestedScrollConnection,
    noticeList: List<NoticeState.NoticeUiModel>,
    loading: Boolean,
    actions: Actions = Actions,
) {
    // The list state is created outside the empty/non-empty branch, so the scroll position
    // survives the list becoming empty and then filling again.
    val listState = rememberLazyListState()
    val context = LocalContext.current
    // This is read on each composition of NoticeScreen. The refresh lambda below captures this
    // value, which is why isOnline is one of its remember keys.
    val isOnline = isOnline(context)
    // This flag drives only the refresh indicator. It is set by the refresh lambda and cleared by
    // the effect below, separately from the caller's loading flag.
    val isRefreshing = remember { mutableStateOf(false) }

    // This runs on entering composition and whenever loading changes. For example, after a
    // Refresh, loading going true and then false leaves isRefreshing false, which hides the
    // indicator.
    LaunchedEffect(loading) {
        if (!loading) isRefreshing.value = false
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
    ) {
        // The lambda is remembered against isOnline and actions, so a change in either one gives a
        // new lambda that holds the current values.
        showRefreshContainer(
            onRefresh = remember(isOnline, actions) {
                {
                    // The refresh indicator is only shown while a network connection is available
                    if (isOnline) isRefreshing.value = true
                    // Refresh is dispatched even when offline; in that case only the indicator
                    // stays hidden.
                    actions(NoticeAction.Refresh)
                }
            },
            refreshing = isRefreshing.value,
            content = {
                if (noticeList.isEmpty()) {
                    // An empty list shows Content instead of the list, and nestedScrollConnection
                    // is not attached in that case.
                    Content()
                } else {
                    // Scroll deltas pass through nestedScrollConnection to the parent. The list
                    // has 16.dp of padding on every side and 16.dp between items.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .nestedScroll(nestedScrollConnection),
                        state = listState,
                        contentPadding = PaddingValues(16.dp, 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Each notice becomes one banner. showNewBadge goes in as newYn, which the
                        // wrapper below inverts into noticeIsEnabled, and a click sends the whole
                        // model in NoticeClicked.
                        items(noticeList) { notice ->
                            NoticeBanner(
                                modifier = Modifier.animateItemPlacement(),
                                type = notice.type,
                                newYn = notice.showNewBadge,
                                datetime = notice.dateTime,
                                title = notice.text,
                                onClick = { actions(NoticeAction.NoticeClicked(notice)) }
                            )
                        }
                    }
                }
            }
        )
    }
}

/** [app.notice2.NoticeBanner], in the form the notice list calls it; noticeIsEnabled marks a read notice, so a new one is not enabled. */
@Composable
private fun NoticeBanner(
    modifier: Modifier,
    type: NoticeUiModel.Type,
    newYn: Boolean,
    datetime: String,
    title: String,
    onClick: () -> Unit,
) = app.notice2.NoticeBanner(
    modifier = modifier,
    noticeType = type,
    noticeIsEnabled = !newYn,
    dateTime = datetime,
    text = title,
    onClick = onClick,
)
