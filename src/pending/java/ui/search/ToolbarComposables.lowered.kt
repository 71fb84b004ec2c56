package ui.search

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

import G0.i_2
import Q.c_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.foundation.layout.l0_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.material3.D2_2
import androidx.compose.material3.s1_2
import androidx.compose.runtime.l_2
import androidx.compose.ui.k_2
import app.pricing.SpacingDefaults
import app.theme.ThemeColors
import t0.I_2
import E0.j_2
import E0.u_2
import androidx.compose.material3.v0_2
import androidx.compose.material3.w0_2
import androidx.compose.material3.y0_2

/**
 * Toolbar composables: the toolbar icon and the content of two buttons.
 */
internal object ToolbarComposables {

    /** An icon of the search rows, drawn in [tint]. */
    @androidx.compose.runtime.Composable
    fun Icon(id: Int, tint: androidx.compose.ui.graphics.Color) =
        androidx.compose.material3.Icon(androidx.compose.ui.res.painterResource(id), contentDescription = null, tint = tint)

    /** Button content with 16dp horizontal and 10dp vertical padding (as [spacer]). */
    @androidx.compose.runtime.Composable
    fun Spacer() = androidx.compose.foundation.layout.Spacer(
        androidx.compose.ui.Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
    )

    /**
     * This lambda has no l0_2 parameter, and its mask differs from the three-parameter lambdas:
     * 0xb (11) keeps bits 0, 1 and 3. A changed of 2 or 6 with k() true skips the body.
     */
    private val toolbarLambda: (l_2, Int) -> Unit = c_2.c(-1339340271, false) { composer: l_2, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.k()) {
            s1_2.a(
                q0.f_2.d(2131231764, composer, 0),
                "Toolbar",
                null,
                0L,
                composer,
                56,
                12
            )
        } else {
            composer.M()
        }
    }

    /**
     * Toolbar icon.
     */
    val toolbar: (l_2, Int) -> Unit
        get() = toolbarLambda

    private val spacerLambda: (l0_2, l_2, Int) -> Unit = c_2.c(249297758, false) { _: l0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.k()) {
            val modifier = Z_2.j(k_2.a_5, i_2.n(16f), i_2.n(10f))
            Spacer(modifier, composer, 6, 0)
        } else {
            composer.M()
        }
    }

    /**
     * Button content with 16dp horizontal and 10dp vertical padding.
     */
    val spacer: (l0_2, l_2, Int) -> Unit
        get() = spacerLambda

    private val labelLambda: (s_2, l_2, Int) -> Unit = c_2.c(658987887, false) { _: s_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.k()) {
            val modifier = n0_2.h(k_2.a_5, 0.0f, 1, null)
            val text = q0.h_2.a(2131820824, composer, 0)
            val color = ThemeColors.black
            // The font size and line height both go through SpacingDefaults.dpToSp, so they follow
            // one conversion. For example, 14dp text sits on a 16dp line.
            val fontSize = SpacingDefaults.dpToSp(i_2.n(14f), composer, 6)
            val fontConfig = y0.q_2.b.f()
            val lineHeight = SpacingDefaults.dpToSp(i_2.n(16f), composer, 6)
            val lineCap = j_2.b.a()
            // This style passes lineCap where the report text styles pass 0, and it ends with
            // 16613368 rather than 16646136. Keep that slot and that value together if the style
            // is edited.
            val style = I_2(
                color,
                fontSize,
                fontConfig,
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
                lineCap,
                0,
                lineHeight,
                null,
                null,
                null,
                0,
                0,
                null,
                16613368,
                null
            )
            val alignment = u_2.a.b()
            D2_2.b(
                text,
                modifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                alignment,
                false,
                1,
                0,
                null,
                style,
                composer,
                48,
                3120,
                55292
            )
        } else {
            composer.M()
        }
    }

    /**
     * The body reads the label property when it runs. Kotlin initializes the object's properties
     * in declaration order, and labelLambda is declared above this one, so label has been assigned
     * by then.
     */
    private val iconLambda: (l0_2, l_2, Int) -> Unit = c_2.c(1230119841, false) { _: l0_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) != 16 || !composer.k()) {
            val colors = w0_2.a
            val containerColor = ThemeColors.white
            val colorsChangeFlags = w0_2.b
            // The same w0_2.b value is shifted left 12 bits here and 18 bits (then OR 6) for the
            // shape call. A value of 1 becomes 4096 here and 262150 below.
            val buttonColors: v0_2 = colors.b(
                containerColor,
                0L,
                0L,
                0L,
                composer,
                colorsChangeFlags shl 12,
                14
            )
            val shape = colors.c(
                i_2.n(0f),
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                composer,
                colorsChangeFlags shl 18 or 6,
                62
            )
            // label fills the card's content slot, so changes to label's text or style appear
            // inside this 12dp-cornered card.
            y0_2.b(
                null,
                z.g_2.c(i_2.n(12f)),
                buttonColors,
                shape,
                null,
                label,
                composer,
                196608,
                17
            )
        } else {
            composer.M()
        }
    }

    /**
     * Card content: a single-line text filling the width, with ellipsis overflow.
     */
    val label: (s_2, l_2, Int) -> Unit
        get() = labelLambda

    /**
     * Button content: a card with 12dp rounded corners and no elevation holding [label].
     */
    val icon: (l0_2, l_2, Int) -> Unit
        get() = iconLambda
}
