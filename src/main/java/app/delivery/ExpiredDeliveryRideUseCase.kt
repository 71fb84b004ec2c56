/*
 * Decides from a ride and a current time in epoch millis whether the ride counts as expired. The
 * ride is returned only when three things hold: some delivery failed pickup for sender payment,
 * the drop-off time exists and is not before the cutoff, and tracking lookup finds nothing. Every
 * other case returns null.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import kotlinx.coroutines.CoroutineDispatcher
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ExpiredDeliveryRideUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
) : BaseUseCase<ExpiredDeliveryRideUseCase.Param, DeliveryRideResponse?>(dispatcher) {
    override suspend fun execute(params: Param): DeliveryRideResponse? {
        // The cutoff is currentTime shifted to UTC minus seven days; e.g. a current time on the
        // 10th gives a cutoff on the 3rd.
        val sevenDaysAgo =
            DateTime(params.currentTime).withZone(DateTimeZone.UTC).minusDays(7)
        val deliveryRideResponse = params.deliveryRideResponse

        val isReasonPaymentFailure = deliveryRideResponse.deliveries.any {
            it.reasonPickupFailStr == "SENDER_PICKUP_PAYMENT_FAILED"
        }
        val dropOffTime = deliveryRideResponse.rideDetail.dropOffTime

        // A missing drop-off, or one older than the cutoff, makes the result null.
        val isWaitingForReceiver =
            dropOffTime == null || dropOffTime.isBefore(sevenDaysAgo)
        deliveryDataSource.getDeliveryById(sevenDaysAgo.millis)

        return if (isReasonPaymentFailure && !isWaitingForReceiver) {
            val deliveryTracking =
                deliveryDataSource.getDeliveryTracking(deliveryRideResponse.rideId)
            if (deliveryTracking == null) {
                deliveryRideResponse
            } else {
                null
            }
        } else {
            null
        }
    }

    data class Param(
        val deliveryRideResponse: DeliveryRideResponse,
        val currentTime: Long
    )

    // The parameter under the name OrderDetailViewModel uses.
    typealias ExpiryCheckParam = Param
}
