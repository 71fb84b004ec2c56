package livelocation

import app.channel.LocationSharingState

/** The live-location button on the ride panel: the sharing switch it shows. */
data class LiveLocationButtonState(val status: LocationSharingState) {
    val buttonState: LocationSharingState
        get() = status
}
