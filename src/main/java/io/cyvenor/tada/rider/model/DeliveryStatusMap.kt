/*
 * Wraps a string-keyed map of status models, which is empty by default.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.FirebaseDeliveryStatusModel

data class DeliveryStatusMap(val statusMap: Map<String, FirebaseDeliveryStatusModel> = emptyMap())
