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

/** The payment choices kept on the device, forgotten (the selection, cached options and default). */
private fun PayRepository.clearPayment() = clearLocalData()

/** The same use case under the name the booking screen takes it by. */
typealias PaymentResetUseCase = ClearPaymentUseCase
