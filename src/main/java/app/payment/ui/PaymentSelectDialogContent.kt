/*
 * Lays out two equal-width large buttons in a padded row, forwarding clicks to the dismiss and
 * confirm callbacks; the caller holds all state.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.GradientButton
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize

@Composable
fun PaymentSelectDialogContent(
    onDismissed: () -> Unit,
    enabled: Boolean,
    onPaymentSelectConfirmed: () -> Unit
) {
    // No top padding, so the row sits right under the content above it.
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
    ) {
        Row {
            // Both buttons take weight 1, splitting the width left after the 12 dp spacer; 328 dp
            // gives 158 dp each.
            GradientButton(
                modifier = Modifier.weight(1f),
                text = stringResource(2131820827),
                size = ButtonSize.Large,
                emphasis = ButtonEmphasis.Secondary,
                onClick = onDismissed
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Only this button honors enabled; dismissing is always possible.
            GradientButton(
                modifier = Modifier.weight(1f),
                text = stringResource(2131820802),
                size = ButtonSize.Large,
                enabled = enabled,
                onClick = onPaymentSelectConfirmed
            )
        }
    }
}
