package io.cyvenor.tada.rider.network.rate.impl.response

import i6.c_2

/**
 * All fields default to null, so a missing field stays null.
 */
data class RateResponse(
    @field:c_2("rate")
    val rate: Float? = null,

    @field:c_2("cancelRatio")
    val cancelRatio: Float? = null,

    @field:c_2("acceptanceRatio")
    val acceptanceRatio: Float? = null
)
