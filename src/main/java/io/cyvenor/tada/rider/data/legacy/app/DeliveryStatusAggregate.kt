/*
 * Defines coarse delivery states, each keyed by one integer code.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class DeliveryStatusAggregate(val status: Int) {
    // Aggregated delivery status
    ORDER_CREATED(0),
    WAITING_PICKUP(30),
    TO_WAREHOUSE(50),
    AT_WAREHOUSE(100),
    ON_DELIVERY(145),
    FAILED(180),
    DELIVERED(200),
    ON_RETURN(445),
    RETURNED(500),

    MISSING(800),
    DROPPED(1000)
    ;

    companion object {
        private val map = values().map { it.status to it }.toMap()

        /**
         * Only exact codes match; for example, 145 gives ON_DELIVERY, while 150 or null gives
         * null.
         */
        fun fromStatus(value: Int?) = map[value]
    }
}
