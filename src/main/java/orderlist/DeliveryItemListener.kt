package orderlist

import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel

/** Remove clicks on a recipient row of the delivery order list, with the row's adapter position. */
interface DeliveryItemListener {
    fun onRecipientRemoveClick(position: Int, item: RecipientItemModel)
}
