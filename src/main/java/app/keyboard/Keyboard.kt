package app.keyboard

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A tap outside any field hides the keyboard and clears the focus. */
fun Modifier.keyboardDismissOnTap(
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
): Modifier = pointerInput(Unit) {
    detectTapGestures {
        coroutineScope.launch {
            keyboardController?.hide()
            focusManager.clearFocus()
        }
    }
}

/** Turning to another page hides the keyboard and clears the focus. */
@Composable
fun HideKeyboardOnPageChange(
    pagerState: PagerState,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
) {
    LaunchedEffect(pagerState.currentPage) {
        keyboardController?.hide()
        focusManager.clearFocus()
    }
}
