/*
 * Sort choices for ride history, each a singleton carrying a fixed string value from its
 * constructor.
 */
package io.cyvenor.tada.rider.data.legacy.app

sealed class RideHistoryFilterSort(val value: String) :
    HistoryFilterSort {
    object Personal : RideHistoryFilterSort("Personal")
    object Business : RideHistoryFilterSort("Business")
    object All : RideHistoryFilterSort("All")
}
