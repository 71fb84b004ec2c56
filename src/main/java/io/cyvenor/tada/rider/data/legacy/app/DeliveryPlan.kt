/*
 * Delivery plans keyed by a numeric planId. fromValue looks the id up in a map, so 10 gives
 * FLAT_FLEX and an unlisted id such as 5 gives null.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class DeliveryPlan(val planId: Int, val planName: String, val flatFee: Boolean) {
    BASE(0, "BASE", false),
    FLAT_BRONZE(1, "BRONZE", true),
    FLAT_SILVER(2, "SILVER", true),
    FLAT_GOLD(3, "GOLD", true),
    FLAT_PLATINUM(4, "PLATINUM", true),
    FLAT_FLEX(10, "FLEX", true);

    companion object {
        private val map = values().associateBy(DeliveryPlan::planId)
        fun fromValue(type: Int) = map[type]
    }
}
