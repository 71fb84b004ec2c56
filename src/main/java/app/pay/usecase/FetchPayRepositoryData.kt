package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodRepository
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import kotlinx.coroutines.CoroutineDispatcher

class FetchPayRepositoryData(
    dispatcher: CoroutineDispatcher,
    private val payRepository: PaymentMethodRepository
) : BaseUseCase<Unit, List<CardModel>>(dispatcher) {

    /**
     * Returns the repository's payment methods (the saved cards) as they come.
     */
    override suspend fun execute(parameters: Unit) = payRepository.getPaymentMethods()
}
