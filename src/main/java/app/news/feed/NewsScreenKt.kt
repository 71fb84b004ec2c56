/*
 * Composes the news tab from the view model's state, paged news items and one-shot events. On
 * first composition it reports connectivity and then asks for the news list, in that order. Events
 * from the effect flow become badge updates sent through tabPagerActions, an inbox request sent
 * through actions, or a started detail activity. The loading flag drives the progress indicator
 * around the list.
 */
package app.news.feed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.flowstate.collectLifecycleFlowAsState
import inbox.NewsBadgeChanged
import main.InboxClicked
import app.mvi.collectAsEffectWithLifecycle
import app.network.isNetworkConnected
import app.ui2.ContentBox
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity

@Composable
internal fun NewsScreen(
    nestedScrollConnection: NestedScrollConnection,
    tabPagerActions: Actions,
    actions: Actions = Actions,
    viewModel: NewsViewModel = hiltViewModel()
) {
    val context = LocalContext.current

    val uiState by viewModel.state.collectLifecycleFlowAsState()
    val uiEventFlow = viewModel.effectFlow
    val screenActions = viewModel.actions
    // getPagingFlow() is called on every recomposition, and the paged items come from whatever
    // flow it returns.
    val newsPagingList: LazyPagingItems<NewsScreenState.NewsUiModel> = viewModel.getPagingFlow().collectAsLazyPagingItems()

    // Runs once per saved state: report connectivity, then request the news list.
    rememberSaveable {
        screenActions(NewsAction.UpdateNetworkState(context.isNetworkConnected()))
        screenActions(NewsAction.GetNewsList)
    }

    // The when covers every NewsPagingAction subtype, so adding a new event type means adding a
    // branch here.
    uiEventFlow.collectAsEffectWithLifecycle { event ->
        when (event) {
            NewsPagingAction.CheckUnreadInbox -> {
                // Unread inbox items turn the badge on through the tab pager's callback, not
                // through this screen's actions.
                tabPagerActions(NewsBadgeChanged(true))
            }

            is NewsPagingAction.NewsDetail -> {
                // The detail screen opens as a separate activity, keyed only by the news id.
                context.startActivity(NewsDetailActivity.createIntent(context, event.newsId))
            }

            // A failed fetch and a missing connection are handled the same way: both turn the
            // badge off.
            NewsPagingAction.FailDataFetch,
            NewsPagingAction.NoNetworkConnection -> {
                tabPagerActions(NewsBadgeChanged(false))
            }

            NewsPagingAction.OpenInbox -> {
                actions(InboxClicked)
            }
        }
    }

    ContentBox(
        showIndicator = uiState.loading
    ) {
        NewsList(
            nestedScrollConnection = nestedScrollConnection,
            newsList = newsPagingList,
            actions = screenActions,
            refreshDone = uiState.newsTriggerFailed
        )
    }
}
