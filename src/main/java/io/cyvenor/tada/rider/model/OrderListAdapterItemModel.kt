/*
 * One list row: a row type, an optional order, and an empty-state flag.
 */
package io.cyvenor.tada.rider.model

data class OrderListAdapterItemModel(
    val type: Int,
    val orderListItem: OrderListItem?,
    val isEmpty: Boolean = false
)
