/*
 * Holds a map of delivery status models for one sender and ride.
 */
package io.cyvenor.tada.rider.data.legacy.app

sealed class FireBaseDelivery {
    data class DeliveryRideFromSender(val value: Map<String, FirebaseDeliveryStatusModel> = emptyMap(), val senderId: String, val rideId: String): FireBaseDelivery()
}
