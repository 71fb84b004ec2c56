package message

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/** Shows [errorText] once as a toast, then reports it dismissed. */
@Composable
fun ShowMessage(errorText: String, onErrorMessageDismissed: () -> Unit) {
    val context = LocalContext.current
    LaunchedEffect(errorText) {
        Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show()
        onErrorMessageDismissed()
    }
}
