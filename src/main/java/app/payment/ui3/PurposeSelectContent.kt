/*
 * Renders the purpose-selection dialog body: a purpose-type picker followed by the same cancel and
 * confirm footer used for payment selection. The current choice is read from the brariVel UI
 * state. Picks, dismissal and confirmation are each passed straight to a constructor callback, so
 * the caller must update that state for a new pick to show. invoke() only composes from the
 * read-only values given at construction.
 */
package app.payment.ui3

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
import app.prirevel.BrariVelUiState
import app.tabs.click.OverlayScope
import designsystem.AppButton
import app.ui2.ButtonSize
import app.ui2.ButtonEmphasis
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

/**
 * Adds purpose-type selection ([purposeTypeSection]) above the
 * dismiss / confirm buttons.
 */
internal class PurposeSelectContent(
    private val brariVel: BrariVelUiState,
    private val onPurposeTypeClicked: (PurposeType) -> Unit,
    private val onDismissed: () -> Unit,
    private val isCorporate: Boolean,
    private val onPaymentSelectConfirmed: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
        ) {
            // This 16 dp spacer supplies the top gap that the column's zero top padding leaves
            // out.
            Spacer(modifier = Modifier.height(16.dp))

            // The selection is read from brariVel on each recomposition; clicks are only
            // forwarded to onPurposeTypeClicked and are not stored here.
            purposeTypeSection(
                selected = brariVel.ongoingPurposeType,
                onSelectedChanged = { newPurposeType -> onPurposeTypeSelected(newPurposeType) },
            )

            // Both buttons get weight 1f, so they share the row width equally around the 12 dp
            // gap.
            Row {
                AppButton(
                    modifier = Modifier.weight(1f),
                    label = stringResource(OverlayScope.dismissLabel),
                    size = ButtonSize.Large,
                    style = ButtonEmphasis.Secondary,
                    onClick = { onDismissClicked() },
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Confirmation is enabled only while isCorporate is true; the dismiss button has
                // no enabled flag passed.
                AppButton(
                    modifier = Modifier.weight(1f),
                    label = stringResource(OverlayScope.confirmLabel),
                    size = ButtonSize.Large,
                    isEnabled = isCorporate,
                    onClick = { onPaymentConfirmed() },
                )
            }
        }
    }

    /**
     * Passes the tapped type to the callback unchanged, without updating brariVel.
     */
    private fun onPurposeTypeSelected(newPurposeType: PurposeType) { onPurposeTypeClicked(newPurposeType) }

    private fun onDismissClicked() { onDismissed() }

    private fun onPaymentConfirmed() { onPaymentSelectConfirmed() }
}
