package app.ui2

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat

/**
 * The slide-up AnimatedDialog shown while [isDialogShowing]; a tap on the scrim calls [onDismiss].
 * While it shows, the status bar icons are dark when [isDarkStatusBarIcons], and return to what
 * they were when it closes.
 */
@Composable
fun drawAnimatedDialog(
    isDarkStatusBarIcons: Boolean,
    isDialogShowing: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    DisposableEffect(isDialogShowing, isDarkStatusBarIcons) {
        val window = (view.context as? Activity)?.window
        val controller = window?.let { WindowCompat.getInsetsController(it, view) }
        val previous = controller?.isAppearanceLightStatusBars
        if (isDialogShowing) controller?.isAppearanceLightStatusBars = isDarkStatusBarIcons
        onDispose {
            if (previous != null) controller.isAppearanceLightStatusBars = previous
        }
    }
    AnimatedDialog(selected = true, visible = isDialogShowing, onDismissRequest = onDismiss, content = content)
}

/**
 * The slide-up AnimatedDialog shown while [visible], its top corners rounded by [cornerRadius]; a
 * tap on the scrim calls [onDismissRequest] when [dismissOnClickOutside].
 */
@Composable
fun drawAnimatedDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    cornerRadius: Dp = 16.dp,
    dismissOnClickOutside: Boolean = false,
    content: @Composable () -> Unit,
) {
    AnimatedDialog(
        modifier = Modifier.clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)),
        selected = dismissOnClickOutside,
        visible = visible,
        onDismissRequest = onDismissRequest,
        content = content,
    )
}


/**
 * The slide-up AnimatedDialog shown while [visible]; a tap on the scrim calls [onClickOutSide].
 * [enterAnimVisible] tells that the panel enters with its slide, which AnimatedDialog always plays.
 */
@Composable
fun DrawAnimatedDialog(
    enterAnimVisible: Boolean,
    visible: Boolean,
    onClickOutSide: () -> Unit,
    content: @Composable () -> Unit,
) {
    AnimatedDialog(selected = true, visible = visible, onDismissRequest = onClickOutSide, content = content)
}

/**
 * The slide-up AnimatedDialog shown while [isVisible]; a tap on the scrim calls [onClick].
 */
@Composable
fun DrawAnimatedDialog(
    isVisible: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    AnimatedDialog(selected = true, visible = isVisible, onDismissRequest = onClick, content = content)
}
