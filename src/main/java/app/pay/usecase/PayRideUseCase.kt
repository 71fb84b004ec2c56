/*
 * Pays for a ride by passing the ride id, the method string and the optional item uuid to the ride
 * API. Whatever the API returns is the result, typed as Any?.
 */
package app.pay.usecase

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.data.legacy.app.param.PayRideParam
import kotlinx.coroutines.CoroutineDispatcher

class PayRideUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
) : BaseUseCase<PayRideParameters, Any?>(dispatcher) {

    override suspend fun execute(param: PayRideParameters) =
        payRide(param)

    private suspend fun payRide(param: PayRideParameters) =
        rideDataSource.payRide(
            param.rideId,
            PayRideParam(
                paymentMethod = param.paymentMethodStr,
                paymentItemUuid = param.paymentItemUuid
            )
        )
}
