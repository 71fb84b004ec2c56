/*
 * Opens the channel picker for each refresh request. collectLatest cancels any handler still
 * running when a newer request arrives.
 */
package io.cyvenor.tada.rider.view.wallet

import kotlinx.coroutines.flow.collectLatest

internal suspend fun WalletActivity.WalletBalanceCollectorBody() =
    viewModel.refreshRequests.collectLatest { openChannelPickerDialog() }
