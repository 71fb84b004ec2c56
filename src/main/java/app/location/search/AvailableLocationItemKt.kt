/*
 * Draws a fixed-size tappable card that shows a remotely loaded image and an arrow icon, or draws
 * nothing when showImage is false. The caller supplies the image model string and the click
 * handler, and the composable keeps no state of its own beyond the remembered interaction source.
 */
package app.location.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.pricing.customClickable
import app.ui.modifier.dropShadow
import app.theme.ItemBackgroundColor
import coil.compose.AsyncImage

@Composable
fun AvailableLocationItem(
    modifier: Modifier = Modifier,
    showImage: Boolean,
    image: String,
    onItemClicked: () -> Unit,
) {
    // Nothing is drawn when there is no image to show
    if (!showImage) return
    // The 64 by 44 dp size matches the content exactly: across, 8 padding + 32 image + 8 spacer +
    // 8 arrow + 8 padding = 64, and down, 6 + 32 + 6 = 44, so changing any inner size means
    // changing the outer size too. Two black shadows are stacked: a wide 24 dp blur with alpha 51
    // of 255 and a tighter 8 dp blur with alpha 26. Because customClickable comes after padding,
    // it is applied to the inner, padded area.
    Row(
        modifier = modifier
            .size(64.dp, 44.dp)
            .dropShadow(color = Color(0, 0, 0, 51), blurRadius = 24.dp)
            .dropShadow(color = Color(0, 0, 0, 26), blurRadius = 8.dp)
            .background(ItemBackgroundColor, RoundedCornerShape(2.dp))
            .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp)
            .customClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onItemClicked() },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image string is the AsyncImage model, so Coil loads it asynchronously into a 32 dp
        // square.
        AsyncImage(
            model = image,
            contentDescription = "available location image",
            modifier = Modifier.size(32.dp),
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The arrow is a bundled drawable referenced by its raw resource id, and its 12 dp height
        // fits inside the 32 dp content height.
        Image(
            painter = painterResource(id = 2131231671),
            contentDescription = "arrow icon",
            modifier = Modifier.size(width = 8.dp, height = 12.dp),
        )
    }
}
