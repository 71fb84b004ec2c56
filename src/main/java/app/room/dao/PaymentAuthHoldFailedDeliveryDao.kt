package app.room.dao

import io.cyvenor.tada.rider.data.legacy.app.PaymentAuthHoldFailedDelivery

/**
 * Deliveries whose payment hold failed, in TABLE_NAME_LOCAL_PAYMENT_AUTH_HOLD_FAILED_DELIVERY;
 * PaymentAuthHoldFailedDeliveryDaoImpl runs the queries.
 */
interface PaymentAuthHoldFailedDeliveryDao {
    suspend fun findByRideId(rideId: String): PaymentAuthHoldFailedDelivery?

    suspend fun deleteOlderThan(timestamp: Long)

    suspend fun insert(delivery: PaymentAuthHoldFailedDelivery)
}
