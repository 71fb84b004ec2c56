/*
 * Registers a card from a setup intent id and the card's first digits, then optionally makes it
 * the default payment method. execute calls addCreditCard, which sends the request first and uses
 * the returned card for the default step. The default is therefore only attempted after
 * registration has returned.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.ThreeDSecureParam
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.CoroutineDispatcher

class SetupCardUseCase(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
) : BaseUseCase<SetupCardUseCase.Param, CardModel>(dispatcher) {


    /**
     * isDefaultPaymentChecked defaults to false, so callers that omit it never change the default
     * method.
     */
    data class Param(
        val isDefaultPaymentChecked: Boolean = false,
        val setupIntentId: String,
        val firstDigits: String
    )

    companion object {
        /** The param as the add-card view model names its fields: the setup intent, the default flag and the card's first digits. */
        fun SetupCardParam(sourceIntentId: String, isPrimaryCard: Boolean, bin: String) =
            Param(isDefaultPaymentChecked = isPrimaryCard, setupIntentId = sourceIntentId, firstDigits = bin)
    }

    override suspend fun execute(param: Param): CardModel {
        return addCreditCard(param)
    }

    /**
     * Stripe 3D Secure 정보로 카드를 등록하고, 선택된 경우 기본 결제 수단으로 지정한다.
     */
    protected suspend fun addCreditCard(param: Param): CardModel {

        // The "stripe_3d2" tag is fixed, so every card added here is sent with the same type. The
        // arguments are positional, so their order must match ThreeDSecureParam's constructor.
        val card = payDataSource.addCreditCard(
            ThreeDSecureParam(
                "stripe_3d2",
                param.setupIntentId,
                param.firstDigits
            )
        )

        if (param.isDefaultPaymentChecked) {
            setDefaultPaymentMethodUseCase.executeSafely(
                SetDefaultPaymentMethodUseCase.Param(
                    true,
                    PaymentMethodType.Card(card)
                )
            )
        }

        return card
    }

}
