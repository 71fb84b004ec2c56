package app.ui2

import androidx.compose.runtime.Composable

/**
 * The bottom sheet of [components.SheetBody] in the call form the biometric prompt uses: shown
 * while [show]; a tap outside dismisses it only with [dismissOnClickOutside]. The sheet always
 * opens fully, so [skipPartiallyExpanded] changes nothing here.
 */
@Composable
fun SheetBody(
    show: Boolean,
    skipPartiallyExpanded: Boolean,
    dismissOnClickOutside: Boolean,
    bodyContent: @Composable () -> Unit,
    onDismiss: () -> Unit,
) {
    components.SheetBody(
        visible = show,
        dismissible = dismissOnClickOutside,
        onCloseBanner = onDismiss,
        content = bodyContent,
    )
}

/**
 * The same sheet in the call form the info sheet uses; [onDismissed] runs on a tap outside when
 * [dismissible].
 */
@Composable
fun SheetBody(
    visible: Boolean,
    dismissible: Boolean,
    onDismissed: () -> Unit,
    content: @Composable () -> Unit,
) {
    components.SheetBody(
        visible = visible,
        dismissible = dismissible,
        onCloseBanner = onDismissed,
        content = content,
    )
}
