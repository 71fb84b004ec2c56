/*
 * Gives a region's payment methods: execute hands the region code to
 * PayRepository.getPaymentMethods and wraps the list, typed as app.locale.PaymentMethod, unchanged
 * in Result.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.locale.PaymentMethod
import repository.PayRepository

/**
 * The payment methods that a region offers, by its region code.
 */
class GetPaymentMethodsUseCase(
    private val payRepository: PayRepository,
) : CoroutineScopedTask<GetPaymentMethodsUseCase.GetPaymentMethodsParam, GetPaymentMethodsUseCase.Result>() {

    data class GetPaymentMethodsParam(
        val region: String,
    )

    data class Result(
        val paymentMethods: List<PaymentMethod>,
    )

    /**
     * No catch here; a repository failure leaves execute as an exception.
     */
    override suspend fun execute(i: GetPaymentMethodsParam): Result =
        Result(paymentMethods = payRepository.getPaymentMethods(i.region))
}
