package app.dimen

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// Text follows the system font scale up to 1.3 times its size, so large settings don't break the layout.
private const val MAX_FONT_SCALE = 1.3f

/** This size as text: sp that grow with the font scale, but no more than [MAX_FONT_SCALE] times. */
@Composable
fun Dp.clampedResponsiveSize(): TextUnit {
    val fontScale = LocalDensity.current.fontScale
    return (value * fontScale.coerceAtMost(MAX_FONT_SCALE) / fontScale).sp
}
