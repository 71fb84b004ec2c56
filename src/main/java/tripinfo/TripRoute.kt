package tripinfo

import io.cyvenor.tada.rider.view.history.tripdetail.StopUiModel

/** A trip's stops in order: pick-up, the stops on the way, then the drop-off. */
data class TripRoute(val stops: List<StopUiModel>)
