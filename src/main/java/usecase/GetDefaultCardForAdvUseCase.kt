package usecase

import app.domain.CardDomainModel
import app.usecase3.DefaultCardUseCase

/**
 * Which card a booking ahead is paid with: the rider's default card among the region's cards.
 * No card at all, or cards without a default, leave the booking without one.
 */
class GetDefaultCardForAdvUseCase(
    private val defaultCardUseCase: DefaultCardUseCase,
) {
    data class Params(val regionCode: String, val cards: List<CardDomainModel>)

    sealed interface Result {
        // The rider has no card registered.
        data object NoCard : Result

        // There are cards, but none is set as the default.
        data object Unavailable : Result

        data class Available(val card: CardDomainModel) : Result
    }

    suspend fun execute(params: Params): Result =
        when (val result = defaultCardUseCase.execute(DefaultCardUseCase.Param(params.regionCode, params.cards))) {
            DefaultCardUseCase.DefaultCardResult.NoCardRegister -> Result.NoCard
            DefaultCardUseCase.DefaultCardResult.NeedSetDefaultCard -> Result.Unavailable
            is DefaultCardUseCase.DefaultCardResult.Success -> Result.Available(result.card)
        }
}
