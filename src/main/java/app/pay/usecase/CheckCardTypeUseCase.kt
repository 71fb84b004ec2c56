/*
 * Checks a card's type by passing its number and brand to the payment API. The API's answer is
 * returned as Any, so callers must cast it to whatever type they expect.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import io.cyvenor.tada.rider.data.legacy.app.param.CheckCardParam
import kotlinx.coroutines.CoroutineDispatcher

class CheckCardTypeUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
) : BaseUseCase<CheckCardTypeParameters, Any>(dispatcher) {

    override suspend fun execute(param: CheckCardTypeParameters): Any {
        return checkCardType(param)
    }

    protected suspend fun checkCardType(param: CheckCardTypeParameters): Any {
        return payDataSource.checkCardType(
            CheckCardParam(
                param.cardNumber,
                param.brand
            )
        )
    }

}
