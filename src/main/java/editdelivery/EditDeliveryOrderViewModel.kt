/*
 * Links the edit screen to the delivery repository. It reads the current sender and writes an
 * edited parcel list back, dropping any entry that is not a RecipientItemModel.
 */
package editdelivery

import app.base2.BaseViewModel
import app.data.DeliveryRepository2
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel

class EditDeliveryOrderViewModel(private val deliveryRepository: DeliveryRepository2) : BaseViewModel() {
    fun setParcels(newList: List<*>) {
        deliveryRepository.setRecipients(newList.filterIsInstance<RecipientItemModel>())
    }

    val sender: Sender?
        get() = deliveryRepository.sender
}
