/*
 * Keeps one colour scheme as 36 stored colours and derives every other role from them through
 * getters that return a stored property on each read. Because the aliases store nothing, the two
 * schemes differ only in the constructor arguments, and each alias follows whichever scheme it is
 * read from. Adding an alias needs no change to the positional argument lists that build the
 * schemes.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The 36 colour roles of one scheme (ThemeColors.lightScheme and darkScheme), filled by position:
 * five primary steps, eight neutral steps from background to onBackground, four status colours
 * with their contrast steps, destructive, warning and positive, six inverse steps, then the
 * fixed colours and the ripple colour. The roles below the constructor are the names callers read,
 * each standing for one of the 36.
 */
class Shapes(
    val primaryLight: Color,
    val primaryVariant: Color,
    val primary: Color,
    val primaryDark: Color,
    val onPrimary: Color,
    val background: Color,
    val surfaceVariant: Color,
    val outline: Color,
    val disabled: Color,
    val textTertiary: Color,
    val textSecondary: Color,
    val textPrimary: Color,
    val onBackground: Color,
    val error: Color,
    val success: Color,
    val info: Color,
    val accent: Color,
    val errorText: Color,
    val successText: Color,
    val infoText: Color,
    val accentText: Color,
    val destructive: Color,
    val warning: Color,
    val positive: Color,
    val inverseBackground: Color,
    val inverseSurface: Color,
    val inverseOutline: Color,
    val tooltipBackground: Color,
    val inverseSurfaceVariant: Color,
    val shadow: Color,
    val textOnImage: Color,
    val primaryText: Color,
    val white: Color,
    val textOnPrimary: Color,
    val black: Color,
    val rippleColor: Color
) {
    /**
     * Each alias below is a plain getter with no backing field, so it can never drift from its
     * source role.
     */
    val surface: Color get() = background
    val cardBackground: Color get() = background
    // A filled label's text is onBadge (white), so its fill is dark in both schemes.
    val labelBackground: Color get() = textOnPrimary
    val indicatorBackground: Color get() = background
    val bgSecondary: Color get() = textSecondary
    val secondaryLight: Color get() = surfaceVariant
    val divider: Color get() = surfaceVariant
    val outlineVariant: Color get() = surfaceVariant
    val border: Color get() = outline
    val borderColor: Color get() = outline
    val cardBorder: Color get() = outline
    val textHint: Color get() = disabled
    val disabledContent: Color get() = disabled
    val surfaceTint: Color get() = disabled
    val neutral: Color get() = textTertiary
    val badgeMuted: Color get() = textTertiary
    val tabUnselected: Color get() = textTertiary
    val finishedColor: Color get() = textTertiary
    val onSurfaceVariant: Color get() = textSecondary
    val secondaryText: Color get() = textSecondary
    val subtitle: Color get() = textSecondary
    val bodyTextColor: Color get() = textSecondary
    val icon: Color get() = textSecondary
    val iconTint: Color get() = textSecondary
    val labelIcon: Color get() = textSecondary
    val onSurface: Color get() = textPrimary
    val onSurfaceBase: Color get() = textPrimary
    /**
     * Unlike onSurface and onSurfaceBase, which read textPrimary, this reads onBackground, the
     * last of the eight neutral steps.
     */
    val onSurfaceHigh: Color get() = onBackground
    val text: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val content: Color get() = textPrimary
    val titleText: Color get() = textPrimary
    val titleTextColor: Color get() = textPrimary
    val titlePrimary: Color get() = textPrimary
    val labelPrimary: Color get() = textPrimary
    val progressText: Color get() = textPrimary
    val tabSelected: Color get() = textPrimary
    val indicator: Color get() = primary
    val indicatorContent: Color get() = primary
    val highlight: Color get() = primaryDark
    val selectedBackground: Color get() = primaryLight
    val surfaceHighlight: Color get() = primaryLight
    val onSurfaceHighlight: Color get() = onPrimary
    /**
     * primaryText is yellow1 in ThemeColors.darkScheme and yellow10 in lightScheme, so this colour
     * changes with the scheme.
     */
    val onSurfaceHighlightVariant: Color get() = primaryText
    /**
     * Badge fill is the error role and its content the fixed white, which both schemes build from
     * palette.white.
     */
    val badge: Color get() = error
    val badgeBackground: Color get() = error
    val onBadge: Color get() = white
    val badgeContent: Color get() = white
    val deleteColor: Color get() = destructive
    /**
     * Trip status colours: canceled reads destructive, confirmed info, matched success, notMatched
     * warning and finished textTertiary.
     */
    val canceledColor: Color get() = destructive
    val confirmedColor: Color get() = info
    val textBlue: Color get() = info
    val linkText: Color get() = info
    val matchedColor: Color get() = success
    val successColor: Color get() = success
    val notMatchedColor: Color get() = warning
    /**
     * Despite the name this is a fill, the same surfaceVariant role as secondaryLight, divider and
     * outlineVariant.
     */
    val onSurfaceLight: Color get() = surfaceVariant
    /**
     * This reads onBackground, not the stored rippleColor, which both schemes in ThemeColors set
     * to Color.Unspecified.
     */
    val ripple: Color get() = onBackground
    val shade: Color get() = shadow
    val textDisabled: Color get() = disabled
    val onAccent: Color get() = white
    val onAccentDisabled: Color get() = textTertiary
    val accentDisabled: Color get() = disabled
    /**
     * Reads the scheme's disabled role, not the fixed ThemeColors.gray500, so it changes between
     * the light and dark schemes.
     */
    val gray500: Color get() = disabled
    val noticeBackgroundColor: Color get() = surfaceVariant
    val importantNoticeColor: Color get() = primaryDark
}
