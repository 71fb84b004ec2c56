package app.sort

import Q.c_2
import androidx.compose.foundation.M_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.runtime.l_2
import androidx.compose.ui.k_2
import q0.f_2
import resource.Drawables

/**
 * Holder object for new icon content composable to avoid recreation
 */
object NewIconHolder {
    /**
     * Unlike sortIcon, the changed flags are ignored, so the 8-unit spacer and the image are
     * emitted on every call.
     */
    val newIcon = c_2.c(1185710691, false) {
            _: r.f_2, composer: l_2, _: Int ->
        q0_2.a(n0_2.w(k_2.a_5, G0.i_2.n(8f)), composer, 6)
        val contentScale = l0.f_2.a.e()
        M_2.a(
            f_2.d(Drawables.newTag, composer, 0),
            "new icon",
            null,
            null,
            contentScale,
            0.0f,
            null,
            composer,
            24632,
            108,
        )
    }
}
