/*
 * Shows every service product in a bottom sheet as a fixed four-column grid of small cards, under
 * a title and a description. allProductSheet hands visibility and its dismiss callback to
 * tadaSheet and puts allProductList inside it as content. allProductList only renders the items
 * and forwards the tapped product. The sheet layer turns that tap into a dismissal followed by the
 * selection callback.
 */
package app.services.selection

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import component.tadaSheet
import home.R
import kotlinx.coroutines.launch
import app.ui.theme.TadaTheme
import app.theme.background
import app.theme.textPrimary
import app.theme.body1Semi
import app.theme.caption1
import app.theme.toTextStyle

@Composable
fun allProductSheet(
    isVisible: Boolean,
    allProductList: List<ServiceProductUiState>,
    onServiceSelected: (ServiceProductUiState) -> Unit,
    onAllProductSheetDismissed: () -> Unit,
) {
    // The scope is tied to this composition, so a coroutine launched from a card tap is cancelled
    // if the sheet leaves composition first.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on the callback, so tadaSheet gets the same lambda instance across recompositions
    // until the caller passes a different dismiss callback.
    val dismissSheet = remember(onAllProductSheetDismissed) {
        {
            onAllProductSheetDismissed()
        }
    }

    tadaSheet(
        isVisible = isVisible,
        skipPartiallyExpanded = true,
        containerColor = TadaTheme.colors.background,
        onDismiss = dismissSheet,
    ) {
        allProductList(
            allProductList = allProductList,
            onServiceSelected = { service ->
                // Close the sheet first, then report the selection
                coroutineScope.launch {
                    // No suspension happens between these two calls, so the dismissal callback
                    // always returns before onServiceSelected starts.
                    onAllProductSheetDismissed()
                    onServiceSelected(service)
                }
            },
        )
    }
}

@Composable
fun allProductList(
    modifier: Modifier = Modifier,
    allProductList: List<ServiceProductUiState>,
    onServiceSelected: (ServiceProductUiState) -> Unit,
) {
    // Navigation bar insets are applied before the fixed padding, so the bottom gap is the inset
    // plus 32.dp.
    Column(
        modifier = modifier.fillMaxWidth().navigationBarsPadding()
            .padding(
                start = 24.dp,
                end = 24.dp,
                top = 24.dp,
                bottom = 32.dp,
            ),
    ) {
        Text(
            text = stringResource(R.string.home_all_product_title),
            style = TadaTheme.typography.body1Semi.toTextStyle(),
            color = TadaTheme.colors.textPrimary,
        )

        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(R.string.home_all_product_description),
            style = TadaTheme.typography.caption1.toTextStyle(),
            color = TadaTheme.colors.textPrimary,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The 1000.dp cap gives the lazy grid a finite maximum height even under an unbounded
        // parent, and wrapContentHeight lets it shrink to its rows. For example, 10 products fill
        // 3 rows of 4, 4 and 2.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 1000.dp)
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Without a key, cells are identified by position, and every card is drawn in its
            // small form regardless of list size.
            items(
                items = allProductList,
            ) { service ->
                ServiceCard(
                    isSmall = true,
                    service = service,
                    onClick = {
                        onServiceSelected(it)
                    },
                )
            }
        }
    }
}
