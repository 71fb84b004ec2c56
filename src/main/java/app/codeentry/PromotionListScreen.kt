/*
 * Renders the promotion-code screen from paged voucher data. When the paging refresh has failed,
 * it shows a no-connection view whose callback sends VoucherEvent.Reload(true). Otherwise it shows
 * a pull-to-refresh container holding the code input row, the voucher list and a bottom action
 * bar. The interactions wired here are forwarded as VoucherEvent values through actions. Local
 * state is limited to the list scroll position and a refreshing flag, which a pull sets only when
 * favorite is true and an effect clears once the paging refresh reports NotLoading.
 */
package app.codeentry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.loading.LoadingIndicator
import app.resource.R
import app.rider.regionpicker.NoWifiContent as NoWifiScreen
import io.cyvenor.tada.common.base.Actions
import app.sort.VoucherCardUiModel as VoucherItem
import app.sort.VoucherList
import app.button.showRefreshContainer

@Composable
fun Content(
    modifier: Modifier,
    list: LazyPagingItems<VoucherItem>,
    promotionCode: String,
    showLoading: Boolean,
    isLoading: Boolean,
    isRefreshing: Boolean,
    favorite: Boolean,
    actions: Actions = Actions,
    focusRequester: FocusRequester = FocusRequester(),
) {
    // Remembered so the list keeps its scroll position across recompositions of this screen.
    val listState = rememberLazyListState()
    var refreshing by remember { mutableStateOf(false) }

    val refreshState = list.loadState.refresh
    val showError = refreshState is LoadState.Error && !isRefreshing
    val refreshDone = refreshState is LoadState.NotLoading
    // Tracks loading of the next page, separate from the refresh state, and drives the indicator
    // above the bottom action bar.
    val isAppending = list.loadState.append is LoadState.Loading

    // Hide the pull-to-refresh indicator once the refresh has finished
    LaunchedEffect(refreshDone) {
        // The effect restarts only when refreshDone changes, so the flag is cleared on the first
        // composition if refresh is already NotLoading and on each later transition into
        // NotLoading.
        if (refreshDone) {
            refreshing = false
        }
    }

    Box {
        // While isRefreshing is true, nothing is drawn inside the Box, neither the error view nor
        // the list.
        if (!isRefreshing) {
            if (showError) {
                NoWifiScreen {
                    actions(VoucherEvent.Reload(true))
                }
            } else {
                showRefreshContainer(
                    {
                        // The indicator turns on only when favorite is true, but ClearPressed is
                        // sent either way.
                        if (favorite) {
                            refreshing = true
                        }
                        actions(VoucherEvent.ClearPressed)
                    },
                    refreshing,
                ) {
                    Box {
                        Column(modifier = Modifier.background(colorResource(R.color.background))) {
                            CodeInputRow(Modifier.padding(16.dp), promotionCode, actions, focusRequester)
                            VoucherList(modifier, listState, list) { voucher ->
                                actions(VoucherEvent.OnItemSelected(voucher))
                            }
                        }
                        // Placed after the content Column in the same Box, so it overlays the
                        // bottom of the list instead of taking layout space.
                        Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                            if (isAppending) {
                                LoadingIndicator(Modifier.align(Alignment.CenterHorizontally))
                            }
                            Spacer(Modifier.height(16.dp))
                            BottomActionBar(Modifier.padding(16.dp), isLoading, showLoading, actions)
                        }
                    }
                }
            }
        }
    }
}
