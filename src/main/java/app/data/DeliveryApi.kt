package app.data

import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryRateParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryToggleNotificationTypeParam
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryTagResponse
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

/**
 * deliveryId is a String in most methods but a long in getDeliveryById. getRegion returns a Region
 * directly, without suspending.
 */
interface DeliveryApi {
    suspend fun getReceiveDelivery(page: Int, size: Int, startDate: String, endDate: String, statuses: List<String>?): Any

    suspend fun postDeliveryRate(deliveryId: String, deliveryRateParam: DeliveryRateParam): Any

    suspend fun getParcelLocation(deliveryId: String): Any

    suspend fun receiverMe(): Any

    suspend fun estimateDeliveryFare(locations: List<String>, regionCode: String, carType: String): Any

    suspend fun getDeliveryById(deliveryId: Long)

    suspend fun getMyDeliveryRides(page: Int, size: Int, startDate: String, endDate: String, keyword: String, statuses: List<String>): Any

    /**
     * isReturn may be null.
     */
    suspend fun getDeliveryQuote(locations: List<Any>, regionCode: String, isReturn: Boolean?, carType: String): Any

    suspend fun getDeliveryFeatures(forceRefresh: Boolean): Sender

    fun getRegion(): RegionModel

    suspend fun getSenderPaymentMethods(): Any

    suspend fun getDeliveryRideAsSuspend(rideCode: String, forceRefresh: Boolean): Any

    suspend fun postSenderNotificationType(deliveryId: String, deliveryToggleNotificationTypeParam: DeliveryToggleNotificationTypeParam): Any

    suspend fun createAndBookDelivery(deliveryBulkCreateAndBookParam: DeliveryBulkCreateAndBookParam): Any

    suspend fun getDeliveryConfig(forceRefresh: Boolean = true): DeliveryConfigResponse

    suspend fun getDeliveryTag(regionCode: String, tags: List<String>): DeliveryTagResponse

    suspend fun getAvailableRideProducts(senderId: String, locationId: String): Any

    suspend fun getDelivery(deliveryId: String): Any

    suspend fun postReceiverNotificationType(deliveryId: String, deliveryToggleNotificationTypeParam: DeliveryToggleNotificationTypeParam): Any

    suspend fun updateDeliveryStatus(deliveryId: String, statusId: Long)

    suspend fun getRideParcelLocations(rideCode: String): Any

    suspend fun getDeliveryTracking(deliveryId: String): Any
}
