package io.cyvenor.tada.rider.view.main

/** A notice about the ride or its driver, shown once per ride id. */
sealed class DriverDialogEvent {
    abstract val rideId: String

    data class DriverNotice(
        override val rideId: String,
        val title: String?,
        val message: String?,
        val imageUrl: String?,
        val buttonText: String?,
        val subText: String?
    ) : DriverDialogEvent()

    data class RideNotice(
        override val rideId: String,
        val title: String?,
        val message: String?,
        val imageUrl: String?,
        val buttonText: String?
    ) : DriverDialogEvent()
}
