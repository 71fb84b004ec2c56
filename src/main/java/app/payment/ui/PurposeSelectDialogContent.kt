/*
 * Stacks a purpose type selector over a row of two equal-width large buttons, inside a column
 * padded on the sides and bottom. The current type is read from state, and every tap is handed to
 * the caller's callbacks without storing anything here.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.GradientButton
import app.ui2.ButtonEmphasis
import app.ui2.ButtonSize
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import purpose.PurposeSelectUiState

@Composable
fun PurposeSelectDialogContent(
    state: PurposeSelectUiState,
    onPurposeTypeClicked: (PurposeType) -> Unit,
    onDismissed: () -> Unit,
    enabled: Boolean,
    onPaymentSelectConfirmed: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
    ) {
        // This spacer supplies the 16 dp top gap that the column padding omits.
        Spacer(
            modifier = Modifier.height(16.dp)
        )
        PurposeTypeSelector(
            purposeType = state.purposeType,
            onPurposeTypeClicked = onPurposeTypeClicked
        )
        Row {
            // Dismiss button uses Secondary emphasis and ignores enabled, so it works even when
            // confirming is blocked.
            GradientButton(
                modifier = Modifier.weight(1f),
                text = stringResource(2131820827),
                size = ButtonSize.Large,
                emphasis = ButtonEmphasis.Secondary,
                onClick = onDismissed
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Confirmation is gated only by the enabled flag, not by state.purposeType directly.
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
