package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize

/** The app's gradient button with its text as [label], [style] its emphasis, [isEnabled] its state. */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    label: String,
    size: ButtonSize,
    style: ButtonEmphasis = ButtonEmphasis.Primary,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) = button.AppButton(
    modifier = modifier,
    text = label,
    size = size,
    style = style,
    enabled = isEnabled,
    onClick = onClick,
)
