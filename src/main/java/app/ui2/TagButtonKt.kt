/*
 * Draws a rounded, clickable tag chip with an optional icon above centered text, restyled by the
 * selected flag. Selection swaps the background color and adds a border. The presence of iconResId
 * switches both the height rule and the horizontal padding, so icon tags become fixed-height tiles
 * and text-only tags wrap their content.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme.ThemeColors
import extensions.dpToSp
import app.util.withClick

@Composable
fun TagButton(
    modifier: Modifier = Modifier,
    iconResId: Int? = null,
    text: String,
    selected: Boolean,
    onClicked: () -> Unit
) {
    // Colors are read from ThemeColors on each recomposition, so a change of selected restyles the
    // chip without any local state.
    val backgroundColor = if (selected) ThemeColors.tagSelectedBackground() else ThemeColors.tagBackground()
    // A null border means an unselected chip is drawn with no outline at all.
    val border = if (selected) BorderStroke(1.5.dp, ThemeColors.tagSelectedBorder()) else null

    // Altezza fissa se c'è un'icona, altrimenti adattata al contenuto
    val sizedModifier = modifier.then(
        iconResId?.let { Modifier.height(84.dp) } ?: Modifier.wrapContentHeight()
    )

    // The click handler is added after the caller's modifier and the height rule are combined, so
    // the whole sized surface responds to taps.
    Surface(
        modifier = sizedModifier.withClick { onClicked() },
        shape = RoundedCornerShape(16.dp),
        color = backgroundColor,
        border = border
    ) {
        // The 4.dp gap sits between icon and text, and CenterVertically keeps the pair centered
        // within the fixed 84.dp height when an icon is present.
        Column(
            modifier = Modifier.padding(
                horizontal = if (iconResId != null) 12.dp else 16.dp,
                vertical = 8.dp
            ),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            iconResId?.let {
                Image(
                    painter = painterResource(id = it),
                    contentDescription = "tag icon",
                    modifier = Modifier.size(32.dp)
                )
            }

            // Font size and line height are given in dp and passed through dpToSp, so 14 and 16
            // are dp amounts rather than sp values.
            Text(
                text = text,
                style = TextStyle(
                    color = ThemeColors.tagText(),
                    fontSize = dpToSp(14.dp),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = dpToSp(16.dp)
                )
            )
        }
    }
}
