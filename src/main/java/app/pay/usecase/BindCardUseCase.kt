/*
 * Binds a card through the account API and, when the caller asked for it, makes the returned card
 * the default payment method. execute hands off to bindCard. bindCard rebuilds the binding param
 * before sending it and only then runs the default step, so the default is always set on the card
 * the server returned.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.app.param.CardBindingParam
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.CoroutineDispatcher

class BindCardUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase
) : BaseUseCase<BindCardUseCase.Param, BindCardUseCase.Result>(dispatcher) {

    /**
     * isDefaultPaymentChecked is nullable. Only true triggers the default step, so both null and
     * false skip it.
     */
    data class Param(
        val cardBindingParam: CardBindingParam,
        val isDefaultPaymentChecked: Boolean?
    )

    data class Result(
        val card: CardModel
    )

    override suspend fun execute(param: Param): Result {
        return bindCard(param)
    }

    /**
     * 카드 바인딩을 요청하고(CVN2가 비어 있으면 "000" 사용), 선택된 경우 기본 결제 수단으로 지정한다.
     */
    protected suspend fun bindCard(param: Param): Result {

        val cardBindingParam = param.cardBindingParam

        val card: CardModel
        // isBlank also matches whitespace-only input such as "  ", so that is sent as "000" too.
        // Every other field is passed through unchanged, in constructor order.
        CardBindingParam(
            cardBindingParam.cardNumber,
            if (cardBindingParam.cvn2.isBlank()) "000" else cardBindingParam.cvn2,
            cardBindingParam.expYear,
            cardBindingParam.expMonth,
            cardBindingParam.smsCode,
            cardBindingParam.orderId,
            cardBindingParam.phone,
            cardBindingParam.type
        ).apply {
            // card is a val first assigned inside apply. If requestCardBinding throws, the default
            // step and the return are never reached.
            card = userDataSource.requestCardBinding(this)
        }

        if (param.isDefaultPaymentChecked == true) {
            setDefaultPaymentMethodUseCase.executeSafely(
                SetDefaultPaymentMethodUseCase.Param(
                    true,
                    PaymentMethodType.Card(card)
                )
            )
        }

        return Result(card)

    }

}
