/*
 * Provides rating data in two ways. One is an Rx stream of the rider's own rate, which also saves
 * any non-null rate into preferences. The other is a suspend lookup of rate info keyed by a
 * string, backed by a single-entry cache that clearLegitCache empties. Review tags are forwarded
 * to the api uncached.
 */
package app.data

import app.preferences.PreferenceStorage
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.GetReviewTagResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RateResponse
import io.cyvenor.tada.rider.network.core.NetworkBoundResource
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.reactivex.Observable

class RateRepositoryImpl(
    private val tadaApi: TadaApi,
    private val preference: PreferenceStorage
) : LegitRateApi {

    /**
     * Holds one entry only, so a request for a different key replaces it.
     */
    var cachedRateInfo: RateInfoCache? = null

    override fun clearLegitCache() {
        cachedRateInfo = null
    }

    /** The rider's own rate, as the rate prompt reads it. */
    @get:JvmName("myRateInfoObservable")
    val myRateInfoObservable: Observable<Resource<RateResponse>>
        get() = getMyRateInfoObservable()

    /**
     * Each call builds a new resource, so every read of myRateInfoObservable starts a separate
     * request stream.
     */
    fun getMyRateInfoObservable(): Observable<Resource<RateResponse>> {
        return object : NetworkBoundResource<RateResponse>() {
            override fun createCall(): Observable<RateResponse> {
                return tadaApi.getMyRateInfo(preference.uuid2)
                    .doOnNext {
                        // A null rate leaves the stored preference unchanged.
                        if (it.rate != null) {
                            preference.rate = it.rate ?: 0f
                        }
                    }
            }
        }.asObservable()
    }

    // Serves the cached response when it was fetched for the same key.
    override suspend fun getLegitRateInfo(rateInfoKey: String): RateResponse {
        // A hit needs an exact key match: with "A" cached, a request for "B" fetches and replaces
        // the entry, so a later "A" fetches again.
        cachedRateInfo?.takeIf { it.key == rateInfoKey }?.cache?.let { return it }

        val response = tadaApi.getLegitRateInfo(rateInfoKey)
        cachedRateInfo = RateInfoCache(
            key = rateInfoKey,
            cache = response
        )
        return response
    }

    override suspend fun getReviewTags(category: String, targetArea: String, page: Int): GetReviewTagResponse {
        return tadaApi.getReviewTags(category, targetArea, page)
    }

}
