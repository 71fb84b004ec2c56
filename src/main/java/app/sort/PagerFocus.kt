/*
 * Hides the software keyboard and clears focus when the user starts dragging a pager, when the
 * pager's current page changes, or when a tap lands on an element using the modifier. It also
 * requests focus on a target after a short delay. Every path ends in the same shared
 * hide-and-clear helper, so all three triggers behave alike.
 */
package app.sort

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun resetFocusOnPageChange(
    pagerState: PagerState,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
) {
    // The pager's drag interactions become state that reads true only while a drag is in progress.
    val isInteracting by pagerState.interactionSource.collectIsDraggedAsState()

    // Keyed on the drag flag, so the effect restarts whenever it flips, but only the start of a
    // drag clears focus and the end does nothing.
    LaunchedEffect(
        key1 = isInteracting
    ) {
        when (isInteracting) {
            true -> {
                hideKeyboardAndClearFocus(
                    keyboardController = keyboardController,
                    focusManager = focusManager
                )
            }

            false -> {}
        }
    }

    // Runs on first composition and again each time the current page changes, such as going from
    // page 0 to 1 after a swipe or a programmatic scroll.
    LaunchedEffect(
        key1 = pagerState.currentPage
    ) {
        hideKeyboardAndClearFocus(
            keyboardController = keyboardController,
            focusManager = focusManager
        )
    }
}

fun Modifier.clearFocusOnTouch(
    coroutineScope: CoroutineScope,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
) = pointerInput(
    key1 = Unit
) {
    // The tap detector runs in the caller's scope, and the pointerInput block then waits until it
    // is cancelled, so the finally block stops the detector when the modifier leaves composition.
    val job = coroutineScope.launch {
        detectTapGestures(
            onTap = {
                hideKeyboardAndClearFocus(
                    keyboardController = keyboardController,
                    focusManager = focusManager
                )
            }
        )
    }
    try {
        awaitCancellation()
    } finally {
        job.cancel()
    }
}

fun hideKeyboardAndClearFocus(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
) {
    // Hiding is skipped when no keyboard controller is available, and force = true clears focus
    // even where the focused element would otherwise keep it.
    keyboardController?.hide()
    focusManager.clearFocus(force = true)
}

fun requestFocusAfterDelay(
    coroutineScope: CoroutineScope,
    focusRequester: FocusRequester
) {
    // Fire-and-forget, so the call returns at once, and if the scope is cancelled within the 300
    // ms the focus request never happens.
    coroutineScope.launch {
        delay(timeMillis = 300)
        focusRequester.requestFocus()
    }
}
