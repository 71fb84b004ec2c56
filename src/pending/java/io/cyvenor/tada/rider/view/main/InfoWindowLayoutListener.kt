/*
 * Positions an info-window view relative to a map marker after each global layout pass, once the
 * view's measured size is known. Horizontally it centres the view on the marker's screen x and
 * keeps it within 15 dp of either edge. Vertically it places the view above the marker and bounds
 * it between the top margin and the map's bottom.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import android.view.ViewTreeObserver
import extensions.dpToPx
import app.map.MapMarker
import app.map.ScreenProjection
import ride.MapHostActivity

internal class InfoWindowLayoutListener(
  private val projection: ScreenProjection,
  private val marker: MapMarker,
  private val view: View,
  private val fragment: MapFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
  override fun onGlobalLayout() {
    val top = projection.toScreenPoint(marker.getPosition2())

    val leftX = top.x.toFloat() - view.measuredWidth / 2
    val rightX = top.x.toFloat() + view.measuredWidth / 2

    // Keep the view inside the map's horizontal margins
    val margin = dpToPx(15, accessMapActivity(fragment)).toFloat()
    var x = leftX
    if (leftX < margin) {
      x = margin
    } else if (rightX > accessMapSize(fragment).width - margin) {
      // Shift left by the overflow: with width 1000, margin 40, view width 200 and marker x 950,
      // rightX 1050 exceeds 960, so x becomes 850 - 90 = 760.
      x -= (rightX - (accessMapSize(fragment).width - margin))
    }

    view.x = x


    // The bottom falls back to 0 when the activity is not a MapHostActivity or mapBottom returns
    // null.
    val departedHeight = ((accessMapActivity(fragment) as? MapHostActivity)?.mapBottom()?.toFloat() ?: 0f)
    val verticalMargin = dpToPx(10, accessMapActivity(fragment))
    val topY = top.y.toFloat() - fragment.accessMarkerHeight() - verticalMargin - view.measuredHeight
    val maxTopY = (departedHeight - view.measuredHeight) - margin
    // Place the view above the marker, clamped to the visible map area
    var y = 0f
    // The top bound is checked first, so it wins when maxTopY is smaller than margin.
    if (topY < margin) {
      y = margin
    } else if (topY > maxTopY) {
      y = maxTopY
    } else {
      y = topY
    }

    view.y = y
  }
}
