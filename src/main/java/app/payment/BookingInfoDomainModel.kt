/*
 * Immutable snapshot of a ride booking: pickup, destinations, payment choice, rider note, cancel
 * type and corporate trip fields such as tag, one-time code and reason.
 */
package app.payment

import app.domain.model.LocationInfo
import payment3.PaymentOption

/**
 * Data class equality, hashing and copy cover every constructor field, so adding a field changes
 * all three.
 */
data class BookingInfoDomainModel(
    val pickUp: LocationInfo,
    val destinations: ArrayList<*>,
    val selectedCouponCode: String?,
    val isSmartCall: Boolean,
    val paymentMethod: PaymentOption,
    val riderNote: String,
    val shareLiveLocation: Boolean,
    val selectedProductCode: String?,
    val cancelType: CancelType2?,
    val businessPurpose: Boolean,
    val corpTripTag: String?,
    val corpOnetimeCode: String?,
    val corpTripReason: String?,
    val paymentType: PaymentType2?,
    val isOneTimeCodeRequired: Boolean,
    val isTripReasonRequired: Boolean,
    val tripTagList: List<*>,
    val selectedTripTagIndex: Int?
)
