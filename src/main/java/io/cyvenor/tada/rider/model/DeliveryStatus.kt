/*
 * Numeric delivery status codes covering order creation, pickup, warehouse, dropoff, return and
 * final states, with lookup from a raw code.
 */
package io.cyvenor.tada.rider.model

enum class DeliveryStatus(val status: Int) {
    ORDER_CREATED(-10),
    ORDER_REQUEST_DROPPED(-5),
    WAITING_AT_SENDER(0),
    PICKUP_GENERATED(10),
    PICKUP_ASSIGNED(20),
    PICKUP_PENDING(30),
    CONFIRMING_SENDER_PICKUP(40),
    PICKUP_TO_WAREHOUSE(50),
    CONFIRMING_WAREHOUSE_ARRIVAL(60),
    PICKUP_FAILED(80),
    PICKUP_CANCELED(90),
    WAITING_AT_WAREHOUSE(100),
    DROPOFF_GENERATED(110),
    DROPOFF_ASSIGNED(120),
    DROPOFF_PENDING(130),
    CONFIRMING_WAREHOUSE_PICKUP(140),
    DROPOFF_STARTED(145),
    WAREHOUSE_TO_RECEIVER(150),
    CONFIRMING_RECEIVER_ARRIVAL(160),
    DROPOFF_FAILED(180),
    DROPOFF_CANCELED(190),
    FINISHED(200),
    WAITING_TO_RETURN(400),
    RETURN_GENERATED(410),
    RETURN_ASSIGNED(420),
    RETURN_PENDING(430),
    CONFIRMING_WAREHOUSE_RETURN_PICKUP(440),
    RETURN_STARTED(445),
    RETURN_TO_SENDER(450),
    CONFIRMING_SENDER_ARRIVAL(460),
    RETURN_FAILED(480),
    RETURN_CANCELED(490),
    RETURNED(500),

    MISSING(800),

    ORDER_RETURN_DROPPED(1000),

    /**
     * These are declared after the others although their codes fall mid-range, so values() and
     * ordinal order do not follow numeric order.
     */
    DEPRECATED_PICKUP_EXPIRED(300),
    DEPRECATED_RETURN_EXPIRED(600),
    DEPRECATED_ORDER_REQUEST_DROPPED(999);

    companion object {
        /**
         * Every code is distinct, so keying by status loses no entry.
         */
        private val map = DeliveryStatus.values().associateBy(DeliveryStatus::status)

        /**
         * Gives null for a code outside the enum, e.g. 70.
         */
        fun fromValue(value: Int) = map[value]
    }
}
