package app.pricing

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click target with the given indication (null for none); the interaction source is the caller's
 * when given.
 */
fun Modifier.customClickable(
    interactionSource: MutableInteractionSource? = null,
    indication: Indication?,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    clickable(
        interactionSource = interactionSource ?: remember { MutableInteractionSource() },
        indication = indication,
        enabled = enabled,
        onClick = onClick
    )
}
