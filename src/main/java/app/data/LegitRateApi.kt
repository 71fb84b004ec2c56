/*
 * Declares the rating lookups: one ride's rate info, review tags by region, language and star
 * rating, and a synchronous cache clear.
 */
package app.data

import io.cyvenor.tada.rider.data.legacy.app.response.GetReviewTagResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RateResponse

interface LegitRateApi {
    suspend fun getLegitRateInfo(rideId: String): RateResponse

    suspend fun getReviewTags(regionCode: String, languageCode: String, rating: Int): GetReviewTagResponse

    fun clearLegitCache()
}
