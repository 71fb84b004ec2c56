/*
 * Lists the kinds of extra fare, pairing each wire code with a display string resource. It also
 * resolves codes to constants and picks region-specific labels.
 */
package io.cyvenor.tada.rider.model

import android.content.Context

import io.cyvenor.tada.rider.model.region.Region

import io.cyvenor.tada.R

enum class AdditionalFareType(val value: Int, val stringResId: Int) {
    TOLL_FEE(0, R.string.label_erp_charges),
    ADDITIONAL_STOP(1, R.string.payment_request_additional_stop),
    CAR_SEAT(2, R.string.payment_request_baby_seat),
    BOOKING_FEE(3, R.string.label_booking_fee),
    AIRPORT_FEE(4, R.string.label_airport_fee),
    WAITING_FEE(5, R.string.label_waiting_time_fee),
    BOOSTER_SEAT(6, R.string.payment_request_booster_seat),
    CHANGE_OF_DESTINATION(7, R.string.label_change_of_destination),
    ETC(999, R.string.payment_request_etc)
    ;

    fun nameText(context: Context, region: Region?): String {
        // TOLL_FEE shows its own label only for Region.SINGAPORE, and any other region or null
        // gets label_toll_fees. Every other constant uses its own resource.
        context.getString(if(this == TOLL_FEE) {
            if(region == Region.SINGAPORE) {
                stringResId
            } else {
                R.string.label_toll_fees
            }
        } else {
            stringResId
        }).apply {
            return this
        }
    }

    companion object {
        private val map = AdditionalFareType.values().associateBy(AdditionalFareType::value)

        /**
         * Looks up by code, and a null or unmatched code falls back to ETC; for example, 7 gives
         * CHANGE_OF_DESTINATION and 8 gives ETC.
         */
        fun fromValue(integer: Int?) = map[integer] ?:ETC
    }
}
