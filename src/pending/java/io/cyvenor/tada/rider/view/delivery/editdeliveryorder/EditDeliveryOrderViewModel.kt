package io.cyvenor.tada.rider.view.delivery.editdeliveryorder

import core.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.Sender
import app.data.DeliveryRepository

class EditDeliveryOrderViewModel(private val deliveryRepository: DeliveryRepository) : BaseViewModel() {

    /**
     * This only delegates to the repository; the view model keeps no copy of the list.
     */
    fun updateOrders(newList: List<Sender>) {
        deliveryRepository.updateOrders(newList)
    }

    fun getSender(): Sender {
        return deliveryRepository.getSender()
    }
}
