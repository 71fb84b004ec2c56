package app.brarivel

import androidx.compose.runtime.internal.ComposableLambdaKt
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import androidx.compose.runtime.Composer
import androidx.compose.animation.AnimatedVisibilityScope

object PrireVelPreviews {
    /**
     * Each entry hands one preview object to composableLambdaInstance with a fixed number and
     * false. The numbers differ per entry.
     */
    val DropdownArrowDownIcon: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        281935947,
        false,
        ArrowDownIconPreview,
    )
    /**
     * The only Function3 entry, so its preview also receives an AnimatedVisibilityScope.
     */
    val AnimatedVisibilityText: Function3<AnimatedVisibilityScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -921979995,
        false,
        AnimatedVisibilityPreview,
    )
    val DrawExposedDropdownEnabled: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        57607076,
        false,
        PrireVelEnabledPreview,
    )
    val DrawExposedDropdownDisabled: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        520965547,
        false,
        PrireVelDisabledPreview,
    )
}
