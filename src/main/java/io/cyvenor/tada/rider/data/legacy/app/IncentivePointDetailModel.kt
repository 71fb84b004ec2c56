/*
 * Pairs an optional title with an optional array of detail items.
 */
package io.cyvenor.tada.rider.data.legacy.app

data class IncentivePointDetailModel(
    val title:String? = null,
    val detailArray: Array<IncentivePointDetailItemModel>? = null
    )
