/*
 * Looks up the payment methods of a region: execute passes the region code straight to
 * PayRepository.getPaymentMethods and wraps the returned list in Result, with no filtering or
 * caching.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import payment3.PaymentMethod2
import repository.PayRepository

/** The payment methods offered in a region. */
class GetAvailablePaymentMethodUseCase(
    private val payRepository: PayRepository
) : CoroutineScopedTask<GetAvailablePaymentMethodUseCase.GetAvailablePaymentMethodParams, GetAvailablePaymentMethodUseCase.Result>() {

    data class GetAvailablePaymentMethodParams(val region: String)

    data class Result(val paymentMethods: List<PaymentMethod2>)

    /**
     * Nothing is caught here, so a failing repository call ends execute with its exception.
     */
    override suspend fun execute(i: GetAvailablePaymentMethodParams): Result =
        Result(payRepository.getPaymentMethods(i.region))
}
