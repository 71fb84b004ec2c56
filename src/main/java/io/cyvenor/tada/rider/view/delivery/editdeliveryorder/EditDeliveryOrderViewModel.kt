package io.cyvenor.tada.rider.view.delivery.editdeliveryorder

import core.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.Sender
import app.data.DeliveryRepository2
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel

class EditDeliveryOrderViewModel(private val deliveryRepository: DeliveryRepository2) : BaseViewModel() {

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

/** The reordered list holds the order's recipients; the repository keeps them in that order. */
private fun DeliveryRepository2.updateOrders(newList: List<*>) =
    setRecipients(newList.filterIsInstance<RecipientItemModel>())

/** The sender, loaded before the order screen opened this one. */
private fun DeliveryRepository2.getSender(): Sender = sender!!
