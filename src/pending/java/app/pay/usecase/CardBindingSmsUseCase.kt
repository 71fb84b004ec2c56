package app.pay.usecase

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingSMSParam
import kotlinx.coroutines.CoroutineDispatcher

class CardBindingSmsUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) :
    BaseUseCase<CardBindingSmsParam, CardBindingSmsResult>(dispatcher) {

    override suspend fun execute(param: CardBindingSmsParam): CardBindingSmsResult =
        requestCardBindingSMS(param)

    /**
     * Only the phone string is sent, but the whole phoneNumberData is returned with the response
     * so callers keep the number the SMS went to.
     */
    private suspend fun requestCardBindingSMS(param: CardBindingSmsParam): CardBindingSmsResult {
        val cardBindingSMSResponse = userDataSource.requestCardBindingSMS(
            CardBindingSMSParam(
                cardNumber = param.cardNumber,
                cvn = param.cvn2,
                phone = param.phoneNumberData.phone
            )
        )
        return CardBindingSmsResult(cardBindingSMSResponse, param.phoneNumberData)
    }
}
