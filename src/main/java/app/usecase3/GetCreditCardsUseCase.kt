package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.domain.CardDomainModel
import app.mapping5.toCard
import repository.PayRepository

class GetCreditCardsUseCase(
    private val payRepository: PayRepository,
) : CoroutineScopedTask<GetCreditCardsUseCase.Param, List<CardDomainModel>>() {

    data class Param(
        val regionCode: String,
    )

    /** The parameter under the name the home view model builds it by. */
    typealias Params = Param

    /** The parameter under the name the payment method selector builds it by. */
    typealias GetCreditCardsParams = Param

    /**
     * Each card the repository returns for the region is mapped one to one, so an empty source
     * gives an empty list.
     */
    override suspend fun execute(param: Param): List<CardDomainModel> {
        return payRepository.getCreditCards(param.regionCode)
            .map { creditCard ->
                creditCard.toCard()
            }
    }
}
