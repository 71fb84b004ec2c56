package app.trip.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.button.ButtonWrapper
import app.button.Corner
import app.button.TextFieldControls
import app.locale.OrderStatus
import designsystem.LabelStyle

/** The trip's status chip, drawn by [StatusBadge]. */
@Composable
fun FidelityStateChip(
    modifier: Modifier = Modifier,
    fidelityState: OrderStatus
) = StatusBadge(modifier = modifier, status = fidelityState)

/** A text label; the Secondary style is the outlined chip with the default colours. */
@Composable
fun TextFieldControls.Label(
    modifier: Modifier = Modifier,
    style: LabelStyle,
    label: String
) = when (style) {
    LabelStyle.Secondary -> TextContent(modifier = modifier, text = label)
}

/** Whether the trip was cancelled (expired counts as cancelled), as the trip card reads it. */
internal val OrderStatus.isCancelled: Boolean
    get() = isCanceled()

/** The wrapper's button under the names the trip card passes: title is its label, corner its size. */
@Composable
fun ButtonWrapper.button(
    modifier: Modifier = Modifier,
    title: String,
    corner: Corner,
    onClick: () -> Unit
) = button(modifier = modifier, label = title, buttonSize = corner, onClick = onClick)
