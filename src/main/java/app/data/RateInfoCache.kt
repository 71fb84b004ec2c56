/*
 * Pairs a rate response with the key used to fetch it.
 */
package app.data

import io.cyvenor.tada.rider.data.legacy.app.response.RateResponse

data class RateInfoCache(
    val key: String,
    val cache: RateResponse
)
