/*
 * Draws one horizontal row for the child-friendly option. The row has a tinted info icon that
 * reports taps through onInfoClicked, a label of up to two lines, and a small checkbox. The
 * checkbox's checked state comes from uiState.isChecked, and its changes go straight to
 * onCheckChanged. The row keeps no state of its own apart from the icon's interaction source. The
 * caller owns the state and must pass a new uiState to change what is shown.
 */
package app.norbebex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors
import app.theme.appColors
import app.theme.appTypography
import app.theme.rememberTextStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChildFriendlyRow (
    modifier: Modifier = Modifier,
    uiState: ChildFriendlyUiState,
    onInfoClicked: ()->Unit,
    onCheckChanged: (Boolean)->Unit
) {
    // Remembered so the same interaction source survives recomposition. It is given only to the
    // icon's clickable, which has indication set to null, so tapping the icon shows no ripple or
    // press highlight.
    val screenState = remember { MutableInteractionSource() }

    // Colour painted behind the checkbox: transparent when the option is available, so nothing
    // shows, otherwise the theme's shaded checkbox background. The checkbox itself is never
    // disabled here, so taps still reach onCheckChanged either way.
    val infoRowTextColor = if (uiState.isAvailable) {
        ThemeColors.transparent
    } else {
        appColors().checkboxBackground
    }

    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(Drawables.IC_NORBEBEX),
            contentDescription = "child friendly info image",
            modifier = Modifier
                .clickable(
                    interactionSource = screenState,
                    indication = null,
                    onClick = onInfoClicked,
                ),
            colorFilter = ColorFilter.tint(appColors().iconTint)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // Weight with fill set to false lets the label take at most the width left after the icon,
        // spacers and checkbox, but no more than its text needs. A short label therefore keeps the
        // checkbox right beside it, and a long one wraps to two lines instead of pushing the
        // checkbox out of the row.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = stringResource(ButtonComposables.childFriendlyLabel),
            style = rememberTextStyle(appTypography().label),
            color = appColors().textPrimary,
            maxLines = 2
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Lets the checkbox shrink below the minimum touch target size
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // Sized to 16dp, which is possible only because the provider above switches off
            // minimum touch-target enforcement. The background modifier paints infoRowTextColor
            // behind the box. The checked fill uses a fixed colour from ThemeColors rather than a
            // per-theme value from appColors().
            Checkbox(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(16.dp)
                    .background(infoRowTextColor),
                checked = uiState.isChecked,
                onCheckedChange = onCheckChanged,
                colors = CheckboxDefaults.colors(
                    checkedColor = ThemeColors.darkBackground,
                    uncheckedColor = appColors().checkboxUnchecked,
                )
            )
        }
        // Trailing 3dp gap keeps the small checkbox off the row's end edge.
        Spacer(modifier = Modifier.width(3.dp))
    }
}

// The checkbox's colour roles in the theme's scheme: shaded behind an unavailable box, outlined when unchecked.
private val app.theme.Shapes.checkboxBackground: androidx.compose.ui.graphics.Color get() = surfaceVariant
private val app.theme.Shapes.checkboxUnchecked: androidx.compose.ui.graphics.Color get() = outline
