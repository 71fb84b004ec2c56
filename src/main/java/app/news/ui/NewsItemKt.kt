/*
 * Draws a tappable news row on a rounded gray card, with bold text taking the free width and an
 * arrow icon after it. One interaction source drives both the click and the pressed-state color. A
 * tap reports the news id, link and identifier to the caller in that order.
 */
package app.news.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.R
import app.theme.colors
import app.theme.gray100
import app.theme.rememberBoldTextStyle
import app.theme.typography
import app.theme.yellowAccent

@Composable
fun NewsItem(
    newsId: String,
    text: String,
    link: String,
    identifier: String,
    onClick: (String, String, String) -> Unit,
) {
    // Remembered so the same source survives recomposition; a fresh one each pass would lose the
    // pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    // True while a press is in progress and false after release or cancel, which recomposes the
    // background color.
    val isPressed by interactionSource.collectIsPressedAsState()

    Box(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
        // Modifier order matters here. The background comes before clickable and the 16dp/18dp
        // padding after it, so the colored, clickable card includes that inner padding while the
        // Box's outer 24dp stays outside. indication = null turns off the default ripple, leaving
        // the color swap as the only press feedback.
        Row(
            modifier =
                Modifier.background(
                    // highlight the row while it is pressed
                    if (isPressed) yellowAccent else gray100,
                    RoundedCornerShape(6.dp)
                ).clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Button
                ) {
                    onClick(
                        newsId,
                        link,
                        identifier
                    )
                }.padding(horizontal = 16.dp, vertical = 18.dp)
        ) {
            // weight(1f) lets long text wrap in the space left beside the arrow instead of pushing
            // the arrow off the row.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                color = colors.black,
                style = typography.subtitle.rememberBoldTextStyle()
            )

            Image(
                painterResource(R.drawable.arrow),
                "Arrow",
                modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterVertically)
            )
        }
    }
}
