/*
 * Maps each ride issue reason number to a string resource label, and looks a number back up to its
 * constant.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import io.cyvenor.tada.rider.model.legacy.R

/**
 * reasonId is the numeric key that fromValue matches on; message holds a string resource id for
 * the reason's label.
 */
enum class RideIssueType(
        val reasonId : Int,
        val message : Int
        ) {

    ACCIDENT_AND_SAFETY(1, R.string.label_ride_issue_reason_1),
    DRIVER_FEEDBACK(2, R.string.label_ride_issue_reason_2),
    PAID_HIGHER_PRICE(3, R.string.label_ride_issue_reason_3),
    LOST_ITEM(4, R.string.label_ride_issue_reason_4),
    RIDE_NOT_COMPLETED_BUT_CHARGED(5, R.string.label_ride_issue_reason_5),
    MAP_RELATED_ISSUE(6, R.string.label_ride_issue_reason_6),
    APP_REALTED_ISSUE(7, R.string.label_ride_issue_reason_7),
    DIFFERENT_VEHICLE_OR_CAR(8, R.string.label_ride_issue_reason_8),
    DANGEROUS_DRIVING(9, R.string.label_ride_issue_reason_9),
    DRIVER_REFUSED_TO_DROPOFF_AT_SPECIFIED_LOCATION(10, R.string.label_ride_issue_reason_10),
    DRIVER_REQUESTED_TO_PAY_CASH(11, R.string.label_ride_issue_reason_11),
    FORGOT_TO_PAY(12, R.string.label_ride_issue_reason_12),
    NOT_RECEIVED_RECEIPT(13, R.string.label_ride_issue_reason_13),
    DRIVER_NOT_GIVE_CHANGE(14, R.string.label_ride_issue_reason_14),
    VEHICLE_CONDITION(15, R.string.label_ride_issue_reason_15),
    /**
     * OTHERS uses 999, not 16, so reasonId values are not contiguous and lookups must go by
     * reasonId, never by ordinal.
     */
    OTHERS(999,R.string.label_ride_issue_reason_999);



    companion object {
        /**
         * Built once from all constants; if two constants shared a reasonId, associateBy would
         * keep only the last one.
         */
        private val map: Map<Int, RideIssueType> = RideIssueType.values().associateBy { it.reasonId }
        /**
         * Returns null for any number without a constant, for example 16 or 0.
         */
        fun fromValue(type: Int) = map[type]
    }

}
