/*
 * View model built on BaseViewModel around a DeliveryRepository2, declaring nothing beyond its
 * constructor.
 */
package app.pickup

import app.base2.BaseViewModel
import app.data.DeliveryRepository2

class DeliveryViewModel(
    private val deliveryRepository: DeliveryRepository2
) : BaseViewModel() {

}
