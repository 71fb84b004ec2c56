package app.booking.coachmark

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import kotlin.math.roundToInt

// The coach-mark overlay of the booking screen. Its content registers the views the steps
// point at in an OverlayScope (LocalOverlayScope, read as LocalCoachmarkScope); show(step) dims
// the screen around that view and puts the step's card beside it, hide() takes it away.

/** The look of the overlay: the colour of the dim drawn around the highlighted view. */
data class UnifyCoachmarkStyle(val overlayColor: Color)

/** What is drawn on the highlighted view itself; None leaves the view as it is. */
sealed interface CoachMarkHighlight {
    object None : CoachMarkHighlight
}

/** The receiver of the overlay's content: the step shown now, null while none is. */
class UnifyCoachmarkScope(val overlayScope: OverlayScope) {
    var shownStep: CoachMarkStep? by mutableStateOf(null)
        private set

    fun show(step: CoachMarkStep) {
        shownStep = step
    }

    fun hide() {
        shownStep = null
    }
}

/** The outline of the view [step] points at: the default outline of a highlighted view. */
fun coachMarkHighlightStyle(step: CoachMarkStep): HighlightedViewConfig = HighlightedViewConfig()

/** Registers this view as the target of [step], outlined as [highlightStyle] says. */
fun Modifier.coachmarkTarget(
    coachmarkScope: OverlayScope,
    step: CoachMarkStep,
    highlightStyle: HighlightedViewConfig = HighlightedViewConfig(),
): Modifier = coachMarkTarget(coachmarkScope, step, highlight = highlightStyle)

/**
 * Shows [content]; while a step is shown and its view has been laid out, dims everything but that
 * view and shows [tooltip] for the step next to it. A tap on the dim calls [onSkip].
 */
@Composable
fun UnifyCoachmark(
    tooltip: @Composable (CoachMarkStep) -> Unit,
    style: UnifyCoachmarkStyle,
    highlight: () -> CoachMarkHighlight,
    onSkip: () -> Unit,
    content: @Composable UnifyCoachmarkScope.() -> Unit,
) {
    val overlayScope = remember { OverlayScope() }
    val coachmarkScope = remember(overlayScope) { UnifyCoachmarkScope(overlayScope) }
    CompositionLocalProvider(LocalOverlayScope provides overlayScope) {
        Box {
            coachmarkScope.content()
            val step = coachmarkScope.shownStep
            val target = step?.let { overlayScope.targetOf(it) }
            if (step != null && target != null) {
                CoachmarkOverlay(
                    Modifier.matchParentSize(), step, target, style, highlight(), tooltip, onSkip
                )
            }
        }
    }
}

@Composable
private fun CoachmarkOverlay(
    modifier: Modifier,
    step: CoachMarkStep,
    target: CoachMarkTarget,
    style: UnifyCoachmarkStyle,
    highlight: CoachMarkHighlight,
    tooltip: @Composable (CoachMarkStep) -> Unit,
    onSkip: () -> Unit,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // The target's bounds are in the root; the overlay's own place in the root is taken off.
    var origin by remember { mutableStateOf(Offset.Zero) }
    val padding = target.highlight.padding
    val left = target.bounds.left - origin.x - with(density) { padding.calculateLeftPadding(layoutDirection).toPx() }
    val top = target.bounds.top - origin.y - with(density) { padding.calculateTopPadding().toPx() }
    val right = target.bounds.right - origin.x + with(density) { padding.calculateRightPadding(layoutDirection).toPx() }
    val bottom = target.bounds.bottom - origin.y + with(density) { padding.calculateBottomPadding().toPx() }
    Layout(
        content = { tooltip(step) },
        modifier = modifier
            .onGloballyPositioned { origin = it.positionInRoot() }
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawBehind {
                drawRect(style.overlayColor)
                // The highlighted view is cut out of the dim.
                if (highlight == CoachMarkHighlight.None) {
                    translate(left, top) {
                        drawPath(
                            target.highlight.shape.createOutline(density, Size(right - left, bottom - top)),
                            Color.Transparent,
                            blendMode = BlendMode.Clear
                        )
                    }
                }
            }
            .clickable(remember { MutableInteractionSource() }, null, onClick = onSkip),
    ) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = measurables.map { it.measure(loose) }
        layout(constraints.maxWidth, constraints.maxHeight) {
            placeables.forEach { placeable ->
                // The card lines up with the side its arrow points from, below a view in the upper
                // half of the screen and above one in the lower half.
                val x = when (target.arrowPosition) {
                    ArrowPosition.Start -> left.roundToInt()
                    ArrowPosition.End -> right.roundToInt() - placeable.width
                }.coerceIn(0, (constraints.maxWidth - placeable.width).coerceAtLeast(0))
                val y = if ((top + bottom) / 2 < constraints.maxHeight / 2) {
                    bottom.roundToInt()
                } else {
                    top.roundToInt() - placeable.height
                }
                placeable.place(x, y)
            }
        }
    }
}
