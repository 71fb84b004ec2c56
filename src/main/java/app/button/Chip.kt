package app.button

import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.ChipStatus

/**
 * A chip with a title: shown selected for [ChipStatus.Selected], and not pressable for
 * [ChipStatus.Disabled].
 */
@Composable
fun Chip(
    modifier: Modifier = Modifier,
    title: String,
    state: ChipStatus,
    onClick: () -> Unit,
) {
    FilterChip(
        selected = state == ChipStatus.Selected,
        onClick = onClick,
        label = { Text(text = title) },
        modifier = modifier,
        enabled = state != ChipStatus.Disabled,
    )
}
