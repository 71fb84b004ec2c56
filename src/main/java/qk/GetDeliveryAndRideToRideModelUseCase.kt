package qk

import app.delivery.DeliveryDetailsUseCase
import app.delivery.GetDeliveryRideAndRideParameter
import app.delivery.GetDeliveryRideUseCase
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import resource.Resource

/** A delivery and the ride it went with, by the delivery's id; failures come back as the Resource's error. */
class GetDeliveryAndRideToRideModelUseCase(private val deliveryDetailsUseCase: DeliveryDetailsUseCase) {
    suspend fun execute(deliveryId: String): Resource<Pair<Delivery, RideModel?>> =
        deliveryDetailsUseCase.executeSafely(deliveryId)
}

/** The delivery ride's id and whether the status times are wanted with it. */
typealias GetDeliveryRideAndRideParams = GetDeliveryRideAndRideParameter

/** A delivery ride and its ride; failures come back as the Resource's error. */
class GetDeliveryRideAndRideUseCase(private val getDeliveryRideUseCase: GetDeliveryRideUseCase) {
    suspend fun execute(params: GetDeliveryRideAndRideParams): Resource<Pair<DeliveryRideResponse, RideModel>> =
        getDeliveryRideUseCase.executeSafely(params)
}
