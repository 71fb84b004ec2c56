/*
 * Shows a full-width modal dialog asking the user to confirm a chosen payment method. The user can
 * pick cancel or OK, and each button hands control straight back to the caller through a callback.
 * The composable keeps no visibility state of its own. It stays on screen while it is in
 * composition, so the caller must remove it from composition inside those callbacks.
 */
package app.payment.ui3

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import button.Button
import app.ui2.ButtonSize
import button.ButtonType

import extensions.dpToSp

import io.cyvenor.tada.rider.data.payment.PaymentMethodType

import payment.getName

import resources.R

import app.theme.Black
import app.theme.Transparent
import app.theme.white as White

/**
 * The method's display name is the only thing read from paymentMethod. Each callback runs only on
 * a click of its own button, never from a back press or an outside tap.
 */
@Composable
fun PaymentMethodDialog(paymentMethod: PaymentMethodType, onDialogConfirmed: () -> Unit, onDialogDismissed: () -> Unit) {
    // Dismiss requests are ignored; the dialog is closed only through its buttons.
    Dialog(
        onDismissRequest = remember { {} },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // With the platform default width turned off, the dialog can span the screen. The 16dp
        // horizontal padding here keeps the card off the screen edges. The transparent colour
        // leaves the white rounded box below as the only visible card.
        Surface(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            color = Transparent,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.background(White, RoundedCornerShape(6.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // This 16dp inner padding adds to the texts' own 16dp start and end padding,
                    // so both texts sit 32dp from the card edges while the buttons sit only 16dp
                    // in.
                    Column(
                        modifier = Modifier
                            .padding(16.dp),
                    ) {
                        // Sizes are given in dp and passed through dpToSp. Unlike the method name
                        // below, this title sets no colour of its own.
                        Text(
                            text = stringResource(R.string.payment_confirm),
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 24.dp,
                                    end = 16.dp,
                                ),
                            style = TextStyle(
                                fontSize = dpToSp(24.dp),
                                fontWeight = FontWeight.Medium,
                                lineHeight = dpToSp(32.dp),
                            ),
                        )
                        Spacer(modifier = Modifier
                            .height(24.dp))
                        // The value from getName is passed to stringResource, so it has to be a
                        // string resource id.
                        Text(
                            text = stringResource(paymentMethod.getName()),
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            style = TextStyle(
                                color = Black,
                                fontSize = dpToSp(18.dp),
                                fontWeight = FontWeight.Medium,
                                lineHeight = dpToSp(28.dp),
                            ),
                        )
                        Spacer(modifier = Modifier
                            .height(32.dp))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Both buttons carry weight(1f), so they share the row width equally
                            // once the 12dp spacer is taken out. Cancel uses the secondary style.
                            Button(
                                modifier = Modifier.weight(1f),
                                text = stringResource(R.string.common_cancel),
                                size = ButtonSize.Large,
                                type = ButtonType.Secondary,
                                onClick = onDialogDismissed,
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            // No type is passed here, so the confirm button uses Button's default
                            // type.
                            Button(
                                modifier = Modifier.weight(1f),
                                text = stringResource(R.string.common_ok),
                                size = ButtonSize.Large,
                                onClick = onDialogConfirmed,
                            )
                        }
                    }
                }
            }
        }
    }
}
