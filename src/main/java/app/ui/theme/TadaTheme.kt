package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Shapes
import app.theme.Typography
import app.theme.getShapes

/**
 * The style-guide names the payment screens use, read from the app's own palette and type scale.
 */
object TadaTheme {
    val colors: StyleGuideColors
        @Composable
        get() = StyleGuideColors(getShapes())

    val typography: Typography
        @Composable
        get() = app.theme.typography
}

/** Style-guide colour names over the app palette. */
class StyleGuideColors(private val palette: Shapes) {
    val StyleGuideMediumContrastText: Color get() = palette.textSecondary
    val StyleGuideBackground: Color get() = palette.background
    val StyleGuideGrayShade1: Color get() = palette.surfaceVariant
    val StyleGuideDisabledTextColor: Color get() = palette.disabled
    val StyleGuideDeepSeaBlue: Color get() = palette.textPrimary
    val StyleGuideBGPrimaryBrand: Color get() = palette.primary
    val StyleGuideTooltipBackground: Color get() = palette.tooltipBackground
    val StyleGuideTooltipText: Color get() = palette.white
}

/** Alpha of content shown disabled. */
object TadaAlpha {
    const val disabled: Float = 0.4f
}
