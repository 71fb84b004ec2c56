/*
 * Draws a drawable-resource icon labelled "arrow down button", padded 4 dp horizontally and 8 dp
 * vertically, as a composable body called with a Composer and a changed mask.
 */
package app.brarivel

import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.PainterResources_androidKt

object ArrowDownIconPreview : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips drawing only when changed masked with 0xb equals 2 and composer.k() returns true;
        // composer.M() is then called before returning.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.M()
            return
        }
        val modifier = PaddingKt.`padding-VpY3zN4`(
            androidx.compose.ui.Modifier.Companion,
            Dp.`constructor-impl`(4),
            Dp.`constructor-impl`(8),
        )
        IconKt.`Icon-ww6aTOc`(
            PainterResources_androidKt.painterResource(
                2131231666,
                composer,
                0,
            ),
            "arrow down button",
            modifier,
            0L,
            composer,
            440,
            8,
        )
    }
}
