/*
 * Wraps ActionButton so that a tap goes straight to the caller's onBackClicked handler.
 */
package app.booking2

import androidx.compose.runtime.Composable
import app.ui.button.ActionButton

@Composable
fun BackButton(onBackClicked: () -> Unit) {
    ActionButton(
        onClick = onBackClicked
    )
}
