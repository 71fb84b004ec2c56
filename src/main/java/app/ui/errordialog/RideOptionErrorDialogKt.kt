/*
 * Composes a full-width Compose Dialog with an outer Surface. The Surface holds a rounded card
 * with the two texts and two stacked action buttons, and a close icon button below the card. The
 * dialog keeps no state of its own, so the caller hides it by no longer composing it. Each action
 * goes straight to its own callback.
 */
package app.ui.errordialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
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
import app.dialog2.RideOption2 as RideOption
import app.ui2.GradientButton as AppButton
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import extensions.dpToSp
import app.theme.DialogSurfaceColor as BackgroundColor
import app.theme.SurfaceColor

/**
 * The dialog shown when a ride option could not be applied, laid out as [ErrorDialog]: the error
 * heading over the retry message, a button to choose another payment method, one that sends
 * [type] again through onRefresh, and a close button. Only the buttons close it.
 */
@Composable
fun RideOptionErrorDialog(
    type: RideOption,
    onRefresh: () -> Unit,
    onTryAnotherPaymentMethod: () -> Unit,
    onCancel: () -> Unit,
) {
    // An empty onDismissRequest ignores back presses and taps outside. usePlatformDefaultWidth =
    // false removes the platform width limit, so the Surface's 16dp horizontal padding sets the
    // side margins.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The Surface paints BackgroundColor behind everything, so the close button below the card
        // sits on that colour rather than on SurfaceColor.
        Surface(modifier = Modifier.padding(horizontal = 16.dp), color = BackgroundColor) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The card's background comes before its padding, so the rounded SurfaceColor fill
                // also covers the 16dp inner padding.
                Column(
                    modifier = Modifier
                        .background(SurfaceColor, RoundedCornerShape(6.dp))
                        .padding(16.dp)
                ) {
                    // Text sizes are given in dp and passed through dpToSp. The heading is 24 with
                    // a 32 line height, and the body is 18 with a 28 line height.
                    Text(
                        text = stringResource(id = R.string.error),
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        style = TextStyle(fontSize = dpToSp(24.dp), fontWeight = FontWeight.Bold, lineHeight = dpToSp(32.dp))
                    )
                    Text(
                        text = stringResource(id = R.string.retry_dialog_option_1_body),
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        style = TextStyle(fontSize = dpToSp(18.dp), fontWeight = FontWeight.Normal, lineHeight = dpToSp(28.dp))
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    GradientButton(
                        mainText = stringResource(id = R.string.payment_change_modal_title),
                        subText = null,
                        onClicked = onTryAnotherPaymentMethod
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // AppButton is app.ui2.GradientButton. OutLined draws it white with a grey
                    // border, and taps less than 600 ms apart are dropped, so a quick double tap
                    // calls onRefresh once.
                    AppButton(
                        text = stringResource(id = R.string.retry),
                        size = ButtonSize.Large,
                        emphasis = ButtonEmphasis.OutLined,
                        onClick = onRefresh
                    )
                }
                Spacer(modifier = Modifier.height(40.dp))
                // The button's container takes BackgroundColor and has zero padding, so only the
                // close icon shows against the surface.
                Button(
                    onClick = onCancel,
                    colors = ButtonDefaults.buttonColors(containerColor = BackgroundColor),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}
