package lk

import app.ride.GetRideUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import resource.Resource

/** The ride as the server holds it now, by its id. */
class RideLocationUseCase(private val getRideUseCase: GetRideUseCase) {

    data class RideIdParam(val rideId: String)

    suspend fun execute(param: RideIdParam): Resource<RideModel> =
        getRideUseCase.executeSafely(GetRideUseCase.Param(param.rideId))
}
