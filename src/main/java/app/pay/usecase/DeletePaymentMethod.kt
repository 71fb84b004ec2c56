/*
 * Deletes a saved card or ABA account through the payment API. When the caller marks the method as
 * the default, it first runs the default-method use case with false.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.CoroutineDispatcher

class DeletePaymentMethod(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase
): BaseUseCase<DeletePaymentMethod.Param, Unit>(dispatcher) {
    companion object {}

    override suspend fun execute(parameters: Param) {
        val paymentMethod = parameters.pm
        // This step runs before the delete call, through executeSafely.
        if (parameters.isDefaultPaymentChecked) {
            setDefaultPaymentMethodUseCase.executeSafely(
                SetDefaultPaymentMethodUseCase.Param(false, paymentMethod)
            )
        }

        // Only Card and AbaPay can be deleted. Any other type throws IllegalStateException from
        // error(), and by then the default step may already have run.
        when(paymentMethod) {
            is PaymentMethodType.Card -> {
                payDataSource.deleteCreditCard(paymentMethod.card)
            }
            is PaymentMethodType.AbaPay -> {
                payDataSource.deleteAbaAccount(paymentMethod.abaAccount.id)
            }
            else -> {
                error("this payment method can't be deleted")
            }
        }
    }

    // The name the payment manager builds its Param by.
    typealias DeletePaymentParam = Param

    data class Param(
        val pm: PaymentMethodType,
        val isDefaultPaymentChecked: Boolean,
    )
}
