package listitems

import io.cyvenor.tada.rider.model.RideDestination

/** A last destination in an idle screen's list, and what a tap on it does. */
data class DestinationItem(
    val destination: RideDestination,
    val onClick: () -> Unit,
)
