/*
 * Fetches Adyen payment methods from the payment API for the region code that the ride API
 * reports.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.PaymentMethodApi
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.response.GetAdyenPaymentMethodsResponse
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher

class GetAdyenPaymentMethods(
    dispatcher: CoroutineDispatcher,
    private val payDataSource: PaymentMethodApi,
    private val rideDataSource: RideApi
): BaseUseCase<Unit, GetAdyenPaymentMethodsResponse>(dispatcher) {
    override suspend fun execute(parameters: Unit): GetAdyenPaymentMethodsResponse {
        // If getRegion() returns null, or its region or code is null, the Singapore region code is
        // used instead.
        val code = rideDataSource.getRegion()?.region?.code ?: Region.SINGAPORE.code
        return payDataSource.getAdyenPaymentMethods(code)
    }
}
