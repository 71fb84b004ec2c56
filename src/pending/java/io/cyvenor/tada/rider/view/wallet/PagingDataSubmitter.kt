/*
 * Passes a paging data snapshot to the view model's submitData and suspends until that call
 * returns.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.paging.PagingData
import io.cyvenor.tada.rider.view.wallet.WalletViewModel

internal val PagingDataSubmitter: suspend WalletViewModel.(PagingData<Any>) -> Unit = { data ->
    submitData(data)
}
