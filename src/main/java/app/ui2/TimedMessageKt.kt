/*
 * Shows a centred toast for a nullable message, driven by isNotBlankString on that message. One
 * coroutine restarts whenever hasMessage flips and sequences two flags. isVisible adds the
 * container and isContentVisible fades the text, in opposite order for showing and hiding.
 * onDismiss is only a request: the toast hides once the caller passes a message for which
 * hasMessage is false.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import extensions.dpToSp
import app.util.android.R
import app.util.android.isNotBlankString
import kotlinx.coroutines.delay

@Composable
fun showTimedMessage(message: String?, durationMillis: Int = 2000, onDismiss: () -> Unit) {
    // Keeps the last non-null message so it is still shown while fading out.
    var lastMessage by remember { mutableStateOf<String?>(null) }
    if (message != null) {
        lastMessage = message
    }
    val hasMessage = message.isNotBlankString()
    var isVisible by remember { mutableStateOf(false) }
    var isContentVisible by remember { mutableStateOf(false) }
    // A flip of hasMessage cancels the running branch, so clearing the message mid-display skips
    // onDismiss. A new message that keeps hasMessage true neither restarts the timer nor fades
    // again; it only swaps the text.
    LaunchedEffect(hasMessage) {
        if (hasMessage) {
            isVisible = true
            // With the default 2000ms, the text fades in 200ms after the message arrives, and
            // onDismiss runs at 2200ms.
            delay(200)
            isContentVisible = true
            delay(durationMillis.toLong())
            onDismiss()
        } else {
            // The text fades out first, and the 250ms wait keeps the container composed while that
            // fade plays.
            isContentVisible = false
            delay(250)
            isVisible = false
        }
    }
    if (isVisible) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            AnimatedVisibility(
                visible = isContentVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Text(
                    text = lastMessage ?: "",
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .background(colorResource(R.color.toast_background), RoundedCornerShape(6.dp))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = dpToSp(16.dp)
                    )
                )
            }
        }
    }
}
