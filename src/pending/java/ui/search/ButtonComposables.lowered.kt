/*
 * Holds the clear and remove button contents as two composable lambdas, each made once through
 * c_2.c with its own integer key and kept in a private field. Each public getter returns that
 * field, so every read of clearButton or removeButton gives the same instance. The two bodies
 * match except for key, drawable id and content description.
 */
package ui.search

import G0.i_2
import Q.c_2
import androidx.compose.foundation.M_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.foundation.layout.l0_2
import androidx.compose.runtime.l_2
import androidx.compose.ui.k_2

/**
 * Button content composables: the clear and the remove icon.
 */
internal object ButtonComposables {

    /**
     * The image is drawn when (changed and 0x51) is not 16 or composer.k() is false. For example,
     * changed = 0 gives 0 and draws, while changed = 16 gives 16 and leaves the choice to
     * composer.k().
     */
    private val clearButtonLambda: (l0_2, l_2, Int) -> Unit = c_2.c(414669108, false) { _: l0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.k()) {
            val modifier = Z_2.i(k_2.a_5, i_2.n(8f))
            M_2.a(
                q0.f_2.d(2131231677, composer, 0),
                "Clear Button",
                modifier,
                null,
                null,
                0.0f,
                null,
                composer,
                440,
                120
            )
        } else {
            composer.M()
        }
    }

    /**
     * Content of the clear button: an icon with 8dp padding.
     */
    val clearButton: (l0_2, l_2, Int) -> Unit
        get() = clearButtonLambda

    /**
     * Differs from clearButtonLambda only in key 802778989, drawable id and description.
     */
    private val removeButtonLambda: (l0_2, l_2, Int) -> Unit = c_2.c(802778989, false) { _: l0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.k()) {
            val modifier = Z_2.i(k_2.a_5, i_2.n(8f))
            M_2.a(
                q0.f_2.d(2131231627, composer, 0),
                "Remove Button",
                modifier,
                null,
                null,
                0.0f,
                null,
                composer,
                440,
                120
            )
        } else {
            composer.M()
        }
    }

    /**
     * Content of the remove button: an icon with 8dp padding.
     */
    val removeButton: (l0_2, l_2, Int) -> Unit
        get() = removeButtonLambda

}
