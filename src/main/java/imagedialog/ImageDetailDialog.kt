/*
 * Shows a dialog with a bold title row and a close button above a picture loaded from a URL,
 * composed only while the caller's flag is true. The dialog never hides itself: the close button
 * and a dismiss request both call onCloseClicked, and the caller hides it by passing isVisible
 * false.
 */
package imagedialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage

/**
 * A location's picture in full width under its title, shown while [isVisible]; a picture that
 * fails to load reports the failure's message through [onError].
 */
@Composable
fun ImageDetailDialog(
    isVisible: Boolean,
    imageUrl: String?,
    contentDescription: String,
    headerTitle: String,
    onCloseClicked: () -> Unit,
    onError: (String) -> Unit,
) {
    // Returning early composes no Dialog at all, so hiding works purely by recomposing with false.
    if (!isVisible) return
    Dialog(onDismissRequest = onCloseClicked) {
        Column(Modifier.fillMaxWidth().background(Color.White)) {
            // The title's weight of 1f takes whatever width the close button leaves, which keeps
            // the button at the row's end.
            Row(Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(headerTitle, Modifier.weight(1f), style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold))
                IconButton(onClick = onCloseClicked) { Icon(Icons.Filled.Close, contentDescription = "Close") }
            }
            // FillWidth scales the picture to the dialog's width and keeps its aspect ratio. A
            // failure whose throwable has no message reports an empty string.
            AsyncImage(
                model = imageUrl,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
                onError = { state -> onError(state.result.throwable.message.orEmpty()) },
            )
        }
    }
}
