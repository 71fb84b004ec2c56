/*
 * Parcelable footer row of view type 2, holding a mutable visibility flag that starts false.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DeliveryOrderFooterUiModel(
  var isOrderLayoutVisible: Boolean = false
) : DeliveryOrderItemUiModel(viewType = 2), Parcelable
