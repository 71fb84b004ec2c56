/*
 * Models the three display states of a voucher, and each one fixes whether the status label and
 * the booking-number view are shown. Used and Expired also carry the string resource for their
 * label. Unused hides both views by default.
 */
package io.cyvenor.tada.rider.view.voucherdetail

import androidx.annotation.StringRes
import extensions.isNotBlankString
import io.cyvenor.tada.rider.R

sealed interface VoucherStatus {
    val statusVisible: Boolean
    val bookingNumberViewVisible: Boolean

    // The flags and states under the names the detail screen reads them by.
    val isStatusVisible: Boolean get() = statusVisible
    val isBookingNumberViewVisible: Boolean get() = bookingNumberViewVisible

    /**
     * These are alternative names for the same three classes.
     */
    typealias UsedStatus = Used
    typealias ExpiredStatus = Expired
    typealias UnusedStatus = Unused

    data class Used(
        override val statusVisible: Boolean = true,
        @StringRes val textRes: Int = R.string.voucher_detail_status_used,
        val usedRideId: String?
    ) : VoucherStatus {
        /**
         * This value is computed from usedRideId rather than stored, so it is not a constructor
         * argument and always follows the id the state was built with.
         */
        override val bookingNumberViewVisible: Boolean
            get() = usedRideId.isNotBlankString
    }

    data class Expired(
        override val statusVisible: Boolean = true,
        override val bookingNumberViewVisible: Boolean = false,
        @StringRes val textRes: Int = R.string.voucher_detail_status_expired
    ) : VoucherStatus

    data class Unused(
        override val statusVisible: Boolean = false,
        override val bookingNumberViewVisible: Boolean = false
    ) : VoucherStatus
}
