package home

import io.cyvenor.tada.rider.model.RideDestination
import io.cyvenor.tada.rider.view.main.request.MapRequest

/** The map activity hosting an idle screen, told what the rider tapped there. */
interface MapActionListener {
    /** Opens the ride request the tapped button asks for. */
    fun requestRide(request: MapRequest)

    /** A last destination was tapped; index is its position in the list shown. */
    fun selectDestination(index: Int, destination: RideDestination)
}
