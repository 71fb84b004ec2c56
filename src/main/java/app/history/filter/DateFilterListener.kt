package app.history.filter

import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterDate

/** Told the date range picked in the history filter. */
interface DateFilterListener {
    fun onDateSelected(filter: HistoryFilterDate)
}
