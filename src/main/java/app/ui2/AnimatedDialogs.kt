/*
 * Puts the caller's content in a Box inside AnimatedDialog and, when asked, lays a close
 * IconButton over it. The scrim and the button share the same onDismiss, so both end the dialog
 * the same way.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.cyvenor.tada.rider.R

/**
 * The slide-up AnimatedDialog shown while [isVisible]; a tap on the scrim, or on the close button
 * when [showCloseButton], calls [onDismiss].
 */
@Composable
fun animatedDialog(
    showCloseButton: Boolean,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    AnimatedDialog(selected = true, visible = isVisible, onDismissRequest = onDismiss) {
        Box {
            content()
            // Because it is composed after content, the button draws on top of it in the Box's
            // top-end corner. Its icon carries the localized close label for accessibility.
            if (showCloseButton) {
                IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.TopEnd)) {
                    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
                }
            }
        }
    }
}
