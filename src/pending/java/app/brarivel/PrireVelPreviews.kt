package app.brarivel

import Q.c_2
import Zh.p_2
import Zh.q_2
import androidx.compose.runtime.l_2
import r.f_2

object PrireVelPreviews {
    /**
     * Each entry hands one preview object to c_2.c with a fixed number and false. The numbers
     * differ per entry.
     */
    val DropdownArrowDownIcon: p_2<l_2, Int, Unit> = c_2.c(
        281935947,
        false,
        ArrowDownIconPreview,
    )
    /**
     * The only q_2 entry, so its preview also receives an f_2 scope.
     */
    val AnimatedVisibilityText: q_2<f_2, l_2, Int, Unit> = c_2.c(
        -921979995,
        false,
        AnimatedVisibilityPreview,
    )
    val DrawExposedDropdownEnabled: p_2<l_2, Int, Unit> = c_2.c(
        57607076,
        false,
        PrireVelEnabledPreview,
    )
    val DrawExposedDropdownDisabled: p_2<l_2, Int, Unit> = c_2.c(
        520965547,
        false,
        PrireVelDisabledPreview,
    )
}
