package orderlist

import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel

/** Edit clicks on a recipient row of the delivery order list, with the row's adapter position. */
interface DeliveryInfoListener {
    fun onRecipientEditClick(position: Int, item: RecipientItemModel)
}
