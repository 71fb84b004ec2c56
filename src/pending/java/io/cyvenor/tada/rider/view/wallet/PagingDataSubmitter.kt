package io.cyvenor.tada.rider.view.wallet

import androidx.paging.PagingData
import walletkit.WalletViewModel

/**
 * Takes PagingData of any item type and hands it to submitData unchanged.
 */
internal val PagingDataSubmitter: suspend WalletViewModel.(PagingData<Any>) -> Unit = { data ->
    submitData(data)
}
