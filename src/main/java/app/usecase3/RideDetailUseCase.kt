package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.domain.CurrentRideDomainModel
import app.mapping5.toPaymentInfo
import repository.RideRepository

class RideDetailUseCase(
    private val rideRepository: RideRepository,
) : CoroutineScopedTask<Unit, CurrentRideDomainModel>() {

    /**
     * Takes no input and reads only the ride the repository reports as current.
     */
    override suspend fun execute(param: Unit): CurrentRideDomainModel {
        return rideRepository.getCurrentRide().toPaymentInfo()
    }
}

/** The rider's current rides under the name the booking screen takes the use case by. */
typealias CurrentRideUseCase = RideDetailUseCase
