/*
 * Converts a BookingInfoDomainModel back into the payment layer's BookingInfo, the reverse of
 * BookingInfoMapper. Locations go through LocationInfoModelMapper and the payment method through
 * PaymentMethodModelMapper. The optional cancel and payment types go through the private when
 * mappings, and DomainToRideMapper turns a no-show's ride back into a ride model.
 */
package app.mapper2

import app.fare.display.copyToArrayList
import app.payment.BookingInfoDomainModel
import app.domain.model.LocationInfo
import app.payment.CancelType2
import app.payment.PaymentType2
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.data.payment.booking.CancelType

class BookingModelMapper {

    private val locationMapper = LocationInfoModelMapper()
    private val paymentMethodMapper = PaymentMethodModelMapper()
    private val rideMapper = DomainToRideMapper()

    /**
     * PolicyCancelType and RiderCancelType both map to RiderCancelled, so this direction loses
     * which of the two was set. The no-show case keeps its fee and currency as they are and
     * converts only the ride.
     */
    private fun mapCancelType(cancelType: CancelType2, mapper: DomainToRideMapper): CancelType = when (cancelType) {
        CancelType2.PolicyCancelType -> CancelType.RiderCancelled
        CancelType2.DriverCancelType -> CancelType.DriverCancelled
        CancelType2.RebookAvailableType -> CancelType.RebookAvailable
        CancelType2.RiderCancelType -> CancelType.RiderCancelled
        is CancelType2.AdvBookingNoShow -> CancelType.AdvBookingNoShow(
            ride = mapper.toRideModel(input = cancelType.ride),
            riderCancellationFee = cancelType.riderCancellationFee,
            currency = cancelType.currency
        )
    }

    /**
     * Maps by matching names; every PaymentType2 value must be listed for the when to compile.
     */
    private fun mapPaymentType(paymentType2: PaymentType2): PaymentType = when (paymentType2) {
        PaymentType2.CORPORATE_PAY -> PaymentType.CORPORATE_PAY
        PaymentType2.EMPLOYEE_PAY -> PaymentType.EMPLOYEE_PAY
        PaymentType2.CORPORATE_CARD -> PaymentType.CORPORATE_CARD
    }

    /**
     * destinations and tripTagList are filtered by type before mapping, which drops nulls and any
     * element of another type. The outgoing list can therefore be shorter than the domain list:
     * three destinations with one null give two locations. All other fields copy across unchanged.
     */
    fun map(
        input: BookingInfoDomainModel,
    ): BookingInfo = BookingInfo(
        pickUp = locationMapper.map(input = input.pickUp),
        destinations = input.destinations.filterIsInstance<LocationInfo>().map(transform = locationMapper::map).copyToArrayList(),
        paymentMethod = paymentMethodMapper.toPaymentMethodModel(input = input.paymentMethod),
        cancelType = input.cancelType?.let { mapCancelType(cancelType = it, mapper = rideMapper) },
        paymentType = input.paymentType?.let(block = ::mapPaymentType),
        selectedCouponCode = input.selectedCouponCode,
        isSmartCall = input.isSmartCall,
        riderNote = input.riderNote,
        shareLiveLocation = input.shareLiveLocation,
        selectedProductCode = input.selectedProductCode,
        businessPurpose = input.businessPurpose,
        corpTripTag = input.corpTripTag,
        corpOnetimeCode = input.corpOnetimeCode,
        corpTripReason = input.corpTripReason,
        isOneTimeCodeRequired = input.isOneTimeCodeRequired,
        isTripReasonRequired = input.isTripReasonRequired,
        tripTagList = input.tripTagList.filterIsInstance<String>(),
        selectedTripTagIndex = input.selectedTripTagIndex,
    )
}
