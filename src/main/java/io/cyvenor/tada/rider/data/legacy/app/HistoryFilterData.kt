/*
 * Pairs a history date filter and sort with an optional date range.
 */
package io.cyvenor.tada.rider.data.legacy.app

import org.joda.time.DateTime

data class HistoryFilterData(
        val date: HistoryFilterDate,
        val sort: HistoryFilterSort,
        val beginDate: DateTime? = null,
        val endDate: DateTime? = null
)
