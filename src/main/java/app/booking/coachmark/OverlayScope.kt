package app.booking.coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

// The coach mark targets the booking screen's views register, read by the overlay that
// points at them one step at a time.

/** Where a coach mark step points: the view's bounds in the root and the side its arrow takes. */
data class CoachMarkTarget(
    val bounds: Rect,
    val arrowPosition: ArrowPosition,
    val highlight: HighlightedViewConfig = HighlightedViewConfig(),
)

/** The coach mark targets laid out on screen, by step. */
class OverlayScope {
    private val targets = mutableStateMapOf<CoachMarkStep, CoachMarkTarget>()

    fun register(step: CoachMarkStep, target: CoachMarkTarget) {
        targets[step] = target
    }

    /** The target of [step], null until its view has been laid out. */
    fun targetOf(step: CoachMarkStep): CoachMarkTarget? = targets[step]
}

/** The scope of the screen showing the coach marks; one empty scope when none is provided. */
val LocalOverlayScope = staticCompositionLocalOf { OverlayScope() }

/** Registers this view as the target of [step] each time it is laid out. */
fun Modifier.coachMark(
    overlayScope: OverlayScope,
    step: CoachMarkStep,
    arrowPosition: ArrowPosition = step.arrowPositionFor(),
): Modifier = onGloballyPositioned { coordinates ->
    overlayScope.register(step, CoachMarkTarget(coordinates.boundsInRoot(), arrowPosition))
}

/** The scope under the name the address button reads it by. */
val LocalOverlayController = LocalOverlayScope

/** Registers this view as the target of [step], outlined as [highlight] says. */
fun Modifier.coachMarkTarget(
    overlayScope: OverlayScope,
    step: CoachMarkStep,
    arrowPosition: ArrowPosition = step.arrowPositionFor(),
    highlight: HighlightedViewConfig = HighlightedViewConfig(),
): Modifier = onGloballyPositioned { coordinates ->
    overlayScope.register(step, CoachMarkTarget(coordinates.boundsInRoot(), arrowPosition, highlight))
}

/** The side the arrow of [step] takes. */
fun arrowPositionFor(step: CoachMarkStep): ArrowPosition = step.arrowPositionFor()

/** The room left around a highlighted view by default. */
object HighlightDefaults {
    val commonPadding: PaddingValues = PaddingValues(4.dp)
}

/** This length in pixels at [density]. */
fun Dp.toPx(density: Density): Float = with(density) { this@toPx.toPx() }
