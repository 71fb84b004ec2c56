/*
 * Builds a full-width reservation confirmation dialog from a reservation time string.
 * ShowReservationDialog parses the time, formats its date and time parts into a localized message,
 * and hosts drawReservationContent inside a Dialog. drawReservationContent lays out the title, the
 * message, a secondary note and two buttons. The dialog stays on screen while it remains in
 * composition, so the caller decides when it goes away after either callback.
 */
package app.booking2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import app.component.AppButton
import app.ui2.ButtonSize
import app.ui2.ButtonEmphasis
import app.theme.DialogBackgroundColor
import app.theme.PrimaryTextColor
import app.theme.SecondaryTextColor
import app.theme.SurfaceColor
import extensions.dpToSp
import io.cyvenor.tada.rider.R
import org.joda.time.DateTime

@Composable
fun ShowReservationDialog(
    reservationTime: String,
    onConfirmed: () -> Unit,
    onDismissed: () -> Unit
) {
    // Falls back to the current time when the reservation time can't be parsed.
    val formattedDate = try {
        // Joda reads the string as an ISO-8601 date-time, and any other form throws; the catch
        // takes every exception type, not only parse errors.
        DateTime(reservationTime)
    } catch (e: Exception) {
        DateTime.now()
    }
    // The date and the time are rendered separately with two pattern strings from resources and
    // passed as the two format arguments of the title string, so resources control both the
    // wording and the formats.
    val message = stringResource(
        R.string.reserved_booking_title,
        formattedDate.toString(stringResource(id = R.string.reserved_booking_format_date)),
        formattedDate.toString(stringResource(id = R.string.reserved_booking_format_time))
    )
    // onDismissRequest does nothing, so back presses and taps outside do not close the dialog;
    // only the cancel button reports a dismissal, through onDismissed.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // With the platform default width turned off, this 16dp horizontal padding is what keeps
        // the surface off the screen edges.
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = SurfaceColor
        ) {
            drawReservationContent(message, onDismissed, onConfirmed)
        }
    }
}

/**
 * Stacks the bold title, the formatted message, the secondary note and the button row inside a box
 * with 6dp rounded corners; text sizes are given in dp and passed through dpToSp.
 */
@Composable
private fun drawReservationContent(
    message: String,
    onDismissed: () -> Unit,
    onConfirmed: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.background(DialogBackgroundColor, RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // The title's 16dp side padding adds to the column's 16dp, so its text starts 32dp
                // in from the box edge, lined up with the message and the note below.
                Text(
                    text = stringResource(id = R.string.reserved_booking_dialog_title),
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp
                    ),
                    style = TextStyle(
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(32.dp)
                    )
                )
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyle(
                        color = PrimaryTextColor,
                        fontSize = dpToSp(18.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(28.dp)
                    )
                )
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
                Text(
                    text = stringResource(id = R.string.may_pickup_by_your),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = TextStyle(
                        color = SecondaryTextColor,
                        fontSize = dpToSp(14.dp),
                        fontWeight = FontWeight.Normal,
                        lineHeight = dpToSp(20.dp)
                    )
                )
                Spacer(
                    modifier = Modifier.height(32.dp)
                )
                // Both buttons have weight 1f, so they split the row width left after the 12dp
                // spacer equally, with cancel on the left.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.cancel_button_caps),
                        size = ButtonSize.Large,
                        style = ButtonEmphasis.Secondary,
                        action = onDismissed
                    )
                    Spacer(
                        modifier = Modifier.width(12.dp)
                    )
                    // No style is passed here, so the confirm button takes AppButton's default
                    // emphasis rather than the Secondary emphasis set on cancel.
                    AppButton(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.confirm_ok),
                        size = ButtonSize.Large,
                        action = onConfirmed
                    )
                }
            }
        }
    }
}

