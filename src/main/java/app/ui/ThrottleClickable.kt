package app.ui

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import modifiers.debouncedClickable

/**
 * A click target that passes one click and drops those that follow it within the debounce
 * interval, with [indication] (the theme's indication unless given) when pressed.
 */
fun Modifier.throttleClickable(
    indication: Indication? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    debouncedClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = indication ?: LocalIndication.current,
        enabled = enabled,
        onClick = onClick
    )
}
