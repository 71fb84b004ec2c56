/*
 * Expresses the same four form pieces directly against Composer: each property wraps an object
 * implementing Function2 or Function3 in c_2.c, together with a fixed integer key and false. Each
 * invoke receives the Composer and a changed bitmask. The three Function2 bodies test that mask
 * together with k(), and then either call M() or build their content. Both dropdown bodies fetch
 * their callback between C(key) and T(), reading it with D() and storing it with u(), and then
 * pass it to DropdownFieldKt.DropdownField.
 */
package app.prirevel

import Q.c_2
import G0.i_2
import app.pricing.SpacingDefaults
import app.res.PrireVel
import app.res.Drawables
import app.theme.ThemeColors
import q0.f_2
import q0.h_2
import t0.I_2
import y0.q_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Z_2
import androidx.compose.material3.s1_2
import androidx.compose.material3.D2_2

internal object ComposableSingletons {

    val arrowDownButtonLambda = c_2.c(
        1916088302, false,
        object : Function2<Composer, Int, Unit> {
            // The mask 0xb keeps bits 0, 1 and 3: a changed of 2 yields 2 and can reach the M()
            // branch when k() is true, while 3 yields 3 and 10 yields 10, so either one builds the
            // icon.
            override fun invoke(composer: Composer, changed: Int) {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0xb) == 2 && composer.k()) {
                    composer.M()
                } else {
                    // The values 4 and 8 reach Z_2.j through i_2.n, in the same order as the
                    // horizontal and vertical padding of the arrow.
                    val modifier = Z_2.j(Modifier, i_2.n(4f), i_2.n(8f))

                    // The description string here duplicates the one in the composable form, so
                    // changing only one of them makes the two diverge.
                    s1_2.a(
                        f_2.d(
                            Drawables.chevron_down,
                            composer,
                            0
                        ),
                        "arrow down button",
                        modifier,
                        0L,
                        composer,
                        0x1b8,
                        8
                    )
                }
            }
        }
    )

    /**
     * Each property passes its own key constant; this one differs from the keys of the arrow and
     * of the disabled variant.
     */
    var prireVelEnabledLambda = c_2.c(
        -1665821899, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // This is the arrow's test inverted: the content is built unless the mask gives 2
                // and k() is true, in which case the else branch calls M().
                if ((changed and 0xb) != 2 || !composer.k()) {
                    // Of the four float values, only the second is non-zero (10, through i_2.n),
                    // which lines up with the top = 10.dp padding.
                    var modifier = Z_2.m(Modifier, 0.0f, i_2.n(10f), 0.0f, 0.0f, 13, null)

                    // A new list is built every time this branch runs; only the callback goes
                    // through D() and u().
                    var array = listOf(
                        "Black",
                        "Orange",
                        "Yellow"
                    )

                    // The key passed to C differs from the one in prireVelDisabledLambda; keep
                    // the read, store and T call between this C and T.
                    composer.C(2114610388)

                    // Remembered no-op selection callback
                    var value: Any? = composer.D()

                    // When D() returns anything other than Composer.a.a(), that object is reused
                    // as the callback; only the equal case creates a new lambda and stores it.
                    if (value == Composer.a.a()) {
                        // The lambda ignores next and returns Unit, so selecting an option has no
                        // effect.
                        value = { next: DropDownItem ->

                        }
                        composer.u(value)
                    }
                    // The cast checks only that the object is a Function1, not its type
                    // parameters, so a value of another type fails here with ClassCastException.
                    var function1 = value as Function1<DropDownItem, Unit>

                    composer.T()

                    // The seventh argument is the callback taken from D() or newly stored, and
                    // true in the sixth slot is the only difference from the disabled call.
                    DropdownFieldKt.DropdownField(modifier, "Car Colour", "Select", "Black", array, true, function1, composer, 1797558)
                } else {
                    composer.M()
                }


            }
        }
    )

    /**
     * This uses a different key constant from the enabled variant, both here and in C below.
     */
    var prireVelDisabledLambda = c_2.c(
        1343741582, false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Uses the same mask test and the same modifier values as prireVelEnabledLambda.
                if ((changed and 0xb) != 2 || !composer.k()) {
                    var modifier = Z_2.m(Modifier, 0.0f, i_2.n(10f), 0.0f, 0.0f, 13, null)

                    var array = listOf(
                        "Black",
                        "Orange",
                        "Yellow"
                    )

                    composer.C(-672790251)

                    // Remembered no-op selection callback
                    var value: Any? = composer.D()

                    if (value == Composer.a.a()) {
                        value = { next: DropDownItem ->

                        }
                        composer.u(value)
                    }
                    var function1 = value as Function1<DropDownItem, Unit>

                    composer.T()

                    // This call matches the one in prireVelEnabledLambda except that the sixth
                    // argument is false, so the options, the default and 1797558 should change in
                    // both places together.
                    DropdownFieldKt.DropdownField(modifier, "Car Colour", "Select", "Black", array, false, function1, composer, 1797558)
                } else {
                    composer.M()
                }


            }
        }
    )

    /**
     * Unlike the other three properties, this one wraps a Function3, whose first parameter of type
     * r.f_2 is never read.
     */
    var animatedVisibilityContent = c_2.c(
        1893845716, false,
        object : Function3<r.f_2, Composer, Int, Unit> {
            // No mask test guards this body, so the text and its style are rebuilt on every
            // invoke.
            override fun invoke(
                animatedVisibilityScope: r.f_2,
                composer: Composer,
                changed: Int,
            ) {

                var color = ThemeColors.outlineDark

                var prireVelData = h_2.a(PrireVel.car_colour_message, composer, 0)
                var fontWeight = q_2.b.f()
                // Both sizes go through SpacingDefaults.dpToSp with the composer and 6: the font
                // size is derived from 12 and the line height from 16.
                var fontSize = SpacingDefaults.dpToSp(i_2.n(12f), composer, 6)
                var lineHeight = SpacingDefaults.dpToSp(i_2.n(16f), composer, 6)


                // The text from h_2.a goes in the first slot and the I_2 style in the seventeenth.
                // I_2 takes color, fontSize and fontWeight in its first three slots and lineHeight
                // in its eighteenth, and every other slot is null, 0L, 0 or false.
                D2_2.b(
                    prireVelData,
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
                        color,
                        fontSize,
                        fontWeight,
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
                        lineHeight,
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
    )
}
