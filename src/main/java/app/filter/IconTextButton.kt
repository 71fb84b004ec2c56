/*
 * Renders a secondary-style button with Corner.Circle, a resource string label and a
 * TextLabel-wrapped resource icon in the leading slot. onClick is passed through unchanged.
 */
package app.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.button.ButtonVariants
import app.button.Corner
import app.button.TextLabel
import app.resources.R

@Composable
fun IconButton(onClick: () -> Unit) {
    ButtonVariants.secondaryButton(
        buttonText = stringResource(R.string.icon_text_button_label),
        corner = Corner.Circle,
        leadingIcon = TextLabel(painterResource(R.drawable.icon_text_button_icon)),
        onClick = onClick
    )
}
