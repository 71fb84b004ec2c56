/*
 * Handles a refresh event by opening the channel picker dialog. The Unit argument carries no data.
 */
package io.cyvenor.tada.rider.view.wallet

internal val RefreshAction: suspend WalletActivity.(Unit) -> Unit = {
    openChannelPickerDialog()
}
