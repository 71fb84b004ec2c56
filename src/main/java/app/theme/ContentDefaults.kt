package app.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A ripple theme whose rippleAlpha returns one shared RippleAlpha. That value is built once, with all
 * four entries set to Arrangement.rippleAlpha.
 */
@Suppress("DEPRECATION", "DEPRECATION_ERROR")
object ContentDefaults : RippleTheme {
    private val defaultBorder: RippleAlpha

    init {
        val scale = Arrangement
        defaultBorder = RippleAlpha(scale.rippleAlpha, scale.rippleAlpha, scale.rippleAlpha, scale.rippleAlpha)
    }

    @Composable
    override fun defaultColor(): Color {
        // The color is read from getShapes() on every call rather than cached.
        return getShapes().rippleColor
    }

    @Composable
    override fun rippleAlpha(): RippleAlpha {
        return defaultBorder
    }
}
