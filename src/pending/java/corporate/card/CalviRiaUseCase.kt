package corporate.card

import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import payment3.AssignedCalviRia
import payment.PaymentRepository

class CalviRiaUseCase(
    dispatcher: CoroutineDispatcher,
    private val paymentRepository: PaymentRepository
) : BaseUseCase2<Unit, CalviRiaUseCase.Result>(dispatcher) {

    data class Result(
        val assignedCalviRiaDomainModel: AssignedCalviRia
    )

    /**
     * Takes no input and wraps the repository's corporate card in Result; no exception from
     * getCalviRia is caught here.
     */
    override suspend fun doExecute(param: Unit): Result {
        val result = paymentRepository.getCalviRia()
        return Result(result)
    }
}
