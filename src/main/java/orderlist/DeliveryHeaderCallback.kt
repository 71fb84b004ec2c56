package orderlist

/** Clicks on the pickup row at the top of the delivery order list. */
interface DeliveryHeaderCallback {
    fun onPickupEditClick()
}
