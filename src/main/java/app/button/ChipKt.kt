/*
 * Draws a pill-shaped clickable chip with a text label and optional icons before and after it. The
 * public composable passes every argument unchanged to a private one. That private composable
 * builds a Row and picks its click handling, fill or outline, and text and icon colors from the
 * given ToggleState. Each icon sits in a fixed 16 dp box, with a 6 dp gap to the label.
 */
package app.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.appColors
import app.theme.appTypography
import app.theme.resolveTextStyle

/**
 * Defaults to Enabled with no icons. When the caller passes no interaction source, a remembered
 * one is created so it survives recomposition; passing your own lets you observe press state.
 */
@Composable
public fun LabeledChip(
    modifier: Modifier = Modifier,
    label: String,
    status: ToggleState = ToggleState.Enabled,
    leftTextLabel: TextLabel? = null,
    rightTextLabel: TextLabel? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    ChipContent(
        modifier = modifier,
        label = label,
        status = status,
        leftTextLabel = leftTextLabel,
        rightTextLabel = rightTextLabel,
        interactionSource = interactionSource,
        onClick = onClick,
    )
}

@Composable
private fun ChipContent(
    modifier: Modifier = Modifier,
    label: String,
    status: ToggleState,
    leftTextLabel: TextLabel? = null,
    rightTextLabel: TextLabel? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
) {
    // Clip comes before clickable so the ripple stays inside the rounded shape. A 21 dp radius on
    // a 40 dp height is more than half the height, so both ends are fully round. Padding comes
    // last, so it only insets the content while the click area and outline cover the full chip.
    Row(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(21.dp))
            .clickable(
                interactionSource = interactionSource,
                // Disabled chips show no ripple
                indication = if (status != ToggleState.Disabled) ripple() else null,
                enabled = status != ToggleState.Disabled,
                onClick = onClick,
            )
            .then(
                // Selected chips are filled, all others are outlined
                when (status) {
                    // Enabled and Disabled both get the 1 dp outline, so a disabled chip differs
                    // only by its dimmed colors and ignored clicks.
                    ToggleState.Selected -> Modifier.background(
                        appColors.selectedBackground,
                        RoundedCornerShape(21.dp)
                    )
                    else -> Modifier.border(
                        1.dp,
                        appColors.border,
                        RoundedCornerShape(21.dp)
                    )
                }
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left icon and its spacer are added only when a label object is given, so an
        // icon-free chip has no leading gap.
        if (leftTextLabel != null) {
            Box(modifier = Modifier.size(16.dp)) {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    // A non-null tint on the label object overrides the state color, so such an
                    // icon keeps its color even when the chip is disabled.
                    val painter = leftTextLabel.painter
                    val tint = leftTextLabel.tint
                    Icon(
                        painter = painter,
                        contentDescription = "Left Icon",
                        tint = tint
                            ?: if (status == ToggleState.Disabled) appColors.disabledContent else appColors.content,
                    )
                }
            }
            Spacer(modifier = Modifier.width(6.dp))
        }
        val textStyle = resolveTextStyle(appTypography.label)
        // This is the same Disabled-versus-other rule used for untinted icons, so text and icons
        // dim together.
        val color = if (status == ToggleState.Disabled) {
            appColors.disabledContent
        } else {
            appColors.content
        }
        Text(
            text = label,
            color = color,
            style = textStyle,
        )
        // Mirrors the left side, but the spacer comes before the icon so the gap stays between the
        // text and the icon.
        if (rightTextLabel != null) {
            Spacer(modifier = Modifier.width(6.dp))
            Box(modifier = Modifier.size(16.dp)) {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    val painter = rightTextLabel.painter
                    val tint = rightTextLabel.tint
                    // The tint fallback matches the left icon: the label object's tint first, then
                    // the state-based content color.
                    Icon(
                        painter = painter,
                        contentDescription = "Right Icon",
                        tint = tint
                            ?: if (status == ToggleState.Disabled) appColors.disabledContent else appColors.content,
                    )
                }
            }
        }
    }
}
