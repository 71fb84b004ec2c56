/*
 * Draws a circular route button that fades in when enabled, vanishes at once when disabled, and
 * shrinks to 90% of its size while pressed. A single remembered interaction source both drives the
 * scale animation and is handed to clickable, so the press state and the shrink stay in step.
 * TripButton forwards to this same function, leaving the size at its small default.
 */
package app.booking.address

import io.cyvenor.tada.rider.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors

@Composable
fun drawRouteButton(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    size: IconSize = IconSize.Small,
    onClicked: () -> Unit
) {
    // The source is remembered so it survives recomposition. A fresh source on each pass would
    // lose the pressed state that the scale animation reads.
    val interactionSource = remember { MutableInteractionSource() }
    val isScaled by interactionSource.collectIsPressedAsState()
    // Shrinks the button slightly while it is pressed
    val scale by animateFloatAsState(
        targetValue = if (isScaled) 0.9f else 1f,
        animationSpec = spring(
            stiffness = 1500f,
        ), label = "trip route button scale"
    )

    // Because of ExitTransition.None, the button disappears immediately when enabled turns false.
    // Showing it fades in from fully transparent.
    AnimatedVisibility(
        visible = enabled,
        modifier = modifier,
        enter = fadeIn(initialAlpha = 0f),
        exit = ExitTransition.None
    ) {
        // Setting indication to null removes the default ripple, so the scale animation is the
        // only press feedback. The padding sits inside the clickable region, so taps on the 12dp
        // margins beside the card also trigger onClicked.
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClicked
                )
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Card(
                modifier = Modifier.scale(scale),
                shape = CircleShape,
                colors = CardDefaults.cardColors(
                    containerColor = ThemeColors.white
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
            ) {
                // The icon's side length in dp comes from the size value of the chosen IconSize.
                Image(
                    painter = painterResource(R.drawable.ic_track),
                    contentDescription = "trip route image",
                    modifier = Modifier.size(size.size.dp)
                )
            }
        }
    }
}

// The route button under the name the trip inputs call it by.
object TripButton {
    /**
     * Passes no size, so this entry point always draws the button at IconSize.Small.
     */
    @Composable
    fun drawRouteButton(enabled: Boolean, modifier: Modifier = Modifier, onRouteButtonClicked: () -> Unit) =
        app.booking.address.drawRouteButton(enabled, modifier, onClicked = onRouteButtonClicked)
}
