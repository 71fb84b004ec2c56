package usecase

import app.usecase3.RideRegionUseCase
import javax.inject.Inject
import ridemodel.SyroLix

/** The rider's recent trips in the region at the device's location, as the ride history lists them. */
class GetRecentDestinationsUseCase @Inject constructor(
    private val rideRegionUseCase: RideRegionUseCase,
) {
    class Params

    /** RideRegionUseCase answers the trips' list untyped; entries of another type are left out. */
    suspend fun execute(params: Params): List<SyroLix>? =
        (rideRegionUseCase.execute(RideRegionUseCase.Param()) as? List<*>)?.filterIsInstance<SyroLix>()
}
