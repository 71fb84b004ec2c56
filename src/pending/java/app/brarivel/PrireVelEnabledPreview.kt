package app.brarivel

import G0.i_2
import Zh.p_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.runtime.l_2

object PrireVelEnabledPreview : p_2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.M()
            return
        }
        val modifier = Z_2.m(
            androidx.compose.ui.k_2.a_5,
            0.0f,
            i_2.n(10),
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
        // The C call with this key and the T call enclose the stored-handler block. The disabled
        // preview uses a different key.
        composer.C(522713631)
        var value: Any? = composer.D()
        // A new lambda is stored only when D returns the sentinel, so later calls reuse the stored
        // one.
        if (value == androidx.compose.runtime.l_2.a.a()) {
            // No-op selection handler, remembered across recompositions
            value = { it: DropdownItem -> }
            composer.u(value)
        }
        // The cast succeeds only if the stored value is this lambda type.
        val onSelect = value as Zh.l_2<DropdownItem, Unit>
        composer.T()
        // "Black" is also in displayList. True here is the only argument that differs from the
        // disabled preview.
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
