package app.ui2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * A ModalSheet shown while [visible]; a tap outside it closes it through [onDismiss] when
 * [dismissOnClickOutside] allows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetScaffold(
    visible: Boolean,
    dismissOnClickOutside: Boolean = true,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    ModalSheet(
        visible = visible,
        touchOutsideEnabled = dismissOnClickOutside,
        onTouchOutside = onDismiss,
        content = content,
    )
}
