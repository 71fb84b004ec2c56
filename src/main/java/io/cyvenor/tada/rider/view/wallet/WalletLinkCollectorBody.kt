/*
 * Opens each link emitted by feeState, one at a time, in the order they arrive.
 */
package io.cyvenor.tada.rider.view.wallet

internal suspend fun WalletActivity.WalletLinkCollectorBody() {
    viewModel.feeState.collect { link -> LinkOpener(this, link) }
}
