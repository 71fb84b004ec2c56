/*
 * Shows the terms bottom sheet with the given message. A null message shows nothing.
 */
package io.cyvenor.tada.rider.view.wallet

import app.ui.billing.TermsBottomSheetFragment

internal val MessageDialogShower: suspend WalletActivity.(String?) -> Unit = { message ->
    if (message != null) {
        TermsBottomSheetFragment.newInstance(message).show(supportFragmentManager, null)
    }
}
