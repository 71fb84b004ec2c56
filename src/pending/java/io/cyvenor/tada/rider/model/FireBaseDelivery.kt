package io.cyvenor.tada.rider.model

sealed class FireBaseDelivery {

    /**
     * value defaults to an empty map when no statuses are supplied.
     */
    data class DeliveryRideFromSender(val value: Map<String, FirebaseDeliveryStatusModel> = emptyMap(),
                                      val senderId: String,
                                      val rideId: String) : FireBaseDelivery()
}
