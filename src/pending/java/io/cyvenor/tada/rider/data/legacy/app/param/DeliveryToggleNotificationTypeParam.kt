package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * This param is not Parcelable, so it cannot be put into a Bundle or Intent as it stands.
 */
data class DeliveryToggleNotificationTypeParam(
    @c_2("type")
    val type: Int,
    @c_2("toggle")
    val toggle: Boolean,
)
