/*
 * Parcelable row of view type 1 wrapping one RecipientItemModel; data class equality compares that
 * model, and parceling requires it to be parcelable too.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel

@Parcelize
data class DeliveryOrderInfoUiModel(
  val parcel: RecipientItemModel
) : DeliveryOrderItemUiModel(viewType = 1), Parcelable
