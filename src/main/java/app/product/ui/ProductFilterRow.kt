/*
 * Renders a horizontal, lazily composed row of filter chips spaced 8 dp apart, one per
 * ProductFilterUiModel. Tapping a chip passes its ProductFilter type to onSelected, and the caller
 * owns the selection.
 */
package app.product.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun Content(
    modifier: Modifier,
    list: List<ProductFilterUiModel>,
    onSelected: (ProductFilter) -> Unit,
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        buildLazyItems(list, onSelected)
    }
}

private fun LazyListScope.buildLazyItems(
    list: List<ProductFilterUiModel>,
    onSelected: (ProductFilter) -> Unit,
) {
    // Each chip's selected look comes only from isSelected. The row keeps no state, so the caller
    // must supply a new list to move the selection.
    items(list) { item ->
        ProductFilterChip(
            type = item.type,
            selected = item.isSelected,
        ) {
            onSelected(item.type)
        }
    }
}
