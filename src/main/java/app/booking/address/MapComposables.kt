/*
 * Supplies the content for a map button that prompts for a drop-off spot: a red circle icon, an 8
 * dp gap and a one-line gray hint text. The lambda is a RowScope extension, so the caller's button
 * hosts it, and it nests its own padded Row to center the icon and text vertically.
 */
package app.booking.address

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import extensions.dpToSp

object MapComposables {
    val buttonContent: @Composable (RowScope.() -> Unit) = @Composable {
        Row(
            modifier = Modifier.padding(
                horizontal = 12.dp,
                vertical = 11.dp
            ), verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_where_red_circle_custom),
                contentDescription = "where to icon"
            )
            Spacer(modifier = Modifier.width(8.dp))
            // Weight 1f makes the text take only the width left after the icon and gap, so a long
            // translated hint is cut with an ellipsis on its single line instead of pushing the
            // row wider.
            Text(
                text = stringResource(R.string.book__enter_drop_off_spot),
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = ThemeColors.gray400,
                    fontSize = dpToSp(14.dp),
                    fontWeight = FontWeight.Normal,
                    lineHeight = dpToSp(16.dp)
                )
            )
        }
    }
}
