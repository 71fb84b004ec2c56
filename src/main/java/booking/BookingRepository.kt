/*
 * Declares the suspend operations booking code needs. Some read and write the rider's booking
 * data: the payment option, the saved ride flag, the booking state, the booking id and the booking
 * info. Others check for nearby car types at a point, fetch the available configuration and place
 * a ride. Every member suspends, so callers must be in a coroutine.
 */
package booking

import app.domain.model.Coordinates
import app.domain.model.LocationInfo
import app.payment.AvailableConfigDomainModel
import app.payment.BookingInfoDomainModel
import app.payment.RideDomainModel
import app.product2.RideOptionDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideType
import payment3.PaymentOption

/**
 * The booking state of the rider kept on the device (payment method, saved booking) and the
 * booking calls to the server. Implemented by app.data.RideBookingRepository.
 */
interface BookingRepository {

    /**
     * The result is nullable, so callers must handle having no payment option.
     */
    suspend fun getPaymentMethod(): PaymentOption?

    suspend fun getSavedRide(): Boolean

    /**
     * A missing state comes back as null rather than as a sentinel number.
     */
    suspend fun getBookingState(): Long?

    suspend fun clearBookingInfo()

    /**
     * The id is nullable, so an implementation may be asked to store null.
     */
    suspend fun saveBookingId(bookingId: String?)

    suspend fun getBookingInfo(): BookingInfoDomainModel?

    suspend fun checkNearbyCarTypeExists(
        latitude: Double,
        longitude: Double,
        carTypes: List<Int>
    ): Boolean

    /**
     * Both the device id and the result may be null, and the caller chooses forceRefresh.
     */
    suspend fun fetchAvailableConfig(deviceId: String?, forceRefresh: Boolean): AvailableConfigDomainModel?

    suspend fun bookRide(
        isSmartCall: Boolean,
        locationInfoList: List<LocationInfo>,
        estimatedFare: Double?,
        fareShareLegId: String?,
        rideType: RideType,
        pickupLocation: Coordinates?,
        businessPurpose: String?,
        oneTimeCode: String?,
        paymentMethodCode: String?,
        paymentItemUuid: String?,
        discountFare: Double?,
        options: List<RideOptionDomainModel>?,
        riderNote: String?,
        source: String?,
        sourcePlaceId: String?,
        destinationPlaceId: String?,
        destinationTitle: String?,
        destinationAddress: String?,
        sourceTitle: String?,
        reservationRideStartTime: String? = null,
        corpTripTag: String? = null,
    ): RideDomainModel

    /**
     * Takes the same nullable type that getBookingInfo returns, so null may be passed.
     */
    suspend fun saveBookingInfo(bookingInfoDomainModel: BookingInfoDomainModel?)
}
