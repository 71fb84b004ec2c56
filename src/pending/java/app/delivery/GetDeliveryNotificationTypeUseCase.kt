package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.core.domain.delivery.GetDeliveryNotificationTypeParam
import kotlinx.coroutines.CoroutineDispatcher

class GetDeliveryNotificationTypeUseCase(
        private val coroutineDispatcher: CoroutineDispatcher,
        private val deliveryDataSource: DeliveryApi
) : BaseUseCase<GetDeliveryNotificationTypeParam, Any>(
        coroutineDispatcher
) {
    /**
     * The region code comes from the data source at call time, not from param. User types are sent
     * as their codes.
     */
    override suspend fun execute(param: GetDeliveryNotificationTypeParam): Any =
            deliveryDataSource.estimateDeliveryFare(param.userType.map { it.code }, param.lang, deliveryDataSource.getRegion().code)
}
