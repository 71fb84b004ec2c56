/*
 * Lays out the home screen's services as a lazy grid and sends each tap as
 * HomeEvent.OnServiceSelected through actions. Both the column count and the card size come from
 * one flag based on the list size, so they always change together.
 */
package app.services.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import home.HomeEvent
import io.cyvenor.tada.common.base.Actions

@Composable
fun serviceGrid(
    modifier: Modifier = Modifier,
    serviceList: List<ServiceProductUiState>,
    actions: Actions = Actions,
) {
    // Recomputed only when the list size changes. For example, 3 services give false and 3
    // columns, while 5 give true and 4 columns, filled as one row of 4 and one row of 1.
    val isSmall by remember(serviceList.size) {
        mutableStateOf(serviceList.size > 3)
    }
    // More than three services switch the grid to four smaller columns
    val columnCount by remember(isSmall) {
        mutableIntStateOf(if (isSmall) 4 else 3)
    }
    val columns = GridCells.Fixed(columnCount)
    // The 16.dp outer padding plus the 8.dp content padding puts 24.dp between each side and the
    // outer cards, and the height cap keeps lazy measurement finite.
    LazyVerticalGrid(
        columns = columns,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 1000.dp)
            .wrapContentHeight()
            .padding(
                horizontal = 16.dp,
            ),
        contentPadding = PaddingValues(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(
            space = 20.dp,
        ),
    ) {
        // The event carries the product that the card passes to onClick, not the captured service
        // item.
        items(
            items = serviceList,
        ) { service ->
            ServiceCard(
                service = service,
                isSmall = isSmall,
                onClick = {
                    actions(HomeEvent.OnServiceSelected(it))
                },
            )
        }
    }
}
