package currentride

import ridecard.RideCardUiModel

/** The home screen's card of the rider's current ride: the ride's id and what the card shows. */
data class CurrentRideCard(
    val rideId: String,
    val card: RideCardUiModel,
)
