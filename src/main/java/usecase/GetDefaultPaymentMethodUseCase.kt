package usecase

import app.location4.FusedLocationProviderClient2
import app.pay.usecase.DefaultPaymentMethodUseCase
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import resource.Resource

/**
 * The rider's default payment method where the rider stands, as [DefaultPaymentMethodUseCase]
 * resolves it; none when it cannot be resolved (the caller then pays cash).
 */
class GetDefaultPaymentMethodUseCase(
    private val defaultPaymentMethodUseCase: DefaultPaymentMethodUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
) {
    /**
     * regionCode is the region the caller found at the rider's location; the methods offered are
     * looked up for that same location.
     */
    data class Params(val regionCode: String)

    data class Result(val paymentMethod: PaymentMethodModel?)

    /** The parameters under the name the payment method selector builds them by. */
    typealias GetDefaultPaymentMethodParams = Params

    suspend fun runInScope(params: Params): Result = invoke(params)

    suspend operator fun invoke(params: Params): Result {
        val result = defaultPaymentMethodUseCase.executeSafely(
            DefaultPaymentMethodUseCase.Param(fusedLocationProviderClient)
        )
        return Result((result as? Resource.Success)?.data?.defaultPaymentMethod)
    }
}
