/*
 * A UI event carrying the chosen trip filter state and the network flag.
 */
package app.trip.ui

data class FilterApplyEvent(
    val filterStatus: ListState.FilterStatus2,
    val isNetworkEnabled: Boolean,
) : UiEvent
