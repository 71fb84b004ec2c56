/*
 * Sets the user's default payment method. A checked request stores the given method and an
 * unchecked one stores cash instead. The choice is converted to a payment method model and saved
 * through the pay repository. Unless the caller opts out, the repository's local state is then
 * reset.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import payment3.PaymentMethod2
import app.mapping5.toPaymentMethod
import app.resource.ResourceHelper
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.data.payment.getMainText
import kotlinx.coroutines.CoroutineDispatcher
import repository.PayRepository

class SetDefaultPaymentMethodUseCase(
    dispatcher: CoroutineDispatcher,
    private val payRepository: PayRepository,
    private val resourceProvider: ResourceHelper
) : BaseUseCase<SetDefaultPaymentMethodUseCase.Param, Unit>(dispatcher) {

    /**
     * needToUpdateSelectedPaymentMethod defaults to true, so callers that omit it also get the
     * local reset.
     */
    data class Param(
        val isChecked: Boolean,
        val item: PaymentMethodType,
        val needToUpdateSelectedPaymentMethod: Boolean = true
    )

    override suspend fun execute(param: Param) =
        setDefaultPaymentMethod(param)

    // The param under the form the payment method dialog builds it in; reverseDefaultPayment
    // is the switch's checked state.
    companion object {
        fun SetDefaultPaymentParam(
            newPaymentMethodType: PaymentMethodType,
            reverseDefaultPayment: Boolean,
            isNeedToUpdate: Boolean,
        ) = Param(
            isChecked = reverseDefaultPayment,
            item = newPaymentMethodType,
            needToUpdateSelectedPaymentMethod = isNeedToUpdate,
        )
    }

    private suspend fun setDefaultPaymentMethod(param: Param) {
        // When unchecked, the default falls back to cash
        val item: PaymentMethodType = if (!param.isChecked) {
            val method = PaymentMethod2.CASH
            PaymentMethodType.Others(
                paymentMethod = method,
                mainText = getMainText(method, resourceProvider)
            )
        } else {
            param.item
        }

        // The chosen item is converted to the model and then to a payment method before the
        // repository stores it.
        payRepository.updatePaymentMethod(
            PaymentMethodType
                .toModel(item)
                .toPaymentMethod()
        )
        // Returning here keeps the stored default but skips resetLocalState.
        if (!param.needToUpdateSelectedPaymentMethod) {
            return
        }
        payRepository.resetLocalState()
    }
}
