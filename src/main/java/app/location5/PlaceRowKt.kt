/*
 * Draws a compact tappable row with a place name and a bookmark button, without the icon, address
 * or divider that LocationItem shows. Tapping the row calls onClick, and the button calls
 * onBookmarkClicked. Before the button is built, the optional spot type is reduced to two values,
 * a tint and an enabled flag, using the same rules as LocationItem.
 */
package app.location5

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.domain.model.SpotType2 as SpotType
import app.theme.ThemeColors
import app.pricing.SpacingDefaults

@Composable
fun PlaceRow(
    name: String,
    spotType: SpotType?,
    onClick: () -> Unit,
    onBookmarkClicked: () -> Unit,

    ) {
    // The ripple stays inside the row's bounds, and the remembered interaction source survives
    // recomposition.
    Row(
        modifier = Modifier
            .clickable(
                onClick = onClick,
                indication = ripple(bounded = true),
                interactionSource = remember { MutableInteractionSource() }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f pushes the bookmark button to the end. The name has no line limit, so a long
        // name wraps and makes the row taller than the padding alone would.
        Text(
            text = name,
            style = TextStyle(
                color = ThemeColors.textPrimary,
                fontSize = SpacingDefaults.dpToSp(14.dp),
                lineHeight = SpacingDefaults.dpToSp(16.dp),
                fontWeight = FontWeight.Medium
            ),
            modifier = Modifier
                .padding(start = 24.dp, top = 22.dp, bottom = 22.dp)
                .weight(1f)
        )
        // spotType can be null, and null matches neither branch. A missing type therefore gets
        // gray200 here and an enabled button below.
        val bookmarkTint = when {
            spotType == SpotType.HOME || spotType == SpotType.OFFICE -> ThemeColors.white
            spotType == SpotType.FAVORITE -> ThemeColors.darkBackground
            else -> ThemeColors.gray200
        }

        // Home and office entries can't be bookmarked
        val enableBookmark = spotType != SpotType.HOME && spotType != SpotType.OFFICE
        // For example, OFFICE gives a white tint and a disabled button, while FAVORITE gives the
        // dark tint and an enabled one.
        IconButton(
            onClick = onBookmarkClicked,
            enabled = enableBookmark,
            content = {
                Image(
                    painter = painterResource(id = R.drawable.icon_bookmark),
                    contentDescription = "Bookmark",
                    colorFilter = ColorFilter.tint(bookmarkTint)
                )
            }
        )
    }

}
