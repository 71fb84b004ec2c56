package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Both fields are nullable without defaults, so callers pass null explicitly when absent.
 */
data class CancelRideParam(
    @c_2("cancelReasonType")
    val cancelReasonType: Int?,
    @c_2("cancelReason")
    val cancelReason: String?
)
