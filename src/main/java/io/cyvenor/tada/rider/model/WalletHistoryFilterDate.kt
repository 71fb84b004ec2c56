/*
 * Defines a closed set of singleton wallet history date choices, usable wherever a
 * HistoryFilterDate is expected.
 */
package io.cyvenor.tada.rider.model

sealed class WalletHistoryFilterDate : HistoryFilterDate {
    object OneWeek : WalletHistoryFilterDate()

    object OneMonth : WalletHistoryFilterDate()

    object ThisMonth : WalletHistoryFilterDate()

    object ThreeMonths : WalletHistoryFilterDate()

    object Custom : WalletHistoryFilterDate()
}
