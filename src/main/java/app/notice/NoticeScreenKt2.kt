/*
 * Shows the notice page and wires it to its view model. The page reads the view model's state and
 * one-time effects. The first time the pager shows page 1, it sends connectivity and language to
 * the view model, asks it to load, then records that the load has run. Each effect becomes a root
 * action, a tab-pager action, an external intent or the error page. The state's loading flag and
 * notice list are passed down to the content.
 */
package app.notice

import app.network.isNetworkConnected
import config.ApiConfig
import logging.Logger
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.cyvenor.tada.common.base.Actions
import app.mvi.UiEvent
import app.mvi.collectAsEffectWithLifecycle
import app.ui2.ContentBox
import app.notice.NoticeAction
import app.notice.NoticeEffect

@Composable
fun NoticeScreen(
    nestedScrollConnection: NestedScrollConnection,
    rootActions: Actions,
    tabPagerActions: Actions,
    pagerState: PagerState,
    viewModel: NoticeViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Each new state recomposes the page, and hasExecuted read here gates the first-load block
    // below.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effect = viewModel.effect
    val actions = viewModel.actions
    // First time the notice page is shown: pass connectivity and language, then load
    if (pagerState.currentPage == 1 && !state.hasExecuted) {
        // From API 24 the configuration holds a locale list and the first entry is used; older
        // releases only have the single locale field.
        val locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                context.resources.configuration
                    .locale
            }
        // The order matters: loadNotices reads networkConnected and locale from state, so both are
        // set before Load, and Dismiss then records hasExecuted so later recompositions skip this
        // block.
        actions.invoke(NoticeAction.SetFlag(context.isNetworkConnected()))
        actions.invoke(NoticeAction.SetLanguage(locale.language))
        actions.invoke(NoticeAction.Load)
        actions.invoke(NoticeAction.Dismiss)
    }
    // Effects are one-time events, so each navigation or error runs once and is not replayed on
    // recomposition.
    effect.collectAsEffectWithLifecycle { scope: NoticeEffect ->
        when (scope) {
            NoticeEffect.Login -> {
                tabPagerActions.invoke(OverlayDefaults)
            }
            is NoticeEffect.DeepLink -> {
                try {
                    val deepUri = Uri.parse(scope.link)
                    // A link whose scheme starts with the app's deep link scheme is routed inside
                    // the app; a link with no scheme gives null, compares as not true, and goes to
                    // an external view intent.
                    if (deepUri.scheme?.startsWith(ApiConfig.DEEPLINK_SCHEME) == true) {
                        rootActions.invoke(Url(scope.link))
                    } else {
                        val appLinkIntent =
                            Intent(
                                Intent.ACTION_VIEW,
                                deepUri,
                            )
                        // startActivity throws when no installed app handles the URI; the catch
                        // below logs that instead of crashing the page.
                        context.startActivity(appLinkIntent)
                    }
                } catch (e: Exception) {
                    Logger.error(e.toString())
                }
            }
            is NoticeEffect.Url -> {
                rootActions.invoke(GetRestrictedAreasUseCase(scope.url))
            }
            // A failed load and a missing connection both lead to the same error page.
            NoticeEffect.ShowError, NoticeEffect.NetworkError -> {
                tabPagerActions.invoke(ShowErrorPage)
            }
            // Sent by navigateBack, this closes the page through the root actions.
            NoticeEffect.Dismiss -> {
                rootActions.invoke(UiEvent.Close)
            }
        }
    }
    ContentBox(
        state.loading,
    ) {
        NoticeContent(
            nestedScrollConnection,
            state.noticeList,
            state.loading,
            actions,
        )
    }
}

/** Collects the page's own effects, typed as the page handles them. */
@Composable
private fun kotlinx.coroutines.flow.Flow<NoticeEffect>.collectAsEffectWithLifecycle(block: (NoticeEffect) -> Unit) =
    collectAsEffectWithLifecycle { effect -> block(effect as NoticeEffect) }

/** The notice list with pull to refresh. */
@Composable
private fun NoticeContent(
    nestedScrollConnection: NestedScrollConnection,
    noticeList: List<NoticeState.NoticeUiModel>,
    loading: Boolean,
    actions: Actions,
) = NoticeScreen(nestedScrollConnection, noticeList, loading, actions)
