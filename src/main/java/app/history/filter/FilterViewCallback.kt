package app.history.filter

import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterSort

/** Told the sort picked in the history filter. */
interface FilterViewCallback {
    fun onSortSelected(filter: HistoryFilterSort)
}
