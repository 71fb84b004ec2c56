/*
 * Coarser status groups whose codes are numerically equal to some of the detailed delivery status
 * codes.
 */
package io.cyvenor.tada.rider.model

enum class DeliveryStatusAggregate(val status: Int) {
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
    DROPPED(1000);

    companion object {
        private val map = DeliveryStatusAggregate.values().associateBy(DeliveryStatusAggregate::status)

        /**
         * Only the eleven listed codes match exactly, so null or a code such as 20 gives null.
         */
        fun fromStatus(integer: Int?): DeliveryStatusAggregate? {
            return integer?.let { map[it] }
        }
    }
}
