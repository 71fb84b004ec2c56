/*
 * Wraps the Material 3 AlertDialog, putting the title, message and button label in plain Text with
 * theme styling. No dismissButton is passed, so the confirm TextButton is the only action shown.
 */
package app.ui.widget

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A one-button alert; confirming and dismissing both call onConfirm. */
@Composable
fun TadaAlertDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = confirmText)
            }
        },
        title = { Text(text = title) },
        text = { Text(text = message) },
    )
}
