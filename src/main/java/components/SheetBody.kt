/*
 * While visible, draws a translucent black backdrop over the whole screen, with a Surface rounded
 * at the top, anchored at its bottom and holding the content. A tap on the backdrop calls
 * onCloseBanner only when dismissible is set.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A bottom sheet floating over the screen while [visible]: a dimmed backdrop, and the [content]
 * on a sheet at the bottom. With [dismissible], a tap on the backdrop calls [onCloseBanner].
 */
@Composable
fun SheetBody(
    visible: Boolean,
    dismissible: Boolean,
    onCloseBanner: () -> Unit,
    content: @Composable () -> Unit
) {
    // Returning early removes the backdrop and the sheet from the composition rather than only
    // hiding them.
    if (!visible) return
    // Alpha 0.4 dims the screen behind, and the null indication means a backdrop tap shows no
    // ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = dismissible,
                onClick = onCloseBanner
            )
    ) {
        // The Surface has its own empty clickable with no indication. It takes taps on the sheet
        // itself, so they never reach the backdrop's handler and close the sheet.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { },
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            content()
        }
    }
}
