/*
 * Builds the priced ride products for a delivery by running two requests concurrently on the IO
 * dispatcher. One fetches the ride products available for the region and priority, and the other
 * fetches a quote for the delivery infos. Only quote entries whose product id is in the available
 * set are kept. An analytics event records whether the quote succeeded.
 */
package app.delivery

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.core.domain.delivery.GetAvailableRideProductsByEstimatedPriceParameters
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class RideProductsByPriceUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val tadaEventLogger: AnalyticsTracker,
) : BaseUseCase<GetAvailableRideProductsByEstimatedPriceParameters, List<RideProductPriceModel>>(dispatcher) {

    override suspend fun execute(parameters: GetAvailableRideProductsByEstimatedPriceParameters): List<RideProductPriceModel> = withContext(
        Dispatchers.IO,
    ) {
        val availableRideProductsDeferred = async {
            deliveryDataSource.getAvailableRideProducts(
                parameters.region,
                parameters.deliveryPriority,
            )
        }
        // If this fails, the sibling request is cancelled and withContext rethrows the
        // IllegalStateException.
        val estimationPricesDeferred = async {
            try {
                deliveryDataSource.getDeliveryQuote(
                    parameters.deliveryInfos,
                    parameters.rideCouponCode,
                    parameters.allowAutoApply,
                    parameters.paymentItemUuid,
                ).also {
                    tadaEventLogger.trackDeliveryProductSearch(parameters.deliveryInfos, true)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown as is, so it is neither logged as a failed search nor
                // wrapped.
                if (e is CancellationException) throw e
                tadaEventLogger.trackDeliveryProductSearch(parameters.deliveryInfos, false)
                throw IllegalStateException("Failed to get estimationPriceAndOptionForRideCreator", e)
            }
        }
        val availableRideProducts = availableRideProductsDeferred.await()
        // Indexing by id makes each quote check a single map lookup; duplicate ids keep the last
        // product.
        val idsToAvailableRideProduct = availableRideProducts.associateBy { it.id }
        estimationPricesDeferred.await().filter {
            idsToAvailableRideProduct.containsKey(it.rideProduct.id)
        }
    }

    companion object
}
