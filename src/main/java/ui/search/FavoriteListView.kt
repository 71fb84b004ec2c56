/*
 * Lays out favorites as a single row of FavoriteButtons with a thin divider drawn underneath.
 * Clicks go back to the caller with the tapped model.
 */
package ui.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.Gray200

@Composable
fun FavoriteList(
    modifier: Modifier = Modifier,
    list: List<FavoriteUiModel>,
    onClicked: (FavoriteUiModel) -> Unit,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // Buttons appear in list order, spaced evenly across the full width. An empty list
            // leaves the row blank but still draws the divider.
            for (favorite in list) {
                // Each lambda captures its own item, so the caller learns which favorite was
                // tapped.
                FavoriteButton(model = favorite, onClicked = { onClicked(favorite) })
            }
        }
        HorizontalDivider(thickness = 1.dp, color = Gray200)
    }
}
