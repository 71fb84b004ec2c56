package app.booking.coachmark

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * Overlay delegate that covers the content w/ a given color via [drawRect]
 * and draws the highlighted views on top of it.
 *
 * @param color background color of the overlay.
 * @param animationSpec default [AnimationSpec] for all animation (default is [OverlayDefaults.animationSpec])
 * @param elevation elevation amount for cut out view
 */
public class HighlightOverlay(
  private val color: Color = Color.Black.copy(alpha = 0.75f),
  public override val animationSpec: AnimationSpec<Offset> = OverlayDefaults.animationSpec,
  private val elevation: Dp = FeatureFlags.coachmarksElevation
) : OverlayDelegate {
  
  @Composable
  public override fun OverlayScope.Overlay(
    modifier: Modifier,
    firstTooltip: TooltipHolder?,
    secondTooltip: TooltipHolder?,
    content: @Composable () -> Unit
  ) {
    // Composition locals can't be read inside the draw lambda, so the density is captured here for
    // drawPainter.
    val density = LocalDensity.current
    // Alpha below 1 makes this layer render offscreen, so the scrim and the highlights are
    // composited together as one unit.
    overlaySurface(
      firstRect = firstTooltip?.item,
      secondRect = secondTooltip?.item,
      modifier = modifier.graphicsLayer(alpha = 0.99F).drawBehind {
        // The scrim fills the whole overlay and is drawn first so the highlighted items paint over
        // it.
        drawRect(
          color = color,
          topLeft = Offset.Zero,
          size = size
        )
        // A null tooltip or item is skipped; where both overlap, the second tooltip is drawn on
        // top.
        firstTooltip?.let {
          it.item?.let { item -> drawPainter(item, density, it.alpha) }
        }
        secondTooltip?.let {
          it.item?.let { item -> drawPainter(item, density, it.alpha) }
        }
      },
      elevation = elevation,
      content = content
    )
  }
}
