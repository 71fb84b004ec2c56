package home

/**
 * Asks the host to show the add-card options as a popup list.
 */
data class OpenPopupList(val items: List<*>) : HomeEvent
