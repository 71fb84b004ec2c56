/*
 * Hosts the voucher list screen. It collects the view model's UI state and paged vouchers, and
 * sends the Init action once. It also turns the view model's one-shot events into calls on two
 * outlets: actions for screen-level effects such as toasts, sheets and navigation, and events for
 * the hosting tab. Results from the voucher detail launcher go back into the view model. The list
 * and LocalizedContent render inside ScreenStateContainer, which switches on the state's
 * screenState.
 */
package app.codeentry

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.R
import app.mvi.CollectEffect as CollectEvents
import effect.CommonAction
import component.clearFocus
import component.requestFocusLater
import io.cyvenor.tada.common.base.Actions
import app.navigation.SpotNavigationProvider
import util.launchParams
import app.event.CodeParam as VoucherDetailRequest
import widget.ScreenState
import widget.ScreenStateContainer

@Composable
fun VoucherDetailContent(
    nestedScrollConnection: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    voucherDetailNavigator: SpotNavigationProvider,
    actions: Actions = Actions.Companion,
    events: Actions = Actions.Companion,
    viewModel: VoucherViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates stop while the screen is not at least
    // started.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val vouchers = viewModel.vouchers.collectAsLazyPagingItems()
    val viewModelActions = viewModel.actions
    val coroutineScope = rememberCoroutineScope()

    val context = LocalContext.current
    // The FocusRequester is remembered so VoucherList and the RequestFocus event share the same
    // instance across recompositions.
    val (keyboardController, focusManager, focusRequester) = Triple(
        LocalSoftwareKeyboardController.current,
        LocalFocusManager.current,
        remember { FocusRequester() }
    )

    // Strings are resolved here because stringResource is composable, and the event handlers below
    // run outside composition.
    val locale = stringResource(R.string.locale)
    val inviteFriendDisabledMessage = stringResource(R.string.invite_friend_disabled_message)
    val refreshFailMessage = stringResource(R.string.refresh_failed_message)

    val voucherDetailLauncher =
        rememberLauncherForActivityResult(contract = voucherDetailNavigator.contract) { viewCase ->
            val nonNullViewCase = viewCase ?: return@rememberLauncherForActivityResult
            viewModelActions.invoke(VoucherListAction.OnVoucherDetailResult(nonNullViewCase))
        }

    // Sends the init action only once; it is not repeated after state restoration.
    rememberSaveable { viewModelActions.invoke(VoucherListAction.Init(context.launchParams())) }

    // The tab that holds this list hears each time its loading is hidden and the list's page has
    // been fetched (listing marks the coupons seen), or the list is offline, which starts the tab's
    // new-voucher check.
    val isListed = vouchers.loadState.refresh !is LoadState.Loading || uiState.value.screenState == ScreenState.Offline
    // Re-runs whenever either key changes. For example, with isLoading false and refresh still
    // Loading (not offline), isListed is false and nothing is sent. When refresh leaves Loading,
    // the effect fires HideLoadingState.
    LaunchedEffect(uiState.value.isLoading, isListed) {
        if (!uiState.value.isLoading && isListed) events.invoke(HideLoadingState.INSTANCE)
    }

    // Each channel event is handled once. Screen effects go to actions, invite-friend opening goes
    // to events, and detail navigation goes through the activity launcher.
    CollectEvents(viewModel.channel) { event ->
        when (event) {
            is VoucherListEvent.ShowSortSheet ->
                actions.invoke(ShowBottomSheet { VoucherDetailTopBarContent(viewModelActions, uiState) })

            is VoucherListEvent.Navigate.Home ->
                actions.invoke(NavigateToHome)

            is VoucherListEvent.Navigate.VoucherDetail ->
                voucherDetailLauncher.launch(VoucherDetailRequest(event.voucherId))

            is VoucherListEvent.InviteFriendDisabled ->
                actions.invoke(ShowToast(inviteFriendDisabledMessage))

            is VoucherListEvent.InviteFriend ->
                events.invoke(OpenInviteFriend)

            // Focus events act on the remembered focusRequester, keyboard controller and focus
            // manager captured above.
            VoucherListEvent.RequestFocus ->
                requestFocusLater(coroutineScope, focusRequester)

            VoucherListEvent.ClearFocus ->
                clearFocus(keyboardController, focusManager)

            // A failed refresh shows a snackbar with the preresolved text, while NetworkError is
            // delegated as a common action.
            VoucherListEvent.RefreshFailed ->
                actions.invoke(ShowSnackbar(refreshFailMessage))

            VoucherListEvent.NetworkError ->
                actions.invoke(CommonAction.NetworkError)
        }
    }

    ScreenStateContainer(uiState.value.screenState) {
        Box {
            // List interactions are sent to viewModelActions, and focusRequester lets RequestFocus
            // target the list's focusable element.
            VoucherList(
                Modifier
                    .fillMaxSize()
                    .nestedScroll(nestedScrollConnection),
                vouchers,
                uiState.value.isLoading,
                uiState.value.isRefreshing,
                uiState.value.isAllItemsHidden,
                uiState.value.isPlatformPlayStore,
                uiState.value.itemsUi,
                viewModelActions,
                focusRequester
            )

            // Resume actions go to the view model through viewModelActions. The Play Store flag
            // change goes to the hosting tab through events, which is passed as
            // onNavigateToSetting.
            LocalizedContent(
                uiState.value.isPlatformPlayStore,
                uiState.value.restoreAmountViewCase,
                locale,
                viewModelActions,
                events
            )
        }
    }
}
