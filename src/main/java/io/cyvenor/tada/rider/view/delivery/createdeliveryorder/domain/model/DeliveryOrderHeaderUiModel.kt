/*
 * Parcelable header row of view type 0, with mutable name, phone and address; address is a
 * CharSequence, so it may carry styled text.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryOrderHeaderUiModel(
  var name: String,
  var phone: String,
  var address: CharSequence
) : DeliveryOrderItemUiModel(viewType = 0), Parcelable
