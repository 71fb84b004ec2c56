package app.codeentry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.button.ButtonVariants
import app.button.Corner
import app.loading.LoadingIndicator
import app.resource.R
import io.cyvenor.tada.common.base.Actions

/**
 * The bar under the vouchers: the button that registers the code typed above, disabled while the
 * list loads and replaced by the progress indicator while a registration runs.
 */
@Composable
fun BottomActionBar(modifier: Modifier, isLoading: Boolean, showLoading: Boolean, actions: Actions) {
    Box(modifier.fillMaxWidth()) {
        if (showLoading) {
            LoadingIndicator(Modifier.align(Alignment.Center))
        } else {
            ButtonVariants.primaryButton(
                modifier = Modifier.fillMaxWidth(),
                buttonText = stringResource(R.string.voucher_register_button),
                corner = Corner.Rounded,
                enabled = !isLoading,
            ) {
                actions(VoucherEvent.RegisterClicked)
            }
        }
    }
}
