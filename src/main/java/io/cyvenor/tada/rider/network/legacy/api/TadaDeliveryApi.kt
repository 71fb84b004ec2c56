/*
 * Declares the Retrofit contract for the delivery backend: each annotated method becomes one HTTP
 * call, with the path, path segments, query string and JSON body taken from its annotations and
 * the reply deserialized into the return type. Methods that return a plain type are suspend
 * functions that send the request when called and throw on a non-2xx reply. Methods that return
 * Observable send nothing until subscribed and need an RxJava call adapter on the Retrofit
 * instance. Every path begins with a slash, so Retrofit resolves it from the base URL's host root
 * rather than appending it to a base path.
 */
package io.cyvenor.tada.rider.network.legacy.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPaymentOption
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.Receiver
import io.cyvenor.tada.rider.data.legacy.app.RideProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideProductPriceModel
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.SenderWithToken
import io.cyvenor.tada.rider.data.legacy.app.param.BuildMessageTemplateRequestParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryBulkCreateAndBookParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPriceParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryRateParam
import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryToggleNotificationTypeParam
import io.cyvenor.tada.rider.data.legacy.app.param.SenderCreateFromRiderParam
import io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationAddDto
import io.cyvenor.tada.rider.data.legacy.app.param.SenderLocationUpdateDto
import io.cyvenor.tada.rider.data.legacy.app.param.SenderUpdateParam
import io.cyvenor.tada.rider.data.legacy.app.response.BuildMessageTemplateResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryNotificationTypesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryTagResponse
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryToggleNotificationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetParcelLocationResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideParcelLocationsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.MyDeliveryRidesResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReceiveDeliveriesResponse

import io.reactivex.Observable

interface TadaDeliveryApi {

    @GET("/delivery/v1/delivery/sender/me")
    suspend fun senderMe(): Sender

    @GET("/delivery/v1/delivery/receiver/me")
    suspend fun receiverMe(): Receiver

    /**
     * Retrofit URL-encodes the id argument and substitutes it for {id}, so an id containing a
     * slash stays a single path segment.
     */
    @GET("/delivery/v1/delivery/{id}")
    suspend fun getDelivery(@Path("id") id: String): Delivery

    @POST("/delivery/v1/delivery/sender/location")
    fun addSenderLocation(@Body senderLocation: SenderLocationAddDto): Observable<Sender>

    @DELETE("/delivery/v1/delivery/sender/location/{location_id}")
    fun deleteSenderLocation(@Path("location_id") locationId: String): Observable<Sender>

    /**
     * Retrofit ignores parameter order: the body carries the edited fields and location_id picks
     * the entry, while the reply is parsed as the whole Sender rather than the single location.
     */
    @PUT("/delivery/v1/delivery/sender/location/{location_id}")
    fun updateSenderLocation(
        @Body senderLocationUpdateDto: SenderLocationUpdateDto,
        @Path("location_id") locationId: String
    ): Observable<Sender>


    @PUT("/delivery/v1/delivery/sender")
    fun updateSender(@Body senderUpdateParam: SenderUpdateParam): Observable<Sender>

    @POST("/delivery/v1/delivery/ride/createAndBook")
    suspend fun createAndBookDelivery(@Body request: DeliveryBulkCreateAndBookParam): DeliveryRideResponse

    @POST("/delivery/v1/delivery/sender/from_rider")
    fun createSenderFromRider(@Body senderCreateParam: SenderCreateFromRiderParam): Observable<SenderWithToken>

    @GET("/delivery/v1/delivery/available_ride_products")
    suspend fun getAvailableRideProducts(
        @Query("region") region: String,
        @Query("deliveryPriority") deliveryPriority: String
    ): List<RideProductModel>

    /**
     * Same GET as getDeliveryRideAsSuspend, but as a cold Observable, so each subscription issues
     * a fresh request and resubscribing repeats the call.
     */
    @GET("/delivery/v1/delivery/ride/{id}")
    fun getDeliveryRide(
        @Path("id") id: String,
        @Query("withStatusRecordedTime") withStatusRecordedTime: Boolean
    ): Observable<DeliveryRideResponse>

    @GET("/delivery/v1/delivery/ride/{id}")
    suspend fun getDeliveryRideAsSuspend(
        @Path("id") id: String,
        @Query("withStatusRecordedTime") withStatusRecordedTime: Boolean
    ): DeliveryRideResponse

    /**
     * Each List query parameter expands into one pair per element, so userType [1, 2] becomes
     * userType=1&userType=2, and an empty list adds no pair at all.
     */
    @GET("/delivery/v1/messageNotificationTypes")
    suspend fun getDeliveryNotificationType(
        @Query("userType") userType: List<Int>,
        @Query("channelTypes") channelTypes: List<Int>,
        @Query("lang") lang: String,
        @Query("region") region: String
    ): List<DeliveryNotificationTypesResponse>

    @POST("/delivery/v1/delivery/{id}/buildMessageTemplate")
    suspend fun buildMessageTemplate(
        @Path("id") id: String,
        @Body request: BuildMessageTemplateRequestParam
    ): BuildMessageTemplateResponse

    /**
     * Shares its body type and response with postSenderNotificationType; only the receiver or
     * sender segment of the path differs, so the id must belong to the matching role.
     */
    @POST("/delivery/v1/delivery/receiver/{id}/notification/toggle")
    suspend fun postReceiverNotificationType(
        @Path("id") id: String,
        @Body param: DeliveryToggleNotificationTypeParam
    ): DeliveryToggleNotificationResponse

    @POST("/delivery/v1/delivery/sender/{id}/notification/toggle")
    suspend fun postSenderNotificationType(
        @Path("id") id: String,
        @Body param: DeliveryToggleNotificationTypeParam
    ): DeliveryToggleNotificationResponse

    /**
     * Posts under the receiver path and returns the updated Delivery rather than a separate rating
     * object.
     */
    @POST("/delivery/v1/delivery/receiver/{id}/rate")
    suspend fun postDeliveryRate(
        @Path("id") id: String,
        @Body param: DeliveryRateParam
    ): Delivery

    /**
     * Kotlin defaults apply only when the caller omits the arguments, so a call passing just
     * region and type sends pageToken=0&pageSize=40.
     */
    @GET("/delivery/v1/delivery/tags")
    suspend fun getDeliveryTag(
        @Query("region") region: String,
        @Query("type") type: List<Int>,
        @Query("pageToken") pageToken: Int = 0,
        @Query("pageSize") pageSize: Int = 40
    ): DeliveryTagResponse

    @POST("/delivery/v1/delivery/estimationPriceAndOptionForRideCreator")
    suspend fun getEstimationPriceAndOptionForRideCreator(
        @Body deliveryNetworkRestApi: DeliveryEstimationPriceParam
    ): List<RideProductPriceModel>

    /**
     * The only path under /ridesvc instead of /delivery; it pages with page and limit, while
     * getReceiveDelivery pages with pageToken and pageSize.
     */
    @GET("/ridesvc/v1/deliveryRides")
    suspend fun getMyDeliveryRides(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("region") region: String,
        @Query("createDateFrom") createDateFrom: String,
        @Query("createDateTo") createDateTo: String,
        @Query("status") status: List<Int>
    ): MyDeliveryRidesResponse

    @GET("/delivery/v1/delivery/receiver")
    suspend fun getReceiveDelivery(
        @Query("pageToken") pageToken: Int,
        @Query("pageSize") pageSize: Int,
        @Query("timeCreateFrom") timeCreateFrom: String,
        @Query("timeCreateTo") timeCreateTo: String,
        @Query("status") status: List<Int>
    ): ReceiveDeliveriesResponse

    /**
     * Takes a ride id and returns parcel locations for that ride, while getParcelLocation below
     * takes a single delivery id.
     */
    @GET("/delivery/v1/delivery/ride/{id}/parcelLocations")
    suspend fun getRideParcelLocations(@Path("id") rideId: String): GetRideParcelLocationsResponse

    @GET("/delivery/v1/delivery/{id}/parcelLocation")
    suspend fun getParcelLocation(@Path("id") deliveryId: String): GetParcelLocationResponse

    @GET("/delivery/v1/delivery/senderPaymentMethods")
    suspend fun getSenderPaymentMethods(): DeliveryPaymentOption

}
