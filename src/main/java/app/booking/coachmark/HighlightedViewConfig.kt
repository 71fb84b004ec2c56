/*
 * Turns a highlight configuration into a drawable outline: the config pairs a Shape with padding,
 * and each Shape builds a Path from the current density and the highlighted view's size. Circle
 * centres a fixed-radius circle in that size, while RoundedCornerShape insets a rounded rectangle
 * from its edges.
 */
package app.booking.coachmark

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public data class HighlightedViewConfig(
  val shape: Shape = Shape.Circle(radius = 24.dp),
  val padding: PaddingValues = HighlightDefaults.commonPadding
) {
  public sealed interface Shape {
    public fun createOutline(density: Density, size: Size): Path

    /** The rounded outline under the name the address button builds it by. */
    public companion object {
      /**
       * Factory that hides the concrete class and returns it typed as Shape.
       */
      public fun RoundedRect(horizontalPadding: Dp, verticalPadding: Dp, cornerRadius: Dp): Shape =
        RoundedCornerShape(horizontalPadding, verticalPadding, cornerRadius)
    }
    
    /**
     * Circle
     */
    public data class Circle(
      private val radius: Dp
    ) : Shape {
      public override fun createOutline(density: Density, size: Size): Path {
        // The radius ignores the view's size, so 24.dp at density 2 gives 48px, and a 100x40 view
        // yields the square (2,-28)-(98,68), which extends past its top and bottom.
        val pxRadius = with(density) { radius.toPx() }
        val center = Offset(x = size.width / 2f, y = size.height / 2f)
        val rect = Rect(
          left = center.x - pxRadius,
          top = center.y - pxRadius,
          right = center.x + pxRadius,
          bottom = center.y + pxRadius
        )
        return Path().apply {
          // A full 360-degree sweep over a square oval traces a closed circle.
          addArc(
            oval = rect,
            startAngleDegrees = 0f,
            sweepAngleDegrees = 360f
          )
        }
      }
    }
    
    /**
     * Rounded corners
     */
    public data class RoundedCornerShape(
      private val horizontalPadding: Dp,
      private val verticalPadding: Dp,
      private val cornerRadius: Dp,
    ) : Shape {
      public override fun createOutline(density: Density, size: Size): Path {
        // Each padding is applied on both opposite sides, so width 200 with 8px horizontal padding
        // spans 8 to 192.
        val (pxHoriz, pxVert) = horizontalPadding.toPx(density) to verticalPadding.toPx(density)
        val pxCornerRadius = cornerRadius.toPx(density)
        return Path().apply {
          addRoundRect(
            roundRect = RoundRect(
              left = pxHoriz,
              top = pxVert,
              right = size.width - pxHoriz,
              bottom = size.height - pxVert,
              radiusX = pxCornerRadius,
              radiusY = pxCornerRadius
            )
          )
        }
      }
    }
  }
}
