/*
 * Holds one title and description pair, both defaulting to empty.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class IncentivePointDetailItemModel (
    val title:String = "",
    val desc:String = ""
)
