package io.cyvenor.tada.rider.view.placereport.detail

/** How a location's report detail was entered: to add a place, to report one, or only to look. */
enum class EntryMode {
    Create,
    Edit,
    View,
}
