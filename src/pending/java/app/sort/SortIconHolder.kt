package app.sort

import Q.c_2
import androidx.compose.foundation.M_2
import androidx.compose.foundation.layout.l0_2
import androidx.compose.runtime.l_2
import q0.f_2
import resource.Drawables

/**
 * Holder object for sort icon composable to avoid recreation
 */
object SortIconHolder {
    /**
     * Kept in an object so every caller reuses this one lambda instance instead of building a new
     * one.
     */
    val sortIcon = c_2.c(-2024507465, false) {
            _: l0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.k()) {
            composer.M()
        } else {
            val contentScale = l0.f_2.a.e()
            M_2.a(
                f_2.d(Drawables.sort, composer, 0),
                "sort icon",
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
}
