package news

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import io.cyvenor.tada.common.base.Actions
import kotlinx.coroutines.flow.Flow
import app.news.feed.NewsScreen as NewsFeedScreen

/**
 * The news tab as the tab screen (app/home/MainNavGraph) shows it: the news feed, reporting its
 * badge and inbox requests to the tab screen's actions. The feed checks the connection and
 * reloads itself, so the tab screen's effects and connection state are not needed by it.
 */
@Composable
internal fun NewsScreen(
    nestedScrollConnection: NestedScrollConnection,
    actions: Actions,
    effect: Flow<*>,
    isNetworkEnabled: Boolean,
) {
    NewsFeedScreen(
        nestedScrollConnection = nestedScrollConnection,
        tabPagerActions = actions,
        actions = actions,
    )
}
