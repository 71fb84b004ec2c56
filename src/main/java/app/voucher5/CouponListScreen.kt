/*
 * Renders a paged coupon list with a filter row, pull-to-refresh, a retry screen when a refresh
 * fails, and a bottom spinner while more pages load. CouponList picks one of three remembered
 * scroll states from whichever filter is marked selected. It reads the refresh and append load
 * states of the LazyPagingItems and sends every user gesture through the Actions callback as a
 * VoucherListAction. A local isRefreshing flag drives the pull indicator: a pull sets it, and an
 * effect clears it once the paging refresh reaches Loading. The filter row is drawn by render
 * through CouponListCategory, and two private lists at the top hold fixed card and filter data.
 */
package app.voucher5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.button.showRefreshContainer
import app.loading.LoadingIndicator as ProgressIndicator
import io.cyvenor.tada.common.base.Actions
import app.rider.regionpicker.NoWifiContent
import app.resource.ResourceIdsPrimary
import app.sort.ItemAction
import app.sort.Status
import app.sort.VoucherCardUiModel
import app.sort.VoucherList

/**
 * Twelve fixed cards with ids "1" to "12". Every card uses the same long repeated texts, the same
 * Status.Schedule value and false as its last argument. Only the id and the ItemAction differ: the
 * second card uses Notice, the third None, and the rest Event. Each text field is one phrase
 * repeated many times, so every field is far longer than a single phrase.
 */
private val sampleCoupons = listOf(
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "1",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Notice("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "2",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.None,
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "3",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "4",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "5",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "6",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "7",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "8",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "9",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "10",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "11",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
    VoucherCardUiModel(
        ItemAction.Event("Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event Onion launch event"),
        "10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount 10% Discount ",
        "12",
        "SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP v SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP SAMPLE SHOP",
        Status.Schedule("2023. 05. 14 17:00"),
        false
    ),
)

/**
 * Three filter tabs in the order All, Used, Expired. Only All is passed true as its second
 * argument; Used and Expired take the constructor's default for it.
 */
private val filterTabs = listOf(
    VoucherFilterUiModel(VoucherFilterType.All, true),
    VoucherFilterUiModel(VoucherFilterType.Used),
    VoucherFilterUiModel(VoucherFilterType.Expired)
)

/**
 * Draws the whole list screen from the paging items and the filter list; all changes go out
 * through actions rather than being applied here. The caller's modifier reaches only VoucherList,
 * not the outer Box or the filter row. When hideList is true the Box is left empty.
 * isPullRefreshEnabled only decides whether a pull shows the indicator; the Refresh action is sent
 * either way.
 */
@Composable
fun CouponList(
    modifier: Modifier,
    list: LazyPagingItems<VoucherCardUiModel>,
    filterList: List<VoucherFilterUiModel>,
    hideList: Boolean,
    isPullRefreshEnabled: Boolean,
    actions: Actions = Actions,
) {
    // Each filter keeps its own LazyListState, so switching tabs brings back the scroll position
    // that tab last had. All three are remembered on every composition, not just the one in use.
    // This keeps the order of remember calls fixed; creating them inside the when below would
    // shift that order as tabs change and pair remembered states with the wrong slot.
    val allListState = rememberLazyListState()
    // Scroll position kept for the Used tab, used whenever the first selected filter has type
    // Used.
    val usedListState = rememberLazyListState()
    // Scroll position kept for the Expired tab, used whenever the first selected filter has type
    // Expired.
    val expiredListState = rememberLazyListState()

    // The first filter whose selected is true decides the state. If none is selected, or
    // filterList is empty, it falls back to All. Example: for [All false, Used true, Expired true]
    // the result is usedListState, because firstOrNull stops at the first match.
    val listState: LazyListState =
        when (filterList.firstOrNull { it.selected }?.type ?: VoucherFilterType.All) {
            // The when is an expression with no else branch, so these three branches must cover
            // every VoucherFilterType. A new filter type needs its own remembered state and branch
            // here.
            VoucherFilterType.All -> {
                allListState
            }
            VoucherFilterType.Used -> {
                usedListState
            }
            VoucherFilterType.Expired -> {
                expiredListState
            }
        }

    // Only the refresh load state chooses between the retry screen and the list.
    val refreshLoadState = list.loadState.refresh
    // Feeds the LaunchedEffect below, which uses it to drop the pull indicator once a refresh is
    // actually running.
    val isLoading = refreshLoadState is LoadState.Loading
    // A refresh Error replaces the whole list with NoWifiContent, even if items from an earlier
    // load are still held, since item count is not checked. With hideList true nothing is drawn at
    // all, so the retry screen stays off too.
    val showRetry = refreshLoadState is LoadState.Error && !hideList
    // Reflects next-page loads only; a refresh in progress does not show the bottom spinner, only
    // the pull indicator if one was started.
    val isAppendLoading = list.loadState.append is LoadState.Loading

    // Destructured into a value and a setter so the local functions and the effect can both change
    // it. remember keeps it across recompositions, and it starts false, so no indicator shows
    // before the first pull.
    val (isRefreshing, setRefreshing) = remember { mutableStateOf(false) }

    // Pull handler passed to showRefreshContainer. It marks the indicator as active, then asks for
    // a refresh.
    fun onPullRefresh() {
        // When pull refresh is disabled the indicator is never set, but the Refresh action below
        // still goes out. A pull therefore reloads data without a visible spinner.
        if (isPullRefreshEnabled) {
            setRefreshing(true)
        }
        // Sent after the flag is set, so the indicator is already showing when the refresh starts
        // loading.
        actions.invoke(VoucherListAction.Refresh)
    }

    // Retry from the error screen sends UpdateVoucherList(true) rather than Refresh and never
    // touches isRefreshing, so no pull indicator appears for a retry.
    fun onRefresh() {
        // The true argument is passed as is; what it selects is decided by whoever handles the
        // action.
        actions.invoke(VoucherListAction.UpdateVoucherList(true))
    }

    // Hide the pull-to-refresh indicator once the refresh load is under way
    LaunchedEffect(isLoading) {
        // Keyed on isLoading, so it reruns only when that value changes. When it turns true the
        // indicator is cleared; when it turns false nothing happens. This is the only place
        // isRefreshing returns to false, so the flag stays set until the paging refresh enters
        // Loading.
        if (isLoading) setRefreshing(false)
    }

    // Outer container for the screen; it gets no modifier, so its size comes from its content.
    Box {
        // With hideList true this branch is skipped, and neither the retry screen nor the list is
        // composed.
        if (!hideList) {
            // The error screen takes priority over the list whenever the refresh failed and the
            // list is not hidden.
            if (showRetry) {
                // The trailing lambda is the retry callback for the no-connection screen.
                NoWifiContent {
                    // Retries through the UpdateVoucherList path rather than the pull path, as
                    // described at onRefresh.
                    onRefresh()
                }
            } else {
                // Arguments are positional: the pull callback, the current refreshing flag, then
                // the content to wrap. Passing isRefreshing here is what makes the flag set in
                // onPullRefresh visible.
                showRefreshContainer(
                    { onPullRefresh() },
                    isRefreshing,
                    {
                        // This Box exists so the append spinner can be stacked over the Column and
                        // aligned to its bottom edge.
                        Box {
                            // The filter row and the list share one background colour, read from
                            // the resource id in ResourceIdsPrimary. They are laid out top to
                            // bottom, aligned to the start.
                            Column(
                                modifier = Modifier.background(colorResource(ResourceIdsPrimary.resourceId)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The filter row spans the full width with 16dp padding on every
                                // side. It uses the same actions, so a filter change goes through
                                // the same callback as item taps and refreshes.
                                CouponListCategory(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    filterList = filterList,
                                    actions = actions,
                                )
                                // Receives the caller's modifier and the per-filter scroll state
                                // chosen above. A tapped item is passed unchanged into
                                // OnItemSelected and sent through actions.
                                VoucherList(
                                    modifier = modifier,
                                    state = listState,
                                    list = list,
                                    onClicked = {
                                        actions.invoke(
                                            VoucherListAction.OnItemSelected(it)
                                        )
                                    }
                                )
                            }

                            // This is drawn after the Column, so it sits on top of the list,
                            // centred at the bottom and 16dp above the edge. It appears exactly
                            // while the append load state is Loading.
                            if (isAppendLoading) {
                                ProgressIndicator(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 16.dp)
                                )
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Exposes isSelected as selected. It is read only by the firstOrNull lookup in CouponList, which
 * picks the scroll state.
 */
private val VoucherFilterUiModel.selected: Boolean get() = isSelected

/** The filter chips row above the list, with its sort button. */
@Composable
private fun CouponListCategory(
    modifier: Modifier,
    filterList: List<VoucherFilterUiModel>,
    actions: Actions = Actions,
) = render(modifier, filterList, actions)
