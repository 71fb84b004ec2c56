/*
 * Renders one medium-weight Text built from a single annotated string. The main text is drawn in
 * gray800, then, only when subtext is non-null, a space and the subtext follow in surfaceTint.
 */
package app.location.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.theme.ThemeColors

@Composable
fun LabeledText(
    text: String,
    subtext: String? = null,
) {
    val finalText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = ThemeColors.gray800,
            ),
        ) {
            append(text = text)
        }
        // A null subtext adds neither the space nor a second span. An empty string still adds the
        // trailing space.
        if (subtext != null) {
            append(" ")
            withStyle(
                style = SpanStyle(
                    color = ThemeColors.surfaceTint,
                ),
            ) {
                append(subtext)
            }
        }
    }
    Text(
        text = finalText,
        style = TextStyle(
            fontSize = dpToSp(14.dp),
            lineHeight = dpToSp(16.dp),
            fontWeight = FontWeight.Medium,
        ),
    )
}
