/*
 * Lists the kinds of extra fare by their integer code, each with a label string resource, and
 * picks the label text by region.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.content.Context
import io.cyvenor.tada.rider.model.legacy.R
import io.cyvenor.tada.rider.model.region.Region

enum class AdditionalFareType(val value: Int, val stringResId: Int) {
    TOLL_FEE(0, R.string.label_erp_charges),
    ADDITIONAL_STOP(1, R.string.payment_request_additional_stop),
    CAR_SEAT(2, R.string.payment_request_baby_seat),
    BOOKING_FEE(3, R.string.label_booking_fee),
    AIRPORT_FEE(4, R.string.label_airport_fee),
    WAITING_FEE(5, R.string.label_waiting_time_fee),
    BOOSTER_SEAT(6, R.string.payment_request_booster_seat),
    CHANGE_OF_DESTINATION(7, R.string.label_change_of_destination),
    ETC(999, R.string.payment_request_etc);

    /**
     * TOLL_FEE uses its own label only for Singapore; any other region, or null, gets
     * R.string.label_toll_fees, while every other type uses its stringResId.
     */
    fun nameText(context: Context, region: Region?): String {
        return when(this) {
            TOLL_FEE -> {
                context.getString(
                    if (region == Region.SINGAPORE) stringResId else R.string.label_toll_fees
                )
            }
            else -> {
                context.getString(stringResId)
            }
        }
    }

    companion object {
        /**
         * Code-to-entry table, built once from all entries.
         */
        private val map: Map<Int, AdditionalFareType> = entries.associateBy { it.value }
        /**
         * Null or unknown codes fall back to ETC: 4 gives AIRPORT_FEE, while 42 or null gives ETC.
         */
        fun fromValue(integer: Int?): AdditionalFareType {
            return map[integer] ?: ETC
        }
    }
}
