/*
 * Draws one banner card in Compose: a full-width box of fixed ratio with rounded corners, the
 * image cropped to fill it, and the description over its left side. When the card has detail
 * content, a tap rebuilds a Banner from the ui state and sends it through actions as
 * BannerClicked.
 */
package banner

import account.Banner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import io.cyvenor.tada.common.base.Actions
import main.BannerClicked
import me.BannerCardUiState

/**
 * One banner card: its image with its description over it, light on a dark theme and dark
 * otherwise. A banner with a link reports its click to the tab screen, which opens the link.
 */
@Composable
fun BannerItem(uiState: BannerCardUiState, isDarkTheme: Boolean, actions: Actions) {
    // Read once, so the enabled check and the Banner built on click use the same value.
    val detailContent = uiState.detailContent
    // Width over height is 3.6875, so a 295dp wide card is 80dp tall; clipping before clickable
    // keeps the ripple inside the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(3.6875f)
            .clip(RoundedCornerShape(8.dp))
            .clickable(enabled = detailContent != null) {
                // Null fields become empty strings; the arguments follow Banner's order:
                // description, its colour, type, content, detail type, detail content.
                actions(
                    BannerClicked(
                        Banner(
                            uiState.description.orEmpty(),
                            uiState.descriptionColor.orEmpty(),
                            uiState.type.orEmpty(),
                            uiState.content.orEmpty(),
                            uiState.detailType.orEmpty(),
                            detailContent.orEmpty(),
                        )
                    )
                )
            }
    ) {
        // content is the image source; Crop fills the width and cuts off whatever overflows.
        AsyncImage(
            model = uiState.content,
            contentDescription = uiState.description,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // Without a description the card shows the image alone.
        uiState.description?.let { description ->
            Text(
                text = description,
                color = if (isDarkTheme) Color.White else Color.Black,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 16.dp)
            )
        }
    }
}
