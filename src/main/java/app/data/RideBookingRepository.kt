/*
 * Backs two booking repository interfaces with one set of sources: the TadaApi client for booking,
 * a ride source for nearby cars, config, region and device id, a local payment store, and a
 * booking data store. Reads fetch data models and map them to domain models through the injected
 * mappers. Writes map domain models back before storing them. bookRide gathers its many arguments,
 * plus the region currency and device id, into a single BookRideParam. The overrides at the end
 * delegate to the first group, so both interfaces read and write the same store.
 */
package app.data

import app.mapper2.AvailableConfigMapper
import app.mapper2.BookingInfoMapper
import app.mapper2.BookingModelMapper
import app.mapper2.LocationInfoModelMapper
import app.mapper2.PaymentMethodDomainMapper
import app.mapper2.RideToDomainMapper
import app.domain.model.Coordinates
import app.domain.model.LocationInfo
import app.payment.BookingInfoDomainModel
import io.cyvenor.tada.rider.data.legacy.app.RideType
import app.product2.RideOptionDomainModel
import booking.BookingRepository
import payment.source.PayLocalDataSource
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.data.legacy.app.response.BookRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.LatLngPoint
import io.cyvenor.tada.rider.network.legacy.api.TadaApi

class RideBookingRepository(
    private val api: TadaApi,
    private val rideDataSource: RideApi,
    private val payLocalDataSource: PayLocalDataSource,
    private val dataStoreDataSource: BookingApi,
    private val paymentMethodDataToDomainMapper: PaymentMethodDomainMapper,
    private val availableConfigDataToDomainMapper: AvailableConfigMapper,
    private val rideDataToDomainMapper: RideToDomainMapper,
    private val locationInfoDomainToDataMapper: LocationInfoModelMapper,
    private val bookingInfoDataToDomainMapper: BookingInfoMapper,
    private val bookingInfoDomainToDataMapper: BookingModelMapper,
) : BookingRepository, app.booking.BookingRepository {

    /**
     * Null when no payment method is saved; otherwise the saved one is mapped to the domain form.
     */
    override suspend fun getPaymentMethod() =
        payLocalDataSource.loadSavedPaymentMethod()?.let(paymentMethodDataToDomainMapper::toDomainFromDto)

    /**
     * Passes the data store's summary through unchanged.
     */
    override suspend fun getSavedRide() =
        dataStoreDataSource.getBookingSummary()

    /**
     * Passes the data store's status through unchanged.
     */
    override suspend fun getBookingState() =
        dataStoreDataSource.getBookingStatus()

    /**
     * The value read here is discarded; only the call to the data store happens.
     */
    override suspend fun clearBookingInfo() {
        dataStoreDataSource.getBookingOptions()
    }

    /**
     * A null id does nothing; otherwise the id goes to the data store's cancelBooking.
     */
    override suspend fun saveBookingId(bookingId: String?) {
        bookingId?.let { dataStoreDataSource.cancelBooking(it) }
    }

    /**
     * Null when the store has no list; otherwise it is mapped to BookingInfoDomainModel.
     */
    override suspend fun getBookingInfo(): BookingInfoDomainModel? =
        dataStoreDataSource.getBookingList()?.let(bookingInfoDataToDomainMapper::map)

    override suspend fun checkNearbyCarTypeExists(
        latitude: Double,
        longitude: Double,
        pickUps: List<Int>
    ): Boolean {
        // Only the response's result flag is returned.
        return rideDataSource.checkNearbyCarTypeExists(latitude, longitude, pickUps).result
    }

    /**
     * A null deviceId is sent as an empty string. A null reply from the source gives null, not an
     * exception. forceRefresh is passed straight through.
     */
    override suspend fun fetchAvailableConfig(
        deviceId: String?,
        forceRefresh: Boolean
    ) =
        rideDataSource.getAvailableConfig(AvailableConfigParameter(deviceId.orEmpty()), forceRefresh)
            ?.let(availableConfigDataToDomainMapper::toDomain)

    /**
     * The business flag is true when either businessPurpose or corpTripTag is non-null. For
     * example, a null businessPurpose with corpTripTag X still sends true. A null payment method
     * code is sent as an empty string, and the ride type is sent as its id in text form.
     * estimatedDistanceKm and couponCode are always null here.
     */
    override suspend fun bookRide(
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
        reservationRideStartTime: String?,
        corpTripTag: String?,
    ) = api.bookRide(
        BookRideParam(
            locations = locationInfoList.map { locationInfoDomainToDataMapper.map(it) },
            rideType = rideType.id.toString(),
            // copy Option Model
            options = options?.map {
                // Arguments are positional, so their order must match RideOption's constructor.
                RideOption(
                    it.id,
                    it.type,
                    it.price,
                    it.currency,
                    it.originalPrice,
                    it.name,
                    it.shouldDisplayOnFindingRidePage,
                    it.shouldDisplayOnOngoingRideDetail
                )
            },
            businessPurpose = businessPurpose != null || corpTripTag != null,
            corpTripReason = businessPurpose,
            corpOnetimeCode = oneTimeCode,
            paymentMethod = paymentMethodCode.orEmpty(),
            ridePrice = estimatedFare,
            riderLocation = pickupLocation?.let {
                // A null pickup leaves riderLocation null.
                LatLngPoint(it.latitude, it.longitude)
            },
            productCode = fareShareLegId,
            riderNote = riderNote,
            estimatedDistanceKm = null,
            paymentItemUuid = paymentItemUuid,
            couponCode = null,
            corpTripTag = corpTripTag,
            reservationRideStartTime = reservationRideStartTime,
            // The ride is paid in the currency of the rider's region; userImei is the install's device id.
            currency = rideDataSource.getRegion()?.meta?.default_currency.orEmpty(),
            userImei = rideDataSource.getDeviceId(),
        )
    ).let(rideDataToDomainMapper::toDomain)

    /**
     * Nothing is stored when the model is null or when the mapper gives null.
     */
    override suspend fun saveBookingInfo(bookingInfoDomainModel: BookingInfoDomainModel?) {
        bookingInfoDomainModel?.let(bookingInfoDomainToDataMapper::map)?.let {
            dataStoreDataSource.createBooking(it)
        }
    }

    // The same store and calls under the names the app/booking3 use cases call them by

    /** The saved payment method; cash when none is saved. */
    override suspend fun getPaymentOption() = getPaymentMethod() ?: payment3.PaymentOption.Others(payment3.PaymentMethod2.CASH)

    /**
     * checkNotNull throws IllegalStateException when the fetch gives null, so callers of this name
     * never see a missing config.
     */
    override suspend fun getAvailableConfig(cityCode: String, forceRefresh: Boolean) =
        checkNotNull(fetchAvailableConfig(cityCode, forceRefresh))

    /** The ids of the booking info already shown, kept as texts by saveBookingId. */
    override suspend fun getShownBookingInfoSet() = dataStoreDataSource.getBookingSettings().mapNotNull { it.toLongOrNull() }.toSet()

    /**
     * Returns the data store's booking summary as is.
     */
    override suspend fun isSkipShowBookingInfo() = getSavedRide()

    /**
     * Same effect as clearBookingInfo.
     */
    override suspend fun checkBooking() = clearBookingInfo()

    /**
     * Typed Any?, so callers get the domain model without its type.
     */
    override suspend fun getBooking(): Any? = getBookingInfo()

    /**
     * The text is handled exactly like a booking id.
     */
    override suspend fun saveBooking(bookingInfo: String) = saveBookingId(bookingInfo)

    /**
     * Delegates to saveBookingInfo, so the given model goes through the same mapping and
     * createBooking call.
     */
    override suspend fun removeBooking(bookingInfo: BookingInfoDomainModel) = saveBookingInfo(bookingInfo)

}
