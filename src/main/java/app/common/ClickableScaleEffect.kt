/*
 * Makes an element clickable and shrinks it to 0.9 of its size while the given interaction source
 * reports a press, animating back to full size on release.
 */
package app.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale

// How small the element gets while pressed.
private const val PRESSED_SCALE = 0.9f

/** A clickable that shrinks the element a little while it is pressed. */
fun Modifier.clickableScaleEffect(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    // The same source is handed to clickable below, so the presses that clickable records are what
    // drive this state.
    val pressed by interactionSource.collectIsPressedAsState()
    // A disabled element stays at 1 even while pressed; an enabled press animates from 1 down to
    // 0.9 and back.
    val scale by animateFloatAsState(targetValue = if (pressed && enabled) PRESSED_SCALE else 1f, label = "clickScale")
    // The indication is drawn inside the scaled layer, so it shrinks together with the element.
    scale(scale).clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClick = onClick,
    )
}
