package app.paymentmanager

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places the default-payment tooltip under the row's trailing detail button: its right edge 16dp
 * in from the row's end, its top 12dp below the row's vertical centre, so the arrow points at the
 * button.
 */
class TooltipPositionProvider(private val density: Density) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val endMargin = with(density) { 16.dp.roundToPx() }
        val topMargin = with(density) { 12.dp.roundToPx() }
        val x = anchorBounds.right - popupContentSize.width - endMargin
        val y = anchorBounds.bottom - anchorBounds.height / 2 + topMargin
        return IntOffset(x, y)
    }
}
