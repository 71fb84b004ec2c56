package sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable

/**
 * A modal sheet from the bottom holding [content] while [isVisible]; dismissing it (a swipe down,
 * a tap outside, back) calls [onClose], and the caller hides it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    isVisible: Boolean,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) {
    if (!isVisible) return
    ModalBottomSheet(onDismissRequest = onClose) {
        content()
    }
}
