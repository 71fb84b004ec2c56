package io.cyvenor.tada.rider.model.param

import md.c_2

/**
 * There are no defaults, so callers must pass both fields, even as null.
 */
data class CancelRideParam(

    @c_2("cancelReasonType")
    val cancelReasonType: Int?,

    @c_2("cancelReason")
    val cancelReason: String?
)
