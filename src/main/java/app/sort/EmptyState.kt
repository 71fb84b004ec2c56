/*
 * Shows a centred, vertically scrollable placeholder: an icon above a message from string
 * resources, in the secondary text colour. The caller's modifier is extended with scrolling, so
 * the caller decides the size. Scrolling keeps the content reachable when the space is shorter
 * than the icon and text together.
 */
package app.sort

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import app.theme.resolveTextStyle
import app.theme.typography
import io.cyvenor.tada.rider.R

/**
 * Scrollable column with the empty-state icon and message.
 */
@Composable
fun EmptyState(modifier: Modifier = Modifier) {
    // Because verticalScroll lets the content grow without a height limit, Arrangement.Center has
    // spare room to centre in only when the caller's modifier sets a minimum height, such as
    // fillMaxSize.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState(0)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 40 dp width with ContentScale.Fit keeps the drawable's aspect ratio for its
        // height.
        Image(
            painter = painterResource(R.drawable.ic_empty),
            contentDescription = "empty icon",
            modifier = Modifier.width(40.dp),
            contentScale = ContentScale.Fit
        )
        // Puts a 4 dp gap between the icon and the message.
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.voucher_empty_message),
            color = ThemeColors.colors.textSecondary,
            style = resolveTextStyle(typography.body)
        )
    }
}
