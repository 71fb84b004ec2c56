/*
 * Computes a popup offset from an anchor rectangle, the content size and the density, and returns
 * it as the Long from q_2.a(x, y).
 */
package app.paymentmanager

import G0.e_2
import G0.i_2
import G0.q_2
import G0.r_2
import G0.t_2
import G0.v_2
import androidx.compose.ui.window.p_2

private class AnchorPositionProvider(private val density: e_2) : p_2 {

    /**
     * windowSize and layoutDirection are not read, so the result does not depend on them.
     */
    override fun a(
        anchorBounds: r_2,
        windowSize: Long,
        layoutDirection: v_2,
        popupContentSize: Long
    ): Long {
        val margin16dp = (i_2.n(16) * density.density).toInt()
        val margin12dp = (i_2.n(12) * density.density).toInt()
        val popupWidth = t_2.g(popupContentSize)

        val x = anchorBounds.e() - popupWidth - margin16dp
        // Integer division halves c(), dropping any odd remainder.
        val y = anchorBounds.a() - (anchorBounds.c() / 2) + margin12dp

        return q_2.a(x, y)
    }
}
