/*
 * Renders the voucher screen from VoucherListViewModel: state is collected lifecycle-aware, paged
 * search results feed the coupon list, and an Initialize action is sent once. One-shot effects go
 * through handleVoucherEvent, which either launches the detail activity or forwards one event to
 * the host through onEvent. A non-null result from that activity returns to the view model as
 * ReturnFromDetail, closing the loop. The private wrappers at the end only rename parameters for
 * shared components and home-screen events.
 */
package app.voucher5

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.event.CodeParam
import app.event.Placeholder
import app.mvi.CollectEffect as CollectEffects
import app.voucher5.VoucherListAction
import androidx.paging.compose.LazyPagingItems
import app.sort.VoucherCardUiModel
import app.mvi.UiEvent
import app.navigation.SpotNavigationProvider
import app.sort.SortSheet
import app.ui2.ContentBox
import app.util.initParamOf
import app.voucher5.VoucherListViewModel
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.R

/**
 * The uiEvent connection is applied to the list, so by default its scrolling is coordinated with a
 * View-based parent; onFilter goes only to FilterScreen and onEvent only to the effect handler.
 */
@Composable
fun VoucherDetailScreen(
    uiEvent: NestedScrollConnection = rememberNestedScrollInteropConnection(),
    onEvent: Actions = Actions,
    onFilter: Actions = Actions,
    voucherDetailNavigator: SpotNavigationProvider,
    viewModel: VoucherListViewModel = hiltViewModel(),
) {

    val context = LocalContext.current
    // Kept as a State rather than its value, so code run later, such as the sort sheet built from
    // an effect, reads the latest showSortType when it executes.
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    val couponsList = viewModel.search.collectAsLazyPagingItems()
    val effects = viewModel.effects
    val actions = viewModel.actions

    // Resolved here during composition because handleVoucherEvent is not composable and cannot
    // look up resources itself.
    val refreshFailedMessage = stringResource(id = R.string.refresh_failed)
    val voucherDetailContract = voucherDetailNavigator.getNavigator()
    // The launcher is registered during composition, before any effect can call launch on it; its
    // result goes through dispatchVoucherSelected.
    val voucherDetailLauncher = rememberLauncherForActivityResult(voucherDetailContract) { placeholder ->
        dispatchVoucherSelected(actions, placeholder)
    }
    // Dispatched once; kept across recreation by rememberSaveable
    rememberSaveable { actions.invoke(VoucherListAction.Initialize(initParamOf(context))) }

    // Every effect the view model emits is handed to handleVoucherEvent along with the launcher,
    // the resolved message and the live state.
    CollectEffects(effects) { event ->
        handleVoucherEvent(voucherDetailLauncher, onEvent, refreshFailedMessage, actions, uiState, event)
    }

    ContentBox(loading = uiState.value.isLoading)
    {
        CouponList(
            modifier = Modifier.fillMaxWidth().nestedScroll(uiEvent),
            coupons = couponsList,
            filterUiModels = uiState.value.filterUiModels,
            internetError = uiState.value.isInternetError,
            networkEnabled = uiState.value.isNetworkEnabled,
            onAction = actions,
        )

        FilterScreen(
            isInternetError = uiState.value.isInternetError,
            onFilter = onFilter,
            )
    }

}


/**
 * Maps each VoucherEffect to one side effect: GoToDetail starts the detail activity, while each of
 * the other three branches forwards a single event to onEvent.
 */
private fun handleVoucherEvent(voucherDetailLauncher : ActivityResultLauncher<CodeParam>, onEvent: Actions, refreshFailedMessage : String, actions: Actions, uiState : State<VoucherState>, event : VoucherEffect){

    when  (event) {
        is VoucherEffect.Navigate.GoToDetail -> {
            val code  = event.code
            // The effect's code is wrapped in CodeParam, the launcher's input type, so the detail
            // screen receives it as its activity input.
            voucherDetailLauncher.launch(CodeParam(code))
        }

        is VoucherEffect.ShowSnackbar -> onEvent.invoke(
            ShowSortVoucher(
                snackBar = {
                    SortSheet(
                        showSortType = uiState.value.showSortType,
                        onSortTypeSelected = { sortType ->
                            actions.invoke(VoucherListAction.OnSortTypeSelected(sortType))
                        },
                        onSortClick = { actions.invoke(VoucherListAction.OnSortClick) }
                    )
                },
            )
        )

        is VoucherEffect.NavigateToHome ->  onEvent.invoke(ShowRefreshFailed( refreshFailedMessage))

        // NavigateBack is matched by equality rather than by type, and asks the host to close
        // through UiEvent.Close.
        VoucherEffect.NavigateBack ->  onEvent.invoke(UiEvent.Close)
    }
 }

private fun dispatchVoucherSelected (actions: Actions , placeholder: Placeholder?) {
    // A null result dispatches nothing, so the view model only hears about returns from the detail
    // screen that carry a placeholder.
    if (placeholder !=null)
        actions.invoke(VoucherListAction.ReturnFromDetail(placeholder))
}

/** [app.ui2.ContentBox], in the form this screen calls it. */
@Composable
private fun ContentBox(loading: Boolean, content: @Composable () -> Unit) =
    app.ui2.ContentBox(showIndicator = loading, content = content)

/** The used-voucher list; an internet error hides it, and pull to refresh needs the network. */
@Composable
private fun CouponList(
    modifier: Modifier,
    coupons: LazyPagingItems<VoucherCardUiModel>,
    filterUiModels: List<VoucherFilterUiModel>,
    onAction: Actions,
    internetError: Boolean,
    networkEnabled: Boolean,
) = CouponList(
    modifier = modifier,
    list = coupons,
    filterList = filterUiModels,
    hideList = internetError,
    isPullRefreshEnabled = networkEnabled,
    actions = onAction,
)

/** Tells the host whether the internet error is shown. */
@Composable
private fun FilterScreen(onFilter: Actions, isInternetError: Boolean) =
    FilterScreen(selected = isInternetError, actions = onFilter)

/** The sort sheet handed to the home screen, which shows it as the voucher filter sheet. */
private fun ShowSortVoucher(snackBar: @Composable () -> Unit) = voucherlist.VoucherFilterChanged(snackBar)

/** The refresh-failed message, shown by the home screen as a toast. */
private fun ShowRefreshFailed(message: String) = voucherlist.VoucherToastRequested(message)
