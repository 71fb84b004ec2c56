/*
 * Fetches Adyen card details for the given detail map through the payment API and returns the
 * card. When the caller asks, it first marks that card as the default payment method; that step
 * runs after the fetch because it needs the returned card.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import io.cyvenor.tada.rider.data.legacy.app.param.GetAdyenPaymentDetailParam
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.CoroutineDispatcher

class GetPaymentDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase
) : BaseUseCase<GetPaymentDetailUseCase.Param, GetPaymentDetailUseCase.Result>(dispatcher) {

    data class Param(
        val isDefaultPaymentChecked: Boolean,
        val details: Map<String, String>
    )

    data class Result(
        val cardModel: CardModel
    )

    override suspend fun execute(param: Param): Result = fetchAndSetDefault(param)

    protected suspend fun fetchAndSetDefault(param: Param): Result {
        val response = payDataSource.getAdyenPaymentDetail(GetAdyenPaymentDetailParam(param.details))
        val defaultPaymentChecked = param.isDefaultPaymentChecked
        /**
         * The first Param argument is always true here; the flag only decides whether the
         * set-default call is made at all.
         */
        if (defaultPaymentChecked) setDefaultPaymentMethodUseCase.executeSafely(SetDefaultPaymentMethodUseCase.Param(true, PaymentMethodType.Card(response)))

        return Result(response)
    }
}
