/*
 * Shows the ExposedDropdown for "Car Colour" in its disabled state, with placeholder "Select",
 * "Black" chosen, three colour options and 10 dp of top padding.
 */
package app.brarivel

import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Composer

object PrireVelDisabledPreview : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same early-return condition as the other Function2 previews.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.M()
            return
        }
        val m = PaddingKt.`padding-qDBjuR0$default`(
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
        composer.C(2030280288)
        var value: Any? = composer.D()
        // A handler is built only when composer.D() yields Composer Empty; any other stored value
        // is reused and cast at the next step.
        if (value == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            // No-op selection handler, remembered across recompositions
            value = { it: DropdownItem -> }
            composer.u(value)
        }
        val onSelect = value as kotlin.jvm.functions.Function1<DropdownItem, Unit>
        composer.T()
        // Only this false argument and the key given to composer.C differ from
        // PrireVelEnabledPreview.
        ExposedDropdown.drawExposedDropdown(
            m,
            "Car Colour",
            "Select",
            "Black",
            displayList,
            false,
            onSelect,
            composer,
            1797558,
        )
    }
}
