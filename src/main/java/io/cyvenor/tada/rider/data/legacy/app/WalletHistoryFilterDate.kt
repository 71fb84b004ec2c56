/*
 * Lists the date ranges a wallet history filter can select, including a Custom option, as
 * HistoryFilterDate cases.
 */
package io.cyvenor.tada.rider.data.legacy.app

sealed class WalletHistoryFilterDate : HistoryFilterDate {
    object Custom : WalletHistoryFilterDate()
    object OneWeek : WalletHistoryFilterDate()
    object OneMonth : WalletHistoryFilterDate()
    object ThreeMonths : WalletHistoryFilterDate()
    object ThisMonth : WalletHistoryFilterDate()
}
