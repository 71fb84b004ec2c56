/*
 * Closed set of singleton wallet history filters, each holding an optional Int; only All holds
 * null, and the numbers don't follow declaration order.
 */
package io.cyvenor.tada.rider.model

sealed class WalletHistoryFilterSort(val value: Int?) : HistoryFilterSort {
    object All : WalletHistoryFilterSort(null)

    object Deposit : WalletHistoryFilterSort(10)

    object Paid : WalletHistoryFilterSort(30)

    object Withdrawal : WalletHistoryFilterSort(20)
}
