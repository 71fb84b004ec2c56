package mapstate

/** The delivery map search's state: whether a reverse geocoding request is running. */
data class MapState(
    val loading: Boolean = false,
)
