/*
 * Shows a modal dialog naming the chosen payment method, with a title, the method's label and
 * cancel and confirm buttons. The composable keeps no state: the caller decides whether it is on
 * screen by composing it or not, and the two callbacks report the user's choice. Back presses and
 * outside taps do nothing, so the dialog stays until the caller reacts to a button and drops it
 * from composition.
 */
package app.payment.ui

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
import app.dialog2.getPaymentMethodLabelRes
import app.theme.ThemeColors
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import app.ui2.GradientOutlinedButton
import uikit.cDP as spNative
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * Neither callback hides the dialog by itself; the caller must stop calling this composable when
 * it handles a callback, or the dialog stays visible.
 */
@Composable
fun PaymentMethodDialog(
    paymentMethod: PaymentMethodType,
    onDialogConfirmed: () -> Unit,
    onDialogDismissed: () -> Unit
) {
    // The dialog can only be closed through its buttons
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // With the platform default width turned off, the dialog can span the window, so this 16dp
        // horizontal padding sets the side margins; the transparent surface leaves the visible
        // card to the white Box below.
        Surface(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = ThemeColors.transparent
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.background(
                        color = ThemeColors.white,
                        shape = RoundedCornerShape(6.dp)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp)
                    ) {
                        // No color is given here, so the title falls back to the current content
                        // color, unlike the label below, which is set to black.
                        Text(
                            text = stringResource(id = R.string.fragment_dialog_payment_method_title),
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 24.dp,
                                end = 16.dp
                            ),
                            style = TextStyle(
                                fontSize = 24.dp.spNative,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 32.dp.spNative
                            )
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // The payment type is turned into a string resource id by
                        // getPaymentMethodLabelRes, and that id is then resolved to text.
                        Text(
                            text = stringResource(id = paymentMethod.getPaymentMethodLabelRes()),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            style = TextStyle(
                                color = ThemeColors.black,
                                fontSize = 18.dp.spNative,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 28.dp.spNative
                            )
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        // Both buttons have weight 1f, so they split the width left after the
                        // fixed 12dp spacer equally; for example, a 300dp row gives each button
                        // 144dp.
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The secondary emphasis sets cancel apart from the confirm button.
                            GradientOutlinedButton(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = R.string.cancel),
                                size = ButtonSize.Large,
                                emphasis = ButtonEmphasis.Secondary,
                                onClick = onDialogDismissed
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            // Confirm keeps the component's default emphasis.
                            GradientOutlinedButton(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = R.string.button_confirm),
                                size = ButtonSize.Large,
                                onClick = onDialogConfirmed
                            )
                        }
                    }
                }
            }
        }
    }
}
