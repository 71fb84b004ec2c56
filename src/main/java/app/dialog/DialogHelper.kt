/*
 * Shows a full-width Compose modal that tells the user the outcome of a booking. The text comes
 * from resolveTitles, which maps the BookingStatus variant to a title and body. It must run during
 * composition because it reads string resources. The dialog has a single OK button that calls
 * onDismiss, so the caller decides when to stop composing the dialog and hide it.
 */
package app.dialog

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

import app.R
import app.theme.dialogSurface
import app.theme.white
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientButton

import extensions.dpToSp

@Composable
fun showConfirmationDialog(
    type: BookingStatus,
    onDismiss: () -> Unit
) {
    // The Pair is destructured in order: the first string is the heading and the second is the
    // body.
    val (title, body) = type.resolveTitles()

    // Closed only through the dialog's button
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Platform default width is turned off, so this horizontal padding of 16dp is the only gap
        // between the card and the screen edges.
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = dialogSurface
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.background(white, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    // This padding adds to each Text's own 16dp start and end padding, so the text
                    // sits 16 + 16 = 32dp in from the white card's sides and 16 + 24 = 40dp below
                    // its top.
                    Column(
                        modifier = Modifier.padding(16.dp)
                    ) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontSize = dpToSp(24.dp),
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = dpToSp(32.dp)
                            )
                        )
                        Text(
                            text = body,
                            modifier = Modifier
                                .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                            style = TextStyle(
                                fontSize = dpToSp(18.dp),
                                fontWeight = FontWeight.Normal,
                                lineHeight = dpToSp(28.dp)
                            )
                        )
                        // Keeps 32dp of space between the body text and the button.
                        Spacer(modifier = Modifier.height(32.dp))
                        // The button hands its click straight to onDismiss and does no other work.
                        GradientButton(
                            text = stringResource(R.string.action_OK),
                            size = ButtonSize.Large,
                            emphasis = ButtonEmphasis.Primary,
                            onClick = onDismiss
                        )
                    }
                }
            }
        }
    }
}

/**
 * Composable only because stringResource needs a composition context, so it can't be called from
 * ordinary code.
 */
@Composable
fun BookingStatus.resolveTitles(): Pair<String, String> {
    return when (this) {
        is BookingStatus.Reserved -> {
            // Only Reserved carries a message, which is passed as the format argument of the body
            // string. Booked is matched without an is check and uses fixed strings.
            stringResource(R.string.txt_time_candies) to stringResource(
                R.string.txt_your_booking_is_r,
                message
            )
        }
        BookingStatus.Booked -> {
            stringResource(R.string.txt_congratulations) to stringResource(
                R.string.txt_congratulations_to_booked
            )
        }
    }
}
