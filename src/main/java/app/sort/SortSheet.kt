/*
 * Renders the sort choices as a stateless Compose column. The caller holds the current order and
 * receives taps through two callbacks, and sortLabel maps each order to its string.
 */
package app.sort

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R

/**
 * The voucher list's sort sheet: its title, then one row per sort order with the one in
 * [showSortType] marked. Picking a row hands that order to [onSortTypeSelected].
 */
@Composable
fun SortSheet(
    showSortType: SortOption?,
    onSortTypeSelected: (SortOption) -> Unit,
    onSortClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // Tapping the title calls onSortClick, which is a separate callback from picking an order.
        Text(
            text = stringResource(R.string.voucher_sort_title),
            modifier = Modifier.fillMaxWidth().clickable { onSortClick() }.padding(16.dp),
        )
        // Rows come from SortOption.entries, so a new option gets its own row without any change
        // here.
        SortOption.entries.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSortTypeSelected(option) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row and the radio button both report the same pick. When showSortType is
                // null, no row is marked, and the sheet only reflects whatever selection the
                // caller passes back.
                RadioButton(selected = option == showSortType, onClick = { onSortTypeSelected(option) })
                Text(text = stringResource(sortLabel(option)))
            }
        }
    }
}

/**
 * This when has no else branch, so adding a SortOption without a label here stops the build.
 */
private fun sortLabel(option: SortOption): Int =
    when (option) {
        SortOption.DateAddedNewest -> R.string.voucher_sort_date_added_newest
    }
