/*
 * Sealed delivery data whose one case ties a sender and ride id to string-keyed status models,
 * empty by default.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.FirebaseDeliveryStatusModel

sealed class FireBaseDelivery {

    data class DeliveryRideFromSender(val value: Map<String, FirebaseDeliveryStatusModel> = emptyMap(),
                                      val senderId: String,
                                      val rideId: String) : FireBaseDelivery()
}
