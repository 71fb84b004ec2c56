package component

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides the keyboard and takes the focus off the field. */
fun clearFocus(keyboardController: SoftwareKeyboardController?, focusManager: FocusManager) {
    keyboardController?.hide()
    focusManager.clearFocus()
}

/** Asks for the focus after the current frame, once the field is attached. */
fun requestFocusLater(coroutineScope: CoroutineScope, focusRequester: FocusRequester) {
    coroutineScope.launch {
        focusRequester.requestFocus()
    }
}
