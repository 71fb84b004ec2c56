/*
 * Picks the rider's default card from a given card list by matching each card's uuid against the
 * default id stored in the pay repository. An empty list returns early, before the repository is
 * read. A non-empty list with no matching card yields a result asking for a default card to be
 * set.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.domain.CardDomainModel
import repository.PayRepository

class DefaultCardUseCase(
    private val payRepository: PayRepository,
) : CoroutineScopedTask<DefaultCardUseCase.Param, DefaultCardUseCase.DefaultCardResult>() {

    data class Param(
        val regionCode: String,
        val cardList: List<CardDomainModel>,
    )


    sealed interface DefaultCardResult {
        data class Success(val card: CardDomainModel) : DefaultCardResult
        data object NoCardRegister : DefaultCardResult
        data object NeedSetDefaultCard : DefaultCardResult
    }

    override suspend fun execute(param: Param): DefaultCardResult {
        // 카드 리스트가 1건도 없으면 카드 등록이 필요합니다.
        if (param.cardList.isEmpty()) {
            return DefaultCardResult.NoCardRegister
        }
        // 저장된 기본 카드 UUID 를 가져옵니다.
        val defaultCardUuid = payRepository.getDefaultCardUuid()
        // UUID 가 일치하는 카드가 없으면 기본 카드 설정이 필요합니다.
        return param.cardList.firstOrNull {
            // If several cards share the stored uuid, the first one in list order is returned.
            it.uuid == defaultCardUuid
        }?.let {
            DefaultCardResult.Success(it)
        } ?: run {
            DefaultCardResult.NeedSetDefaultCard
        }
    }
}
