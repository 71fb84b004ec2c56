/*
 * Shows toast-style messages: DialogContent picks one of two timed-message composables by the
 * toast's color and passes it the text from typeLabel. The local showTimedMessage runs a two-flag
 * animation from a coroutine. visible puts the top-aligned box into composition, and open fades
 * the text in and out. onDismiss fires after the display time, and the fade-out runs once the
 * caller changes the message so the flag flips.
 */
package app.booking2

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import extensions.dpToSp
import app.theme.outlineDark
import app.theme.white
import app.ui2.showTimedMessage as showBlackTimedMessage
import app.util.android.isNotBlankString
import kotlinx.coroutines.delay

@Composable
fun DialogContent(type: ToastMessage, onDismissed: (ToastMessage) -> Unit) {
    // Red uses the composable below, and Black uses the one imported from app.ui2. Both hand the
    // same ToastMessage back on dismiss.
    when (type.color) {
        ToastColor.Red -> {
            showTimedMessage(message = type.typeLabel(), onDismiss = { onDismissed(type) })
        }
        ToastColor.Black -> {
            showBlackTimedMessage(message = type.typeLabel(), onDismiss = { onDismissed(type) })
        }
    }
}

@Composable
fun showTimedMessage(
    message: String?,
    durationMillis: Int = 2000,
    onDismiss: () -> Unit
) {
    // Keeps the last non-null message so the text stays readable while it fades out after message
    // becomes null. It is empty before any message arrives.
    var messageState by remember { mutableStateOf<String?>(null) }
    if (message != null) messageState = message

    // Shows the container and the animated text while the message is set
    val isNotNull = message.isNotBlankString()
    var visible by remember { mutableStateOf(false) }
    var open by remember { mutableStateOf(false) }

    // The effect is keyed only on the flag. It restarts when the flag flips, but not when one
    // shown message is replaced by another, so the dismiss timer is not reset in that case.
    LaunchedEffect(isNotNull) {
        if (!isNotNull) {
            // Animate out, then hide the container
            open = false
            // Gives fadeOut time to run before the box leaves composition.
            delay(250)
            visible = false
        } else {
            // Animate in and schedule dismiss
            visible = true
            // The box first enters composition with open false, so setting open afterwards makes
            // AnimatedVisibility run fadeIn. With the 2000ms default, onDismiss comes 2200ms after
            // the message appears.
            delay(200)
            open = true
            delay(durationMillis.toLong())
            // This only tells the caller. The toast stays up until the caller passes a message
            // that flips the flag.
            onDismiss()
        }
    }

    if (visible) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            AnimatedVisibility(
                visible = open,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Text(
                    text = messageState ?: "",
                    modifier = Modifier
                        .padding(start = 16.dp, top = 14.dp, end = 16.dp)
                        .background(outlineDark, RoundedCornerShape(6.dp))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    style = TextStyle(
                        color = white,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                        lineHeight = dpToSp(16.dp)
                    )
                )
            }
        }
    }
}

@Composable
fun ToastMessage.typeLabel(): String = when (this) {
    ToastMessage.BlackToast07 -> stringResource(R.string.err_touch_invalid_amount)
    ToastMessage.BlackToast17 -> stringResource(R.string.web_booking_alert_booking_time_retry_again)
    ToastMessage.BlackToast14 -> stringResource(R.string.msg_404_error_without_dummy)
    ToastMessage.BlackToast18 -> stringResource(R.string.web_booking_alert_booking_time_unsuccessful_ticket_held)
    ToastMessage.BlackToast12 -> stringResource(R.string.msg_211_notpass)
    ToastMessage.BlackToast16 -> stringResource(R.string.web_booking_alert_server_unstable)
    ToastMessage.BlackToast15 -> stringResource(R.string.msg_connection_fail)
    ToastMessage.BlackToast13 -> stringResource(R.string.msg_404_finish)
    ToastMessage.BlackToast05 -> stringResource(R.string.toast_zero_selected)
    ToastMessage.BlackToast03 -> stringResource(R.string.msg_nodeviceid)
    ToastMessage.BlackToast06 -> stringResource(R.string.err_toast_over_70_wait)
    ToastMessage.BlackToast02 -> stringResource(R.string.msg_missingdata)
    ToastMessage.BlackToast04 -> stringResource(R.string.err_network_error)
    ToastMessage.BlackToast01 -> stringResource(R.string.msg_44_reqbooking_fail2)
    ToastMessage.BlackToast08 -> stringResource(R.string.act_booking_cancel1)
    ToastMessage.BlackToast09 -> stringResource(R.string.err_prk_1123)
    ToastMessage.BlackToast10 -> stringResource(R.string.act_booking_cancel2)
    ToastMessage.BlackToast11 -> stringResource(R.string.msg_err_booking)
    is ToastMessage.CustomError -> message
}
