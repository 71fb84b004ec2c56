package usecase

import app.domain.CurrentRideDomainModel
import app.mapping5.toPaymentInfo
import repository.RideRepository

/**
 * The rider's rides as the server has them now: the ongoing one, the last finished one still
 * unpaid or unrated, and the next reservation. Each may be absent.
 */
class GetCurrentRideUseCase(
    private val rideRepository: RideRepository,
) {
    suspend operator fun invoke(params: Unit): CurrentRideDomainModel =
        rideRepository.getCurrentRide().toPaymentInfo()

    /** The same call under the name the home view model makes it by. */
    suspend fun execute(params: Unit): CurrentRideDomainModel = invoke(params)
}
