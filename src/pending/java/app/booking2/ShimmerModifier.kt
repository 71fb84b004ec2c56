package app.booking2

import G0.i_2
import G0.t_2
import Z.i0_2
import Z.t0_2
import Z.v0_2
import androidx.compose.animation.core.W_2
import androidx.compose.animation.core.X_2
import androidx.compose.animation.core.Y_2
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q0_2
import androidx.compose.runtime.t1_2
import l0.r_2

// Composed modifier that sweeps a light gradient across the element, sized from its measured bounds.
class ShimmerModifier : Function3<androidx.compose.ui.k_2, l_2, Int, androidx.compose.ui.k_2> {
    companion object {
        /**
         * `ShimmerModifier` holds no fields, so a single shared instance is enough.
         */
        val instance = ShimmerModifier()
    }

    /**
     * This throws `ClassCastException` if the slot holds anything but a `t_2`.
     */
    private fun readSize(sizeState: q0_2): Long {
        return (sizeState.getValue_2() as t_2).j()
    }

    private fun writeSize(sizeState: q0_2, value: Long) {
        sizeState.setValue(t_2.b(value))
    }

    private fun readAnimatedValue(animated: t1_2): Float {
        return (animated.getValue_2() as Number).toFloat()
    }

    private fun onSizeChanged(sizeState: q0_2, coordinates: r_2) {
        writeSize(sizeState, coordinates.a())
    }

    fun createShimmer(modifier: androidx.compose.ui.k_2, composer: l_2, changed: Int): androidx.compose.ui.k_2 {
        composer.C(-1336648896)
        composer.C(750675960)
        // Remembered size of the element, updated once it is positioned.
        var sizeStateSlot = composer.D()
        val composerCompanion = l_2.a
        // The state is built only when the slot read back equals the companion marker. Otherwise
        // the earlier object is reused, so the size written by the callback survives.
        if (sizeStateSlot === composerCompanion.a()) {
            sizeStateSlot = j1_2.j(t_2.b(t_2.b.a()), null, 2, null)
            composer.u(sizeStateSlot)
        }
        val sizeState = sizeStateSlot as q0_2
        composer.T()
        // The sweep runs from -2×width to 2×width. With a width of 100 it spans -200 to 200, so
        // the band starts and ends fully outside the element.
        val animatedValue = Y_2.a(
            Y_2.c("", composer, 6, 0),
            -2f * t_2.g(readSize(sizeState)),
            2f * t_2.g(readSize(sizeState)),
            androidx.compose.animation.core.k_2.d(androidx.compose.animation.core.k_2.m(1000, 0, null, 6, null), null, 0L, 6, null),
            "",
            composer,
            X_2.f or 0x6000 or (W_2.d shl 9),
            0
        )
        // The gradient runs from (x, 0) to (x + width, height). Its first and last stops share one
        // value, so both ends match.
        val brushModifier = androidx.compose.foundation.f_2.b(
            W.e_2.a(androidx.compose.ui.k_2.a_5, z.g_2.c(i_2.n(6f))),
            i0_2.a_2.d(
                i0_2.b,
                listOf(t0_2.i(v0_2.d(4293980400L)), t0_2.i(v0_2.d(4292927712L)), t0_2.i(v0_2.d(4293980400L))),
                Y.g_2.a(readAnimatedValue(animatedValue), 0.0f),
                Y.g_2.a(readAnimatedValue(animatedValue) + t_2.g(readSize(sizeState)), t_2.f(readSize(sizeState))),
                0,
                8,
                null
            ),
            null,
            0.0f,
            6,
            null
        )
        composer.C(750705617)
        // The callback is cached in the same way and captures the remembered `sizeState`.
        var sizeCallbackSlot = composer.D()
        if (sizeCallbackSlot === composerCompanion.a()) {
            sizeCallbackSlot = { coordinates: r_2 ->
                onSizeChanged(sizeState, coordinates)
            }
            composer.u(sizeCallbackSlot)
        }
        val sizeCallback = sizeCallbackSlot as (r_2) -> Unit
        composer.T()
        val result = modifier.f(androidx.compose.ui.layout.c_2.a(brushModifier, sizeCallback))
        composer.T()
        return result
    }

    override fun invoke(modifier: androidx.compose.ui.k_2, composer: l_2, changed: Int): androidx.compose.ui.k_2 {
        return createShimmer(modifier, composer, changed)
    }
}
