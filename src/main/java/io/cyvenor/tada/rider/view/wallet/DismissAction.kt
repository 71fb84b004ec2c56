/*
 * Gives a lambda that forwards a dialog dismissal to the activity's view model.
 */
package io.cyvenor.tada.rider.view.wallet

internal fun WalletActivity.DismissAction() = { viewModel.dismiss() }
