/*
 * A closed set of date-range choices for filtering ride history, each a singleton object
 * implementing HistoryFilterDate.
 */
package io.cyvenor.tada.rider.data.legacy.app

sealed class RideHistoryFilterDate : HistoryFilterDate {
    object Unselected : RideHistoryFilterDate()
    object PrevMonth : RideHistoryFilterDate()
    object ThisMonth : RideHistoryFilterDate()
    object ThreeMonths : RideHistoryFilterDate()
    object Custom : RideHistoryFilterDate()
}
