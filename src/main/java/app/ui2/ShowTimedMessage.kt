package app.ui2

import androidx.compose.runtime.Composable
import message.ShowMessage

/** Shows [message] for a short time as a toast when there is one, then asks for it to be dismissed. */
@Composable
fun ShowTimedMessage(message: String?, onDismissRequest: () -> Unit) {
    if (message != null) {
        ShowMessage(message, onDismissRequest)
    }
}
