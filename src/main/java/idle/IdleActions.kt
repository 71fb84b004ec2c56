package idle

import io.cyvenor.tada.rider.model.RideDestination
import io.cyvenor.tada.rider.view.main.IdleRequest

/** The activity hosting an idle screen, told what the rider tapped there. */
interface IdleActions {
    /** Opens the ride request the tapped button asks for. */
    fun requestRide(request: IdleRequest)

    /** A last destination was tapped; index is its position in the list shown. */
    fun onDestinationSelected(index: Int, destination: RideDestination)
}
