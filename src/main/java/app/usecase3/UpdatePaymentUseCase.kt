/*
 * Saves the chosen payment method, or cash when the choice is unchecked, by converting the method
 * type and mapping it to the repository's payment method.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import payment3.PaymentMethod2
import app.mapping5.PaymentMethodMapper
import repository.PayRepository
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

class UpdatePaymentUseCase(
    private val payRepository: PayRepository
) : CoroutineScopedTask<UpdatePaymentUseCase.Param, Unit>() {

    data class Param(
        val isChecked: Boolean,
        val item: PaymentMethodType
    )

    companion object {
        /** The parameters in the order the home view model gives them: the method, then whether it is checked. */
        @Suppress("FunctionName")
        fun Params(item: PaymentMethodType, isChecked: Boolean) = Param(isChecked, item)
    }

    override suspend fun execute(param: Param) {
        // Example: Params(item = a card type, isChecked = false) ignores the card and saves a cash
        // Others item; with isChecked = true the given item itself is converted and saved.
        val paymentMethodType = if (!param.isChecked) {
            //현금으로 바꿔준다.
            val currentMethod = PaymentMethod2.CASH
            val itemCash = PaymentMethodType.Others(
                paymentMethod = currentMethod,
                mainTextRes = currentMethod.mainTextRes()
            )
            PaymentMethodType.converter.convert(itemCash)
        } else {
            PaymentMethodType.converter.convert(param.item)
        }
        payRepository.updatePayment(
            PaymentMethodMapper.toPaymentMethod(paymentMethodType)
        )
    }
}
