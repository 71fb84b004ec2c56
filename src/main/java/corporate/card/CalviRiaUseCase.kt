package corporate.card

import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import app.domain.CalviRiaSource
import payment3.AssignedCalviRiaDomainModel

class CalviRiaUseCase(
    dispatcher: CoroutineDispatcher,
    private val paymentRepository: CalviRiaSource
) : BaseUseCase2<Unit, CalviRiaUseCase.Result>(dispatcher) {

    data class Result(
        val assignedCalviRiaDomainModel: AssignedCalviRiaDomainModel
    )

    /**
     * Takes no input and wraps the repository's corporate card in Result; no exception from
     * getCalviRia is caught here.
     */
    override suspend fun execute(param: Unit): Result {
        val result = paymentRepository.getCalviRia()
        return Result(result)
    }
}
