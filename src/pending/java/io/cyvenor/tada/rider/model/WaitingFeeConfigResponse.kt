package io.cyvenor.tada.rider.model

import md.c_2

/**
 * config may be absent and defaults to null, independent of enabled.
 */
data class WaitingFeeConfigResponse(
    @c_2("enabled")
    val enabled: Boolean,
    @c_2("config")
    val config: ConfigResponse? = null
)
