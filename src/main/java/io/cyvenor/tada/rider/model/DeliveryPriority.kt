/*
 * Delivery priority tiers with a numeric id, a name and a direct-delivery flag, looked up by id.
 */
package io.cyvenor.tada.rider.model

enum class DeliveryPriority(val priorityId: Int,
                            val priorityName: String,
                            val isDirectDelivery: Boolean) {
    BASE(0, "BASE", false),
    EXPRESS(10, "EXPRESS", true),
    ONDEMAND(100, "ONDEMAND", true);

    companion object {
        private val map = DeliveryPriority.values().associateBy(DeliveryPriority::priorityId)

        /**
         * Gives null for an unknown id, e.g. 5.
         */
        fun fromValue(value: Int) = map[value]
    }
}
