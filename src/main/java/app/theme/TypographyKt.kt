/*
 * Builds the eleven default text roles from SpacingScale pairs and turns a TextSpec into a Compose
 * TextStyle. Each remember helper converts with the current density and a fixed weight from
 * TextStyles.INSTANCE, caching the result per TextSpec instance; toTextStyle takes the weight as
 * an argument because TextSpec keeps its own weight private.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Arguments are positional, so this order maps onto title1 through paragraph4; each pair's
 * horizontal value becomes the font size and its vertical value the line height.
 */
val defaultTypography: Typography = Typography(
    TextSpec(
        fontSize = SpacingScale.spacingXxl.horizontal,
        lineHeight = SpacingScale.spacingXxl.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXl.horizontal,
        lineHeight = SpacingScale.spacingXl.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingLg.horizontal,
        lineHeight = SpacingScale.spacingLg.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingMd.horizontal,
        lineHeight = SpacingScale.spacingMd.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingSm.horizontal,
        lineHeight = SpacingScale.spacingSm.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXs.horizontal,
        lineHeight = SpacingScale.spacingXs.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXxs.horizontal,
        lineHeight = SpacingScale.spacingXxs.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingLgAlt.horizontal,
        lineHeight = SpacingScale.spacingLgAlt.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingMdAlt.horizontal,
        lineHeight = SpacingScale.spacingMdAlt.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingSmAlt.horizontal,
        lineHeight = SpacingScale.spacingSmAlt.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXsAlt.horizontal,
        lineHeight = SpacingScale.spacingXsAlt.vertical,
        fontWeight = TextStyles.INSTANCE.labelStyle
    )
)

@Composable
fun rememberTextStyle(typo: TextSpec): TextStyle {
    val density = LocalDensity.current

    // Keyed only on typo; TextSpec is not a data class, so the cache holds per instance, and a
    // later density change does not rebuild the style.
    return remember(typo) {
        typo.toTextStyle(density, TextStyles.INSTANCE.titleStyle)
    }
}

@Composable
fun rememberBoldTextStyle(typo: TextSpec): TextStyle {
    val density = LocalDensity.current

    return remember(typo) {
        typo.toTextStyle(density, TextStyles.INSTANCE.bodyStyle)
    }
}

@Composable
fun rememberMediumTextStyle(typo: TextSpec): TextStyle {
    val density = LocalDensity.current

    return remember(typo) {
        typo.toTextStyle(density, TextStyles.INSTANCE.labelStyle)
    }
}

/**
 * Reads fontSize and lineHeight as dp and converts them to sp, which divides by the font scale: 16
 * becomes 16.sp at scale 1.0 but about 10.67.sp at 1.5, so text keeps its pixel size whatever the
 * user's font setting.
 */
fun TextSpec.toTextStyle(density: Density, fontWeight: FontWeight): TextStyle {

    val fontSizePx = with(density) {
        fontSize.dp.toSp()
    }

    val lineHeightPx = with(density) {
        lineHeight.dp.toSp()
    }

    return TextStyle(
        fontWeight = fontWeight,
        fontSize = fontSizePx,
        lineHeight = lineHeightPx
    )
}
