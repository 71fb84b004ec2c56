/*
 * Draws a small capsule-shaped text label: a fixed-height box with a dark fill and thin outline
 * around one line of centred, semi-bold gray text, while the width follows the text unless the
 * caller's modifier sets it.
 */
package app.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.ThemeColors
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

@Composable
fun LabelText(
    modifier: Modifier = Modifier,
    text: String
) {
    // The 21dp corner radius is more than half the 22dp height, so the ends draw fully round.
    // Background and border share the same shape so the outline follows the fill.
    Box(
        modifier = modifier
            .height(22.dp)
            .background(ThemeColors.black, RoundedCornerShape(21.dp))
            .border(1.dp, ThemeColors.shadow, RoundedCornerShape(21.dp))
            .padding(horizontal = 9.dp)
    ) {
        // Font size and line height are given in dp and converted through dpToSp so they line up
        // with the dp-sized box.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = ThemeColors.gray800,
                fontSize = dpToSp(12.dp),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = dpToSp(16.dp)
            )
        )
    }
}
