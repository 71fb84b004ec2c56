package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodRepository
import kotlinx.coroutines.CoroutineDispatcher

class FetchPayRepositoryData(
    dispatcher: CoroutineDispatcher,
    private val payRepository: PaymentMethodRepository
) : BaseUseCase<Unit, Any>(dispatcher) {

    /**
     * Returns the repository's payment methods as they come, typed as Any.
     */
    override suspend fun execute(parameters: Unit) = payRepository.getPaymentMethods()
}
