/*
 * Draws the two-button footer of the payment-method selection dialog and forwards each button's
 * click to a constructor callback. The left button dismisses, and the right one confirms and can
 * be disabled. The callbacks and isEnabled are read-only values fixed at construction, so invoke()
 * only composes from them and holds no state of its own.
 */
package app.payment.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.tabs.click.OverlayScope
import designsystem.AppButton
import app.ui2.ButtonSize
import app.ui2.ButtonEmphasis

/**
 * 決済方法選択ダイアログ本体。
 * 1) 左ボタン → [onDismissed]
 * 2) 右ボタン → [onPaymentSelectConfirmed]
 */
internal class PaymentSelectDialogContent(
    private val onDismissed: () -> Unit,
    private val isEnabled: Boolean,
    private val onPaymentSelectConfirmed: () -> Unit,
) {
    /**
     * Must be called from a composable context; the column pads 16 dp on the sides and bottom but
     * adds nothing on top.
     */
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
            // 共通の 2 ボタンフッター（キャンセル / 決定）。
            Row {
                // Weight 1f on both buttons splits the row width equally after the 12 dp spacer is
                // taken out.
                AppButton(
                    modifier = Modifier.weight(1f),
                    label = stringResource(OverlayScope.dismissLabel),
                    size = ButtonSize.Large,
                    style = ButtonEmphasis.Secondary,
                    onClick = { dismissAndInvoke() },
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Only this button takes isEnabled; the dismiss button has no enabled flag passed.
                AppButton(
                    modifier = Modifier.weight(1f),
                    label = stringResource(OverlayScope.confirmLabel),
                    size = ButtonSize.Large,
                    isEnabled = isEnabled,
                    onClick = { confirmPaymentSelect() },
                )
            }
        }
    }

    private fun dismissAndInvoke() {
        onDismissed()
    }

    private fun confirmPaymentSelect() { onPaymentSelectConfirmed() }
}
