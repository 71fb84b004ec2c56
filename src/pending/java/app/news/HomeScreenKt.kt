/*
 * Draws the home screen: a region check first, then either an error view or two tabs (news and
 * notice). Each tab is backed by its own view model. The region view model's state decides what is
 * visible, and its one-off effects are turned into app actions such as error messages, toasts,
 * finishing the activity or an auto-refresh of both tabs. The showBadge flag is passed to all
 * three view models as the network state, and back presses go to whichever view model owns the
 * visible content.
 */
package app.news

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.button.TabsScreen
import app.button.TripsTabKey
import app.flowstate.CollectEffect
import app.mvi.UiEvent
import app.lifecycle.rememberLifecycleEvent
import app.network.isNetworkAvailable
import app.news.feed.NewsScreen
import app.news.feed.NewsViewModel
import app.notice.NoticeScreen
import app.notice.NoticeViewModel
import app.resource.R
import app.rider.regionpicker.NoWifiContent
import app.rider.regionpicker.PageErrorContent
import app.rider.regionpicker.ServiceStateView
import app.theme.appColors
import io.cyvenor.tada.common.base.Actions
import java.util.Locale
import kotlinx.coroutines.flow.Flow

@Composable
fun HomeContent(
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    actions: Actions = Actions,
    rootEffect: Flow<AppRootEffect>,
    regionViewModel: RegionViewModel = hiltViewModel(),
    newsViewModel: NewsViewModel = hiltViewModel(),
    noticeViewModel: NoticeViewModel = hiltViewModel(),
    showBadge: Boolean,
) {
    val context = LocalContext.current
    val uiState by regionViewModel.uiState.collectAsStateWithLifecycle()
    val effect = regionViewModel.effect
    val execute = regionViewModel.actions
    // From API 24 the first entry of the locale list is used; older devices read the single locale
    // field. Only the language code is passed on, at init and on auto-refresh.
    val currentLocale: Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0] else context.resources.configuration.locale
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the effect collector.
    val failedRefreshString = stringResource(R.string.news_refresh_toast)
    val lifecycleEvent = rememberLifecycleEvent()

    // Keyed on the view model, so it runs when this view model first enters composition. The
    // hasInitialized check skips a second init if the effect restarts with state already loaded.
    LaunchedEffect(regionViewModel) {
        if (!uiState.hasInitialized)
            execute(NewsIntent.OnInit(isNetworkAvailable(context), currentLocale.language))
    }

    // Restarts on every lifecycle change but acts only on ON_RESUME, and only after the page has
    // initialized, so resuming never runs a region check before the first load.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && uiState.isPageInitialized)
            execute(NewsIntent.CheckServiceRegion)
    }


    // Runs on first composition and again on each change of showBadge, keeping the region, news
    // and notice view models in step.
    LaunchedEffect(showBadge) {
        execute(NewsIntent.UpdateNetworkState(showBadge))
        newsViewModel.updateNetworkState(showBadge)
        noticeViewModel.updateNetworkState(showBadge)
    }

    CollectEffect(effect) { action ->
        when (action) {
            is NewsAction.ShowError -> {
                actions(ShowErrorMessage(action.message))
            }

            // An empty result is shown as a failed-refresh toast.
            NewsAction.EmptyAction -> {
                actions(ShowFailedToast(failedRefreshString))
            }

            is NewsAction.AutoRefresh -> {
                execute(NewsIntent.CheckServiceRegion)
                newsViewModel.refreshNewsList()
                noticeViewModel.updateLanguage(currentLocale.language)
            }

            is NewsAction.BackPressed -> {
                actions(UiEvent.FinishActivity)
            }
        }
    }

    uiState.errorScreenType?.let { error ->
        when (error) {
            is HomeUiState.NewsError.NonServiceArea -> {
                ServiceStateView(error.type)
            }

            // If the network is connected, this error draws nothing.
            HomeUiState.NewsError.InternetError -> {
                if (uiState.isNetworkConnected.not())
                    NoWifiContent()
            }

            HomeUiState.NewsError.PageError -> {
                PageErrorContent {
                    execute(NewsIntent.CheckServiceRegion)
                }
            }
        }
    }

    // Created even while the tabs are hidden, so the BackHandler can always read currentPage; the
    // page count follows the number of HomeTab entries.
    val pagerState = rememberPagerState(pageCount = { HomeTab.entries.size })
    if (uiState.isTabVisible) {
        // List order is the page index. The BackHandler maps currentPage through
        // HomeTab.fromIndex, so page 0 here must stay the tab that HomeTab treats as News.
        val tabs = listOf(
            TripsTabKey(stringResource(R.string.news_tab), uiState.hasUnreadNews) {
                NewsScreen(nestedScrollConnection, execute, actions, newsViewModel)
            },
            TripsTabKey(stringResource(R.string.notice_tab), uiState.hasUnreadNotice) {
                NoticeScreen(nestedScrollConnection, actions, execute, pagerState, noticeViewModel)
            }
        )
        Box(
            modifier = Modifier
                .background(appColors().background)
                .windowInsetsPadding(WindowInsets.statusBars)
        ) {
            TabsScreen(tabs = tabs, pagerState = pagerState)
        }
    }

    // Back goes to the view model of the screen currently shown.
    BackHandler {
        // With the tabs hidden, only region or error content is on screen, so the region view
        // model takes the press. Otherwise, page 1, which fromIndex does not map to News, goes to
        // the notice view model.
        if (!uiState.isTabVisible) {
            regionViewModel.onBackPressed()
        } else if (HomeTab.fromIndex(pagerState.currentPage) == HomeTab.News) {
            newsViewModel.onBackPressed()
        } else {
            noticeViewModel.onBackPressed()
        }
    }
}
