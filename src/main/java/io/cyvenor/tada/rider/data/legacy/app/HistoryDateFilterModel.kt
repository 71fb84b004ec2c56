package io.cyvenor.tada.rider.data.legacy.app

/**
 * History Date filter view model
 */
data class HistoryDateFilterModel(
        val text: String,
        val dateModel: HistoryFilterDate,
        var isSelected: Boolean = false
)
