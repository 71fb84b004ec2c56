/*
 * Lists the delivery plans, each with a numeric id, a display name and a flag for whether the fee
 * is flat.
 */
package io.cyvenor.tada.rider.model

enum class DeliveryPlan(val planId: Int, val planName: String, val flatFee: Boolean) {
    BASE(0, "BASE", false),
    FLAT_BRONZE(1, "BRONZE", true),
    FLAT_SILVER(2, "SILVER", true),
    FLAT_GOLD(3, "GOLD", true),
    FLAT_PLATINUM(4, "PLATINUM", true),
    FLAT_FLEX(10, "FLEX", true);

    companion object {
        private val map = values().associateBy(DeliveryPlan::planId)

        /**
         * Looks a plan up by its id and returns null for an unknown id, such as 5, because the ids
         * jump from 4 to 10.
         */
        fun fromValue(value: Int): DeliveryPlan? {
            return map[value]
        }
    }
}
