/*
 * Renders a fixed-width button whose label, colors, border and trailing icon all follow the state
 * of a StampItem. One `when` picks the label string and background color. A second picks the text
 * color. The type checks add a border for ClaimNow and a chevron for Claimed. Whether the button
 * reacts to taps comes only from the model's isClaimable. The caller supplies the click handler
 * and may pass its own interaction source to observe presses.
 */
package app.claim.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.R
import app.mission.model.StampItem
import app.theme.AccentColor
import app.theme.BorderColor
import app.theme.ClaimNowColor
import app.theme.ExpiredColor
import app.theme.NeutralColor
import app.theme.TextColor
import extensions.toSp

@Composable
fun ClaimButton(
    modifier: Modifier = Modifier,
    model: StampItem,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit
) {
    // Any StampItem subtype not listed here falls to the else branch and looks like Locked, e.g.
    // with the neutral color and the locked label.
    val (titleRes, bgColor) = when (model) {
        is StampItem.Locked -> R.string.card_stamp_locked to NeutralColor
        is StampItem.FullyRedeemed -> R.string.card_stamp_complete to NeutralColor
        is StampItem.Expired -> R.string.card_stamp_expired to ExpiredColor
        is StampItem.ClaimNow -> R.string.card_stamp_claim_now to ClaimNowColor
        is StampItem.Claimed -> R.string.card_stamp_claimed to AccentColor
        else -> R.string.card_stamp_locked to NeutralColor
    }

    // Material3 Button skips onClick while disabled, so taps reach the handler only when
    // isClaimable is true.
    val enabled = model.isClaimable

    // disabledContainerColor is set to the same bgColor, so a disabled Expired button keeps
    // ExpiredColor instead of the default disabled tint.
    Button(
        onClick = onClick,
        // Lets the button shrink below the default minimum size
        modifier = modifier
            .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
            .width(100.dp),
        enabled = enabled,
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = bgColor,
            disabledContainerColor = bgColor
        ),
        border = if (model is StampItem.ClaimNow) BorderStroke(
            1.dp,
            BorderColor
        ) else null,
        contentPadding = PaddingValues(vertical = 10.dp),
        interactionSource = interactionSource
    ) {
        // With 100.dp total width and 12.dp padding on each side, the label and optional chevron
        // share about 76.dp.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With fill = false, the text takes only the width it needs, up to what the chevron
            // and spacer leave, so a long label cannot push the icon out.
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.weight(weight = 1f, fill = false),
                style = TextStyle(
                    color = when (model) {
                        is StampItem.ClaimNow -> AccentColor
                        is StampItem.Expired -> NeutralColor
                        else -> TextColor
                    },
                    fontSize = 14.dp.toSp(),
                    fontWeight = FontWeight.Normal,
                    lineHeight = 16.dp.toSp()
                )
            )
            // Only the Claimed state shows the chevron.
            if (model is StampItem.Claimed) {
                Spacer(modifier = Modifier.width(10.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_right),
                    contentDescription = "Claimed Chevron"
                )
            }
        }
    }
}
