package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton

/** The app's gradient button, [style] its emphasis. */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    size: ButtonSize,
    style: ButtonEmphasis = ButtonEmphasis.Primary,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = GradientButton(
    text = text,
    size = size,
    modifier = modifier,
    emphasis = style,
    enabled = enabled,
    onClick = onClick,
)
