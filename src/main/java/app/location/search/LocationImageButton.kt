/*
 * Shows a location's picture as a small cropped thumbnail, loaded from its URL through Coil, which
 * slides and fades in or out with AnimatedVisibility's default transitions as the visibility flag
 * changes.
 */
package app.location.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The picture of the chosen location, shown above the map pin while [isVisible]; a tap opens it
 * in full ([onClick]).
 */
@Composable
fun LocationImageButton(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    imageUrl: String?,
    onClick: () -> Unit,
) = AnimatedVisibility(visible = isVisible, modifier = modifier) {
    // Padding comes before size, so the 8dp gap lies outside the 56dp tile; clickable comes after
    // clip, so the tap ripple stays within the rounded corners.
    AsyncImage(
        model = imageUrl,
        contentDescription = "location image",
        modifier = Modifier
            .padding(bottom = 8.dp)
            .size(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(2.dp, Color.White, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentScale = ContentScale.Crop,
    )
}
