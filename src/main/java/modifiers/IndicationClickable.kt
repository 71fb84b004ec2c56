/*
 * A click modifier for callers that only choose the indication, leaving the interaction source to
 * this modifier.
 */
package modifiers

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** A click target that shows [indication] when pressed. */
fun Modifier.indicationClickable(
    indication: Indication?,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // The source is remembered so a recomposition keeps the same one and does not cut off a press
    // that is still showing.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = indication,
        enabled = enabled,
        onClick = onClick
    )
}
