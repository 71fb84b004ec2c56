/*
 * Lays out the header row with a back button at the start and a map button at the end.
 */
package ui.search

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import io.cyvenor.tada.rider.R

@Composable
internal fun TopRowItem(
    onBackClicked: () -> Unit,
    onMapClicked: () -> Unit
) = Row(
    modifier = Modifier.padding(horizontal = 8.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    IconButton(onClick = onBackClicked) {
        ToolbarComposables.Icon(id = R.drawable.route_ic_detail_top_back, tint = black)
    }
    // Weight 1 takes all leftover width, which keeps the map button against the right edge.
    Spacer(modifier = Modifier.weight(1.0f))
    // The transparent container and zero padding leave only the supplied content visible.
    Button(
        onClick = onMapClicked,
        colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.transparent),
        contentPadding = PaddingValues(0.dp),
        // the map button's word on its card
        content = ToolbarComposables.icon,
    )
}
