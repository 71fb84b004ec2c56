package ao

/** The delivery tracker's state: its status header and the addresses below it, in order. */
data class TrackerState(
    val deliveryHeader: TrackerHeader,
    val ridLocations: List<TrackerLocation>,
)

/** The tracker's status line: its icon and text resources, whether it is a direct delivery, and its time. */
data class TrackerHeader(
    val icon: Int,
    val title: Int,
    val isDirect: Boolean,
    val time: String?,
)

/** One address of the tracker; the first flag tells a pick-up from a drop-off. */
data class TrackerLocation(
    val isPickUp: Boolean,
    val address: String,
)
