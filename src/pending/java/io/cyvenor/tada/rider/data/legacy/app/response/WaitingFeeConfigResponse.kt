package io.cyvenor.tada.rider.data.legacy.app.response

import i6.c_2

/**
 * config is nullable and defaults to null whatever enabled is.
 */
data class WaitingFeeConfigResponse(
    @c_2("enabled")
    val enabled: Boolean,
    @c_2("config")
    val config: ConfigResponse? = null
)
