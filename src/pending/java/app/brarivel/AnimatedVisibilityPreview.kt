package app.brarivel

import G0.i_2
import Zh.q_2
import androidx.compose.material3.D2_2
import androidx.compose.runtime.l_2
import app.pricing.SpacingDefaults
import app.theme.ThemeColors
import q0.h_2
import r.f_2
import t0.I_2

object AnimatedVisibilityPreview : q_2<f_2, l_2, Int, Unit> {
    override fun invoke(
        scope: f_2,
        composer: l_2,
        changed: Int
    ) {
        // Only the text and the I_2 style are set; every other argument is null, 0 or false.
        D2_2.b(
            h_2.a(
                2131822630,
                composer,
                0
            ),
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            I_2(
                ThemeColors.textColor(),
                SpacingDefaults.dpToSp(
                    i_2.n(12),
                    composer,
                    6
                ),
                y0.q_2.b.f(),
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                SpacingDefaults.dpToSp(
                    i_2.n(16),
                    composer,
                    6
                ),
                null,
                null,
                null,
                0,
                0,
                null,
                16646136,
                null
            ),
            composer,
            0,
            0,
            65534
        )
    }
}
