/*
 * Carries a rider's booking choices (route, payment, coupon and corporate trip details) as a
 * Parcelable so they can pass between Android components. An extension property on the empty
 * companion fetches the Parcelize-generated CREATOR by reflection.
 */
package io.cyvenor.tada.rider.view.booking

import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.easiway.PaymentType
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.view.order.PaymentMethod
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes these properties in declaration order, so adding or reordering one changes the
 * parcel layout.
 */
@Parcelize
data class BookingInfo(
    val pickUp: LocationInfoModel,
    val destinations: ArrayList<LocationInfoModel>,
    val selectedCouponCode: String?,
    val isSmartCall: Boolean,
    val paymentMethod: PaymentMethod,
    val riderNote: String,
    val shareLiveLocation: Boolean,
    val selectedProductCode: String?,
    val cancelType: CancelType?,
    val businessPurpose: Boolean,
    val corpTripTag: String?,
    val corpOnetimeCode: String?,
    val corpTripReason: String?,
    val paymentType: PaymentType?,
    val isOneTimeCodeRequired: Boolean,
    val isTripReasonRequired: Boolean,
    val tripTagList: List<String>,
    val selectedTripTagIndex: Int?,
) : Parcelable {
    /**
     * Kept empty so the CREATOR extension below has a receiver; removing it breaks that extension.
     */
    companion object
}

/** The creator Parcelize generates, for hand-written parcel code such as BookingParam's. */
@Suppress("UNCHECKED_CAST")
val BookingInfo.Companion.CREATOR: Parcelable.Creator<BookingInfo>
    get() = BookingInfo::class.java.getField("CREATOR").get(null) as Parcelable.Creator<BookingInfo>
