package app.theme

import G0.e_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import t0.I_2
import y0.q_2

/**
 * Arguments are positional and must follow Typography's order: title1, title2, label1 to label5,
 * paragraph1 to paragraph4. Every entry stores labelStyle, but toTextStyle uses only the weight
 * passed to it.
 */
val defaultTypography: Typography = Typography(
    TextSpec(
        fontSize = SpacingScale.spacingXxl.horizontal,
        lineHeight = SpacingScale.spacingXxl.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXl.horizontal,
        lineHeight = SpacingScale.spacingXl.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingLg.horizontal,
        lineHeight = SpacingScale.spacingLg.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingMd.horizontal,
        lineHeight = SpacingScale.spacingMd.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingSm.horizontal,
        lineHeight = SpacingScale.spacingSm.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXs.horizontal,
        lineHeight = SpacingScale.spacingXs.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXxs.horizontal,
        lineHeight = SpacingScale.spacingXxs.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingLgAlt.horizontal,
        lineHeight = SpacingScale.spacingLgAlt.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingMdAlt.horizontal,
        lineHeight = SpacingScale.spacingMdAlt.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingSmAlt.horizontal,
        lineHeight = SpacingScale.spacingSmAlt.vertical,
        fontWeight = FontWeights.labelStyle
    ),
    TextSpec(
        fontSize = SpacingScale.spacingXsAlt.horizontal,
        lineHeight = SpacingScale.spacingXsAlt.vertical,
        fontWeight = FontWeights.labelStyle
    )
)

@Composable
fun rememberTextStyle(typo: TextSpec): I_2 {
    val density = LocalDensity.current

    // Keyed only on typo, so a density change keeps the cached style.
    return remember(typo) {
        // The regular variant uses the titleStyle weight.
        typo.toTextStyle(density, FontWeights.titleStyle)
    }
}

@Composable
fun rememberBoldTextStyle(typo: TextSpec): I_2 {
    val density = LocalDensity.current

    return remember(typo) {
        // The bold variant uses the bodyStyle weight.
        typo.toTextStyle(density, FontWeights.bodyStyle)
    }
}

@Composable
fun rememberMediumTextStyle(typo: TextSpec): I_2 {
    val density = LocalDensity.current

    return remember(typo) {
        // The medium variant uses the labelStyle weight.
        typo.toTextStyle(density, FontWeights.labelStyle)
    }
}

/**
 * The weight argument replaces the stored one; fontSize and lineHeight each go through density
 * before building the style.
 */
fun TextSpec.toTextStyle(density: e_2, fontWeight: q_2): I_2 {

    val fontSizePx = with(density) {
        fontSize.B()
    }

    val lineHeightPx = with(density) {
        lineHeight.B()
    }

    return I_2(
        fontWeight = fontWeight,
        fontSize = fontSizePx,
        lineHeight = lineHeightPx
    )
}
