/*
 * Draws a full-screen no-wifi state: a gray outer column holds a single box that takes all of its
 * height, and that box centers an icon, a title and a message stacked vertically. Colors and text
 * styles come from the app theme helpers, while the icon and both strings come from app resources,
 * so copy or artwork changes need no edit to this layout.
 */
package app.rider.regionpicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R.drawable
import io.cyvenor.tada.rider.R.string
import app.theme.ThemeColors
import app.theme.appColors
import app.theme.appTypography
import app.theme.bodyStyle
import app.theme.titleStyle

/**
 * Has no parameters or state; every value shown comes from theme and resource lookups made during
 * composition.
 */
@Composable
fun NoWifiContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.gray50)
    ) {
        // As the outer column's only child, this box gets all of the column's height from
        // weight(1f), and contentAlignment centers the inner column both vertically and
        // horizontally.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(appColors().neutral),
            contentAlignment = Alignment.Center
        ) {
            // The 16dp side padding keeps long centered text away from the screen edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Icon
                Image(
                    painter = painterResource(drawable.ic_no_wifi),
                    contentDescription = "no wifi icon",
                    colorFilter = ColorFilter.tint(appColors().textSecondary)
                )

                // 16dp separates the icon from the title, while the next spacer is only 4dp, so
                // title and message read as one group.
                Spacer(modifier = Modifier.height(16.dp))

                // Primary Text
                Text(
                    text = stringResource(string.no_wifi_title),
                    style = appTypography().large.titleStyle(),
                    color = appColors().textPrimary
                )

                Spacer(modifier = Modifier.height(4.dp))

                // Secondary Text
                Text(
                    text = stringResource(string.no_wifi_message),
                    style = appTypography().small.bodyStyle(),
                    color = appColors().textSecondary
                )
            }
        }
    }
}
