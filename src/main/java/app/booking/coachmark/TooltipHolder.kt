/*
 * Pairs a painter with an alpha, and counts as visible whenever the alpha is above zero.
 */
package app.booking.coachmark

import androidx.compose.ui.graphics.painter.Painter

data class TooltipHolder(val item :Painter, val alpha: Float){
    val isVisible : Boolean
    get() = alpha > 0
}
