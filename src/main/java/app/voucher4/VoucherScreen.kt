/*
 * Builds the two-tab voucher screen: a voucher tab and a used-voucher tab, each backed by its own
 * view model, plus a screen-level view model that holds the loading and new-voucher state. Login
 * changes are pushed to both tab view models. Effects from the screen view model are forwarded to
 * the caller's actions, and events from the root flow go to the code-entry view model. Back
 * presses are routed to the view model of whichever tab the pager currently shows.
 */
package app.voucher4

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.codeentry.VoucherDetailContent
import app.codeentry.VoucherViewModel as VoucherCodeViewModel
import app.codeentry.OpenInviteFriend
import app.keyboard.HideKeyboardOnPageChange
import app.keyboard.keyboardDismissOnTap
import app.loading.LoadingIndicator
import app.mvi.CollectEffect
import app.mvi.ResultEvent
import app.mvi.ScreenEvent
import app.navigation.SpotNavigationProvider
import io.cyvenor.tada.rider.R.string
import app.tab.TabItem
import app.tab.TabPager
import app.theme.AppTheme
import app.voucher5.VoucherDetailScreen as UsedVoucherDetailScreen
import app.voucher5.VoucherListViewModel
import io.cyvenor.tada.common.base.Actions
import kotlinx.coroutines.flow.Flow
import mvi.VoucherCodeEvent

@Composable
fun VoucherScreen(
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    voucherDetailNavigator: SpotNavigationProvider,
    actions: Actions = Actions,
    rootEffect: Flow<ScreenEvent>,
    loggedIn: Boolean,
    viewModel: VoucherViewModel = hiltViewModel(),
    voucherCodeViewModel: VoucherCodeViewModel = hiltViewModel(),
    voucherDetailViewModel: VoucherListViewModel = hiltViewModel(),
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val effectNotifier = viewModel.effectFlow
    val voucherActions = viewModel.actions
    val topBarTitle = stringResource(string.voucher_title)
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    // Reruns on each loggedIn change and notifies both tab view models in this order; the
    // code-entry one also receives the already-resolved title string.
    LaunchedEffect(loggedIn) {
        voucherCodeViewModel.onLoggedInChanged(loggedIn, topBarTitle)
        voucherDetailViewModel.onLoggedInChanged(loggedIn)
    }

    // Screen view model effects are not handled here but forwarded to actions: the new-voucher
    // flag is wrapped in VoucherActionItem, and invite requests become OpenInviteFriend.
    CollectEffect(effectNotifier) { effect ->
        when (effect) {
            is VoucherEffect.NewVoucherExist -> {
                actions(VoucherActionItem(effect.exist))
            }
            VoucherEffect.InviteFriend -> actions(OpenInviteFriend)
        }
    }

    // The list order fixes page indexes: page 0 is the voucher tab and page 1 the used tab, and
    // the back handler relies on this through VoucherStatus.fromValue. Both tabs share the
    // nested-scroll connection, navigator and action sinks; only the first receives
    // uiState.isNewVoucherExist, and the second always gets false.
    val tabs = listOf(
        TabItem(stringResource(string.tab_voucher), uiState.isNewVoucherExist) {
            VoucherDetailContent(
                nestedScrollConnection,
                voucherDetailNavigator,
                actions,
                voucherActions,
                voucherCodeViewModel
            )
        },
        TabItem(stringResource(string.tab_used), false) {
            UsedVoucherDetailScreen(
                nestedScrollConnection,
                actions,
                voucherActions,
                voucherDetailNavigator,
                voucherDetailViewModel
            )
        },
    )
    // The page count is read from the tab list, so it is two here.
    val pagerState = rememberPagerState(
        pageCount = {
            tabs.size
        }
    )

    Box(
        modifier = Modifier.background(AppTheme.colors.background)
    ) {
        // Tapping the pager dismisses the keyboard, and the ime insets padding keeps its content
        // above the on-screen keyboard.
        TabPager(
            Modifier
                .keyboardDismissOnTap(coroutineScope, keyboardController, focusManager)
                .windowInsetsPadding(WindowInsets.ime),
            tabs,
            pagerState = pagerState,
            coroutineScope = coroutineScope,
        )
        // It is drawn after the pager inside the Box, so the indicator lies on top of the pager
        // while loading.
        if (uiState.isLoading) {
            LoadingIndicator()
        }
    }

    // ResultEvent values and voucher codes from the root flow are handled, and they always go to the
    // code-entry view model. Other events are ignored.
    CollectEffect(rootEffect) { effect ->
        if (effect is ResultEvent) {
            voucherCodeViewModel.onResult(effect.value)
        } else if (effect is VoucherCodeEvent) {
            voucherCodeViewModel.registerPromotionCode(effect.code)
        }
    }
    // Also hides the keyboard on page changes, using the same controller and focus manager as the
    // tap handler.
    HideKeyboardOnPageChange(pagerState, keyboardController, focusManager)

    BackHandler {
        // The current page picks the view model: page 1 goes to the used tab, while page 0 and any
        // unknown index fall back to the voucher tab.
        when (VoucherStatus.fromValue(pagerState.currentPage)) {
            VoucherStatus.Voucher -> {
                voucherCodeViewModel.onBackPressed()
            }

            VoucherStatus.Used -> {
                voucherDetailViewModel.onBackPressed()
            }
        }
    }
}
