/*
 * Sealed row types for a delivery detail list: a header with status, optional image and time, and
 * body entries with a number, address, time, check image, popup and image paths.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus

sealed class DeliveryDetailEntity {

    data class DeliveryDetailHeader(
        val statusImage: Int? = null,
        val statusTime: String? = null,
        val status: DisplayingDeliveryRideStatus
    ) : DeliveryDetailEntity()

    data class DeliveryDetailBody(
        val number: Int,
        val name: String? = null,
        val locationAddress: CharSequence,
        val time: String? = null,
        val checkImage: Int? = null,
        val detailPopUp: DeliveryDetailPopUp? = null,
        val imagesFullPath: List<String>? = null
    ) : DeliveryDetailEntity()
}
