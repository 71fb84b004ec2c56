/*
 * Sealed base for the rows, each subclass fixing its viewType through the constructor call.
 */
package io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model

sealed class DeliveryOrderItemUiModel(
  val viewType: Int
)
