package component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A modal sheet from the bottom holding [content] while [isVisible]; with [skipPartiallyExpanded]
 * it opens straight to full height. Dismissing it (a swipe down, a tap outside, back) calls
 * [onDismiss], and the caller hides it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun tadaSheet(
    isVisible: Boolean,
    skipPartiallyExpanded: Boolean = false,
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (!isVisible) return
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded),
        containerColor = containerColor,
        content = content,
    )
}
