package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.domain.PaymentInfo
import app.mapping5.toPaymentInfo
import repository.RideRepository

class RideDetailUseCase(
    private val rideRepository: RideRepository,
) : CoroutineScopedTask<Unit, PaymentInfo>() {

    /**
     * Takes no input and reads only the ride the repository reports as current.
     */
    override suspend fun execute(param: Unit): PaymentInfo {
        return rideRepository.getCurrentRide().toPaymentInfo()
    }
}
