/*
 * Passes the parcel id to the delivery API's parcel-location call and returns its response
 * unchanged. Errors from that call are not caught here and reach the caller.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.delivery.ParcelLocationParameters
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.response.GetParcelLocationResponse

class ParcelLocationUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryApi
): BaseUseCase<ParcelLocationParameters, GetParcelLocationResponse>(dispatcher) {
    /**
     * Only parcelId is read from params.
     */
    override suspend fun execute(params: ParcelLocationParameters): GetParcelLocationResponse {
        return deliveryRepository.getParcelLocation(params.parcelId)
    }
}
