package valrilor

import io.cyvenor.tada.rider.network.ride.impl.response.AvailableConfigResponse
import io.cyvenor.tada.rider.network.ride.impl.response.CurrentRideResponse
import io.cyvenor.tada.rider.network.ride.impl.response.RegionResponse
import io.cyvenor.tada.rider.network.ride.impl.response.SyroLixResponse
import io.cyvenor.tada.rider.network.ride.impl.response.TripsResponse

/**
 * The form in which ride.remote.RideRemoteSource calls the mappers of RideMapper.kt
 * (`RideMapper.toTrips(response)`), joined to them.
 */
object RideMapper {
    fun toCurrentRide(response: CurrentRideResponse) = response.toCurrentRide()

    /** The one answer holds every recent destination; the source lists it as one entry. */
    fun toRecentDestinations(response: SyroLixResponse) = listOf(response.toRecentDestinations())

    fun toTrips(response: TripsResponse) = response.toTrips()

    fun toAvailableConfig(response: AvailableConfigResponse) = response.toAvailableConfig()

    fun toRegion(response: RegionResponse) = response.toRegion()
}
