package app.payment.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel

/** The outlined gradient button with its text as [title], [isEnabled] its state and [onAction] its click. */
@Composable
internal fun GradientOutlinedButton(
    modifier: Modifier = Modifier,
    title: String,
    size: ButtonSize,
    emphasis: ButtonEmphasis = ButtonEmphasis.Primary,
    isEnabled: Boolean = true,
    onAction: () -> Unit,
) {
    app.ui2.GradientOutlinedButton(
        modifier = modifier,
        text = title,
        size = size,
        emphasis = emphasis,
        enabled = isEnabled,
        onClick = onAction,
    )
}

/** Whether the ABA account has expired, asked as a call. */
internal fun AbaAccountModel.isExpired(): Boolean = isExpired
