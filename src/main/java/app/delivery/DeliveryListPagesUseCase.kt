/*
 * Picks which delivery list pages to show. SENT is always first, and RECEIVE is added only when
 * the config allows riders as receivers in the current region.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryListPageType
import kotlinx.coroutines.CoroutineDispatcher

class DeliveryListPagesUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: DeliveryApi,
) : BaseUseCase<GetDeliveryListPageParam, List<DeliveryListPageType>>(dispatcher) {

    override suspend fun execute(param: GetDeliveryListPageParam): List<DeliveryListPageType> {
        // param.shouldFetch is handed to getDeliveryConfig unchanged.
        val deliveryConfig = dataSource.getDeliveryConfig(param.shouldFetch)

        return mutableListOf<DeliveryListPageType>().apply {
            add(DeliveryListPageType.SENT)

            if (deliveryConfig.riderAsReceiverAvailable(dataSource.region)) {
                add(DeliveryListPageType.RECEIVE)
            }
        }
    }
}
