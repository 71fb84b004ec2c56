/*
 * Describes the one-off results of a top-up request: go ahead with the chosen channel, or show a
 * maintenance pop-up.
 */
package io.cyvenor.tada.rider.view.wallet.topup

import io.cyvenor.tada.rider.model.type.WalletTopUpChannel

sealed interface TopUpUiEvent {
    data class AllowTopUp(
        val channel: WalletTopUpChannel,
    ) : TopUpUiEvent

    data class Maintenance(
        val popUpMessage: String,
    ) : TopUpUiEvent
}
