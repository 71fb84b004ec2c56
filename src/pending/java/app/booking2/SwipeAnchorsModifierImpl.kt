package app.booking2

import androidx.compose.ui.j_2
import androidx.compose.ui.k_2
import androidx.compose.ui.platform.L0_2

import l0.E_2
import l0.H_2
import l0.I_2
import l0.J_2
import l0.P_2
import l0.Y_2
import l0.l_2
import l0.m_2
import l0.x_2
import l0.y_2

internal class SwipeAnchorsModifierImpl(
    private val onDensityChanged: (Any?) -> Unit,
    private val onSizeChanged: (Any?) -> Unit,
    inspectorInfo: (Any?) -> Unit,
) : L0_2(inspectorInfo), y_2, P_2 {

    /**
     * Both start at -1, a value no real density or font scale takes, so the first measure pass
     * always reports.
     */
    private var lastFontScale = -1.0f
    private var lastDensity = -1.0f

    /**
     * Every size report is forwarded as is; only density changes are filtered against the last
     * values.
     */
    override fun e(size: Long) {
        return onSizeChanged(G0.t_2.b(size))
    }

    override fun c(measureScope: J_2, measurable: E_2, constraints: Long): H_2 {
        // Report only when density or font scale differ from the last measure pass
        if (measureScope.density != lastDensity || measureScope.O0() != lastFontScale) {
            onDensityChanged(G0.g_2.a(measureScope.density, measureScope.O0()))

            // The stored values change only after the callback, so an equal density and scale on
            // the next pass are not reported again.
            lastFontScale = measureScope.O0()
            lastDensity = measureScope.density
        }

        val place = measurable.W(constraints)
        return I_2.a(measureScope, place.D0(), place.w0()) { placementScope ->
            placeAtZero(place, placementScope)
        }
    }

    private fun placeAtZero(placeable: Y_2, placementScope: Y_2.a_2) {
        // The child is placed at the origin with no offset.
        placementScope.f(placeable, 0, 0)
    }

    override fun toString(): String {
        return "SwipeAnchorsModifierImpl(updateDensity=$onDensityChanged, onSizeChanged=$onSizeChanged)"
    }

    /**
     * These overrides forward to the shared default helpers, with this modifier as receiver.
     */
    override fun r(intrinsicScope: m_2, measurable: l_2, size: Int) = x_2.d(this, intrinsicScope, measurable, size)

    override fun h(intrinsicScope: m_2, measurable: l_2, size: Int) = x_2.b(this, intrinsicScope, measurable, size)

    override fun g(intrinsicScope: m_2, measurable: l_2, size: Int) = x_2.c(this, intrinsicScope, measurable, size)

    override fun n(predicate: Function1<Any?, Boolean>) = androidx.compose.ui.l_2.a(this, predicate)

    override fun j(intrinsicScope: m_2, measurable: l_2, size: Int) = x_2.a(this, intrinsicScope, measurable, size)

    override fun f(other: k_2) = j_2.a(this, other)

    override fun d(initial: Any?, operation: Function2<Any?, Any?, Any?>) = androidx.compose.ui.l_2.b(this, initial, operation)
}
