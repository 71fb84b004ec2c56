package app.usecase3

import app.coroutine2.CoroutineScopedTask
import repository.PayRepository

class ClearPaymentUseCase(
    private val payRepository: PayRepository
) : CoroutineScopedTask<Unit, Unit>() {

    /**
     * Takes no input; all clearing is delegated to PayRepository.clearPayment.
     */
    override suspend fun execute(param: Unit) {
        payRepository.clearPayment()
    }
}
