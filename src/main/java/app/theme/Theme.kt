/*
 * Provides theme values to composable content through composition locals: Theme chooses the dark
 * or light scheme and installs it with defaultTypography and ContentDefaults, and getShapes and
 * typography read them back. Outside any Theme, the locals fall back to the light scheme and
 * defaultTypography.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static local: replacing its value recomposes the whole provided content, not only the places
 * that read it.
 */
private val LocalShapes = staticCompositionLocalOf { createDefaultShapes() }

/**
 * The scheme local under the name callers read it by.
 */
val LocalColors: CompositionLocal<Shapes> = LocalShapes

val LocalTypography = compositionLocalOf { createDefaultTypography() }

@Composable
fun getShapes(): Shapes = LocalShapes.current

val typography: Typography
    @Composable
    get() = LocalTypography.current

private fun createDefaultShapes(): Shapes {
    return ThemeColors.lightScheme
}

private fun createDefaultTypography(): Typography {
    return defaultTypography
}

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
@Composable
fun Theme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // remember has no key, so the scheme picked on the first composition stays even if darkTheme
    // later changes.
    val shapes = remember {
        if(darkTheme) ThemeColors.darkScheme else ThemeColors.lightScheme
    }

    CompositionLocalProvider(
        LocalShapes provides shapes,
        LocalTypography provides defaultTypography,
        LocalRippleTheme provides ContentDefaults
    ) {
        content()
    }
}
