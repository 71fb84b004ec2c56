/*
 * Draws a checkbox and its label on one row, with extra content below that appears only while the
 * box is checked.
 */
package component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A checkbox with its label; labelContent is shown under it while the box is checked.
 */
@Composable
fun LabeledCheckbox(
    isChecked: Boolean,
    label: String,
    onCheckedChanged: (Boolean) -> Unit,
    labelContent: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The box keeps no state of its own: a tap calls onCheckedChanged, and the new value
            // shows only when the caller passes it back as isChecked.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckedChanged,
            )
            Text(text = label)
        }
        // Unchecking removes labelContent from the composition, so any state remembered inside it
        // is lost.
        if (isChecked) {
            labelContent()
        }
    }
}
