package news

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.lifecycle.rememberLifecycleEvent
import app.news.NewsIntent
import app.news.NewsTab
import app.news.RegionViewModel
import app.notice.NoticeScreen
import app.tab.TabItem
import app.tab.TabPager
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.Flow
import app.news.feed.NewsScreen as NewsFeedScreen

/**
 * The news tab as the tab screen (app/home/MainNavGraph) shows it: the news feed and the notices,
 * one page each in NewsTab's order, reporting their badge and inbox requests to the tab screen's
 * actions. Each page checks the connection and loads itself, so the tab screen's effects are not
 * needed by them. Each page's tab is marked while the inbox holds unread items of that page; the
 * marks are looked up when the tab is first shown and again each time the tab screen resumes.
 */
@Composable
internal fun NewsScreen(
    nestedScrollConnection: NestedScrollConnection,
    actions: Actions,
    effect: Flow<*>,
    isNetworkEnabled: Boolean,
    regionViewModel: RegionViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val uiState by regionViewModel.uiState.collectAsStateWithLifecycle()
    val lifecycleEvent = rememberLifecycleEvent()
    LaunchedEffect(regionViewModel) {
        if (!uiState.hasInitialized)
            regionViewModel.actions(NewsIntent.OnInit(isNetworkEnabled, context.resources.configuration.locales[0].language))
    }
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && uiState.hasInitialized)
            regionViewModel.actions(NewsIntent.GetUnreadInboxInfo)
    }
    val pagerState = rememberPagerState(pageCount = { NewsTab.entries.size })
    val tabs = listOf(
        TabItem(stringResource(R.string.news_tab), uiState.hasUnreadNews) {
            NewsFeedScreen(
                nestedScrollConnection = nestedScrollConnection,
                tabPagerActions = actions,
                actions = actions,
            )
        },
        TabItem(stringResource(R.string.notice_tab), uiState.hasUnreadNotice) {
            NoticeScreen(nestedScrollConnection, actions, actions, pagerState)
        },
    )
    TabPager(tabs = tabs, pagerState = pagerState, coroutineScope = rememberCoroutineScope())
}
