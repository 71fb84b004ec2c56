package io.cyvenor.tada.rider.data.legacy.app

/**
 * History Sort filter view model
 */
data class HistorySortFilterModel(
        val text: String,
        val sortModel: HistoryFilterSort,
        var isSelected: Boolean = false
)
