/*
 * Converts the payment layer's BookingInfo into a BookingInfoDomainModel. Locations go through
 * LocationInfoMapper and the payment method through PaymentMethodDomainMapper. The optional cancel
 * and payment types go through the private when mappings, with RideToDomainMapper converting the
 * ride carried by a no-show cancellation. All other fields are copied unchanged, and
 * BookingModelMapper performs the reverse conversion.
 */
package app.mapper2

import app.fare.display.copyToArrayList
import app.payment.BookingInfoDomainModel
import app.payment.CancelType2
import app.payment.PaymentType2
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.data.payment.booking.CancelType

class BookingInfoMapper {

    private val locationMapper = LocationInfoMapper()
    private val paymentMethodMapper = PaymentMethodDomainMapper()
    private val rideMapper = RideToDomainMapper()

    /**
     * The when has no else branch, so adding a case to CancelType stops this from compiling until
     * it is mapped. RiderCancelled becomes PolicyCancelType here, while BookingModelMapper turns
     * both PolicyCancelType and RiderCancelType into RiderCancelled. A RiderCancelType that goes
     * out and comes back therefore returns as PolicyCancelType.
     */
    private fun mapCancelType(cancelType: CancelType, mapper: RideToDomainMapper): CancelType2 = when (cancelType) {
        CancelType.DriverCancelled -> CancelType2.DriverCancelType
        CancelType.RebookAvailable -> CancelType2.RebookAvailableType
        CancelType.RiderCancelled -> CancelType2.PolicyCancelType
        is CancelType.AdvBookingNoShow -> CancelType2.AdvBookingNoShow(
            ride = mapper.toDomain(cancelType.ride),
            riderCancellationFee = cancelType.riderCancellationFee,
            currency = cancelType.currency
        )
    }

    /**
     * Maps one to one by matching names; like mapCancelType, it must list every PaymentType value
     * to compile.
     */
    private fun mapPaymentType(paymentType: PaymentType): PaymentType2 = when (paymentType) {
        PaymentType.CORPORATE_PAY -> PaymentType2.CORPORATE_PAY
        PaymentType.EMPLOYEE_PAY -> PaymentType2.EMPLOYEE_PAY
        PaymentType.CORPORATE_CARD -> PaymentType2.CORPORATE_CARD
    }

    /**
     * A null cancelType or paymentType stays null. Destinations keep their order and are each
     * mapped by the same LocationInfoMapper as pickUp.
     */
    fun map(
        input: BookingInfo,
    ): BookingInfoDomainModel = BookingInfoDomainModel(
        pickUp = locationMapper.map(input.pickUp),
        destinations = input.destinations.map(transform = locationMapper::map).copyToArrayList(),
        paymentMethod = paymentMethodMapper.toDomain(input.paymentMethod),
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
        tripTagList = input.tripTagList,
        selectedTripTagIndex = input.selectedTripTagIndex,
    )
}
