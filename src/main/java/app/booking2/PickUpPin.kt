package app.booking2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * The pick-up pin over the centre of the booking map, while it fades in and out.
 */
@Composable
fun AnimatedVisibilityScope.PickUpPin() = PinIconHolder.getPinIconContent().invoke(this)
