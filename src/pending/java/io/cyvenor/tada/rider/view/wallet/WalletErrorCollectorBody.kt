/*
 * Passes every emitted view model state to handleState, in order.
 */
package io.cyvenor.tada.rider.view.wallet

internal suspend fun WalletActivity.WalletErrorCollectorBody() =
    viewModel.states.collect(::handleState)
