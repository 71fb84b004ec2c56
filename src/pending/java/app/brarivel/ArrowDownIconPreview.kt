package app.brarivel

import G0.i_2
import Zh.p_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.material3.s1_2
import androidx.compose.runtime.l_2
import q0.f_2

object ArrowDownIconPreview : p_2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // Masking with 0xb ignores bit 2, so changed = 6 (6 and 0xb = 2) also passes this test.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.M()
            return
        }
        val modifier = Z_2.j(
            androidx.compose.ui.k_2.a_5,
            i_2.n(4),
            i_2.n(8),
        )
        // "arrow down button" is the only text passed with the icon.
        s1_2.a(
            f_2.d(
                2131231666,
                composer,
                0,
            ),
            "arrow down button",
            modifier,
            0L,
            composer,
            440,
            8,
        )
    }
}
