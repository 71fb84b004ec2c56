/*
 * Shows the booking fee explanation as an animated dialog with a title, a scrollable description
 * and a confirm button. It reads the visibility and the fee values from a
 * BookingFeeInfoOpenUiState and reports closing through one callback. The cancellation text holds
 * HTML markup, so it goes through a classic TextView instead of a Compose Text.
 */
package app.picker

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import extensions.dpToSp
import app.ui2.ButtonSize
import app.ui2.GradientButton
import app.ui2.drawAnimatedDialog
import io.cyvenor.tada.rider.R
import androidx.compose.ui.text.TextStyle
import uistate.BookingFeeInfoOpenUiState
import androidx.compose.ui.text.font.FontWeight

/**
 * Renders nothing of its own state; all values come from uiState, so recomposing with a new state
 * redraws the dialog.
 */
@Composable
fun Content(
    uiState: BookingFeeInfoOpenUiState,
    onConfirmClick: () -> Unit
) {
    // onDismiss and the button's onClick get the same callback, so closing the dialog by dismissal
    // and tapping confirm are handled alike by the caller.
    drawAnimatedDialog(
        isDarkStatusBarIcons = true,
        isDialogShowing = uiState.isVisible,
        onDismiss = onConfirmClick
    ){
        // navigationBarsPadding keeps the button clear of the system navigation bar.
        Box(
            modifier = Modifier.navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(40.dp))
                Text(
                    modifier = Modifier.padding(horizontal = 32.dp),
                    text = stringResource(R.string.booking_fee_title),
                    style = TextStyle(
                        fontSize = dpToSp(24.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dpToSp(32.dp)
                    ),
                )
                Spacer(Modifier.height(24.dp))
                // weight(1f, fill = false) lets this column take at most the height left after the
                // title and button, and shrink to its content when it is shorter, so only the
                // description scrolls while the title and confirm button stay on screen.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .padding(horizontal = 32.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null model, or a null field in it, becomes an empty string, so the format
                    // arguments below are always filled and the dialog can render before the model
                    // arrives.
                    val bookingFee = uiState.model?.bookingFee ?: ""
                    val cancelFee = uiState.model?.cancelFee ?: ""
                    // The count is used as a format argument, so the empty-string fallback mixes
                    // with a number only through string formatting.
                    val weeklyFreeCancelCount = uiState.model?.weeklyFreeCancelCount ?: ""
                    val weeklyCancelPenaltyStartCountOrdinal =
                        uiState.model?.weeklyCancelPenaltyStartCountOrdinal ?: ""
                    Text(
                        text = stringResource(R.string.booking_fee_description, bookingFee),
                        style = TextStyle(
                            fontSize = dpToSp(18.dp),
                            fontWeight = FontWeight.Normal,
                            lineHeight = dpToSp(28.dp)
                        ),
                    )
                    Spacer(Modifier.height(24.dp))
                    // The four values fill the resource's format arguments in this order; swapping
                    // them changes which value appears in which slot. The update block below runs
                    // on every recomposition, re-parsing the HTML each time. Its size uses
                    // COMPLEX_UNIT_DIP, so it scales with screen density but not with the user's
                    // font scale, unlike the Compose text above.
                    val text = stringResource(
                        R.string.booking_fee_cancel_description,
                        bookingFee,
                        weeklyFreeCancelCount,
                        cancelFee,
                        weeklyCancelPenaltyStartCountOrdinal
                    )
                    // The description contains HTML markup, so it is shown in a TextView
                    AndroidView(
                        factory = { context ->
                            TextView(context)
                        },
                        update = { textView ->
                            textView.text =
                                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.gray_icon))
                            textView.setLineSpacing(0f, 1.25f)
                        }
                    )
                }

                Spacer(Modifier.height(40.dp))
                // Has no padding on top; the 40dp spacer above sets the gap from the description.
                GradientButton(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    text = stringResource(R.string.common_confirm),
                    size = ButtonSize.Large,
                    onClick = onConfirmClick
                )
            }

        }
    }
}
