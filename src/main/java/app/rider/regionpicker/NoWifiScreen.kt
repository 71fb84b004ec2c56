/*
 * Draws a full-screen offline notice and forwards the retry tap to the caller. A centered column
 * stacks a tinted icon, a title, a secondary message and a retry button. The composable keeps no
 * state, so the caller's onRefresh decides what retrying does.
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
import app.resource.Icons
import app.resource.StringResources
import app.button.ButtonWrapper
import app.button.Corner
import app.button.TextLabel
import app.theme.appColors
import app.theme.appTypography
import app.theme.toBodyTextStyle
import app.theme.toTitleTextStyle

@Composable
fun NoWifiContent(onRefresh: () -> Unit) {
    // Because the box fills the screen and centers its content, the column sits in the middle both
    // vertically and horizontally. This holds whatever height the text takes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(appColors.background),
        contentAlignment = Alignment.Center
    ) {
        // Full width minus 16dp on each side keeps long translated text from touching the screen
        // edges. The content stays centered inside that width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The tint redraws the drawable in the theme's icon color, so it follows the active
            // color scheme.
            Image(
                painter = painterResource(Icons.noWifi),
                contentDescription = "no wifi icon",
                colorFilter = ColorFilter.tint(appColors.icon),
            )

            // Gaps of 16dp, 4dp and 24dp keep the title close to its message and set the button
            // further apart.
            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(StringResources.noWifiTitle),
                color = appColors.textPrimary,
                style = appTypography.title.toTitleTextStyle(),
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = stringResource(StringResources.noWifiMessage),
                color = appColors.textSecondary,
                style = appTypography.body.toBodyTextStyle(),
            )

            Spacer(Modifier.height(24.dp))

            // onRefresh is passed through unchanged, so each tap calls the caller's lambda
            // directly.
            ButtonWrapper.button(
                label = stringResource(StringResources.retry),
                buttonSize = Corner.Sharp,
                leadingIcon = TextLabel(painter = painterResource(Icons.refresh)),
                onClick = onRefresh,
            )
        }
    }
}
