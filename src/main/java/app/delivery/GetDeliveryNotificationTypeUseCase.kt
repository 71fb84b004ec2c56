/*
 * Fetches delivery notification types for the requested user types and language. execute maps each
 * user type to its code and passes those codes, the language and the data source's current region
 * code to estimateDeliveryFare, returning its list unchanged.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.core.domain.delivery.GetDeliveryNotificationTypeParam
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryNotificationTypesResponse

class GetDeliveryNotificationTypeUseCase(
        private val coroutineDispatcher: CoroutineDispatcher,
        private val deliveryDataSource: DeliveryApi
) : BaseUseCase<GetDeliveryNotificationTypeParam, List<DeliveryNotificationTypesResponse>>(
        coroutineDispatcher
) {
    override suspend fun execute(param: GetDeliveryNotificationTypeParam): List<DeliveryNotificationTypesResponse> =
            deliveryDataSource.estimateDeliveryFare(param.userType.map { it.code }, param.lang, deliveryDataSource.getRegion().code)
}
