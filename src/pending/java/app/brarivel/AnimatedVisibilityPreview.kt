/*
 * Renders one Material3 Text as the content of an AnimatedVisibility block. Its text comes from a
 * string resource looked up through the Composer. Its TextStyle takes the theme text color, normal
 * weight and two sizes converted from dp by SpacingDefaults.dpToSp: 12 dp for the font size and 16
 * dp further on.
 */
package app.brarivel

import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function3
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import app.pricing.SpacingDefaults
import app.theme.ThemeColors
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.text.TextStyle

/**
 * A plain Function3 object, so PrireVelPreviews can wrap it with composableLambdaInstance.
 */
object AnimatedVisibilityPreview : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * scope is never read and changed is not checked, so unlike the Function2 previews there is no
     * early skip and the Text is emitted on every call.
     */
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        // Only the text and the TextStyle style are set; every other argument is null, 0 or false.
        TextKt.`Text--4IGK_g`(
            StringResources_androidKt.stringResource(
                2131822630,
                composer,
                0
            ),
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
            TextStyle(
                ThemeColors.textColor(),
                SpacingDefaults.dpToSp(
                    Dp.`constructor-impl`(12),
                    composer,
                    6
                ),
                androidx.compose.ui.text.font.FontWeight.Companion.getNormal(),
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
                SpacingDefaults.dpToSp(
                    Dp.`constructor-impl`(16),
                    composer,
                    6
                ),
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
