/*
 * Carries the optional creation date range and status filters for a received deliveries query.
 */
package app.delivery

import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatusAggregate

data class GetReceivedDeliveriesParameters(
    val timeCreateFrom: String?,
    val timeCreateTo: String?,
    val status: List<DeliveryStatusAggregate>?
)
