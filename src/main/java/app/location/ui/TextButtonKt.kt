/*
 * Draws a clickable button as a 32dp-high Surface with a 1dp border and one line of medium-weight
 * text. Its 16dp corner radius is half that height, so both ends are fully round. isDarkTheme only
 * picks the three theme colors for background, border and text, and onClick is handed straight to
 * the Surface.
 */
package app.location.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.ThemeColors

@Composable
fun TextButton(
    text: String,
    isDarkTheme: Boolean,
    onClick: () -> Unit,
) {
    // Destructuring reads background, border, text in that order, so both Triples must keep it or
    // colors land on the wrong part.
    val (backgroundColor, borderColor, textColor) = if (isDarkTheme) {
        Triple(
            ThemeColors.darkBackground,
            ThemeColors.surfaceTint,
            ThemeColors.outlineDark,
        )
    } else {
        Triple(
            ThemeColors.white,
            ThemeColors.gray200,
            ThemeColors.gray500,
        )
    }

    Surface(
        onClick = onClick,
        modifier = Modifier
            .height(32.dp),
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        // The two 8dp vertical paddings leave 16dp of the 32dp height, the same value given for
        // line height. With includeFontPadding off, no extra font padding is added on top.
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
            style = TextStyle(
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                fontSize = dpToSp(14.dp),
                lineHeight = dpToSp(16.dp),
                fontWeight = FontWeight.Medium,
                color = textColor,
            ),
        )
    }
}
