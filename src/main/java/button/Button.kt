package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonSize
import app.ui2.GradientButton

/** The app's gradient button of [size], [type] its emphasis. */
@Composable
fun Button(
    modifier: Modifier = Modifier,
    text: String,
    size: ButtonSize,
    type: ButtonType = ButtonType.Primary,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = GradientButton(
    text = text,
    size = size,
    modifier = modifier,
    emphasis = type,
    enabled = enabled,
    onClick = onClick,
)
