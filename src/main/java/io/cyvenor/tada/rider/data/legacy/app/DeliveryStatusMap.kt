/*
 * Wraps delivery status models keyed by string, empty by default.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class DeliveryStatusMap(
    val statusMap: Map<String, FirebaseDeliveryStatusModel> = emptyMap()
)
