/*
 * View model that keeps a delivery repository and declares no members of its own.
 */
package io.cyvenor.tada.rider.view.delivery.pickupmanagementpage

import base.BaseViewModel
import app.data.DeliveryRepository

class PickUpViewModel(private val deliveryRepository: DeliveryRepository) : BaseViewModel() {

}
