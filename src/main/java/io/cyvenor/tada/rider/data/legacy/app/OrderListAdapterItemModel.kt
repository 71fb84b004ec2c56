/*
 * An order-list row with a view type, an optional item and an empty-state flag.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class OrderListAdapterItemModel(
    val type: Int,
    val orderListItem: OrderListItem?,
    val isEmpty: Boolean = false
)
