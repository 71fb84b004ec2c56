/*
 * Gives many alias names for reading the current scheme through getShapes() and the current
 * typography, and for turning a TextSpec into a TextStyle at the regular, medium or bold weight.
 * Each alias is a single delegating call, so changing the underlying helper changes every name at
 * once. @JvmName is set wherever two Kotlin declarations would compile to the same JVM signature,
 * such as getColors() and the getter of val colors, or TextSpec.regular() and regular(typo).
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// The names under which callers read the scheme and the typography of the nearest Theme; each
// reads the same locals as getShapes() and typography.

@Composable
@JvmName("colorsOf")
fun getColors(): Shapes = getShapes()

val colors: Shapes
    @Composable
    get() = getShapes()

@Composable
fun colors(): Shapes = getShapes()

@Composable
fun typography(): Typography = typography

@Composable
fun appColors(): Shapes = getShapes()

val appColors: Shapes
    @Composable
    get() = getShapes()

@Composable
fun themeColors(): Shapes = getShapes()

val themeColors: Shapes
    @Composable
    get() = getShapes()

@Composable
fun getColorScheme(): Shapes = getShapes()

@Composable
@JvmName("typographyOf")
fun getTypography(): Typography = typography

@Composable
fun appTypography(): Typography = typography

val appTypography: Typography
    @Composable
    get() = typography

val customColor: Shapes
    @Composable
    get() = getShapes()

val customTypography: Typography
    @Composable
    get() = typography

@Composable
fun themeTypography(): Typography = typography

val themeTypography: Typography
    @Composable
    get() = typography

@Composable
fun currentTypography(): Typography = typography

object AppTheme {
    val colors: Shapes
        @Composable
        get() = getShapes()

    /**
     * Qualified as app.theme.typography because a bare typography here would resolve to this
     * property and call itself forever.
     */
    val typography: Typography
        @Composable
        get() = app.theme.typography
}

val ColorTransparent = Color.Transparent

/**
 * The call with an argument resolves to the top-level function taking a TextSpec, not to this
 * receiver form, so it does not recurse.
 */
@Composable
@JvmName("rememberTextStyleOf")
fun TextSpec.rememberTextStyle(): TextStyle = rememberTextStyle(this)

@Composable
@JvmName("rememberBoldTextStyleOf")
fun TextSpec.rememberBoldTextStyle(): TextStyle = rememberBoldTextStyle(this)

@Composable
@JvmName("rememberMediumTextStyleOf")
fun TextSpec.rememberMediumTextStyle(): TextStyle = rememberMediumTextStyle(this)

/**
 * The no-argument toTextStyle() is the regular weight; the two-argument toTextStyle(density,
 * weight) used by semiBold is a different overload.
 */
@Composable
fun TextSpec.toTextStyle(): TextStyle = rememberTextStyle(this)

@Composable
fun TextSpec.toMediumTextStyle(): TextStyle = rememberMediumTextStyle(this)

@Composable
fun TextSpec.withRegularFont(): TextStyle = rememberTextStyle(this)

@Composable
fun TextSpec.withBoldFont(): TextStyle = rememberBoldTextStyle(this)

@Composable
fun themedTextStyle(typo: TextSpec): TextStyle = rememberTextStyle(typo)

@Composable
fun resolveTextStyle(typo: TextSpec): TextStyle = rememberTextStyle(typo)

// Weights by name: regular is the titleStyle weight, medium labelStyle and bold bodyStyle, as in
// rememberTextStyle, rememberMediumTextStyle and rememberBoldTextStyle.

@Composable
fun regular(typo: TextSpec): TextStyle = rememberTextStyle(typo)

@Composable
fun medium(typo: TextSpec): TextStyle = rememberMediumTextStyle(typo)

@Composable
fun bold(typo: TextSpec): TextStyle = rememberBoldTextStyle(typo)

@Composable
@JvmName("regularOf")
fun TextSpec.regular(): TextStyle = rememberTextStyle(this)

@Composable
@JvmName("mediumOf")
fun TextSpec.medium(): TextStyle = rememberMediumTextStyle(this)

@Composable
@JvmName("boldOf")
fun TextSpec.bold(): TextStyle = rememberBoldTextStyle(this)

val TextSpec.regular: TextStyle
    @Composable
    get() = rememberTextStyle(this)

val TextSpec.medium: TextStyle
    @Composable
    get() = rememberMediumTextStyle(this)

val TextSpec.bold: TextStyle
    @Composable
    get() = rememberBoldTextStyle(this)

/**
 * Alphas applied over scheme colours: the ripple drawn on a pressed banner and the shade laid over
 * banner images.
 */
object Alphas {
    // The same 0.12 that ContentDefaults gives every ripple state.
    val ripple = Arrangement.rippleAlpha
    val shade = 0.5f
}

// Style names by TextStyles' weights: titleStyle is the regular weight, bodyStyle the bold one and
// labelStyle (subtitle) the medium one.

@Composable
fun TextSpec.titleStyle(): TextStyle = rememberTextStyle(this)

@Composable
fun TextSpec.toTitleTextStyle(): TextStyle = rememberTextStyle(this)

@Composable
fun TextSpec.bodyStyle(): TextStyle = rememberBoldTextStyle(this)

@Composable
fun TextSpec.toBodyTextStyle(): TextStyle = rememberBoldTextStyle(this)

@Composable
fun TextSpec.subtitleStyle(): TextStyle = rememberMediumTextStyle(this)

@Composable
fun TextSpec.scaled(): TextStyle = rememberTextStyle(this)

/**
 * Unlike the other weights this builds its style inline instead of through a remember helper.
 */
val TextSpec.semiBold: TextStyle
    @Composable
    get() {
        val density = LocalDensity.current
        // Density is read on each call, but remember is keyed on this TextSpec alone, so the style
        // is rebuilt only when the spec changes.
        return remember(this) { toTextStyle(density, FontWeight.SemiBold) }
    }
