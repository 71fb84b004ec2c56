/*
 * Builds the shimmer: createShimmer remembers the element's measured size, animates a horizontal
 * offset without end, and draws a three-stop linear gradient that starts at that offset. The size
 * starts at IntSize.Zero, so the first animation range is 0 to 0. The onGloballyPositioned
 * callback then writes the real size into the state, and the next composition reads it to widen
 * the range. The shared instance has no fields, so all per-element state lives in values
 * remembered by each call.
 */
package app.booking2

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

// Composed modifier that sweeps a light gradient across the element, sized from its measured bounds.
class ShimmerModifier {
    companion object {
        val instance = ShimmerModifier()
    }

    private fun readSize(sizeState: MutableState<IntSize>): IntSize {
        return sizeState.value
    }

    private fun writeSize(sizeState: MutableState<IntSize>, value: IntSize) {
        sizeState.value = value
    }

    private fun readAnimatedValue(animated: State<Float>): Float {
        return animated.value
    }

    private fun onSizeChanged(sizeState: MutableState<IntSize>, coordinates: LayoutCoordinates) {
        writeSize(sizeState, coordinates.size)
    }

    /**
     * Must run in composition because it uses remember. Each call position gets its own sizeState
     * and transition.
     */
    @Composable
    fun createShimmer(modifier: Modifier): Modifier {
        // Remembered size of the element, updated once it is positioned.
        val sizeState = remember { mutableStateOf(IntSize.Zero) }
        // Example: a width of 100 px animates from -200 to 200 over 1000 ms, then starts again.
        val animatedValue = rememberInfiniteTransition("").animateFloat(
            -2f * readSize(sizeState).width,
            2f * readSize(sizeState).width,
            infiniteRepeatable(tween(1000)),
            ""
        )
        // The gradient spans from (offset, 0) to (offset + width, height), so one band is one
        // element wide. With width 100 and offset -200 the band lies wholly left of the element,
        // which then shows only the end colour.
        val brushModifier = Modifier.clip(RoundedCornerShape(6.dp)).background(
            Brush.linearGradient(
                listOf(Color(4293980400L), Color(4292927712L), Color(4293980400L)),
                Offset(readAnimatedValue(animatedValue), 0.0f),
                Offset(readAnimatedValue(animatedValue) + readSize(sizeState).width, readSize(sizeState).height.toFloat())
            )
        )
        // The callback is remembered in the same way and captures the remembered `sizeState`.
        val sizeCallback = remember {
            { coordinates: LayoutCoordinates ->
                onSizeChanged(sizeState, coordinates)
            }
        }
        // The brush and the callback follow the caller's modifier, so they apply after whatever
        // chain shimmer is given.
        return modifier.then(brushModifier.onGloballyPositioned(sizeCallback))
    }
}
