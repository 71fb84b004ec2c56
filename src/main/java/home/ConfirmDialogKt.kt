/*
 * Shows a confirmation dialog by placing ConfirmDialogBody on a white, rounded surface inside a
 * Compose Dialog. The dialog stays on screen as long as the caller keeps this composable in
 * composition. The caller must therefore stop showing it from the button or dismiss callbacks.
 * Back presses and outside taps reach onDismissRequest only through runIfConfirmed.
 */
package home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.graphics.Color
import extensions.dpToSp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * The default styles give a bold title at 24 and a normal message and medium subtitle at 18, all
 * converted from dp through dpToSp. confirmEnabled defaults to false, so dismiss requests are
 * ignored by default.
 */
@Composable
fun showConfirmDialog(
    title: String = "",
    titleStyle: TextStyle = TextStyle(
        fontSize = dpToSp(24.dp),
        fontWeight = FontWeight.Bold
    ),
    message: String = "",
    messageStyle: TextStyle = TextStyle(
        fontSize = dpToSp(18.dp),
        fontWeight = FontWeight.Normal
    ),
    subtitle: String = "",
    subtitleStyle: TextStyle = TextStyle(
        fontSize = dpToSp(18.dp),
        fontWeight = FontWeight.Medium,
        lineHeight = dpToSp(28.dp)
    ),
    confirmEnabled: Boolean = false,
    onPositiveButtonClicked: () -> Unit,
    onNegativeButtonClicked: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null
) {

    // Turning off the platform default width lifts the platform's width limit on the dialog. Width
    // is then left to the content and the surface's 16.dp side padding.
    Dialog(
        onDismissRequest = remember(confirmEnabled, onDismissRequest) {
            { runIfConfirmed(confirmEnabled, onDismissRequest) }
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            shape = RoundedCornerShape(6.dp),
            color = Color.White
        ) {
            ConfirmDialogBody(
                title = title,
                titleStyle = titleStyle,
                message = message,
                messageStyle = messageStyle,
                subtitle = subtitle,
                subtitleStyle = subtitleStyle,
                onNegativeButtonClicked = onNegativeButtonClicked,
                onPositiveButtonClicked = onPositiveButtonClicked
            )
        }
    }
}

// The dismiss request is only forwarded when the dialog allows it.
private fun runIfConfirmed(
    confirmEnabled: Boolean,
    onDismissRequest: (() -> Unit)?
) {
    // For example, with confirmEnabled false and a callback set, nothing runs, and the dialog
    // stays open until the caller removes it.
    if (confirmEnabled && onDismissRequest != null) {
        onDismissRequest()
    }
}
