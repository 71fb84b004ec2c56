package app.booking.coachmark

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * Draws the coach-mark overlay over the screen's content: the scrim and the highlighted views
 * (the tooltips' pictures).
 */
interface OverlayDelegate {
    /** The animation the overlay's highlights move with. */
    val animationSpec: AnimationSpec<Offset>

    @Composable
    fun OverlayScope.Overlay(
        modifier: Modifier,
        firstTooltip: TooltipHolder?,
        secondTooltip: TooltipHolder?,
        content: @Composable () -> Unit,
    )
}

object OverlayDefaults {
    /** Highlights move in 300 ms. */
    val animationSpec: AnimationSpec<Offset> = tween(durationMillis = 300)
}

object FeatureFlags {
    /** How far the highlighted (cut-out) views stand above the scrim. */
    val coachmarksElevation: Dp = 4.dp
}

/**
 * The screen's content with the overlay layer on top of it; [modifier] draws the layer (the scrim
 * and the highlighted pictures [firstRect] and [secondRect]), raised by [elevation].
 */
@Composable
fun overlaySurface(
    firstRect: Painter?,
    secondRect: Painter?,
    modifier: Modifier,
    elevation: Dp,
    content: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
        Spacer(modifier = Modifier.zIndex(elevation.value).fillMaxSize().then(modifier))
    }
}

/**
 * Draws [painter] with [alpha] at its own size (at the whole area when it has none), from the
 * top left corner. [density] is the screen's, read outside the draw lambda.
 */
fun DrawScope.drawPainter(painter: Painter, density: Density, alpha: Float) {
    val intrinsic = painter.intrinsicSize
    val drawSize = if (intrinsic == Size.Unspecified) size else intrinsic
    with(painter) { draw(drawSize, alpha) }
}
