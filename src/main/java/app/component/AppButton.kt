package app.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton

// The app's button under the name and parameters the booking dialogs call it by; it is
// app.ui2.GradientButton, [style] its emphasis and [action] its click.
@Composable
fun AppButton(
    text: String,
    size: ButtonSize,
    modifier: Modifier = Modifier,
    style: ButtonEmphasis = ButtonEmphasis.Primary,
    action: () -> Unit,
) {
    GradientButton(text = text, size = size, modifier = modifier, emphasis = style, onClick = action)
}
