/*
 * Requests an SMS for binding a card by sending the card number, CVN2 and phone to the account
 * API. It then returns the API's response paired with the caller's phone data, so the next step
 * gets both.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingSMSParam
import kotlinx.coroutines.CoroutineDispatcher

class CardBindingSmsUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) :
    BaseUseCase<CardBindingSMSUseCaseParam, CardBindingSMSUseCaseResponse>(dispatcher) {

    override suspend fun execute(param: CardBindingSMSUseCaseParam): CardBindingSMSUseCaseResponse =
        requestCardBindingSMS(param)

    private suspend fun requestCardBindingSMS(param: CardBindingSMSUseCaseParam): CardBindingSMSUseCaseResponse {
        val cardBindingSMSResponse = userDataSource.requestCardBindingSMS(
            CardBindingSMSParam(
                card_number = param.cardNumber,
                cvn2 = param.cvn2,
                phone = param.phoneNumberData.phone
            )
        )
        // The whole phone data object is handed back, not just the phone string that was sent.
        return CardBindingSMSUseCaseResponse(cardBindingSMSResponse, param.phoneNumberData)
    }
}
