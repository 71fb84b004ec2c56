package app.delivery

import app.data.DeliveryRepository2
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The delivery use case that ProvidersModule builds on DeliveryRepository2 and OrderDetailViewModel
 * receives as its message-template builder; nothing calls a member of it.
 */
class StubDeliveryUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val deliveryRepository: DeliveryRepository2,
)
