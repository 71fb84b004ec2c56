/*
 * Loads price display policies through the basic API, acting as a request handler.
 */
package app.pricing2

import io.cyvenor.tada.common.models.PriceDisplayPolicy
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi

class PricingRepositoryImpl(
    private val basicApi: TadaBasicApi
) : RequestHandler {

    override suspend fun handle(): List<PriceDisplayPolicy> {
        // Any Exception from the call becomes an empty list, so empty can mean failure or no
        // policies.
        return try {
            basicApi.getPriceFormat().policies
        } catch (e: Exception) {
            emptyList()
        }
    }

}
