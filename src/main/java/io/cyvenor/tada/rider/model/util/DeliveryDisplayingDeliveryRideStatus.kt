/*
 * Adds a displayingDeliveryRideStatus property to both delivery ride types, each handing the
 * receiver to the shared mapper instance, so both routes use the same mapping.
 */
package io.cyvenor.tada.rider.model.util

import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.data.legacy.app.response.MyDeliveryRide
import deliverystatus.DeliveryDisplayStatusMapper

/**
 * Computed on every read rather than stored, and the result may be null.
 */
val DeliveryRideResponse.displayingDeliveryRideStatus: DisplayingDeliveryRideStatus?
  get() = DeliveryDisplayStatusMapper.instance.toDisplayStatus(this)

val MyDeliveryRide.displayingDeliveryRideStatus: DisplayingDeliveryRideStatus?
  get() = DeliveryDisplayStatusMapper.instance.toDisplayStatusFromMyRide(this)
