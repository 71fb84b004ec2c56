/*
 * Lists delivery priority levels, each with a numeric id, a name and a direct-delivery flag.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class DeliveryPriority(val priorityId: Int, val priorityName: String, val isDirectDelivery: Boolean) {
    BASE(0, "BASE", false),
    EXPRESS(10, "EXPRESS", true),
    ONDEMAND(100, "ONDEMAND", true)
    ;

    companion object {
        private val map: Map<Int, DeliveryPriority> = values().map { it.priorityId to it }.toMap()

        /**
         * Returns null for any id not listed.
         */
        fun fromValue(value: Int) = map[value]
    }
}
