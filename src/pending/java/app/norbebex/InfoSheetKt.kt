/*
 * Shows a dismissible sheet with a title and a body text, each drawn under its own override of
 * LocalAppColors built from a content color. Both texts set Color.Black directly, so their text
 * color does not come from that override.
 */
package app.norbebex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.LocalAppColors
import app.theme.getTypography
import app.theme.rememberTransparentColor
import app.ui2.SheetBody

@Composable
fun InfoSheet(
    visible: Boolean,
    onDismissed: () -> Unit,
) {
    SheetBody(
        visible = visible,
        dismissible = true,
        onDismissed = onDismissed,
    ) {
        CompositionLocalProvider(
            LocalAppColors provides rememberTransparentColor(contentColor = Color.White),
        ) {
            Text(
                text = stringResource(InfoSheetStrings.TITLE),
                color = Color.Black,
                style = getTypography().h6,
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 8.dp),
            )
        }
        // Read before the provider below, from the colors in scope at this point; it colors only
        // the body text's background.
        val surfaceColor = AppTheme.colors.background
        CompositionLocalProvider(
            LocalAppColors provides rememberTransparentColor(contentColor = AppTheme.colors.on.surface),
        ) {
            Text(
                text = stringResource(InfoSheetStrings.CONTENT),
                color = Color.Black,
                style = getTypography().body2,
                modifier = Modifier
                    .background(color = surfaceColor)
                    .padding(horizontal = 32.dp, vertical = 16.dp),
            )
        }
    }
}
