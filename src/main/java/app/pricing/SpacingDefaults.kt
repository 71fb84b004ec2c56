package app.pricing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Text sizes given in dp: the size is converted to sp at the current density and font scale, so the
 * text keeps its dp size whatever the font scale is.
 */
object SpacingDefaults {

    @Composable
    @ReadOnlyComposable
    fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

    @Composable
    @ReadOnlyComposable
    fun toSp(dp: Dp): TextUnit = dpToSp(dp)

    @Composable
    @ReadOnlyComposable
    fun toTextSize(dp: Dp): TextUnit = dpToSp(dp)
}
