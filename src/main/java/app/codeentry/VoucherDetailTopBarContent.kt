/*
 * Shows the sort sheet for the current sort type; picking a type sends SelectSortType, and
 * dismissing sends DismissSortSheet to the given actions.
 */
package app.codeentry

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.sort.SortSheet as SortTypeSheet
import io.cyvenor.tada.common.base.Actions

@Composable
internal fun VoucherDetailTopBarContent(
    actions: Actions,
    uiState: State<UiState>,
) {
    SortTypeSheet(
        uiState.value.sortType,
        { item -> actions.invoke(VoucherListAction.SelectSortType(item)) },
        { actions.invoke(VoucherListAction.DismissSortSheet) }
    )
}
