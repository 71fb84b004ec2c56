/*
 * Places a popup so its right edge sits 16dp left of the anchor's right edge and its top sits 12dp
 * below the anchor's vertical middle. Window size and layout direction are not read.
 */
package app.paymentmanager

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

private class AnchorPositionProvider(private val density: Density) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // toInt truncates, so at density 2.625 the margins are 42 and 31 px. At density 2 with
        // anchor right 500, bottom 300, height 100 and popup width 200, the result is x 268, y
        // 274.
        val margin16dp = (16 * density.density).toInt()
        val margin12dp = (12 * density.density).toInt()
        val popupWidth = popupContentSize.width

        val x = anchorBounds.right - popupWidth - margin16dp
        val y = anchorBounds.bottom - (anchorBounds.height / 2) + margin12dp

        return IntOffset(x, y)
    }
}
