/*
 * Action carrying optional content built from the current sort and a selection callback.
 */
package app.voucher5

import app.sort.SortOption

data class ShowSortVoucher(
    val contents: ((
        currentSort: SortOption,
        onSortSelected: (SortOption) -> Unit,
    ) -> Unit)?,
): VoucherListAction
