/*
 * Holds two composable lambdas, each created once and shared by every caller. overlayContent
 * covers its whole area in white inside an AnimatedVisibilityScope. buttonContent draws one
 * medium-weight gray text inside a RowScope.
 */
package app.location.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.ThemeColors

internal object ButtonSingletons {
    /**
     * The receiver is AnimatedVisibilityScope, so this only fits slots that expect that scope. The
     * Box ignores the scope and fills all the space it is given.
     */
    val overlayContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ThemeColors.white),
        )
    }

    /**
     * The label comes from a fixed numeric string resource id, which is resolved at composition
     * for the current locale. Its size and line height pass 14dp and 16dp through dpToSp.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = 2131822541),
            style = TextStyle(
                fontSize = dpToSp(14.dp),
                lineHeight = dpToSp(16.dp),
                fontWeight = FontWeight.Medium,
                color = ThemeColors.gray500,
            ),
        )
    }
}
