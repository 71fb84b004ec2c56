/*
 * Shows booking-fee information in an animated, cancelable dialog with a bold title, a scrollable
 * fee message and HTML body, and a confirm button. The fee values come from uiState.model and are
 * filled into string resources. The body is drawn by a classic TextView so that its HTML markup is
 * parsed. Both the back press and the confirm button call the same onConfirmClick callback, so the
 * caller handles the two alike.
 */
package app.ui.dialog2

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.ui2.ButtonSize
import app.ui2.GradientOutlinedButton
import extensions.dpToSp
import home.BookingFeeInfoOpenUiState
import home.DialogStrings
import home.LayoutIds

@Composable
fun ConfirmationDialog(
    uiState: BookingFeeInfoOpenUiState,
    onConfirmClick: () -> Unit
) {
    // Whether the dialog is shown and how it animates come from uiState.animatedDialogModel. Back
    // press is routed to onConfirmClick, so going back counts as confirming.
    BaseAnimatedDialog(
        cancelable = true,
        animatedDialogModel = uiState.animatedDialogModel,
        onBackPressed = onConfirmClick
    ) {
        // navigationBarsPadding keeps the bottom button clear of the system navigation bar.
        Box(modifier = Modifier.navigationBarsPadding()) {
            val model = uiState.model
            // model is nullable, so each field falls back to an empty string. With a null model
            // the dialog still draws, and every fee slot in the text is blank.
            val bookingFee = model?.bookingFee ?: ""
            val cancelFee = model?.cancelFee ?: ""
            val weeklyFreeCancelCount = model?.weeklyFreeCancelCount ?: ""
            val weeklyCancelPenaltyStartCountOrdinal = model?.weeklyCancelPenaltyStartCountOrdinal ?: ""
            // This column stacks the title, a height-limited scrollable body, a fixed 40dp gap and
            // the button, in that order.
            Column {
                Spacer(modifier = Modifier.height(40.dp))
                val title = stringResource(id = DialogStrings.bookingFeeInfoTitle)
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 32.dp),
                    style = TextStyle(
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(32.dp)
                    )
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Scrollable body that shrinks so the button stays visible
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(horizontal = 32.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // bookingFee is the only value passed into the message format.
                    val message = stringResource(id = DialogStrings.bookingFeeInfoMessage, bookingFee)
                    Text(
                        text = message,
                        style = TextStyle(
                            fontSize = dpToSp(18.dp),
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = dpToSp(28.dp)
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // The four values fill the format slots by position: booking fee, weekly free
                    // cancels, cancel fee, then penalty start ordinal. Reordering them would put
                    // values in the wrong places in the text.
                    val body = stringResource(
                        id = DialogStrings.bookingFeeInfoDescription,
                        bookingFee,
                        weeklyFreeCancelCount,
                        cancelFee,
                        weeklyCancelPenaltyStartCountOrdinal
                    )
                    // The body text is HTML, so it is shown in a classic TextView
                    AndroidView(
                        factory = { context -> TextView(context) },
                        update = { textView: TextView ->
                            textView.text = HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT)
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            textView.setTextColor(ContextCompat.getColor(textView.context, LayoutIds.LAYOUT_RES))
                            textView.setLineSpacing(0f, 1.25f)
                        }
                    )
                }
                // This gap sits outside the weighted body, so it stays 40dp while the body shrinks
                // to fit.
                Spacer(modifier = Modifier.height(40.dp))
                GradientOutlinedButton(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    text = stringResource(id = DialogStrings.confirm),
                    size = ButtonSize.Large,
                    onClick = onConfirmClick
                )
            }
        }
    }
}
