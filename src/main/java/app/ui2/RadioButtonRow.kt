/*
 * Draws a radio choice as a clickable row that holds an icon button and an optional label.
 * RadioButtonItem does the work. The two RadioButtonRow overloads only rename parameters and
 * forward them by position, and the second one leaves the padding at its default. The row and the
 * button share one interaction source, one onClick and one enabled flag, so tapping either area
 * has the same effect.
 */
package app.ui2

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.theme.DisabledTextColor
import app.theme.TextColor
import extensions.toSp

/**
 * When enabled, the selected mark fades in and out; when disabled, it is static. The label color
 * also follows enabled, and contentPadding goes on the icon button rather than on the row.
 */
@Composable
internal fun RadioButtonItem(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 12.dp),
) {
    // Shared by the row and the icon button so both report the same interactions.
    val interactionSource = remember { MutableInteractionSource() }

    // With indication = null the row draws no ripple of its own, so the icon button shows the
    // feedback through the shared interaction source.
    val rowModifier = modifier
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick,
        )

    // Vertical centering keeps the 16dp icon level with a label whose line height is 20dp.
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            IconButton(
                onClick = onClick,
                modifier = Modifier.padding(contentPadding).size(16.dp),
                enabled = enabled,
                interactionSource = interactionSource,
            ) {
                // While disabled, the icon is shown without animation, and only when selected.
                if (!enabled) {
                    // A disabled item shows a static icon instead of the animated one.
                    if (selected) Image(
                        painter = painterResource(R.drawable.ic_radio),
                        contentDescription = "Radio Icon",
                    )
                } else {
                    // Crossfade animates between the selected and unselected contents. Because the
                    // unselected state draws nothing, deselecting fades the icon out and selecting
                    // fades it in.
                    Crossfade(
                        targetState = selected,
                        label = "Radio Icon Crossfade",
                    ) { localSelected ->
                        if (localSelected) {
                            Image(
                                painter = painterResource(R.drawable.ic_radio),
                                contentDescription = "Radio Icon",
                            )
                        } else {
                            // Render nothing unselected.
                        }
                    }
                }
            }
            if (!text.isNullOrEmpty()) {
                // This block runs only for non-null, non-empty text, and that check also lets text
                // pass as a String to Text below. The 16dp spacer separates the label from the
                // icon.
                Spacer(modifier = Modifier.width(16.dp))
                // A disabled item uses DisabledTextColor, so the label matches the inactive icon.
                val textColor = if (enabled) {
                    TextColor
                } else {
                    DisabledTextColor
                }
                // fillMaxWidth lets the label take the rest of the row. Font size and line height
                // are written in dp and converted to sp through toSp.
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 16.dp.toSp(),
                        fontWeight = FontWeight.Normal,
                        lineHeight = 20.dp.toSp(),
                    ),
                )
            }
        },
    )
}

/** The radio row under the name and parameters the trip purpose editor calls it by. */
@Composable
internal fun RadioButtonRow(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    paddingValues: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 12.dp),
) = RadioButtonItem(selected, onClick, modifier, enabled, label, paddingValues)

/** The radio row under the name and parameters the location request panel calls it by. */
@Composable
internal fun RadioButtonRow(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String? = null,
) = RadioButtonItem(selected, onClick, modifier, enabled, text)
