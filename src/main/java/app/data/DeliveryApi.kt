/*
 * Declares the delivery calls: received and sent deliveries page by page over a date range,
 * rating, parcel locations, quotes and booking, sender and receiver notification toggles, and the
 * delivery config, tags and features. All members suspend except getRegion, which hands back the
 * delivery region at once. IsSameRegionUseCase compares that region's code with the country of the
 * region found at the device location. CreateAndBookDeliveryUseCase calls createAndBookDelivery
 * and then logs the priority of the first delivery.
 */
package app.data

import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPaymentOption
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.Receiver
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryNotificationTypesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryToggleNotificationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetParcelLocationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideParcelLocationsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MyDeliveryRidesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReceiveDeliveriesResponse
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryRateParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryToggleNotificationTypeParam
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryTagResponse
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

interface DeliveryApi {
    /**
     * statuses is nullable here but not in getMyDeliveryRides; page and size pick the slice, and
     * startDate and endDate come as strings, not typed dates.
     */
    suspend fun getReceiveDelivery(page: Int, size: Int, startDate: String, endDate: String, statuses: List<String>?): ReceiveDeliveriesResponse

    suspend fun postDeliveryRate(deliveryId: String, deliveryRateParam: DeliveryRateParam): Delivery

    suspend fun getParcelLocation(deliveryId: String): GetParcelLocationResponse

    suspend fun receiverMe(): Receiver

    /**
     * Takes the locations as ints and answers with a list of DeliveryNotificationTypesResponse.
     */
    suspend fun estimateDeliveryFare(locations: List<Int>, regionCode: String, carType: String): List<DeliveryNotificationTypesResponse>

    /**
     * Returns Unit, so the caller gets nothing back; getDelivery takes the id as a String and
     * answers with the Delivery.
     */
    suspend fun getDeliveryById(deliveryId: Long)

    suspend fun getMyDeliveryRides(page: Int, size: Int, startDate: String, endDate: String, keyword: String, statuses: List<String>): MyDeliveryRidesResponse

    /**
     * isReturn may be null.
     */
    suspend fun getDeliveryQuote(deliveryInfos: List<DeliveryEstimationPrice>, rideCouponCode: String?, allowAutoApply: Boolean?, paymentMethodId: String?): List<RideProductPriceModel>

    /**
     * forceRefresh has no default here, unlike getDeliveryConfig.
     */
    suspend fun getDeliveryFeatures(forceRefresh: Boolean): Sender

    /**
     * Not a suspend call; the region extension property of the delivery package reads it.
     */
    fun getRegion(): Region

    suspend fun getSenderPaymentMethods(): DeliveryPaymentOption

    suspend fun getDeliveryRideAsSuspend(rideCode: String, forceRefresh: Boolean): DeliveryRideResponse

    suspend fun postSenderNotificationType(deliveryId: String, deliveryToggleNotificationTypeParam: DeliveryToggleNotificationTypeParam): DeliveryToggleNotificationResponse

    suspend fun createAndBookDelivery(deliveryBulkCreateAndBookParam: DeliveryBulkCreateAndBookParam): DeliveryRideResponse

    /**
     * Defaults to true, so a call without arguments asks for a refreshed config.
     */
    suspend fun getDeliveryConfig(forceRefresh: Boolean = true): DeliveryConfigResponse

    /**
     * tags defaults to an empty list, so a call may give only the region code.
     */
    suspend fun getDeliveryTag(regionCode: String, tags: List<String> = emptyList()): DeliveryTagResponse

    suspend fun getAvailableRideProducts(senderId: String, locationId: String): List<RideProductModel>

    suspend fun getDelivery(deliveryId: String): Delivery

    /**
     * Takes the same param and response types as postSenderNotificationType, for the receiver
     * side.
     */
    suspend fun postReceiverNotificationType(deliveryId: String, deliveryToggleNotificationTypeParam: DeliveryToggleNotificationTypeParam): DeliveryToggleNotificationResponse

    /**
     * statusId is a Long while deliveryId is a String; nothing comes back.
     */
    suspend fun updateDeliveryStatus(deliveryId: String, statusId: Long)

    suspend fun getRideParcelLocations(rideCode: String): GetRideParcelLocationsResponse

    /**
     * Answers with Any?, so callers must cast the result and handle null themselves.
     */
    suspend fun getDeliveryTracking(deliveryId: String): Any?
}
