/*
 * Hands each uiState to setContentState. collectLatest cancels any call still running when a newer
 * state arrives.
 */
package io.cyvenor.tada.rider.view.wallet

import kotlinx.coroutines.flow.collectLatest

internal suspend fun WalletActivity.WalletTransactionCollectorBody() =
    viewModel.uiState.collectLatest(::setContentState)
