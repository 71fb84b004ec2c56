/*
 * Declares the ride gateway: fetching, updating, cancelling and paying for rides by code, change
 * of destination, reservations, reviews, driver and nearby-car lookups, routes and prices, chat
 * messages and ride data kept on the device. Most calls suspend; the two paged observers,
 * getRegion, getCachedRegion and getDeviceId return at once. IsSameRegionUseCase calls
 * getLocationAddress and treats a null region as not the same region.
 */
package app.data

import androidx.paging.PagingData
import io.cyvenor.tada.rider.data.legacy.app.CodEndEvent
import io.cyvenor.tada.rider.data.legacy.app.FailedMessageListItem
import io.cyvenor.tada.rider.data.legacy.app.MatchedRideItem
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.data.legacy.app.RideDispatchPhaseDbModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem
import io.cyvenor.tada.rider.data.legacy.app.param.AppMeterProductSearchParam
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.data.legacy.app.param.CalculateNewPriceParam
import io.cyvenor.tada.rider.data.legacy.app.param.CancelPenaltyCheckParam
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.ConfirmChangeOfDestinationParam
import io.cyvenor.tada.rider.data.legacy.app.param.PayRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.ReviewRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckFreeCancelCountResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckNearbyCarTypeExistsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ProxyPhoneResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RiderCancelPenaltyDto
import io.cyvenor.tada.rider.data.legacy.app.response.WaitingFeeConfigResponse
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.AvailableCancelReasonDto
import io.cyvenor.tada.rider.data.legacy.easiway.params.GetRouteRequestParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.UpdateRideLiveLocationParam
import io.cyvenor.tada.rider.data.legacy.easiway.responses.CalculateNewPriceResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

/**
 * The rides of the signed-in rider: the ride calls of the backend and what is kept of them on the
 * device (failed chat messages, matched rides, change-of-destination ends, the dispatch phase).
 */
interface RideApi {
    /** The same gateway under the name the location and nearby-driver use cases take it by. */
    typealias P2P = RideApi

    /**
     * paymentType is an Int key; collecting the flow loads upcoming items page by page.
     */
    fun observeRideCount(paymentType: Int): Flow<PagingData<UpComingListItem>>

    /**
     * minStartTime and maxStartTime may be null. This method and observeRideCount return without
     * suspending.
     */
    fun observeRideUpdates(limit: Int, historyType: String, since: Long?, until: Long?): Flow<PagingData<PastListItem>>

    suspend fun updateRideLiveLocation(rideId: String, param: UpdateRideLiveLocationParam): SimpleResponse

    /**
     * submitCodEnd, retryFailedMessage, getRideRating and getRideEta hand back nothing.
     */
    suspend fun submitCodEnd(event: CodEndEvent)

    suspend fun retryFailedMessage(message: FailedMessageListItem)

    suspend fun getRideRating(rideCode: String, currentRating: Int)

    /**
     * tripId is a Long here, while getRideDriverInfo takes its tripId as a String.
     */
    suspend fun getRideEta(rideCode: String, tripId: Long)

    suspend fun checkCancelPenalty(param: CancelPenaltyCheckParam): RiderCancelPenaltyDto

    /**
     * cancelRide and reservationCancel take the same CancelRideParam, and each answers with a
     * RideModel.
     */
    suspend fun cancelRide(trip_code: String, param: CancelRideParam): RideModel

    suspend fun getNearbyCarTypes()

    suspend fun getRideAsSuspend(trip_code: String): RideModel

    suspend fun checkWaitingFeeConfig(trip_code: String): WaitingFeeConfigResponse

    /** mobileOut is true unless the caller passes it. */
    suspend fun getAvailableConfig(param: AvailableConfigParameter, mobileOut: Boolean = true): AvailableConfigResponse?

    suspend fun reservationCancel(trip_code: String, param: CancelRideParam): RideModel

    suspend fun getAvailableCancelReason(trip_code: String): AvailableCancelReasonDto

    /**
     * May answer null; the result has the CodEndEvent type that submitCodEnd takes.
     */
    suspend fun getRideDriverInfo(tripId: String): CodEndEvent?

    suspend fun acceptMatchedRide(matchedRide: MatchedRideItem)

    /**
     * Answers with a nullable MatchedRideItem, the type that acceptMatchedRide takes.
     */
    suspend fun getRideReceipt(trip_code: String): MatchedRideItem?

    suspend fun getRideStatus(trip_code: String): List<FailedMessageListItem>?

    suspend fun getActiveRide(): CheckFreeCancelCountResponse

    suspend fun getRoute(param: GetRouteRequestParam): GoogleRoute

    /**
     * Null when no region is found for the point; IsSameRegionUseCase then returns false.
     */
    suspend fun getLocationAddress(location: TadaLatLng): RegionModel?

    suspend fun getRideById(rideId: Long)

    /**
     * Each change-of-destination call answers with a RideModel: start takes a rideCode, confirm a
     * trip code and a param, cancel only the trip code.
     */
    suspend fun cancelChangeOfDestination(trip_code: String): RideModel

    suspend fun confirmChangeOfDestination(trip_code: String, param: ConfirmChangeOfDestinationParam): RideModel

    suspend fun startChangeOfDestination(rideCode: String): RideModel

    /**
     * Answers with a SimpleResponse rather than the ride.
     */
    suspend fun reviewRide(trip_code: String, param: ReviewRideParam): SimpleResponse

    /**
     * Shares its name with PaymentMethodApi.getPaymentMethods but answers with a nullable
     * RideDispatchPhaseDbModel.
     */
    suspend fun getPaymentMethods(): RideDispatchPhaseDbModel?

    suspend fun reservationRebook(trip_code: String): RideModel

    suspend fun payRide(trip_code: String, param: PayRideParam): RideModel

    /**
     * lat and lng are plain doubles here, unlike getLocationAddress's TadaLatLng, and carTypes are
     * Int codes.
     */
    suspend fun checkNearbyCarTypeExists(lat: Double, lng: Double, carTypes: List<Int>): CheckNearbyCarTypeExistsResponse

    suspend fun getRideHistory(): GetRideResponse

    /**
     * Returns Unit, unlike getAvailableCancelReason, which answers with a DTO for one trip.
     */
    suspend fun getCancelReasons()

    /**
     * radius, carTypes and maxNumbersOfDrivers bound the search; engineTypes may be null.
     */
    suspend fun getNearByDrivers(
        latitude: Double,
        longitude: Double,
        radius: Double,
        carTypes: List<Int>,
        engineTypes: List<String>?,
        maxNumbersOfDrivers: Int
    ): List<NearByDriverResponse>

    suspend fun searchRideProduct(rideSearchParam: AppMeterProductSearchParam): ProductSearchResponse

    fun getRegion(): RegionModel?

    /** The id this install sends to the server as its device id (userImei, deviceId). */
    fun getDeviceId(): String

    /**
     * Takes rideCode, while most ride calls here name the same code trip_code.
     */
    suspend fun updateRideAsSuspend(rideCode: String, param: UpdateRideParam): RideModel

    /**
     * texts and photos are sent as multipart parts, so callers build a MultipartBody.Part for
     * each.
     */
    suspend fun saveRideChatMessage(rideCode: String, texts: List<MultipartBody.Part>, photos: List<MultipartBody.Part>)

    suspend fun getProxyPhone(driverId: String): ProxyPhoneResponse

    suspend fun calculateNewPrice(tripCode: String, param: CalculateNewPriceParam): CalculateNewPriceResponse

    /**
     * Has the same nullable RegionModel type as getRegion and is also returned without suspending.
     */
    fun getCachedRegion(): RegionModel?
}
