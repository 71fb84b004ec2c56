package app.delivery

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.DeliveryApi
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel

class EstimatedPriceUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val tadaEventLogger: AnalyticsTracker
) : BaseUseCase<GetEstimatedPriceForAvailableRideProductsParameter, List<RideProductPriceModel>>(dispatcher) {

    override suspend fun execute(params: GetEstimatedPriceForAvailableRideProductsParameter): List<RideProductPriceModel> {
        // An exception from the quote call, or from the success tracking call, ends in failure
        // tracking and the error below.
        try {
            val result = deliveryDataSource.getDeliveryQuote(
                deliveryInfos = params.deliveryInfos,
                rideCouponCode = params.rideCouponCode,
                allowAutoApply = params.allowAutoApply,
                paymentMethodId = params.paymentItemUuid
            )
            tadaEventLogger.trackDeliveryProductSearch(
                params.deliveryInfos,
                true
            )
            return result
        } catch (e: Exception) {
            // Any failure falls through to the failure logging below
        }
        tadaEventLogger.trackDeliveryProductSearch(
            params.deliveryInfos,
            false
        )
        // error() throws IllegalStateException. Callers get this generic message, not the caught
        // exception.
        error("Failed to get estimationPriceAndOptionForRideCreator")
    }


    companion object
}
