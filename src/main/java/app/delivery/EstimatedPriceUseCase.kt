package app.delivery

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.DeliveryApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel

class EstimatedPriceUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val tadaEventLogger: AnalyticsTracker
) : BaseUseCase<GetEstimatedPriceForAvailableRideProductsParameter, List<RideProductPriceModel>>(dispatcher) {

    override suspend fun execute(params: GetEstimatedPriceForAvailableRideProductsParameter): List<RideProductPriceModel> {
        // An exception from the quote call, or from the success tracking call, other than
        // cancellation, ends in failure tracking and the error below.
        var failure: Exception? = null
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
            if (e is CancellationException) throw e
            // Any failure falls through to the failure logging below
            failure = e
        }
        tadaEventLogger.trackDeliveryProductSearch(
            params.deliveryInfos,
            false
        )
        // Throws IllegalStateException with this generic message, carrying the caught exception as
        // its cause.
        throw IllegalStateException("Failed to get estimationPriceAndOptionForRideCreator", failure)
    }


    companion object
}
