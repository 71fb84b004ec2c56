/*
 * Builds the RateService implementation from the given Retrofit instance.
 */
package app.api3

import service.RateService
import retrofit2.Retrofit

interface ApiProvider {
    companion object {
        fun createService(retrofit: Retrofit): RateService {
            return retrofit.create(RateService::class.java)
        }
    }
}
