/*
 * Lays out a row of voucher filter chips followed by a sort button. The chips sit in a LazyRow
 * weighted to take the remaining width, so the button keeps its size at the end and the chips
 * scroll sideways when they overflow. Chip taps and the sort tap go through the same Actions.
 */
package app.voucher5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sort.DebouncedButton
import io.cyvenor.tada.common.base.Actions
import app.voucher5.VoucherFilterUiModel as VoucherFilterUiState

@Composable
fun render(modifier: Modifier, list: List<VoucherFilterUiState>, actions: Actions = Actions) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LazyRow(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            items(list) {
                // Resolves to the chip overload taking (type, isSelected, actions), not this list
                // version.
                render(it.type, it.isSelected, actions)
            }
        }
        Spacer(Modifier.width(8.dp))
        // Sends OnSortClick through the same Actions as the chips.
        DebouncedButton(
            onClicked = {
                actions(VoucherListAction.OnSortClick)
            }
        )
    }
}
