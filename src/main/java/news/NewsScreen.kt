package news

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.res.stringResource
import app.news.NewsTab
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
 * actions. Each page checks the connection and loads itself, so the tab screen's effects and
 * connection state are not needed by them.
 */
@Composable
internal fun NewsScreen(
    nestedScrollConnection: NestedScrollConnection,
    actions: Actions,
    effect: Flow<*>,
    isNetworkEnabled: Boolean,
) {
    val pagerState = rememberPagerState(pageCount = { NewsTab.entries.size })
    val tabs = listOf(
        TabItem(stringResource(R.string.news_tab), false) {
            NewsFeedScreen(
                nestedScrollConnection = nestedScrollConnection,
                tabPagerActions = actions,
                actions = actions,
            )
        },
        TabItem(stringResource(R.string.notice_tab), false) {
            NoticeScreen(nestedScrollConnection, actions, actions, pagerState)
        },
    )
    TabPager(tabs = tabs, pagerState = pagerState, coroutineScope = rememberCoroutineScope())
}
