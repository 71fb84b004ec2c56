/*
 * Each wallet history filter type carries an int code, except All, which carries null.
 */
package io.cyvenor.tada.rider.data.legacy.app

sealed class WalletHistoryFilterSort(val value: Int?) : HistoryFilterSort {
    object All : WalletHistoryFilterSort(null)
    object Deposit : WalletHistoryFilterSort(10)
    object Withdrawal : WalletHistoryFilterSort(20)
    object Paid : WalletHistoryFilterSort(30)
}
