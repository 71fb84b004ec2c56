package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.delivery.ParcelLocationParameters as PaymentMethodMapper2
import kotlinx.coroutines.CoroutineDispatcher

class ParcelLocationUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryApi
): BaseUseCase<PaymentMethodMapper2, Any>(dispatcher) {
    /**
     * Only parcelId is read from params, and the location comes back as Any.
     */
    override suspend fun execute(params: PaymentMethodMapper2): Any {
        return deliveryRepository.getParcelLocation(params.parcelId)
    }
}
