package domain

/** The driver card of the ride panel: whether it can be opened, and what it shows. */
data class DriverCardInfo(val state: DriverCardState, val mode: DriverCardMode)

enum class DriverCardState {
    ENABLED,
    DISABLED,
}

enum class DriverCardMode {
    Ride,
    Default,
}
