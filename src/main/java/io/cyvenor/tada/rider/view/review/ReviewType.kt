/*
 * A parcelable review target, either a ride or a delivery, each named by its id.
 */
package io.cyvenor.tada.rider.view.review

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ReviewType : Parcelable {

  @Parcelize
  class RideType(val rideId: String) : ReviewType(), Parcelable

  @Parcelize
  class DeliveryType(val deliveryId: String) : ReviewType(), Parcelable
}
