/*
 * Shows the "Car Colour" ExposedDropdown with the enabled flag true, placeholder "Select", and
 * "Black" chosen from "Black", "Orange" and "Yellow", with 10 dp top padding.
 */
package app.brarivel

import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Composer

object PrireVelEnabledPreview : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.M()
            return
        }
        // Only the top padding is given explicitly, as 10 dp.
        val modifier = PaddingKt.`padding-qDBjuR0$default`(
            androidx.compose.ui.Modifier.Companion,
            0.0f,
            Dp.`constructor-impl`(10),
            0.0f,
            0.0f,
            13,
            null,
        )
        val displayList = listOf<String>(
            "Black",
            "Orange",
            "Yellow",
        )
        composer.C(522713631)
        var value: Any? = composer.D()
        // When composer.D() returns Composer Empty, a fresh no-op handler is stored with
        // composer.u; otherwise the earlier one is reused.
        if (value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            // No-op selection handler, remembered across recompositions
            value = { it: DropdownItem -> }
            composer.u(value)
        }
        val onSelect = value as kotlin.jvm.functions.Function1<DropdownItem, Unit>
        composer.T()
        // The true in sixth place is what sets this preview apart from the disabled one.
        ExposedDropdown.drawExposedDropdown(
            modifier,
            "Car Colour",
            "Select",
            "Black",
            displayList,
            true,
            onSelect,
            composer,
            1797558,
        )
    }
}
