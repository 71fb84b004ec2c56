/*
 * Builds the smart call setting row: a tappable info icon, a title of up to two lines and a
 * switch, laid out in one of two arrangements. SettingRow picks the arrangement from its
 * emphasized flag. It passes the check state and callbacks down to private helpers, which draw the
 * icon, the title and the switch.
 */
package app.norbebex

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.getShapes
import app.theme.getTypography
import app.theme.rememberTextStyle
import app.ui2.Switch

/**
 * Clickable with indication set to null, so tapping the icon shows no ripple; the interaction
 * source is remembered so it survives recomposition.
 */
@Composable
private fun InfoIcon(
    @DrawableRes icon: Int,
    onClicked: () -> Unit,
) {
    Image(
        painter = painterResource(icon),
        contentDescription = "info image",
        modifier = Modifier.clickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = onClicked,
        ),
        colorFilter = ColorFilter.tint(getShapes().iconTint)
    )
}

@Composable
fun SettingRow(
    uiState: SmartCallUiState,
    emphasized: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    onInfoClicked: () -> Unit,
) {
    // These are declared without values and assigned exactly once in each branch below; the icon
    // choice follows the emphasized flag, not uiState.checked.
    val arrangement: Arrangement.Horizontal
    val textStyle: TextStyle
    val infoIcon: Int
    if (emphasized) {
        arrangement = Arrangement.SpaceBetween
        textStyle = rememberTextStyle(getTypography().titleMedium)
        infoIcon = SettingIcons.checkedIcon
    } else {
        arrangement = Arrangement.End
        textStyle = rememberTextStyle(getTypography().bodyMedium)
        infoIcon = SettingIcons.uncheckedIcon
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = arrangement,
    ) {
        // Emphasized layout: title, then icon, then a weight-1 spacer that pushes the switch to
        // the far right edge.
        if (emphasized) {
            SettingTitle(textStyle = textStyle)
            Spacer(Modifier.width(8.dp))
            InfoIcon(icon = infoIcon, onInfoClicked)
            Spacer(Modifier.weight(1f))
            ToggleCheckbox(
                checked = uiState.checked,
                enabled = uiState.enabled,
                onCheckedChange = onCheckedChange,
            )
        } else {
            // Compact layout: the End arrangement packs the icon, title and switch against the
            // right edge.
            InfoIcon(icon = infoIcon, onInfoClicked)
            Spacer(Modifier.width(4.dp))
            // With fill = false the title shrinks to the space left after the other items instead
            // of pushing the switch out, and it wraps to at most two lines.
            SettingTitle(
                textStyle = textStyle,
                modifier = Modifier.weight(weight = 1f, fill = false)
            )
            Spacer(Modifier.width(8.dp))
            ToggleCheckbox(
                checked = uiState.checked,
                enabled = uiState.enabled,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

@Composable
private fun ToggleCheckbox(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Arguments are positional, following the parameter order of the app's own Switch; the 18dp
    // height keeps the switch inside the 28dp parent row.
    Switch(
        checked,
        onCheckedChange,
        Modifier.height(18.dp),
        true,
        enabled,
    )
}

@Composable
private fun SettingTitle(
    textStyle: TextStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(SettingStrings.TITLE),
        modifier = modifier,
        color = getShapes().textPrimary,
        maxLines = 2,
        style = textStyle,
    )
}
