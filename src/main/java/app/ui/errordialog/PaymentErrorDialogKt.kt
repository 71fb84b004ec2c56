/*
 * Shows a payment failure in a modal that is not held to the platform's default width and closes
 * only through its OK button. titleAndBodyRes turns the error type into a pair of title and body
 * string resources. These are resolved and laid out as a bold heading and body text above a large
 * gradient button. The button's click goes straight to onDismiss, so the caller decides when the
 * dialog leaves composition.
 */
package app.ui.errordialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import extensions.dpToSp
import app.theme.DialogBackgroundColor
import app.theme.DialogSurfaceColor
import app.ui2.ButtonSize
import app.ui2.GradientButton
import io.cyvenor.tada.rider.R.string

@Composable
fun PaymentErrorDialog(type: PaymentErrorType, onDismiss: () -> Unit) {
    // For DriverCancelled this yields payment_error_driver_cancelled_title and
    // payment_error_driver_cancelled.
    val (titleRes, bodyRes) = type.titleAndBodyRes()
    val title = stringResource(titleRes)
    val body = stringResource(bodyRes)

    // Back presses and outside taps do nothing; only the button closes the dialog
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The 16dp side padding keeps the surface off the screen edges, since the dialog drops the
        // platform default width.
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = DialogSurfaceColor,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The rounded 6dp background is drawn inside the plain surface, whose color shows
                // at the corners around it.
                Box(
                    modifier = Modifier.background(DialogBackgroundColor, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp)
                    ) {
                        // Title and body each add 16dp side padding to the column's own 16dp, so
                        // their text starts 32dp in from the box edge.
                        Text(
                            text = title,
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontSize = dpToSp(24.dp),
                                fontWeight = FontWeight.Bold,
                                lineHeight = dpToSp(32.dp),
                            ),
                        )
                        Text(
                            text = body,
                            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontSize = dpToSp(18.dp),
                                fontWeight = FontWeight.Normal,
                                lineHeight = dpToSp(28.dp),
                            ),
                        )
                        Spacer(Modifier.height(32.dp))
                        // The label is the shared OK string, and the click calls onDismiss with no
                        // extra work.
                        GradientButton(
                            text = stringResource(string.global_button_ok),
                            size = ButtonSize.Large,
                            onClick = onDismiss,
                        )
                    }
                }
            }
        }
    }
}

/**
 * As an expression without an else branch, this when must cover every PaymentErrorType case, so a
 * new case needs its own pair here.
 */
fun PaymentErrorType.titleAndBodyRes() = when (this) {
    PaymentErrorType.AutoCancelIncorrectCvc -> string.payment_error_failed_card_wrong_cvv_title to string.payment_error_failed_card_wrong_cvv
    PaymentErrorType.PaymentError -> string.payment_error_failed_card_general_title to string.payment_error_failed_card_general
    PaymentErrorType.AuthorisationHoldFailed -> string.payment_error_failed_on_hold_title to string.payment_error_failed_on_hold
    PaymentErrorType.DriverCancelled -> string.payment_error_driver_cancelled_title to string.payment_error_driver_cancelled
}
