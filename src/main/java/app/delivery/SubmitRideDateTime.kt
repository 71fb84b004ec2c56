/*
 * Use case that sends a ride's chosen date and time to the delivery API through
 * updateDeliveryStatus and returns nothing.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import kotlinx.coroutines.CoroutineDispatcher

class SubmitRideDateTime(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi
) : BaseUseCase<SubmitRideDateTime.Param, Unit>(dispatcher) {

    override suspend fun execute(param: Param) {
        deliveryDataSource.updateDeliveryStatus(param.rideId, param.dateTimeMilliSec)
    }

    /**
     * dateTimeMilliSec is the chosen time in milliseconds, passed on unchanged with the ride id.
     */
    data class Param(val rideId: String, val dateTimeMilliSec: Long)

    // The parameter under the name OrderDetailViewModel uses.
    typealias Parameters = Param
}
